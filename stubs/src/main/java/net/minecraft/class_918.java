// Stand-in for Minecraft 1.21.1 ItemRenderer (class_918): only the members this mod uses.
package net.minecraft;

public class class_918 {
    public void method_23179(class_1799 arg0, class_811 arg1, boolean arg2, class_4587 arg3, class_4597 arg4, int arg5, int arg6, class_1087 arg7) { }
}

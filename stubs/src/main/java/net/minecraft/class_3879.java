// Stand-in for Minecraft 1.21.1 Model (class_3879): only the members this mod uses.
package net.minecraft;

public class class_3879 {
    public void method_2828(class_4587 arg0, class_4588 arg1, int arg2, int arg3, int arg4) { }
}

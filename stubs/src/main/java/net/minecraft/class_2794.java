// Stand-in for Minecraft 1.21.1 ChunkGenerator (class_2794): only the members this mod uses.
package net.minecraft;

public class class_2794 {
    public void method_12110(class_3233 arg0, class_5138 arg1, class_7138 arg2, class_2791 arg3) { }
}

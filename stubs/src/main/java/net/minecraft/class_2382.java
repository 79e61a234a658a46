// Stand-in for Minecraft 1.21.1 Vec3i (class_2382): only the members this mod uses.
package net.minecraft;

public class class_2382 {
    public int method_10260() { return 0; }
    public double method_10262(class_2382 arg0) { return (double) 0; }
    public int method_10263() { return 0; }
    public int method_10264() { return 0; }
}

// Stand-in for Minecraft 1.21.1 BlockEntity (class_2586): only the members this mod uses.
package net.minecraft;

public class class_2586 {
    public void method_5431() { }
    public void method_11007(class_2487 arg0, class_7225.class_7874 arg1) { }
    public class_2680 method_11010() { return null; }
    public void method_11014(class_2487 arg0, class_7225.class_7874 arg1) { }
    public class_2338 method_11016() { return null; }
    public class_2591 method_11017() { return null; }
    public class_2487 method_16887(class_7225.class_7874 arg0) { return null; }
    public class_2596 method_38235() { return null; }
    public static void method_38238(class_2487 arg0, class_2591 arg1) { }
    public void method_38240(class_1799 arg0, class_7225.class_7874 arg1) { }
    public class_2487 method_38244(class_7225.class_7874 arg0) { return null; }
    public void method_57567(class_9323.class_9324 arg0) { }
    public void method_57569(class_2487 arg0) { }
    public class_2487 method_58692(class_7225.class_7874 arg0) { return null; }
    public class_1937 field_11863;
}

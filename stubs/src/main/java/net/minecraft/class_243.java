// Stand-in for Minecraft 1.21.1 Vec3d (class_243): only the members this mod uses.
package net.minecraft;

public class class_243 {
    public class_243 method_1019(class_243 arg0) { return null; }
    public class_243 method_1020(class_243 arg0) { return null; }
    public class_243 method_1021(double arg0) { return null; }
    public double method_1022(class_243 arg0) { return (double) 0; }
    public class_243 method_1023(double arg0, double arg1, double arg2) { return null; }
    public class_243 method_1024(float arg0) { return null; }
    public double method_1026(class_243 arg0) { return (double) 0; }
    public double method_1027() { return (double) 0; }
    public class_243 method_1029() { return null; }
    public class_243 method_1031(double arg0, double arg1, double arg2) { return null; }
    public double method_1033() { return (double) 0; }
    public class_243 method_1036(class_243 arg0) { return null; }
    public class_243 method_18805(double arg0, double arg1, double arg2) { return null; }
    public class_243 method_35590(class_243 arg0, double arg1) { return null; }
    public double method_37268() { return (double) 0; }
    public double field_1350;
    public double field_1351;
    public double field_1352;
    public static class_243 field_1353;
}

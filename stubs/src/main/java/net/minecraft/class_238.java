// Stand-in for Minecraft 1.21.1 Box (class_238): only the members this mod uses.
package net.minecraft;

public class class_238 {
    public class_238 method_989(double arg0, double arg1, double arg2) { return null; }
    public boolean method_994(class_238 arg0) { return false; }
    public class_238 method_997(class_243 arg0) { return null; }
    public class_238 method_1009(double arg0, double arg1, double arg2) { return null; }
    public class_238 method_1011(double arg0) { return null; }
    public class_238 method_1014(double arg0) { return null; }
    public class_238 method_18804(class_243 arg0) { return null; }
    public class_238 method_35575(double arg0) { return null; }
    public class_238 method_35578(double arg0) { return null; }
}

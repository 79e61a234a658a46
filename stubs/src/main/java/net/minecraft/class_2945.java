// Stand-in for Minecraft 1.21.1 DataTracker (class_2945): only the members this mod uses.
package net.minecraft;

public class class_2945 {
    public void method_12778(class_2940 arg0, java.lang.Object arg1) { }
    public java.lang.Object method_12789(class_2940 arg0) { return null; }
    public static class_2940 method_12791(java.lang.Class arg0, class_2941 arg1) { return null; }

    public static class class_9222 {
        public class_2945.class_9222 method_56912(class_2940 arg0, java.lang.Object arg1) { return null; }
    }
}

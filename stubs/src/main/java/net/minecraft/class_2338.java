// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): only the members this mod uses.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338 method_10062() { return null; }
    public long method_10063() { return (long) 0; }
    public class_2338 method_10084() { return null; }
    public class_2338.class_2339 method_25503() { return null; }
    public static java.util.stream.Stream method_29715(class_238 arg0) { return null; }
    public static class_2338 method_49637(double arg0, double arg1, double arg2) { return null; }
    public static class_2338 method_49638(class_2374 arg0) { return null; }
    public static class_2338 field_10980;
    public static class_9139 field_48404;

    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10098(class_2350 arg0) { return null; }
        public class_2338.class_2339 method_10103(int arg0, int arg1, int arg2) { return null; }
    }
}

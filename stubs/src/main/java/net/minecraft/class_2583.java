// Stand-in for Minecraft 1.21.1 Style (class_2583): only the members this mod uses.
package net.minecraft;

public class class_2583 {
    public class_2583 method_10958(class_2558 arg0) { return null; }
    public class_2583 method_10977(class_124 arg0) { return null; }
    public class_2583 method_10978(java.lang.Boolean arg0) { return null; }
    public class_2583 method_10982(java.lang.Boolean arg0) { return null; }
    public class_2583 method_36139(int arg0) { return null; }
    public class_2583 method_36140(java.lang.Boolean arg0) { return null; }
    public static class_2583 field_24360;
}

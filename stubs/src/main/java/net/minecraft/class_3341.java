// Stand-in for Minecraft 1.21.1 BlockBox (class_3341): only the members this mod uses.
package net.minecraft;

public class class_3341 {
    public int method_14663() { return 0; }
    public class_3341 method_19311(int arg0, int arg1, int arg2) { return null; }
    public class_2338 method_22874() { return null; }
    public int method_35414() { return 0; }
    public int method_35415() { return 0; }
    public int method_35416() { return 0; }
    public int method_35417() { return 0; }
    public int method_35418() { return 0; }
    public int method_35420() { return 0; }
}

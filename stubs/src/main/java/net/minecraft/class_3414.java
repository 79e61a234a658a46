// Stand-in for Minecraft 1.21.1 SoundEvent (class_3414): only the members this mod uses.
package net.minecraft;

public class class_3414 {
    public class_2960 method_14833() { return null; }
    public static class_3414 method_47908(class_2960 arg0) { return null; }
}

// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): only the members this mod uses.
package net.minecraft;

public class class_1109 implements class_1113 {
    public static class_1109 method_4757(class_3414 arg0, float arg1, float arg2) { return null; }
}

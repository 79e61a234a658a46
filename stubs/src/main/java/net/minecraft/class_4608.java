// Stand-in for Minecraft 1.21.1 OverlayTexture (class_4608): only the members this mod uses.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
}

// Stand-in for Minecraft 1.21.1 ModelPart (class_630): only the members this mod uses.
package net.minecraft;

public class class_630 {
    public float field_3654;
    public boolean field_3665;
    public float field_3674;
    public float field_3675;
}

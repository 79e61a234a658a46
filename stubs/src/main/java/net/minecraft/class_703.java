// Stand-in for Minecraft 1.21.1 Particle (class_703): only the members this mod uses.
package net.minecraft;

public class class_703 {
    public void method_3070() { }
    public class_703 method_3087(float arg0) { return null; }
    public class_3999 method_18122() { return null; }
    public class_5819 field_3840;
    public float field_3841;
    public float field_3842;
    public int field_3847;
    public double field_3850;
    public double field_3852;
    public float field_3859;
    public float field_3861;
    public int field_3866;
    public double field_3869;
}

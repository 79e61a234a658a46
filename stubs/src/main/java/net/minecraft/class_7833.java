// Stand-in for Minecraft 1.21.1 RotationAxis (class_7833): only the members this mod uses.
package net.minecraft;

public class class_7833 {
    public static class_7833 field_40716;
    public static class_7833 field_40718;
}

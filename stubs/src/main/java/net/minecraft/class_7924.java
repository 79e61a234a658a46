// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): only the members this mod uses.
package net.minecraft;

public class class_7924 {
    public static class_5321 field_41223;
    public static class_5321 field_41236;
    public static Object field_42534;
    public static class_5321 field_44688;
    public static Object field_50079;
}

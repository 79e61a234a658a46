// Stand-in for Minecraft 1.21.1 Items (class_1802): only the members this mod uses.
package net.minecraft;

public class class_1802 {
    public static Object field_8073;
    public static class_1792 field_8077;
    public static Object field_8137;
    public static class_1792 field_8157;
    public static class_1792 field_8162;
    public static Object field_8267;
    public static Object field_8288;
    public static Object field_8370;
    public static Object field_8371;
    public static Object field_8469;
    public static Object field_8570;
    public static Object field_8577;
    public static Object field_8606;
    public static Object field_8674;
    public static Object field_8687;
    public static class_1792 field_8733;
    public static Object field_8802;
    public static Object field_8861;
    public static Object field_22022;
}

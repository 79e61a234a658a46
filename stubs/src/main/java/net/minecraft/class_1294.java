// Stand-in for Minecraft 1.21.1 StatusEffects (class_1294): only the members this mod uses.
package net.minecraft;

public class class_1294 {
    public static Object field_5903;
    public static Object field_5905;
    public static Object field_5907;
    public static Object field_5909;
    public static Object field_5911;
    public static Object field_5912;
    public static Object field_5913;
    public static Object field_5919;
    public static Object field_5924;
    public static Object field_16595;
    public static Object field_18980;
}

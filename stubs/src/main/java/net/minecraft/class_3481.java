// Stand-in for Minecraft 1.21.1 BlockTags (class_3481): only the members this mod uses.
package net.minecraft;

public class class_3481 {
    public static Object field_15466;
    public static Object field_15471;
    public static Object field_15475;
    public static Object field_15490;
    public static Object field_15503;
    public static Object field_17754;
    public static Object field_29822;
}

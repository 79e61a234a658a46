// Stand-in for Minecraft 1.21.1 EntityType (class_1299): only the members this mod uses.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public java.lang.String method_5882() { return null; }
    public class_1297 method_5883(class_1937 arg0) { return null; }
    public class_4048 method_18386() { return null; }
    public java.lang.String method_35050() { return null; }
    public class_1297 method_47821(class_3218 arg0, class_2338 arg1, class_3730 arg2) { return null; }
    public static Object field_6062;
    public static Object field_6070;
    public static Object field_6073;
    public static Object field_6077;
    public static Object field_6085;
    public static Object field_6093;
    public static Object field_6111;
    public static Object field_6112;
    public static Object field_6115;
    public static Object field_6131;
    public static Object field_6132;
    public static Object field_6139;
}

// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): only the members this mod uses.
package net.minecraft;

public class class_9334 {
    public static Object field_49611;
    public static Object field_49622;
    public static Object field_49628;
    public static Object field_49631;
    public static Object field_49632;
}

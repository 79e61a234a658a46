// Stand-in for Minecraft 1.21.1 EntityAttributes (class_5134): only the members this mod uses.
package net.minecraft;

public class class_5134 {
    public static Object field_23716;
    public static Object field_23717;
    public static Object field_23719;
    public static Object field_23721;
    public static Object field_23728;
}

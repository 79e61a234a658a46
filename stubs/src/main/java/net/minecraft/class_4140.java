// Stand-in for Minecraft 1.21.1 MemoryModuleType (class_4140): only the members this mod uses.
package net.minecraft;

public class class_4140 {
    public static Object field_18438;
    public static Object field_18440;
    public static Object field_18445;
    public static Object field_18451;
    public static Object field_39408;
}

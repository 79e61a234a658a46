// Stand-in for Minecraft 1.21.1 DamageTypeTags (class_8103): only the members this mod uses.
package net.minecraft;

public class class_8103 {
    public static Object field_42249;
}

// Stand-in for Minecraft 1.21.1 FluidTags (class_3486): only the members this mod uses.
package net.minecraft;

public class class_3486 {
    public static Object field_15517;
}

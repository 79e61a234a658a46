// Stand-in for Minecraft 1.21.1 VillagerProfession (class_3852): only the members this mod uses.
package net.minecraft;

public class class_3852 {
    public static Object field_17062;
}

// Stand-in for Minecraft 1.21.1 ChunkStatus (class_2806): only the members this mod uses.
package net.minecraft;

public class class_2806 {
    public static Object field_12803;
}

// Stand-in for Minecraft 1.21.1 VoxelShape (class_265): only the members this mod uses.
package net.minecraft;

public class class_265 {
    public boolean method_1110() { return false; }
}

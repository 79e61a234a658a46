// Stand-in for Minecraft 1.21.1 CrossbowUser (class_3745): only the members this mod uses.
package net.minecraft;

public interface class_3745 extends class_8152 {
}

// Stand-in for Minecraft 1.21.1 RecipeInputInventory (class_8566): only the members this mod uses.
package net.minecraft;

public interface class_8566 extends class_1263 {
}

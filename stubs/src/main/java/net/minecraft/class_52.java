// Stand-in for Minecraft 1.21.1 LootTable (class_52): only the members this mod uses.
package net.minecraft;

public class class_52 {
}

// Stand-in for Minecraft 1.21.1 LootTable (class_52): only the members this mod uses (loot rolling not rebuilt).
package net.minecraft;

public class class_52 {
}

// Stand-in for Minecraft 1.21.1 Biome (class_1959): only the members this mod uses.
package net.minecraft;

public class class_1959 {
}

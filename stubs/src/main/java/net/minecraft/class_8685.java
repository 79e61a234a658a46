// Stand-in for Minecraft 1.21.1 SkinTextures (class_8685): only the members this mod uses.
package net.minecraft;

public record class_8685(class_2960 comp_1626) {
}

// Stand-in for Minecraft 1.21.1 BakedModel (class_1087): only the members this mod uses.
package net.minecraft;

public interface class_1087 {
}

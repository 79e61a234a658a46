// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory (class_5614): only the members this mod uses.
package net.minecraft;

public interface class_5614<T extends class_2586> {
}

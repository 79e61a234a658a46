// Stand-in for Minecraft 1.21.1 BlockEntityTicker (class_5558): only the members this mod uses.
package net.minecraft;

public interface class_5558<T extends class_2586> {
}

// Stand-in for Minecraft 1.21.1 BlockEntityTicker (class_5558): only the members this mod uses.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void method_31703(class_1937 world, class_2338 pos, class_2680 state, T blockEntity);
}

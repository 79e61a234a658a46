// Stand-in for Minecraft 1.21.1 PlayerAssociatedNetworkHandler (class_5629): only the members this mod uses.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);
}

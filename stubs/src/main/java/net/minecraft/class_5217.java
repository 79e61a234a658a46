// Stand-in for Minecraft 1.21.1 WorldProperties (class_5217): only the members this mod uses.
package net.minecraft;

public interface class_5217 {
    class_1928 method_146();
}

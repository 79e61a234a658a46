// Stand-in for Minecraft 1.21.1 CrossbowUser (class_3745): only the members this mod uses.
package net.minecraft;

public interface class_3745 {
    default class_1309 method_5968() { return null; }
}

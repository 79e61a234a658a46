// Stand-in for Minecraft 1.21.1 ? (class_2394): only the members this mod uses.
package net.minecraft;

public interface class_2394 {
}

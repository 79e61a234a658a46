// Stand-in for Minecraft 1.21.1 Packet (class_2596): only the members this mod uses.
package net.minecraft;

public interface class_2596<T> {
}

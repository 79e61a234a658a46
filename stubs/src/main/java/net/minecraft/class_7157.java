// Stand-in for Minecraft 1.21.1 CommandRegistryAccess (class_7157): passed to command registration, no members used.
package net.minecraft;

public interface class_7157 {
}

// Stand-in for Minecraft 1.21.1 EntityData (class_1315): only the members this mod uses.
package net.minecraft;

public interface class_1315 {
}

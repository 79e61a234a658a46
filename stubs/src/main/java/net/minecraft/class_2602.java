// Stand-in for Minecraft 1.21.1 ClientPlayPacketListener (class_2602): only the members this mod uses.
package net.minecraft;

public interface class_2602 {
}

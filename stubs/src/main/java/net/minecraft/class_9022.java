// Stand-in for Minecraft 1.21.1 NumberFormat (class_9022): only the members this mod uses.
package net.minecraft;

public interface class_9022 {
}

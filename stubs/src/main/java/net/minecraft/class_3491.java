// Stand-in for Minecraft 1.21.1 StructureProcessor (class_3491): only the members this mod uses.
package net.minecraft;

public abstract class class_3491 {
}

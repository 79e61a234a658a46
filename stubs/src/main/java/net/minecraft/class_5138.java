// Stand-in for Minecraft 1.21.1 StructureAccessor (class_5138): only the members this mod uses.
package net.minecraft;

public class class_5138 {
}

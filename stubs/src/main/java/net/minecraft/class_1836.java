// Stand-in for Minecraft 1.21.1 TooltipType (class_1836): only the members this mod uses.
package net.minecraft;

public interface class_1836 {
}

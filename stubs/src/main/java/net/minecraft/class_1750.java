// Stand-in for Minecraft 1.21.1 ItemPlacementContext (class_1750): only the members this mod uses.
package net.minecraft;

public class class_1750 extends class_1838 {
}

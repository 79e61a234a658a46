// Stand-in for Minecraft 1.21.1 SimpleInventory (class_1277): only the members this mod uses.
package net.minecraft;

public class class_1277 implements class_1263 {
}

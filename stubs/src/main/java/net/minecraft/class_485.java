// Stand-in for Minecraft 1.21.1 AbstractInventoryScreen (class_485): only the members this mod uses.
package net.minecraft;

public class class_485<T extends class_1703> extends class_465 {
}

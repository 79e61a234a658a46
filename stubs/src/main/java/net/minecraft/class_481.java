// Stand-in for Minecraft 1.21.1 CreativeInventoryScreen (class_481): only the members this mod uses.
package net.minecraft;

public class class_481 extends class_485 {
}

// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): only the members this mod uses.
package net.minecraft;

public class class_1747 extends class_1792 {
}

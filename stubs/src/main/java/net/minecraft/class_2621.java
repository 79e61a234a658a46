// Stand-in for Minecraft 1.21.1 LootableContainerBlockEntity (class_2621): only the members this mod uses.
package net.minecraft;

public class class_2621 extends class_2624 implements class_8934 {
}

// Stand-in for Minecraft 1.21.1 VillagerEntity (class_1646): only the members this mod uses.
package net.minecraft;

public class class_1646 extends class_3988 implements class_3851 {
}

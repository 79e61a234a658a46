// Stand-in for Minecraft 1.21.1 BlockState (class_2680): only the members this mod uses.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
}

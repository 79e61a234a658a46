// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): only the members this mod uses.
package net.minecraft;

public class class_746 extends class_742 {
}

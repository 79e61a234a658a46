// Stand-in for Minecraft 1.21.1 HorseEntity (class_1498): only the members this mod uses.
package net.minecraft;

public class class_1498 extends class_1496 {
}

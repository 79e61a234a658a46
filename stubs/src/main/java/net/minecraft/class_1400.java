// Stand-in for Minecraft 1.21.1 ActiveTargetGoal (class_1400): only the members this mod uses.
package net.minecraft;

public class class_1400<T extends class_1309> {
}

// Stand-in for Minecraft 1.21.1 SwimGoal (class_1347): only the members this mod uses.
package net.minecraft;

public class class_1347 {
}

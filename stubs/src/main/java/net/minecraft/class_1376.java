// Stand-in for Minecraft 1.21.1 LookAroundGoal (class_1376): only the members this mod uses.
package net.minecraft;

public class class_1376 {
}

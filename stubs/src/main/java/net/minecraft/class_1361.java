// Stand-in for Minecraft 1.21.1 LookAtEntityGoal (class_1361): only the members this mod uses.
package net.minecraft;

public class class_1361 {
}

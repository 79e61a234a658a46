// Stand-in for Minecraft 1.21.1 WanderAroundFarGoal (class_1394): only the members this mod uses.
package net.minecraft;

public class class_1394 {
}

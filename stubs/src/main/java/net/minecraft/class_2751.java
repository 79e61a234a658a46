// Stand-in for Minecraft 1.21.1 ScoreboardObjectiveUpdateS2CPacket (class_2751): only the members this mod uses.
package net.minecraft;

public class class_2751 {
}

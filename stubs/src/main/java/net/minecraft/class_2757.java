// Stand-in for Minecraft 1.21.1 ScoreboardScoreUpdateS2CPacket (class_2757): only the members this mod uses.
package net.minecraft;

public class class_2757 {
}

// Stand-in for Minecraft 1.21.1 ScoreboardScoreResetS2CPacket (class_9006): only the members this mod uses.
package net.minecraft;

public class class_9006 {
}

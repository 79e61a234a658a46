// Stand-in for Minecraft 1.21.1 ScoreboardDisplayS2CPacket (class_2736): only the members this mod uses.
package net.minecraft;

public class class_2736 {
}

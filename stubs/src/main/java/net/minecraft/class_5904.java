// Stand-in for Minecraft 1.21.1 TitleS2CPacket (class_5904): only the members this mod uses.
package net.minecraft;

public class class_5904 {
}

// Stand-in for Minecraft 1.21.1 ScreenHandlerSlotUpdateS2CPacket (class_2653): only the members this mod uses.
package net.minecraft;

public class class_2653 {
}

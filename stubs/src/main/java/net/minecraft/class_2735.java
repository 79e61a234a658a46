// Stand-in for Minecraft 1.21.1 UpdateSelectedSlotS2CPacket (class_2735): only the members this mod uses.
package net.minecraft;

public class class_2735 {
}

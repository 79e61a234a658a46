// Stand-in for Minecraft 1.21.1 UpdateSelectedSlotS2CPacket (class_2735): only the members this mod uses.
package net.minecraft;

public class class_2735 implements class_2596<class_2602> {
    public final int slot;

    public class_2735(int slot) { this.slot = slot; }
}

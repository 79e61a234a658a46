// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): only the members this mod uses.
package net.minecraft;

public class class_2622 {
    public static class_2622 method_38585(class_2586 arg0) { return null; }
}

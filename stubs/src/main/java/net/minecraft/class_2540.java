// Stand-in for Minecraft 1.21.1 PacketByteBuf (class_2540): only the members this mod uses.
package net.minecraft;

public class class_2540 {
    public class_2540 method_10804(int arg0) { return null; }
    public class_2540 method_10814(java.lang.String arg0) { return null; }
    public int method_10816() { return 0; }
    public java.lang.String method_19772() { return null; }
}

// Stand-in for Minecraft 1.21.1 ChunkPos (class_1923): only the members this mod uses.
package net.minecraft;

public class class_1923 {
    public long method_8324() { return (long) 0; }
    public int method_8326() { return 0; }
    public int method_8328() { return 0; }
    public static long method_8331(int arg0, int arg1) { return (long) 0; }
    public int field_9180;
    public int field_9181;
}

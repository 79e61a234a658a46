// Stand-in for Minecraft 1.21.1 ChunkStatus (class_2806): only the members this mod uses.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12803 = new class_2806("full");

    private final String name;

    private class_2806(String name) { this.name = name; }

    public String toString() { return name; }
}

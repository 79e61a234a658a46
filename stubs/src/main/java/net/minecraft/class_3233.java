// Stand-in for Minecraft 1.21.1 ChunkRegion (class_3233): only the members this mod uses.
package net.minecraft;

public class class_3233 implements class_5281 {
    public class_1923 method_33561() { return null; }
}

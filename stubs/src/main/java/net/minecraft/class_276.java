// Stand-in for Minecraft 1.21.1 Framebuffer (class_276): only the members this mod uses.
package net.minecraft;

// Holds no pixels; counts how often it is bound for writing.
public class class_276 {
    public int writeBindCount;

    public void method_1235(boolean setViewport) { writeBindCount++; }
}

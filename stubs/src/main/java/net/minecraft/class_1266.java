// Stand-in for Minecraft 1.21.1 LocalDifficulty (class_1266): only the members this mod uses.
package net.minecraft;

public class class_1266 {
    public float method_5457() { return (float) 0; }
}

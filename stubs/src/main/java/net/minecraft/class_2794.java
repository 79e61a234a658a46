// Stand-in for Minecraft 1.21.1 ChunkGenerator (class_2794): only the members this mod uses; each world's generator builds a new chunk in buildSurface.
package net.minecraft;

public abstract class class_2794 {
    protected class_2794() { }

    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk);
}

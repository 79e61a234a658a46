// Stand-in for Minecraft 1.21.1 MinecraftServer (MinecraftServer): only the members this mod uses.
package net.minecraft.server;

import net.minecraft.*;

public class MinecraftServer {
    public java.lang.Iterable method_3738() { return null; }
    public net.minecraft.class_3324 method_3760() { return null; }
    public net.minecraft.class_1928 method_3767() { return null; }
    public int method_3780() { return 0; }
    public net.minecraft.class_3218 method_3847(net.minecraft.class_5321 arg0) { return null; }
    public net.minecraft.class_3218 method_30002() { return null; }
}

// Stand-in for Minecraft 1.21.1 WorldChunk (class_2818): a loaded chunk of a world.
package net.minecraft;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 world, class_1923 pos) { super(world, pos); }
}

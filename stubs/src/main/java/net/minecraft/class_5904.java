// Stand-in for Minecraft 1.21.1 TitleS2CPacket (class_5904): only the members this mod uses.
package net.minecraft;

public class class_5904 implements class_2596<class_2602> {
    public final class_2561 title;

    public class_5904(class_2561 title) { this.title = title; }
}

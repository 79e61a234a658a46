// Stand-in for Minecraft 1.21.1 TextContent (class_7417): what a text node shows before its siblings.
package net.minecraft;

public interface class_7417 {
    String render();
}

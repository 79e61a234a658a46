// Stand-in for Minecraft 1.21.1 NarrationMessageBuilder (class_6382): only the members this mod uses.
package net.minecraft;

public interface class_6382 {
}

// Stand-in for Minecraft 1.21.1 LoreComponent (class_9290): only the members this mod uses.
package net.minecraft;

public class class_9290 {
}

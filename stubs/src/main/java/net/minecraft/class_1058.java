// Stand-in for Minecraft 1.21.1 Sprite (class_1058): only the members this mod uses.
package net.minecraft;

public class class_1058 {
}

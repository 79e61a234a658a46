// Stand-in for Minecraft 1.21.1 StatusEffect (class_1291): only the members this mod uses.
package net.minecraft;

public class class_1291 {
}

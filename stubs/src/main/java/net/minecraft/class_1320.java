// Stand-in for Minecraft 1.21.1 EntityAttribute (class_1320): only the members this mod uses.
package net.minecraft;

public class class_1320 {
}

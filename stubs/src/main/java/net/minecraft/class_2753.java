// Stand-in for Minecraft 1.21.1 DirectionProperty (class_2753): only the members this mod uses.
package net.minecraft;

public class class_2753 {
}

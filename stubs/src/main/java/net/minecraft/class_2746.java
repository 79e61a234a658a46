// Stand-in for Minecraft 1.21.1 BooleanProperty (class_2746): only the members this mod uses.
package net.minecraft;

public class class_2746 {
}

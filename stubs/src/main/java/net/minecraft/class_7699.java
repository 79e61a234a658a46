// Stand-in for Minecraft 1.21.1 ? (class_7699): only the members this mod uses.
package net.minecraft;

public class class_7699 {
}

// Stand-in for Minecraft 1.21.1 TrackedData (class_2940): only the members this mod uses.
package net.minecraft;

public class class_2940<T> {
}

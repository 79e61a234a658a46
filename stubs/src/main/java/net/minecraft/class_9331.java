// Stand-in for Minecraft 1.21.1 ? (class_9331): only the members this mod uses.
package net.minecraft;

public class class_9331<T> {
}

// Stand-in for Minecraft 1.21.1 ComponentType (class_9331): the key of one kind of item stack data.
package net.minecraft;

public interface class_9331<T> {
}

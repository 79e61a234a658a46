// Stand-in for Minecraft 1.21.1 TradedItem (class_9306): only the members this mod uses.
package net.minecraft;

public class class_9306 {
}

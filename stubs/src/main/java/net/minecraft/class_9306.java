// Stand-in for Minecraft 1.21.1 TradedItem (class_9306): the item and count a trade asks for.
package net.minecraft;

public record class_9306(class_1935 item, int count) {
    public class_1799 itemStack() { return new class_1799(item, count); }
}

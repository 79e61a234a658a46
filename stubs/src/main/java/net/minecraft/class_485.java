// Stand-in for Minecraft 1.21.1 AbstractInventoryScreen (class_485): only the members this mod uses.
package net.minecraft;

public abstract class class_485<T extends class_1703> extends class_465<T> {
    public class_485(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}

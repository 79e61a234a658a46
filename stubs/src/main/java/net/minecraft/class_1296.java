// Stand-in for Minecraft 1.21.1 PassiveEntity (class_1296): only the members this mod uses.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }
}

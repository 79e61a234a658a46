// Stand-in for Minecraft 1.21.1 ComponentHolder (class_9322): only the members this mod uses.
package net.minecraft;

public interface class_9322 {
    default java.lang.Object method_57824(class_9331 arg0) { return null; }
    default java.lang.Object method_57825(class_9331 arg0, java.lang.Object arg1) { return null; }
    default boolean method_57826(class_9331 arg0) { return false; }
}

// Stand-in for Minecraft 1.21.1 PersistentStateManager (class_26): only the members this mod uses.
package net.minecraft;

public class class_26 {
    public class_18 method_17924(class_18.class_8645 arg0, java.lang.String arg1) { return null; }
}

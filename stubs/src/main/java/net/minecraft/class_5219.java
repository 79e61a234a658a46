// Stand-in for Minecraft 1.21.1 SaveProperties (class_5219): only the members this mod uses.
package net.minecraft;

public interface class_5219 {
    class_1928 method_146();
}

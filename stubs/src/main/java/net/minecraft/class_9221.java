// Stand-in for Minecraft 1.21.1 DataTracked (class_9221): only the members this mod uses.
package net.minecraft;

public interface class_9221 {
    void method_5674(class_2940<?> data);
}

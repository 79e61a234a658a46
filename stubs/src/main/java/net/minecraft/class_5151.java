// Stand-in for Minecraft 1.21.1 Equipment (class_5151): only the members this mod uses.
package net.minecraft;

public interface class_5151 {
    class_1304 method_7685();
}

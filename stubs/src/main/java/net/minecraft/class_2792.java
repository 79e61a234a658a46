// Stand-in for Minecraft 1.21.1 ServerPlayPacketListener (class_2792): only the members this mod uses.
package net.minecraft;

public interface class_2792 {
    void method_12066(class_2846 packet);
}

// Stand-in for Minecraft 1.21.1 Tameable (class_6025): only the members this mod uses.
package net.minecraft;

public interface class_6025 {
    java.util.UUID method_6139();
}

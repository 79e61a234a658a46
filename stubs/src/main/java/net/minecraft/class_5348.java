// Stand-in for Minecraft 1.21.1 StringVisitable (class_5348): only the members this mod uses.
package net.minecraft;

public interface class_5348 {
    String getString();
}

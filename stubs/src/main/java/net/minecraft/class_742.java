// Stand-in for Minecraft 1.21.1 AbstractClientPlayerEntity (class_742): only the members this mod uses.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_8685 method_52814() { return null; }
}

// Stand-in for Minecraft 1.21.1 PlayerActionC2SPacket (class_2846): only the members this mod uses.
package net.minecraft;

public class class_2846 {
    public class_2846.class_2847 method_12363() { return null; }

    public enum class_2847 {
        field_12969;
    }
}

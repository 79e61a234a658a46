// Stand-in for Minecraft 1.21.1 EntityAttributeModifier (class_1322): only the members this mod uses.
package net.minecraft;

public class class_1322 {

    public enum class_1323 {
        field_6331;
    }
}

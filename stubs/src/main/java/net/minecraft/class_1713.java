// Stand-in for Minecraft 1.21.1 SlotActionType (class_1713): only the members this mod uses.
package net.minecraft;

public enum class_1713 {
    ;
}

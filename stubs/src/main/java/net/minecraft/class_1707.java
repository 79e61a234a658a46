// Stand-in for Minecraft 1.21.1 GenericContainerScreenHandler (class_1707): only the members this mod uses.
package net.minecraft;

public class class_1707 extends class_1703 {
}

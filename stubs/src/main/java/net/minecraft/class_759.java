// Stand-in for Minecraft 1.21.1 HeldItemRenderer (class_759): only the members this mod uses.
package net.minecraft;

public class class_759 {
}

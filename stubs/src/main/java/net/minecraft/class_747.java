// Stand-in for Minecraft 1.21.1 SimpleNamedScreenHandlerFactory (class_747): only the members this mod uses.
package net.minecraft;

public class class_747 implements class_3908 {
}

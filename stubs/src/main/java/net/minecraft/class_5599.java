// Stand-in for Minecraft 1.21.1 EntityModelLoader (class_5599): only the members this mod uses.
package net.minecraft;

public class class_5599 {
}

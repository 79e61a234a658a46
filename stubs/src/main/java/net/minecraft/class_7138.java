// Stand-in for Minecraft 1.21.1 NoiseConfig (class_7138): only the members this mod uses.
package net.minecraft;

public class class_7138 {
}

// Stand-in for Minecraft 1.21.1 SimpleParticleType (class_2400): only the members this mod uses.
package net.minecraft;

public class class_2400 implements class_2394 {
}

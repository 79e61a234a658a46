// Stand-in for Minecraft 1.21.1 DustParticleEffect (class_2390): only the members this mod uses.
package net.minecraft;

public class class_2390 implements class_2394 {
}

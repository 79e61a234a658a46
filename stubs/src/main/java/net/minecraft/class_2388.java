// Stand-in for Minecraft 1.21.1 BlockStateParticleEffect (class_2388): only the members this mod uses.
package net.minecraft;

public class class_2388 implements class_2394 {
}

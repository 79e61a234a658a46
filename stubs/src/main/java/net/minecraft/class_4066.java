// Stand-in for Minecraft 1.21.1 ParticlesMode (class_4066): only the members this mod uses.
package net.minecraft;

public enum class_4066 {
}

// Stand-in for Minecraft 1.21.1 ParticleFactory (class_707): only the members this mod uses.
package net.minecraft;

public interface class_707 {
    default class_703 method_3090(class_2394 arg0, class_638 arg1, double arg2, double arg3, double arg4, double arg5, double arg6, double arg7) { return null; }
}

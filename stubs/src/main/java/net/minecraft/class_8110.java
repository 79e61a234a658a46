// Stand-in for Minecraft 1.21.1 DamageType (class_8110): only the members this mod uses.
package net.minecraft;

public final class class_8110 {
    private class_8110() { }
}

// Stand-in for Minecraft 1.21.1 FeatureSet (class_7699): only the members this mod uses.
package net.minecraft;

public final class class_7699 {
}

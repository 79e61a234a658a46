// Stand-in for Minecraft 1.21.1 ArmorFeatureRenderer (class_970): only the members this mod uses.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887 {
}

// Stand-in for Minecraft 1.21.1 HeadFeatureRenderer (class_976): only the members this mod uses.
package net.minecraft;

public class class_976<T extends class_1309, M extends class_583<T>> extends class_3887 {
}

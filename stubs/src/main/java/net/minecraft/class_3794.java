// Stand-in for Minecraft 1.21.1 JigsawReplacementStructureProcessor (class_3794): only the members this mod uses.
package net.minecraft;

public class class_3794 {
    public static class_3794 field_16871;
}

// Stand-in for Minecraft 1.21.1 JigsawReplacementStructureProcessor (class_3794): only the members this mod uses.
package net.minecraft;

public class class_3794 extends class_3491 {
    public static final class_3794 field_16871 = new class_3794();

    private class_3794() { }
}

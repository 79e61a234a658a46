// Stand-in for Minecraft 1.21.1 StructureTemplateManager (class_3485): only the members this mod uses.
package net.minecraft;

public class class_3485 {
    public java.util.Optional method_15094(class_2960 arg0) { return null; }
}

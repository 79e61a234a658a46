// Stand-in for Minecraft 1.21.1 Properties (class_2741): only the members this mod uses.
package net.minecraft;

public class class_2741 {
    public static class_2753 field_12481;
    public static class_2746 field_12548;
}

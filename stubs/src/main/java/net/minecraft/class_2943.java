// Stand-in for Minecraft 1.21.1 TrackedDataHandlerRegistry (class_2943): only the members this mod uses.
package net.minecraft;

public class class_2943 {
    public static class_2941 field_13327;
}

// Stand-in for Minecraft 1.21.1 EntityArgumentType (class_2186): only the members this mod uses.
package net.minecraft;

public class class_2186 {
    public static class_2186 method_9305() { return null; }
    public static java.util.Collection method_9312(com.mojang.brigadier.context.CommandContext arg0, java.lang.String arg1) { return null; }
    public static class_3222 method_9315(com.mojang.brigadier.context.CommandContext arg0, java.lang.String arg1) { return null; }
}

// Stand-in for Minecraft 1.21.1 CommandManager (class_2170): only the members this mod uses.
package net.minecraft;

public class class_2170 {
    public static com.mojang.brigadier.builder.RequiredArgumentBuilder method_9244(java.lang.String arg0, com.mojang.brigadier.arguments.ArgumentType arg1) { return null; }
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder method_9247(java.lang.String arg0) { return null; }
}

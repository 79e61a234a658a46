// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): only the members this mod uses.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static Object field_17327;
}

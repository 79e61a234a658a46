// Stand-in for Minecraft 1.21.1 LanguageManager (class_1076): only the members this mod uses.
package net.minecraft;

public class class_1076 {
    public java.lang.String method_4669() { return null; }
}

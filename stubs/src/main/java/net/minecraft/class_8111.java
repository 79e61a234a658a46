// Stand-in for Minecraft 1.21.1 DamageTypes (class_8111): only the members this mod uses.
package net.minecraft;

public class class_8111 {
    public static class_5321 field_42345;
}

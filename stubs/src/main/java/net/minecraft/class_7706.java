// Stand-in for Minecraft 1.21.1 ItemGroups (class_7706): only the members this mod uses.
package net.minecraft;

public class class_7706 {
    public static class_5321 field_40197;
}

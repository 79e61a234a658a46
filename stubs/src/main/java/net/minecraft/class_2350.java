// Stand-in for Minecraft 1.21.1 Direction (class_2350): only the members this mod uses.
package net.minecraft;

public enum class_2350 {
    field_11033, field_11036, field_11043;
    public float method_10144() { return (float) 0; }
    public class_2350 method_10153() { return null; }
}

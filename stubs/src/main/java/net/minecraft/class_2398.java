// Stand-in for Minecraft 1.21.1 ParticleTypes (class_2398): only the members this mod uses.
package net.minecraft;

public class class_2398 {
    public static Object field_11204;
    public static Object field_11205;
    public static Object field_11208;
    public static Object field_11217;
    public static Object field_11227;
    public static Object field_11237;
    public static Object field_11239;
    public static Object field_11240;
    public static Object field_11251;
    public static Object field_17430;
    public static Object field_29644;
}

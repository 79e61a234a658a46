// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): only the members this mod uses.
package net.minecraft;

public class class_3417 {
    public static Object field_14550;
    public static Object field_14567;
    public static Object field_14624;
    public static Object field_14626;
    public static Object field_14627;
    public static Object field_14706;
    public static Object field_14709;
    public static Object field_14785;
    public static Object field_14815;
    public static Object field_14862;
    public static Object field_14896;
    public static Object field_14931;
    public static Object field_14933;
    public static Object field_14947;
    public static Object field_15016;
    public static Object field_15081;
    public static Object field_15102;
    public static Object field_15145;
    public static Object field_15150;
    public static Object field_15187;
    public static Object field_15195;
    public static Object field_15211;
    public static Object field_15222;
    public static Object field_16865;
    public static Object field_17265;
    public static Object field_19344;
    public static Object field_26942;
}

// Stand-in for Minecraft 1.21.1 Blocks (class_2246): only the members this mod uses.
package net.minecraft;

public class class_2246 {
    public static Object field_9979;
    public static Object field_9987;
    public static Object field_10002;
    public static Object field_10034;
    public static Object field_10036;
    public static Object field_10056;
    public static Object field_10080;
    public static Object field_10090;
    public static Object field_10102;
    public static Object field_10110;
    public static Object field_10124;
    public static Object field_10164;
    public static Object field_10212;
    public static Object field_10219;
    public static Object field_10225;
    public static Object field_10255;
    public static Object field_10285;
    public static Object field_10295;
    public static Object field_10340;
    public static Object field_10382;
    public static Object field_10384;
    public static Object field_10416;
    public static Object field_10418;
    public static Object field_10442;
    public static Object field_10445;
    public static Object field_10477;
    public static Object field_10491;
    public static Object field_10520;
    public static Object field_10566;
    public static Object field_10571;
    public static Object field_22091;
    public static Object field_23869;
    public static Object field_27120;
    public static Object field_28888;
    public static Object field_37556;
}

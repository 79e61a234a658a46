// Stand-in for Minecraft 1.21.1 EntityModelLayers (class_5602): only the members this mod uses.
package net.minecraft;

public class class_5602 {
    public static Object field_27577;
    public static class_5601 field_27579;
    public static class_5601 field_27580;
}

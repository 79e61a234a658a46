// Stand-in for Minecraft 1.21.1 BackgroundRenderer (class_758): only the members this mod uses.
package net.minecraft;

// Fog is not rendered: the fog hooks do nothing here.
public class class_758 {
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) { }

    public static void method_3211(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) { }

    public enum class_4596 {
        field_20945, field_20946;
    }
}

// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): only the members this mod uses.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return text.length() * 6; }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    // Draws nothing; returns the x where the text ends.
    public int method_27521(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 consumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33993;
    }
}

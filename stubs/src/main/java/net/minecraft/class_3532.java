// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): only the members this mod uses.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float method_15393(float degrees) { return (float) method_15338(degrees); }

    public static float method_15381(float start, float end) { return method_15393(end - start); }

    /**
     * Exact Math.atan2 here; Minecraft's is a table-based approximation, so results can differ
     * slightly.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    public static int method_15369(float hue, float saturation, float value) {
        // Hue is wrapped into 0 to 1 first here, so 1.25 acts as 0.25; Minecraft does not wrap it.
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1 - saturation), q = value * (1 - f * saturation), t = value * (1 - (1 - f) * saturation);
        float r, g, b;
        switch (sector) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            default -> { r = value; g = p; b = q; }
        }
        return Math.clamp((int) (r * 255), 0, 255) << 16 | Math.clamp((int) (g * 255), 0, 255) << 8 | Math.clamp((int) (b * 255), 0, 255);
    }
}

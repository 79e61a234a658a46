// Stand-in for Minecraft 1.21.1 EntityAttribute (class_1320): only the members this mod uses.
package net.minecraft;

/**
 * Every attribute clamps here, with NaN giving the minimum, as only Minecraft's
 * ClampedEntityAttribute does.
 */
public class class_1320 {
    private final String translationKey;
    private final double fallback, min, max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6194() { return fallback; }
    public String method_26830() { return translationKey; }
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
}

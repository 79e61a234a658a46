// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): only the members this mod uses.
package net.minecraft;

public class class_1109 implements class_1113 {
    protected final class_2960 id;
    protected final class_3419 category;
    protected final float volume;
    protected final float pitch;
    protected final class_5819 random;
    protected final boolean repeat;
    protected final int repeatDelay;
    protected final class_1113.class_1114 attenuationType;
    protected final double x, y, z;
    protected final boolean relative;

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, double x, double y, double z) {
        this(sound.method_14833(), category, volume, pitch, random, false, 0, class_1113.class_1114.field_5476, x, y, z, false);
    }

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat, int repeatDelay, class_1113.class_1114 attenuationType, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.random = random;
        this.repeat = repeat;
        this.repeatDelay = repeatDelay;
        this.attenuationType = attenuationType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch, class_1113.method_43221(), false, 0, class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    @Override
    public class_2960 method_4775() { return id; }
    public class_3419 method_4774() { return category; }
    /**
     * Unlike Minecraft, which multiplies in the resolved sound's own volume or pitch, these two
     * return the values passed to the constructor.
     */
    public float method_4781() { return volume; }
    public float method_4782() { return pitch; }
    public boolean method_4787() { return repeat; }
}

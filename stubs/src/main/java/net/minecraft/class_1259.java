// Stand-in for Minecraft 1.21.1 BossBar (class_1259): only the members this mod uses.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid;
    private class_2561 name;
    private float percent;
    private final class_1259.class_1260 color;
    private final class_1259.class_1261 style;

    public class_1259(UUID uuid, class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        this.uuid = uuid;
        this.name = name;
        this.color = color;
        this.style = style;
        this.percent = 1.0F;
    }

    public UUID method_5407() { return uuid; }
    public class_2561 method_5414() { return name; }
    public void method_5413(class_2561 name) { this.name = name; }
    public float method_5412() { return percent; }
    public void method_5408(float percent) { this.percent = percent; }
    public class_1259.class_1260 method_5420() { return color; }
    public class_1259.class_1261 method_5415() { return style; }

    public enum class_1260 {
        field_5784;
    }

    public enum class_1261 {
        field_5795;
    }
}

// Stand-in for Minecraft 1.21.1 BossBar (class_1259): only the members this mod uses.
package net.minecraft;

public class class_1259 {
    public void method_5408(float arg0) { }

    public enum class_1260 {
        field_5784;
    }

    public enum class_1261 {
        field_5795;
    }
}

// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): only the members this mod uses.
package net.minecraft;

public class class_3675 {
    public static class_3675.class_306 field_16237;

    public static class class_306 {
        public int method_1444() { return 0; }
    }

    public enum class_307 {
        field_1668;
    }
}

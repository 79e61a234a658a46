// Stand-in for Minecraft 1.21.1 GameRules (class_1928): only the members this mod uses.
package net.minecraft;

public class class_1928 {
    public boolean method_8355(class_1928.class_4313 arg0) { return false; }
    public class_1928.class_4315 method_20746(class_1928.class_4313 arg0) { return null; }

    public static class class_4310 {
        public boolean method_20753() { return false; }
    }

    public static class class_4313<T extends class_1928.class_4315<T>> {
    }

    public static class class_4315<T> {
    }

    public enum class_5198 {
        field_24094, field_24095, field_24096;
    }
}

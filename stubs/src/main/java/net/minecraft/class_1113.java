// Stand-in for Minecraft 1.21.1 SoundInstance (class_1113): only the members this mod uses.
package net.minecraft;

public interface class_1113 {
    static class_5819 method_43221() { return class_5819.method_43047(); }

    class_2960 method_4775();

    public enum class_1114 {
        field_5478, field_5476;
    }
}

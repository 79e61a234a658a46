// Stand-in for Minecraft 1.21.1 StatusEffects (class_1294): only the members this mod uses.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5903 = register("hunger");
    public static final class_6880<class_1291> field_5905 = register("invisibility");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5909 = register("slowness");
    public static final class_6880<class_1291> field_5911 = register("weakness");
    public static final class_6880<class_1291> field_5912 = register("glowing");
    public static final class_6880<class_1291> field_5913 = register("jump_boost");
    public static final class_6880<class_1291> field_5919 = register("blindness");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_16595 = register("bad_omen");
    public static final class_6880<class_1291> field_18980 = register("hero_of_the_village");

    /**
     * Nothing is registered here, unlike Minecraft, which adds each effect to its status effect
     * registry.
     */
    private static class_6880<class_1291> register(String id) {
        return class_6880.method_40223(new class_1291(id));
    }
}

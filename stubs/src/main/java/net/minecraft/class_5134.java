// Stand-in for Minecraft 1.21.1 EntityAttributes (class_5134): only the members this mod uses.
package net.minecraft;

// Max health is not capped at 1024 as in the game: the mod sets titans to thousands of HP (e.g. 5000 for rumbling).
public class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1.0E6);
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23728 = register("generic.jump_strength", 0.42, 0.0, 32.0);

    private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
        return class_6880.method_40223(new class_1320("attribute.name." + id, fallback, min, max));
    }
}

// Stand-in for Minecraft 1.21.1 ParticleTypes (class_2398): only the members this mod uses, with vanilla ids
// (the names are chosen from how the mod uses each constant).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11204 = simple("cloud"); // CLOUD: puffs around a dying titan
    public static final class_2400 field_11205 = simple("crit"); // CRIT: "sparks (crit!)" on weak-point hits
    public static final class_2400 field_11208 = simple("enchanted_hit"); // ENCHANTED_HIT: "magic sparks"
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>(false) {}); // BLOCK
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false) {}); // DUST
    public static final class_2400 field_11227 = simple("sweep_attack"); // SWEEP_ATTACK: spawnSweepParticle
    public static final class_2400 field_11237 = simple("large_smoke"); // LARGE_SMOKE: gun smoke
    public static final class_2400 field_11239 = simple("lava"); // LAVA: sparks behind a skidding ODM user
    public static final class_2400 field_11240 = simple("flame"); // FLAME: shot trail
    public static final class_2400 field_11251 = simple("smoke"); // SMOKE: small puff at a bullet's impact
    public static final class_2400 field_17430 = simple("campfire_cosy_smoke"); // CAMPFIRE_COSY_SMOKE: dust/steam column
    public static final class_2400 field_29644 = simple("electric_spark"); // ELECTRIC_SPARK: with the lightning strike

    private static class_2400 simple(String id) {
        return register(id, new class_2400(false));
    }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), type);
    }
}

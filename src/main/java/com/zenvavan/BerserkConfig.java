/*
 * Registers three boolean game rules, each defaulting to true, and then loads MaxonConfig. The two
 * lookups turn a titan name into a configured spawn chance or health by matching substrings
 * against MaxonConfig.get().
 */
package com.zenvavan;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

public class BerserkConfig {

    public static class_1928.class_4313<class_1928.class_4310> VILLAGER_SHIFTER_TRANSFORM;
    public static class_1928.class_4313<class_1928.class_4310> DO_SHIFTER_BERSERK;
    public static class_1928.class_4313<class_1928.class_4310> BERSERK_TITAN_BAR;

    /**
     * The three rule fields stay null until this runs. MaxonConfig.load() comes last, after all
     * three rules are registered.
     */
    public static void register() {
        DO_SHIFTER_BERSERK = GameRuleRegistry.register("doShifterBerserk", class_1928.class_5198.field_24095, GameRuleFactory.createBooleanRule(true));
        BERSERK_TITAN_BAR = GameRuleRegistry.register("BerserkTitanBar", class_1928.class_5198.field_24095, GameRuleFactory.createBooleanRule(true));
        VILLAGER_SHIFTER_TRANSFORM = GameRuleRegistry.register("villagerShifterTransform", class_1928.class_5198.field_24095, GameRuleFactory.createBooleanRule(true));
        MaxonConfig.load();
    }

    /**
     * The checks are case-sensitive substring tests in a fixed order, and the first match wins.
     * For example, a name containing "FemaleTitan" returns femaleChance. A name that matches none
     * returns 100.0, and a null name throws NullPointerException at the first contains call.
     */
    public static double getChanceForTitan(String titanName) {
        if (titanName.contains("AttackTitan")) return MaxonConfig.get().attackChance;
        if (titanName.contains("ArmoredTitan")) return MaxonConfig.get().armoredChance;
        if (titanName.contains("FemaleTitan")) return MaxonConfig.get().femaleChance;
        if (titanName.contains("BeastTitan")) return MaxonConfig.get().beastChance;
        if (titanName.contains("ColossalTitan")) return MaxonConfig.get().colossalChance;
        if (titanName.contains("WarhammerTitan")) return MaxonConfig.get().warhammerChance;
        return 100.0;
    }

    /**
     * This uses the same order and matching as getChanceForTitan, but reads the health fields
     * instead. A name that matches none falls back to 600.0.
     */
    public static double getHealthForTitan(String titanName) {
        if (titanName.contains("AttackTitan")) return MaxonConfig.get().attackHealth;
        if (titanName.contains("ArmoredTitan")) return MaxonConfig.get().armoredHealth;
        if (titanName.contains("FemaleTitan")) return MaxonConfig.get().femaleHealth;
        if (titanName.contains("BeastTitan")) return MaxonConfig.get().beastHealth;
        if (titanName.contains("ColossalTitan")) return MaxonConfig.get().colossalHealth;
        if (titanName.contains("WarhammerTitan")) return MaxonConfig.get().warhammerHealth;
        return 600.0; // Безопасный фолбек если вдруг выбросится чужой вариант
    }
}

/*
 * Registers a boolean game rule named doCustomApg that defaults to true, and holds two shared
 * static maps keyed by UUID.
 */
package com.zenvavan;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

public class ApgConfig {

    public static class_1928.class_4313<class_1928.class_4310> DO_CUSTOM_APG;
    public static final Map<UUID, Long> lastApgHitTime = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> apgHitCount = new ConcurrentHashMap<>();

    /**
     * DO_CUSTOM_APG stays null until this runs, so it must be called before the rule is read.
     */
    public static void register() {
        DO_CUSTOM_APG = GameRuleRegistry.register("doCustomApg", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
    }
}

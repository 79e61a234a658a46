/*
 * Keeps timed injuries for each player and TraumaType, with the timers stored in the player's
 * IPlayerStats. BODY and LEGS injuries are also backed by attribute modifiers with fixed ids.
 * applyRandomTrauma picks a type from weighted config chances and hands it to applyMonsterTrauma,
 * which shortens the duration by regen skills, calls applyTrauma, syncs the timer to the client
 * and shows a message. tickTraumas lowers each running timer by one per call and heals and syncs
 * the ones that run out. For shifter-regen players it also caps the timers of injuries locked in
 * once titan stealth has been off for 60 calls. healTrauma clears the timer, the lock and the
 * modifiers, and reapplyTraumas restores the modifiers from timers that are still running.
 */
package com.zenvavan.util;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.network.SyncTraumaPayload;
import com.zenvavan.network.TraumaAnimationPayload;

import daot.DannysAot;
import daot.ModSounds;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class TraumaManager {

    /**
     * Fixed ids let each modifier be checked for, added at most once, and removed by id in
     * healTrauma.
     */
    private static final class_2960 BODY_TRAUMA_ID = MaxonDaotAddon.id("body_trauma");
    private static final class_2960 LEGS_TRAUMA_ID = MaxonDaotAddon.id("legs_trauma");
    private static final class_2960 LEGS_TRAUMA_SPEED_ID = MaxonDaotAddon.id("legs_trauma_speed");
    private static final class_2960 LEGS_TRAUMA_JUMP_ID = MaxonDaotAddon.id("legs_trauma_jump");

    // Per-player stealth and shifter-regen state
    private static final Map<UUID, Integer> stealthOffTicks = new ConcurrentHashMap<>();
    /**
     * The injury types locked for shifter regeneration, per player UUID. healTrauma removes
     * entries one type at a time.
     */
    private static final Map<UUID, Set<TraumaType>> lockedInTraumas = new ConcurrentHashMap<>();

    private static Set<TraumaType> getLockedTraumas(UUID uuid) {
        // The set is created on first access as a concurrent set and stays in the map afterwards.
        return lockedInTraumas.computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
    }

    public static void applyTrauma(class_3222 player, TraumaType type, int durationTicks) {
        // A zero or negative duration heals the injury instead. For example, a trauma duration of
        // 0 seconds in the config clears the injury.
        if (durationTicks <= 0) {
            healTrauma(player, type);
            return;
        }

        IPlayerStats stats = (IPlayerStats) player;
        // This overwrites any running timer, whether it is longer or shorter. HEAD gets only the
        // timer, with no debuff.
        stats.setTraumaTimer(type, durationTicks);

        switch (type) {
            case BODY -> applyBodyDebuff(player);
            case ARMS -> applyArmsDebuff(player);
            case LEGS -> applyLegsDebuff(player);
            default -> {}
        }
    }

    public static void syncTrauma(class_3222 player, TraumaType type) {
        IPlayerStats stats = (IPlayerStats) player;
        ServerPlayNetworking.send(player,
            new SyncTraumaPayload(type.name(), stats.getTraumaTimer(type))
        );
    }

    private static void applyBodyDebuff(class_3222 player) {
        class_1324 healthAttr = player.method_5996(class_5134.field_23716);
        // The null check on the id keeps the modifier from being stacked when the injury is
        // applied again.
        if (healthAttr != null && healthAttr.method_6199(BODY_TRAUMA_ID) == null) {
            healthAttr.method_26837(new class_1322(
                BODY_TRAUMA_ID,
                -0.5D,
                class_1322.class_1323.field_6331
            ));

            // After the maximum health drops, current health is lowered so it does not exceed the
            // new maximum.
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }
    }

    public static void applyMonsterTrauma(class_3222 player, TraumaType type) {
        // When the ALLOW_INJURES rule is off, nothing is applied and no message is sent.
        if (!player.method_37908().method_8450().method_8355(MaxonConfig.ALLOW_INJURES)) return;
        
        IPlayerStats stats = (IPlayerStats) player;
        int baseSeconds = switch (type) {
            case BODY -> MaxonConfig.get().bodyTraumaDurationSeconds;
            case ARMS -> MaxonConfig.get().armsTraumaDurationSeconds;
            case LEGS -> MaxonConfig.get().legsTraumaDurationSeconds;
            case HEAD -> MaxonConfig.get().headTraumaDurationSeconds;
        };

        double totalReduction = 0.0;
        if (stats.hasSkill("fast_regen_1")) totalReduction += 0.15;
        if (stats.hasSkill("fast_regen_2")) totalReduction += 0.25;
        
        double multiplier = 1.0 - totalReduction;
        // For example, a 60 s base with both skills gives a 0.4 reduction, so 60 * 20 * 0.6 = 720
        // ticks. The cast truncates.
        int durationTicks = (int)(baseSeconds * 20 * multiplier);
        applyTrauma(player, type, durationTicks);
        syncTrauma(player, type);

        // Notify the player of the injury
        player.method_7353(class_2561.method_43469("message.zenvavan.trauma.broken", type.name()), true);
    }

    public static void applyRandomTrauma(class_3222 player) {
        if (!player.method_37908().method_8450().method_8355(MaxonConfig.ALLOW_INJURES)) return;
        MaxonConfig config = MaxonConfig.get();
        double totalChance = config.headTraumaChance + config.bodyTraumaChance + config.armsTraumaChance + config.legsTraumaChance;
        if (totalChance <= 0) return;

        // The roll is uniform in [0, total), and the cumulative bands are head, body, arms, with
        // legs taking the rest. With chances 1, 2, 3 and 4, a roll of 2.5 gives BODY and a roll of
        // 7 gives LEGS.
        double roll = player.method_59922().method_43058() * totalChance;
        TraumaType targetType = TraumaType.LEGS;

        if (roll < config.headTraumaChance) targetType = TraumaType.HEAD;
        else if (roll < config.headTraumaChance + config.bodyTraumaChance) targetType = TraumaType.BODY;
        else if (roll < config.headTraumaChance + config.bodyTraumaChance + config.armsTraumaChance) targetType = TraumaType.ARMS;

        applyMonsterTrauma(player, targetType);
    }

    private static void applyArmsDebuff(class_3222 player) {
        class_1799 offhand = player.method_6079();
        // A copy of a non-empty offhand stack goes to method_7329, and the offhand slot is then
        // emptied. The main hand is left untouched.
        if (!offhand.method_7960()) {
            player.method_7329(offhand.method_7972(), true, false);
            player.method_6122(class_1268.field_5810, class_1799.field_8037);
        }
    }

    private static void applyLegsDebuff(class_3222 player) {
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        // The speed and jump modifiers are guarded separately, so a repeat call adds only
        // whichever one is missing.
        if (speedAttr != null && speedAttr.method_6199(LEGS_TRAUMA_SPEED_ID) == null) {
            speedAttr.method_26837(new class_1322(
                LEGS_TRAUMA_SPEED_ID,
                -0.7D,
                class_1322.class_1323.field_6331
            ));
        }

        class_1324 jumpAttr = player.method_5996(class_5134.field_23728);
        if (jumpAttr != null && jumpAttr.method_6199(LEGS_TRAUMA_JUMP_ID) == null) {
            jumpAttr.method_26837(new class_1322(
                LEGS_TRAUMA_JUMP_ID,
                -1.0D,
                class_1322.class_1323.field_6331
            ));
        }
    }

    public static void tickTraumas(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;

        // With injuries disabled, every active injury is healed and synced on each call, and the
        // timer logic below is skipped.
        if (!player.method_37908().method_8450().method_8355(MaxonConfig.ALLOW_INJURES)) {
            for (TraumaType type : TraumaType.values()) {
                if (stats.hasTrauma(type)) {
                    healTrauma(player, type);
                    syncTrauma(player, type);
                }
            }
            return;
        }

        UUID uuid = player.method_5667();
        boolean hasShifterRegen = stats.hasShifterRegen();
        boolean hasTitanStealth = player.method_5752().contains("titan_stealth");

        // Count ticks since titan stealth was last active
        if (hasTitanStealth) {
            // The counter resets to 0 while the titan_stealth tag is present and grows by one on
            // each call without it.
            stealthOffTicks.put(uuid, 0);
        } else {
            stealthOffTicks.put(uuid, stealthOffTicks.getOrDefault(uuid, 0) + 1);
        }

        int tickOff = stealthOffTicks.getOrDefault(uuid, 0);
        Set<TraumaType> locked = getLockedTraumas(uuid);
        boolean anyLockedRegeneratingInStem = false;

        // Duration reduction from regen skills
        double durationMod = 0.0;
        if (stats.hasSkill("fast_regen_1")) durationMod += 0.15;
        if (stats.hasSkill("fast_regen_2")) durationMod += 0.25;
        // For example, 30 s with only fast_regen_1 gives 30 * 20 * 0.85 = 510 ticks.
        int shifterIdealTicks = (int) (MaxonConfig.get().shifterTraumaDurationSeconds * 20 * (1.0 - durationMod));

        // Head or body trauma randomly (1 in 300 ticks) halts horizontal movement
        if (stats.hasTrauma(TraumaType.HEAD) || stats.hasTrauma(TraumaType.BODY)) {
            // There is a 1 in 300 chance per call to zero horizontal velocity while keeping
            // vertical velocity. The head animation wins when both injuries are present.
            if (player.method_59922().method_43048(300) == 0) {
                player.method_18800(0.0, player.method_18798().field_1351, 0.0);
                player.field_6037 = true;
                // Trigger wound animation on client
                String trigger = stats.hasTrauma(TraumaType.HEAD) ? "injure_head" : "injure_body";
                ServerPlayNetworking.send(player, new TraumaAnimationPayload(trigger));
            }
        }

        for (TraumaType type : TraumaType.values()) {
            int timer = stats.getTraumaTimer(type);
            if (timer > 0) {
                // Lock the trauma once stealth has been off for 60 ticks
                if (tickOff >= 60) {
                    // Once locked, a type stays locked until healTrauma removes it, even if
                    // stealth comes back.
                    locked.add(type);
                }

                // Without shifter regen, a lock has no effect on the timer.
                boolean shifterRegenerating = hasShifterRegen && locked.contains(type);
                if (shifterRegenerating) {
                    anyLockedRegeneratingInStem = true;
                    
                    // Cap the timer to the shifter regen duration
                    if (timer > shifterIdealTicks) {
                        // The cap only ever shortens a timer. With an ideal of 510 and a timer of
                        // 2000, the timer becomes 510 and then 509 after the decrement below.
                        timer = shifterIdealTicks;
                        stats.setTraumaTimer(type, timer);
                    }
                }

                timer--;
                stats.setTraumaTimer(type, timer);

                if (timer <= 0) {
                    healTrauma(player, type);
                    syncTrauma(player, type);
                } else if (timer % 20 == 0) {
                    syncTrauma(player, type);
                }
            }
        }

        // Effects are based on the server tick counter, with particles every 4 ticks and sound
        // every 20, while any locked injury is regenerating.
        if (anyLockedRegeneratingInStem) {
            class_3218 sWorld = player.method_51469();
            int currentTick = sWorld.method_8503().method_3780();
            
            // Steam particles and sound while shifter regen is active
            if (currentTick % 4 == 0) {
                sWorld.method_14199(DannysAot.NAPE_STEAM_PARTICLE, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 2, 0.2, 0.4, 0.2, 0.02);
            }
            if (currentTick % 20 == 0) {
                sWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.STEAM_POOF, class_3419.field_15248, 0.05f, 1.8f);
            }
        }
    }

    /**
     * Applies the body and leg modifiers again for injuries whose timers are still running,
     * without touching the timers. The id guards make this a no-op where a modifier already
     * exists.
     */
    public static void reapplyTraumas(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        if (stats.hasTrauma(TraumaType.BODY)) {
            applyBodyDebuff(player);
        }
        if (stats.hasTrauma(TraumaType.LEGS)) {
            applyLegsDebuff(player);
        }
    }

    public static void healTrauma(class_3222 player, TraumaType type) {
        IPlayerStats stats = (IPlayerStats) player;
        // The timer and the lock are cleared for every type, but only BODY and LEGS have modifiers
        // to remove.
        stats.setTraumaTimer(type, 0);
        
        // Clear the shifter-regen lock for this trauma
        getLockedTraumas(player.method_5667()).remove(type);

        if (type == TraumaType.BODY) {
            class_1324 healthAttr = player.method_5996(class_5134.field_23716);
            if (healthAttr != null) {
                healthAttr.method_6200(BODY_TRAUMA_ID);
            }
        } else if (type == TraumaType.LEGS) {
            class_1324 speedAttr = player.method_5996(class_5134.field_23719);
            if (speedAttr != null) {
                speedAttr.method_6200(LEGS_TRAUMA_SPEED_ID);
            }
            class_1324 jumpAttr = player.method_5996(class_5134.field_23728);
            if (jumpAttr != null) {
                jumpAttr.method_6200(LEGS_TRAUMA_JUMP_ID);
            }
        }
    }
}

/*
 * Makes a smuggler-tagged villager run from the nearest police_hunter villager. The start check
 * finds one, flee() then requests a path away from it on start and every 12 ticks after, and stop
 * forgets the threat and halts navigation. Only the threat field and the repath countdown are kept
 * between calls.
 */
package com.zenvavan.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_5532;

import org.jetbrains.annotations.Nullable;

/**
 * Special fleeing behavior for smugglers only.
 *
 * If a town hunter comes within {@link #FLEE_RANGE}, the smuggler immediately
 * starts moving away using Minecraft pathfinding and keeps repositioning while
 * the hunter remains close enough to matter.
 */
public class SmugglerFleePoliceGoal extends class_1352 {
    private static final double FLEE_RANGE = 20.0D;
    private static final double FLEE_SPEED = 1.0D;
    /**
     * Ticks between new flee paths while the goal runs.
     */
    private static final int REPATH_COOLDOWN = 12;

    private final class_1646 smuggler;
    private class_1646 threat;
    private int repathCooldown;

    public SmugglerFleePoliceGoal(class_1646 smuggler) {
        this.smuggler = smuggler;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Smugglers tagged smuggler_caught no longer flee.
        if (!smuggler.method_5752().contains("smuggler")
                || smuggler.method_5752().contains("smuggler_caught")) {
            return false;
        }

        // No fleeing while the smuggler is trading.
        if (smuggler.method_18009()) {
            return false;
        }

        threat = findNearestHunter();
        return threat != null;
    }

    @Override
    public boolean method_6266() {
        if (smuggler.method_18009()) {
            return false;
        }
        if (threat == null || !threat.method_5805()) {
            return false;
        }
        // The stop distance is 26 blocks, 6 past FLEE_RANGE, so a hunter hovering near 20 blocks
        // does not make the goal start and stop repeatedly.
        return smuggler.method_5739(threat) < FLEE_RANGE + 6.0D;
    }

    @Override
    public void method_6269() {
        // Zero here makes the first tick decrement to -1 and path again at once, then every 12
        // ticks.
        repathCooldown = 0;
        flee();
    }

    @Override
    public void method_6270() {
        threat = null;
        smuggler.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (threat == null) {
            return;
        }

        if (--repathCooldown <= 0) {
            repathCooldown = REPATH_COOLDOWN;
            flee();
        }
    }

    private void flee() {
        if (threat == null) {
            return;
        }

        class_243 awayFromHunter = smuggler.method_19538().method_1020(threat.method_19538());
        // Asks for a position away from the hunter within 14 blocks horizontally and 6 vertically;
        // null when none is found.
        class_243 fleeTarget = class_5532.method_31511(smuggler, 14, 6, threat.method_19538());

        if (fleeTarget == null) {
            // Fallback: a point 12 blocks straight away from the hunter, which may not be
            // reachable.
            fleeTarget = smuggler.method_19538().method_1019(awayFromHunter.method_1029().method_1021(12.0D));
        }

        smuggler.method_5942().method_6337(fleeTarget.field_1352, fleeTarget.field_1351, fleeTarget.field_1350, FLEE_SPEED);
    }

    @Nullable
    private class_1646 findNearestHunter() {
        class_238 box = smuggler.method_5829().method_1014(FLEE_RANGE);
        List<class_1646> hunters = smuggler.method_37908().method_8390(
                class_1646.class,
                box,
                villager -> villager.method_5805() && villager.method_5752().contains("police_hunter"));

        if (hunters.isEmpty()) {
            return null;
        }

        // A hunter counts only if it is within FLEE_RANGE and is visible or within 10 blocks
        // (100 squared). The nearest such hunter is chosen.
        return hunters.stream()
                .filter(hunter -> smuggler.method_5858(hunter) < FLEE_RANGE * FLEE_RANGE)
                .filter(hunter -> smuggler.method_6057(hunter) || smuggler.method_5858(hunter) < 100.0D)
                .min(Comparator.comparingDouble(smuggler::method_5858))
                .orElse(null);
    }
}

/*
 * Makes a soldier villager enforce its wall's reputation against players. The start check picks
 * either a war target to chase and hit repeatedly or an enemy player to give one warning hit, and
 * the tick walks to that player and strikes within reach. WallHelper supplies the soldier's wall,
 * and ReputationHelper judges each player's reputation with it, read through IPlayerStats. The
 * target and isWarTarget fields carry the choice into the continue check and the tick, and
 * lastWarningTick, keyed by player UUID, limits warnings to one per player per minute.
 */
package com.zenvavan.ai;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ReputationHelper;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Guard goal for soldiers (police hunters, garrison soldiers and scout-legion
 * troops) assigned to a wall. They:
 *   <ul>
 *     <li>Warn nearby players whose reputation with the wall is "enemy".</li>
 *     <li>Attack players whose reputation with the wall is at war.</li>
 *   </ul>
 */
public class WallReputationGoal extends class_1352 {
    private static final double DETECT_RANGE = 16.0D;
    private static final double WARNING_RANGE = 6.0D;
    private static final double ATTACK_RANGE = 2.2D;
    /**
     * 1200 ticks, compared against world time in the start check.
     */
    private static final long WARNING_COOLDOWN_TICKS = 20L * 60L; // 1 min per player

    private final class_1646 officer;
    private class_3222 target;
    private boolean isWarTarget;
    private boolean warningDelivered;
    private int attackCooldown;
    private final Map<UUID, Long> lastWarningTick = new HashMap<>();

    public WallReputationGoal(class_1646 officer) {
        this.officer = officer;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private static boolean isSoldier(class_1646 v) {
        return v.method_5752().contains("police_hunter")
                || v.method_5752().contains("garrison_soldier")
                || v.method_5752().contains("scout_legion");
    }

    @Override
    public boolean method_6264() {
        if (!isSoldier(officer)) return false;
        if (!(officer.method_37908() instanceof class_3218 level)) return false;

        Wall wall = WallHelper.getWallForSoldier(officer);
        if (wall == null) return false;

        // A war target stays chosen without a new scan while it remains valid.
        if (target != null && isWarTarget && isValidWarTarget(target, wall)) {
            return true;
        }
        target = null;

        class_238 box = officer.method_5829().method_1014(DETECT_RANGE);
        // Candidates must be alive, not in creative or spectator mode, and in the officer's line
        // of sight.
        List<class_3222> nearby = level.method_8390(class_3222.class, box, p ->
                p.method_5805()
                        && !p.method_7337()
                        && !p.method_7325()
                        && officer.method_6057(p));

        // War takes priority: the nearest at-war player is chosen even if an enemy player is
        // closer.
        class_3222 warCandidate = nearby.stream()
                .filter(p -> ReputationHelper.isAtWar(((IPlayerStats) p).getReputation(wall)))
                .min(Comparator.comparingDouble(officer::method_5858))
                .orElse(null);
        if (warCandidate != null) {
            target = warCandidate;
            isWarTarget = true;
            return true;
        }

        long now = level.method_8510();
        // Warnings go only to enemy players within 6 blocks who have not been warned in the last
        // 1200 ticks.
        class_3222 warningCandidate = nearby.stream()
                .filter(p -> officer.method_5739(p) <= WARNING_RANGE)
                .filter(p -> ReputationHelper.isEnemy(((IPlayerStats) p).getReputation(wall)))
                .filter(p -> {
                    Long last = lastWarningTick.get(p.method_5667());
                    return last == null || now - last >= WARNING_COOLDOWN_TICKS;
                })
                .min(Comparator.comparingDouble(officer::method_5858))
                .orElse(null);
        if (warningCandidate != null) {
            target = warningCandidate;
            isWarTarget = false;
            return true;
        }
        return false;
    }

    /**
     * A war chase lasts until the player leaves 24 blocks (1.5 times DETECT_RANGE), dies, switches
     * to creative or spectator, or is no longer at war; line of sight is not rechecked.
     */
    private boolean isValidWarTarget(class_3222 candidate, Wall wall) {
        return candidate.method_5805()
                && !candidate.method_7337()
                && !candidate.method_7325()
                && ReputationHelper.isAtWar(((IPlayerStats) candidate).getReputation(wall))
                && officer.method_5739(candidate) < DETECT_RANGE * 1.5;
    }

    @Override
    public boolean method_6266() {
        if (target == null) return false;
        if (isWarTarget) {
            Wall wall = WallHelper.getWallForSoldier(officer);
            return wall != null && isValidWarTarget(target, wall);
        }
        // A warning target is held until the single warning hit has been delivered, and only while
        // it stays alive, in survival or adventure mode, and within detection range.
        return !warningDelivered
                && target.method_5805()
                && !target.method_7337()
                && !target.method_7325()
                && officer.method_5739(target) < DETECT_RANGE;
    }

    @Override
    public void method_6269() {
        attackCooldown = 0;
        // Resetting warningDelivered lets a new warning run strike once before it ends.
        warningDelivered = false;
    }

    @Override
    public void method_6270() {
        target = null;
        officer.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (target == null) return;
        officer.method_5988().method_6226(target, 30.0F, 30.0F);

        if (attackCooldown > 0) attackCooldown--;

        double dist = officer.method_5739(target);
        // Outside 2.2 blocks the officer paths to the player; within that range it stops and
        // strikes when the cooldown allows.
        if (dist > ATTACK_RANGE) {
            officer.method_5942().method_6335(target, 1.0D);
        } else {
            officer.method_5942().method_6340();
            // War strikes repeat every 20 ticks; after a warning, warningDelivered already ends
            // the goal, so 999 only blocks a second strike before that happens.
            if (attackCooldown <= 0) {
                strike();
                attackCooldown = isWarTarget ? 20 : 999; // warning fires once
            }
        }
    }

    private void strike() {
        officer.method_6104(class_1268.field_5808);
        officer.method_37908().method_8396(null, officer.method_24515(),
                class_3417.field_14706, class_3419.field_15254, 1.0F, 1.0F);

        if (isWarTarget) {
            // War hits deal 4 damage as a mob attack.
            target.method_5643(officer.method_48923().method_48812(officer), 4.0F);
        } else {
            // Warning hit that is never lethal.
            float floor = Math.min(3.0F, target.method_6032() - 1.0F); // leave at least 1 HP
            // For example, at 2.5 health the hit deals 1.5; at 1 health or less nothing is dealt,
            // but the warning is still recorded and shown.
            if (floor > 0) {
                target.method_5643(officer.method_48923().method_48812(officer), floor);
            }
            // The warning time is recorded per player, so the start check skips that player for
            // the next 1200 ticks.
            lastWarningTick.put(target.method_5667(), officer.method_37908().method_8510());
            // The translated warning is sent with the overlay flag set, so it shows above the
            // hotbar rather than in chat.
            target.method_7353(
                    class_2561.method_43471("message.zenvavan.reputation.police_warning")
                            .method_27692(class_124.field_1061),
                    true);
            warningDelivered = true;
        }
    }
}

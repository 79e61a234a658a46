/*
 * Targets come only from PoliceAlertTracker, which is asked for an attacker UUID only when no
 * valid target is held. The UUID is resolved to a player in the same server level. The player is
 * chased and hit for 6 damage every 20 ticks once within 2.2 blocks. The target is dropped when
 * the player dies, leaves spectator or creative checks failing, or moves 32 or more blocks away.
 */
package com.zenvavan.ai;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.util.PoliceAlertTracker;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Law enforcement: a police hunter without the rifle goes after a player reported through
// PoliceAlertTracker, chases it and strikes it in melee. Hunters holding the rifle skip this goal.
public class PoliceDefendVillagersGoal extends class_1352 {
    private static final double LEASH_RANGE = 32.0;
    private static final double ATTACK_RANGE = 2.2;
    private static final float STRIKE_DAMAGE = 6.0F;

    private final class_1646 officer;
    private class_1657 target;
    private int attackCooldown;

    public PoliceDefendVillagersGoal(class_1646 officer) {
        this.officer = officer;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    public boolean method_6264() {
        if (!officer.method_5752().contains("police_hunter")) {
            return false;
        }
        if (this.hasRifle()) {
            return false;
        }
        if (target != null && isValidOngoingTarget(target)) {
            return true;
        }
        target = null;
        if (!(officer.method_37908() instanceof class_3218 level)) {
            return false;
        }
        // The officer and the current game time go to the tracker; a null result means there is
        // nothing to pursue this tick.
        UUID attackerId = PoliceAlertTracker.consume(officer, level.method_8510());
        if (attackerId == null) {
            return false;
        }
        // The UUID can name a player who has left or is in another level; the lookup then returns
        // null and the goal does not start.
        class_1657 player = level.method_18470(attackerId);
        if (player != null && isValidOngoingTarget(player)) {
            target = player;
            return true;
        }
        return false;
    }

    private boolean hasRifle() {
        return officer.method_6118(class_1304.field_6173).method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)
                || officer.method_6118(class_1304.field_6171).method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
    }

    /**
     * Spectator and creative players are never valid, so a player who switches to either mode
     * mid-chase ends the goal through canContinueToUse.
     */
    private boolean isValidOngoingTarget(class_1657 candidate) {
        return candidate.method_5805()
                && !candidate.method_7325()
                && !candidate.method_7337()
                && officer.method_5739(candidate) < LEASH_RANGE;
    }

    public boolean method_6266() {
        return target != null && isValidOngoingTarget(target);
    }

    public void method_6269() {
        attackCooldown = 0;
    }

    public void method_6270() {
        target = null;
        officer.method_5942().method_6340();
    }

    public void method_6268() {
        if (target == null) {
            return;
        }
        officer.method_5988().method_6226(target, 30.0F, 30.0F);
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        double dist = officer.method_5739(target);
        if (dist > ATTACK_RANGE) {
            // Chase the target until it is within striking range.
            officer.method_5942().method_6335(target, 1.0);
        } else {
            officer.method_5942().method_6340();
            // The cooldown also falls while chasing. A player who was out of reach for 20 ticks is
            // therefore struck on the first tick they come within range.
            if (attackCooldown <= 0) {
                this.strike();
                attackCooldown = 20;
            }
        }
    }

    private void strike() {
        officer.method_6104(class_1268.field_5808);
        officer.method_37908().method_8396(null, officer.method_24515(), class_3417.field_14706, class_3419.field_15254, 1.0F, 1.0F);
        // The damage source is built from the officer itself, so the hit is credited to the
        // officer.
        target.method_5643(officer.method_48923().method_48812(officer), STRIKE_DAMAGE);
        if (officer.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + target.method_17682() / 2.0, target.method_23321(), 10, 0.4, 0.4, 0.4, 0.15);
        }
    }
}

/*
 * Melee counter-attack for villagers carrying any of the three fighter tags. canUse keeps a target
 * that is still alive and within 32 blocks; otherwise it takes the fighter's last attacker,
 * refusing fellow fighters. Each tick the goal chases the target until it is within 2.2 blocks,
 * then stops and strikes for 6 damage, with at least 20 ticks between strikes. stop clears the
 * target, so the next canUse must pick again.
 */
package com.zenvavan.ai;

import com.zenvavan.MaxonDaotAddon;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class FighterRetaliateGoal extends class_1352 {
    private static final double LEASH_RANGE = 32.0;
    private static final double ATTACK_RANGE = 2.2;
    private static final float STRIKE_DAMAGE = 6.0F;

    private final class_1646 fighter;
    private class_1309 target;
    private int attackCooldown;

    public FighterRetaliateGoal(class_1646 fighter) {
        this.fighter = fighter;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * A villager counts as a fighter if any one of the three tags is present.
     */
    private static boolean isFighter(class_1646 v) {
        return v.method_5752().contains("police_hunter") || v.method_5752().contains("garrison_soldier") || v.method_5752().contains("scout_legion");
    }

    private static boolean isFriendlyFighter(class_1309 entity) {
        return entity instanceof class_1646 v && isFighter(v);
    }

    // Police hunters holding the rifle are skipped by this melee goal; without the rifle
    // they retaliate like any other fighter.
    private boolean hasRifle() {
        return fighter.method_6118(class_1304.field_6173).method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)
            || fighter.method_6118(class_1304.field_6171).method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
    }

    public boolean method_6264() {
        if (!isFighter(fighter)) {
            return false;
        }
        if (fighter.method_5752().contains("police_hunter") && hasRifle()) {
            return false;
        }
        // A remembered target wins over a newer attacker until it dies or moves 32 or more blocks
        // away.
        if (target != null && isValidOngoingTarget(target)) {
            return true;
        }
        target = null;
        class_1309 hurter = fighter.method_6065();
        if (hurter != null && isValidOngoingTarget(hurter)) {
            // Never counter-strike a fellow soldier-class NPC.
            if (isFriendlyFighter(hurter)) {
                return false;
            }
            target = hurter;
            return true;
        }
        return false;
    }

    private boolean isValidOngoingTarget(class_1309 candidate) {
        return candidate.method_5805()
            && fighter.method_5739(candidate) < LEASH_RANGE;
    }

    public boolean method_6266() {
        return target != null && isValidOngoingTarget(target);
    }

    public void method_6269() {
        attackCooldown = 0;
    }

    public void method_6270() {
        target = null;
        fighter.method_5942().method_6340();
    }

    public void method_6268() {
        if (target == null) {
            return;
        }
        fighter.method_5988().method_6226(target, 30.0F, 30.0F);
        // The cooldown counts down while chasing too. After a strike sets it to 20, it reaches 0
        // twenty ticks later, and an in-range fighter strikes on that tick.
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        double dist = fighter.method_5739(target);
        if (dist > ATTACK_RANGE) {
            fighter.method_5942().method_6335(target, 1.0);
        } else {
            fighter.method_5942().method_6340();
            if (attackCooldown <= 0) {
                this.strike();
                attackCooldown = 20;
            }
        }
    }

    private void strike() {
        fighter.method_6104(class_1268.field_5808);
        fighter.method_37908().method_8396(null, fighter.method_24515(), class_3417.field_14706, class_3419.field_15254, 1.0F, 1.0F);
        target.method_5643(fighter.method_48923().method_48812(fighter), STRIKE_DAMAGE);
        if (fighter.method_37908() instanceof class_3218 serverLevel) {
            // Ten particles spawn at half the target's height, spread 0.4 on each axis. They are
            // spawned only when the level is a server level.
            serverLevel.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + target.method_17682() / 2.0, target.method_23321(), 10, 0.4, 0.4, 0.4, 0.15);
        }
    }
}

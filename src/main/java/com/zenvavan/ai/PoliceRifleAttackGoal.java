package com.zenvavan.ai;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.network.RifleAnimPayload;
import com.zenvavan.sound.ModSounds;
import com.zenvavan.util.PoliceAlertTracker;
import com.zenvavan.util.SmugglerTradeHelper;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Rifle combat goal for villagers tagged "police_hunter".
 *
 * Targets, in order: the current target if still valid, whoever last hurt the
 * police (unless friendly), the nearest hooded smuggler in detection range, and
 * finally a player reported through {@link PoliceAlertTracker}.
 *
 * The rifle is drawn from the off hand into the main hand while the goal runs
 * and holstered again when it stops. Shot/reload animation phases are
 * broadcast to tracking players via {@link RifleAnimPayload}.
 */
public class PoliceRifleAttackGoal extends class_1352 {
    /**
     * Ranges are in blocks, times in game ticks. The police stand still between MIN_RANGE and
     * MAX_RANGE, back off inside MIN_RANGE, and chase from MAX_RANGE out to LEASH_RANGE. Past
     * LEASH_RANGE the target is dropped.
     */
    private static final double MAX_RANGE = 28.0;
    private static final double MIN_RANGE = 6.0;
    private static final double LEASH_RANGE = 40.0;
    private static final double DETECT_RANGE = 24.0;
    private static final float DAMAGE = 7.0f;
    private static final int SHOT_INTERVAL = 45;
    private static final int SHOT_HOLD_TICKS = 25;
    private static final int BOLT_HOLD_TICKS = 30;
    /**
     * A shot holds the animation for SHOT_HOLD_TICKS + BOLT_HOLD_TICKS = 55 ticks. The bolt phase
     * starts once 30 of those remain, 25 ticks after the shot.
     */
    private static final int RELOAD_TICKS = 70;
    // Smugglers are not shot if a hit would leave them at or below this health.
    private static final float CATCH_HEALTH_THRESHOLD = 2.0f;
    /**
     * If the target stays out of range or out of line of fire for this many
     * ticks, the goal gives up the target.
     */
    private static final int LOSE_TARGET_TICKS = 100;

    private final class_1646 police;
    private class_1309 target;
    private int shotCooldown;
    private int reloadTicks;
    private int noShotTicks;
    /**
     * Last phase sent. setAnimPhase only broadcasts on a change.
     */
    private int animPhase = 0;

    private int animHold;

    public PoliceRifleAttackGoal(class_1646 police) {
        this.police = police;
        // Claims the movement and look controls, so goals needing the same controls do not run
        // alongside this one.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The tag and a rifle in either hand are both required before any target is looked for.
        if (!this.police.method_5752().contains("police_hunter")) return false;
        if (findRifle() == null) return false;

        // A target kept from an earlier run is reused while alive and inside LEASH_RANGE.
        // Otherwise it is cleared before the next source is tried.
        if (this.target != null && this.isValidTarget(this.target)) return true;
        this.target = null;

        class_1309 hurter = this.police.method_6065();
        // The last attacker is skipped if it carries an allied tag, so hits between police,
        // garrison and scouts never start a fight.
        if (hurter != null && this.isValidTarget(hurter) && !this.isFriendly(hurter)) {
            this.target = hurter;
            return true;
        }

        class_1646 exposedSmuggler = this.findNearestExposedSmuggler();
        if (exposedSmuggler != null) {
            this.target = exposedSmuggler;
            return true;
        }

        if (this.police.method_37908() instanceof class_3218 server) {
            UUID attackerId = PoliceAlertTracker.consume(this.police, server.method_8510());
            if (attackerId != null) {
                class_1657 attacker = server.method_18470(attackerId);
                // Creative and spectator players reported by an alert are ignored.
                if (attacker != null && !attacker.method_7325() && !attacker.method_7337()
                        && this.isValidTarget(attacker)) {
                    this.target = attacker;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // Stops when the target dies or leaves LEASH_RANGE, the rifle is gone from both hands, or
        // 100 ticks pass without a usable shot.
        return this.target != null && this.isValidTarget(this.target) && this.findRifle() != null
                && this.noShotTicks < LOSE_TARGET_TICKS;
    }

    private boolean isValidTarget(class_1309 candidate) {
        return candidate.method_5805() && this.police.method_5739(candidate) < LEASH_RANGE;
    }

    private boolean isFriendly(class_1309 entity) {
        if (entity instanceof class_1646 v) {
            return v.method_5752().contains("police_hunter")
                    || v.method_5752().contains("garrison_soldier")
                    || v.method_5752().contains("scout_legion");
        }
        return false;
    }

    /**
     * Finds the nearest living, not yet caught smuggler within detection range
     * whose hood is on.
     */
    private class_1646 findNearestExposedSmuggler() {
        class_238 range = this.police.method_5829().method_1014(DETECT_RANGE);
        List<class_1646> found = this.police.method_37908().method_8390(class_1646.class, range, v ->
                v.method_5805()
                        && v.method_5752().contains("smuggler")
                        && !v.method_5752().contains("smuggler_caught")
                        && SmugglerTradeHelper.isHoodOn(v));
        class_1646 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1646 candidate : found) {
            // Squared distance is enough to pick the nearest.
            double dist = this.police.method_5858(candidate);
            if (dist < bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }

    private class_1799 findRifle() {
        class_1799 main = this.police.method_6118(class_1304.field_6173);
        // The main hand is checked first, so the rifle counts whether drawn or holstered.
        if (main.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) return main;
        class_1799 off = this.police.method_6118(class_1304.field_6171);
        if (off.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) return off;
        return null;
    }

    @Override
    public void method_6269() {
        class_1799 off = this.police.method_6118(class_1304.field_6171);
        if (off.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) {
            // The rifle goes over as a copy and the off hand is emptied, so only one rifle stack
            // remains. Whatever was in the main hand is replaced.
            this.police.method_5673(class_1304.field_6173, off.method_7972());
            this.police.method_5673(class_1304.field_6171, class_1799.field_8037);
        }
        // At least 20 ticks pass before the first shot after the goal starts.
        this.shotCooldown = 20;
        this.reloadTicks = 0;
        this.noShotTicks = 0;
    }

    @Override
    public void method_6270() {
        // Holster the rifle back into the off hand, stop moving and reset state.
        class_1799 main = this.police.method_6118(class_1304.field_6173);
        if (main.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) {
            this.police.method_5673(class_1304.field_6171, main.method_7972());
            this.police.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
        this.police.method_5942().method_6340();
        this.target = null;
        this.reloadTicks = 0;
        this.animHold = 0;
        this.noShotTicks = 0;
        this.setAnimPhase(0);
    }

    /**
     * Runs every game tick, so all counters here count game ticks.
     */
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (this.target == null) {
            return;
        }
        // Look at the target each tick.
        this.police.method_5988().method_6226(this.target, 30.0f, 30.0f);

        double distance = this.police.method_5739(this.target);
        boolean clearShot = hasClearShot();

        // Any tick with the target in range and in line of fire resets the
        // counter; anything else increments it. After LOSE_TARGET_TICKS,
        // method_6266 fails and the goal stops.
        if (distance > MAX_RANGE || !clearShot) {
            this.noShotTicks++;
        } else {
            this.noShotTicks = 0;
        }

        if (distance > MAX_RANGE || !clearShot) {
            // Out of range or blocked: path toward the target to regain a shot.
            this.police.method_5942().method_6335(this.target, 1.0);
        } else if (distance < MIN_RANGE) {
            // The retreat point is 4 blocks straight away from the target. For example, police at
            // x=10 with the target at x=7 move to x=14. If both stand on the same spot the
            // direction is zero and the police stay put.
            class_243 away = this.police.method_19538().method_1020(this.target.method_19538()).method_1029().method_1021(4.0);
            class_243 retreat = this.police.method_19538().method_1019(away);
            this.police.method_5942().method_6337(retreat.field_1352, retreat.field_1351, retreat.field_1350, 1.0);
        } else {
            this.police.method_5942().method_6340();
        }

        class_1799 rifle = findRifle();
        if (rifle == null) return;

        // Tick down the animation hold: switch to the bolt phase partway through,
        // then back to the hold pose. The gameplay cooldown lives separately in
        // shotCooldown.
        if (this.animHold > 0) {
            this.animHold--;
            if (this.animHold == BOLT_HOLD_TICKS) {
                this.setAnimPhase(ANIM_BOLT_OPEN);
            } else if (this.animHold == 0) {
                this.setAnimPhase(ANIM_HOLD);
            }
        }

        // While reloading, the shot cooldown is frozen and nothing is fired.
        if (this.reloadTicks > 0) {
            this.setAnimPhase(ANIM_RELOAD);
            this.reloadTicks--;
            if (this.reloadTicks == 0) {
                // Full reload -> 8 rounds.
                MarleyanRifleItem.setLoadedRounds(rifle, 8);
                this.playSound(ModSounds.RIFLE_FULL_RELOAD, 1.0f);
            }
            return;
        }

        if (MarleyanRifleItem.getLoadedRounds(rifle) <= 0) {
            // Empty magazine: start a full reload.
            this.reloadTicks = RELOAD_TICKS;
            return;
        }

        // No shot/bolt animation running: show the hold pose.
        if (this.animHold == 0) {
            this.setAnimPhase(ANIM_HOLD);
        }

        if (this.shotCooldown > 0) {
            this.shotCooldown--;
            return;
        }

        // The cooldown runs out even while the target is out of range or blocked. The shot then
        // waits for a tick where both checks pass.
        if (distance <= MAX_RANGE && clearShot && shouldShoot()) {
            this.shoot(rifle);
            this.shotCooldown = SHOT_INTERVAL;
        }
    }

    /**
     * Smugglers are only shot while a hit would leave them above
     * CATCH_HEALTH_THRESHOLD. Every other target is always shootable.
     */
    private boolean shouldShoot() {
        // With DAMAGE 7 and a threshold of 2, a smuggler is only shot above 9 health. At 10 the
        // hit leaves 3; at 9 it would leave 2, so the shot is held.
        if (this.target instanceof class_1646 v && v.method_5752().contains("smuggler")) {
            return v.method_6032() - DAMAGE > CATCH_HEALTH_THRESHOLD;
        }
        return true;
    }

    private class_243 aimPoint() {
        // Aims a quarter of the target's height below its eyes. For a 1.8-tall target with eyes at
        // 1.62, that is about 1.17 above the feet.
        return this.target.method_33571().method_1023(0.0, this.target.method_17682() * 0.25, 0.0);
    }

    /**
     * Fire only when no block lies between the police's eyes and the aim point.
     */
    private boolean hasClearShot() {
        if (this.target == null) return false;
        if (!(this.police.method_37908() instanceof class_3218 server)) return false;
        class_3959 ctx = new class_3959(
                this.police.method_33571(), aimPoint(),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                this.police);
        class_3965 hit = server.method_17742(ctx);
        // Any result other than a block hit, a miss included, counts as clear.
        return hit.method_17783() != class_239.class_240.field_1332;
    }

    private void shoot(class_1799 rifle) {
        if (!(this.police.method_37908() instanceof class_3218 server)) return;
        // Uses one round per shot. The tick only reaches shoot with at least one round loaded.
        MarleyanRifleItem.setLoadedRounds(rifle, MarleyanRifleItem.getLoadedRounds(rifle) - 1);

        // Play the shot phase, then hold SHOT_HOLD_TICKS plus BOLT_HOLD_TICKS
        // for the shot and bolt animations.
        this.setAnimPhase(ANIM_SHOOT);
        this.animHold = SHOT_HOLD_TICKS + BOLT_HOLD_TICKS;

        class_243 impact = aimPoint();
        this.target.method_5643(server.method_48963().method_48812(this.police), DAMAGE);
        this.playSound(ModSounds.RIFLE_SHOOT, 1.0f);
        // Small particle burst at the impact point.
        server.method_14199(class_2398.field_11251, impact.field_1352, impact.field_1351, impact.field_1350, 3, 0.05, 0.05, 0.05, 0.01);
        this.playSound(ModSounds.RIFLE_BOLT_RELOAD, 0.7f);
    }

    // Animation phases sent to clients: 0 = none, 1 = hold, 2 = shoot,
    // 3 = bolt, 4 = reload.
    private static final int ANIM_HOLD = 1;
    private static final int ANIM_SHOOT = 2;
    private static final int ANIM_BOLT_OPEN = 3;
    private static final int ANIM_RELOAD = 4;

    private void setAnimPhase(int phase) {
        // Unchanged phases are not re-sent, so the per-tick calls here do not flood clients.
        if (this.animPhase == phase) return;
        this.animPhase = phase;
        if (this.police.method_37908().method_8608()) return; // server-only
        RifleAnimPayload payload = new RifleAnimPayload(this.police.method_5628(), phase);
        // Only players tracking this villager receive the phase.
        for (class_3222 viewer : PlayerLookup.tracking(this.police)) {
            ServerPlayNetworking.send(viewer, payload);
        }
    }

    private void playSound(class_3414 sound, float volume) {
        class_1937 world = this.police.method_37908();
        world.method_43128(null, this.police.method_23317(), this.police.method_23318(), this.police.method_23321(),
                sound, class_3419.field_15251, volume, 1.0f);
    }
}

/*
 * Replaces the target's per-tick hook movement for the local player and cancels the original once
 * velocity is set. Each tick it adjusts rope lengths from the reel and sneak keys, pulls small
 * hooked entities toward the player, and picks an anchor from the latched hooks. It then updates
 * boost level and gas use and builds a velocity from drag, gas thrust, reel force, orbit force and
 * a rope constraint. State lives in the target's per-player maps plus two static jam counters. If
 * physics is disabled, or a mounted player lacks rider hooks, it returns without cancelling and
 * the original runs.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.client.OdmClientState;
import com.zenvavan.mixin.EntityVehicleAccessor;
import com.zenvavan.network.PullEntityPayload;
import com.zenvavan.network.RequestJamPayload;
import com.zenvavan.perk.PerkManager;
import com.zenvavan.util.HookSpeedHelper;
import com.zenvavan.util.IPlayerStats;

import daot.AwakenedPowerClientData;
import daot.BladeAnimationHandler;
import daot.BloodlineClientData;
import daot.DannysAot;
import daot.HookPoint;
import daot.ODMGasHUD;
import daot.ODMSoundManager;
import daot.ODMTickHandler;
import daot.TitanBloodlineClientData;
import daot.network.GasSyncPayload;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin that replaces ODMTickHandler's hook movement.
 *
 * Handles rope reeling and unspooling, gas boosting, orbiting, rope
 * tension and rope jams. Pullable entities caught by a hook are pulled
 * toward the player instead, and the pull is sent to the server via
 * PullEntityPayload.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = ODMTickHandler.class, remap = false)
public abstract class OdmPhysicsMixin {

    /**
     * Per-player state owned by the target class and keyed by player UUID; this code reads and
     * writes the same maps as the original handler, so values carry over between ticks.
     */
    @Shadow private static Map<UUID, Boolean> wasDualHooking;
    @Shadow private static Map<UUID, Long> dualHookStartTime;
    @Shadow private static Map<UUID, Double> boostLevels;
    @Shadow private static Map<UUID, Integer> gasTickCounter;
    @Shadow private static Map<UUID, Boolean> perchingForGas;
    @Shadow private static Map<UUID, class_243> storedMomentum;
    /**
     * Set here only when the boost key is held and the boost level stored on the previous tick
     * exceeds 0.1.
     */
    @Shadow private static boolean currentlyBoosting;

    /**
     * Calls go to the target class's own getters; the base pull and orbit speed getters are also
     * scaled by the perk speed mixin.
     */
    @Shadow private static int getGasTickInterval() { return 0; }
    @Shadow private static int getGasConsumptionNormal() { return 0; }
    @Shadow private static int getGasConsumptionBoost() { return 0; }
    @Shadow private static double getBasePullSpeed() { return 0.0; }
    @Shadow private static double getBaseOrbitSpeed() { return 0.0; }
    @Shadow private static double getDualHookOrbitMultiplier() { return 0.0; }
    @Shadow private static double getBoostPullMultiplier() { return 0.0; }
    @Shadow private static double getBoostOrbitMultiplier() { return 0.0; }
    @Shadow private static double getBoostRampRate() { return 0.0; }
    @Shadow private static double getBoostDecayRate() { return 0.0; }
    @Shadow private static double getMaxHookDistance() { return 0.0; }
    @Shadow private static float getODMPitch(class_1657 player) { return 0f; }
    @Shadow private static void forceRetractHooks(class_746 player,
                                                  HookPoint leftHook, HookPoint rightHook) {}
    @Shadow private static void spawnBoostParticles(class_746 player) {}

    /**
     * Counts consecutive stuck ticks toward the next jam sound; it is static, so one counter
     * serves every call rather than one per player.
     */
    @Unique private static int maxon$stuckTicks = 0;
    /**
     * Jam sounds played in the current stuck episode; reaching three triggers the jam request and
     * hook release.
     */
    @Unique private static int maxon$jamSoundsPlayed = 0;

    @Inject(method = "applyHookMovement", at = @At("HEAD"), cancellable = true, remap = false)
    private static void maxon$applyHookMovement(
            class_746 player, HookPoint leftHook, HookPoint rightHook, CallbackInfo ci) {
        // Set before the config check, so it records every call even when the original handler is
        // left to run.
        OdmClientState.lastHookTime = System.currentTimeMillis();
        // Returning without cancelling lets the original applyHookMovement run unchanged.
        if (!MaxonConfig.get().enableOdmPhysics) return;

        class_310 mc = class_310.method_1551();

        class_1297 realVehicle = ((EntityVehicleAccessor) (Object) player).maxon$getVehicleField();
        // When the vehicle is a class_1496, the original runs if the player lacks rider hooks.
        // With rider hooks the ropes are only limited and no velocity is applied.
        if (realVehicle instanceof class_1496) {
            if (!((IPlayerStats) player).hasRiderHooks()) return;

            class_243 pos = player.method_19538();
            double maxDist = getMaxHookDistance();
            // A rope may be at most 2 blocks longer than the current distance, capped by the
            // maximum: distance 12 with maximum 30 gives 14.
            if (leftHook.active)
                leftHook.maxRopeLength = Math.min(maxDist, pos.method_1022(leftHook.position) + 2.0);
            if (rightHook.active)
                rightHook.maxRopeLength = Math.min(maxDist, pos.method_1022(rightHook.position) + 2.0);

            ci.cancel();
            return;
        }

        // ── ROPE REEL / UNSPOOL ───────────────────────────────────────────
        boolean isReeling  = mc.field_1690.field_1894.method_1434();
        boolean isSneaking = mc.field_1690.field_1832.method_1434();

        // Reeling takes precedence over sneaking. Reeling shortens ropes by odmReelSpeed per tick
        // down to 1.5, so 5.0 with speed 0.4 becomes 4.6. Sneaking lengthens them up to the
        // maximum hook distance.
        if (isReeling) {
            double spool = MaxonConfig.get().odmReelSpeed;
            if (leftHook.active)  leftHook.maxRopeLength  = Math.max(1.5, leftHook.maxRopeLength  - spool);
            if (rightHook.active) rightHook.maxRopeLength = Math.max(1.5, rightHook.maxRopeLength - spool);
        } else if (isSneaking) {
            double unspool = MaxonConfig.get().odmUnspoolSpeed;
            double maxDist = getMaxHookDistance();
            if (leftHook.active)  leftHook.maxRopeLength  = Math.min(maxDist, leftHook.maxRopeLength  + unspool);
            if (rightHook.active) rightHook.maxRopeLength = Math.min(maxDist, rightHook.maxRopeLength + unspool);
        }

        // ── ENTITY PULL ───────────────────────────────────────────────────
        maxon$pullEntity(player, leftHook);
        // Each hook is handled on its own; a hook holding a pullable entity moves that entity and
        // is not used as an anchor below.
        maxon$pullEntity(player, rightHook);

        // ── NORMAL HOOK MOVEMENT ──────────────────────────────────────────
        boolean leftLatched  = maxon$isLatched(leftHook);
        boolean rightLatched = maxon$isLatched(rightHook);

        // A latched hook anchors the player only if it holds no pullable entity; a null
        // hookedEntity is rejected by isPullable, so such a hook anchors.
        boolean leftPulls  = leftLatched  && !maxon$isPullable(leftHook.hookedEntity,  player);
        boolean rightPulls = rightLatched && !maxon$isPullable(rightHook.hookedEntity, player);

        class_243  targetPos  = null;
        boolean bothHooks = false;

        if (leftPulls && rightPulls) {
            // With two anchors the target is their midpoint: (0,10,0) and (4,10,0) give (2,10,0).
            targetPos = leftHook.position.method_1019(rightHook.position).method_1021(0.5);
            bothHooks = true;
        } else if (leftPulls) {
            targetPos = leftHook.position;
        } else if (rightPulls) {
            targetPos = rightHook.position;
        }

        // With no anchor the dual-hook state is cleared and the original is still cancelled, so
        // the player's velocity is not changed this tick.
        if (targetPos == null) {
            wasDualHooking.put(player.method_5667(), false);
            dualHookStartTime.remove(player.method_5667());
            ci.cancel();
            return;
        }

        wasDualHooking.put(player.method_5667(), bothHooks);

        class_243 playerPos = player.method_19538();
        // Unit vector from player to anchor; it drives the reel force, the orbit axis and the
        // fixed 0.05 pull.
        class_243 direction = targetPos.method_1020(playerPos).method_1029();

        boolean isGasBoosting = mc.field_1690.field_1903.method_1434();
        BladeAnimationHandler.setBoosting(isGasBoosting);
        // Uses the boost level stored on the previous tick, before the update below.
        currentlyBoosting = isGasBoosting
                && boostLevels.getOrDefault(player.method_5667(), 0.0) > 0.1;

        boolean pressingA  = mc.field_1690.field_1913.method_1434();
        boolean pressingD  = mc.field_1690.field_1849.method_1434();
        boolean isOrbiting = pressingA || pressingD;

        // ── JAM STATE MACHINE ─────────────────────────────────────────────
        class_243 currentVel = player.method_18798();
        double distToTarget = playerPos.method_1022(targetPos);

        double reelPullForce = 0.0;
        if (isReeling) {
            // Beyond 2.5 blocks reeling adds odmReelPullForce toward the anchor. Closer in, unless
            // slingshot is allowed, the carried velocity is cut to 40%.
            if (distToTarget > 2.5) {
                reelPullForce = MaxonConfig.get().odmReelPullForce;
            } else if (!MaxonConfig.get().odmAllowSlingshot) {
                currentVel = currentVel.method_1021(0.4);
            }
            // The jam check sees the velocity after any cut above.
            maxon$trackJam(player, leftHook, rightHook, distToTarget, currentVel);
        } else {
            // Releasing the reel key ends any stuck episode.
            maxon$stuckTicks = 0;
            maxon$jamSoundsPlayed = 0;
        }

        // ── GAS BOOST LEVEL ───────────────────────────────────────────────
        double boost = boostLevels.getOrDefault(player.method_5667(), 0.0);
        // Boost ramps up while held and decays otherwise, clamped to 0..1: 0.9 with ramp rate 0.2
        // becomes 1.0, not 1.1.
        boost = isGasBoosting
                ? Math.min(1.0,  boost + getBoostRampRate())
                : Math.max(0.0,  boost - getBoostDecayRate());
        boostLevels.put(player.method_5667(), boost);

        boolean isAckerman      = BloodlineClientData.isAckerman();
        boolean ogreShifter     = player.method_5752().contains("ogre_shifter");
        boolean titanBloodline  = TitanBloodlineClientData.isActive();
        class_1799 odmGear      = player.method_6118(class_1304.field_6172);

        int tickCount    = gasTickCounter.getOrDefault(player.method_5667(), 0) + 1;
        // Titan bloodline is checked first, so a player with both gets the ×5 interval; a base
        // interval of 4 ticks becomes 20.
        int gasInterval  = titanBloodline ? getGasTickInterval() * 5
                         : ogreShifter    ? getGasTickInterval() * 3
                         : getGasTickInterval();

        // A player who is not boosting, orbiting or reeling counts as perching.
        boolean consumesGas = isGasBoosting || isOrbiting || isReeling;
        perchingForGas.put(player.method_5667(), !consumesGas);

        // Idle ticks reset the counter, so gas is next spent a full interval after input resumes.
        if (!consumesGas) {
            tickCount = 0;
        } else if (tickCount >= gasInterval) {
            tickCount = 0;

            int baseGas = 0;
            // When boosting too, the boost cost replaces the reel or orbit cost rather than adding
            // to it.
            if (isReeling || isOrbiting)
                baseGas = (int)(getGasConsumptionNormal() * MaxonConfig.get().odmGasMultiplierReel);
            if (isGasBoosting)
                baseGas = (int)(getGasConsumptionBoost() * MaxonConfig.get().odmGasMultiplierBoost);

            // Ackerman players spend 15% more, rounded up: 10 becomes 12 because 11.5 is ceiled.
            int gasToConsume = isAckerman ? (int) Math.ceil(baseGas * 1.15) : baseGas;

            // Gas economy perk
            double economy = PerkManager.gasEconomy(player);
            if (economy > 0.0) {
                // The economy fraction lowers the cost but never below 1: 12 with 0.25 gives 9,
                // and 2 with 0.9 gives 1 rather than 0.
                gasToConsume = (int) Math.max(1, Math.round(gasToConsume * (1.0 - economy)));
            }

            DannysAot.consumeGasFromGear(odmGear, gasToConsume, player);
            // The remaining gas is read after consumption and sent to the server.
            ClientPlayNetworking.send(new GasSyncPayload(DannysAot.getGasFromGear(odmGear)));

            odmGear.method_7970(1, player, class_1304.field_6172);

            // Running dry retracts both hooks, zeroes boost and cancels before any velocity is
            // set; the tick counter is not stored on this path.
            if (!DannysAot.gearHasGas(odmGear, player)) {
                ODMGasHUD.showOutOfGas();
                forceRetractHooks(player, leftHook, rightHook);
                boostLevels.put(player.method_5667(), 0.0);
                ci.cancel();
                return;
            }
        }
        gasTickCounter.put(player.method_5667(), tickCount);

        // ── MOVEMENT SPEEDS ───────────────────────────────────────────────
        class_243 lookVec = player.method_5720();

        double gasSpeed = 0.0;
        if (isGasBoosting) {
            // Gas thrust acts along the look direction at 1.5× base pull speed, then boost,
            // Ackerman, APG gear and titan factors multiply in. Base 0.1 with boost 1.0 and
            // multiplier 2.0 gives 0.15 × 2.0 = 0.3.
            gasSpeed = getBasePullSpeed() * 1.5;
            if (boost > 0.01) gasSpeed *= 1.0 + (getBoostPullMultiplier() - 1.0) * boost;
            if (isAckerman   && boost > 0.01)
                gasSpeed *= 1.0 + (AwakenedPowerClientData.isActive() ? 0.30 : 0.20) * boost;
            if (DannysAot.isAPG(odmGear.method_7909()) && boost > 0.01)
                gasSpeed *= 1.20;
            if (titanBloodline)
                gasSpeed *= 2.00;
        }

        double orbitSpeed = getBaseOrbitSpeed();
        // With both hooks, orbiting uses a fixed 1.5× instead of the dual-hook multiplier. Boost
        // scaling needs only a level above 0.01, not the key, so orbit stays faster while boost
        // decays.
        if (bothHooks && isOrbiting) orbitSpeed *= 1.5;
        else if (bothHooks)          orbitSpeed *= getDualHookOrbitMultiplier();
        if (boost > 0.01)            orbitSpeed *= 1.0 + (getBoostOrbitMultiplier() - 1.0) * boost;
        if (isGasBoosting && isAckerman    && boost > 0.01)
            orbitSpeed *= 1.0 + (AwakenedPowerClientData.isActive() ? 0.30 : 0.20) * boost;
        if (isGasBoosting && DannysAot.isAPG(odmGear.method_7909()) && boost > 0.01)
            orbitSpeed *= 1.20;
        if (isGasBoosting && titanBloodline)
            orbitSpeed *= 2.00;

        class_243 orbitForce = class_243.field_1353;
        if (isOrbiting) {
            // The sideways axis is the cross product of direction and world up. When direction is
            // nearly vertical that product is near zero, so the x axis is used. D gives positive
            // speed and A negative; D wins if both are held.
            class_243 right = direction.method_1036(new class_243(0, 1, 0)).method_1029();
            if (right.method_1027() < 0.01)
                right = direction.method_1036(new class_243(1, 0, 0)).method_1029();
            orbitForce = right.method_1021(pressingD ? orbitSpeed : -orbitSpeed);
        }

        // Carried velocity loses 2% per tick before thrust, reel force, orbit force and a fixed
        // 0.05 pull toward the anchor are added.
        class_243 newVelocity = currentVel.method_1021(0.98)
                .method_1019(lookVec.method_1021(gasSpeed))
                .method_1019(direction.method_1021(reelPullForce))
                .method_1019(orbitForce)
                .method_1019(direction.method_1021(0.05));

        // Sneaking also pushes down by 0.1 per tick.
        if (isSneaking) newVelocity = newVelocity.method_1031(0, -0.1, 0);

        if (isReeling && !isGasBoosting) {
            // Reeling without boost is limited to odmMaxSpeedReelOnly; direction is kept and only
            // length is scaled, so length 2.0 with cap 1.5 becomes 1.5.
            double cap = MaxonConfig.get().odmMaxSpeedReelOnly;
            if (newVelocity.method_1033() > cap)
                newVelocity = newVelocity.method_1029().method_1021(cap);
        }

        // Rope tension runs after the speed cap, so its correction can push speed above the cap.
        newVelocity = maxon$applyRopeTension(
                playerPos, targetPos, newVelocity, currentVel, lookVec,
                leftHook, rightHook, bothHooks);

        double speed = newVelocity.method_1033();
        // A slow airborne player with no input has vertical velocity scaled by 0.3 + 0.7 × (speed
        // / 0.3): 0.65 at speed 0.15, 0.3 at rest, nearing 1 as speed nears 0.3.
        if (!player.method_24828() && !isGasBoosting && !isOrbiting && !isSneaking
                && !isReeling && speed < 0.3) {
            double damp = 0.3 + 0.7 * (speed / 0.3);
            newVelocity = new class_243(newVelocity.field_1352, newVelocity.field_1351 * damp, newVelocity.field_1350);
        }

        // Stored so the shared momentum map matches the velocity just applied.
        storedMomentum.put(player.method_5667(), newVelocity);
        player.method_18799(newVelocity);

        maxon$effects(player, playerPos, newVelocity, isGasBoosting, boost);

        ci.cancel();
    }

    // ── Rope tension — keep horizontal momentum when swinging down ───────
    @Unique
    private static class_243 maxon$applyRopeTension(
            class_243 playerPos, class_243 targetPos, class_243 newVelocity, class_243 currentVel,
            class_243 lookVec, HookPoint leftHook, HookPoint rightHook, boolean bothHooks) {

        // With both hooks, the rope is the average of the two lengths. Otherwise the rope of the
        // hook that is the target is used.
        double maxRope = bothHooks
                ? ((leftHook.maxRopeLength + rightHook.maxRopeLength) / 2.0)
                : (targetPos == leftHook.position ? leftHook.maxRopeLength : rightHook.maxRopeLength);

        // Predicts the next position from the new velocity; while it stays within the rope,
        // velocity is returned unchanged.
        class_243 nextPos       = playerPos.method_1019(newVelocity);
        class_243 toHookNext    = targetPos.method_1020(nextPos);
        double nextDist         = toHookNext.method_1033();

        if (nextDist <= maxRope) return newVelocity;

        class_243 pullDirection = toHookNext.method_1029();
        class_243 outward       = pullDirection.method_1021(-1.0);
        // Component of velocity pointing away from the anchor.
        double outwardSpeed     = newVelocity.method_1026(outward);

        // Only outward motion is removed, so moving sideways or toward the anchor is untouched.
        if (outwardSpeed > 0) {
            newVelocity = newVelocity.method_1020(outward.method_1021(outwardSpeed));
            // When falling with the anchor above, 85% of the removed outward speed is redirected
            // horizontally along the look direction, or along current horizontal velocity when
            // looking nearly straight up or down; 0.4 removed gives 0.34.
            if (currentVel.field_1351 < 0.0 && targetPos.field_1351 > playerPos.field_1351) {
                class_243 horizontal = new class_243(lookVec.field_1352, 0, lookVec.field_1350).method_1029();
                if (horizontal.method_1027() < 0.01) {
                    horizontal = new class_243(newVelocity.field_1352, 0, newVelocity.field_1350).method_1029();
                }
                newVelocity = newVelocity.method_1019(horizontal.method_1021(outwardSpeed * 0.85));
            }
        }

        // Spring term toward the anchor of 0.4 per block of overshoot: next distance 12 with rope
        // 10 adds 0.8.
        newVelocity = newVelocity.method_1019(pullDirection.method_1021((nextDist - maxRope) * 0.4));
        return newVelocity;
    }

    // ── Helper: is this hook in a final latched, non-flying state? ────────
    // A hook counts as latched once it is active, neither retracting nor
    // extending, and its computed flight time has elapsed.
    @Unique
    private static boolean maxon$isLatched(HookPoint hook) {
        if (hook == null || !hook.active || hook.isRetracting) return false;
        if (hook.isExtending) return false;
        return !maxon$stillFlying(hook);
    }

    @Unique
    private static boolean maxon$stillFlying(HookPoint hook) {
        // Without advanced mechanics, or without both positions, a hook counts as landed at once.
        if (!MaxonConfig.get().enableAdvancedHookMechanics) return false;
        if (hook.startPosition == null || hook.position == null) return false;
        double distance = hook.startPosition.method_1022(hook.position);
        // Flight lasts as long as HookSpeedHelper gives for the start-to-hit distance, counted
        // from shootTime.
        double flightTimeMs = HookSpeedHelper.flightDurationMs(distance);
        return (System.currentTimeMillis() - hook.shootTime) < flightTimeMs;
    }

    // ── Helper: can we pull this target? Any entity except the player,
    // bosses, titans and large ones.
    @Unique
    private static boolean maxon$isPullable(class_1297 entity, class_746 player) {
        if (entity == null) return false;
        // A matching network id means the hooked entity is the player itself.
        if (entity.method_5628() == player.method_5628()) return false;

        // Exclude bosses — wither, ender dragon — and titans.
        String className = entity.getClass().getSimpleName().toLowerCase();
        // These are substring matches on the lower-cased simple class name, so any class whose
        // name contains one of these words is excluded.
        if (className.contains("titan") || className.contains("dragon")
                || className.contains("wither") || className.contains("boss")) {
            return false;
        }

        // Connie's father is never pulled.
        if (entity.method_5864().method_5882().contains("connie_father")) return false;

        // Size limit: width at most 2.0 and height at most 3.5.
        return entity.method_17681() <= 2.0f && entity.method_17682() <= 3.5f;
    }

    // ── Entity pull — core retraction physics ─────────────────────────────
    @Unique
    private static void maxon$pullEntity(class_746 player, HookPoint hook) {
        if (hook == null || !hook.active) return;
        if (!maxon$isPullable(hook.hookedEntity, player)) return;

        class_1297 target = hook.hookedEntity;
        // Distance is measured from 1 block above the player's feet to the entity's vertical
        // middle.
        class_243 playerCenter = player.method_19538().method_1031(0, 1.0, 0);
        class_243 targetCenter = target.method_19538().method_1031(0, target.method_17682() / 2.0, 0);

        double dist = playerCenter.method_1022(targetCenter);

        // A rope shorter than 2.0 is raised on the hook itself, so the change persists into later
        // ticks and the player's rope check.
        if (hook.maxRopeLength < 2.0) hook.maxRopeLength = 2.0;

        // Slack rope applies no force.
        if (dist <= hook.maxRopeLength) return;

        double stretch = dist - hook.maxRopeLength;
        class_243 toPlayer = playerCenter.method_1020(targetCenter).method_1029();
        class_243 currentVel = target.method_18798();
        class_243 finalForce;

        boolean isReeling = class_310.method_1551().field_1690.field_1894.method_1434();
        if (isReeling) {
            // Reeling force grows with stretch and caps at 1.2: stretch 2 gives 0.75, while
            // stretch 5 would give 1.35 and is capped. A quarter of the entity's velocity is also
            // removed.
            double forceMag = Math.min(1.2, (stretch * 0.2) + 0.35);
            finalForce = currentVel.method_1021(-0.25).method_1019(toPlayer.method_1021(forceMag));
        } else {
            // Without reeling the rope only stops outward motion and adds 0.05 per block of
            // stretch, up to 0.15; a result with squared length of 0.001 or less is neither
            // applied nor sent.
            class_243 outward = toPlayer.method_1021(-1.0);
            double outwardSpeed = currentVel.method_1026(outward);
            finalForce = class_243.field_1353;
            if (outwardSpeed > 0) {
                finalForce = finalForce.method_1019(outward.method_1021(-outwardSpeed));
            }
            finalForce = finalForce.method_1019(toPlayer.method_1021(Math.min(0.15, stretch * 0.05)));
            if (finalForce.method_1027() <= 0.001) return;
        }

        // The force is applied to the entity locally, and the same force is sent to the server
        // with the entity's id.
        target.method_18799(currentVel.method_1019(finalForce));

        ClientPlayNetworking.send(
                new PullEntityPayload(target.method_5628(), finalForce));
    }

    // ── Rope jam state machine ─────────────────────────────────────────────
    @Unique
    private static void maxon$trackJam(
            class_746 player, HookPoint leftHook, HookPoint rightHook,
            double distToTarget, class_243 currentVel) {

        // Stuck means more than 2.5 blocks from the anchor while moving slower than 0.15 per tick.
        boolean isStuck = (distToTarget > 2.5) && (currentVel.method_1033() < 0.15);
        if (!isStuck) {
            maxon$stuckTicks = 0;
            maxon$jamSoundsPlayed = 0;
            return;
        }

        // Every 10 consecutive stuck ticks plays one sound; the third sound, after 30 ticks, asks
        // the server for a jam and releases any active hooks.
        if (++maxon$stuckTicks < 10) return;
        maxon$stuckTicks = 0;
        maxon$jamSoundsPlayed++;

        player.method_37908().method_8486(
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15145, class_3419.field_15248, 1.0f, 0.8f, false);

        if (maxon$jamSoundsPlayed >= 3) {
            ClientPlayNetworking.send(new RequestJamPayload());
            if (leftHook.active)  leftHook.release();
            if (rightHook.active) rightHook.release();
            maxon$jamSoundsPlayed = 0;
        }
    }

    // ── Effects — ground particles, flight sounds and boost particles ─────
    @Unique
    private static void maxon$effects(
            class_746 player, class_243 playerPos, class_243 velocity,
            boolean isGasBoosting, double boost) {

        double horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352
                + velocity.field_1350 * velocity.field_1350);
        // Ground skid: above 0.4 horizontal speed, three particles spawn within 0.25 of the feet
        // on each axis, thrown back against motion at half speed.
        if (player.method_24828() && horizontalSpeed > 0.4) {
            for (int i = 0; i < 3; i++) {
                double offsetX = (player.method_59922().method_43058() - 0.5) * 0.5;
                double offsetZ = (player.method_59922().method_43058() - 0.5) * 0.5;
                player.method_37908().method_8406(
                        class_2398.field_11239,
                        playerPos.field_1352 + offsetX, playerPos.field_1351, playerPos.field_1350 + offsetZ,
                        -velocity.field_1352 * 0.5, 0.1, -velocity.field_1350 * 0.5);
            }
            // The skid sound plays when field_6012 is a multiple of 3, at a random pitch from 0.8
            // to 1.2.
            if (player.field_6012 % 3 == 0) {
                float pitch = 0.8f + player.method_59922().method_43057() * 0.4f;
                player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_16865, class_3419.field_15248, 0.5f, pitch, false);
            }
        }

        float odmPitch = getODMPitch(player);

        // The flight sound runs while airborne and stops on the ground.
        if (!player.method_24828()) {
            ODMSoundManager.playFlightSound(player, odmPitch);
        } else {
            ODMSoundManager.stopFlightSound(player);
        }

        // Boost sound and particles need a level above 0.1, not just the key held.
        if (isGasBoosting && boost > 0.1) {
            ODMSoundManager.playGasBoostSound(player, odmPitch);
            spawnBoostParticles(player);
        } else {
            ODMSoundManager.stopGasBoostSound(player);
        }
    }
}

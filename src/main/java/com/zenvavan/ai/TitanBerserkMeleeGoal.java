/*
 * Runs a boss mob that carries the berserk_boss tag as an AI goal holding the movement and look
 * controls. The start check keeps or picks a live target within 64 blocks. That is the nearest
 * player who is not in creative or spectator and not excused by a berserk_owner_ tag, or another
 * entity whose class name holds Titan or ConnieFather. Each tick then does one of four things:
 * freezes the mob while it is defeated, incapacitated, blinded or busy with an ability; wanders
 * when nothing can be targeted; chases; or attacks. Abilities on the concrete titan class are
 * called by reflection, and missing methods are swallowed by empty catches. Counters kept across
 * ticks (attackTimer, stuckTicks, grabCooldown) pace attacks and unsticking.
 */
package com.zenvavan.ai;

import daot.ShifterTitan;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class TitanBerserkMeleeGoal extends class_1352 {
    private final class_1588 titan;
    /**
     * Ticks until the next attack may fire. An attack can start only at zero or below. It counts
     * down only at the end of the chase/attack path of the tick, so early returns pause it.
     */
    private int attackTimer = 0;
    /**
     * Consecutive ticks with almost no horizontal movement. The wander path and the chase path
     * share this counter.
     */
    private int stuckTicks = 0;
    /**
     * Position sampled on the previous movement tick, used to measure how far the mob has moved
     * since then.
     */
    private double lastX, lastZ;
    /**
     * Horizontal distance to the target on the previous chase tick; -1 means there is no sample
     * yet.
     */
    private double lastTargetDist = -1;
    /**
     * Starts at 400, so a freshly built goal cannot grab for its first 400 ticks. The start method
     * never resets it.
     */
    private int grabCooldown = 400;
    /**
     * Caps the beast roar at two uses for the life of this goal object.
     */
    private int beastRoarCount = 0;
    /**
     * One-shot flag, so the female desperation phase can fire only once per goal object, even
     * across restarts.
     */
    private boolean femaleDesperationUsed = false;
    /**
     * Ticks left in the desperation phase; while it is above zero the mob stands still and heals.
     */
    private int femaleDesperationTimer = 0;

    /**
     * Ticks before a new wander destination is picked; zero or below forces a re-pick on the next
     * wander tick.
     */
    private int wanderTimer = 0;
    private double wanderX, wanderZ;
    /**
     * Ticks spent in the defeated state. The mob is removed once this passes 150.
     */
    private int deathTimer = 0;
    /**
     * Makes sure the fallback nape-hardening toggle is called at most once, because calling it
     * again would flip it back.
     */
    private boolean napeHardeningToggled = false;

    public TitanBerserkMeleeGoal(class_1588 titan) {
        this.titan = titan;
        // Claims the two control flags so that other goals needing the same controls are held off
        // while this one runs.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Only mobs that carry the berserk_boss command tag ever run this goal.
        if (!titan.method_5752().contains("berserk_boss")) return false;
        // A mob with no health or that is dead never starts.
        if (titan.method_6032() <= 0 || titan.method_29504()) return false;

        // An incapacitated shifter still counts as active, so the tick method can keep it frozen.
        if (titan instanceof ShifterTitan shifter && shifter.isIncapacitated()) {
            return true;
        }

        class_1309 currentTarget = titan.method_5968();
        // For example, class FemaleTitanEntity gives FemaleTitan. Any entity whose class name
        // contains this is treated as the mob's own kind and never attacked.
        String myBaseName = titan.getClass().getSimpleName().replace("Entity", "");

        if (currentTarget != null && currentTarget.method_5805()) {
            if (currentTarget instanceof class_1657 player) {
                // A player is spared while the mob carries the tag berserk_owner_ followed by that
                // player's UUID.
                String ownerTag = "berserk_owner_" + player.method_5667().toString();
                // The current target is kept only if it is not a passenger of the mob, not
                // owner-tagged, and not in creative or spectator. Otherwise it is cleared and a
                // fresh search runs below.
                if (!titan.method_5626(player) && !titan.method_5752().contains(ownerTag)) {
                    if (!player.method_7337() && !player.method_7325()) return true;
                }
                titan.method_5980(null);
            } else {
                String targetName = currentTarget.getClass().getSimpleName();
                // A non-player target is dropped if its class name marks it as the mob's own kind
                // or a body-part or helper entity, or if it is riding the mob or being ridden by
                // it.
                if (!targetName.contains(myBaseName) && !targetName.contains("Nape") && !targetName.contains("Eye") &&
                        !targetName.contains("Grab") && !targetName.contains("Hand") && !targetName.contains("Leg") &&
                        !targetName.contains("Dummy") && !titan.method_5626(currentTarget) && currentTarget.method_5854() != titan) {
                    return true;
                }
                titan.method_5980(null);
            }
        }

        // The search box is the mob's bounding box grown by 64 blocks on every side, so a large
        // mob searches further from its centre.
        class_238 searchBox = titan.method_5829().method_1014(64.0D);
        List<class_1309> potentialTargets = titan.method_37908().method_8390(class_1309.class, searchBox, entity -> {
            if (entity == titan || !entity.method_5805() || titan.method_5626(entity)) return false;
            if (entity.method_5854() == titan) return false;

            String name = entity.getClass().getSimpleName();
            if (name.contains(myBaseName)) return false;
            // Skip body-part and helper entities
            if (name.contains("Nape") || name.contains("Eye") || name.contains("Grab") || name.contains("Hand") || name.contains("Leg") || name.contains("Dummy")) return false;

            if (entity instanceof class_1657 otherPlayer) {
                String otherOwnerTag = "berserk_owner_" + otherPlayer.method_5667().toString();
                return !otherPlayer.method_7337() && !otherPlayer.method_7325() && !titan.method_5626(otherPlayer) && !titan.method_5752().contains(otherOwnerTag);
            }
            // Any other living entity qualifies only through its class name, so ordinary animals
            // and monsters are ignored.
            return name.contains("Titan") || name.contains("ConnieFather");
        });

        if (!potentialTargets.isEmpty()) {
            // Picks the candidate with the smallest squared distance; the square root is not
            // needed just to compare.
            class_1309 closest = potentialTargets.stream().min((a, b) ->
                    Double.compare(titan.method_5858(a), titan.method_5858(b))).orElse(null);
            if (closest != null) {
                // This check sets the target itself as a side effect, so the tick method already
                // finds a target when the goal starts.
                titan.method_5980(closest);
                return true;
            }
        }
        return false;
    }

    /**
     * Continue-check. It tries the full target check first. Failing that, it keeps the goal alive
     * for any living berserk_boss mob, which is why the tick method has to handle a null target.
     */
    @Override
    public boolean method_6266() {
        // Keeps running without a target so the tick can wander or hold a defeated body.
        return method_6264() || (titan.method_5752().contains("berserk_boss") && titan.method_6032() > 0 && !titan.method_29504());
    }

    /**
     * Resets only the per-run movement and timing state. grabCooldown, beastRoarCount and the
     * desperation flags carry over when the goal restarts.
     */
    @Override
    public void method_6269() {
        this.lastX = titan.method_23317();
        this.lastZ = titan.method_23321();
        this.stuckTicks = 0;
        this.attackTimer = 0;
        this.lastTargetDist = -1;
        this.wanderTimer = 0;
        this.deathTimer = 0;
    }

    @Override
    public void method_6270() {
        // Horizontal velocity is zeroed and vertical velocity is kept, so a mob in the air still
        // falls.
        titan.method_18800(0, titan.method_18798().field_1351, 0);
        titan.method_5728(false);
        titan.method_5980(null);
        // Any nape-protecting pose is released, if the class has one.
        try { titan.getClass().getMethod("setProtecting", boolean.class).invoke(titan, false); } catch (Exception e) {}
    }

    @Override
    public void method_6268() {
        // Runs before any early return, so the grab cooldown counts down even while the mob is
        // frozen or wandering.
        if (this.grabCooldown > 0) this.grabCooldown--;

        try {
            boolean isFalling = false;
            boolean isDefeated = false;
            try {
                // These are looked up by name. A class without isFalling or isDefeated leaves the
                // flag false.
                Method getIsFalling = titan.getClass().getMethod("isFalling");
                isFalling = (boolean) getIsFalling.invoke(titan);
            } catch (Exception e) {}

            try {
                Method getIsDefeated = titan.getClass().getMethod("isDefeated");
                isDefeated = (boolean) getIsDefeated.invoke(titan);
            } catch (Exception e) {}

            if (isFalling || isDefeated || titan.method_29504() || titan.method_6032() <= 0) {
                titan.method_18800(0, titan.method_18798().field_1351, 0);
                titan.method_5728(false);
                titan.method_5980(null);
                // Navigation is stopped as well, so path following does not push the mob again
                // while it is down.
                titan.method_5942().method_6340();

                titan.method_18800(0, titan.method_18798().field_1351, 0);
                titan.method_5728(false);

                // Remove the body after it has lain defeated for a while
                deathTimer++;
                // deathTimer is raised before this test. The body is therefore removed on the
                // 151st defeated tick, about 7.5 seconds at 20 ticks per second.
                if (deathTimer > 150) {
                    titan.method_31472();
                }
                return;
            }
        } catch (Exception e) {}

        // An incapacitated shifter is held still each tick. deathTimer is reset, so incapacitated
        // time never counts toward removal.
        if (titan instanceof ShifterTitan shifter && shifter.isIncapacitated()) {
            titan.method_18800(0, titan.method_18798().field_1351, 0);
            titan.method_5728(false);
            titan.method_5980(null);
            titan.method_5942().method_6340();

            titan.method_18800(0, titan.method_18798().field_1351, 0);
            titan.method_5728(false);

            try { titan.getClass().getMethod("setProtecting", boolean.class).invoke(titan, false); } catch (Exception e) {}
            deathTimer = 0;
            return;
        }

        try {
            // While blinded the mob neither moves nor acts. attackTimer is not decremented, so
            // attacks are paused rather than charged.
            java.lang.reflect.Method isBlindedMethod = titan.getClass().getMethod("isBlinded");
            if ((Boolean) isBlindedMethod.invoke(titan)) {
                titan.method_5728(false);
                titan.method_18800(0, titan.method_18798().field_1351, 0);
                return;
            }
        } catch (Exception e) {}

        class_1309 target = titan.method_5968();
        String myBaseName = titan.getClass().getSimpleName().replace("Entity", "");

        // The current target is re-checked with the same rules as the start check, because a
        // player may have changed game mode or gained an owner tag since then.
        if (target != null) {
            if (!target.method_5805()) { titan.method_5980(null); target = null; }
            else if (target instanceof class_1657 player) {
                String ownerTag = "berserk_owner_" + player.method_5667().toString();
                if (titan.method_5626(player) || titan.method_5752().contains(ownerTag) || player.method_7337() || player.method_7325()) {
                    titan.method_5980(null);
                    target = null;
                }
            } else {
                String targetName = target.getClass().getSimpleName();
                if (targetName.contains(myBaseName) || targetName.contains("Nape") || targetName.contains("Eye") ||
                        targetName.contains("Grab") || targetName.contains("Hand") || targetName.contains("Leg") ||
                        targetName.contains("Dummy") || titan.method_5626(target) || target.method_5854() == titan) {
                    titan.method_5980(null);
                    target = null;
                }
            }
        }

        // With no valid target, the mob first searches again. A hit sets the target and returns,
        // and the chase begins on the next tick.
        if (target == null) {
            titan.method_5728(false);
            class_238 searchBox = titan.method_5829().method_1014(64.0D);
            List<class_1309> potentialTargets = titan.method_37908().method_8390(class_1309.class, searchBox, entity -> {
                if (entity == titan || !entity.method_5805() || titan.method_5626(entity)) return false;
                if (entity.method_5854() == titan) return false;
                String name = entity.getClass().getSimpleName();
                if (name.contains(myBaseName)) return false;
                if (name.contains("Nape") || name.contains("Eye") || name.contains("Grab") || name.contains("Hand") || name.contains("Leg") || name.contains("Dummy")) return false;
                if (entity instanceof class_1657 otherPlayer) {
                    String otherOwnerTag = "berserk_owner_" + otherPlayer.method_5667().toString();
                    return !otherPlayer.method_7337() && !otherPlayer.method_7325() && !titan.method_5626(otherPlayer) && !titan.method_5752().contains(otherOwnerTag);
                }
                return name.contains("Titan") || name.contains("ConnieFather");
            });

            if (!potentialTargets.isEmpty()) {
                class_1309 closest = potentialTargets.stream().min((a, b) ->
                        Double.compare(titan.method_5858(a), titan.method_5858(b))).orElse(null);
                if (closest != null) {
                    titan.method_5980(closest);
                    return;
                }
            }

            // No target nearby: head towards the nearest player or a random point
            if (wanderTimer <= 0) {
                class_1657 globalPlayer = titan.method_37908().method_18460(titan, 300.0);
                if (globalPlayer != null && !globalPlayer.method_7337() && !globalPlayer.method_7325()) {
                    this.wanderX = globalPlayer.method_23317();
                    this.wanderZ = globalPlayer.method_23321();
                } else {
                    this.wanderX = titan.method_23317() + (titan.method_59922().method_43058() - 0.5) * 100.0;
                    this.wanderZ = titan.method_23321() + (titan.method_59922().method_43058() - 0.5) * 100.0;
                }
                // The destination is held for 100 to 199 ticks, then re-picked; with a player,
                // that tracks their movement coarsely.
                this.wanderTimer = 100 + titan.method_59922().method_43048(100);
            }
            wanderTimer--;

            double dx = wanderX - titan.method_23317();
            double dz = wanderZ - titan.method_23321();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Within 3 blocks counts as arrived, and a zeroed timer forces a new destination on
            // the next tick.
            if (dist > 3.0) {
                class_243 dir = new class_243(dx, 0, dz).method_1029();
                double speed = 0.25;
                titan.method_18800(dir.field_1352 * speed, titan.method_18798().field_1351, dir.field_1350 * speed);
                // Converts the travel direction into a yaw. For example, heading straight toward
                // +Z gives dx=0 and dz=1, atan2 is 90 degrees, and the yaw is 0, the platform's
                // facing for +Z.
                float targetYaw = (float)(Math.atan2(dz, dx) * (180.0F / Math.PI)) - 90.0F;
                titan.method_36456(targetYaw);
                titan.field_6283 = targetYaw;
                titan.field_6241 = targetYaw;
                titan.method_36457(0);

                // Moving under 0.1 block since the last tick (squared 0.01) counts as stuck. After
                // more than 20 such ticks on the ground, 1.2 upward velocity is added to hop over
                // the obstacle, and the velocity is flagged as changed.
                double movedDistSq = (titan.method_23317() - lastX) * (titan.method_23317() - lastX) + (titan.method_23321() - lastZ) * (titan.method_23321() - lastZ);
                if (movedDistSq < 0.01) {
                    stuckTicks++;
                    if (stuckTicks > 20 && titan.method_24828()) {
                        titan.method_18799(titan.method_18798().method_1031(0, 1.2, 0));
                        titan.field_6007 = true;
                        stuckTicks = 0;
                    }
                } else stuckTicks = 0;
                this.lastX = titan.method_23317();
                this.lastZ = titan.method_23321();
            } else {
                wanderTimer = 0;
            }
            return;
        }

        String titanName = titan.getClass().getSimpleName();
        // Kinds are told apart by class-name substrings; the Jaw path also covers TestShifter.
        boolean isFemale = titanName.contains("FemaleTitan");
        boolean isAttack = titanName.contains("AttackTitan");
        boolean isBeast = titanName.contains("BeastTitan");
        boolean isColossal = titanName.contains("ColossalTitan");
        boolean isWarhammer = titanName.contains("WarhammerTitan");
        boolean isJaw = titanName.contains("JawTitan") || titanName.contains("TestShifter");

        // Fires once when health falls to 5% of max or below. With max health 400, that means at
        // or below 20.
        if (isFemale && !femaleDesperationUsed && titan.method_6032() <= titan.method_6063() * 0.05f) {
            femaleDesperationUsed = true;
            femaleDesperationTimer = 600;
            try { titan.getClass().getMethod("triggerRoar").invoke(titan); } catch (Exception e) {}
            // Spawns three regular and two abnormal helpers around the mob, which take the mob's
            // current target.
            spawnSupportTitans(3, 2);
        }

        if (femaleDesperationTimer > 0) {
            femaleDesperationTimer--;
            titan.method_18800(0, titan.method_18798().field_1351, 0);
            titan.method_5728(false);
            titan.method_5988().method_6226(target, 40f, 40f);
            try { titan.getClass().getMethod("setProtecting", boolean.class).invoke(titan, true); } catch (Exception e) {}
            // Spreads a heal of 15% of max health over the 600 desperation ticks. With max 400
            // that is 0.1 per tick, 60 in total.
            float healAmount = (titan.method_6063() * 0.15f) / 600f;
            titan.method_6025(healAmount);
            return;
        }

        // While the beast's rock-throw phase is above zero, it stands still and aims at the
        // target. Phase 2 releases the throw and sets a 50-tick cooldown.
        if (isBeast) {
            try {
                Method getPhase = titan.getClass().getMethod("getRockThrowPhase");
                int rockPhase = (int) getPhase.invoke(titan);
                if (rockPhase > 0) {
                    titan.method_18800(0, titan.method_18798().field_1351, 0);
                    titan.method_5728(false);
                    titan.method_5988().method_6226(target, 40f, 40f);
                    class_243 tp = target.method_19538(), cp = titan.method_19538();
                    double hd = Math.sqrt(Math.pow(tp.field_1352 - cp.field_1352, 2) + Math.pow(tp.field_1350 - cp.field_1350, 2));
                    float targetYaw = (float)(Math.atan2(tp.field_1350 - cp.field_1350, tp.field_1352 - cp.field_1352) * 180.0F / Math.PI) - 90.0F;
                    titan.method_36456(targetYaw);
                    titan.field_6283 = targetYaw;
                    titan.field_6241 = targetYaw;

                    double dY = tp.field_1351 - (cp.field_1351 + titan.method_5751());
                    // The pitch is negated because a negative pitch looks up. A target 10 blocks
                    // above the eyes and 10 blocks away gives atan2 of 45 degrees, so the pitch is
                    // -45.
                    float targetPitch = (float) -(Math.atan2(dY, hd) * (180.0F / Math.PI));
                    titan.method_36457(targetPitch);
                    if (rockPhase == 2) {
                        titan.getClass().getMethod("triggerThrow").invoke(titan);
                        attackTimer = 50;
                    }
                    return;
                }
            } catch (Exception e) {}
        }

        // At half health or below, a Warhammer regains a missing hammer. Female and Attack titans
        // switch hardening mode from 0 to 2; any other mode is left as it is.
        if ((isFemale || isAttack || isWarhammer) && titan.method_6032() <= titan.method_6063() * 0.5f) {
            if (isWarhammer) {
                try {
                    Method hasHammerMethod = titan.getClass().getMethod("hasHammer");
                    boolean hasHammer = (boolean) hasHammerMethod.invoke(titan);
                    if (!hasHammer) titan.getClass().getMethod("setHasHammer", boolean.class).invoke(titan, true);
                } catch (Exception e) {}
            } else {
                try {
                    Method getHardening = titan.getClass().getMethod("getHardeningMode");
                    int currentMode = (int) getHardening.invoke(titan);
                    if (currentMode == 0) titan.getClass().getMethod("setHardeningMode", int.class).invoke(titan, 2);
                } catch (Exception e) {}
            }
        }

        class_243 targetPos = target.method_19538();
        class_243 currentPos = titan.method_19538();
        // Distance on the X/Z plane only, so height differences do not affect range checks.
        double horizontalDist = Math.sqrt(Math.pow(targetPos.field_1352 - currentPos.field_1352, 2) + Math.pow(targetPos.field_1350 - currentPos.field_1350, 2));

        double approachSpeed = 0;
        // A positive value is how much closer the target came since the last tick; for example,
        // 20.0 then 19.5 gives 0.5. The first tick after start gives 0.
        if (this.lastTargetDist > 0) approachSpeed = this.lastTargetDist - horizontalDist;
        this.lastTargetDist = horizontalDist;

        if (isFemale || isAttack) {
            class_243 look = titan.method_5720();
            class_243 toTarget = targetPos.method_1020(currentPos).method_1029();
            // A dot product below -0.2 means the target lies more than about 101.5 degrees off the
            // mob's look direction, i.e. behind it.
            boolean isBehind = look.method_1026(toTarget) < -0.2;
            // The target counts as high when it is above half the mob's height measured from its
            // feet.
            boolean isHigh = target.method_23318() > titan.method_23318() + (titan.method_17682() * 0.5);

            // Guard the nape when the target is above and behind
            try {
                // The nape is guarded only while the target is behind, high and within 15 blocks.
                // In every other case the protecting pose is released each tick.
                if (isBehind && isHigh && horizontalDist < 15) {
                    Method setProt = titan.getClass().getMethod("setProtecting", boolean.class);
                    setProt.invoke(titan, true);
                    titan.method_18800(0, titan.method_18798().field_1351, 0);
                    titan.method_5988().method_6226(target, 40f, 40f);
                    return;
                } else {
                    titan.getClass().getMethod("setProtecting", boolean.class).invoke(titan, false);
                }
            } catch (Exception e) {}
        }

        if (isFemale && attackTimer <= 0) {
            try {
                Method getWCount = titan.getClass().getMethod("getWireRestraintCount");
                int wireCount = (int) getWCount.invoke(titan);
                // With wires attached, the Female tries a yank on a coin flip each tick the attack
                // is ready, then waits 30 ticks.
                if (wireCount > 0 && titan.method_59922().method_43056()) {
                    titan.getClass().getMethod("performShifterWireYank").invoke(titan);
                    attackTimer = 30;
                    return;
                }
            } catch (Exception e) {}
        }

        // The Colossal reaches 9 blocks and every other kind 3.5. Range is tested by growing the
        // mob's box by the reach and checking overlap with the target's box.
        double attackReach = isColossal ? 9.0 : 3.5;
        boolean inMeleeRange = titan.method_5829().method_1014(attackReach).method_994(target.method_5829());
        class_243 direction = new class_243(targetPos.field_1352 - currentPos.field_1352, 0, targetPos.field_1350 - currentPos.field_1350);
        // Normalising is skipped when the two positions coincide, which avoids dividing by zero.
        if (horizontalDist > 0.001) direction = direction.method_1029();

        // Beast stands still close up and far away, backs off at mid range
        if (isBeast) {
            // Under 12 and from 25 to under 50 blocks the beast stands and attacks, and
            // performSmartAttack picks rock throws at 15 blocks or more. From 12 to 25 it backs
            // away. At 50 or more it keeps the default approach.
            if (horizontalDist < 12.0) {
                inMeleeRange = true;
                direction = class_243.field_1353;
            } else if (horizontalDist >= 12.0 && horizontalDist < 25.0) {
                direction = direction.method_1021(-1.0);
                inMeleeRange = false;
            } else if (horizontalDist >= 25.0 && horizontalDist < 50.0) {
                inMeleeRange = true;
                direction = class_243.field_1353;
            }
        }

        if (isJaw) {
            // Low health here is an absolute 20 health points, not a fraction of max.
            boolean lowHp = titan.method_6032() <= 20.0f;
            if (lowHp) {
                try {
                    Method getHardening = titan.getClass().getMethod("getHardeningMode");
                    if ((int) getHardening.invoke(titan) == 0) titan.getClass().getMethod("setHardeningMode", int.class).invoke(titan, 2);
                } catch (Exception e) {
                    // Reached when the hardening methods are missing or fail. The nape toggle is
                    // then tried once per goal object.
                    if (!napeHardeningToggled) {
                        try { titan.getClass().getMethod("toggleNapeHardening").invoke(titan); napeHardeningToggled = true; } catch (Exception ex) {}
                    }
                }
                // A barrage within 6 blocks and a pounce beyond 10. Between 6 and 10 blocks the
                // Jaw just closes in.
                if (horizontalDist <= 6.0 && attackTimer <= 0) {
                    try { titan.getClass().getMethod("toggleBarrage").invoke(titan); } catch (Exception ex) {}
                    attackTimer = 100;
                } else if (horizontalDist > 10.0 && attackTimer <= 0) {
                    try { titan.getClass().getMethod("startPounce").invoke(titan); } catch (Exception ex) {}
                    attackTimer = 40;
                }
                inMeleeRange = horizontalDist < 5.0;
                direction = new class_243(targetPos.field_1352 - currentPos.field_1352, 0, targetPos.field_1350 - currentPos.field_1350).method_1029();
            } else {
                // A healthy, ready Jaw backs away inside 12 blocks and pounces from 12 to 25.
                // While cooling down it always approaches and uses melee under 4 blocks.
                if (horizontalDist < 12.0 && attackTimer <= 0) {
                    direction = currentPos.method_1020(targetPos).method_1029();
                    inMeleeRange = false;
                } else if (horizontalDist >= 12.0 && horizontalDist < 25.0 && attackTimer <= 0) {
                    direction = targetPos.method_1020(currentPos).method_1029();
                    try { titan.getClass().getMethod("startPounce").invoke(titan); } catch (Exception e) {}
                    attackTimer = 60;
                    inMeleeRange = false;
                } else {
                    direction = targetPos.method_1020(currentPos).method_1029();
                    inMeleeRange = horizontalDist < 4.0;
                }
            }
        }

        if (!inMeleeRange) {
            double movedDistSq = (titan.method_23317() - lastX) * (titan.method_23317() - lastX) + (titan.method_23321() - lastZ) * (titan.method_23321() - lastZ);
            // Stuck ticks count only when the target is over 5 blocks away, and never for the
            // beast, which stands still on purpose.
            if (horizontalDist > 5.0 && movedDistSq < 0.01 && !isBeast) stuckTicks++;
            else stuckTicks = 0;
            this.lastX = titan.method_23317();
            this.lastZ = titan.method_23321();

            // After more than 40 stuck ticks, the Colossal kicks through the obstacle. Other kinds
            // leap only when the target is over 10 blocks higher, within 15 blocks, and the mob is
            // on the ground.
            if (stuckTicks > 40) {
                if (isColossal) {
                    try {
                        titan.getClass().getMethod("performKick").invoke(titan);
                        stuckTicks = 0;
                        attackTimer = 100;
                    } catch (Exception e) {}
                } else if (target.method_23318() > titan.method_23318() + 10.0 && horizontalDist < 15.0 && titan.method_24828()) {
                    // The leap gives 1.2 along the chase direction plus 1.2 upward.
                    class_243 jumpVel = direction.method_1021(1.2).method_1031(0, 1.2, 0);
                    titan.method_18799(jumpVel);
                    titan.field_6007 = true;
                    stuckTicks = 0;
                }
            }

            // Sprinting starts beyond 12 blocks, never for the Colossal. Speeds are 0.2, 0.45 or
            // 0.3 blocks per tick, and vertical velocity is kept so gravity still applies.
            boolean shouldSprint = horizontalDist > 12.0 && !isColossal;
            titan.method_5728(shouldSprint);
            double speed = isColossal ? 0.2D : (shouldSprint ? 0.45D : 0.3D);
            class_243 movement = new class_243(direction.field_1352 * speed, titan.method_18798().field_1351, direction.field_1350 * speed);
            titan.method_18799(movement);

            // Faces the target even when the beast or Jaw is moving away from it, so the mob backs
            // off while still facing it.
            float targetYaw = (float)(Math.atan2(targetPos.field_1350 - currentPos.field_1350, targetPos.field_1352 - currentPos.field_1352) * (180.0F / Math.PI)) - 90.0F;
            titan.method_36456(targetYaw);
            titan.field_6283 = targetYaw;
            titan.field_6241 = targetYaw;

            double dY = targetPos.field_1351 - (currentPos.field_1351 + titan.method_5751());
            float targetPitch = (float) -(Math.atan2(dY, horizontalDist) * (180.0F / Math.PI));
            titan.method_36457(targetPitch);
        } else {
            // In range, the mob stops, looks at the target and attacks whenever the timer allows.
            titan.method_18800(0, titan.method_18798().field_1351, 0);
            titan.method_5728(false);
            titan.method_5988().method_6226(target, 40f, 40f);
            if (attackTimer <= 0) {
                performSmartAttack(target, titanName, horizontalDist, approachSpeed);
                // The Colossal waits 80 ticks; others wait 30 to 49, less the decrement just
                // below.
                attackTimer = isColossal ? 80 : 30 + titan.method_59922().method_43048(20);
            }
        }
        // Runs after a new timer is set, so a 30-tick timer reads 29 at the end of the same tick.
        if (attackTimer > 0) attackTimer--;
    }

    /**
     * Picks one attack by a roll from 0 to 9 and the mob's kind. Every failure is swallowed by the
     * outer catch.
     */
    private void performSmartAttack(class_1309 target, String titanName, double horizontalDist, double approachSpeed) {
        try {
            int roll = titan.method_59922().method_43048(10);
            boolean isGrabbingTitan = titanName.contains("Armored") || titanName.contains("Beast") ||
                    titanName.contains("Female") || titanName.contains("Attack");

            // The grab is tried first, only on players within 5 blocks. The cooldown is reset only
            // when the grab call succeeds; otherwise the roll-based attacks below run.
            if (isGrabbingTitan && target instanceof class_1657 && grabCooldown <= 0 && horizontalDist <= 5.0) {
                if (maxon$invokeGrabEntity(titan, target)) {
                    grabCooldown = 400;
                    return;
                }
            }

            if (titanName.contains("JawTitan") || titanName.contains("TestShifter")) {
                // At 20 health or less the Jaw does nothing here, because the tick method drives
                // its barrage and pounce. Above that: 40% chomp, 30% kickback, 30% plain attack.
                if (titan.method_6032() > 20.0f) {
                    if (roll < 4) titan.getClass().getMethod("chompOrRelease").invoke(titan);
                    else if (roll < 7) titan.getClass().getMethod("startKickback").invoke(titan);
                    else titan.getClass().getMethod("triggerAttack").invoke(titan);
                }
                return;
            }

            if (titanName.contains("ColossalTitan")) {
                // The Colossal splits 40% steam, 30% kick and 30% smash.
                if (roll < 4) titan.getClass().getMethod("triggerSteamAbility").invoke(titan);
                else if (roll < 7) titan.getClass().getMethod("triggerKickAbility").invoke(titan);
                else titan.getClass().getMethod("performSmash").invoke(titan);
                return;
            }

            if (titanName.contains("BeastTitan")) {
                // A 20% roll triggers a roar, limited to two per goal object; once used up, that
                // roll falls through to the other branches.
                if (roll < 2 && beastRoarCount < 2) {
                    titan.getClass().getMethod("triggerBeastRoarAbility").invoke(titan);
                    beastRoarCount++;
                } else if (horizontalDist >= 15.0) {
                    // Pick the rock throw by how fast the target is closing in
                    if (approachSpeed > 0.8) titan.getClass().getMethod("triggerFireRockGrab").invoke(titan);
                    else if (horizontalDist < 35.0 && approachSpeed > 0.2) titan.getClass().getMethod("triggerBigRockGrab").invoke(titan);
                    else titan.getClass().getMethod("triggerRockGrab").invoke(titan);
                } else {
                    if (roll < 5) titan.getClass().getMethod("triggerAttack").invoke(titan);
                    else titan.getClass().getMethod("startEat", class_1309.class).invoke(titan, target);
                }
                return;
            }

            // The default kinds split 40% plain attack, 40% ability 1 or 2 on a coin flip, and 20%
            // eat. Each of the latter two falls back to a plain attack if its call fails.
            if (roll < 4) titan.getClass().getMethod("triggerAttack").invoke(titan);
            else if (roll < 8) {
                try {
                    titan.getClass().getMethod("triggerAbility", int.class).invoke(titan, titan.method_59922().method_43056() ? 1 : 2);
                } catch (Exception e) {
                    titan.getClass().getMethod("triggerAttack").invoke(titan);
                }
            } else {
                try {
                    titan.getClass().getMethod("startEat", class_1309.class).invoke(titan, target);
                } catch (Exception e) {
                    titan.getClass().getMethod("triggerAttack").invoke(titan);
                }
            }
        } catch (Exception e) {}
    }

    private void spawnSupportTitans(int normalCount, int abnormalCount) {
        // Spawning happens only on the server world; on any other world nothing is created.
        if (!(titan.method_37908() instanceof class_3218 world)) return;
        String[] normalIds = {"titan", "small_titan", "small_titan_2"};
        String[] abnormalIds = {"abnormal_titan", "crawling_abnormal_titan"};

        for (int i = 0; i < (normalCount + abnormalCount); i++) {
            // With counts 3 and 2, indices 0 to 2 draw from the regular pool and indices 3 to 4
            // from the abnormal pool.
            boolean isAbnormal = i >= normalCount;
            String[] pool = isAbnormal ? abnormalIds : normalIds;
            String mobId = pool[titan.method_59922().method_43048(pool.length)];
            class_2960 loc = class_2960.method_60655("dannys-aot", mobId);
            // An id missing from the entity registry returns null and that slot is skipped, so
            // fewer helpers may appear.
            class_1299<?> type = class_7923.field_41177.method_10223(loc);
            if (type != null) {
                double angle = titan.method_59922().method_43058() * 2 * Math.PI;
                // Each helper lands on a random ring 5 to 15 blocks from the mob, one block above
                // the heightmap top at that column.
                double distance = 5 + titan.method_59922().method_43058() * 10;
                double x = titan.method_23317() + Math.cos(angle) * distance;
                double z = titan.method_23321() + Math.sin(angle) * distance;
                int y = world.method_8624(class_2902.class_2903.field_13203, (int)x, (int)z);
                class_2338 spawnPos = new class_2338((int)x, y + 1, (int)z);
                class_1297 entity = type.method_5883(world);
                if (entity instanceof class_1308 mob) {
                    // Centred on the block with +0.5 on X and Z; the helper takes the mob's
                    // current target before it is added to the world.
                    mob.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
                    mob.method_5980(titan.method_5968());
                    world.method_8649(mob);
                }
            }
        }
    }

    // Walks up the class hierarchy to find a grabEntity method, which may be private
    private boolean maxon$invokeGrabEntity(class_1308 titan, class_1297 victim) {
        // getDeclaredMethod sees only methods declared on that exact class, so each superclass is
        // searched in turn until Object.
        Class<?> cls = titan.getClass();
        while (cls != null && cls != Object.class) {
            try {
                java.lang.reflect.Method grab = cls.getDeclaredMethod("grabEntity", class_1297.class);
                grab.setAccessible(true);
                grab.invoke(titan, victim);
                return true;
            } catch (NoSuchMethodException ignored) {
                cls = cls.getSuperclass();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}

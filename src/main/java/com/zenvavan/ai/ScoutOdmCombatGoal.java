/*
 * Drives a fighter villager's fight against titans. The start check rescans nearby entities every
 * few calls to pick a titan and a nape to cut, and the tick then either plays bait, retreats, or
 * flies toward the nape by steering velocity and strikes it. The fields targetNape, mainTitan,
 * retreatTicks, attackCooldown and wasHooked carry this state between the start check, ticks and
 * stop. Scouts coordinate through the shared active_bait tag: the tick adds it to a scout that its
 * titan is targeting, and findTarget reads it to focus on the titan chasing that bait. Hook
 * visuals reach clients through VillagerHookSyncPayload whenever the hook is shown or hidden, and
 * stopping after a fight fires a green flare when no titan parts remain nearby.
 */
package com.zenvavan.ai;

import com.zenvavan.network.VillagerHookSyncPayload;
import com.zenvavan.util.NightDutyHelper;

import daot.FlareCartridgeItem;
import daot.FlareProjectileEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class ScoutOdmCombatGoal extends class_1352 {

    private final class_1646 scout;
    /**
     * The weakpoint entity the scout flies to and strikes; chosen by findTarget and cleared on
     * stop.
     */
    private class_1297 targetNape;
    /**
     * The titan being fought; used for aiming, the bait check, the stun test and the flight
     * ceiling in applyOdmFlight.
     */
    private class_1308 mainTitan;
    /**
     * Ticks left of flying away after a strike; while positive the goal keeps running even if its
     * target is gone.
     */
    private int retreatTicks = 0;
    private int attackCooldown = 0;
    /**
     * Calls left before findTarget runs again; it is set to 10 after each scan, so a scan happens
     * on every 11th start check.
     */
    private int searchCooldown = 0;

    /**
     * True while clients have been told the hook is out, so the hide packet is sent once rather
     * than every tick.
     */
    private boolean wasHooked = false;
    /**
     * Set on start and read on stop to decide whether a victory flare may be fired.
     */
    private boolean wasInCombat = false;

    public ScoutOdmCombatGoal(class_1646 scout) {
        this.scout = scout;
        // Claims both movement and looking, so other goals using these controls cannot run
        // alongside it.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * A villager fights if it carries either the scout_legion or the brave_garrison tag.
     */
    private boolean isFighter(class_1646 v) {
        return v.method_5752().contains("scout_legion") || v.method_5752().contains("brave_garrison");
    }

    @Override
    public boolean method_6264() {
        if (!isFighter(scout)) return false;
        // At night, only fighters that NightDutyHelper reports as on duty may start.
        if (NightDutyHelper.isNight(scout.method_37908()) && !NightDutyHelper.isActiveNow(scout)) return false;
        
        // Scouts stay out of combat within 200 blocks of the world origin
        if (scout.method_5752().contains("scout_legion")
                && scout.method_5649(0.0, scout.method_23318(), 0.0) <= 40000.0) return false;

        // Between scans the targets from the last findTarget are reused; they are still checked
        // for liveness below.
        if (searchCooldown <= 0) {
            findTarget();
            searchCooldown = 10; 
        } else {
            searchCooldown--;
        }
        
        // Both the nape and its titan must exist and be alive; findTarget clears both when either
        // cannot be found.
        return targetNape != null && targetNape.method_5805() && mainTitan != null && mainTitan.method_5805();
    }

    @Override
    public boolean method_6266() {
        // A running retreat finishes before the goal can stop, even after the nape or titan has
        // died.
        if (retreatTicks > 0) return true;
        return targetNape != null && targetNape.method_5805() && mainTitan != null && mainTitan.method_5805();
    }

    @Override
    public void method_6269() {
        this.wasInCombat = true;
        // Clears leftovers from a previous run so the first tick can attack at once.
        this.attackCooldown = 0;
        this.retreatTicks = 0;
    }

    @Override
    public void method_6270() {
        // Retracts the visible hook on clients if a tick left it shown.
        if (wasHooked) {
            sendHookSync(false, null);
            wasHooked = false;
        }
        // Drops the bait tag so other scouts no longer focus on the titan chasing this one.
        scout.method_5738("active_bait");
        if (wasInCombat) {
            wasInCombat = false;
            // The flare needs both a fight in this run and no live titan, nape or eye within the
            // 80-block box.
            if (isAreaClear()) {
                fireVictoryFlare();
            }
        }
        this.targetNape = null;
        this.mainTitan = null;
    }

    private void findTarget() {
        // Gathers every other entity in the scout's bounding box grown by 80 blocks on each side,
        // then sorts them by entity type id path.
        List<class_1297> entities = scout.method_37908().method_8335(scout, scout.method_5829().method_1014(80.0));
        List<class_1308> titans = new ArrayList<>();
        List<class_1297> weakpoints = new ArrayList<>();
        List<class_1297> eyes = new ArrayList<>();
        List<class_1646> allies = new ArrayList<>();
        
        for (class_1297 e : entities) {
            // Path of the entity type's registry id, without the namespace; all classification
            // below is by substrings of it.
            String id = class_7923.field_41177.method_10221(e.method_5864()).method_12832();
            // Dead eyes are kept so that a destroyed eye can mark its titan as stunned.
            if (!e.method_5805() && (id.contains("nape") || !id.contains("eye"))) continue;
            
            // Checked in this order, an id containing both nape and eye counts as a nape, and
            // titan matching applies only to mobs.
            if (id.contains("nape")) {
                weakpoints.add(e);
            } else if (id.contains("eye")) {
                eyes.add(e);
            } else if (e instanceof class_1308 mob && (id.contains("titan") || id.equals("connie_father") || id.contains("connie"))) {
                titans.add(mob);
            } else if (e instanceof class_1646 v && isFighter(v)) {
                allies.add(v);
            }
        }

        // Reset before choosing, so an empty scan leaves no target and the start check fails.
        mainTitan = null;
        targetNape = null;
        if (titans.isEmpty()) return;

        boolean isScout = scout.method_5752().contains("scout_legion");
        boolean isBraveGarrison = scout.method_5752().contains("brave_garrison");
        
        // Only pure scouts coordinate by bait; a villager carrying brave_garrison goes straight to
        // the nearest titan.
        if (isScout && !isBraveGarrison) {
            // Prefer the titan that is chasing an active bait
            for (class_1646 ally : allies) {
                if (ally.method_5752().contains("active_bait")) {
                    for (class_1308 t : titans) {
                        // Matches the titan's current target to the bait by entity id.
                        if (t.method_5968() != null && t.method_5968().method_5628() == ally.method_5628()) {
                            mainTitan = t;
                            break;
                        }
                    }
                    if (mainTitan != null) break;
                }
            }
            
            // With no tagged bait, takes the first titan that is after a fighter, and tags that
            // fighter as bait if it is a scout so later scans by any scout prefer this titan.
            if (mainTitan == null) {
                for (class_1308 t : titans) {
                    if (t.method_5968() instanceof class_1646 v && isFighter(v)) {
                        mainTitan = t;
                        if (v.method_5752().contains("scout_legion")) v.method_5780("active_bait");
                        break;
                    }
                }
            }
        }

        // Otherwise fall back to the closest titan
        if (mainTitan == null) {
            // Squared distances are compared, which ranks titans the same as real distances.
            double closestDist = Double.MAX_VALUE;
            for (class_1308 t : titans) {
                double dist = scout.method_5858(t);
                if (dist < closestDist) {
                    closestDist = dist;
                    mainTitan = t;
                }
            }
        }
        
        // Dismount before engaging
        if (mainTitan != null && scout.method_5765()) {
            scout.method_5848();
        }

        if (mainTitan != null) {
            // A titan counts as stunned when a dead eye lies within 20 blocks of it (400 is 20
            // squared).
            boolean isTitanStunned = false;
            for (class_1297 eye : eyes) {
                if (eye.method_5858(mainTitan) < 400.0 && !eye.method_5805()) {
                    isTitanStunned = true;
                    break;
                }
            }

            // Garrison fighters always, and scouts only on a stunned titan, take the nape closest
            // to mainTitan within 20 blocks.
            if (isBraveGarrison || isTitanStunned) {
                double closestDist = Double.MAX_VALUE;
                for (class_1297 wp : weakpoints) {
                    double dist = wp.method_5858(mainTitan);
                    if (dist < 400.0 && dist < closestDist) {
                        closestDist = dist;
                        targetNape = wp;
                    }
                }
            }
            
            // Otherwise the first nape in scan order is used, with no distance check against
            // mainTitan.
            if (targetNape == null && !weakpoints.isEmpty()) {
                targetNape = weakpoints.get(0);
            }
            
            // No nape at all means nothing to strike, so the titan is dropped too and the start
            // check fails.
            if (targetNape == null) {
                mainTitan = null;
            }
        }
    }

    /**
     * Only live entities count; dead eyes or napes left in the world do not block the flare.
     */
    private boolean isAreaClear() {
        List<class_1297> entities = scout.method_37908().method_8335(scout, scout.method_5829().method_1014(80.0));
        for (class_1297 e : entities) {
            if (e.method_5805()) {
                String id = class_7923.field_41177.method_10221(e.method_5864()).method_12832();
                if (id.contains("titan") || id.contains("connie") || id.contains("nape") || id.contains("eye")) return false;
            }
        }
        return true;
    }

    private void fireVictoryFlare() {
        // Only scout_legion villagers fire flares.
        if (!scout.method_5752().contains("scout_legion")) return;
        if (!(scout.method_37908() instanceof class_3218 world)) return;
        // Flare entities are matched by class name; one already within 80 blocks suppresses a new
        // one.
        List<class_1297> flares = world.method_8333(scout, scout.method_5829().method_1014(80.0), e -> ((Object) e).getClass().getSimpleName().contains("FlareProjectileEntity"));
        if (!flares.isEmpty()) return;

        class_1299<?> flareType = class_7923.field_41177.method_10223(class_2960.method_60655("dannys-aot", "flare_projectile"));
        // The registry returns the default (pig) type when the flare is missing
        if (flareType == null || flareType == class_1299.field_6093) return;
        FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) flareType, world);
        
        // Launched from 2 blocks above the scout's feet, straight up at speed 2.5 with spread 1.0,
        // colored green.
        flare.method_5814(scout.method_23317(), scout.method_23318() + 2.0, scout.method_23321());
        flare.setFlareColorOrdinal(FlareCartridgeItem.FlareColor.GREEN.ordinal());
        class_243 shootVec = new class_243(0.0, 1.0, 0.0);
        flare.method_7485(shootVec.field_1352, shootVec.field_1351, shootVec.field_1350, 2.5F, 1.0F);
        world.method_8649(flare);
    }

    @Override
    public void method_6268() {
        if (mainTitan != null) {
            scout.method_5988().method_6226(mainTitan, 30f, 30f);
        }
        // Fall distance is zeroed every tick, so the long drops during flight never add up to fall
        // damage.
        scout.field_6017 = 0.0F;

        boolean isScout = scout.method_5752().contains("scout_legion");
        boolean isBraveGarrison = scout.method_5752().contains("brave_garrison");
        // Only a pure scout that its titan is currently targeting takes the bait role.
        boolean shouldBeBait = isScout && !isBraveGarrison && mainTitan != null && mainTitan.method_5968() != null && mainTitan.method_5968().method_5628() == scout.method_5628();

        if (shouldBeBait) {
            // The titan is chasing this scout: act as bait
            scout.method_5780("active_bait");
            
            // Within 25 blocks the bait flees away from the titan, with the direction tilted up by
            // 0.15 and renormalised; farther out it loses 20% of its velocity per tick and hovers.
            double distToTitan = scout.method_5739(mainTitan);
            if (distToTitan < 25.0) { // Evasive repositioning
                // Fly away from the titan in a slightly rising arc
                class_243 awayVec = scout.method_19538().method_1020(mainTitan.method_19538()).method_1029();
                class_243 evadeDir = awayVec.method_1031(0.0, 0.15, 0.0).method_1029();
                applyOdmFlight(evadeDir, 1.2, 0.02);
                
                // Show the grapple hooked at a point ahead along the escape direction
                class_243 hookTarget = scout.method_19538().method_1019(evadeDir.method_1021(15.0));
                sendHookSync(true, hookTarget);
                wasHooked = true;
            } else {
                scout.method_18799(scout.method_18798().method_18805(0.8, 0.8, 0.8));
                if (wasHooked) {
                    sendHookSync(false, null);
                    wasHooked = false;
                }
            }
            // Bait never attacks, so the rest of the tick is skipped.
            return;
        } else {
            scout.method_5738("active_bait");
        }

        // Cooldown timers for combat
        if (attackCooldown > 0) attackCooldown--;

        // The cooldown above also runs during retreat, so of the 40 ticks set after a strike, 20
        // pass while retreating and 20 while approaching or waiting.
        if (retreatTicks > 0) {
            retreatTicks--;
            
            // Retreat flies straight away from the nape, scouts at 0.8 and others at 0.4, with an
            // upward bias of 0.06.
            double retreatSpeed = isScout ? 0.8 : 0.4;
            class_243 awayDir = scout.method_19538().method_1020(targetNape.method_19538()).method_1029();
            applyOdmFlight(awayDir, retreatSpeed, 0.06);
            
            if (wasHooked) {
                sendHookSync(false, null);
                wasHooked = false;
            }
            return;
        }

        // Distance to target nape
        double distToNape = scout.method_5739(targetNape);

        // Beyond 5.5 blocks the scout flies toward the nape's vertical middle (its position plus
        // half its height), scouts at 1.5 and others at 0.8, with the hook shown on that point.
        if (distToNape > 5.5) { 
            double flySpeed = isScout ? 1.5 : 0.8; 
            class_243 flyDir = targetNape.method_19538().method_1031(0.0, targetNape.method_17682() / 2.0, 0.0).method_1020(scout.method_19538()).method_1029();
            applyOdmFlight(flyDir, flySpeed, 0.08); 
            
            class_243 hookTarget = targetNape.method_19538().method_1031(0.0, targetNape.method_17682() / 2.0, 0.0);
            sendHookSync(true, hookTarget);
            wasHooked = true;
        } else {
            if (mainTitan != null) {
                scout.method_5988().method_6226(mainTitan, 30f, 30f);
            }
            if (wasHooked) {
                sendHookSync(false, null);
                wasHooked = false;
            }
            
            // A strike deals 100 damage to the nape as a mob attack from the scout; if the nape
            // refuses it, the same hit goes to the titan.
            if (attackCooldown <= 0) {
                scout.method_6104(class_1268.field_5808);
                boolean hurtSuccess = targetNape.method_5643(scout.method_48923().method_48812(scout), 100f);
                
                // If the nape did not take the hit, damage the titan directly
                if (!hurtSuccess && mainTitan != null && mainTitan.method_5805()) {
                    mainTitan.method_5643(scout.method_48923().method_48812(scout), 100f);
                }
                scout.method_37908().method_8396(null, scout.method_24515(), class_3417.field_14706, class_3419.field_15254, 1.0f, 1.0f);
                
                if (scout.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_11205, targetNape.method_23317(), targetNape.method_23318() + targetNape.method_17682()/2.0, targetNape.method_23321(), 25, 0.5, 0.5, 0.5, 0.2);
                }
                
                // Each strike starts 20 ticks of retreat and a 40-tick cooldown.
                retreatTicks = 20;
                attackCooldown = 40; 
            }
        }
    }

    /**
     * Steers by blending velocity rather than by pathfinding: the target velocity is the unit
     * direction times speed, with verticalBias added to the y part and y clamped to between -1.4
     * and 1.15.
     */
    private void applyOdmFlight(class_243 dir, double speed, double verticalBias) {
        // A near-zero direction cannot be normalised, so the velocity is left as it is.
        if (dir.method_1027() < 0.000001) return;
        class_243 n = dir.method_1029();
        double targetY = n.field_1351 * speed + verticalBias;
        // For instance, straight up at speed 1.5 with bias 0.08 gives 1.58, which is clamped to
        // 1.15.
        targetY = Math.max(-1.4, Math.min(1.15, targetY));
        
        class_243 target = new class_243(n.field_1352 * speed, targetY, n.field_1350 * speed);
        class_243 current = scout.method_18798();
        
        // Each call moves 30% of the way from the current velocity to the target; from rest toward
        // 1.0 that gives 0.3, then 0.51, then 0.657.
        double blendFactor = 0.3;
        class_243 blended = new class_243(
            current.field_1352 + (target.field_1352 - current.field_1352) * blendFactor,
            current.field_1351 + (target.field_1351 - current.field_1351) * blendFactor,
            current.field_1350 + (target.field_1350 - current.field_1350) * blendFactor
        );
        
        // Keep the scout from flying far above the titan
        if (mainTitan != null) {
            // The ceiling is 14 blocks over the titan's top; above it, any vertical speed over
            // -0.1 is replaced by -0.1, so the scout sinks slowly.
            double ceiling = mainTitan.method_23318() + mainTitan.method_17682() + 14.0;
            if (scout.method_23318() > ceiling && blended.field_1351 > -0.1) {
                blended = new class_243(blended.field_1352, -0.1, blended.field_1350);
            }
        }
        
        scout.method_18799(blended);
        if (blended.method_37268() > 0.00001) {
            // Yaw follows the horizontal heading in Minecraft's convention: moving toward +z gives
            // atan2(1,0) = 90 degrees, minus 90 = 0. This is skipped when there is no horizontal
            // motion.
            float targetYaw = (float)(Math.atan2(blended.field_1350, blended.field_1352) * (180.0 / Math.PI)) - 90.0F;
            scout.method_36456(targetYaw);
            scout.field_6283 = targetYaw;
        }
    }

    private void sendHookSync(boolean active, class_243 hookPos) {
        // Packets are sent only from the server side.
        if (!(scout.method_37908() instanceof class_3218)) return;
        // A hidden hook sends zero coordinates together with active=false.
        double x = hookPos != null ? hookPos.field_1352 : 0;
        double y = hookPos != null ? hookPos.field_1351 : 0;
        double z = hookPos != null ? hookPos.field_1350 : 0;
        
        VillagerHookSyncPayload payload = new VillagerHookSyncPayload(scout.method_5628(), active, x, y, z);
        // Every player tracking the scout gets the update.
        for (class_3222 player : PlayerLookup.tracking(scout)) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}

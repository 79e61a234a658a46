/*
 * Drives a titan tagged "rumbling_boss" on a straight march toward world X=0, Z=0, and wrecks
 * everything along the way. Each tick runs in a fixed order: a stop check for the destruction or
 * incapacitated state, a target wipe, then either the arrival loop near the origin or a marching
 * step. The marching step does stuck detection, block plowing, velocity and facing, stomp damage,
 * and timed steam, ash and scorch effects. The helper methods share the titan's bounding box and
 * facing, and a steam exposure map that carries state from one tick to the next.
 */
package com.zenvavan.ai;

import daot.ColossalTitanEntity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class RumblingWalkGoal extends class_1352 {

    /**
     * The titan is set once and never replaced; every helper reads its position, box and world.
     */
    private final ColossalTitanEntity titan;
    /**
     * Counts consecutive ticks in which the titan moved less than 0.1 blocks horizontally.
     */
    private int stuckTicks = 0;
    /**
     * Horizontal position from the previous tick, used to measure how far the titan moved.
     */
    private double lastX, lastZ;
    
    /**
     * Tick counters that spread out the costly effects: steam every 10th marching tick, scorch
     * every 5th.
     */
    private int steamTimer = 0;
    private int scorchTimer = 0;
    /**
     * Counts ticks spent in the destruction phase; only method_6269 and the incapacitated phase
     * reset it.
     */
    private int deathTimer = 0;
    /**
     * Per-entity count of steam calls in which the entity was inside the steam box; entries are
     * dropped once the entity leaves.
     */
    private final Map<class_1309, Integer> steamExposureMap = new HashMap<>();

    public RumblingWalkGoal(ColossalTitanEntity titan) {
        this.titan = titan;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The goal is active only while the tag is present, so removing the tag ends the march.
        return this.titan.method_5752().contains("rumbling_boss");
    }

    @Override
    public boolean method_6266() {
        // Continuation uses the same tag test, so no distance or target limit ever stops the goal.
        return this.method_6264();
    }

    @Override
    public void method_6269() {
        // Seeds lastX/lastZ with the current position so the first tick does not count as a large
        // move.
        this.lastX = this.titan.method_23317();
        this.lastZ = this.titan.method_23321();
        this.stuckTicks = 0;
        this.steamTimer = 0;
        this.scorchTimer = 0;
        this.deathTimer = 0;
        this.steamExposureMap.clear();
        // Starts the march with no target; the tick clears targets again every time.
        this.titan.method_5980(null);
    }

    @Override
    public void method_6268() {
        // --- DESTRUCTION PHASE ---
        try {
            // The titan's state is read through reflection by method name. If any lookup or call
            // throws, the catch skips both the destruction and incapacitated phases, and the tick
            // goes on to march.
            boolean isFalling = (boolean) this.titan.getClass().getMethod("isFalling").invoke(this.titan);
            boolean isDefeated = (boolean) this.titan.getClass().getMethod("isDefeated").invoke(this.titan);
            
            if (isFalling || isDefeated || this.titan.method_29504() || this.titan.method_6032() <= 0) {
                // Keeps the vertical velocity so the body can still fall, but zeroes horizontal
                // motion.
                this.titan.method_18800(0, this.titan.method_18798().field_1351, 0);
                this.titan.method_5728(false);
                this.titan.method_5980(null);
                this.titan.method_5942().method_6340();
                
                this.deathTimer++;
                // The body stays in place for 150 ticks; from the 151st tick in this phase on,
                // method_31472 is called on the titan.
                if (this.deathTimer > 150) {
                    this.titan.method_31472();
                }
                return;
            }

            // --- INCAPACITATED PHASE ---
            // Stand still and drop all aggro while incapacitated
            boolean isIncapacitated = (boolean) this.titan.getClass().getMethod("isIncapacitated").invoke(this.titan);
            // Same freeze as the destruction phase, but the death timer restarts, so a titan that
            // recovers and later falls waits the full 150 ticks again.
            if (isIncapacitated) {
                this.titan.method_18800(0, this.titan.method_18798().field_1351, 0);
                this.titan.method_5728(false);
                this.titan.method_5942().method_6340();
                this.titan.method_5980(null);
                
                // Drop the protecting stance while down
                try { this.titan.getClass().getMethod("setProtecting", boolean.class).invoke(this.titan, false); } catch (Exception ignored) {}
                
                // Reset the death timer
                this.deathTimer = 0;
                return; 
            }
        } catch (Exception ignored) {}

        // --- NO TARGETING ---
        // The march ignores targets: clear any target the titan's own AI picks.
        if (this.titan.method_5968() != null) {
            // Runs on every tick, so a target chosen by any other goal lasts at most until this
            // goal's next tick.
            this.titan.method_5980(null);
        }

        // --- MARCHING PHASE (toward the world origin) ---
        double targetX = 0.0;
        // The destination is fixed at the world origin, with no Y.
        double targetZ = 0.0;

        class_243 currentPos = this.titan.method_19538();
        
        double dx = targetX - currentPos.field_1352;
        double dz = targetZ - currentPos.field_1350;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // The arrival radius is 10 blocks. At (6, 8) the distance is exactly 10, so the titan
        // keeps marching; at (6, 7) it is about 9.22, so it stops. Once stopped, steam and scorch
        // run on every tick instead of on their timers.
        if (horizontalDist < 10.0) {
            this.titan.method_18800(0, this.titan.method_18798().field_1351, 0);
            this.titan.method_5728(false);
            generateCustomSteam();
            scorchEarth();
            
            if (this.titan.method_24828()) {
                dealStompDamage();
            }
            return;
        }

        // A unit vector on the horizontal plane; Y is dropped so the march never climbs or dives
        // on its own.
        class_243 direction = new class_243(dx, 0, dz).method_1029();

        // --- CUSTOM OBSTACLE LOGIC ---
        double movedDistSq = (this.titan.method_23317() - lastX) * (this.titan.method_23317() - lastX) +
                             (this.titan.method_23321() - lastZ) * (this.titan.method_23321() - lastZ);

        // A squared distance of 0.01 means 0.1 blocks of movement since the last tick.
        if (movedDistSq < 0.01) {
            this.stuckTicks++;
        } else {
            this.stuckTicks = 0;
        }

        // Updated after the comparison, so each tick compares against the tick before it.
        this.lastX = this.titan.method_23317();
        this.lastZ = this.titan.method_23321();

        // Plowing runs before the yaw is set below, so it digs along the facing from the previous
        // tick.
        plowThroughObstacles();

        // Reached after 61 stuck ticks in a row. breakObstacles clears the same box but ignores
        // plowing's exception list. The upward push of 0.8 is added only when method_5799 or
        // method_5771 is true, and the counter restarts.
        if (this.stuckTicks > 60) {
            breakObstacles();
            if (this.titan.method_5799() || this.titan.method_5771()) {
                this.titan.method_18799(this.titan.method_18798().method_1031(0, 0.8, 0));
                this.titan.field_6007 = true;
            }
            this.stuckTicks = 0;
        }

        this.titan.method_5728(false);

        // A horizontal speed of 0.25 blocks per tick is set directly each tick; the existing
        // vertical velocity is kept, so gravity still applies.
        double speed = 0.25; 
        this.titan.method_18799(new class_243(direction.field_1352 * speed, this.titan.method_18798().field_1351, direction.field_1350 * speed));
        
        // Converts the direction to a yaw. For a destination due +Z, dx=0 and dz>0, so atan2 gives
        // 90 degrees, and minus 90 gives a yaw of 0.
        float targetYaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90f;
        this.titan.method_36456(targetYaw);
        // Body and head yaw are set too, so the model and the facing used by plowThroughObstacles
        // line up with the march.
        this.titan.field_6283 = targetYaw;
        this.titan.field_6241 = targetYaw;
        this.titan.method_36457(0);

        // Stomping happens on every tick the titan is on the ground, not on a timer.
        if (this.titan.method_24828()) {
            dealStompDamage();
        }

        this.steamTimer++;
        // Steam and the ash trail share this 10-tick timer, so steam exposure builds about ten
        // times slower while marching than at the origin.
        if (this.steamTimer >= 10) {
            this.steamTimer = 0;
            generateCustomSteam();
            leaveAshTrail(direction);
        }

        this.scorchTimer++;
        if (this.scorchTimer >= 5) {
            this.scorchTimer = 0;
            scorchEarth();
        }
    }

    private void dealStompDamage() {
        if (!(this.titan.method_37908() instanceof class_3218 serverWorld)) return;
        // A box from 1 block below the feet to 4 above, widened 2 blocks on each horizontal side.
        class_238 feetBox = this.titan.method_5829()
                .method_35575(this.titan.method_23318() - 1.0)
                .method_35578(this.titan.method_23318() + 4.0)
                .method_1009(2.0, 0.0, 2.0);

        List<class_1309> victims = serverWorld.method_18467(class_1309.class, feetBox);
        for (class_1309 victim : victims) {
            if (victim == this.titan) continue;

            // Deals 30 damage from the titan as the source, on every call while the victim stays
            // in the box.
            victim.method_5643(this.titan.method_48923().method_48812(this.titan), 30.0f);
            
            // Halves the victim's horizontal velocity and subtracts 0.8 from its vertical
            // velocity, driving it downward.
            class_243 push = victim.method_18798()
                    .method_18805(0.5, 0.0, 0.5) 
                    .method_1023(0, 0.8, 0);
            
            victim.method_18799(push);
            victim.field_6007 = true;
        }
    }

    private void plowThroughObstacles() {
        if (!(this.titan.method_37908() instanceof class_3218 serverWorld)) return;

        // A point 3 blocks ahead along the horizontal facing; the box is moved there and then
        // widened 3 horizontally and 1 vertically.
        class_243 forward = this.titan.method_5720().method_18805(1, 0, 1).method_1029().method_1021(3.0);
        class_238 bb = this.titan.method_5829().method_997(forward).method_1009(3.0, 1.0, 3.0);

        class_2338.method_29715(bb).forEach(pos -> {
            class_2680 state = serverWorld.method_8320(pos);
            // Skips air and blocks whose method_26214 value is negative, as well as blocks in the
            // tag checked next.
            if (!state.method_26215() && state.method_26214(serverWorld, pos) >= 0) {
                if (state.method_26164(net.minecraft.class_3481.field_17754)) return;

                // A block counts as ore when the method_9539 string or the path of any of its tags
                // contains the substring "ore".
                boolean isOre = state.method_26204().method_9539().contains("ore") ||
                        state.method_40144().anyMatch(tag -> tag.comp_327().method_12832().contains("ore"));

                boolean isException = state.method_26164(net.minecraft.class_3481.field_29822) ||
                                      state.method_27852(net.minecraft.class_2246.field_10340) ||
                                      state.method_26164(net.minecraft.class_3481.field_15466) ||
                                      state.method_27852(net.minecraft.class_2246.field_28888) || 
                                      isOre;

                if (!isException) {
                    // Passing false breaks the block without drops.
                    serverWorld.method_22352(pos, false);
                }
            }
        });
    }

    private void breakObstacles() {
        if (!(this.titan.method_37908() instanceof class_3218 serverWorld)) return;

        class_243 forward = this.titan.method_5720().method_18805(1, 0, 1).method_1029().method_1021(3.0);
        class_238 bb = this.titan.method_5829().method_997(forward).method_1009(3.0, 1.0, 3.0);

        class_2338.method_29715(bb).forEach(pos -> {
            class_2680 state = serverWorld.method_8320(pos);
            if (!state.method_26215() && state.method_26214(serverWorld, pos) >= 0) {
                if (state.method_26164(net.minecraft.class_3481.field_17754)) return;
                serverWorld.method_22352(pos, false);
            }
        });
    }

    private void leaveAshTrail(class_243 forwardDir) {
        if (!(this.titan.method_37908() instanceof class_3218 serverWorld)) return;

        // forwardDir is already unit length, so negating it and normalizing again keeps a length
        // of 1.
        class_243 backward = forwardDir.method_1021(-1.0).method_1029();
        // The trail is centered 20 blocks behind the titan.
        class_243 trailCenter = this.titan.method_19538().method_1019(backward.method_1021(20.0)); 

        // The box starts at zero size and is widened 20 each way, so it covers from the titan's
        // position to 40 blocks behind it, 20 blocks to each side, and from 1 block below the feet
        // to 4 above.
        class_238 blindnessBox = new class_238(trailCenter, trailCenter)
                .method_35575(this.titan.method_23318() - 1.0)
                .method_35578(this.titan.method_23318() + 4.0)
                .method_1009(20.0, 0.0, 20.0); 

        List<class_1657> players = serverWorld.method_18467(class_1657.class, blindnessBox);
        for (class_1657 player : players) {
            // Players for which method_7337 or method_7325 is true are skipped.
            if (!player.method_7337() && !player.method_7325()) {
                // Both effects last 100 ticks, longer than the 10-tick interval between calls, so
                // they stay on while the player remains in the trail. The second effect has
                // amplifier 1.
                player.method_6092(new class_1293(class_1294.field_5919, 100, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5909, 100, 1, false, false, true));
            }
        }
    }

    private void generateCustomSteam() {
        if (!(this.titan.method_37908() instanceof class_3218 serverWorld)) return;
        // Entities count as in the steam when they are within 8 blocks of the titan's box.
        class_238 steamBox = this.titan.method_5829().method_1014(8.0);

        serverWorld.method_14199(
                com.zenvavan.MaxonDaotAddon.TITAN_STEAM,
                this.titan.method_23317(), this.titan.method_23318() + 1.0, this.titan.method_23321(),
                4, 6.0, 1.0, 6.0, 0.02
        );

        List<class_1309> entitiesInSteam = serverWorld.method_18467(class_1309.class, steamBox);
        for (class_1309 entity : entitiesInSteam) {
            if (entity == this.titan) continue;

            int exposure = this.steamExposureMap.getOrDefault(entity, 0) + 1;
            this.steamExposureMap.put(entity, exposure);

            // After 60 calls inside the box, each further call deals 4 damage and calls
            // method_20803 with 60.
            if (exposure >= 60) {
                entity.method_5643(this.titan.method_48923().method_48813(), 4.0f);
                entity.method_20803(60);
            }

            // Pushes each entity 0.3 blocks away from the titan's position plus 0.1 upward. If the
            // entity stands exactly at the titan's position, the zero vector normalizes to zero
            // and only the upward part applies.
            class_243 pushDir = entity.method_19538().method_1020(this.titan.method_19538()).method_1029().method_1021(0.3);
            pushDir = pushDir.method_1031(0, 0.1, 0); 
            entity.method_18799(entity.method_18798().method_1019(pushDir));
            entity.field_6007 = true;
        }

        // Leaving the box or dying drops the entry, so exposure restarts from zero on re-entry.
        this.steamExposureMap.keySet().removeIf(e -> !entitiesInSteam.contains(e) || e.method_29504());
    }

    private void scorchEarth() {
        if (!(this.titan.method_37908() instanceof class_3218 world)) return;

        class_2338 center = this.titan.method_24515();
        int radius = 5;
        
        // Scans an 11 by 11 square trimmed to a disk with x²+z² ≤ 25 (81 columns), 7 layers from 2
        // below the titan's block to 4 above.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -2; y <= 4; y++) {
                    
                    if (x*x + z*z <= radius*radius) {
                        class_2338 p = center.method_10069(x, y, z);
                        class_2680 state = world.method_8320(p);

                        if (state.method_26215()) continue;

                        class_2248 block = state.method_26204();

                        boolean isWaterOrIce = (!state.method_26227().method_15769() && state.method_26227().method_15767(net.minecraft.class_3486.field_15517))
                                || block == net.minecraft.class_2246.field_10295 
                                || block == net.minecraft.class_2246.field_10110 
                                || block == net.minecraft.class_2246.field_10225 
                                || block == net.minecraft.class_2246.field_10384 
                                || block == net.minecraft.class_2246.field_10477 
                                || block == net.minecraft.class_2246.field_10491;

                        if (isWaterOrIce) {
                            // Matching blocks below the titan's block are replaced with one block.
                            // At or above it they become field_10124, with particles at that
                            // block's center.
                            if (y < 0) {
                                world.method_8501(p, net.minecraft.class_2246.field_22091.method_9564()); 
                            } else {
                                world.method_8501(p, net.minecraft.class_2246.field_10124.method_9564()); 
                                world.method_14199(
                                        net.minecraft.class_2398.field_11204, 
                                        p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5,
                                        3, 0.5, 0.5, 0.5, 0.05
                                );
                            }
                            continue;
                        }

                        if (state.method_26164(net.minecraft.class_3481.field_15475) ||
                            state.method_26164(net.minecraft.class_3481.field_15503) ||
                            state.method_26164(net.minecraft.class_3481.field_15471)) {
                            // Burn these blocks away and leave fire in their place
                            world.method_22352(p, false);
                            world.method_8501(p, net.minecraft.class_2246.field_10036.method_9564());
                            continue;
                        }

                        // Only surface blocks change here: at or below the titan's block, passing
                        // method_26216, with air directly above.
                        if (y <= 0 && state.method_26216(world, p) && world.method_8320(p.method_10084()).method_26215()) {
                            
                            if (state.method_26164(net.minecraft.class_3481.field_29822)) {
                                
                                // Each of the three replacement blocks is picked with a 1-in-3
                                // chance; the fire above comes separately with a 1-in-12 chance.
                                int rand = this.titan.method_59922().method_43048(3);
                                class_2248 newBlock;
                                if (rand == 0) {
                                    newBlock = net.minecraft.class_2246.field_22091; 
                                } else if (rand == 1) {
                                    newBlock = net.minecraft.class_2246.field_23869;  
                                } else {
                                    newBlock = net.minecraft.class_2246.field_37556;  
                                }

                                world.method_8501(p, newBlock.method_9564());

                                if (this.titan.method_59922().method_43048(12) == 0) {
                                    world.method_8501(p.method_10084(), net.minecraft.class_2246.field_10036.method_9564());
                                }

                            } 
                            else if (block == net.minecraft.class_2246.field_10340 || 
                                     block == net.minecraft.class_2246.field_10102 || 
                                     block == net.minecraft.class_2246.field_10255) {
                                
                                // These blocks themselves are left unchanged. Fire appears above
                                // them with a 40% times 1-in-12 chance, which is 1 in 30 per scan.
                                if (this.titan.method_59922().method_43048(100) < 40) {
                                    if (this.titan.method_59922().method_43048(12) == 0) {
                                        world.method_8501(p.method_10084(), net.minecraft.class_2246.field_10036.method_9564());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Adds extra terrain passes to the end of a target chunk generator's surface step. Underground
 * work runs first: tunnels, an occasional spiral shaft and ore veins. Water work follows, so
 * rivers, rare lakes and lava pockets see the already carved terrain. The handler reads the
 * chunk's vertical bounds once and passes topY and bottomY down to every pass. Features skip
 * columns the target class reports as walled or on a path, areas DistrictHelper marks as city, and
 * three rings around the origin. Each of the two passes builds its own Random from the chunk
 * position's method_8324 value, so output repeats for a given chunk.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.DistrictHelper;
import com.zenvavan.util.RiverLayout;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_3233;
import net.minecraft.class_5138;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "daot/world/ParadisChunkGenerator")
public abstract class WorldBoundaryMixin {

    /**
     * Shadowed from the target class and only used through isCityAreaForWorldgen.
     */
    @Shadow
    public abstract boolean isInsideVillageWalls(int x, int z);

    /**
     * Shadowed from the target class; rivers and lakes skip any column where it returns true.
     */
    @Shadow
    public abstract boolean isOnPathFast(int x, int z);

    /**
     * Injected at TAIL with remap off, so it runs after the target's own method_12110 has
     * finished; the parameter list must match that method.
     */
    @Inject(method = "method_12110", at = @At("TAIL"), remap = false)
    private void onBuildSurfaceParadis(class_3233 region, class_5138 structureManager, class_7138 random,
            class_2791 chunk, CallbackInfo ci) {
        // One below method_31600, so loops that run up to and including topY stay below that
        // value.
        int topY = chunk.method_31600() - 1;
        int bottomY = chunk.method_31607();

        // Carving must come first: the river and lake passes measure ground with getTrueGroundY
        // after tunnels and the shaft are already cut.
        generateUnderground(chunk, topY, bottomY);
        generateOrganicWaterAndLava(chunk, region, topY, bottomY);
    }

    private void generateOrganicWaterAndLava(class_2791 chunk, class_3233 region, int topY, int bottomY) {
        int chunkX = chunk.method_12004().field_9181;
        int chunkZ = chunk.method_12004().field_9180;
        int startX = chunk.method_12004().method_8326();
        int startZ = chunk.method_12004().method_8328();
        // Same seed as in generateUnderground, so both Random sequences start identically for this
        // chunk.
        java.util.Random rand = new java.util.Random(chunk.method_12004().method_8324());

        // Rivers draw nothing from rand, so its sequence is untouched when the lake and lava tests
        // run.
        generateRivers(chunk, region, topY, bottomY);

        // Lakes are only tried on a sparse 10x10 chunk grid
        if (Math.abs(chunkX % 10) == 0 && Math.abs(chunkZ % 10) == 0 && rand.nextInt(10) == 0) {
            // Math.abs makes negative chunks match too: chunkX -20 gives -20 % 10 == 0. With the 1
            // in 10 roll this is about one lake per 1000 chunks; the roll is only drawn on grid
            // chunks because && short-circuits.
            generateBlobLake(chunk, startX, startZ, topY, bottomY, rand);
        }

        // A remainder of magnitude 2 selects chunks 2, 6, -2, -6 and so on along both axes, then a
        // 1 in 4 roll.
        if (Math.abs(chunkX % 4) == 2 && Math.abs(chunkZ % 4) == 2 && rand.nextInt(4) == 0) {
            generateCaveLava(chunk, startX, startZ, bottomY, rand);
        }
    }

    /**
     * Height comes from the target class and is floored before use in rivers.
     */
    @org.spongepowered.asm.mixin.Shadow(remap = false)
    protected abstract double getHeightAt(int x, int z);

    /**
     * Two passes: node discs first fill a per-column water level, then each marked column is
     * carved, filled and given a bed.
     */
    private void generateRivers(class_2791 chunk, class_3233 region, int topY, int bottomY) {
        int startX = chunk.method_12004().method_8326();
        int startZ = chunk.method_12004().method_8328();

        // Lowest water level per column; MAX_VALUE means no river here
        int[] levels = new int[256];
        java.util.Arrays.fill(levels, Integer.MAX_VALUE);

        // Each node the callback receives paints a disc of its water level into levels; nodes
        // outside reach of this chunk simply mark no column.
        RiverLayout.forChunk(region.method_8412(), chunk.method_12004().field_9181, chunk.method_12004().field_9180,
                node -> {
                    // Water sits two below the floored height: getHeightAt 70.6 gives 70, so
                    // waterY 68.
                    int waterY = (int) Math.floor(getHeightAt(node.x(), node.z())) - 2;

                    for (int lx = 0; lx < 16; lx++) {
                        for (int lz = 0; lz < 16; lz++) {
                            int dx = startX + lx - node.x();
                            int dz = startZ + lz - node.z();

                            // Integer squared-distance disc test: radius 3 with dx 2 and dz 2
                            // gives 8 <= 9, inside.
                            if (dx * dx + dz * dz <= node.radius() * node.radius()) {
                                // Index layout lx*16+lz must match the read-back in the second
                                // pass.
                                int idx = lx * 16 + lz;

                                // Where nodes overlap, the lowest water level wins.
                                levels[idx] = Math.min(levels[idx], waterY);
                            }
                        }
                    }
                });

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int waterY = levels[lx * 16 + lz];

                // waterY must exceed bottomY+4 so the three water blocks and the bed at waterY-3
                // stay above bottomY, and stay below topY so there is room to clear.
                if (waterY != Integer.MAX_VALUE && waterY > bottomY + 4 && waterY < topY) {
                    int x = startX + lx;
                    int z = startZ + lz;

                    // A 12-block city margin keeps river channels out of settled areas.
                    if (isOnPathFast(x, z) || isCityAreaForWorldgen(x, z, 12))
                        continue;

                    int groundY = getTrueGroundY(chunk, x, z, topY, bottomY);

                    // Only carve where ground lies 0 to 12 blocks above the water and the fluid
                    // state just above ground passes method_15769, so the channel follows terrain
                    // near its own level.
                    if (groundY >= waterY && groundY <= waterY + 12
                            && chunk.method_8316(new class_2338(x, groundY + 1, z)).method_15769()) {
                        // Everything from waterY+1 through topY that is not method_26215 is
                        // removed; with waterY 64 and groundY 68 that clears 65 up to topY.
                        for (int y = waterY + 1; y <= topY; y++) {
                            class_2338 pos = new class_2338(x, y, z);

                            if (!chunk.method_8320(pos).method_26215())
                                chunk.method_12010(pos, class_2246.field_10124.method_9564(), false);
                        }

                        // Three field_10382 blocks at waterY, waterY-1 and waterY-2, each passed
                        // to method_12039 once placed.
                        for (int y = waterY; y > waterY - 3; y--) {
                            class_2338 pos = new class_2338(x, y, z);

                            chunk.method_12010(pos, class_2246.field_10382.method_9564(), false);
                            chunk.method_12039(pos);
                        }

                        // Deterministic per-column choice of riverbed block
                        long pattern = region.method_8412() ^ x * 341873128712L + z * 132897987541L;
                        // The multiplications bind tighter than ^, so both products are summed
                        // before the XOR with the seed; only the low bit is used, and even values
                        // pick field_10255.
                        class_2680 bed = (pattern & 1L) == 0L ? class_2246.field_10255.method_9564()
                                : class_2246.field_10102.method_9564();

                        // The bed goes directly under the third water block.
                        chunk.method_12010(new class_2338(x, waterY - 3, z), bed, false);
                    }
                }
            }
        }
    }

    /**
     * Carves a wobbly disc centred on local (8,8). The first pass only measures ground and may
     * abort; the second pass writes blocks.
     */
    private void generateBlobLake(class_2791 chunk, int startX, int startZ, int topY, int bottomY,
            java.util.Random rand) {
        int cx = 8, cz = 8;

        // baseRadius spans 3.5 to 5.5, freq1 gives 2, 3 or 4 lobes, and amp1 1 to 3 sets the
        // wobble depth.
        double baseRadius = 3.5 + rand.nextDouble() * 2.0;
        double phase1 = rand.nextDouble() * Math.PI * 2;
        double freq1 = 2 + rand.nextInt(3);
        double amp1 = 1.0 + rand.nextDouble() * 2.0;

        // Inverted start values make the first measured column set both bounds.
        int minY = topY, maxY = bottomY;

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                double dx = lx - cx;
                double dz = lz - cz;
                double angle = Math.atan2(dz, dx);

                // With baseRadius 4, amp1 2 and a sine of 1 the edge is at 6; with a sine of -1 it
                // is at 2.
                double radiusAtAngle = baseRadius + Math.sin(angle * freq1 + phase1) * amp1;
                double dist = Math.sqrt(dx * dx + dz * dz);

                // The check includes a 1.5-block rim. Any rim or interior column on a path or near
                // a city (margin 8) aborts the whole lake; nothing has been written yet, so
                // returning leaves the chunk unchanged.
                if (dist <= radiusAtAngle + 1.5) {
                    int worldX = startX + lx, worldZ = startZ + lz;
                    if (isOnPathFast(worldX, worldZ) || isCityAreaForWorldgen(worldX, worldZ, 8))
                        return;

                    // Only interior columns count toward the height range.
                    if (dist <= radiusAtAngle) {
                        int y = getTrueGroundY(chunk, worldX, worldZ, topY, bottomY);
                        if (y < minY)
                            minY = y;
                        if (y > maxY)
                            maxY = y;
                    }
                }
            }
        }

        // Skip terrain that is too uneven for a lake
        if (maxY - minY > 5)
            return;

        // One below the lowest interior ground: minY 66 and maxY 70 pass the range test and give
        // waterLevel 65.
        int waterLevel = minY - 1;
        // Depth is 2 or 3 water blocks.
        int depth = 2 + rand.nextInt(2);

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                double dx = lx - cx;
                double dz = lz - cz;
                double angle = Math.atan2(dz, dx);

                double radiusAtAngle = baseRadius + Math.sin(angle * freq1 + phase1) * amp1;
                double dist = Math.sqrt(dx * dx + dz * dz);

                int worldX = startX + lx, worldZ = startZ + lz;
                int localY = getTrueGroundY(chunk, worldX, worldZ, topY, bottomY);

                if (dist <= radiusAtAngle) {
                    // Clears from the ground block itself up to 15 above, stopping below topY.
                    for (int clearY = localY; clearY <= localY + 15 && clearY < topY; clearY++)
                        chunk.method_12010(new class_2338(worldX, clearY, worldZ),
                                class_2246.field_10124.method_9564(), false);

                    // Then clears down to just above waterLevel; with localY 68 and waterLevel 65
                    // the column is empty from 66 to 83.
                    for (int y = localY; y > waterLevel; y--)
                        chunk.method_12010(new class_2338(worldX, y, worldZ), class_2246.field_10124.method_9564(),
                                false);

                    // With depth 2 water fills 65 and 64, and the field_10566 floor lands at 63.
                    for (int y = waterLevel; y > waterLevel - depth; y--) {
                        class_2338 wPos = new class_2338(worldX, y, worldZ);
                        chunk.method_12010(wPos, class_2246.field_10382.method_9564(), false);
                        chunk.method_12039(wPos);
                    }

                    chunk.method_12010(new class_2338(worldX, waterLevel - depth, worldZ),
                            class_2246.field_10566.method_9564(), false);
                }

                else if (dist <= radiusAtAngle + 1.5 && localY >= waterLevel) {
                    // Rim columns at or above water level get field_10102 at ground, and anything
                    // above that fails method_26215 is cleared, forming a shore.
                    class_2338 pos = new class_2338(worldX, localY, worldZ);
                    chunk.method_12010(pos, class_2246.field_10102.method_9564(), false);

                    class_2338 upPos = pos.method_10084();
                    if (!chunk.method_8320(upPos).method_26215())
                        chunk.method_12010(upPos, class_2246.field_10124.method_9564(), false);
                }
            }
        }
    }

    /**
     * The centre column is jittered to local 5..10 on each axis, so most of a pool fits inside the
     * chunk.
     */
    private void generateCaveLava(class_2791 chunk, int startX, int startZ, int bottomY, java.util.Random rand) {
        int cx = 8 + rand.nextInt(6) - 3;
        int cz = 8 + rand.nextInt(6) - 3;

        // 40 in 100 rolls place a single source; the rest try a pool.
        if (rand.nextInt(100) < 40) {
            // Single lava source under a stone ceiling
            for (int y = bottomY + 45; y > bottomY + 10; y--) {
                // Scans from bottomY+45 down to bottomY+11 for a method_26215 block whose upper
                // neighbour is field_10340 or field_28888. Only the first match is filled, and if
                // none matches nothing is placed.
                class_2338 pos = new class_2338(startX + cx, y, startZ + cz);
                class_2680 aboveState = chunk.method_8320(pos.method_10084());

                if (chunk.method_8320(pos).method_26215() && (aboveState.method_27852(class_2246.field_10340)
                        || aboveState.method_27852(class_2246.field_28888))) {
                    chunk.method_12010(pos, class_2246.field_10164.method_9564(), false);
                    chunk.method_12039(pos);
                    return;
                }
            }
        }

        else {
            // The probe height falls in bottomY+10 to bottomY+34.
            int y = bottomY + 10 + rand.nextInt(25);
            class_2338 center = new class_2338(startX + cx, y, startZ + cz);

            // The pool is only built when the probe lands in a method_26215 block; floorY then
            // walks down to the first block that fails that test, or to bottomY.
            if (chunk.method_8320(center).method_26215()) {
                int floorY = y;
                while (floorY > bottomY
                        && chunk.method_8320(new class_2338(startX + cx, floorY, startZ + cz)).method_26215())
                    floorY--;

                // Three lobes of amplitude 1 around a 2-3 base give edge radii from about 1 to 4.
                double baseRadius = 2.0 + rand.nextDouble();
                double phase = rand.nextDouble() * Math.PI * 2;

                for (int lx = 0; lx < 16; lx++) {
                    for (int lz = 0; lz < 16; lz++) {
                        double dx = lx - cx;
                        double dz = lz - cz;
                        double angle = Math.atan2(dz, dx);

                        double radiusAtAngle = baseRadius + Math.sin(angle * 3 + phase) * 1.0;
                        double dist = Math.sqrt(dx * dx + dz * dz);

                        if (dist <= radiusAtAngle) {
                            int worldX = startX + lx, worldZ = startZ + lz;

                            // At floorY only field_10340 or field_28888 become field_10164, with
                            // the block above cleared. One lower, such blocks or method_26215 ones
                            // are also filled, so the pool gains a second layer.
                            for (int dy = 0; dy >= -1; dy--) {
                                class_2338 pos = new class_2338(worldX, floorY + dy, worldZ);
                                class_2680 state = chunk.method_8320(pos);

                                if (dy == 0 && (state.method_27852(class_2246.field_10340)
                                        || state.method_27852(class_2246.field_28888))) {
                                    chunk.method_12010(pos.method_10084(), class_2246.field_10124.method_9564(), false);
                                    chunk.method_12010(pos, class_2246.field_10164.method_9564(), false);
                                } else if (dy == -1 && (state.method_27852(class_2246.field_10340)
                                        || state.method_27852(class_2246.field_28888) || state.method_26215())) {
                                    chunk.method_12010(pos, class_2246.field_10164.method_9564(), false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first of six listed states found scanning down from topY to bottomY+1; if none
     * is found it returns bottomY.
     */
    private int getTrueGroundY(class_2791 chunk, int x, int z, int topY, int bottomY) {
        for (int y = topY; y > bottomY; y--) {
            class_2680 state = chunk.method_8320(new class_2338(x, y, z));

            if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)
                    || state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_10102)
                    || state.method_27852(class_2246.field_10255) || state.method_27852(class_2246.field_10520))
                return y;
        }

        return bottomY;
    }

    private void generateUnderground(class_2791 chunk, int topY, int bottomY) {
        int startX = chunk.method_12004().method_8326();
        int startZ = chunk.method_12004().method_8328();
        // This Random feeds the shaft roll and then every vein in order.
        java.util.Random rand = new java.util.Random(chunk.method_12004().method_8324());

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = startX + x;
                int worldZ = startZ + z;

                // Margin 0: tunnels only avoid the city area itself.
                if (isCityAreaForWorldgen(worldX, worldZ, 0))
                    continue;

                // Surface is the first block from the top that fails method_26215.
                int surfaceY = topY;
                while (surfaceY > bottomY
                        && chunk.method_8320(new class_2338(worldX, surfaceY, worldZ)).method_26215())
                    surfaceY--;

                // Large-scale mask limiting where cave tunnels appear
                double mask = Math.sin(worldX * 0.01) + Math.cos(worldZ * 0.01);

                // sin + cos ranges over -2..2 with a period near 628 blocks, so > 0.5 leaves broad
                // bands with no tunnels.
                if (mask > 0.5) {
                    // Tunnels start five below the surface and end at bottomY+3, leaving a solid
                    // cap and floor.
                    for (int y = surfaceY - 5; y > bottomY + 2; y--) {
                        double nx = worldX * 0.02 + Math.sin(y * 0.05);
                        double ny = y * 0.03;
                        double nz = worldZ * 0.02 + Math.cos(y * 0.05);

                        double val1 = Math.sin(nx) + Math.cos(ny) + Math.sin(nz);
                        double val2 = Math.cos(nx) + Math.sin(ny) + Math.cos(nz);

                        // Carves only where both trigonometric sums are near zero, which gives
                        // thin winding tubes.
                        if (Math.abs(val1) < 0.5 && Math.abs(val2) < 0.5) {
                            class_2338 pos = new class_2338(worldX, y, worldZ);
                            class_2680 state = chunk.method_8320(pos);

                            // These eight conditions leave already empty and listed states
                            // untouched, so fluids and shore blocks placed by other passes keep
                            // their place.
                            if (state.method_26215() || state.method_27852(class_2246.field_9987)
                                    || state.method_27852(class_2246.field_10382)
                                    || state.method_27852(class_2246.field_10164)
                                    || state.method_27852(class_2246.field_10102)
                                    || state.method_27852(class_2246.field_9979)
                                    || state.method_27852(class_2246.field_10056)
                                    || state.method_27852(class_2246.field_10416))
                                continue;

                            chunk.method_12010(pos, class_2246.field_10124.method_9564(), false);
                        }
                    }
                }
            }
        }

        // Rare spiralling shaft down from the surface
        if (rand.nextInt(25) == 0) {
            // The roll of 25 is always drawn, so every later vein placement depends on it.
            int cx = rand.nextInt(16);
            int cz = rand.nextInt(16);
            int worldX = startX + cx;
            int worldZ = startZ + cz;

            // A 16-block margin keeps shafts well clear of cities.
            if (!isCityAreaForWorldgen(worldX, worldZ, 16)) {
                int surfaceY = topY;
                while (surfaceY > bottomY
                        && chunk.method_8320(new class_2338(worldX, surfaceY, worldZ)).method_26215())
                    surfaceY--;

                // Shafts only start from surfaces above 51.
                if (surfaceY > 51) {
                    // Depth 20 to 59 layers, starting radius 4 to 6.
                    int depth = rand.nextInt(40) + 20;
                    double radius = 4.0 + rand.nextDouble() * 2.0;

                    for (int y = surfaceY; y > surfaceY - depth && y > bottomY + 2; y--) {
                        // The centre orbits up to 5 blocks off, turning once every ~63 layers; the
                        // int cast truncates toward zero.
                        int ox = cx + (int) (Math.sin(y * 0.1) * 5);
                        int oz = cz + (int) (Math.cos(y * 0.1) * 5);

                        for (int dx = -8; dx <= 8; dx++) {
                            for (int dz = -8; dz <= 8; dz++) {
                                if (dx * dx + dz * dz <= radius * radius) {
                                    int lx = ox + dx;
                                    int lz = oz + dz;
                                    // Cells outside this chunk are dropped, so a shaft near the
                                    // edge is clipped.
                                    if (lx >= 0 && lx < 16 && lz >= 0 && lz < 16) {
                                        int wx = startX + lx;
                                        int wz = startZ + lz;

                                        // On the top layer up to 15 blocks above are cleared too,
                                        // opening the mouth to the sky.
                                        if (y == surfaceY) {
                                            for (int clearY = surfaceY + 1; clearY <= surfaceY + 15
                                                    && clearY < topY; clearY++) {
                                                class_2338 clearPos = new class_2338(wx, clearY, wz);
                                                if (!chunk.method_8320(clearPos).method_26215())
                                                    chunk.method_12010(clearPos, class_2246.field_10124.method_9564(),
                                                            false);
                                            }
                                        }

                                        class_2338 pos = new class_2338(wx, y, wz);
                                        class_2680 state = chunk.method_8320(pos);

                                        if (state.method_26215() || state.method_27852(class_2246.field_9987)
                                                || state.method_27852(class_2246.field_10382)
                                                || state.method_27852(class_2246.field_10164)
                                                || state.method_27852(class_2246.field_10102)
                                                || state.method_27852(class_2246.field_9979)
                                                || state.method_27852(class_2246.field_10056)
                                                || state.method_27852(class_2246.field_10416))
                                            continue;

                                        chunk.method_12010(pos, class_2246.field_10124.method_9564(), false);
                                    }
                                }
                            }
                        }

                        // Shrinks 0.05 per layer with a floor of 2: a start of 4.0 reaches 2.0
                        // after 40 layers.
                        radius -= 0.05;
                        if (radius < 2.0)
                            radius = 2.0;
                    }
                }
            }
        }

        // Calls run in a fixed order on the shared Random; changing any count or order shifts
        // every later vein.
        generateVein(chunk, class_2246.field_10418.method_9564(), 10, 6, 0, 80, rand, startX, startZ);
        generateVein(chunk, class_2246.field_10212.method_9564(), 8, 5, -20, 60, rand, startX, startZ);
        generateVein(chunk, class_2246.field_27120.method_9564(), 6, 5, -10, 50, rand, startX, startZ);
        generateVein(chunk, class_2246.field_10571.method_9564(), 3, 4, -40, 30, rand, startX, startZ);
        generateVein(chunk, class_2246.field_10090.method_9564(), 2, 4, -60, 30, rand, startX, startZ);
        generateVein(chunk, class_2246.field_10080.method_9564(), 4, 4, -60, 15, rand, startX, startZ);
        generateVein(chunk, class_2246.field_10442.method_9564(), 2, 3, -60, 12, rand, startX, startZ);
    }

    /**
     * Each vein tries veinSize cells within ±1 of a fixed start, not a walk, so a vein fits in a
     * 3x3x3 box; minX and minZ are the chunk's start block coordinates.
     */
    private void generateVein(class_2791 chunk, class_2680 ore, int veinsPerChunk, int veinSize, int minY, int maxY,
            java.util.Random rand, int minX, int minZ) {
        for (int i = 0; i < veinsPerChunk; i++) {
            int startX = rand.nextInt(16);
            int startZ = rand.nextInt(16);
            // Math.max keeps nextInt positive if maxY < minY; for 0..80 it draws nextInt(81).
            int startY = minY + rand.nextInt(Math.max(1, maxY - minY + 1));
            for (int v = 0; v < veinSize; v++) {
                int offsetX = startX + rand.nextInt(3) - 1;
                int offsetZ = startZ + rand.nextInt(3) - 1;
                int offsetY = startY + rand.nextInt(3) - 1;
                // Out-of-chunk tries are skipped after their random draws, so the sequence stays
                // the same.
                if (offsetX < 0 || offsetX > 15 || offsetZ < 0 || offsetZ > 15)
                    continue;
                class_2338 pos = new class_2338(minX + offsetX, offsetY, minZ + offsetZ);
                class_2680 currentState = chunk.method_8320(pos);
                // Only field_10340 and field_28888 are replaced, so veins never touch carved air
                // or fluids.
                if (currentState.method_27852(class_2246.field_10340)
                        || currentState.method_27852(class_2246.field_28888))
                    chunk.method_12010(pos, ore, false);
            }
        }
    }

    /**
     * Walls and rings are tested without margin; only the DistrictHelper test uses margin.
     */
    private boolean isCityAreaForWorldgen(int x, int z, int margin) {

        if (isInsideVillageWalls(x, z) || isInsideMegaWall(x, z))
            return true;

        if (DistrictHelper.isCityOrNear(x, z, margin))
            return true;

        return false;
    }

    // True within 64 blocks of one of the ring walls around the origin
    private boolean isInsideMegaWall(int x, int z) {
        // Casting before squaring avoids int overflow: x of 50000 squared is 2.5e9, beyond int
        // range.
        double dist = Math.sqrt((double) x * x + (double) z * z);

        // Bands cover radii 936-1064, 6936-7064 and 12936-13064.
        return Math.abs(dist - 1000.0) <= 64.0 || Math.abs(dist - 7000.0) <= 64.0 || Math.abs(dist - 13000.0) <= 64.0;
    }
}

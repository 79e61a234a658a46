/*
 * Adjusts a chunk generator class that is resolved by name at runtime. A head hook on mega-wall
 * generation skips chunks whose range of distances from the origin misses every ring band read
 * from the shadowed squared-radius arrays. Two redirect groups wrap block writes made by the
 * listed generation methods, refusing blocks with one block tag inside city geometry and dropping
 * writes outside the center or own chunk. Further head hooks cancel trees, leaf clusters and
 * bushes near the city, each with its own margin, and vegetation writes are limited to the center
 * chunk outside the city.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.DistrictHelper;

import java.util.Random;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_3233;
import net.minecraft.class_3481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "daot/world/ParadisChunkGenerator")
public abstract class ParadisWallFixMixin {

    /**
     * Squared outer radii of the rings, read by index alongside RING_INNER_BASE_SQ; if either
     * array is null, walls are never skipped.
     */
    @Shadow(remap = false)
    private static long[] RING_OUTER_SQ;
    @Shadow(remap = false)
    private static long[] RING_INNER_BASE_SQ;

    /**
     * Radius the generator reports for a giant tree at a column, used to widen the city keep-out
     * margin for that tree.
     */
    @Shadow(remap = false)
    protected abstract int getGiantTreeRadius(int x, int z);
    /**
     * Runs before any wall work, and cancelling skips the whole generateMegaWalls call for this
     * chunk.
     */
    @Inject(method = "generateMegaWalls", at = @At("HEAD"), cancellable = true, remap = false)
    private void optimizeMegaWalls(class_3233 region, int chunkX, int chunkZ, CallbackInfo ci) {
        if (!shouldGenerateWallsInChunk(chunkX, chunkZ)) {
            ci.cancel();
        }
    }

    /**
     * The test errs toward generating: it returns false only when the chunk's full distance range
     * lies outside every band widened by the margin.
     */
    private boolean shouldGenerateWallsInChunk(int chunkX, int chunkZ) {
        // Without both arrays there is nothing to test against, so walls generate as they would
        // otherwise.
        if (RING_OUTER_SQ == null || RING_INNER_BASE_SQ == null) return true;

        // The chunk bounds are kept in long, so the products and the later squares do not overflow
        // int.
        long startX = chunkX * 16L;
        long startZ = chunkZ * 16L;
        long endX = startX + 15L;
        long endZ = startZ + 15L;

        // Minimum distance to world origin
        long closestX = startX <= 0 && endX >= 0 ? 0 : Math.min(Math.abs(startX), Math.abs(endX));
        long closestZ = startZ <= 0 && endZ >= 0 ? 0 : Math.min(Math.abs(startZ), Math.abs(endZ));
        // Distance from the origin to the nearest point of the chunk.
        double minDist = Math.sqrt(closestX * closestX + closestZ * closestZ);

        // Maximum distance
        long furthestX = Math.max(Math.abs(startX), Math.abs(endX));
        long furthestZ = Math.max(Math.abs(startZ), Math.abs(endZ));
        // Distance to the farthest corner; together with minDist it brackets every block of the
        // chunk.
        double maxDist = Math.sqrt(furthestX * furthestX + furthestZ * furthestZ);

        // Each band is widened by 64 blocks on both sides, so chunks just outside a band are still
        // processed.
        double margin = 64.0; // 4 chunks margin

        // Only indices present in both arrays are tested.
        int rings = Math.min(RING_OUTER_SQ.length, RING_INNER_BASE_SQ.length);
        for (int i = 0; i < rings; i++) {
            // For example, a RING_OUTER_SQ of 1,000,000 gives 1000 + 64 = 1064, and a
            // RING_INNER_BASE_SQ of 810,000 gives 900 - 64 = 836, so a chunk with minDist 1070
            // misses this band.
            double outer = Math.sqrt(RING_OUTER_SQ[i]) + margin;
            double inner = Math.sqrt(RING_INNER_BASE_SQ[i]) - margin;
            // Chunk overlaps ring band if its distance range intersects [inner, outer]
            if (minDist <= outer && maxDist >= inner) return true;
        }
        // No band overlaps this chunk, so the caller cancels wall generation here.
        return false;
    }

    /**
     * Replaces every region method_8652 call inside the listed methods; require = 0 means a name
     * that matches nothing does not fail the mixin.
     */
    @Redirect(method = {
            "method_12110", "placeStructure(Lnet/minecraft/class_3233;Ljava/lang/String;III)V", "placeStructureChunkAware", "placeStructureFoundation",
            "placeVillageHouseFoundation", "placeVillageHouseFoundationFromBounds",
            "generateVillageStructures", "generateMiniPaths", "drawMiniPathSegment", "placeMiniPathBlock",
            "generateLargeOakTree", "generateOakTree", "generateLeafCluster", "generatePineTree",
            "generateGiantTree", "generateThickDreadlock", "addGiantTreeGroundVegetation",
            "generateBush", "generateSmallPineTree", "generateOreVeins", "generateOreVein", "placeWallColumn(Lnet/minecraft/class_3233;IIIZII)V",
            "placeRidgeDecoration", "generateVillageWalls", "placeDistrictWallRidges",
            "generateMegaWalls", "placeMegaWallRidges",
            "generateRadialCrossroads",
            "generatePaths", "generateVillageGround", "generateVillageCrossroads",
            "generateSmallPonds", "generateIronBambooPatch"
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3233;method_8652(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;I)Z"), require = 0, remap = false)
    private boolean redirectRegionSetBlock(class_3233 instance, class_2338 pos, class_2680 state, int flags) {
        // Blocks carrying the field_15503 tag are refused anywhere inside city geometry, whatever
        // the chunk, and false reports the write as not done.
        if (state.method_26164(class_3481.field_15503) && DistrictHelper.isInsideCityGeometry(pos.method_10263(), pos.method_10260())) {
            return false;
        }

        // Only allow placing blocks in the region's center chunk
        if (pos.method_10263() >> 4 == instance.method_33561().field_9181 && pos.method_10260() >> 4 == instance.method_33561().field_9180) {
            return instance.method_8652(pos, state, flags);
        }
        return false;
    }

    /**
     * Applies the same filter to direct chunk writes through method_12010 in the same methods.
     */
    @Redirect(method = {
            "method_12110", "placeStructure(Lnet/minecraft/class_3233;Ljava/lang/String;III)V", "placeStructureChunkAware", "placeStructureFoundation",
            "placeVillageHouseFoundation", "placeVillageHouseFoundationFromBounds",
            "generateVillageStructures", "generateMiniPaths", "drawMiniPathSegment", "placeMiniPathBlock",
            "generateLargeOakTree", "generateOakTree", "generateLeafCluster", "generatePineTree",
            "generateGiantTree", "generateThickDreadlock", "addGiantTreeGroundVegetation",
            "generateBush", "generateSmallPineTree", "generateOreVeins", "generateOreVein", "placeWallColumn(Lnet/minecraft/class_3233;IIIZII)V",
            "placeRidgeDecoration", "generateVillageWalls", "placeDistrictWallRidges",
            "generateMegaWalls", "placeMegaWallRidges",
            "generateRadialCrossroads",
            "generatePaths", "generateVillageGround", "generateVillageCrossroads",
            "generateSmallPonds", "generateIronBambooPatch"
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2791;method_12010(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Z)Lnet/minecraft/class_2680;"), require = 0, remap = false)
    private class_2680 redirectChunkSetBlockState(class_2791 instance, class_2338 pos, class_2680 state, boolean isMoving) {
        if (state.method_26164(class_3481.field_15503) && DistrictHelper.isInsideCityGeometry(pos.method_10263(), pos.method_10260())) {
            // The write is refused by returning the state already at the position, so callers see
            // no change.
            return instance.method_8320(pos);
        }
        // Writes outside this chunk are dropped
        if (pos.method_10263() >> 4 == instance.method_12004().field_9181 && pos.method_10260() >> 4 == instance.method_12004().field_9180) {
            return instance.method_12010(pos, state, isMoving);
        }
        // Writes into another chunk yield null instead of a previous state.
        return null;
    }

    // Keep-out distance from the city for a tree of the given radius
    @Unique
    private static int maxon$treeMargin(int radius) {
        return Math.max(8, radius + 2);
    }

    @Inject(method = "generateGiantTree", at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelGiantTree(class_3233 region, int x, int y, int z, int chunkX, int chunkZ, CallbackInfo ci) {
        // The margin grows with the radius the generator reports for this column.
        if (DistrictHelper.isCityOrNear(x, z, maxon$treeMargin(getGiantTreeRadius(x, z)))) {
            ci.cancel();
        }
    }

    @Inject(method = "generatePineTree", at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelPineTree(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ, CallbackInfo ci) {
        // Pine and oak trees use a fixed 16-block margin.
        if (DistrictHelper.isCityOrNear(x, z, 16)) {
            ci.cancel();
        }
    }

    @Inject(method = {"generateLargeOakTree", "generateOakTree"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelOakTree(class_3233 region, int x, int y, int z, Random rand, int chunkX, int chunkZ, CallbackInfo ci) {
        if (DistrictHelper.isCityOrNear(x, z, 16)) {
            ci.cancel();
        }
    }

    @Redirect(method = {"addVegetation", "addClusterVegetation"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3233;method_8652(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;I)Z"), require = 0, remap = false)
    private boolean redirectVegetationSetBlock(class_3233 instance, class_2338 pos, class_2680 state, int flags) {
        // Writes outside the region's center chunk are dropped before the city test.
        if (pos.method_10263() >> 4 != instance.method_33561().field_9181 || pos.method_10260() >> 4 != instance.method_33561().field_9180) {
            return false;
        }
        // With a zero margin, the keep-out zone around the city is not widened.
        if (DistrictHelper.isCityOrNear(pos.method_10263(), pos.method_10260(), 0)) {
            return false;
        }
        return instance.method_8652(pos, state, flags);
    }

    @Inject(method = "generateLeafCluster", at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelLeafCluster(class_3233 region, int x, int y, int z, int size, class_2680 stateLog, int xr, int zr, Random rand, CallbackInfo ci) {
        // The cluster size serves as the radius, so the margin is never below 8.
        if (DistrictHelper.isCityOrNear(x, z, maxon$treeMargin(size))) {
            ci.cancel();
        }
    }

    @Inject(method = "generateBush", at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelBush(class_3233 region, int x, int y, int z, int bushRadius, int bushHeight, class_2680 bushState, Random rand, CallbackInfo ci) {
        // Bushes and small pines keep out only 8 blocks.
        if (DistrictHelper.isCityOrNear(x, z, 8)) {
            ci.cancel();
        }
    }

    @Inject(method = "generateSmallPineTree", at = @At("HEAD"), cancellable = true, remap = false)
    private void cancelSmallPine(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ, CallbackInfo ci) {
        if (DistrictHelper.isCityOrNear(x, z, 8)) {
            ci.cancel();
        }
    }
}

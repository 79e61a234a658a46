// Stand-in for the host mod dannys-aot: ParadisChunkGenerator, the Paradis island with its three ring walls and
// the districts at their gates; world generation is not rebuilt here, only the layout queries and the generation
// steps the add-on hooks.
package daot.world;

import java.util.Random;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3233;
import net.minecraft.class_5138;
import net.minecraft.class_7138;

public class ParadisChunkGenerator extends class_2794 {
    // Walls Sina, Rose and Maria around the origin; each district sits outside its wall on the four axes.
    private static final int[] RING_RADII = {1000, 7000, 13000};
    private static final int WALL_THICKNESS = 30;
    private static final int DISTRICT_RADIUS = 300;
    private static final int SEA_LEVEL = 63;
    private static long[] RING_OUTER_SQ = {1000L * 1000, 7000L * 7000, 13000L * 13000};
    private static long[] RING_INNER_BASE_SQ = {970L * 970, 6970L * 6970, 12970L * 12970};

    public static boolean isPositionInsideAnyVillage(int x, int z) {
        for (int radius : RING_RADII) {
            int d = radius + DISTRICT_RADIUS;
            int[][] centers = {{d, 0}, {-d, 0}, {0, d}, {0, -d}};
            for (int[] c : centers) {
                long dx = x - c[0], dz = z - c[1];
                if (dx * dx + dz * dz <= (long) DISTRICT_RADIUS * DISTRICT_RADIUS) return true;
            }
        }
        return false;
    }

    public boolean isInsideVillageWalls(int x, int z) {
        return isPositionInsideAnyVillage(x, z);
    }

    // Roads run along the axes from the centre to the outer districts.
    public boolean isOnPathFast(int x, int z) {
        return Math.abs(x) <= 3 || Math.abs(z) <= 3;
    }

    protected double getHeightAt(int x, int z) {
        return SEA_LEVEL + 1;
    }

    protected int getGiantTreeRadius(int x, int z) {
        return 6;
    }

    private static boolean isInWall(int x, int z) {
        long d = (long) x * x + (long) z * z;
        for (int i = 0; i < RING_OUTER_SQ.length; i++) if (d <= RING_OUTER_SQ[i] && d >= RING_INNER_BASE_SQ[i]) return true;
        return false;
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
        int chunkX = chunk.method_12004().field_9181;
        int chunkZ = chunk.method_12004().field_9180;
        generateMegaWalls(region, chunkX, chunkZ);
    }

    private void generateMegaWalls(class_3233 region, int chunkX, int chunkZ) {
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                if (isInWall(x, z)) placeWallColumn(region, x, SEA_LEVEL, z, false, chunkX, chunkZ);
            }
        }
    }

    // Block placement is not rebuilt.
    private void placeWallColumn(class_3233 region, int x, int baseY, int z, boolean gate, int chunkX, int chunkZ) {
    }

    private void generateGiantTree(class_3233 region, int x, int y, int z, int chunkX, int chunkZ) {
    }

    private void generatePineTree(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ) {
    }

    private void generateSmallPineTree(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ) {
    }

    private void generateLargeOakTree(class_3233 region, int x, int y, int z, Random rand, int chunkX, int chunkZ) {
    }

    private void generateOakTree(class_3233 region, int x, int y, int z, Random rand, int chunkX, int chunkZ) {
    }

    private void generateLeafCluster(class_3233 region, int x, int y, int z, int size, class_2680 log, int chunkX, int chunkZ, Random rand) {
    }

    private void generateBush(class_3233 region, int x, int y, int z, int radius, int height, class_2680 state, Random rand) {
    }
}

// Stand-in for the host mod dannys-aot: ParadisChunkGenerator, the Paradis island with its three ring walls and
// the districts at their gates. Its world generation is not rebuilt: buildSurface lays a plain flat ground, runs the
// wall pass and grows one seeded tree or bush a chunk, the generation steps the add-on hooks.
package daot.world;

import java.util.Random;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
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
    private static final int WALL_HEIGHT = 50;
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

    // Bedrock, stone, three dirt and grass at the height; the walls; then a tree or bush at a spot seeded by the chunk.
    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
        int chunkX = chunk.method_12004().field_9181;
        int chunkZ = chunk.method_12004().field_9180;
        int bottom = chunk.method_31607();
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                int top = (int) Math.floor(getHeightAt(x, z));
                for (int y = bottom; y <= top; y++) {
                    class_2680 state = y == bottom ? class_2246.field_9987.method_9564() : y == top ? class_2246.field_10219.method_9564()
                            : y > top - 4 ? class_2246.field_10566.method_9564() : class_2246.field_10340.method_9564();
                    region.method_8652(new class_2338(x, y, z), state, 2);
                }
            }
        }
        generateMegaWalls(region, chunkX, chunkZ);

        Random rand = new Random(region.method_8412() ^ chunk.method_12004().method_8324());
        int x = chunkX * 16 + rand.nextInt(16), z = chunkZ * 16 + rand.nextInt(16);
        int y = (int) Math.floor(getHeightAt(x, z)) + 1;
        switch (rand.nextInt(6)) {
            case 0 -> generateOakTree(region, x, y, z, rand, chunkX, chunkZ);
            case 1 -> generateLargeOakTree(region, x, y, z, rand, chunkX, chunkZ);
            case 2 -> generatePineTree(region, x, y, z, rand.nextLong(), chunkX, chunkZ);
            case 3 -> generateSmallPineTree(region, x, y, z, rand.nextLong(), chunkX, chunkZ);
            case 4 -> generateGiantTree(region, x, y, z, chunkX, chunkZ);
            default -> generateBush(region, x, y, z, 2, 2, class_2246.field_10503.method_9564(), rand);
        }
    }

    private void generateMegaWalls(class_3233 region, int chunkX, int chunkZ) {
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                if (isInWall(x, z)) placeWallColumn(region, x, SEA_LEVEL, z, false, chunkX, chunkZ);
            }
        }
    }

    private void placeWallColumn(class_3233 region, int x, int baseY, int z, boolean gate, int chunkX, int chunkZ) {
        for (int y = baseY + 1; y <= baseY + WALL_HEIGHT; y++) region.method_8652(new class_2338(x, y, z), class_2246.field_10056.method_9564(), 2);
    }

    // A trunk of logs from the spot up.
    private void trunk(class_3233 region, int x, int y, int z, int height, class_2680 log) {
        for (int i = 0; i < height; i++) region.method_8652(new class_2338(x, y + i, z), log, 2);
    }

    private void generateGiantTree(class_3233 region, int x, int y, int z, int chunkX, int chunkZ) {
        int radius = getGiantTreeRadius(x, z) / 3;
        class_2680 log = class_2246.field_10431.method_9564();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;
                for (int i = 0; i < 24; i++) region.method_8652(new class_2338(x + dx, y + i, z + dz), log, 2);
            }
        }
        generateLeafCluster(region, x, y + 24, z, radius + 3, log, chunkX, chunkZ, new Random(x * 31L + z));
    }

    private void generatePineTree(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ) {
        int height = 7 + new Random(seed).nextInt(3);
        trunk(region, x, y, z, height, class_2246.field_10037.method_9564());
        generateLeafCluster(region, x, y + height - 3, z, 2, class_2246.field_10037.method_9564(), chunkX, chunkZ, new Random(seed));
        generateLeafCluster(region, x, y + height, z, 1, class_2246.field_10037.method_9564(), chunkX, chunkZ, new Random(seed));
    }

    private void generateSmallPineTree(class_3233 region, int x, int y, int z, long seed, int chunkX, int chunkZ) {
        trunk(region, x, y, z, 4, class_2246.field_10037.method_9564());
        generateLeafCluster(region, x, y + 4, z, 1, class_2246.field_10037.method_9564(), chunkX, chunkZ, new Random(seed));
    }

    private void generateLargeOakTree(class_3233 region, int x, int y, int z, Random rand, int chunkX, int chunkZ) {
        int height = 6 + rand.nextInt(2);
        trunk(region, x, y, z, height, class_2246.field_10431.method_9564());
        generateLeafCluster(region, x, y + height, z, 3, class_2246.field_10431.method_9564(), chunkX, chunkZ, rand);
    }

    private void generateOakTree(class_3233 region, int x, int y, int z, Random rand, int chunkX, int chunkZ) {
        int height = 4 + rand.nextInt(2);
        trunk(region, x, y, z, height, class_2246.field_10431.method_9564());
        generateLeafCluster(region, x, y + height, z, 2, class_2246.field_10431.method_9564(), chunkX, chunkZ, rand);
    }

    // Leaves of the log's kind in a ball of that size around the point, where there is air.
    private void generateLeafCluster(class_3233 region, int x, int y, int z, int size, class_2680 log, int chunkX, int chunkZ, Random rand) {
        class_2680 leaves = log.method_27852(class_2246.field_10037) ? class_2246.field_9988.method_9564() : class_2246.field_10503.method_9564();
        for (int dx = -size; dx <= size; dx++) {
            for (int dy = -size; dy <= size; dy++) {
                for (int dz = -size; dz <= size; dz++) {
                    class_2338 pos = new class_2338(x + dx, y + dy, z + dz);
                    if (dx * dx + dy * dy + dz * dz <= size * size && region.method_8320(pos).method_26215()) region.method_8652(pos, leaves, 2);
                }
            }
        }
    }

    private void generateBush(class_3233 region, int x, int y, int z, int radius, int height, class_2680 state, Random rand) {
        for (int dy = 0; dy < height; dy++) {
            for (int dx = -radius + dy; dx <= radius - dy; dx++) {
                for (int dz = -radius + dy; dz <= radius - dy; dz++) region.method_8652(new class_2338(x + dx, y + dy, z + dz), state, 2);
            }
        }
    }
}

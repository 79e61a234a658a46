// Stand-in for Minecraft 1.21.1 World (class_1937): entities, a block map, block entities, time, rules; sounds and particles recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    private static final int RECORD_LIMIT = 4096;

    public record PlayedSound(class_1657 except, double x, double y, double z, Object sound, class_3419 category, float volume, float pitch) { }
    public record SpawnedParticle(class_2394 particle, double x, double y, double z, int count) { }

    protected final class_5321<class_1937> registryKey;
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<Long, ChunkBlocks> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<Long, class_6880<class_1959>> biomes = new HashMap<>();
    private final class_1928 ownGameRules = new class_1928();
    private final class_5217 properties = this::method_8450;
    private class_8109 damageSources;
    private class_6880<class_1959> defaultBiome;
    protected long time;
    protected long timeOfDay;
    protected boolean raining;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return registryKey; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }
    public class_1928 method_8450() { return ownGameRules; }
    public class_5455 method_30349() { return class_5455.EMPTY; }
    public class_5217 method_8401() { return properties; }
    public class_1267 method_8407() { return class_1267.field_5802; }

    public class_1266 method_8404(class_2338 pos) {
        float[] moonSizes = {1.0f, 0.75f, 0.5f, 0.25f, 0.0f, 0.25f, 0.5f, 0.75f};
        // Inhabited time is always 0 here. Minecraft passes the chunk's inhabited time, so there
        // the local difficulty grows while players stay in a chunk.
        return new class_1266(method_8407(), timeOfDay, 0L, moonSizes[(int) Math.floorMod(timeOfDay / 24000L, 8L)]);
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    // ---- time and weather
    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }
    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }
    /**
     * Day is a fixed time window here, and rain is ignored. Minecraft judges day by the sky
     * darkness, which rain and thunder also raise.
     */
    public boolean method_8530() {
        long t = Math.floorMod(timeOfDay, 24000L);
        return t < 13000L || t >= 23000L;
    }
    public boolean method_8419() { return raining; }
    public void setRaining(boolean raining) { this.raining = raining; }

    // ---- entities
    public boolean method_8649(class_1297 entity) {
        addEntity(entity);
        return true;
    }

    public void addEntity(class_1297 entity) { entities.put(entity.method_5628(), entity); }

    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5628(), entity); }

    // Live entities in spawn order; removed ones and those now in another world are dropped here.
    public List<class_1297> getEntities() {
        entities.values().removeIf(e -> e.method_31481() || e.method_37908() != this);
        return new ArrayList<>(entities.values());
    }

    public class_1297 method_8469(int id) {
        class_1297 entity = entities.get(id);
        return entity == null || entity.method_31481() || entity.method_37908() != this ? null : entity;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box)) {
                T typed = type.cast(entity);
                if (predicate.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_1657 player) players.add(player);
        }
        return players;
    }

    // ---- blocks
    // The blocks of one chunk: sections of 16x16x16 states made when first needed, and each column's height.
    private static final class ChunkBlocks {
        final class_2680[][] sections;
        final int[] heights = new int[256];

        ChunkBlocks(int bottom, int top) {
            sections = new class_2680[(top - bottom) >> 4][];
            java.util.Arrays.fill(heights, bottom);
        }
    }

    private ChunkBlocks chunkBlocks(int x, int z, boolean create) {
        long key = class_1923.method_8331(x >> 4, z >> 4);
        ChunkBlocks chunk = blocks.get(key);
        if (chunk == null && create) blocks.put(key, chunk = new ChunkBlocks(method_31607(), method_31600()));
        return chunk;
    }

    // Outside the build height, and where nothing was set, there is air.
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264() - method_31607();
        ChunkBlocks chunk = chunkBlocks(pos.method_10263(), pos.method_10260(), false);
        class_2680[] section = chunk == null || y < 0 || pos.method_10264() >= method_31600() ? null : chunk.sections[y >> 4];
        class_2680 state = section == null ? null : section[(y & 15) << 8 | (pos.method_10260() & 15) << 4 | pos.method_10263() & 15];
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * The flags are ignored here. There are no neighbour updates and no client sync, and the new
     * block's placement hook never runs, unlike in Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 at = pos.method_10062();
        long key = at.method_10063();
        class_2680 old = method_8320(at);
        if (old == state || at.method_10264() < method_31607() || at.method_10264() >= method_31600()) return false;
        ChunkBlocks chunk = chunkBlocks(at.method_10263(), at.method_10260(), true);
        int y = at.method_10264() - method_31607(), column = (at.method_10260() & 15) << 4 | at.method_10263() & 15;
        if (chunk.sections[y >> 4] == null) chunk.sections[y >> 4] = new class_2680[4096];
        chunk.sections[y >> 4][(y & 15) << 8 | column] = state;
        if (!state.method_26215()) {
            chunk.heights[column] = Math.max(chunk.heights[column], at.method_10264() + 1);
        } else if (chunk.heights[column] == at.method_10264() + 1) {
            int top = at.method_10264();
            while (top > method_31607() && method_8320(new class_2338(at.method_10263(), top - 1, at.method_10260())).method_26215()) top--;
            chunk.heights[column] = top;
        }
        if (old.method_26204() != state.method_26204()) {
            old.method_26204().method_9536(old, this, at, state, false);
            removeBlockEntity(at);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(at, state);
                if (blockEntity != null) method_8438(blockEntity);
            }
        } else {
            class_2586 blockEntity = blockEntities.get(key);
            if (blockEntity != null) blockEntity.method_31664(state);
        }
        return true;
    }

    /**
     * The result is always air here. Minecraft leaves the block's fluid behind, so a waterlogged
     * block becomes water.
     */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    /**
     * The drop flag and breaker are ignored, so no items drop and no break particles or sound
     * play, as they do in Minecraft. Any fluid is also replaced with air.
     */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        if (method_8320(pos).method_26215()) return false;
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }

    public List<class_2586> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }

    public void removeBlockEntity(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos.method_10063());
        if (removed != null) removed.method_11012();
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.field_11863 = this;
        blockEntities.put(blockEntity.method_11016().method_10063(), blockEntity);
    }

    // Redstone and client render updates are not rebuilt.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { }
    public void method_8455(class_2338 pos, class_2248 block) { }

    /**
     * The heightmap type is ignored here: every kind gives one above the highest non-air block.
     * Minecraft's heightmap kinds differ in which blocks they count.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        ChunkBlocks chunk = chunkBlocks(x, z, false);
        return chunk == null ? method_31607() : chunk.heights[(z & 15) << 4 | x & 15];
    }

    public boolean method_8311(class_2338 pos) { return pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260()); }

    // Sky light only: 15 by day and 4 by night under open sky, 0 under blocks; no block light.
    public int method_22339(class_2338 pos) { return method_8311(pos) ? (method_8530() ? 15 : 4) : 0; }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_6880<class_1959> biome = biomes.get(columnKey(pos.method_10263(), pos.method_10260()));
        if (biome != null) return biome;
        if (defaultBiome == null) defaultBiome = class_6880.method_40223(new class_1959());
        return defaultBiome;
    }

    public void setBiome(int x, int z, class_6880<class_1959> biome) { biomes.put(columnKey(x, z), biome); }

    private static long columnKey(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    // ---- sounds, particles, explosions (recorded, not played)
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        record(sounds, new PlayedSound(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        record(sounds, new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        record(sounds, new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        record(sounds, new PlayedSound(null, x, y, z, sound, category, volume, pitch));
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        record(particles, new SpawnedParticle(particle, x, y, z, 1));
    }

    // Nothing is destroyed or damaged: the explosion is only recorded.
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 sourceType) {
        class_1927 explosion = new class_1927(this, entity, x, y, z, power, createFire, sourceType);
        record(explosions, explosion);
        return explosion;
    }

    protected static <T> void record(List<T> list, T item) {
        if (list.size() >= RECORD_LIMIT) list.subList(0, RECORD_LIMIT / 2).clear();
        list.add(item);
    }

    // ---- ticking
    public void tick() {
        time++;
        // Time of day always advances here; Minecraft advances it only while the daylight-cycle
        // game rule is on.
        timeOfDay++;
        for (class_1297 entity : getEntities()) {
            if (!entity.method_31481()) entity.method_5773();
        }
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(class_2586 blockEntity) {
        class_2338 pos = blockEntity.method_11016();
        class_2680 state = method_8320(pos);
        if (blockEntities.get(pos.method_10063()) != blockEntity || !(state.method_26204() instanceof class_2343 provider)) return;
        class_5558 ticker = provider.method_31645(this, state, blockEntity.method_11017());
        if (ticker != null) ticker.method_31703(this, pos, state, blockEntity);
    }

    public void close() { }

    public enum class_7867 {
        field_40888, field_40889;
    }
}

// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): a world of the server, with its persistent states and chunk views.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final class_2794 generator;
    private boolean generating;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_2794 generator) {
        super(registryKey, false);
        this.server = server;
        this.generator = generator;
    }

    public int viewDistance = 2;

    public MinecraftServer method_8503() { return server; }
    public class_3218 method_8410() { return this; }
    public long method_8412() { return server.getSeed(); }
    public class_1928 method_8450() { return server.method_3767(); }
    public class_1267 method_8407() { return server.getDifficulty(); }
    public class_5455 method_30349() { return server.getRegistryManager(); }
    public class_3485 method_14183() { return server.getStructureTemplateManager(); }
    public class_26 method_17983() { return persistentStateManager; }

    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : getEntities()) {
            if (uuid.equals(entity.method_5667())) return entity;
        }
        return null;
    }

    public Iterable<class_1297> method_27909() { return getEntities(); }

    public List<class_3222> method_18456() { return method_18766(player -> true); }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player && predicate.test(player)) players.add(player);
        }
        return players;
    }

    // Recorded; the result is the number of players within 32 blocks, who would get the particle packet.
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record(particles, new SpawnedParticle(particle, x, y, z, count));
        int players = 0;
        for (class_3222 player : method_18456()) {
            if (player.method_5649(x, y, z) < 32 * 32) players++;
        }
        return players;
    }

    // Loads the chunks around each player (view distance in chunks), then ticks as a world does.
    public void tick() {
        for (class_3222 player : method_18456()) {
            int cx = ((int) Math.floor(player.method_23317())) >> 4, cz = ((int) Math.floor(player.method_23321())) >> 4;
            for (int dx = -viewDistance; dx <= viewDistance; dx++) {
                for (int dz = -viewDistance; dz <= viewDistance; dz++) method_8402(cx + dx, cz + dz, class_2806.field_12803, true);
            }
        }
        super.tick();
    }

    // A view onto this world's block map; the first request for a chunk has the generator build it, then fires ServerChunkEvents.CHUNK_LOAD.
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        class_2818 chunk = chunks.get(key);
        if (chunk == null && create) {
            chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
            chunks.put(key, chunk);
            generating = true;
            try {
                generator.method_12110(new class_3233(this, chunk), null, null, chunk);
            } finally {
                generating = false;
            }
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
        }
        return chunk;
    }

    // Reading or setting a block, or reading a column's height, loads (and first makes) its chunk; a chunk being made
    // makes no other.
    private void load(class_2338 pos) {
        if (!generating) method_8402(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, true);
    }

    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        load(new class_2338(x, 0, z));
        return super.method_8624(heightmap, x, z);
    }

    public class_2680 method_8320(class_2338 pos) {
        load(pos);
        return super.method_8320(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        load(pos);
        return super.method_8652(pos, state, flags);
    }
}

// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): the client's copy of the player's world, kept up to date as the
// game's chunk packets and entity tracking keep it: blocks of the server world's chunks in view, copies of its entities
// and of its block entities.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    private final Set<Integer> tracked = new HashSet<>();
    private class_3218 server;
    private int centerX, centerZ, viewDistance;

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey, true);
    }

    // Blocks the client was sent: those of the server world's loaded chunks within view of the player.
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return inView(pos.method_10263(), pos.method_10260()) ? server.method_8320(pos) : class_2246.field_10124.method_9564();
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return inView(x, z) ? server.method_8624(heightmap, x, z) : method_31607();
    }

    private boolean inView(double x, double z) {
        int cx = ((int) Math.floor(x)) >> 4, cz = ((int) Math.floor(z)) >> 4;
        return server != null && Math.abs(cx - centerX) <= viewDistance && Math.abs(cz - centerZ) <= viewDistance
                && server.method_8402(cx, cz, class_2806.field_12803, false) != null;
    }

    // One round of the packets the player's connection gets: the world's time; entities and block entities in view are
    // copied (made by their type, with the same network id and UUID), updated with what the game sends, and removed when
    // they go; each copy, and the client player, rides the copy of its vehicle. The viewer itself is the client player,
    // which is not copied.
    public void track(class_3218 world, class_1297 viewer) {
        server = world;
        time = world.method_8510();
        timeOfDay = world.method_8532();
        centerX = viewer.method_24515().method_10263() >> 4;
        centerZ = viewer.method_24515().method_10260() >> 4;
        viewDistance = world.viewDistance;
        Set<Integer> seen = new HashSet<>();
        for (class_1297 entity : world.getEntities()) {
            int id = entity.method_5628();
            if (id == viewer.method_5628() || !inView(entity.method_23317(), entity.method_23321())) continue;
            class_1297 copy = method_8469(id);
            if (copy == null || copy.method_5864() != entity.method_5864()) {
                copy = entity.method_5864().method_5883(this);
                if (copy == null) continue;
                copy.method_5838(id);
                copy.uuid = entity.method_5667();
                addEntity(copy);
            }
            update(copy, entity);
            seen.add(id);
        }
        for (Integer id : tracked) {
            class_1297 gone = seen.contains(id) ? null : method_8469(id);
            if (gone != null) gone.method_31472();
        }
        tracked.clear();
        tracked.addAll(seen);
        for (class_1297 entity : world.getEntities()) {
            class_1297 copy = method_8469(entity.method_5628());
            class_1297 vehicle = entity.method_5854() == null ? null : method_8469(entity.method_5854().method_5628());
            if (copy == null || copy.method_5854() == vehicle) continue;
            copy.method_5848();
            if (vehicle != null) copy.method_5873(vehicle, true);
        }

        Set<class_2338> blockEntities = new HashSet<>();
        for (class_2586 blockEntity : world.getBlockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            if (!inView(pos.method_10263(), pos.method_10260()) || !(blockEntity.method_11010().method_26204() instanceof class_2343 provider)) continue;
            class_2586 copy = method_8321(pos);
            if (copy == null || copy.method_11017() != blockEntity.method_11017()) {
                copy = provider.method_10123(pos, blockEntity.method_11010());
                if (copy == null) continue;
                method_8438(copy);
                copy.method_58690(blockEntity.method_16887(world.method_30349()), world.method_30349());
            } else if (blockEntity.method_38235() instanceof class_2622 packet) {
                copy.method_58690(packet.nbt, world.method_30349());
            }
            copy.method_31664(blockEntity.method_11010());
            blockEntities.add(pos);
        }
        for (class_2586 blockEntity : getBlockEntities()) {
            if (!blockEntities.contains(blockEntity.method_11016())) removeBlockEntity(blockEntity.method_11016());
        }
    }

    // Position, rotation and velocity; the tracked data, custom name and pose; for the living, health and equipment.
    private static void update(class_1297 copy, class_1297 entity) {
        copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
        copy.method_18799(entity.method_18798());
        copy.field_6011.copyFrom(entity.field_6011);
        copy.method_5665(entity.method_5797());
        if (copy.method_18376() != entity.method_18376()) copy.method_18380(entity.method_18376());
        if (copy instanceof class_1309 living && entity instanceof class_1309 original) {
            living.method_6033(original.method_6032());
            for (class_1304 slot : class_1304.values()) living.method_5673(slot, original.method_6118(slot).method_7972());
        }
    }
}

// Stand-in for Fabric API PlayerLookup: players that track an entity or a block position (same world, within view distance).
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    /** Chunks a player sees in each direction (the server's default view distance). */
    private static final int VIEW_DISTANCE = 10;

    private PlayerLookup() {
    }

    /** Players tracking the entity: those in its world within view distance, not the entity itself. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        return around(entity.method_37908(), Math.floorDiv((int) Math.floor(entity.method_23317()), 16), Math.floorDiv((int) Math.floor(entity.method_23321()), 16), entity);
    }

    /** Players watching the chunk that holds the position. */
    public static Collection<class_3222> tracking(class_3218 world, class_2338 pos) {
        return around(world, pos.method_10263() >> 4, pos.method_10260() >> 4, null);
    }

    private static Collection<class_3222> around(class_1937 world, int chunkX, int chunkZ, class_1297 except) {
        List<class_3222> result = new ArrayList<>();
        for (Object o : world.method_18456()) {
            if (!(o instanceof class_3222 player) || player == except) continue;
            int px = Math.floorDiv((int) Math.floor(player.method_23317()), 16);
            int pz = Math.floorDiv((int) Math.floor(player.method_23321()), 16);
            if (Math.abs(px - chunkX) <= VIEW_DISTANCE && Math.abs(pz - chunkZ) <= VIEW_DISTANCE) result.add(player);
        }
        return result;
    }
}

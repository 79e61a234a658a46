// Stand-in for Minecraft 1.21.1 PlayerManager (class_3324): the connected players and operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    // Connects a player: gives it a network handler if it has none and spawns it into its world.
    public void addPlayer(class_3222 player) {
        if (player.field_13987 == null) new class_3244(server, player);
        players.add(player);
        player.method_51469().method_8649(player);
    }

    public void method_14611(class_3222 player) {
        players.remove(player);
        // Only the list and the world drop the player here; Minecraft also saves its data and
        // tells the other players it left.
        player.method_51469().removeEntity(player);
    }

    // A new player object takes the old one's place: at its spawn point (or the world's top block at 0, 0), same entity id and connection.
    public class_3222 method_14556(class_3222 oldPlayer, boolean alive, class_1297.class_5529 reason) {
        players.remove(oldPlayer);
        oldPlayer.method_51469().removeEntity(oldPlayer);
        class_2338 spawn = oldPlayer.method_26280();
        class_3218 world = spawn == null ? null : server.method_3847(oldPlayer.method_26281());
        if (world == null) {
            world = server.method_30002();
            // Minecraft falls back to the world's spawn point rather than the top block at 0, 0.
            spawn = world.method_8598(class_2902.class_2903.field_13197, class_2338.field_10980);
        }
        class_3222 newPlayer = new class_3222(server, world, oldPlayer.method_7334());
        newPlayer.method_5838(oldPlayer.method_5628());
        newPlayer.method_14203(oldPlayer, alive);
        for (String tag : oldPlayer.method_5752()) newPlayer.method_5780(tag);
        newPlayer.field_13987.field_14140 = newPlayer;
        newPlayer.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, oldPlayer.method_30631(), 0.0f);
        players.add(newPlayer);
        net.fabricmc.fabric.impl.networking.LoopbackNetworking.respawn(newPlayer, world);
        world.method_8649(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public void broadcast(class_2561 message, boolean overlay) {
        for (class_3222 player : new ArrayList<>(players)) player.method_7353(message, overlay);
    }

}

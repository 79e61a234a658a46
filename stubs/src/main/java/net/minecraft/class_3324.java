// Stand-in for Minecraft 1.21.1 PlayerManager (class_3324): the connected players and operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    // Connects a player: gives it a network handler if it has none and spawns it into its world.
    public void addPlayer(class_3222 player) {
        if (player.field_13987 == null) new class_3244(server, player);
        players.add(player);
        player.method_51469().method_8649(player);
    }

    public void method_14611(class_3222 player) {
        players.remove(player);
        player.method_51469().removeEntity(player);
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

    public boolean isOperator(UUID uuid) { return operators.contains(uuid); }
    public void addToOperators(UUID uuid) { operators.add(uuid); }
    public void removeFromOperators(UUID uuid) { operators.remove(uuid); }
    public MinecraftServer getServer() { return server; }
}

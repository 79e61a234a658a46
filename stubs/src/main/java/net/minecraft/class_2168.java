// Stand-in for Minecraft 1.21.1 ServerCommandSource (class_2168): only the members this mod uses.
package net.minecraft;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_8839<class_2168>, class_2172 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43470("A player is required to run this command here"));

    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;
    private final class_1297 entity;

    /** Like the game's constructor without rotation, name and display name; entity may be null (console). */
    public class_2168(class_2165 output, class_243 position, class_3218 world, int level,
                      MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.level = level;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3218 method_9225() { return world; }

    public class_243 method_9222() { return position; }

    public class_1297 method_9228() { return entity; }

    public class_3222 method_44023() { return entity instanceof class_3222 player ? player : null; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw REQUIRES_PLAYER.create();
    }

    @Override
    public boolean method_9259(int required) { return level >= required; }

    /** Shows feedback to this source (a player gets it as a chat message); broadcasting to other operators is not rebuilt. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        send(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    private void send(class_2561 message) {
        if (entity instanceof class_1657 player) player.method_7353(message, false);
        else if (output != null) output.method_43496(message);
    }
}

// Stand-in for Fabric API's networking internals: one player's play connection inside this JVM. Each payload is written
// with its registered codec, read back on the other side and handed to that side's receiver.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class LoopbackNetworking {
    private static final class_634 CLIENT_HANDLER = new class_634();
    private static volatile class_3244 serverHandler;
    private static volatile class_310 client;

    private LoopbackNetworking() {
    }

    /** Links the client to the player (whose field_13987 handler and field_13995 server are set), joins it to the player's world and fires both JOIN events. */
    public static void connect(class_3222 player, class_310 gameClient) {
        serverHandler = player.field_13987;
        client = gameClient;
        respawn(player, player.method_51469());
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(serverHandler, LoopbackNetworking::sendToConnectedPlayer, player.field_13995);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(CLIENT_HANDLER, LoopbackNetworking::sendToServer, gameClient);
    }

    /** Fires both DISCONNECT events and unlinks the client. */
    public static void disconnect() {
        class_3244 handler = serverHandler;
        if (handler == null) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, handler.field_14140.field_13995);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(CLIENT_HANDLER, client);
        serverHandler = null;
        client = null;
    }

    /** The respawn packet, sent before the player enters the world, so that what the server sends next reaches the new client player. */
    public static void respawn(class_3222 player, class_3218 world) {
        class_3244 handler = serverHandler;
        if (handler == null || handler.field_14140 != player) return;
        CLIENT_HANDLER.onPlayerRespawn(client, world.method_27983(), player.method_5628(), player.method_7334());
    }

    private static void sendToConnectedPlayer(class_8710 payload) {
        sendToClient(serverHandler.field_14140, payload);
    }

    /** Server to client: always encoded and decoded; delivered only if the player is the one the client plays. */
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710 received = transfer(PayloadTypeRegistry.playS2C(), payload);
        class_3244 handler = serverHandler;
        if (handler == null || handler.field_14140 != player) return;
        deliverToClient(received);
    }

    public static void sendToServer(class_8710 payload) {
        class_3244 handler = serverHandler;
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        deliverToServer(transfer(PayloadTypeRegistry.playC2S(), payload), handler);
    }

    /**
     * The server opened a menu for the player: the connected client opens the screen registered for its type, with a
     * client-side handler made by the type (an ExtendedScreenHandlerType gets the factory's opening data through its codec).
     */
    public static void openScreen(class_3222 player, class_3908 factory, class_1703 handler) {
        class_3244 connected = serverHandler;
        class_310 gameClient = client;
        if (connected == null || connected.field_14140 != player || gameClient == null || gameClient.field_1724 == null) return;
        if (handler.method_17358() != null) openOnClient(handler.method_17358(), factory, player, handler.field_7763, gameClient);
    }

    @SuppressWarnings("unchecked")
    private static <M extends class_1703> void openOnClient(class_3917<M> type, class_3908 factory, class_3222 player, int syncId, class_310 gameClient) {
        class_1661 inventory = gameClient.field_1724.method_31548();
        M clientHandler = type instanceof ExtendedScreenHandlerType<?, ?> extended && factory instanceof ExtendedScreenHandlerFactory<?> dataFactory
                ? (M) createExtended(extended, dataFactory.getScreenOpeningData(player), syncId, inventory)
                : type.create(syncId, inventory);
        class_3929.open(type, clientHandler, gameClient, factory.method_5476());
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1703, D> T createExtended(ExtendedScreenHandlerType<T, D> type, Object data, int syncId, class_1661 inventory) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        try {
            type.getPacketCodec().encode(buf, (D) data);
            return type.create(syncId, inventory, type.getPacketCodec().decode(buf));
        } finally {
            buf.release();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliverToClient(T payload) {
        ClientPlayNetworking.PlayPayloadHandler<T> receiver = ClientPlayNetworking.getReceiver((class_8710.class_9154<T>) payload.method_56479());
        if (receiver == null) return;
        class_310 gameClient = client;
        receiver.receive(payload, new ClientPlayNetworking.Context() {
            @Override
            public class_310 client() {
                return gameClient;
            }

            @Override
            public class_746 player() {
                return gameClient.field_1724;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliverToServer(T payload, class_3244 handler) {
        ServerPlayNetworking.PlayPayloadHandler<T> receiver = ServerPlayNetworking.getReceiver((class_8710.class_9154<T>) payload.method_56479());
        if (receiver == null) return;
        class_3222 player = handler.field_14140;
        receiver.receive(payload, new ServerPlayNetworking.Context() {
            @Override
            public MinecraftServer server() {
                return player.field_13995;
            }

            @Override
            public class_3222 player() {
                return player;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_9129, T> codec = registry.get(id);
        class_9129 buf = new class_9129(Unpooled.buffer());
        try {
            codec.encode(buf, payload);
            T decoded = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + id.comp_2242() + " was larger than I expected, found " + buf.readableBytes() + " bytes extra");
            }
            return decoded;
        } finally {
            buf.release();
        }
    }
}

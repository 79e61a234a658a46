// Stand-in for Minecraft's singleplayer start: loads the mod, starts the integrated server, joins one operator player and plays typed lines.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.impl.networking.LoopbackNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    private static MinecraftServer server;
    private static class_310 client;
    private static class_3222 seenPlayer;
    private static int seenSent, seenChat;
    private static class_2561 seenOverlay, seenTitle;
    private static class_437 seenScreen;
    private static List<?> seenChildren;
    private static String seenScreenText;

    private Game() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.print(output());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.print(run(line));
            System.out.flush();
        }
        System.out.print(stop());
    }

    // Loads the mod and joins the player, as a singleplayer game does; later calls do nothing.
    public static synchronized void start() {
        if (server != null) return;
        client = new class_310();
        FabricLoaderImpl.INSTANCE.setGameInstance(client);
        daot.DannysAot.init();
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        daot.DannysAotClient.init();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();

        MinecraftServer started = new MinecraftServer();
        started.commandManager = new class_2170();
        // Null is passed where Fabric API gives callbacks the command registry access, so a
        // command registration that reads it gets null here.
        CommandRegistrationCallback.EVENT.invoker().register(started.commandManager.method_9235(), null, class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(started);
        client.integratedServerRunning = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(started);
        server = started;

        class_3218 overworld = started.method_30002();
        class_3222 player = new class_3222(started, overworld, new GameProfile(PLAYER_ID, "Player"));
        class_2338 spawn = overworld.method_8598(class_2902.class_2903.field_13197, class_2338.field_10980);
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        player.setPermissionLevel(4);
        started.method_3760().addPlayer(player);
        LoopbackNetworking.connect(player, client);
        syncClient();
    }

    public static MinecraftServer server() {
        start();
        return server;
    }

    // The player as the server has it now (a respawn replaces the object).
    public static class_3222 player() {
        start();
        class_3222 player = server.method_3760().method_14602(PLAYER_ID);
        return player != null ? player : seenPlayer;
    }

    public static class_310 client() {
        start();
        return client;
    }

    // Runs one typed line and returns what reached the player since the last output, and the screen if it changed.
    public static synchronized String run(String line) {
        start();
        line = line.strip();
        StringBuilder out = new StringBuilder();
        try {
            if (line.startsWith("/")) {
                class_3222 player = player();
                server.method_3734().method_44252(new class_2168(player, player.method_19538(), player.method_51469(), 4, server, player), line);
            } else if (line.matches("tick( \\d+)?")) {
                int ticks = line.length() > 4 ? Integer.parseInt(line.substring(5)) : 1;
                // Time moves only when a tick line is typed, with one server tick per step. The
                // real game's server ticks on its own thread, about twenty times a second.
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                    syncClient();
                    client.method_1574();
                }
            } else if (line.startsWith("click ")) {
                click(line.substring(6).strip(), out);
            } else {
                out.append("[error] Unknown input: ").append(line).append(" (use /command, tick N or click <button text>)\n");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.append("[error] ").append(e).append('\n');
        }
        syncClient();
        return output() + out;
    }

    // Stops the server as leaving the game does.
    public static synchronized String stop() {
        if (server == null) return "";
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        LoopbackNetworking.disconnect();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        client.integratedServerRunning = false;
        return output();
    }

    // The client follows the player (its world and client player are made anew by the respawn packet) and tracks the world around it.
    private static void syncClient() {
        class_3222 player = player();
        client.field_1724.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        client.field_1687.track(player.method_51469(), player);
    }

    private static void click(String label, StringBuilder out) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.append("[error] No screen is open\n");
            return;
        }
        for (class_339 widget : render(screen).widgets()) {
            if (!widget.method_25369().getString().equalsIgnoreCase(label)) continue;
            double x = widget.method_46426() + widget.method_25368() / 2.0, y = widget.method_46427() + widget.method_25364() / 2.0;
            screen.method_25402(x, y, 0);
            screen.method_25406(x, y, 0);
            return;
        }
        out.append("[error] No button \"").append(label).append("\" on the screen\n");
    }

    private static class_332 render(class_437 screen) {
        class_332 context = new class_332(client, client.method_22940().method_23000());
        screen.method_25394(context, -1, -1, 0.0f);
        return context;
    }

    // Messages of the server player and the client since the last call, then the screen if it changed or was re-initialised.
    private static String output() {
        StringBuilder out = new StringBuilder();
        class_3222 player = player();
        if (player != seenPlayer) {
            seenPlayer = player;
            seenSent = 0;
        }
        List<class_1657.SentMessage> sent = player.sentMessages;
        for (; seenSent < sent.size(); seenSent++) {
            class_1657.SentMessage message = sent.get(seenSent);
            out.append(message.overlay() ? "[action bar] " : "[chat] ").append(message.text().getString()).append('\n');
        }
        List<class_2561> chat = client.field_1705.method_1743().messages();
        for (; seenChat < chat.size(); seenChat++) out.append("[chat] ").append(chat.get(seenChat).getString()).append('\n');
        class_2561 overlay = client.field_1705.getOverlayMessage();
        if (overlay != null && overlay != seenOverlay) out.append("[action bar] ").append(overlay.getString()).append('\n');
        seenOverlay = overlay;
        class_2561 title = client.field_1705.getTitle();
        if (title != null && title != seenTitle) out.append("[title] ").append(title.getString()).append('\n');
        seenTitle = title;

        class_437 screen = client.field_1755;
        if (screen == null) {
            if (seenScreen != null) out.append("[screen closed]\n");
            seenScreen = null;
            return out.toString();
        }
        class_332 context;
        try {
            context = render(screen);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return out.append("[screen] ").append(screen.method_25440().getString()).append("\n  [error] ").append(e).append('\n').toString();
        }
        StringBuilder text = new StringBuilder("[screen] ").append(screen.method_25440().getString()).append('\n');
        for (class_332.DrawnText drawn : context.texts()) {
            if (!drawn.text().isBlank()) text.append("  text: ").append(drawn.text()).append('\n');
        }
        for (class_339 widget : context.widgets()) {
            text.append(widget instanceof class_4185 ? "  [button" : "  [widget").append(widget.field_22763 ? "] " : ", inactive] ")
                    .append(widget.method_25369().getString()).append('\n');
        }
        List<?> children = List.copyOf(screen.method_25396());
        if (screen != seenScreen || !children.equals(seenChildren) || !text.toString().equals(seenScreenText)) out.append(text);
        seenScreen = screen;
        seenChildren = children;
        seenScreenText = text.toString();
        return out.toString();
    }
}

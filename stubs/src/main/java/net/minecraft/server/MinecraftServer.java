// Stand-in for Minecraft 1.21.1 MinecraftServer: the overworld and dannys-aot:paradis, players, rules, a tick loop and a task queue.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2897;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    public static final class_5321<class_1937> PARADIS = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));
    public static MinecraftServer current;

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerManager = new class_3324(this);
    private final class_3485 structureTemplateManager = new class_3485();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread = Thread.currentThread();
    private int ticks;
    private long seed;
    /**
     * Fixed here; Minecraft's difficulty comes from the world properties and can be changed.
     */
    private final class_1267 difficulty = class_1267.field_5802;
    /**
     * Empty here, unlike Minecraft's, which holds the loaded dynamic registries.
     */
    private final class_5455 registryManager = class_5455.EMPTY;
    public class_2170 commandManager;

    public MinecraftServer() {
        // Only these two worlds are made; Minecraft builds one per configured dimension, the
        // Nether and the End among them.
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, new class_2897()));
        worlds.put(PARADIS, new class_3218(this, PARADIS, new daot.world.ParadisChunkGenerator()));
        current = this;
    }

    public Iterable<class_3218> method_3738() { return new ArrayList<>(worlds.values()); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3324 method_3760() { return playerManager; }
    public class_1928 method_3767() { return gameRules; }
    public int method_3780() { return ticks; }
    public class_2170 method_3734() { return commandManager; }
    public class_3485 getStructureTemplateManager() { return structureTemplateManager; }

    public long getSeed() { return seed; }
    public void setSeed(long seed) { this.seed = seed; }
    public class_1267 getDifficulty() { return difficulty; }
    public class_5455 getRegistryManager() { return registryManager; }

    // One server tick: START_SERVER_TICK, queued tasks, every world (entities and block entities), END_SERVER_TICK.
    public void tick() {
        serverThread = Thread.currentThread();
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        runTasks();
        // A tick here has only these steps; Minecraft's also handles connections, player latency
        // and autosaves.
        for (class_3218 world : method_3738()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    public boolean isOnThread() { return Thread.currentThread() == serverThread; }

    // Runs at once on the server thread, otherwise at the start of the next tick.
    public void execute(Runnable task) {
        if (isOnThread()) task.run();
        else tasks.add(task);
    }

    // Queues the task for the start of the next tick, even on the server thread.
    public void method_18858(Runnable task) { tasks.add(task); }
}

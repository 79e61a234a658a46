/*
 * Keeps the MinecraftServer in a volatile static so any thread can read it; get returns null
 * before SERVER_STARTED, after SERVER_STOPPED, or if register was never called.
 */
package com.zenvavan.util;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

public final class ServerInstanceHolder {

    private static volatile MinecraftServer instance;

    private ServerInstanceHolder() {}

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> instance = server);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> instance = null);
    }

    public static MinecraftServer get() {
        return instance;
    }
}

/*
 * Every twentieth server tick, sends each player who has the TRADER perk equipped the entity ids
 * of nearby living villagers tagged "smuggler" and not tagged "smuggler_caught", as a
 * SmugglerGlowPayload. A player tag records that a list was sent. Once the perk is gone, the
 * handler sends one empty list to clear it and then sends nothing more. The tick counter is a
 * single static field, so all players share the same one-second cadence.
 */
package com.zenvavan;

import com.zenvavan.network.SmugglerGlowPayload;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.perk.PerkManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TraderPerkHandler {
    private static final double DETECT_RANGE = 48.0;
    private static final int CHECK_INTERVAL = 20;
    private static int tickCounter = 0;

    private TraderPerkHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(TraderPerkHandler::tick);
    }

    private static void tick(MinecraftServer server) {
        // Pre-increment means calls 1 to 19 return early and the 20th call resets to zero and runs
        // the scan, so a scan happens once per 20 ticks.
        if (++tickCounter < CHECK_INTERVAL) {
            return;
        }
        tickCounter = 0;

        for (class_3222 player : server.method_3760().method_14571()) {
            if (!(player.method_37908() instanceof class_3218 level)) {
                continue;
            }
            if (!hasTraderPerk(player)) {
                // Perk no longer equipped: clear the glow once, then stay silent.
                if (!player.method_5752().contains("maxon_trader_glow_sent")) {
                    continue;
                }
                player.method_5738("maxon_trader_glow_sent");
                ServerPlayNetworking.send(player, new SmugglerGlowPayload(List.of()));
                continue;
            }
            // The player's bounding box grows by 48 in every direction, so this is a box, not a
            // sphere, and corner entities count from farther away.
            class_238 box = player.method_5829().method_1014(DETECT_RANGE);
            List<class_1646> smugglers = level.method_8390(
                class_1646.class,
                box,
                v -> v.method_5805()
                    && v.method_5752().contains("smuggler")
                    && !v.method_5752().contains("smuggler_caught")
            );
            List<Integer> ids = new ArrayList<>(smugglers.size());
            for (class_1646 smuggler : smugglers) {
                ids.add(smuggler.method_5628());
            }
            // The tag is set on every send, even when the list is empty; without it the no-perk
            // branch would never send the clearing payload.
            player.method_5780("maxon_trader_glow_sent");
            ServerPlayNetworking.send(player, new SmugglerGlowPayload(ids));
        }
    }

    private static boolean hasTraderPerk(class_3222 player) {
        return PerkManager.equipped(player).contains(ModPerk.TRADER);
    }
}

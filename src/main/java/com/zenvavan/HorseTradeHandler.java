/*
 * Serves a horse shop and a whistle over HorseActionPayload requests, run on the server, where
 * action 0 sends offers, 1 buys, 2 rerolls and 3 whistles. The offers are never stored: each is
 * regenerated from a seed kept on the player through IPlayerStats, with 0 meaning no seed yet. The
 * same interface holds the tracked horse's UUID as text, with the empty string meaning none. Every
 * 20 ticks, upkeep records an owned horse the player rides and steers any horse carrying the
 * whistle tag. whistle adds that tag and leadWhistledHorse removes it, so the tag is the only link
 * between a whistle and the later walking.
 */
package com.zenvavan;

import com.zenvavan.network.HorseActionPayload;
import com.zenvavan.network.HorseShopPayload;
import com.zenvavan.perk.PerkManager;
import com.zenvavan.sound.ModSounds;
import com.zenvavan.util.HorseOffer;
import com.zenvavan.util.IPlayerStats;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1498;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5149;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side horse shop: three random offers, paid in emerald blocks.
 * Purchased horses are tracked by UUID so the owner can whistle for them.
 */
public final class HorseTradeHandler {

    /** Whistling only reaches a horse within this many blocks. */
    private static final double WHISTLE_RANGE = 250.0;
    /** Horses farther than this are teleported closer before whistling. */
    private static final double NEAR_DISTANCE = 40.0;
    /** How far behind the player a teleported horse appears. */
    private static final double ARRIVAL_SPAWN_DISTANCE = 30.0;
    /**
     * Passed as the navigation speed both when whistling and on every re-issue during upkeep.
     */
    private static final double WHISTLE_RUN_SPEED = 2.0;
    /**
     * At this distance or closer, upkeep treats the horse as arrived and drops the tag.
     */
    private static final double ARRIVAL_DISTANCE = 4.0;
    /**
     * Marker on the horse entity itself; upkeep ignores a tracked horse without it.
     */
    private static final String WHISTLED_TAG = "maxon_whistled";

    private HorseTradeHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HorseTradeHandler::tick);

        ServerPlayNetworking.registerGlobalReceiver(HorseActionPayload.TYPE, (payload, context) -> {
            // Each request is queued through the server's execute before it touches the player,
            // level or inventory.
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;
                // Unknown action codes do nothing; the payload index is read only for purchases.
                switch (payload.action()) {
                    case 0 -> sendOffer(player);
                    case 1 -> buy(player, payload.index());
                    case 2 -> reroll(player);
                    case 3 -> whistle(player);
                    default -> {
                    }
                }
            });
        });
    }

    // ------------------------------------------------------------------
    // Light upkeep
    // ------------------------------------------------------------------

    private static void tick(MinecraftServer server) {
        // Upkeep runs only when the server's tick value is a multiple of 20, independent of any
        // counter here.
        if (server.method_3780() % 20 != 0) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Recording first means a horse the player has just mounted is the one checked next,
            // and being ridden releases its tag.
            rememberRiddenHorse(player);
            leadWhistledHorse(player);
        }
    }

    /**
     * A tamed horse the player owns and is riding becomes their tracked horse.
     */
    private static void rememberRiddenHorse(class_3222 player) {
        if (!(player.method_5854() instanceof class_1498 horse) || !horse.method_6727()) return;
        // Only the owner's riding counts; a tamed horse owned by someone else is not tracked.
        if (!player.method_5667().equals(horse.method_6139())) return;
        IPlayerStats stats = (IPlayerStats) player;
        String uuid = horse.method_5667().toString();
        // Writes only on change, so riding the same horse again leaves the stats untouched.
        if (!uuid.equals(stats.getOwnedHorseUuid())) {
            stats.setOwnedHorseUuid(uuid);
        }
    }

    /**
     * Walks a whistled horse to its owner.
     */
    private static void leadWhistledHorse(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        String uuidText = stats.getOwnedHorseUuid();
        if (uuidText.isEmpty()) return;

        if (!(player.method_37908() instanceof class_3218 level)) return;

        class_1297 entity;
        // A malformed stored UUID is silently skipped here, whereas whistle clears it.
        try {
            entity = level.method_14190(UUID.fromString(uuidText));
        } catch (IllegalArgumentException e) {
            return;
        }
        // A missing entity fails the instanceof test, so unloaded or dead horses are left as they
        // are.
        if (!(entity instanceof class_1498 horse) || !horse.method_5805()) return;
        if (!horse.method_5752().contains(WHISTLED_TAG)) return; // not called — leave it alone

        if (horse.method_5739(player) <= ARRIVAL_DISTANCE || horse.method_5782()) {
            // Arrived (or already being ridden): release the lead-in.
            horse.method_5738(WHISTLED_TAG);
            // Navigation is stopped as well as untagged, so the horse no longer heads for the
            // player.
            horse.method_5942().method_6340();
            return;
        }
        // Re-issued on every check so the horse keeps heading for the player.
        horse.method_5942().method_6335(player, WHISTLE_RUN_SPEED);
    }

    // ------------------------------------------------------------------
    // Shop
    // ------------------------------------------------------------------

    public static void sendOffer(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        // Seed 0 is the no-offers sentinel, so the first request creates a seed and later requests
        // reuse it.
        if (stats.getHorseOfferSeed() == 0L) {
            stats.setHorseOfferSeed(newSeed(player));
        }
        // Sends the seed plus a flag for whether a horse is currently tracked.
        ServerPlayNetworking.send(player,
                new HorseShopPayload(stats.getHorseOfferSeed(), !stats.getOwnedHorseUuid().isEmpty()));
    }

    private static long newSeed(class_3222 player) {
        long seed = player.method_37908().method_8510() * 31L + player.method_59922().method_43055();
        // A computed 0 becomes 1 so a fresh seed can never be mistaken for the sentinel.
        return seed == 0L ? 1L : seed;
    }

    private static void reroll(class_3222 player) {
        // A reroll costs 7 before the perk discount; payment is taken before the seed changes, and
        // a failed payment leaves the old offers.
        int cost = PerkManager.discountedPrice(player, 7);
        if (!take(player, class_1802.field_8687, cost)) {
            player.method_7353(class_2561.method_43469(
                    "message.zenvavan.horse.no_emeralds", cost).method_27692(class_124.field_1061), true);
            return;
        }
        IPlayerStats stats = (IPlayerStats) player;
        stats.setHorseOfferSeed(newSeed(player));
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14933, class_3419.field_15254, 1.0f, 1.0f);
        // The new seed is nonzero, so sendOffer passes it on unchanged.
        sendOffer(player);
    }

    private static void buy(class_3222 player, int index) {
        // Only indices 0 to 2 map to the three offers; anything else is dropped without a message.
        if (index < 0 || index >= 3) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;

        IPlayerStats stats = (IPlayerStats) player;
        // With no seed there is nothing to buy yet, so the player is sent offers and not charged.
        if (stats.getHorseOfferSeed() == 0L) {
            sendOffer(player);
            return;
        }

        // Rebuilt from the stored seed, so price and stats come from server state, not from the
        // request.
        HorseOffer offer = HorseOffer.generate(stats.getHorseOfferSeed(), index);
        int blocks = PerkManager.discountedPrice(player, offer.priceBlocks());
        if (!take(player, class_1802.field_8733, blocks)) {
            player.method_7353(class_2561.method_43469(
                    "message.zenvavan.horse.no_emerald_blocks", blocks).method_27692(class_124.field_1061), true);
            return;
        }

        class_1498 horse = class_1299.field_6139.method_5883(level);
        if (horse == null) return;

        class_243 pos = player.method_19538();
        horse.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, player.method_36454(), 0.0f);
        // floorMod keeps the index in 0 to 6 even when negative: e.g. -3 gives 4 and 9 gives 2.
        horse.method_47873(class_5149.values()[Math.floorMod(offer.variantIndex(), 7)]);
        applyAttribute(horse, class_5134.field_23719, offer.speed());
        applyAttribute(horse, class_5134.field_23728, offer.jump());
        applyAttribute(horse, class_5134.field_23716, offer.health());
        // Max health is raised before health is set, so the new health is not cut to the old
        // maximum.
        horse.method_6033((float) offer.health());
        horse.method_6766(true);
        horse.method_6732(player.method_5667());
        horse.method_5971();

        level.method_8649(horse);

        // Replaces any previously tracked horse, which can no longer be whistled.
        stats.setOwnedHorseUuid(horse.method_5667().toString());
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14947, class_3419.field_15254, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43471(
                "message.zenvavan.horse.bought").method_27692(class_124.field_1060), true);

        // Fresh offers after a purchase.
        stats.setHorseOfferSeed(newSeed(player));
        sendOffer(player);
    }

    /**
     * Calls the owned horse: it is teleported close if needed, then given the
     * {@link #WHISTLED_TAG} tag that {@link #leadWhistledHorse} leads it to the player with.
     */
    public static void whistle(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        String uuidText = stats.getOwnedHorseUuid();
        if (uuidText.isEmpty()) {
            player.method_7353(class_2561.method_43471(
                    "message.zenvavan.horse.no_horse").method_27692(class_124.field_1061), true);
            return;
        }
        if (!(player.method_37908() instanceof class_3218 level)) return;

        UUID uuid;
        try {
            uuid = UUID.fromString(uuidText);
        } catch (IllegalArgumentException e) {
            // A stored value that is not a UUID is cleared, so the next whistle reports that there
            // is no horse.
            stats.setOwnedHorseUuid("");
            return;
        }

        class_1297 entity = level.method_14190(uuid);
        // The horse must be loaded in the player's current level; a missing, dead or
        // over-250-block horse all get the same message.
        if (!(entity instanceof class_1498 horse) || !horse.method_5805()
                || horse.method_5739(player) > WHISTLE_RANGE) {
            player.method_7353(class_2561.method_43471(
                    "message.zenvavan.horse.too_far").method_27692(class_124.field_1061), true);
            return;
        }

        // Beyond 40 blocks the horse is moved; e.g. at 100 blocks it lands near 30 blocks behind
        // the player and walks the rest.
        if (horse.method_5739(player) > NEAR_DISTANCE) {
            class_243 spot = findSpotBehind(level, player, horse);
            if (spot == null) {
                player.method_7353(class_2561.method_43471(
                        "message.zenvavan.horse.no_room").method_27692(class_124.field_1061), true);
                return;
            }
            horse.method_5859(spot.field_1352, spot.field_1351, spot.field_1350);
        }

        horse.method_5780(WHISTLED_TAG);
        // Starts the walk now; upkeep re-issues it every 20 ticks until arrival.
        horse.method_5942().method_6335(player, WHISTLE_RUN_SPEED);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.WHISTLING, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43471(
                "message.zenvavan.horse.whistled").method_27692(class_124.field_1060), true);
    }

    /**
     * Finds a dry spot with solid ground and room for the horse, roughly behind
     * the player, to teleport the horse to.
     */
    private static class_243 findSpotBehind(class_3218 level, class_3222 player, class_1498 horse) {
        class_243 look = player.method_5720();
        // The look direction is flattened and reversed; looking straight up or down leaves
        // near-zero length, so +X is used instead.
        double backX = -look.field_1352;
        double backZ = -look.field_1350;
        double length = Math.sqrt(backX * backX + backZ * backZ);
        if (length < 0.0001) {
            backX = 1.0;
            backZ = 0.0;
        } else {
            backX /= length;
            backZ /= length;
        }

        // Try the direct "behind" line first, then fan out at increasing angles
        // so a wall or cliff straight behind doesn't leave the horse stranded.
        for (double angleDeg : new double[]{0, 30, -30, 60, -60, 90, -90, 120, -120, 150, -150, 180}) {
            double angle = Math.toRadians(angleDeg);
            // Rotates the back vector by the angle: e.g. back (1, 0) at 90 degrees gives (0, 1).
            double rx = backX * Math.cos(angle) - backZ * Math.sin(angle);
            double rz = backX * Math.sin(angle) + backZ * Math.cos(angle);
            for (double dist : new double[]{ARRIVAL_SPAWN_DISTANCE, 27.0, 33.0, 22.0, 38.0}) {
                int x = (int) Math.round(player.method_23317() + rx * dist);
                int z = (int) Math.round(player.method_23321() + rz * dist);
                // Height is read from the level's height map at the rounded x and z.
                int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
                if (fits(level, horse, x + 0.5, y, z + 0.5)) {
                    // The spot is centred on the block by adding 0.5 to x and z.
                    return new class_243(x + 0.5, y, z + 0.5);
                }
            }
        }
        // Returned only when all 60 candidates fail, which makes whistle report no room.
        return null;
    }

    private static boolean fits(class_3218 level, class_1498 horse, double x, double y, double z) {
        class_238 box = horse.method_5864().method_18386().method_30231(x, y, z);
        // The horse's own dimensions at the candidate must be free of collisions.
        if (!level.method_8587(horse, box)) return false;
        class_2338 ground = class_2338.method_49637(x, y - 0.1, z);
        // The block just under the feet needs a non-empty shape, and it, the feet block and the
        // block above must hold no fluid.
        return !level.method_8320(ground).method_26220(level, ground).method_1110()
                && level.method_8316(class_2338.method_49637(x, y, z)).method_15769()
                && level.method_8316(class_2338.method_49637(x, y, z).method_10084()).method_15769()
                && level.method_8316(ground).method_15769();
    }

    private static void applyAttribute(class_1498 horse, class_6880<class_1320> attribute, double value) {
        class_1324 instance = horse.method_5996(attribute);
        if (instance != null) {
            // Sets the base value; a horse lacking the attribute is left unchanged.
            instance.method_6192(value);
        }
    }

    private static boolean take(class_3222 player, class_1792 item, int count) {
        // Nothing is removed unless the whole count is present, so payment is all or nothing.
        if (player.method_31548().method_18861(item) < count) return false;
        player.method_31548().method_29280(stack -> stack.method_31574(item), count, player.field_7498.method_29281());
        return true;
    }
}

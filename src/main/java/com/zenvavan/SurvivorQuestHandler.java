/*
 * Runs a rescue-and-escort quest around villagers tagged as wounded survivors.
 * spawnWoundedSurvivor places a seated, tagged survivor and fires a flare. A right-click routes
 * through onInteract either to the accept/decline GUI or, for the owner, to toggleCarry.
 * handleAction checks the GUI reply again, and accept marks the survivor busy, cuffs it and
 * records its UUID and position in the player's IPlayerStats, which every later step reads. Two
 * server-tick counters drive periodic flares and locator updates, tryTurnIn pays out and removes
 * the survivor, and abandon releases it, deferring the release through PENDING_RELEASE when the
 * survivor is not loaded.
 */
package com.zenvavan;

import com.zenvavan.network.SurvivorGuiPayload;
import com.zenvavan.network.SyncQuestPayload;
import com.zenvavan.network.SyncSurvivorPayload;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import daot.DannysAot;
import daot.FlareCartridgeItem;
import daot.FlareProjectileEntity;
import daot.HandcuffsTracker;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1646;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Wounded-survivor rescue-and-escort quest.
 *
 * Right-clicking a villager tagged SURVIVOR_TAG opens the accept/decline GUI.
 * Accepting cuffs the survivor to the player and shows its position in the HUD
 * locator. The owner can carry the survivor and turn it in at a quest commander
 * for reputation, emeralds and an ODM gas refill. Uncarried survivors near players
 * on Paradis periodically fire a purple distress flare.
 */
public final class SurvivorQuestHandler {

    /**
     * Stored as the active quest id; every ownership and locator check compares against it.
     */
    public static final String QUEST_ID = "survivor_quest";
    public static final String SURVIVOR_TAG = "wounded_survivor";
    /**
     * Marks a survivor claimed by some player; it blocks other accepts and stops distress flares.
     */
    private static final String BUSY_TAG = "survivor_busy";
    /**
     * Identifies the armor stand that removeSeat may discard, so other vehicles are never removed.
     */
    private static final String SEAT_TAG = "survivor_seat";

    /**
     * Subtracted from reputation on decline, and only when the survivor maps to a wall.
     */
    private static final int DECLINE_REP_PENALTY = 5;
    private static final int REWARD_REP = 8;
    private static final int REWARD_EMERALDS = 2;

    /**
     * 20 × 30 = 600 server ticks between flare rounds, 30 seconds at 20 ticks per second.
     */
    private static final int FLARE_INTERVAL_TICKS = 20 * 30;
    /**
     * The search box around each player grows by this much on every side, so the area is a cube,
     * not a sphere.
     */
    private static final double FLARE_PLAYER_RADIUS = 160.0;
    private static final int LOCATOR_INTERVAL_TICKS = 20;
    /**
     * Compared against squared distance, so the limit is 144, a 12-block radius.
     */
    private static final double TURN_IN_RADIUS = 12.0;

    private static final float WOUNDED_HEALTH = 6.0f; // 3 hearts

    private static final class_5321<class_1937> PARADIS_KEY = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * Both counters are global and advance once per server tick, whether or not players are
     * online.
     */
    private static int flareTickCounter = 0;
    private static int locatorTickCounter = 0;

    /** Abandoned survivors that were not loaded; their busy tag is removed when they load. */
    private static final Set<UUID> PENDING_RELEASE = new HashSet<>();

    private SurvivorQuestHandler() {}

    /**
     * Registers three listeners; calling it more than once would double the rate of flares and
     * locator updates.
     */
    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Every early return leaves onInteract uncalled; only a main-hand, server-side click
            // by a server player on a villager carrying SURVIVOR_TAG, with reputation enabled,
            // reaches it.
            if (world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            if (!MaxonConfig.isReputationEnabled()) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            if (!(entity instanceof class_1646 villager)) return class_1269.field_5811;
            if (!villager.method_5752().contains(SURVIVOR_TAG)) return class_1269.field_5811;
            onInteract(serverPlayer, villager);
            return class_1269.field_21466;
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Because of the pre-increment, the first flare round runs on the 600th tick after
            // registration.
            if (++flareTickCounter >= FLARE_INTERVAL_TICKS) {
                flareTickCounter = 0;
                fireDistressFlares(server);
            }
            if (++locatorTickCounter >= LOCATOR_INTERVAL_TICKS) {
                locatorTickCounter = 0;
                updateLocators(server);
            }
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // remove returns true only for a pending UUID, so the busy tag is cleared once and the
            // entry is dropped at the same time.
            if (entity instanceof class_1646 villager
                    && PENDING_RELEASE.remove(villager.method_5667())) {
                villager.method_5738(BUSY_TAG);
            }
        });
    }

    /** Spawns one wounded survivor plus its invisible seat-marker and fires a distress flare. */
    public static void spawnWoundedSurvivor(class_3218 level, class_2338 pos) {
        // With reputation disabled nothing is spawned, not even the flare.
        if (!MaxonConfig.isReputationEnabled()) return;

        class_1646 survivor = class_1299.field_6077.method_5883(level);
        if (survivor == null) return;
        // Block coordinates plus 0.5 centre the survivor on the block.
        survivor.method_5814(pos.method_10263() + 0.5, pos.method_10264(),
                pos.method_10260() + 0.5);
        survivor.method_7195(
                survivor.method_7231().method_16921(class_3852.field_17062));
        // Keep the survivor in place and persistent
        survivor.method_5977(true);
        survivor.method_5971();
        survivor.method_5780(SURVIVOR_TAG);
        survivor.method_5673(class_1304.field_6174, new class_1799(DannysAot.UNIFORM));
        survivor.method_6033(WOUNDED_HEALTH);
        level.method_8649(survivor);

        class_1531 seat = createSeat(level, pos);
        // If no seat could be created, the survivor stands unseated; otherwise the forced mount
        // puts it on the marker.
        if (seat != null) survivor.method_5873(seat, true);

        // This flare fires at once, outside the 600-tick cycle.
        fireDistressFlare(level, pos);
    }

    /** Invisible marker armor stand the survivor sits on. */
    private static class_1531 createSeat(class_3218 level, class_2338 pos) {
        class_1531 seat = class_1299.field_6131.method_5883(level);
        if (seat == null) return null;
        seat.method_5814(pos.method_10263() + 0.5, pos.method_10264(),
                pos.method_10260() + 0.5);
        seat.method_5648(true);
        seat.method_5875(true);
        seat.method_5684(true);
        seat.method_5803(true);
        seat.method_6907(true);
        seat.method_5780(SEAT_TAG);
        // The compound is filled from the stand, gets Marker set, and is read back into the stand
        // so the flag takes effect before spawning.
        class_2487 tag = new class_2487();
        seat.method_5647(tag);
        tag.method_10556("Marker", true);
        seat.method_5651(tag);
        level.method_8649(seat);
        return seat;
    }

    private static void removeSeat(class_1646 survivor) {
        // The vehicle is captured before dismounting, because afterwards the survivor no longer
        // refers to it.
        class_1297 vehicle = survivor.method_5854();
        survivor.method_5848();
        // Only a tagged armor stand is discarded, so a player or any other vehicle the survivor
        // rides is left alone.
        if (vehicle instanceof class_1531 && vehicle.method_5752().contains(SEAT_TAG)) {
            vehicle.method_5650(class_1297.class_5529.field_26999);
        }
    }

    private static void fireDistressFlares(MinecraftServer server) {
        class_3218 paradis = server.method_3847(PARADIS_KEY);
        // Without a loaded Paradis world no flares fire.
        if (paradis == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players in other worlds are skipped, so survivors elsewhere never flare from this
            // loop.
            if (player.method_37908() != paradis) continue;
            class_238 box = player.method_5829().method_1014(FLARE_PLAYER_RADIUS);
            // Busy survivors are excluded, so accepted ones stop flaring; a survivor inside the
            // boxes of two players is found, and flares, once per player.
            List<class_1646> survivors = paradis.method_8390(class_1646.class, box,
                    v -> v.method_5805()
                            && v.method_5752().contains(SURVIVOR_TAG)
                            && !v.method_5752().contains(BUSY_TAG));
            for (class_1646 survivor : survivors) {
                fireDistressFlare(paradis, survivor.method_24515());
            }
        }
    }

    private static void fireDistressFlare(class_3218 level, class_2338 pos) {
        class_1299<? extends class_1665> flareType = DannysAot.FLARE_PROJECTILE;
        FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) flareType, level);
        // The flare starts 1.5 blocks above the block position, centred on it.
        flare.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.5,
                pos.method_10260() + 0.5);
        flare.setFlareColorOrdinal(FlareCartridgeItem.FlareColor.PURPLE.ordinal());
        // Launched straight up along +Y, with speed 2.5 and divergence 1.0.
        flare.method_7485(0, 1, 0, 2.5f, 1.0f);
        level.method_8649(flare);
    }

    // ── Interaction ──

    private static void onInteract(class_3222 player, class_1646 survivor) {
        IPlayerStats stats = (IPlayerStats) player;

        // Ownership needs both the survivor quest as the active quest and a matching stored UUID;
        // the owner always goes to toggleCarry even though the busy tag is set.
        boolean mine = QUEST_ID.equals(stats.getActiveQuestId())
                && survivor.method_5667().toString().equals(stats.getSurvivorUuid());

        if (mine) {
            toggleCarry(player, survivor);
            return;
        }
        // Checked before the player's own quest state, so a claimed survivor always reports that
        // another player took it.
        if (survivor.method_5752().contains(BUSY_TAG)) {
            player.method_43496(class_2561
                    .method_43471("message.zenvavan.survivor.taken_by_other")
                    .method_27692(class_124.field_1061));
            return;
        }
        if (!stats.getActiveQuestId().isEmpty()) {
            player.method_43496(class_2561
                    .method_43471("message.zenvavan.survivor.already_has_quest")
                    .method_27692(class_124.field_1061));
            return;
        }
        // Sends the entity's network id, which handleAction later resolves in the player's world.
        ServerPlayNetworking.send(player, new SurvivorGuiPayload(survivor.method_5628()));
    }

    private static void toggleCarry(class_3222 player, class_1646 survivor) {
        // A second click while the survivor is carried puts it down.
        if (survivor.method_5854() == player) {
            survivor.method_5848();
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.put_down")
                    .method_27692(class_124.field_1080));
            return;
        }
        // Pickup is refused while the player already has a passenger, so only one can be carried
        // at a time.
        if (player.method_5782()) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.hands_full")
                    .method_27692(class_124.field_1061));
            return;
        }
        // The survivor is dismounted from its seat or any other vehicle first so the forced mount
        // onto the player can happen; the pickup message only appears if the mount returns true.
        survivor.method_5848();
        if (survivor.method_5873(player, true)) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.picked_up")
                    .method_27692(class_124.field_1060));
        }
    }

    // ── Accept / decline GUI actions ──

    /** 0 = accept, 1 = decline. */
    public static void handleAction(class_3222 player, int action, int survivorId) {
        // The reply comes from the client, so every condition is checked again here instead of
        // relying on the GUI.
        if (!MaxonConfig.isReputationEnabled()) return;
        class_1297 entity = player.method_37908().method_8469(survivorId);
        if (!(entity instanceof class_1646 survivor)) return;
        if (!survivor.method_5752().contains(SURVIVOR_TAG)) return;
        // A squared distance over 100 means farther than 10 blocks, and the reply is ignored.
        if (survivor.method_5858(player) > 100.0) return;

        // Any action value other than 0 or 1 does nothing.
        if (action == 0) {
            accept(player, survivor);
        } else if (action == 1) {
            decline(player, survivor);
        }
    }

    private static void accept(class_3222 player, class_1646 survivor) {
        IPlayerStats stats = (IPlayerStats) player;
        // Checked again because state may have changed while the GUI was open, for example another
        // player accepting first.
        if (!stats.getActiveQuestId().isEmpty()) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.already_has_quest")
                    .method_27692(class_124.field_1061));
            return;
        }
        if (survivor.method_5752().contains(BUSY_TAG)) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.taken_by_other")
                    .method_27692(class_124.field_1061));
            return;
        }

        // The busy tag goes on before cuffing, so flares and other players treat the survivor as
        // claimed from here on.
        survivor.method_5780(BUSY_TAG);
        removeSeat(survivor);
        HandcuffsTracker.cuffEntity(survivor, player);

        // Resets the shared quest fields and stores the survivor UUID and block position that
        // findSurvivor and the locator fallback read.
        stats.setActiveQuest(QUEST_ID, "");
        stats.setQuestTitansKilled(0);
        stats.setActiveQuestWall("");
        stats.setSurvivorUuid(survivor.method_5667().toString());
        stats.setSurvivorPos(survivor.method_24515().method_10263(),
                survivor.method_24515().method_10264(),
                survivor.method_24515().method_10260());
        sendLocator(player, survivor, false);
        syncGenericQuest(player, stats);
        player.method_43496(class_2561.method_43471("message.zenvavan.survivor.accepted")
                .method_27692(class_124.field_1065));
    }

    private static void decline(class_3222 player, class_1646 survivor) {
        // The wall is looked up from the survivor itself, and with no wall the decline costs
        // nothing; the survivor is not tagged busy, so it stays available.
        Wall wall = WallHelper.getWallForCommander(survivor);
        if (wall != null) {
            ((IPlayerStats) player).addReputation(wall, -DECLINE_REP_PENALTY);
        }
        player.method_43496(class_2561.method_43471("message.zenvavan.survivor.declined")
                .method_27692(class_124.field_1079));
    }

    // ── Turn-in ──

    /** Hands the escorted survivor to a quest commander within TURN_IN_RADIUS. */
    public static void tryTurnIn(class_3222 player, int commanderId) {
        IPlayerStats stats = (IPlayerStats) player;
        // A negative id skips the lookup and falls through to the wrong-recipient message.
        class_1297 commanderEntity = commanderId >= 0 ? player.method_37908().method_8469(commanderId) : null;
        if (commanderEntity == null || !commanderEntity.method_5752().contains("quest_commander")) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.wrong_recipient")
                    .method_27692(class_124.field_1061));
            return;
        }
        class_1646 survivor = findSurvivor(player, stats);
        // The survivor must be alive, in the player's current world and within 12 blocks.
        if (survivor == null || survivor.method_5858(player) > TURN_IN_RADIUS * TURN_IN_RADIUS) {
            player.method_43496(class_2561.method_43471("message.zenvavan.survivor.not_with_you")
                    .method_27692(class_124.field_1061));
            return;
        }

        // Reputation goes to the commander's wall, while emeralds and the gas refill are given
        // whether or not a wall was found.
        Wall wall = WallHelper.getWallForCommander(commanderEntity);
        if (wall != null) stats.addReputation(wall, REWARD_REP);
        giveOrDrop(player, new class_1799(class_1802.field_8687, REWARD_EMERALDS));
        refillWornOdm(player);
        // The cuff is removed before the survivor is discarded, so the tracker keeps no link to
        // the removed entity.
        HandcuffsTracker.forceRemoveCuffed(survivor.method_5667());
        survivor.method_5848();
        survivor.method_5650(class_1297.class_5529.field_26999);

        clearLocator(player);
        stats.addQuestCompleted();
        // State is cleared before syncGenericQuest, so the client receives an empty active quest.
        clearSurvivorState(stats);
        syncGenericQuest(player, stats);
        player.method_43496(class_2561.method_43471("message.zenvavan.survivor.delivered")
                .method_27692(class_124.field_1060));
    }

    // ── Locator ──

    private static class_1646 findSurvivor(class_3222 player, IPlayerStats stats) {
        // An empty stored UUID means there is no survivor to find, so null is returned before any
        // parsing.
        if (stats.getSurvivorUuid().isEmpty()) return null;
        if (player.method_37908() instanceof class_3218 level) {
            try {
                // Searches only the player's current world; a malformed UUID string makes
                // fromString throw, which is caught below as not found, and a dead villager also
                // counts as not found.
                class_1297 entity = level.method_14190(UUID.fromString(stats.getSurvivorUuid()));
                return (entity instanceof class_1646 villager && villager.method_5805())
                        ? villager : null;
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
        return null;
    }

    private static void updateLocators(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (!QUEST_ID.equals(stats.getActiveQuestId())) continue;
            class_1646 survivor = findSurvivor(player, stats);
            if (survivor == null) {
                // Survivor not found: fall back to the last known position.
                sendLocatorRaw(player, stats.getSurvivorX() + 0.5, stats.getSurvivorY(),
                        stats.getSurvivorZ() + 0.5, false);
                continue;
            }
            class_2338 pos = survivor.method_24515();
            // Stores the current block so a later fallback or rejoin points at the spot last seen.
            stats.setSurvivorPos(pos.method_10263(), pos.method_10264(), pos.method_10260());
            // carried is true only when the survivor's vehicle is this player.
            sendLocator(player, survivor, survivor.method_5854() == player);
        }
    }

    private static void sendLocator(class_3222 player, class_1646 survivor, boolean carried) {
        sendLocatorRaw(player, survivor.method_23317(), survivor.method_23318(),
                survivor.method_23321(), carried);
    }

    private static void sendLocatorRaw(class_3222 player, double x, double y, double z,
                                        boolean carried) {
        // The dimension field always carries the Paradis key, whatever world the survivor is in.
        ServerPlayNetworking.send(player, new SyncSurvivorPayload(true,
                PARADIS_KEY.method_29177().toString(), x, y, z, carried));
    }

    private static void clearLocator(class_3222 player) {
        // The false flag with zeroed values tells the client to hide the locator.
        ServerPlayNetworking.send(player,
                new SyncSurvivorPayload(false, "", 0, 0, 0, false));
    }

    /** Re-sends the active survivor quest's locator to a joining player. */
    public static void resendOnJoin(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        if (!QUEST_ID.equals(stats.getActiveQuestId())) return;
        // Uses the last known position until the next locator update.
        sendLocatorRaw(player, stats.getSurvivorX() + 0.5, stats.getSurvivorY(),
                stats.getSurvivorZ() + 0.5, false);
    }

    // ── Helpers ──

    private static void refillWornOdm(class_3222 player) {
        // Only the item in the legs slot is checked, and anything other than the two ODM types
        // gets no refill.
        class_1799 legs = player.method_6118(class_1304.field_6172);
        if (legs.method_7909() instanceof ODMGearItem) {
            ODMGearItem.setGas(legs, 500);
        } else if (legs.method_7909() instanceof ODMAPGItem) {
            ODMAPGItem.setGas(legs, 1000);
        }
    }

    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        // If the inventory insert reports false, the stack is dropped by the player instead.
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }

    private static void syncGenericQuest(class_3222 player, IPlayerStats stats) {
        // Sends the whole quest snapshot from stats, so callers update stats before calling.
        ServerPlayNetworking.send(player, new SyncQuestPayload(stats.getActiveQuestId(),
                stats.getActiveQuestTarget(), stats.getQuestTitansKilled(),
                stats.getTestQuestCompletions(), stats.getDeliveryDeadlineTick(),
                stats.getTestQuestCommanderMask()));
    }

    /**
     * Unlike findSurvivor, this searches every server world and does not check that the villager
     * is alive.
     */
    private static class_1646 findSurvivorInAnyLevel(class_3222 player, UUID id) {
        MinecraftServer server = player.method_5682();
        if (server == null) return null;
        for (class_3218 level : server.method_3738()) {
            if (level.method_14190(id) instanceof class_1646 villager) return villager;
        }
        return null;
    }

    public static void abandon(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        class_1646 survivor = null;
        // An empty stored UUID skips the lookup, so only the locator and the stats are cleared.
        if (!stats.getSurvivorUuid().isEmpty()) {
            try {
                UUID id = UUID.fromString(stats.getSurvivorUuid());
                survivor = findSurvivorInAnyLevel(player, id);
                // When no world has the survivor loaded, the cuff is dropped by UUID and the id is
                // queued, so the ENTITY_LOAD listener removes the busy tag once the survivor
                // loads.
                if (survivor == null) {
                    HandcuffsTracker.forceRemoveCuffed(id);
                    PENDING_RELEASE.add(id);
                }
            } catch (IllegalArgumentException ex) {
                // Nothing to release for a malformed id.
            }
        }
        if (survivor != null) {
            // Only the quest link (carry, busy tag, cuff) is released; the survivor stays where it is.
            survivor.method_5848();
            survivor.method_5738(BUSY_TAG);
            HandcuffsTracker.forceRemoveCuffed(survivor.method_5667());
        }
        // Abandoning changes no reputation; only the locator and the quest fields are reset.
        clearLocator(player);
        clearSurvivorState(stats);
    }

    /**
     * Resets every field that accept sets but sends nothing, which is why tryTurnIn follows it
     * with syncGenericQuest.
     */
    private static void clearSurvivorState(IPlayerStats stats) {
        stats.setActiveQuest("", "");
        stats.setQuestTitansKilled(0);
        stats.setActiveQuestWall("");
        stats.setSurvivorUuid("");
        stats.setSurvivorPos(0, 0, 0);
    }
}

/*
 * Adjusts each player's per-wall reputation in response to server events, and periodically assigns
 * wall tags to class_1646 entities. register() hooks damage, death, kill, block-use, block-break,
 * entity-use and end-of-tick events. Most handlers resolve a Wall through WallHelper and then call
 * addReputation on the player cast to IPlayerStats. The smuggler gate only reads reputation, and
 * uses ReputationHelper to choose between refusing and rewriting offers. The tick handler shares
 * the static villagerTagTickCounter, so calling register() twice would register every handler
 * twice and advance the counter twice per tick.
 */
package com.zenvavan;

import com.zenvavan.event.CarriageSpawner;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.perk.PerkManager;
import com.zenvavan.perk.PerkUnlockHandler;
import com.zenvavan.util.IChestOwnership;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ReputationHelper;
import com.zenvavan.util.SmugglerTradeHelper;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.server.MinecraftServer;

/**
 * All reputation gain and loss events.
 */
public final class ReputationHandler {

    private ReputationHandler() {}

    /** Reputation gained for a completed quest. */
    public static final int QUEST_REP_GAIN = 8;

    /** Attacking a wall resident. */
    private static final int HIT_PENALTY = 3;
    /** Killing a wall resident. */
    private static final int KILL_PENALTY = 15;
    /** Opening or breaking a chest in view of a resident. */
    private static final int CHEST_NOTICED_PENALTY = 10;
    /** Rescuing a grabbed villager. */
    private static final int SAVE_VILLAGER_REWARD = 10;

    /**
     * Amount the one-block box at the chest is grown on each side for the witness search, so
     * distance is measured from the chest, not from the player.
     */
    private static final double NOTICE_RADIUS = 12.0;
    /**
     * Amount the dead titan's bounding box is grown on each side when looking for class_1646
     * entities tagged being_grabbed.
     */
    private static final double GRAB_DETECT_RADIUS = 6.0;

    /** Periodic villager wall-tag pass interval (10 s). */
    private static final int WALL_TAG_INTERVAL_TICKS = 200;

    /**
     * Key for the dannys-aot:odm_hook damage type; sources matching it are skipped by both the hit
     * penalty and the kill penalty.
     */
    private static final class_5321<class_8110> ODM_HOOK_DAMAGE =
            class_5321.method_29179(class_7924.field_42534,
                    class_2960.method_60655("dannys-aot", "odm_hook"));

    /** Dimension whose villagers get wall tags (districts map to Wall by index). */
    private static final class_5321<class_1937> PARADIS_KEY =
            class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * Ticks since the last tagging pass; it is incremented before the comparison, so the pass runs
     * on every 200th tick.
     */
    private static int villagerTagTickCounter = 0;

    public static void register() {

        // -------- Attack / kill --------------------------------------------------------
        // ODM hook damage is not a reputation hit.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, amount, taken, blocked) -> {
            // Only hits that actually deal damage cost reputation; fully blocked hits and
            // zero-damage hits change nothing.
            if (blocked || taken <= 0) return;
            if (!(victim instanceof class_1646 v)) return;
            if (source.method_49708(ODM_HOOK_DAMAGE)) return;
            class_1297 attackerEntity = source.method_5529();
            // Any other attacker, including none at all, leaves reputation unchanged, so
            // environmental deaths are never penalized.
            if (!(attackerEntity instanceof class_3222 attacker)) return;
            // The penalty is charged against the victim's wall; a victim outside every wall costs
            // nothing.
            Wall wall = WallHelper.getWallAt(v);
            if (wall == null) return;
            ((IPlayerStats) attacker).addReputation(wall, -HIT_PENALTY);
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_1646 v)) return;
            if (source.method_49708(ODM_HOOK_DAMAGE)) return;
            class_1297 attackerEntity = source.method_5529();
            if (!(attackerEntity instanceof class_3222 attacker)) return;
            Wall wall = WallHelper.getWallAt(v);
            if (wall == null) return;
            ((IPlayerStats) attacker).addReputation(wall, -KILL_PENALTY);
        });

        // -------- Rescue a titan's grabbed victim ----------------------------------------
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((w, killer, killed) -> {
            if (!(killer instanceof class_3222 savior)) return;
            checkSaveVillagerBonus(killed, savior);
        });

        // -------- Chest contact (use + break) -------------------------------------------
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Every path returns class_1269.field_5811, so the block interaction always continues
            // whether or not a penalty applies.
            if (hand != class_1268.field_5808 || level.method_8608()) return class_1269.field_5811;
            if (player instanceof class_3222 sp) {
                class_2338 pos = hitResult.method_17777();
                class_2586 be = level.method_8321(pos);
                // Only class_2621 block entities count; whether a penalty applies is decided
                // entirely in onChestTouched.
                if (be instanceof class_2621 chest) {
                    onChestTouched(sp, chest, pos, "message.zenvavan.reputation.chest_noticed_open");
                }
            }
            return class_1269.field_5811;
        });

        // Returning true on every path lets every break go ahead; the handler only observes it.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, be) -> {
            if (level.method_8608()) return true;
            if (!(player instanceof class_3222 sp)) return true;
            if (be instanceof class_2621 chest) {
                // Notice is penalized, but the break itself is not cancelled.
                onChestTouched(sp, chest, pos, "message.zenvavan.reputation.chest_noticed_break");
            }
            return true;
        });

        // -------- Smuggler trade gate ----------------------------------------------------
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (level.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            if (!MaxonConfig.isReputationEnabled()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (!(entity instanceof class_1646 v)) return class_1269.field_5811;
            // Only a class_1646 tagged smuggler, clicked with the field_5808 hand on the server
            // while reputation is enabled, reaches the gate.
            if (!v.method_5752().contains("smuggler")) return class_1269.field_5811;

            // Caught smugglers keep the default interaction.
            if (v.method_5752().contains("smuggler_caught")) return class_1269.field_5811;
            // Hood down: the default interaction applies.
            if (!SmugglerTradeHelper.isHoodOn(v)) return class_1269.field_5811;

            // Reputation is read for the smuggler's own wall; a smuggler outside every wall keeps
            // its current offers.
            Wall wall = WallHelper.getWallAt(v);
            if (wall == null) return class_1269.field_5811;
            int rep = ((IPlayerStats) sp).getReputation(wall);

            // Returning field_5814 instead of field_5811 stops the default interaction, so an
            // enemy gets only the red message.
            if (ReputationHelper.isEnemy(rep)) {
                sp.method_7353(class_2561.method_43471(
                        "message.zenvavan.reputation.smuggler_refuses").method_27692(class_124.field_1061), true);
                return class_1269.field_5814;
            }

            // Offers are rewritten before the default interaction runs; neutral standing still
            // gets offers, with friendly set to false.
            boolean friendly = ReputationHelper.isFriend(rep);
            var discount = PerkManager.tradeDiscount(sp);
            SmugglerTradeHelper.applyOffers(v, friendly, discount);
            return class_1269.field_5811; // vanilla trade window opens with the new offers
        });

        // -------- Villager wall-tagging pass (every 10 s) --------------------------------
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++villagerTagTickCounter < WALL_TAG_INTERVAL_TICKS) return;
            villagerTagTickCounter = 0;
            // The counter resets before the config check, so after reputation is re-enabled the
            // pass waits for the next full interval.
            if (!MaxonConfig.isReputationEnabled()) return;
            tagVillagersWithWalls(server);
            checkHeroPerkUnlock(server);
        });
    }

    /** Grants HUMANITY_HERO when every wall sits ≥ Friend. */
    private static void checkHeroPerkUnlock(MinecraftServer server) {
        // Players who already report the perk as unlocked are skipped; for the rest, every Wall
        // must pass isFriend, and the first failure stops the scan.
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (stats.hasUnlockedPerk(ModPerk.HUMANITY_HERO.getId())) continue;
            boolean allFriendly = true;
            for (Wall wall : Wall.values()) {
                if (!ReputationHelper.isFriend(stats.getReputation(wall))) {
                    allFriendly = false;
                    break;
                }
            }
            if (allFriendly) {
                PerkUnlockHandler.grantPerk(player, ModPerk.HUMANITY_HERO);
            }
        }
    }

    /**
     * Penalizes a witnessed touch at most once per chest. The noticed flag is set only when a
     * witness exists, so an unwitnessed touch leaves the chest eligible later. The wall is
     * resolved from the chest's X and Z, not from the player's position.
     */
    private static void onChestTouched(class_3222 player,
                                       class_2621 chest,
                                       class_2338 pos,
                                       String messageKey) {
        // Player-placed chests never trigger.
        IChestOwnership ownership = (IChestOwnership) chest;
        if (ownership.maxon$isPlayerPlaced()) return;
        if (ownership.maxon$isNoticedAlready()) return; // one notice per chest, ever

        // The entity search below needs a class_3218 world; any other world exits without a
        // penalty.
        if (!(player.method_37908() instanceof class_3218 world)) return;
        Wall wall = WallHelper.getWallAt(pos.method_10263(), pos.method_10260());
        if (wall == null) return;

        // Witnessed = any standard wall NPC within 12 blocks with line of sight to the player.
        class_238 box = new class_238(pos).method_1014(NOTICE_RADIUS);
        // The box is axis-aligned, so its corners reach past 12 blocks diagonally; witnesses must
        // also pass method_5805 and method_6057 toward the player.
        List<class_1646> witnesses = world.method_8390(class_1646.class, box,
                v -> v.method_5805()
                        && !v.method_5752().contains("quest_commander")
                        && !v.method_5752().contains("carriage_driver")
                        && v.method_6057(player));
        if (witnesses.isEmpty()) return;

        // Opening and breaking share this one flag, so opening a chest in view and then breaking
        // it costs 10 once, not 20.
        ownership.maxon$setNoticedAlready(true);
        ((IPlayerStats) player).addReputation(wall, -CHEST_NOTICED_PENALTY);
        player.method_7353(class_2561.method_43471(messageKey)
                .method_27692(class_124.field_1061), true);
    }

    /**
     * If an ordinary titan dies with grabbed villagers nearby, the killer saves
     * every one of them (+10 rep at that villager's own wall, or the killer's wall as
     * fallback when the villager has no wall).
     */
    private static void checkSaveVillagerBonus(class_1309 possibleTitan,
                                                class_3222 savior) {
        // Only daot titans count; grab, eye, nape and dummy entities are excluded.
        String name = possibleTitan.getClass().getName();
        // Example: daot.CrawlerTitanEntity passes, while daot.CrawlerTitanNapeEntity and
        // daot.CrawlerTitanEyeEntity fail on Nape and Eye. Non-daot classes always fail.
        boolean isPureTitan = name.startsWith("daot.")
                && (name.contains("Titan") || name.contains("ConnieFather"))
                && !name.contains("Grab") && !name.contains("Eye") && !name.contains("Nape")
                && !name.contains("Dummy");
        if (!isPureTitan) return;

        if (!(possibleTitan.method_37908() instanceof class_3218 world)) return;
        // Grabbed entities are searched around the dead titan, not around the killer.
        class_238 box = possibleTitan.method_5829().method_1014(GRAB_DETECT_RADIUS);
        List<class_1646> grabbed = world.method_8390(
                class_1646.class,
                box,
                v -> v.method_5805() && v.method_5752().contains("being_grabbed")
        );
        if (grabbed.isEmpty()) return;

        // Each grabbed entity gets method_5738 with being_grabbed before the wall lookup, even
        // when no reward follows. Each one that resolves a wall earns 10 and its own message, so
        // three rescued entities yield 30.
        for (class_1646 v : grabbed) {
            v.method_5738("being_grabbed");
            Wall wall = WallHelper.getWallAt(v);
            // Fallback: an entity outside every wall credits the wall at the savior's position; if
            // neither resolves, no reward is given.
            if (wall == null) wall = WallHelper.getWallAt(savior);
            if (wall == null) continue;
            ((IPlayerStats) savior).addReputation(wall, SAVE_VILLAGER_REWARD);
            savior.method_7353(class_2561.method_43471(
                    "message.zenvavan.reputation.villager_saved")
                    .method_27692(class_124.field_1060), true);
        }
    }

    // -------------------------------------------------------------------------------------
    // Periodic villager wall-tagging: tag untagged villagers around each district's
    // carriage spawn point with that district's wall.
    // -------------------------------------------------------------------------------------

    private static void tagVillagersWithWalls(MinecraftServer server) {
        // Spawn point i belongs to district i + 1, which maps to a wall.
        class_3218 paradis = server.method_3847(PARADIS_KEY);
        // A null result for the paradis key skips the whole pass.
        if (paradis == null) return;

        // SPAWN_POINTS[i] pairs with district i + 1; for example, i = 0 tags with the wall for
        // district 1.
        for (int i = 0; i < CarriageSpawner.SPAWN_POINTS.length; i++) {
            Wall wall = WallHelper.wallForDistrictIndex(i + 1);
            if (wall == null) continue;

            class_2338 center = CarriageSpawner.SPAWN_POINTS[i];
            // Search box around the district's spawn point.
            class_238 box = new class_238(center).method_1009(350.0, 200.0, 350.0);
            List<class_1646> villagers = paradis.method_8390(
                    class_1646.class,
                    box,
                    class_1309::method_5805
            );
            if (villagers.isEmpty()) continue;

            for (class_1646 v : villagers) {
                // Existing wall tags are never replaced; only entities with no wall tag at all are
                // tagged.
                if (hasAnyWallTag(v)) continue;
                v.method_5780(wall.tag);
            }
        }
    }

    /**
     * True as soon as any Wall's tag is found on the entity; false for an entity with none.
     */
    private static boolean hasAnyWallTag(class_1646 v) {
        for (Wall w : Wall.values()) {
            if (v.method_5752().contains(w.tag)) return true;
        }
        return false;
    }
}

/*
 * Checks the mod's world features end to end inside a running game: reputation, the horse shop,
 * royal titans, berserk shifts, grab escapes, district guards, world upkeep and the mod's blocks.
 * Each test arranges the player, entities, blocks, stats and rules through the static helpers. It
 * then sends client payloads or ticks the server, and asserts on player stats, entity tags, static
 * handler maps, sent packets and client state. start() boots the game once and records the
 * bloodline and time of day. reset() runs before and after every test and returns the shared
 * player, world, handler maps and config to that baseline, so tests do not depend on their order.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.block.*;
import com.zenvavan.block.entity.*;
import com.zenvavan.client.*;
import com.zenvavan.client.gui.*;
import com.zenvavan.menu.*;
import com.zenvavan.network.*;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.util.*;
import com.zenvavan.world.*;
import daot.*;
import daot.network.ModNetworking;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

// World jobs S21-S28: reputation, horses, royal titans, berserk shifters, grab QTEs, district guards, world upkeep, blocks.
class WorldJobsTest {
    /**
     * Every entity made through spawnAt, plus some found by later searches, is recorded here so
     * reset can discard it. Leftovers would otherwise be counted by later area queries, such as
     * the police and scout searches.
     */
    private static final List<class_1297> spawned = new ArrayList<>();
    /**
     * The hand used for every interaction and every held item in these tests.
     */
    private static final class_1268 MAIN = class_1268.field_5808;
    /**
     * Fixed point in Paradis that reset returns the player to, and that spawn and at measure their
     * offsets from.
     */
    private static final class_243 home = new class_243(-6.5, 65, 1331.5);
    /**
     * The bloodline the player had at start; reset restores it after the royal tests change it.
     */
    private static BloodlineType bloodline;
    /**
     * World time recorded once at start; reset writes it back to every world so timers and
     * periodic checks start from the same clock in each test.
     */
    private static long dayTime;

    @BeforeAll
    static void start() {
        // One tick after boot lets the player exist in a world before its bloodline and the world
        // time are read.
        Game.start();
        tick(1);
        bloodline = BloodlineData.get(world()).getBloodline(id());
        dayTime = world().method_8532();
    }

    // Each test starts (and leaves the game) in the same state: the player in Paradis at district 3 (Wall Sina),
    // neutral everywhere, with empty hands and no skills or perks, the rules and config switches on.
    @BeforeEach
    @AfterEach
    void reset() {
        // Entities are discarded from the world before the list is cleared, so they are removed
        // and not just forgotten.
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        class_3222 p = p();
        // Dismounting first keeps a horse, titan or grab part from carrying the player into the
        // next test.
        p.method_5848();
        p.method_7346();
        p.method_31548().method_5448();
        p.method_5673(class_1304.field_6172, class_1799.field_8037);
        // Resolves the Paradis world; a cross-world teleport happens only when the player is
        // elsewhere, and the position is then set to home in either case.
        class_3218 paradis = Game.server().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis")));
        if (p.method_37908() != paradis) p.method_14251(paradis, home.field_1352, home.field_1351, home.field_1350, 0, 0);
        p().method_5808(home.field_1352, home.field_1351, home.field_1350, 0, 0);
        // Full health undoes the lowered health that the sacrifice test sets.
        p().method_6033(p().method_6063());
        p().method_5660(false);
        // The shift tests assert that this tag gets added, so every test must start without it.
        p().method_5738("has_shifted_before");
        // Each trauma is healed and then synced, so the client sees the same cleared state as the
        // server.
        for (TraumaType t : TraumaType.values()) {
            TraumaManager.healTrauma(p(), t);
            TraumaManager.syncTrauma(p(), t);
        }
        IPlayerStats s = st();
        // 50 is the baseline the reputation tests count from, e.g. a hurt resident takes Sina from
        // 50 to 47.
        for (Wall w : Wall.values()) s.setReputation(w, 50);
        s.getUnlockedSkills().clear();
        s.getUnlockedPerks().clear();
        // Empties the equipped perk slots 0 to 4 by index.
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        s.setOwnedHorseUuid("");
        // A zero seed means no offers yet; the horse shop test relies on OPEN replacing it with a
        // nonzero one.
        s.setHorseOfferSeed(0L);
        // The bloodline is written back only when a test changed it.
        if (BloodlineData.get(world()).getBloodline(id()) != bloodline) BloodlineData.get(world()).setBloodline(id(), bloodline);
        for (class_3218 w : Game.server().method_3738()) w.setTimeOfDay(dayTime);
        // The hostile-QTE use count, its long cooldown and grab immunity live in static maps keyed
        // by player UUID. They would carry over between tests unless removed here.
        HostileQteHandler.qteUsageCount.remove(id());
        HostileQteHandler.qteLongCooldowns.remove(id());
        HostileQteHandler.grabImmunityEnds.remove(id());
        // Tests switch these rules off for a while, so all four go back on here.
        for (var rule : List.of(MaxonConfig.DO_SOLDIER_SPAWN, MaxonConfig.DO_BANDIT_OUTPOSTS, MaxonConfig.DO_CADET_OUTPOSTS, BerserkConfig.DO_SHIFTER_BERSERK))
            rule(rule, true);
        // Reloading drops the values tests write straight into the config object, such as
        // attackChance, attackHealth and the cleanup interval. reputationAllow is then forced on
        // so reputation changes take effect.
        MaxonConfig.load();
        MaxonConfig.get().reputationAllow = true;
    }

    private static class_3222 p() {
        return Game.player();
    }

    private static UUID id() {
        return p().method_5667();
    }

    private static IPlayerStats st() {
        // The player object itself implements the stats interface, so this cast reaches its
        // reputation, skills, perks and horse fields.
        return (IPlayerStats) Game.player();
    }

    private static class_3218 world() {
        return (class_3218) p().method_37908();
    }

    private static String tick(int n) {
        // Advances the server by n ticks through a game command and returns its output, which
        // tests search for action-bar and chat text.
        return Game.run("tick " + n);
    }

    private static void send(class_8710 payload) {
        // Running the queued server tasks right after the client send makes the handler's effects
        // visible without ticking, so tests can assert straight after send.
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    private static <T extends class_1297> T spawnAt(class_1299<T> type, double x, double y, double z) {
        // Created, placed at the given spot, added to the world, and then tracked for cleanup.
        T entity = type.method_5883(world());
        entity.method_5814(x, y, z);
        world().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dz) {
        // Offsets apply on x and z only; every entity from this helper stands at home's height.
        return spawnAt(type, home.field_1352 + dx, home.field_1351, home.field_1350 + dz);
    }

    private static class_1646 villager(double x, double z) {
        return spawnAt(class_1299.field_6077, x, home.field_1351, z);
    }

    private static class_2338 at(int dx, int dy, int dz) {
        // A block position offset from home on all three axes.
        return class_2338.method_49637(home.field_1352 + dx, home.field_1351 + dy, home.field_1350 + dz);
    }

    private static void set(class_2338 pos, class_2248 block) {
        // Flag 3 both notifies neighbours and sends the change to clients, so the client world
        // also sees test blocks.
        world().method_8652(pos, block.method_9564(), 3);
    }

    private static boolean has(class_1297 entity, String tag) {
        return entity.method_5752().contains(tag);
    }

    private static void kill(class_1309 victim) {
        // Health is zeroed before the death call, so the victim is already dead when death
        // handlers run. The player-caused source is what the reputation, titan-rescue and
        // berserk-release handlers read as the killer.
        victim.method_6033(0.0F);
        victim.method_6078(byPlayer());
    }

    private static class_1282 byPlayer() {
        // An attack source with the player as attacker; hurts from other sources, like the generic
        // one in the bounds test, cost no reputation.
        return p().method_48923().method_48802(p());
    }

    private static int count(class_1792 item) {
        return p().method_31548().method_18861(item);
    }

    private static class_3965 hit(class_2338 pos) {
        // A hit on the top face at the block's centre, used both for block use and for placing
        // items on the block.
        return new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
    }

    private static class_1269 useBlock(class_2338 pos) {
        // Runs the registered use-block callbacks directly, as the game does before a block's own
        // use. The returned result shows whether a handler claimed the use.
        return UseBlockCallback.EVENT.invoker().interact(p(), world(), MAIN, hit(pos));
    }

    private static class_1269 useEntity(class_1297 entity) {
        // The same for entities; no hit result is passed.
        return UseEntityCallback.EVENT.invoker().interact(p(), world(), MAIN, entity, null);
    }

    // The player uses a block item on the block below the spot.
    private static void place(class_1799 stack, class_2338 pos) {
        // The stack goes into the main hand first, so the use context built from player and hand
        // refers to the item being placed.
        p().method_6122(MAIN, stack);
        stack.method_7909().method_7884(new class_1838(p(), MAIN, hit(pos)));
    }

    private static int rep(Wall wall) {
        return st().getReputation(wall);
    }

    private static void rule(class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        // Sets a boolean game rule on the server through the server's rule set.
        Game.server().method_3767().method_20746(key).set(value, Game.server());
    }

    // ---------------- S21 reputation ----------------

    @Test
    void s21_hurtAndKillWallResidentCostReputation() {
        class_1646 v = villager(1295, 13); // district 1, Wall Sina
        // A player hurt costs 3 (50 → 47); the kill then costs 15 more (47 → 32). Only Sina, the
        // resident's wall, changes.
        assertTrue(v.method_5643(byPlayer(), 2.0F));
        assertEquals(47, rep(Wall.SINA));
        kill(v);
        assertEquals(32, rep(Wall.SINA));
        assertEquals(50, rep(Wall.ROSE));
    }

    @Test
    void s21_reputationRulesAndBounds() {
        // At 3000, 3000 the villager belongs to no wall, so hurting and killing it costs nothing.
        // The resident is hurt by a non-player source, which also costs nothing.
        class_1646 outside = villager(3000, 3000);
        outside.method_5643(byPlayer(), 2.0F);
        kill(outside);
        class_1646 resident = villager(1295, 13);
        resident.method_5643(p().method_48923().method_48830(), 2.0F);
        assertEquals(50, rep(Wall.SINA), "no wall or no player attacker: no cost");
        // Bounds: a kill's 15 taken from 5 stops at 0, and 50 + 500 stops at 100.
        st().setReputation(Wall.SINA, 5);
        kill(resident);
        assertEquals(0, rep(Wall.SINA));
        st().addReputation(Wall.ROSE, 500);
        assertEquals(100, rep(Wall.ROSE));
    }

    @Test
    void s21_noticedChestCostsOncePlayerPlacedNever() {
        // One chest is set directly by the test; the other is placed by the player through the
        // item.
        class_2338 pos = at(2, 0, 2), own = at(2, 0, -2);
        set(pos, class_2246.field_10034);
        // A villager 4 blocks away witnesses the first opening; that costs 10 once, and a second
        // use of the same chest adds nothing.
        spawn(class_1299.field_6077, 4, 0);
        useBlock(pos);
        assertEquals(40, rep(Wall.SINA), "a witnessed chest costs 10");
        useBlock(pos);
        assertEquals(40, rep(Wall.SINA), "one notice per chest");
        // Placing through the item is what marks the chest as player placed, so using it costs
        // nothing even with the witness nearby.
        place(new class_1799(class_2246.field_10034.method_8389()), own);
        assertTrue(world().method_8320(own).method_27852(class_2246.field_10034));
        useBlock(own);
        assertEquals(40, rep(Wall.SINA), "player-placed chests never count");
        set(pos, class_2246.field_10124);
        set(own, class_2246.field_10124);
    }

    @Test
    void s21_killingTitanSavesGrabbedVillager() {
        // A titan 8 blocks from home and a villager at 10 blocks already tagged as being grabbed.
        TitanEntity titan = spawn(DannysAot.TITAN, 8, 0);
        class_1646 grabbed = spawn(class_1299.field_6077, 10, 0);
        grabbed.method_5780("being_grabbed");
        // Killing the titan adds 10 to Sina (50 → 60) and clears the grab tag of the nearby
        // villager.
        kill(titan);
        assertEquals(60, rep(Wall.SINA));
        assertFalse(has(grabbed, "being_grabbed"));
    }

    @Test
    void s21_wallTagsAndHeroPerk() {
        // One villager stands at z 7325, in Rose's area; the other is in Sina's district but
        // already carries a Maria tag.
        class_1646 rose = villager(0, 7325), tagged = villager(1295, 13);
        tagged.method_5780("wall_maria");
        // 70 counts as Friend: with Maria at 69 the hero perk stays locked. Raising Maria to 70
        // unlocks it at the next periodic check, and 200 ticks are enough for that check to run.
        for (Wall w : Wall.values()) st().setReputation(w, 70);
        st().setReputation(Wall.MARIA, 69);
        tick(200);
        assertTrue(has(rose, "wall_rose"));
        assertFalse(has(tagged, "wall_sina"), "the first wall tag stays");
        assertFalse(st().hasUnlockedPerk(ModPerk.HUMANITY_HERO.getId()), "one wall below Friend");
        st().setReputation(Wall.MARIA, 70);
        tick(200);
        assertTrue(st().hasUnlockedPerk(ModPerk.HUMANITY_HERO.getId()));
    }

    @Test
    void s21_smugglerTradesByReputation() {
        // The smuggler trades only while hooded. Reputation 10 counts as enemy, so it is refused
        // with a fail result and no offers are built; at 50 the offers appear.
        class_1646 smuggler = spawn(class_1299.field_6077, 2, 0);
        smuggler.method_5780("smuggler");
        SmugglerTradeHelper.putHoodOn(smuggler);
        st().setReputation(Wall.SINA, 10);
        assertEquals(class_1269.field_5814, useEntity(smuggler), "enemies are refused");
        assertTrue(smuggler.method_8264().isEmpty());
        st().setReputation(Wall.SINA, 50);
        assertEquals(class_1269.field_5811, useEntity(smuggler));
        assertFalse(smuggler.method_8264().isEmpty());
        // With the hood off and the offers cleared, the villager falls back to the default
        // interaction even at reputation 10.
        SmugglerTradeHelper.takeHoodOff(smuggler);
        SmugglerTradeHelper.clearOffers(smuggler);
        st().setReputation(Wall.SINA, 10);
        assertEquals(class_1269.field_5811, useEntity(smuggler), "hood down: default interaction");
        assertTrue(smuggler.method_8264().isEmpty());
    }

    // ---------------- S22 horses ----------------

    private static void horse(int action, int index) {
        // Sends one horse-shop action; the index picks an offer for BUY, and the other actions are
        // sent with 0.
        send(new HorseActionPayload(action, index));
    }

    @Test
    void s22_horseShopOpenBuyReroll() {
        horse(HorseActionPayload.OPEN, 0);
        // OPEN creates a nonzero offer seed and mirrors it, with ownership, into the client shop
        // state.
        long seed = st().getHorseOfferSeed();
        assertNotEquals(0L, seed);
        assertEquals(seed, HorseShopClient.seed);
        assertFalse(HorseShopClient.ownsHorse);
        // The price is computed from the same seed and offer index the server uses. With 10 blocks
        // given, a price of 4, for example, leaves 6.
        int price = HorseOffer.generate(seed, 1).priceBlocks();
        p().method_31548().method_7394(new class_1799(class_1802.field_8733, 10));
        horse(HorseActionPayload.BUY, 1);
        assertEquals(10 - price, count(class_1802.field_8733));
        // The bought horse is found by the UUID stored in the player's stats, then tracked for
        // cleanup.
        class_1498 bought = (class_1498) world().method_14190(UUID.fromString(st().getOwnedHorseUuid()));
        spawned.add(bought);
        assertTrue(bought.method_6727());
        assertEquals(id(), bought.method_6139());
        assertTrue(HorseShopClient.ownsHorse);
        // The assignment inside the assertion both checks that a purchase rolled new offers and
        // keeps the new seed for the reroll check.
        assertNotEquals(seed, seed = st().getHorseOfferSeed(), "fresh offers after a purchase");
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 7));
        // A reroll takes all 7 of the other currency given here and rolls a new seed.
        horse(HorseActionPayload.REROLL, 0);
        assertEquals(0, count(class_1802.field_8687));
        assertNotEquals(seed, st().getHorseOfferSeed());
    }

    @Test
    void s22_shopRefusesWithoutEmeraldsAndBadIndex() {
        horse(HorseActionPayload.OPEN, 0);
        long seed = st().getHorseOfferSeed();
        // One block and six of the other currency are too little for offer 0 and for a reroll, and
        // index 3 falls outside the offers. None of the three actions changes the horse, the items
        // or the seed.
        p().method_31548().method_7394(new class_1799(class_1802.field_8733, 1));
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 6));
        tick(1);
        horse(HorseActionPayload.BUY, 0);
        horse(HorseActionPayload.BUY, 3);
        horse(HorseActionPayload.REROLL, 0);
        String out = tick(1);
        assertEquals("", st().getOwnedHorseUuid());
        assertEquals(1, count(class_1802.field_8733), "a short player loses nothing");
        assertEquals(6, count(class_1802.field_8687));
        assertEquals(seed, st().getHorseOfferSeed());
        // The refusals are reported on the action bar.
        assertTrue(out.contains("[action bar]"), out);
    }

    @Test
    void s22_whistleAndUpkeep() {
        tick(1);
        horse(HorseActionPayload.WHISTLE, 0);
        // Whistling with no owned horse only reports on the action bar.
        assertTrue(tick(1).contains("[action bar]"), "no horse");
        class_1498 mount = spawn(class_1299.field_6139, 0, 100);
        // The horse is tamed, given the player as owner and ridden for 20 ticks, which is how the
        // tracker records it as the player's horse.
        mount.method_6766(true);
        mount.method_6732(id());
        p().method_5873(mount, true);
        tick(20);
        assertEquals(mount.method_5667().toString(), st().getOwnedHorseUuid(), "a ridden owned horse is tracked");
        p().method_5848();
        p().method_5808(home.field_1352, home.field_1351, home.field_1350, 0, 0);
        mount.method_5814(home.field_1352, home.field_1351, home.field_1350 + 100);
        // Ground about 30 blocks behind the player (yaw 0 looks to +Z).
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) set(at(dx, -1, dz - 30), class_2246.field_10340);
        // At 100 blocks the horse is within whistle range: it is tagged and teleported onto the
        // prepared ground, ending under 40 blocks from the player.
        horse(HorseActionPayload.WHISTLE, 0);
        assertTrue(has(mount, "maxon_whistled"));
        assertTrue(mount.method_5739(p()) < 40, "teleported behind the player");
        // Once the horse is next to the player, within 20 ticks the whistle tag is removed as
        // arrived.
        mount.method_5814(home.field_1352 + 2, home.field_1351, home.field_1350);
        tick(20);
        assertFalse(has(mount, "maxon_whistled"), "arrived");
        // At 300 blocks the horse is out of range, so no tag is set.
        mount.method_5814(home.field_1352, home.field_1351, home.field_1350 + 300);
        horse(HorseActionPayload.WHISTLE, 0);
        assertFalse(has(mount, "maxon_whistled"), "too far");
        // The ground behind the player is set back to air.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) set(at(dx, -1, dz - 30), class_2246.field_10124);
    }

    @Test
    void s22_dashDismountSendsHorseRunning() {
        // The dash needs ODM gear, a fresh blade and odm_mastery. Only rider_dismount also lets
        // the dash throw the player off a horse.
        class_1498 mount = spawn(class_1299.field_6139, 0, 0);
        p().method_5873(mount, true);
        p().method_5673(class_1304.field_6172, new class_1799(DannysAot.ODM_GEAR));
        freshBlade();
        st().unlockSkill("odm_mastery");
        send(new DashPayload());
        assertSame(mount, p().method_5854(), "without the rider-dismount skill the player stays on");
        st().unlockSkill("rider_dismount");
        send(new DashPayload());
        assertNull(p().method_5854());
        tick(1);
        class_243 v = mount.method_18798();
        // After one tick the abandoned horse moves at a horizontal speed of 0.6, taken from its x
        // and z velocity.
        assertEquals(0.6, Math.hypot(v.field_1352, v.field_1350), 1e-6);
    }

    // ---------------- S23 royal bloodline ----------------

    private static TitanEntity ownTitan() {
        TitanEntity titan = spawn(DannysAot.TITAN, 3, 0);
        // "Player" is the owner name these tests give, which the royal and cleanup handlers treat
        // as the test player's titan.
        VillagerTransformTracker.setOwnerName(titan, "Player");
        return titan;
    }

    private static void bloodline(BloodlineType type) {
        BloodlineData.get(world()).setBloodline(id(), type);
    }

    @Test
    void s23_royalRidesOwnTitanAndIsSparedTheFall() {
        bloodline(BloodlineType.ROYAL);
        TitanEntity titan = ownTitan();
        // A royal using their own titan mounts it and gets a success result.
        assertEquals(class_1269.field_5812, useEntity(titan));
        assertSame(titan, p().method_5854());
        tick(1);
        // One tick after mounting, the player dismounts. A 4-point fall hurt a tick later is
        // refused with health unchanged, but it lands after 60 more ticks (3 s).
        p().method_5848();
        tick(1);
        float health = p().method_6032();
        assertFalse(p().method_5643(p().method_48923().method_48827(), 4.0F), "no fall damage after leaving a titan");
        assertEquals(health, p().method_6032());
        tick(60);
        assertTrue(p().method_5643(p().method_48923().method_48827(), 4.0F), "the immunity lasts 3 s");
    }

    @Test
    void s23_royalRefusalsAndSacrifice() {
        // Maps a sacrificing titan's UUID to the ticks its sacrifice has run.
        Map<UUID, Integer> sacrificing = RoyalTitanInteractHandler.sacrificingTitans;
        TitanEntity titan = ownTitan(), stranger = spawn(DannysAot.TITAN, -3, 0);
        bloodline(BloodlineType.ACKERMAN);
        // An Ackerman passes through to the default handling. A royal using a stranger's titan
        // gets a consumed result but is not mounted.
        assertEquals(class_1269.field_5811, useEntity(titan), "other bloodlines pass through");
        bloodline(BloodlineType.ROYAL);
        assertEquals(class_1269.field_5812, useEntity(stranger));
        assertNull(p().method_5854(), "someone else's titan is not ridden");
        // Sneaking use asks for the sacrifice. It is refused without royal_sacrifice_1 and at full
        // health, and starts once health is 5.
        p().method_5660(true);
        useEntity(titan);
        assertFalse(sacrificing.containsKey(titan.method_5667()), "no sacrifice skill");
        st().unlockSkill("royal_sacrifice_1");
        useEntity(titan);
        assertFalse(sacrificing.containsKey(titan.method_5667()), "health above 30%");
        p().method_6033(5.0F);
        useEntity(titan);
        assertTrue(sacrificing.containsKey(titan.method_5667()));
        assertTrue(titan.isEating());
        // The titan is pushed, but after one tick its x velocity is 0 and its counter reads 1.
        titan.method_18800(1, 0, 1);
        tick(1);
        assertEquals(0.0, titan.method_18798().field_1352, "the sacrificing titan stands still");
        assertEquals(1, sacrificing.get(titan.method_5667()));
        p().method_5660(false);
        useEntity(titan);
        assertNull(p().method_5854(), "no riding a titan mid-sacrifice");
        // 99 more ticks make 100 in all: the entry is removed, the titan dies, the owner is healed
        // to full and gets fall immunity.
        tick(99);
        assertFalse(sacrificing.containsKey(titan.method_5667()));
        assertFalse(titan.method_5805(), "the titan gives its life");
        assertEquals(p().method_6063(), p().method_6032(), "and heals its owner");
        assertTrue(RoyalTitanInteractHandler.fallImmunity.containsKey(id()));
        // A second titan right away is refused by the cooldown, and the output reports the
        // remaining wait.
        TitanEntity next = ownTitan();
        p().method_6033(5.0F);
        p().method_5660(true);
        tick(1);
        useEntity(next);
        assertFalse(sacrificing.containsKey(next.method_5667()));
        assertTrue(tick(1).contains("Wait 29"), "a 50-minute cooldown between sacrifices");
    }

    // ---------------- S24 berserk shifters ----------------

    private static String title() {
        class_2561 t = Game.client().field_1705.getTitle();
        // The current title on the client HUD, or an empty string when none is shown.
        return t == null ? "" : t.getString();
    }

    // Ticks until the escape QTE window opens on the client (80-140 ticks after the last one).
    private static void awaitQteWindow() {
        // Up to 160 single ticks, which covers the window's latest opening at 140 ticks.
        for (int i = 0; i < 160 && title().isEmpty(); i++) tick(1);
        assertFalse(title().isEmpty(), "QTE window opened");
    }

    @Test
    void s24_berserkShiftAndEscapeQte() {
        // A 100 % chance makes the shift berserk; the health setting becomes the titan's maximum
        // health, as the next assertions check.
        MaxonConfig.get().attackChance = 100.0;
        MaxonConfig.get().attackHealth = 5000; // its melee sweep also hits its own nape part
        AttackTitanEntity titan = spawn(DannysAot.ATTACK_TITAN, 3, 0);
        // Riding the titan is the shift. Stamina is filled first so each QTE hit's drain is
        // measured from the maximum.
        p().method_5873(titan, true);
        ModNetworking.fillStamina(id());
        tick(1);
        // The berserk tags name the owner by UUID.
        assertTrue(has(titan, "berserk_boss") && has(titan, "berserk_owner_" + id()));
        assertEquals(5000, titan.method_6063(), 1e-3);
        tick(1);
        assertTrue(BerserkClientState.controlLossActive);
        float max = ModNetworking.getMaxStaminaForPlayer(p());
        awaitQteWindow();
        // The window closes within 30 ticks; a hit after that leaves stamina at its maximum.
        tick(30);
        assertEquals("", title(), "a missed window times out");
        send(new BerserkQteHitPayload());
        assertEquals(max, ModNetworking.getStamina(id()), 1e-3, "late hits are ignored");
        // Each hit inside a window drains 25 % of maximum stamina: hit 1 leaves 75 %, hit 4 leaves
        // 0. After the fourth hit, control returns to the player.
        for (int hit = 1; hit <= 4; hit++) {
            awaitQteWindow();
            send(new BerserkQteHitPayload());
            // Checked before the next tick: the player's once-a-second check drops the tag from a player holding no titan power.
            if (hit == 4) assertTrue(has(p(), "has_shifted_before"));
            tick(1);
            assertEquals(max * (1 - 0.25F * hit), ModNetworking.getStamina(id()), 1e-2);
        }
        assertFalse(has(titan, "berserk_boss"), "control regained");
        assertFalse(BerserkClientState.controlLossActive);
        // Stamina is not restored by reset, so it is refilled here.
        ModNetworking.fillStamina(id());
    }

    @Test
    void s24_safeShiftAndBerserkDeathRelease() {
        // With the rule off while the player rides, the shift is safe. The titan is tagged as
        // processed, so turning the rule back on does not roll again.
        rule(BerserkConfig.DO_SHIFTER_BERSERK, false);
        ArmoredTitanEntity safe = spawn(DannysAot.ARMORED_TITAN, 3, 0);
        p().method_5873(safe, true);
        tick(1);
        rule(BerserkConfig.DO_SHIFTER_BERSERK, true);
        assertFalse(has(safe, "berserk_boss"));
        assertTrue(has(p(), "has_shifted_before"), "the rule off makes every shift safe");
        assertTrue(has(safe, "processed_shift"), "one roll per titan");
        // After dismounting and clearing the tag, killing a titan tagged as berserk with this
        // player as owner gives the tag back.
        p().method_5848();
        p().method_5738("has_shifted_before");
        AttackTitanEntity boss = spawn(DannysAot.ATTACK_TITAN, -3, 0);
        boss.method_5780("berserk_boss");
        boss.method_5780("berserk_owner_" + id());
        kill(boss);
        assertTrue(has(p(), "has_shifted_before"), "the berserk's death releases its owner");
    }

    // ---------------- S25 grab QTEs ----------------

    private static void freshBlade() {
        // A fresh blade in the main hand; the QTE handlers ignore presses from a player without
        // blades.
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.setBladeState(blade, BladeItem.BladeState.FRESH);
        p().method_6122(MAIN, blade);
    }

    // A pure titan seizes the player to eat them, as the host's titan AI does.
    private static TitanEntity grabbedByTitan() {
        freshBlade();
        TitanEntity titan = spawn(DannysAot.TITAN, 3, 0);
        // performEat starts the titan's grab on the player.
        titan.performEat(p());
        return titan;
    }

    private static boolean escaping() {
        // An entry in the active escapes map means a hostile escape QTE is running for the player.
        return HostileQteHandler.activeEscapes.containsKey(id());
    }

    @Test
    void s25_hostileGrabEscapeQte() {
        // The ungrabbing mastery flag is what allows the escape QTE.
        st().setUngrabingMastery(true);
        TitanEntity titan = grabbedByTitan();
        // 21 ticks cover the first second of the grab, after which the QTE starts.
        tick(21);
        assertTrue(escaping(), "the escape QTE starts a second into the grab");
        // Four correct hits keep the QTE running and the fifth ends it. The fifth also hurts the
        // titan's eye and grants grab immunity, so the titan lets go on the next tick and the grab
        // tag is gone.
        for (int i = 0; i < 4; i++) send(new HitQteKeyPayload(true));
        assertTrue(escaping());
        send(new HitQteKeyPayload(true));
        assertFalse(escaping(), "five hits free the player");
        assertTrue(titan.isEyeHurt());
        assertTrue(HostileQteHandler.hasGrabImmunity(p()));
        tick(1);
        assertFalse(titan.isEating(), "an immune player is let go");
        assertFalse(has(p(), "dannys-aot:being_grabbed"));
    }

    @Test
    void s25_hostileQteNeedsMasteryFailsAndIsCapped() {
        TitanEntity titan = grabbedByTitan();
        // Without the mastery no QTE starts, and the refused start leaves the use count at 0.
        tick(21);
        assertFalse(escaping(), "no QTE without the ungrabbing skill");
        assertEquals(0, HostileQteHandler.qteUsageCount.getOrDefault(id(), 0), "a refused start costs no use");
        st().setUngrabingMastery(true);
        // Each use restarts the QTE after one tick and ends after one hit and three misses, with a
        // failure title sent and the player still held. After three uses the cooldown blocks a
        // fourth.
        for (int use = 1; use <= 3; use++) {
            // The packet list size is marked so only packets sent during this use are searched.
            int mark = p().field_13987.sentPackets.size();
            tick(1);
            assertTrue(escaping(), "use " + use);
            send(new HitQteKeyPayload(true));
            for (int i = 0; i < 3; i++) send(new HitQteKeyPayload(false));
            assertFalse(escaping(), "three misses end the attempt");
            assertFalse(packets(class_5904.class, mark).isEmpty(), "failure title");
            assertTrue(titan.isEating(), "the player stays held");
        }
        tick(2);
        assertFalse(escaping(), "three uses, then a two-minute cooldown");
        // Stopping the eating frees the player before reset runs.
        titan.cancelEating();
    }

    // A shifter titan's hand seizes the player (host AI): the player rides the grab part.
    private static ShifterGrabQteHandler.ShifterQteSession shifterGrab() {
        // The shifter titan gets one tick in the world before the grab.
        ArmoredTitanEntity titan = spawn(DannysAot.ARMORED_TITAN, 4, 0);
        tick(1);
        // grabEntity is reached by reflection with access forced, since the test calls it from
        // outside TitanBase.
        try {
            var grab = TitanBase.class.getDeclaredMethod("grabEntity", class_1297.class);
            grab.setAccessible(true);
            grab.invoke(titan, p());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The player now rides the hand's grab part, which is tracked for cleanup.
        spawned.add(p().method_5854());
        // One tick lets the handler open the session, which is then read from the static map.
        tick(1);
        return ShifterGrabQteHandler.activeShifterQtes.get(id());
    }

    @Test
    void s25_shifterGrabQteMashToEscape() {
        freshBlade();
        ShifterGrabQteHandler.ShifterQteSession session = shifterGrab();
        assertTrue(JawQteClient.active, "the bar shows on the client");
        // Key 1 first is ignored because the session expects 0. The 19 alternating presses 0, 1,
        // …, 0 end on key 0, so the 20th press, key 1, completes the escape.
        send(new JawQteInputPayload(1));
        assertEquals(0, session.currentClicks, "wrong key ignored");
        for (int i = 0; i < 19; i++) send(new JawQteInputPayload(i % 2));
        assertEquals(19, JawQteClient.progress);
        send(new JawQteInputPayload(1));
        assertFalse(ShifterGrabQteHandler.activeShifterQtes.containsKey(id()));
        assertTrue(has(p(), "shifter_qte_success"));
        assertFalse(JawQteClient.active);
    }

    @Test
    void s25_shifterGrabQteDecaysAndTimesOut() {
        ShifterGrabQteHandler.ShifterQteSession session = shifterGrab();
        // Without blades the press does nothing; dismounting from the grab part ends the session
        // on the next tick.
        send(new JawQteInputPayload(0));
        assertEquals(0, session.currentClicks, "without blades presses do nothing");
        p().method_5848();
        tick(1);
        assertFalse(ShifterGrabQteHandler.activeShifterQtes.containsKey(id()), "dismounting ends the session");
        freshBlade();
        session = shifterGrab();
        // Three presses make 3 clicks; 20 idle ticks take one away, leaving 2. 80 more ticks reach
        // the 5 s limit and the failure message.
        for (int i = 0; i < 3; i++) send(new JawQteInputPayload(i % 2));
        tick(20);
        assertEquals(2, session.currentClicks, "a click decays after 20 idle ticks");
        assertTrue(tick(80).contains("You failed to escape!"), "5 s without escaping");
    }

    // ---------------- S26 district guards ----------------

    @Test
    void s26_cityFactionQuotaAndPoliceAlert() {
        List<class_1646> city = new ArrayList<>();
        for (int i = 0; i < 6; i++) city.add(villager(7299 + i, 30)); // district 8
        city.get(0).method_5780("carriage_driver");
        // With the rule off, 1200 ticks assign no police.
        rule(MaxonConfig.DO_SOLDIER_SPAWN, false);
        tick(1200);
        assertTrue(city.stream().noneMatch(v -> has(v, "police_hunter")), "the rule off assigns nobody");
        rule(MaxonConfig.DO_SOLDIER_SPAWN, true);
        tick(1200);
        // After the rule is back on and another 1200 ticks pass, villagers within 350 horizontally
        // and 200 vertically of the district are checked. There must be 3 or 4 police and at least
        // one smuggler, no villager holds both roles, and the carriage driver keeps its role.
        List<class_1646> all = world().method_8390(class_1646.class,
                new class_238(new class_2338(7299, 0, 25)).method_1009(350, 200, 350), class_1646::method_5805);
        long police = all.stream().filter(v -> has(v, "police_hunter")).count();
        assertTrue(police >= 3 && police <= 4, "police " + police);
        assertTrue(all.stream().anyMatch(v -> has(v, "smuggler")));
        assertTrue(all.stream().noneMatch(v -> has(v, "police_hunter") && has(v, "smuggler")));
        assertFalse(has(city.get(0), "police_hunter") || has(city.get(0), "smuggler"), "role holders keep their role");

        // An officer 6 blocks from home, a victim at 3 blocks and a smuggler at 2, 2.
        class_1646 officer = spawn(class_1299.field_6077, 6, 0), victim = spawn(class_1299.field_6077, 3, 0);
        class_1646 smuggler = spawn(class_1299.field_6077, 2, 2);
        officer.method_5780("police_hunter");
        smuggler.method_5780("smuggler");
        long now = world().method_8510();
        // consume reads alerts for the officer from time now on. Hurting the smuggler raises none;
        // hurting the other villager raises one carrying the player's UUID.
        smuggler.method_5643(byPlayer(), 1.0F);
        assertNull(PoliceAlertTracker.consume(officer, now), "hurting a free smuggler raises no alert");
        victim.method_5643(byPlayer(), 1.0F);
        assertEquals(id(), PoliceAlertTracker.consume(officer, now));
    }

    @Test
    void s26_scoutSquadsNearPlayers() {
        // Scouts already near the player are discarded so only a new squad is found.
        world().method_8390(class_1646.class, p().method_5829().method_1014(100), v -> has(v, "scout_legion")).forEach(class_1297::method_31472);
        List<class_1646> scouts = List.of();
        // 40 tries of 3600 ticks each; the loop stops at the first squad within 50 blocks.
        for (int i = 0; i < 40 && scouts.isEmpty(); i++) { // a 30 % roll every 3 minutes
            tick(3600);
            scouts = world().method_8390(class_1646.class, p().method_5829().method_1014(50), v -> has(v, "scout_legion"));
        }
        assertFalse(scouts.isEmpty());
        // Each scout is tracked for cleanup and checked for distance from home and ODM gear in its
        // chest slot.
        for (class_1646 scout : scouts) {
            spawned.add(scout);
            double d = Math.hypot(scout.method_23317() - home.field_1352, scout.method_23321() - home.field_1350);
            // 30-40 blocks, the spot truncated to a block, each scout within 3 blocks of its corner.
            assertTrue(d > 24 && d < 46, "30-40 blocks away: " + d);
            assertTrue(DannysAot.isODMGear(scout.method_6118(class_1304.field_6172).method_7909()));
        }
    }

    @Test
    void s26_traderGlowAndHeroTitanBonuses() {
        class_1646 smuggler = spawn(class_1299.field_6077, 10, 0);
        smuggler.method_5780("smuggler");
        // The Trader perk is unlocked and equipped in slot 0; within 20 ticks the smuggler is
        // marked to glow by entity id, and unequipping clears the mark.
        st().getUnlockedPerks().add(ModPerk.TRADER.getId());
        st().setEquippedPerk(0, ModPerk.TRADER.getId());
        tick(20);
        assertTrue(SmugglerGlowTracker.shouldGlow(smuggler.method_5628()));
        st().setEquippedPerk(0, null);
        tick(20);
        assertFalse(SmugglerGlowTracker.shouldGlow(smuggler.method_5628()), "cleared once unequipped");

        // A safe shift: the tag alone is dropped within a second from a player holding no titan power, then the ride rolls berserk.
        rule(BerserkConfig.DO_SHIFTER_BERSERK, false);
        p().method_5780("has_shifted_before");
        AttackTitanEntity titan = spawn(DannysAot.ATTACK_TITAN, 3, 0);
        p().method_5873(titan, true);
        // Equipping the hero perk adds health and speed modifiers to the ridden titan within 20
        // ticks; unequipping removes the health modifier.
        st().getUnlockedPerks().add(ModPerk.HUMANITY_HERO.getId());
        st().setEquippedPerk(0, ModPerk.HUMANITY_HERO.getId());
        tick(20);
        class_1324 health = titan.method_5996(class_5134.field_23716);
        assertNotNull(health.method_6199(MaxonDaotAddon.id("perk_titan_health")));
        assertNotNull(titan.method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("perk_titan_speed")));
        st().setEquippedPerk(0, null);
        tick(20);
        assertNull(health.method_6199(MaxonDaotAddon.id("perk_titan_health")), "no perk, no modifier");
    }

    // ---------------- S27 world ----------------

    // The generators' region roll: a seeded hash picks 5 % (bandits) or 3 % (cadets) of 12-chunk regions and a spot in each.
    private static long mix(long seed, int rx, int rz, long salt) {
        // Mixes the world seed, the region coordinates and a per-generator salt, then applies a
        // multiply-add step and folds the high bits down, giving the same value for the same
        // inputs.
        long h = (seed ^ (rx * 341873128712L) ^ (rz * 132897987541L) ^ salt) * 6364136223846793005L + 1442695040888963407L;
        return h ^ (h >>> 31);
    }

    // The outpost spot of the first rolled region from x = 23040 (far from every district), where the player walks to:
    // its chunks load with Paradis' ground (grass at 64).
    private static class_2338 outpostSite(long salt, int percent) {
        // Starts at region 120, whose x starts at 120 × 192 = 23040 (192 = 12 chunks of 16
        // blocks), and steps east until the roll mod 100 falls under the percent.
        int rx = 120;
        while (Math.floorMod(mix(world().method_8412(), rx, 120, salt), 100L) >= percent) rx++;
        // Hashing again and taking bits from 8 and 24 gives x and z offsets from 0 to 191 inside
        // the region. For region 121, x lands between 23232 and 23423.
        long h2 = mix(mix(world().method_8412(), rx, 120, salt), rx, 120, salt);
        class_2338 site = new class_2338(rx * 192 + (int) Math.floorMod(h2 >>> 8, 192L), 64, 120 * 192 + (int) Math.floorMod(h2 >>> 24, 192L));
        // Teleporting there loads the site's chunks, which runs the generators; two ticks let them
        // finish.
        p().method_5808(site.method_10263() + 0.5, 65, site.method_10260() + 0.5, 0, 0);
        tick(2);
        return site;
    }

    private static class_2621 onlyChest(class_2338 c) {
        List<class_2621> found = new ArrayList<>();
        // Searches a 7 × 4 × 7 block box above the site for containers with loot tables.
        for (int x = -3; x <= 3; x++) for (int y = 1; y <= 4; y++) for (int z = -3; z <= 3; z++)
            if (world().method_8321(c.method_10069(x, y, z)) instanceof class_2621 chest) found.add(chest);
        assertEquals(1, found.size(), "the outpost stands at its region's spot");
        return found.get(0);
    }

    // A restart forgets the rolled regions: the site's chunk loads again.
    private static void reloadAfterRestart(Class<?> generator, class_2338 site) throws Exception {
        // The generator keeps its rolled regions in a static processedRegions set. Clearing it by
        // reflection and firing the chunk-load event for the site's chunk (block x and z shifted
        // right by 4) repeats what a restart causes.
        java.lang.reflect.Field regions = generator.getDeclaredField("processedRegions");
        regions.setAccessible(true);
        ((java.util.Set<?>) regions.get(null)).clear();
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world(), (class_2818) world().method_8402(site.method_10263() >> 4, site.method_10260() >> 4, class_2806.field_12803, true));
        tick(2);
    }

    @Test
    void s27_banditOutpostOnChunkLoad() throws Exception {
        class_2338 site = outpostSite(0x3ADE68B1L, 5);
        // The chest carries the bandit outpost loot table.
        assertEquals("maxon-daot-addon:chests/bandit_outpost", onlyChest(site).method_54869().method_29177().toString());
        // A box 4 wide and 10 high around the site, where the roof survivor stands.
        class_238 roof = new class_238(site).method_1009(4, 10, 4);
        assertEquals(1, world().method_8390(class_1646.class, roof, v -> has(v, SurvivorQuestHandler.SURVIVOR_TAG)).size(), "a survivor waits on the roof");
        // After the simulated restart there is still exactly one survivor, so placement is not
        // repeated.
        reloadAfterRestart(BanditOutpostGenerator.class, site);
        assertEquals(1, world().method_8390(class_1646.class, roof, v -> has(v, SurvivorQuestHandler.SURVIVOR_TAG)).size(), "placed once");
    }

    @Test
    void s27_cadetWatchtowerOnChunkLoad() throws Exception {
        class_2338 site = outpostSite(0x1c1475daL, 3);
        class_2621 chest = onlyChest(site);
        assertEquals("maxon-daot-addon:chests/pillager_outpost", chest.method_54869().method_29177().toString());
        // Cadets carry a group tag built from the chest's x and z.
        String group = "outpost_grp_" + chest.method_11016().method_10263() + "_" + chest.method_11016().method_10260();
        reloadAfterRestart(PillagerOutpostGenerator.class, site);
        // Exactly 3 villagers within 8 blocks carry an outpost group tag, and all of them carry
        // this chest's group.
        List<class_1646> cadets = world().method_8390(class_1646.class, new class_238(site).method_1014(8), v -> v.method_5752().stream().anyMatch(t -> t.startsWith("outpost_grp_")));
        spawned.addAll(cadets);
        assertEquals(3, cadets.size(), "three cadets guard the chest, placed once");
        assertTrue(cadets.stream().allMatch(v -> has(v, group)));
    }

    @Test
    void s27_stuckTitansRemovedKeptNearPlayersNamedOrOwned() {
        // Cleanup runs every second, so 21 ticks cover at least one pass.
        MaxonConfig.get().stuckTitanCleanupIntervalSeconds = 1;
        // far stands 600 blocks from the player, beyond 512; cave stands 200 away under a stone
        // block 20 above it. near, named and owned are kept for closeness, a custom name and an
        // owner.
        TitanEntity far = spawn(DannysAot.TITAN, 600, 0), near = spawn(DannysAot.TITAN, 20, 0);
        TitanEntity cave = spawn(DannysAot.TITAN, 200, 0), named = spawn(DannysAot.TITAN, 600, 20);
        TitanEntity owned = spawn(DannysAot.TITAN, 600, 40);
        set(at(200, 20, 0), class_2246.field_10340);
        named.method_5665(class_2561.method_43470("Bert"));
        VillagerTransformTracker.setOwnerName(owned, "Player");
        tick(21);
        assertTrue(far.method_31481(), "no player within 512 blocks");
        assertTrue(cave.method_31481(), "under a roof and over 128 blocks away");
        assertFalse(near.method_31481() || named.method_31481() || owned.method_31481());
        set(at(200, 20, 0), class_2246.field_10124);
    }

    @Test
    void s27_paradisAnimalFreedFromBlocks() {
        // A cow is sealed in two stacked stone blocks and a free cow stands in the open; after 40
        // ticks only the sealed cow is lifted to base + 2.
        class_2338 base = at(6, 0, 0);
        class_1429 cow = spawnAt(class_1299.field_6085, base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5);
        class_1429 free = spawn(class_1299.field_6085, -6, 0);
        set(base, class_2246.field_10340);
        set(base.method_10084(), class_2246.field_10340);
        tick(40);
        assertEquals(base.method_10264() + 2, cow.method_23318(), 1e-6, "lifted to the lowest free spot");
        assertEquals(home.field_1351, free.method_23318(), 1e-6);
        set(base, class_2246.field_10124);
        set(base.method_10084(), class_2246.field_10124);
    }

    @Test
    void s27_extraSpawnsAndCaveFishCleanup() {
        // The registered spawn additions include horses with weight 5 in groups of 2 to 5, and a
        // second fish type in its own spawn group.
        assertTrue(BiomeModifications.SPAWNS.stream().anyMatch(e -> e.type() == class_1299.field_6139
                && e.group() == class_1311.field_6294 && e.weight() == 5 && e.minGroupSize() == 2 && e.maxGroupSize() == 5));
        assertTrue(BiomeModifications.SPAWNS.stream().anyMatch(e -> e.type() == class_1299.field_6070 && e.group() == class_1311.field_6300));
        set(at(8, 5, 0), class_2246.field_10340);
        assertTrue(spawn(class_1299.field_6073, 8, 0).method_31481(), "fish under a roof are removed");
        class_1480 kept = class_1299.field_6070.method_5883(world());
        kept.method_5814(home.field_1352 + 8, home.field_1351, home.field_1350);
        kept.method_5971();
        world().method_8649(kept);
        spawned.add(kept);
        assertFalse(kept.method_31481(), "persistent fish stay");
        assertFalse(spawn(class_1299.field_6070, -8, 0).method_31481(), "fish under open sky stay");
        set(at(8, 5, 0), class_2246.field_10124);
    }

    private static <T> List<T> packets(Class<T> type, int from) {
        // Packets sent on the player's connection from index from onward, filtered by type; the
        // min guards a list shorter than the mark.
        List<class_2596<?>> sent = p().field_13987.sentPackets;
        return sent.subList(Math.min(from, sent.size()), sent.size()).stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void s27_ymirCurseSidebarAndOfflinePause() {
        var server = Game.server();
        YmirCurseData data = YmirCurseData.get(server);
        // The curse is started 100 ticks ago. Within 20 ticks the sidebar objective is added (mode
        // 0), displayed, and scored under ymir_curse.
        data.setStartTick(id(), server.method_30002().method_8510() - 100);
        int mark = p().field_13987.sentPackets.size();
        tick(20);
        assertTrue(packets(class_2751.class, mark).stream().anyMatch(o -> o.mode == 0), "sidebar shown");
        assertFalse(packets(class_2736.class, mark).isEmpty());
        assertTrue(packets(class_2757.class, mark).stream().anyMatch(sc -> sc.objectiveName.equals("ymir_curse")), "time left");
        // Leaving pauses the curse; coming back resumes it with the same time spent.
        long elapsed = server.method_30002().method_8510() - data.getStartTick(id());
        // Disconnect, 100 ticks, then rejoin: the start tick shifts by the pause so the elapsed
        // time is unchanged, and the paused entry is removed.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p().field_13987, server);
        tick(100);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p().field_13987, pl -> ServerPlayNetworking.send(p(), pl), server);
        assertEquals(elapsed, server.method_30002().method_8510() - data.getStartTick(id()));
        assertNull(YmirCursePauseData.get(server).getPausedTime(id()));
        mark = p().field_13987.sentPackets.size();
        // Clearing the curse makes the next update remove the objective (mode 1).
        data.clear(id());
        tick(20);
        assertTrue(packets(class_2751.class, mark).stream().anyMatch(o -> o.mode == 1), "sidebar removed with the curse");
    }

    // ---------------- S28 blocks ----------------

    // The host's block use after the use callbacks passed: the block's onUse (protected in Block).
    private static void onUse(class_2338 pos) {
        // The state is read first; its block's use method is then invoked by reflection with the
        // player and a top-face hit.
        class_2680 state = world().method_8320(pos);
        try {
            var use = class_4970.class.getDeclaredMethod("method_55766", class_2680.class, class_1937.class, class_2338.class, class_1657.class, class_3965.class);
            use.setAccessible(true);
            use.invoke(state.method_26204(), state, world(), pos, p(), hit(pos));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static class_1799 dropAt(class_2338 pos) {
        // Item entities within 1 block of the position are tracked for cleanup; the first one's
        // stack is returned, or the empty stack when there is none.
        List<class_1542> items = world().method_8390(class_1542.class, new class_238(pos).method_1014(1), e -> true);
        spawned.addAll(items);
        return items.isEmpty() ? class_1799.field_8037 : items.get(0).method_6983();
    }

    @Test
    void s28_gasCisternaFillsEmptiesAndDrops() {
        class_2338 pos = at(3, 0, 3);
        // Placing the item creates the block entity; the use then opens the menu on the server and
        // the screen on the client.
        place(new class_1799(MaxonDaotAddon.GAS_CISTERNA_ITEM), pos);
        var cisterna = assertInstanceOf(GasCisternaBlockEntity.class, world().method_8321(pos));
        onUse(pos);
        assertInstanceOf(GasCisternaMenu.class, p().field_7512);
        assertInstanceOf(GasCisternaScreen.class, Game.client().field_1755);
        p().method_7346();
        // Two clusters: after one tick the block is lit, and after 40 ticks one cluster has melted
        // into 25 gas with 1 left.
        cisterna.method_5447(0, new class_1799(DannysAot.ICE_BURST_CLUSTER, 2));
        tick(1);
        assertTrue(world().method_8320(pos).method_11654(GasCisternaBlock.LIT), "lit while melting");
        tick(39);
        assertEquals(25, cisterna.getStoredGas(), "one cluster every 40 ticks gives 25 gas");
        assertEquals(1, cisterna.method_5438(0).method_7947());
        // An empty canister goes in slot 1 and the cluster slot is emptied. Three ticks at 5 each
        // put 15 in the canister and leave 25 − 15 = 10 stored; with no cluster the block is
        // unlit.
        class_1799 canister = new class_1799(DannysAot.GAS_CANISTER);
        GasCanisterItem.setGas(canister, 0);
        cisterna.method_5447(1, canister);
        cisterna.method_5447(0, class_1799.field_8037);
        tick(3);
        assertEquals(15, GasCanisterItem.getGas(cisterna.method_5438(1)), "5 gas a tick into the canister");
        assertEquals(10, cisterna.getStoredGas());
        assertFalse(world().method_8320(pos).method_11654(GasCisternaBlock.LIT));
        set(pos, class_2246.field_10124);
        assertEquals(DannysAot.GAS_CANISTER, dropAt(pos).method_7909(), "contents drop when the block goes");
    }

    @Test
    void s28_itemBoxOpensSortsAndKeepsContents() {
        class_2338 pos = at(-3, 0, 3);
        place(new class_1799(MaxonDaotAddon.ITEM_BOX_ITEM), pos);
        // The box claims the use through the callbacks and opens its lid, menu and screen.
        assertNotEquals(class_1269.field_5811, useBlock(pos), "the box handles the use");
        assertTrue(world().method_8320(pos).method_11654(SwordBoxBlock.OPEN), "lid open");
        class_1703 menu = assertInstanceOf(SwordBoxMenu.class, p().field_7512);
        assertInstanceOf(SwordBoxScreen.class, Game.client().field_1755);
        // Shift-clicks from the hotbar (menu slots 38-46) go to the slot group each item belongs to.
        class_1792[] items = {DannysAot.GAS_CANISTER, DannysAot.THUNDER_SPEAR, DannysAot.BLADE, class_1802.field_8687};
        // Hotbar slots 0 to 3 get the four items, and each is shift-clicked. The blade goes to box
        // slot 0, the canister to 4 and the spear to 6; the last item is not accepted and stays
        // with the player.
        for (int i = 0; i < items.length; i++) p().method_31548().method_5447(i, new class_1799(items[i]));
        for (int i = 0; i < items.length; i++) menu.method_7593(38 + i, 0, class_1713.field_7794, p());
        var box = (SwordBoxBlockEntity) world().method_8321(pos);
        assertEquals(DannysAot.BLADE, box.method_5438(0).method_7909());
        assertEquals(DannysAot.GAS_CANISTER, box.method_5438(4).method_7909());
        assertEquals(DannysAot.THUNDER_SPEAR, box.method_5438(6).method_7909());
        assertEquals(1, count(class_1802.field_8687), "other items stay out");
        p().method_7346();
        // With the screen closed, a second use closes the lid.
        useBlock(pos);
        assertFalse(world().method_8320(pos).method_11654(SwordBoxBlock.OPEN), "a second use closes the lid");
        // Breaking: the dropped box item carries its contents to the next placement.
        class_2680 state = world().method_8320(pos);
        // The block's break handler runs before the block is set to air, so the dropped box item
        // carries the contents. Placing a copy 3 blocks away restores the spear in slot 6.
        state.method_26204().method_9576(world(), pos, state, p());
        set(pos, class_2246.field_10124);
        class_1799 dropped = dropAt(pos);
        assertEquals(MaxonDaotAddon.ITEM_BOX_ITEM, dropped.method_7909());
        place(dropped.method_7972(), pos.method_10069(0, 0, 3));
        assertEquals(DannysAot.THUNDER_SPEAR, ((SwordBoxBlockEntity) world().method_8321(pos.method_10069(0, 0, 3))).method_5438(6).method_7909());
        set(pos.method_10069(0, 0, 3), class_2246.field_10124);
    }
}

/*
 * Drives the add-on's server-side behaviour end to end against one shared game and player, sending
 * payloads the way a client would and reading back both the server player's stats and the client
 * copy. start() puts the shared player into a known state and snapshots it as baseline. After
 * every test, cleanUp() removes what the test spawned, heals traumas, restores that snapshot,
 * turns allowInjures back on, reloads the config and replays the join event so the client sees the
 * restored state. Tests that change MaxonConfig fields in memory rely on that reload to undo them.
 * Each test assumes it starts from the baseline, not from what an earlier test left.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.zenvavan.client.BloodClientTracker;
import com.zenvavan.client.ClientModState;
import com.zenvavan.client.FearManager;
import com.zenvavan.client.gui.ClientQuestManager;
import com.zenvavan.client.gui.StatsScreen;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.item.ThunderGunItem;
import com.zenvavan.mixin.AwakenedPowerTrackerAccessor;
import com.zenvavan.network.*;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ODMDamageManager;
import com.zenvavan.util.TraumaManager;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;
import daot.BladeBlockTracker;
import daot.BladeItem;
import daot.DannysAot;
import daot.ODMGearItem;
import daot.ODMTickHandler;
import daot.ThunderSpearEntity;
import daot.TitanBase;
import daot.network.BladeReloadPayload;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

// Server jobs S1-S13: config and rules, content, join, respawn, kill credit, traumas, wills, blood, ODM gear,
// damage rules, upkeep, guns, skills and perks.
class ServerJobsTest {
    /**
     * Entities this class created or picked up through spawn() or inWorld(); cleanUp removes each
     * one and empties the list, so a titan, dropped item or spear never carries into the next
     * test.
     */
    private static final List<class_1297> spawned = new ArrayList<>();
    /**
     * Saved player data taken at the end of start(), after stats, tags, position and perks are
     * reset; cleanUp loads it back so every test begins from the same player.
     */
    private static class_2487 baseline;

    @BeforeAll
    static void start() {
        // The game is started and ticked once before the player is touched below.
        Game.start();
        Game.run("tick 1");
        // Earlier test classes share this player and game: start from healed traumas, full health, the file's config,
        // the rules on, no leftover marker tags (e.g. being grabbed) and no vehicle.
        MaxonConfig.restoreLocal();
        // load follows restoreLocal here; cleanUp later calls load alone to drop the in-memory
        // edits tests make.
        MaxonConfig.load();
        // All three rules are switched on explicitly, because s1 and s6 turn two of them off and
        // rely on these starting values.
        for (var key : List.of(MaxonConfig.ALLOW_INJURES, MaxonConfig.ALLOW_FEAR_SYSTEM, MaxonConfig.DO_ODM_CRACKED)) rule(key, true);
        Game.run("/trauma heal Player ALL");
        p().method_5848();
        // Every tag except has_joined and the paradis_spawn_idx_ one is removed. Keeping those two
        // makes the player a returning one, so rejoin() leaves it in place, as s3 asserts. The
        // loop walks a copy because tags are removed inside it.
        for (String tag : List.copyOf(p().method_5752())) if (!tag.equals("has_joined") && !tag.startsWith("paradis_spawn_idx_")) p().method_5738(tag);
        p().method_6016(class_1294.field_5911);
        p().method_6016(class_1294.field_5924);
        p().method_6033(p().method_6063());
        daot.BloodlineData.get(p().method_51469()).setBloodline(p().method_5667(), null);
        daot.TitanPowerData.get(p().method_51469()).setPower(p().method_5667(), null);
        IPlayerStats s = st();
        s.getUnlockedSkills().clear();
        s.getUnlockedPerks().clear();
        // Five perk slots, indices 0 to 4; s13_equipPerkRules expects slot 5 to be refused.
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        s.setActiveQuest("", "");
        s.setQuestTitansKilled(0);
        s.setLevel(1);
        s.setExp(0);
        s.setSkillPoints(0);
        s.setBloodlinePoints(0);
        s.setTitanPoints(0);
        s.setBloodStage(0);
        s.setBladeTitanKills(0);
        s.setWillToLiveCooldown(0);
        s.setTitanicWillCooldown(0);
        // On the ground of the player's spawn point (set on the first join), where a respawn puts it back.
        class_2338 spawn = p().method_26280();
        // Adding 0.5 to x and z puts the player in the middle of the spawn block rather than on
        // its corner.
        p().method_14251(Game.server().method_3847(p().method_26281()), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        rejoin(); // perk modifiers refreshed, the client told
        // Taken last, so the snapshot holds every reset above.
        baseline = p().method_5647(new class_2487());
    }

    // Back to the player as it was saved before these tests (stats, tags, position), with nothing in hand.
    @AfterEach
    void cleanUp() {
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        class_3222 p = p();
        p.method_5848();
        p.method_31548().method_5448();
        p.field_7512.method_34254(class_1799.field_8037);
        // Each trauma is healed and then synced, so the server timer and the client copy both read
        // 0 before the saved data is loaded.
        for (TraumaType t : TraumaType.values()) {
            TraumaManager.healTrauma(p, t);
            TraumaManager.syncTrauma(p, t);
        }
        // The two effect removals and the field_6008 reset run after this load, so they end
        // cleared whatever the snapshot contains for them.
        p.method_5651(baseline);
        p.method_6016(class_1294.field_5911);
        p.method_6016(class_1294.field_5924);
        p.field_6008 = 0;
        // A test that leaves the blades raised would otherwise send the next test's hits through
        // the blocking rules checked in s10.
        BladeBlockTracker.setBlocking(p, false);
        // allowInjures is forced back on because s6 turns it off. load() then rereads the config,
        // which is how fields tests set directly, such as traumaChanceOnDamage,
        // statisticsSystemEnabled or enableAdvancedHookMechanics, are dropped.
        rule(MaxonConfig.ALLOW_INJURES, true);
        MaxonConfig.load();
        rejoin(); // the client learns the restored state
    }

    /**
     * Replays the join event for the shared player's connection with a no-op sender. This runs the
     * add-on's join handling: the stats sync and, on a first join only, the trip to Paradis.
     */
    private static void rejoin() {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p().field_13987, pl -> { }, Game.server());
    }

    private static class_3222 p() {
        return Game.player();
    }

    /**
     * Stats are read by casting the player itself to IPlayerStats; after a respawn the new player
     * object must be cast again, as s4 does.
     */
    private static IPlayerStats st() {
        return (IPlayerStats) Game.player();
    }

    /**
     * The client-side player is an IPlayerStats too; tests compare it with st() to check that a
     * change was sent over.
     */
    private static IPlayerStats clientStats() {
        return (IPlayerStats) Game.client().field_1724;
    }

    /**
     * The payload goes out as if from the client, and the server's pending tasks run at once, so
     * its handler has acted before the caller's next assertion.
     */
    private static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    /**
     * Sets a boolean game rule through the server so the rule's change handling runs; s1 relies on
     * this for allowFearSystem reaching the client.
     */
    private static void rule(class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        Game.server().method_3767().method_20746(key).set(value, Game.server());
    }

    /**
     * Spawns at an offset from the player's current position and records the entity for cleanUp;
     * an offset of 0, 0, 8 puts it eight blocks along z.
     */
    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dy, double dz) {
        T entity = type.method_5883(p().method_37908());
        entity.method_5814(p().method_23317() + dx, p().method_23318() + dy, p().method_23321() + dz);
        p().method_37908().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    // The host's death of a living entity killed through this damage source.
    private static void kill(class_1309 victim, class_1282 source) {
        // Zeroes health and then calls the death method directly, with no damage step, so blocking
        // and trauma rules play no part in the kill tests.
        victim.method_6033(0.0F);
        victim.method_6078(source);
    }

    /**
     * A damage source attributed to the shared player, used to give it credit for a kill.
     */
    private static class_1282 byPlayer() {
        return p().method_48923().method_48802(p());
    }

    /**
     * Each call zeroes field_6008 first, as cleanUp also does, so repeated calls in a loop start
     * from the same state. The result is whether the hit was accepted, which s10 expects to be
     * false for a blocked hit.
     */
    private static boolean hitBy(class_1309 attacker, float amount) {
        p().field_6008 = 0;
        return p().method_5643(p().method_48923().method_48812(attacker), amount);
    }

    /**
     * Returns the same stack object it put in the hand, so a test can keep reading its state
     * (blade wear, loaded spears, rounds) after payloads change it.
     */
    private static class_1799 hold(class_1268 hand, class_1799 stack) {
        p().method_6122(hand, stack);
        return stack;
    }

    /**
     * FRESH gives a blade ready to use; EMPTY gives one that the reload tests expect to be
     * refilled from the gear.
     */
    private static class_1799 blade(boolean fresh) {
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.setBladeState(blade, fresh ? BladeItem.BladeState.FRESH : BladeItem.BladeState.EMPTY);
        return blade;
    }

    /**
     * Equips ODM gear with the given gas and fills its supply container from the listed stacks in
     * order; with no stacks both slots are empty. The stack is returned so tests can read gas and
     * durability on it.
     */
    private static class_1799 wearGear(int gas, class_1799... supplies) {
        class_1799 gear = new class_1799(DannysAot.ODM_GEAR);
        ODMGearItem.setGas(gear, gas);
        gear.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(supplies)));
        p().method_5673(class_1304.field_6172, gear);
        return gear;
    }

    /**
     * Copies the worn gear's supply slots into a fresh two-entry list with an empty stack wherever
     * a slot holds nothing, so indices 0 and 1 always exist.
     */
    private static List<class_1799> gearSlots() {
        class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
        p().method_6118(class_1304.field_6172).method_57825(class_9334.field_49622, class_9288.field_49334).method_57492(items);
        return items;
    }

    /**
     * Looks up one of the add-on's modifiers by id on field_23719; the result is null when the
     * modifier is not applied, which s6 and s13 check.
     */
    private static class_1322 speedModifier(String id) {
        return p().method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id(id));
    }

    /**
     * Scans every entity in the player's world for the given type. Each match is also added to
     * spawned, so dropped items and launched spears found here are removed in cleanUp.
     */
    private static <T> List<T> inWorld(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : p().method_51469().method_27909()) {
            if (type.isInstance(e)) {
                found.add(type.cast(e));
                spawned.add(e);
            }
        }
        return found;
    }

    @Test
    void s1_configFileWrittenAndRulesRegistered() throws Exception {
        // The value parsed from the file on disk must equal the loaded one, which shows that the
        // file exists and holds the current settings.
        assertEquals(MaxonConfig.get().expPerTitanKill, MaxonConfig.parse(Files.readString(MaxonConfig.configPath())).expPerTitanKill);
        List<String> names = new ArrayList<>();
        for (var key : List.of(MaxonConfig.ALLOW_INJURES, MaxonConfig.DO_ODM_CRACKED, MaxonConfig.DO_BANDIT_OUTPOSTS,
                MaxonConfig.DO_CADET_OUTPOSTS, BerserkConfig.DO_SHIFTER_BERSERK, ApgConfig.DO_CUSTOM_APG)) {
            assertNotNull(Game.server().method_3767().method_20746(key));
            names.add(key.getName());
        }
        // Names are collected in the loop's order, and each key must also resolve to a registered
        // rule above.
        assertEquals(List.of("allowInjures", "doODMCracked", "doBanditOutposts", "doCadetOutposts", "doShifterBerserk", "doCustomApg"), names);
        // allowFearSystem is the one rule whose change is sent to the players.
        rule(MaxonConfig.ALLOW_FEAR_SYSTEM, false);
        // The client flag follows the rule at once, with no tick in between.
        assertFalse(ClientModState.isFearSystemEnabled());
        rule(MaxonConfig.ALLOW_FEAR_SYSTEM, true);
        assertTrue(ClientModState.isFearSystemEnabled());
    }

    @Test
    void s1_badConfigValuesAreRefusedAndSettingsKept() throws Exception {
        Path file = Files.createTempFile("maxon_addon", ".json");
        // Each string is invalid as a whole: a JSON array instead of an object, wrong types, null,
        // a quoted number, out-of-range numbers, and a valid expPerTitanKill paired with a bad
        // bloodlinePointsTicks.
        for (String bad : List.of("[1]", "{\"expPerTitanKill\": -1}", "{\"expPerTitanKill\": 2.5}", "{\"headTraumaChance\": 101}",
                "{\"traumaChanceOnDamage\": 1.5}", "{\"attackHealth\": 0}", "{\"bloodDrySeconds\": 107374183}",
                "{\"skillsSystemEnabled\": 1}", "{\"expPerTitanKill\": null}", "{\"expPerTitanKill\": \"7\"}",
                "{\"expPerTitanKill\": 7, \"bloodlinePointsTicks\": 0}")) {
            Files.writeString(file, bad);
            assertThrows(RuntimeException.class, () -> MaxonConfig.reload(file), bad);
            // 25 is the setting in force before the loop, and it must survive every refusal. The
            // last case therefore shows that one bad key rejects the whole file, including its
            // valid expPerTitanKill of 7.
            assertEquals(25, MaxonConfig.get().expPerTitanKill, "kept after " + bad);
        }
        // An unknown key is ignored rather than refused, and the valid value 7 is applied.
        Files.writeString(file, "{\"expPerTitanKill\": 7, \"unknownKey\": 3}");
        MaxonConfig.reload(file);
        assertEquals(7, MaxonConfig.get().expPerTitanKill);
        assertEquals(3, MaxonConfig.get().bloodStage2Kills, "absent keys keep their defaults");
        Files.delete(file);
        // Reloading from a deleted path writes the defaults back to it, so the value returns to 25
        // and the file exists again; the file is deleted once more at the end.
        MaxonConfig.reload(file);
        assertTrue(Files.exists(file), "a missing file is written from defaults");
        assertEquals(25, MaxonConfig.get().expPerTitanKill);
        Files.delete(file);
    }

    @Test
    void s2_contentRegisteredAndAddedToItemGroups() {
        // Each row holds a registry, a path and the object expected at that path in the add-on's
        // namespace; item_box appears in two rows, once per registry, with different objects.
        Object[][] registered = {
                {class_7923.field_41178, "thunder_gun", MaxonDaotAddon.THUNDER_GUN_ITEM},
                {class_7923.field_41178, "marleyan_rifle", MaxonDaotAddon.MARLEYAN_RIFLE_ITEM},
                {class_7923.field_41178, "gas_cisterna", MaxonDaotAddon.GAS_CISTERNA_ITEM},
                {class_7923.field_41175, "item_box", MaxonDaotAddon.ITEM_BOX},
                {class_7923.field_41181, "item_box", MaxonDaotAddon.SWORD_BOX_ENTITY},
                {class_7923.field_41187, "gas_cisterna_menu", MaxonDaotAddon.GAS_CISTERNA_MENU},
                {class_7923.field_41180, "titan_steam", MaxonDaotAddon.TITAN_STEAM},
                {class_7923.field_41172, "nape_hit", com.zenvavan.sound.ModSounds.NAPE_HIT}};
        for (Object[] r : registered) assertSame(r[2], ((class_2378<?>) r[0]).method_10223(MaxonDaotAddon.id((String) r[1])), (String) r[1]);
        // titan_boulder is looked up under the dassodm namespace, not the add-on's.
        assertNotNull(class_7923.field_41177.method_10223(class_2960.method_60655("dassodm", "titan_boulder")));
        // A fresh entries list is passed straight to the listeners registered for field_40197, so
        // only what those listeners add is checked, by item.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
        assertTrue(entries.getStacks().stream().map(class_1799::method_7909).toList().containsAll(List.of(MaxonDaotAddon.GAS_CISTERNA_ITEM,
                MaxonDaotAddon.ITEM_BOX_ITEM, MaxonDaotAddon.THUNDER_GUN_ITEM, MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)));
    }

    @Test
    void s3_joinSyncsStatsAndFirstJoinLandsOnParadis() {
        // Server-side stats are changed while the client copy of the skills is emptied, so only
        // the join sync can make them match again.
        st().unlockSkill("odm_mastery");
        st().setActiveQuest("test_quest", "wheat");
        st().setQuestTitansKilled(2);
        clientStats().getUnlockedSkills().clear();
        class_243 before = p().method_19538();
        rejoin();
        assertEquals(Set.of("odm_mastery"), clientStats().getUnlockedSkills());
        // Both quest fields reach ClientQuestManager; the target wheat is not checked here.
        assertEquals(List.of("test_quest", 2), List.of(ClientQuestManager.currentQuestId, ClientQuestManager.questTitansKilled));
        assertEquals(before, p().method_19538(), "a returning player is not moved");

        // A second player with a random id and no tags counts as a first join.
        class_3222 other = new class_3222(Game.server(), Game.server().method_30002(), new GameProfile(UUID.randomUUID(), "Newcomer"));
        Game.server().method_3760().addPlayer(other);
        try {
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(other.field_13987, pl -> { }, Game.server());
            assertEquals("dannys-aot:paradis", other.method_37908().method_27983().method_29177().toString());
            assertTrue(other.method_5752().contains("has_joined"));
            String idx = other.method_5752().stream().filter(t -> t.startsWith("paradis_spawn_idx_")).findFirst().orElseThrow();
            // The tag's suffix after the 18 characters of paradis_spawn_idx_ is the index into
            // these four x, z points.
            int[] point = new int[][] {{1295, 13}, {-1307, 25}, {-7, 1331}, {-9, -1274}}[Integer.parseInt(idx.substring(18))];
            // The player lands at the block centre, 0.5 past each coordinate of the chosen point.
            assertEquals(List.of(point[0] + 0.5, point[1] + 0.5), List.of(other.method_23317(), other.method_23321()));
            assertEquals(other.method_37908().method_27983(), other.method_26281(), "spawn point set there");
            assertTrue(other.sentMessages.stream().anyMatch(m -> m.text().getString().equals("Welcome to Paradis!")));
            // Moved elsewhere and joined again: has_joined is now present, so the join keeps the
            // player where it is.
            other.method_14251(Game.server().method_30002(), 5, 70, 5, 0, 0);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(other.field_13987, pl -> { }, Game.server());
            assertEquals(Game.server().method_30002(), other.method_37908(), "only the first join sends to Paradis");
        } finally {
            // Removed in finally, so a failed assertion doesn't leave the extra player on the
            // server for later tests.
            Game.server().method_3760().method_14611(other);
        }
    }

    @Test
    void s4_deathAndWorldChangeKeepProgressAndQuestKillsDeathClearsTraumas() {
        // old is kept because the respawn below returns a new player object; everything after it
        // is read from reborn.
        class_3222 old = p();
        IPlayerStats o = st();
        o.setLevel(4);
        o.setSkillPoints(2);
        o.setTitanPoints(7);
        o.unlockSkill("dash_mastery");
        o.unlockPerk("cyclops");
        o.setEquippedPerk(2, "cyclops");
        o.setActiveQuest("test_quest", "wheat");
        o.setQuestTitansKilled(3);
        o.setReputation(Wall.ROSE, 15);
        ((ICarriageData) old).maxon$getUnlockedCities().put("district_1", new class_2338(1, 2, 3));
        TraumaManager.applyTrauma(old, TraumaType.BODY, 4000);
        // false makes this a death respawn, the case that clears traumas, unlike the respawn while
        // alive further down.
        class_3222 reborn = Game.server().method_3760().method_14556(old, false, class_1297.class_5529.field_26998);
        IPlayerStats n = (IPlayerStats) reborn;
        assertEquals(List.of(4, 2, 7, 15), List.of(n.getLevel(), n.getSkillPoints(), n.getTitanPoints(), n.getReputation(Wall.ROSE)));
        assertTrue(n.hasSkill("dash_mastery"));
        assertEquals("cyclops", n.getEquippedPerks()[2]);
        assertEquals("test_quest", n.getActiveQuestId());
        assertEquals(3, n.getQuestTitansKilled(), "quest kills survive a death mid-quest");
        assertEquals(3, ClientQuestManager.questTitansKilled);
        // remove returns the copied position and also takes the test city off the reborn player.
        assertEquals(new class_2338(1, 2, 3), ((ICarriageData) reborn).maxon$getUnlockedCities().remove("district_1"));
        // A death clears the body trauma on both server and client, and the time since death
        // starts from 0.
        assertEquals(0, n.getTraumaTimer(TraumaType.BODY));
        assertEquals(0, clientStats().getTraumaTimer(TraumaType.BODY));
        assertEquals(0, n.getTicksSinceDeath());

        // A respawn while alive (leaving the End): traumas stay and their debuffs come back on the new body.
        TraumaManager.applyTrauma(reborn, TraumaType.BODY, 4000);
        // true keeps the player alive through the respawn, so the 4000-tick timer is copied as is.
        class_3222 moved = Game.server().method_3760().method_14556(reborn, true, class_1297.class_5529.field_26998);
        assertEquals(4000, ((IPlayerStats) moved).getTraumaTimer(TraumaType.BODY));
        // 10.0 is the maximum health expected once the body trauma's debuff is put back on the new
        // body.
        assertEquals(10.0F, moved.method_6063(), 1e-4);

        // A change of world: the client player made for the new world gets the skills sent after the change.
        class_3218 paradis = moved.method_51469();
        moved.method_14251(Game.server().method_30002(), 0.5, -60, 0.5, 0, 0);
        Game.run("tick 0");
        assertTrue(clientStats().hasSkill("dash_mastery"));
        // Sent back to the spawn point in the original world with all traumas healed, so cleanUp
        // starts from the usual place.
        moved.method_14251(paradis, moved.method_26280().method_10263() + 0.5, moved.method_26280().method_10264(), moved.method_26280().method_10260() + 0.5, 0, 0);
        Game.run("/trauma heal Player ALL");
    }

    @Test
    void s4_playerStatsSurviveSaveAndLoad() {
        IPlayerStats s = st();
        s.setLevel(6);
        s.setExp(42);
        s.setSkillPoints(3);
        s.setBloodlinePoints(4);
        s.setTitanPoints(5);
        s.setTitansKilled(9);
        s.unlockSkill("odm_mastery");
        s.unlockSkill("iron_bones_1");
        s.unlockPerk("trader");
        s.setEquippedPerk(1, "trader");
        s.setActiveQuest("test_quest", "wheat");
        s.setQuestTitansKilled(2);
        s.setReputation(Wall.SINA, 12);
        s.setBloodStage(2);
        s.setBladeTitanKills(4);
        s.setWillToLiveCooldown(77);
        s.setTestQuestCommanderMask(5);
        s.setTraumaTimer(TraumaType.HEAD, 321);
        // A new player object with the same world and profile is loaded from data written by the
        // current one, so every value below must pass through save and load.
        class_3222 loaded = new class_3222(Game.server(), p().method_51469(), p().method_7334());
        loaded.method_5651(p().method_5647(new class_2487()));
        IPlayerStats l = (IPlayerStats) loaded;
        assertEquals(List.of(6, 42, 3, 4, 5, 9, 2, 12), List.of(l.getLevel(), l.getExp(), l.getSkillPoints(), l.getBloodlinePoints(),
                l.getTitanPoints(), l.getTitansKilled(), l.getQuestTitansKilled(), l.getReputation(Wall.SINA)));
        assertEquals(List.of(2, 4, 77, 5, 321), List.of(l.getBloodStage(), l.getBladeTitanKills(), l.getWillToLiveCooldown(),
                l.getTestQuestCommanderMask(), l.getTraumaTimer(TraumaType.HEAD)));
        assertEquals(Set.of("odm_mastery", "iron_bones_1"), l.getUnlockedSkills());
        assertEquals(Set.of("trader"), l.getUnlockedPerks());
        // Only slot 1 was set, so the other four stay null after loading.
        assertArrayEquals(new String[] {null, "trader", null, null, null}, l.getEquippedPerks());
        assertEquals(List.of("test_quest", "wheat"), List.of(l.getActiveQuestId(), l.getActiveQuestTarget()));
    }

    @Test
    void s5_titanKillGivesKillExpLevelPointAndQuestCount() {
        IPlayerStats s = st();
        // Worked case with the 25 exp per kill in force: 90 + 25 = 115 exp at level 1 becomes
        // level 2 with 15 left, which puts the first level's cost at 100, and the level-up gives
        // one skill point.
        s.setLevel(1);
        s.setExp(90);
        s.setSkillPoints(0);
        // An active quest with an empty target, so the titan kill counts toward it.
        s.setActiveQuest("test_quest", "");
        int kills = s.getTitansKilled();
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        assertEquals(List.of(kills + 1, 2, 15, 1, 1), List.of(s.getTitansKilled(), s.getLevel(), s.getExp(), s.getSkillPoints(), s.getQuestTitansKilled()));
        assertEquals(1, ClientQuestManager.questTitansKilled);
        // FearManager's client count is sent too and equals the server total.
        assertEquals(kills + 1, FearManager.clientTitansKilled);

        // In titan form the shifter's rider gets the kill and titan points instead of exp.
        int titanPoints = s.getTitanPoints();
        // The shifter titan is mounted and named as the attacker, so its rider gets one more kill
        // and one titan point while exp stays at 15.
        TitanBase shifter = spawn(DannysAot.TEST_SHIFTER_TITAN, 3, 0, 0);
        assertTrue(p().method_5804(shifter));
        kill(spawn(DannysAot.SMALL_TITAN, 0, 0, 8), p().method_48923().method_48812(shifter));
        assertEquals(List.of(kills + 2, titanPoints + 1, 15), List.of(s.getTitansKilled(), s.getTitanPoints(), s.getExp()));

        // Other kills, and titans killed by nobody, give nothing.
        p().method_5848();
        kill(spawn(class_1299.field_6093, 0, 0, 3), byPlayer());
        kill(spawn(DannysAot.TITAN, 0, 0, 8), p().method_48923().method_48830());
        // The totals stay at kills + 2 and a quest count of 2, from the two credited titans only.
        assertEquals(List.of(kills + 2, 2), List.of(s.getTitansKilled(), s.getQuestTitansKilled()));
    }

    @Test
    void s6_titanHitInflictsTraumaThatTicksDownAndHeals() {
        MaxonConfig c = MaxonConfig.get();
        // Chance 1.0 always rolls a trauma, and zero for head, body and arms leaves legs as the
        // part this hit gets.
        c.traumaChanceOnDamage = 1.0;
        c.headTraumaChance = c.bodyTraumaChance = c.armsTraumaChance = 0;
        class_1799 gear = wearGear(100);
        // A 5.0 hit from a titan six blocks away, with gear worn so its wear can be checked.
        assertTrue(hitBy(spawn(DannysAot.TITAN, 0, 0, 6), 5.0F));
        IPlayerStats s = st();
        // The legs trauma lasts 6000 ticks, and the same value reaches the client at once.
        assertEquals(6000, s.getTraumaTimer(TraumaType.LEGS));
        assertEquals(6000, clientStats().getTraumaTimer(TraumaType.LEGS));
        assertNotNull(speedModifier("legs_trauma_speed"));
        // Durability 500 on new gear (see s9) minus 15 for the hit gives 485.
        assertEquals(485, ODMDamageManager.getDurability(gear), "titan hits wear the ODM gear");
        assertTrue(Game.run("tick 1").contains("You are injured: LEGS"));
        // One tick later the timer reads 5999: it counts down one per tick.
        assertEquals(5999, s.getTraumaTimer(TraumaType.LEGS));
        // Set to 1 so the next tick ends it; the trauma, the client timer and the speed modifier
        // all go together.
        s.setTraumaTimer(TraumaType.LEGS, 1);
        Game.run("tick 1");
        assertFalse(s.hasTrauma(TraumaType.LEGS));
        assertEquals(0, clientStats().getTraumaTimer(TraumaType.LEGS));
        assertNull(speedModifier("legs_trauma_speed"));
    }

    @Test
    void s6_noTraumaBelowThresholdWithIronBonesOrWithoutTheRule() {
        IPlayerStats s = st();
        TitanBase titan = spawn(DannysAot.TITAN, 0, 0, 6);
        // With iron bones 1 and 2 and a 0.04 chance, 200 hits of 5.0 must still give no trauma;
        // health is reset each round so the player never dies.
        MaxonConfig.get().traumaChanceOnDamage = 0.04;
        s.unlockSkill("iron_bones_1");
        s.unlockSkill("iron_bones_2");
        for (int i = 0; i < 200; i++) {
            p().method_6033(20);
            hitBy(titan, 5.0F);
        }
        s.getUnlockedSkills().clear();
        MaxonConfig.get().traumaChanceOnDamage = 1.0;
        // Without skills and at chance 1.0, a 2.0 hit still gives nothing, unlike the 5.0 hit in
        // the previous test.
        hitBy(titan, 2.0F);
        assertTrue(Arrays.stream(TraumaType.values()).noneMatch(s::hasTrauma), "iron bones and the damage threshold");
        // Turning allowInjures off heals what is there and stops new traumas.
        TraumaManager.applyTrauma(p(), TraumaType.HEAD, 500);
        // One tick after the rule is switched off, both the 500-tick head trauma and the new 5.0
        // hit are checked.
        rule(MaxonConfig.ALLOW_INJURES, false);
        Game.run("tick 1");
        hitBy(titan, 5.0F);
        assertTrue(Arrays.stream(TraumaType.values()).noneMatch(s::hasTrauma), "allowInjures off");
    }

    @Test
    void s6_traumaStumbleStopsThePlayerAndMarksVelocityForTheClient() {
        // A head trauma long enough to outlast the whole loop.
        TraumaManager.applyTrauma(p(), TraumaType.HEAD, 100000);
        class_243 v = null;
        for (int i = 0; i < 6000; i++) { // the stumble comes about once in 300 ticks
            p().method_18800(0.4, -0.1, 0.4);
            // field_6037 is cleared every round, so a true value after the loop can only come from
            // the tick that stopped the player.
            p().field_6037 = false;
            Game.run("tick 1");
            v = p().method_18798();
            // The loop ends on the first tick with zero horizontal velocity; if none comes within
            // 6000 ticks, the assertions below fail on the last velocity.
            if (v.field_1352 == 0 && v.field_1350 == 0) break;
        }
        // Only x and z are zeroed; the downward -0.1 set before the tick is kept.
        assertEquals(List.of(0.0, -0.1, 0.0), List.of(v.field_1352, v.field_1351, v.field_1350));
        assertTrue(p().field_6037, "the stumble must reach the client");
    }

    @Test
    void s7_willToLiveSavesOnceThenCoolsDown() {
        IPlayerStats s = st();
        s.unlockSkill("will_to_live_1");
        // Health 1 with will_to_live_1 unlocked makes the next tick trigger the save.
        p().method_6033(1.0F);
        assertTrue(Game.run("tick 1").contains("Will to Live saved you!"));
        assertEquals(p().method_6063(), p().method_6032());
        // The save restores full health and sets a 60000-tick cooldown, and field_5911 reads back
        // as 4.
        assertEquals(60000, s.getWillToLiveCooldown());
        assertEquals(4, p().method_6112(class_1294.field_5911).method_5578());
        assertEquals(3, Arrays.stream(TraumaType.values()).filter(s::hasTrauma).count(), "tier 1 breaks three limbs");
        // A second drop to 1 during the cooldown is left alone.
        p().method_6033(1.0F);
        Game.run("tick 1");
        assertEquals(1.0F, p().method_6032(), "on cooldown");
    }

    @Test
    void s7_titanicWillOnKnockOutGivesStealthAndClearsExhaustion() {
        st().unlockSkill("titanic_will_1");
        // A shifter titan tied to the player's id, so knocking it out counts as the player's
        // knock-out.
        TitanBase jaw = spawn(DannysAot.TEST_SHIFTER_TITAN, 4, 0, 0);
        jaw.setShifterUUID(p().method_5667());
        // field_5911 is applied first so the knock-out can be seen removing it; the tick before
        // shows no stealth without a knock-out.
        p().method_6092(new class_1293(class_1294.field_5911, 2000, 4));
        Game.run("tick 1");
        assertFalse(p().method_5752().contains("titan_stealth"));
        jaw.incapacitate();
        assertTrue(Game.run("tick 1").contains("Titanic Will is ready."));
        assertTrue(p().method_5752().contains("titan_stealth"));
        assertNull(p().method_6112(class_1294.field_5911));
        assertTrue(st().getTitanicWillCooldown() > 59000);
        // 102 ticks runs past the stealth's length, so the tag must be gone.
        Game.run("tick 102");
        assertFalse(p().method_5752().contains("titan_stealth"), "stealth lasts about 5 seconds");
    }

    @Test
    void s8_bladeKillsRaiseBloodStageThatDriesOff() {
        IPlayerStats s = st();
        // A fresh blade held during the kill makes it a blade kill.
        hold(class_1268.field_5808, blade(true));
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        // The first blade kill gives stage 1 and a 1200-tick dry timer; the stage also reaches the
        // client tracker by entity id.
        assertEquals(List.of(1, 1200, 1), List.of(s.getBloodStage(), s.getBloodDryTicks(), BloodClientTracker.getStage(p().method_5628())));
        // Two earlier blade kills plus this one make 3, the default bloodStage2Kills seen in s1,
        // so the stage becomes 2.
        s.setBladeTitanKills(2);
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        assertEquals(List.of(2, 2), List.of(s.getBloodStage(), BloodClientTracker.getStage(p().method_5628())));
        // Set to 1 so one tick dries the blood by a stage: 2 drops to 1 on both server and client.
        s.setBloodDryTicks(1);
        Game.run("tick 1");
        assertEquals(List.of(1, 1), List.of(s.getBloodStage(), BloodClientTracker.getStage(p().method_5628())));
        assertEquals(2, s.getBladeTitanKills(), "drying caps the kill count below the stage-2 threshold");
    }

    @Test
    void s9_gearReloadSupplySlotsAndDaotReloadInterception() {
        // Gear with two blade components in supply slot 0 and slot 1 empty.
        wearGear(100, new class_1799(DannysAot.BLADE_COMPONENT, 2));
        class_1799 blade = hold(class_1268.field_5808, blade(false));
        // Reload refills the empty blade from slot 0, leaving 1 there.
        send(new ReloadGearPayload());
        assertEquals(BladeItem.BladeState.FRESH, BladeItem.getBladeState(blade));
        assertEquals(1, gearSlots().get(0).method_7947());

        // A stack of 3 blade components is set on field_7512 before supply interact targets slot
        // 1.
        p().field_7512.method_34254(new class_1799(DannysAot.BLADE_COMPONENT, 3));
        send(new OdmSupplyInteractPayload(1));
        // Slot 1 takes 2 of the 3, which leaves 1 behind.
        assertEquals(2, gearSlots().get(1).method_7947(), "a supply slot holds two blades");
        assertEquals(1, p().field_7512.method_34255().method_7947());
        p().field_7512.method_34254(new class_1799(DannysAot.APG_CARTRIDGE, 3));
        send(new OdmSupplyInteractPayload(1));
        // Cartridges are refused, so slot 1 keeps its blades.
        assertEquals(DannysAot.BLADE_COMPONENT, gearSlots().get(1).method_7909(), "no cartridges without Connector Mastery");

        // daot's own reload request is served by the add-on, which takes the blade from the gear.
        BladeItem.setBladeState(blade, BladeItem.BladeState.EMPTY);
        // daot's payload is handled here: the empty blade becomes fresh and slot 1 drops from 2 to
        // 1.
        send(new BladeReloadPayload());
        assertEquals(BladeItem.BladeState.FRESH, BladeItem.getBladeState(blade));
        assertEquals(1, gearSlots().get(1).method_7947());
    }

    @Test
    void s9_masteryGateJamsGearWithoutOdmMasteryAndRainWearsIt() {
        class_1799 gear = wearGear(100);
        // Rain is turned on here and off in finally, so a failure doesn't leave the world raining
        // for other tests.
        p().method_51469().setRaining(true);
        try {
            String out = "";
            // Ticks one at a time until the mastery message shows or 21 ticks pass.
            for (int i = 0; i < 21 && !out.contains("ODM Mastery"); i++) out = Game.run("tick 1");
            assertTrue(out.contains("You need the ODM Mastery skill."), out);
            assertTrue(ODMTickHandler.isJammed(p().method_5667()));
            Game.run("tick 80");
            // Eighty rainy ticks without the skill leave the new gear's durability at 500.
            assertEquals(500, ODMDamageManager.getDurability(gear), "the gear of a player without the skill is passive");
            st().unlockSkill("odm_mastery");
            Game.run("tick 80");
            // With the skill the same 80 ticks cost 1 point: 500 to 499.
            assertEquals(499, ODMDamageManager.getDurability(gear), "rain under open sky wears it every 80 ticks");
        } finally {
            p().method_51469().setRaining(false);
        }
    }

    @Test
    void s9_dashNeedsSkillTriggerAndGasThenBackDashAndPull() {
        class_1799 gear = wearGear(100);
        // Yaw and pitch 0 fix the direction, so the dash velocities can be compared with exact
        // vectors.
        p().method_36456(0);
        p().method_36457(0);
        send(new DashPayload());
        // Gear alone is not enough: with an empty hand the dash is ignored and no gas is spent.
        assertEquals(100, DannysAot.getGasFromGear(gear), "no trigger in hand: the gear stays passive");
        hold(class_1268.field_5808, blade(true));
        // With a blade held but no dash_mastery, the dash is refused with a message and still
        // spends nothing.
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("You need the Dash skill."));
        st().unlockSkill("dash_mastery");
        send(new DashPayload());
        // A dash costs 20 gas, 100 to 80, and sets velocity to 0.3 up and 2 along z; the back dash
        // costs 20 more and goes 0.4 up and 2 the other way.
        assertEquals(80, DannysAot.getGasFromGear(gear));
        assertEquals(0.0, new class_243(0, 0.3, 2).method_1020(p().method_18798()).method_1033(), 1e-9);
        assertTrue(p().field_6037 && p().method_5752().contains("odm_dashing"));
        send(new BackDashPayload());
        assertEquals(60, DannysAot.getGasFromGear(gear));
        assertEquals(0.0, new class_243(0, 0.4, -2).method_1020(p().method_18798()).method_1033(), 1e-9);
        // 10 gas is below the 20 a dash needs.
        ODMGearItem.setGas(gear, 10);
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("Not enough gas to dash."));
        // Durability 0 refuses the dash even with gas at 100, which stays untouched.
        ODMDamageManager.setDurability(gear, 0);
        ODMGearItem.setGas(gear, 100);
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("Your ODM gear is broken!"));
        assertEquals(100, DannysAot.getGasFromGear(gear));

        class_1297 pig = spawn(class_1299.field_6093, 0, 0, 5);
        // The pull is sent before any hook is out, so the pig keeps zero velocity.
        send(new PullEntityPayload(pig.method_5628(), new class_243(10, 0, 0)));
        assertEquals(class_243.field_1353, pig.method_18798(), "no hook out, no pull");
        // The left hook is shot from the player to the pig and released once the pull is applied;
        // a requested 10 along x comes out as 3.
        ODMTickHandler.getLeftHook(p().method_5667()).shoot(p().method_19538(), pig.method_19538());
        send(new PullEntityPayload(pig.method_5628(), new class_243(10, 0, 0)));
        ODMTickHandler.getLeftHook(p().method_5667()).release();
        assertEquals(new class_243(3, 0, 0), pig.method_18798(), "a pull is capped at 3");
        assertTrue(pig.field_6037);
    }

    @Test
    void s10_dashFallImmunityTwoBladeTitanBlockAndParry() {
        // Trauma chance 0 keeps the damage checks here free of random traumas.
        MaxonConfig.get().traumaChanceOnDamage = 0;
        p().method_5780("odm_dashing");
        // With odm_dashing set, the first 6.0 hit from this source is refused and health stays 20;
        // the tag is removed, so the same hit then lands and leaves 14.
        assertFalse(p().method_5643(p().method_48923().method_48827(), 6.0F));
        assertEquals(20.0F, p().method_6032());
        assertFalse(p().method_5752().contains("odm_dashing"), "the immunity is used up");
        assertTrue(p().method_5643(p().method_48923().method_48827(), 6.0F));
        assertEquals(14.0F, p().method_6032());

        p().method_6033(20.0F);
        // Both hands hold fresh blades while blocking, and gear is worn so its wear can be
        // measured.
        class_1799 main = hold(class_1268.field_5808, blade(true)), off = hold(class_1268.field_5810, blade(true));
        class_1799 gear = wearGear(100);
        BladeBlockTracker.setBlocking(p(), true);
        // The titan's 10.0 hit is reported as not accepted, yet 5.0 reaches health: 20 down to 15.
        assertFalse(hitBy(spawn(DannysAot.TEST_SHIFTER_TITAN, 0, 0, 4), 10.0F));
        assertEquals(15.0F, p().method_6032(), "half of the hit goes through the blades");
        // The gear loses 15, as for the unblocked titan hit in s6, and each blade takes 40 damage.
        assertEquals(485, ODMDamageManager.getDurability(gear), "the blocked hit wears the gear once");
        assertEquals(List.of(40, 40), List.of(BladeItem.getBladeDamage(main), BladeItem.getBladeDamage(off)));
        assertFalse(BladeBlockTracker.isBlocking(p()), "the block is broken");
        assertTrue(p().method_18798().field_1350 < 0, "knocked back away from the titan");

        // A blade strike from another player is parried in the first second of a block, not later.
        class_3222 rival = new class_3222(Game.server(), p().method_51469(), new GameProfile(UUID.randomUUID(), "Rival"));
        rival.method_5814(p().method_23317(), p().method_23318(), p().method_23321() + 2);
        rival.method_6122(class_1268.field_5808, blade(true));
        Game.server().method_3760().addPlayer(rival);
        try {
            p().method_6033(20.0F);
            p().field_6008 = 0;
            BladeBlockTracker.setBlocking(p(), true);
            // A new block with health and field_6008 reset: the rival's 5.0 strike is refused, the
            // rival's blade goes on cooldown, and each blade takes 5 more damage, 40 to 45, while
            // health stays 20.
            assertFalse(p().method_5643(rival.method_48923().method_48802(rival), 5.0F));
            assertTrue(rival.method_7357().method_7904(DannysAot.BLADE), "the attacker's blade is stunned");
            assertEquals(List.of(20.0F, 45, 45), List.of(p().method_6032(), BladeItem.getBladeDamage(main), BladeItem.getBladeDamage(off)));
            // 21 ticks later the block is past its first second, so the same strike lands: 20 to
            // 15.
            Game.run("tick 21");
            assertTrue(p().method_5643(rival.method_48923().method_48802(rival), 5.0F));
            assertEquals(15.0F, p().method_6032());
        } finally {
            Game.server().method_3760().method_14611(rival);
        }
    }

    @Test
    void s11_ackermanAwakeningDrainsByControlSkill() {
        UUID id = p().method_5667();
        p().method_5780("dannys-aot:awakened_power");
        // Charge left after one tick from 1.0: one third with no control skill, two thirds with
        // tier 1, and all of it once tiers 1 and 2 are both unlocked, since skills from earlier
        // rounds stay.
        float[] left = {1f / 3f, 2f / 3f, 1f};
        String[] skills = {null, "ackerman_control_1", "ackerman_control_2"};
        for (int i = 0; i < 3; i++) {
            if (skills[i] != null) st().unlockSkill(skills[i]);
            // The charge is reset to 1.0 every round through the accessor, so each round measures
            // one tick's drain alone.
            AwakenedPowerTrackerAccessor.getCharges().put(id, 1.0f);
            Game.run("tick 1");
            assertEquals(left[i], AwakenedPowerTrackerAccessor.getCharges().get(id), 1e-5, String.valueOf(skills[i]));
        }
        // Removed by hand, since cleanUp does not touch this map.
        AwakenedPowerTrackerAccessor.getCharges().remove(id);
    }

    @Test
    void s11_upkeepCapsTraumasUnderRegenerationStopsSprintAndDropsOffhand() {
        // Legs and arms traumas, sprinting on, 4 of field_8137 in the off hand and field_5924 for
        // 400 ticks.
        TraumaManager.applyTrauma(p(), TraumaType.LEGS, 5000);
        TraumaManager.applyTrauma(p(), TraumaType.ARMS, 5000);
        p().method_5728(true);
        hold(class_1268.field_5810, new class_1799(class_1802.field_8137, 4));
        p().method_6092(new class_1293(class_1294.field_5924, 400, 0));
        String out = "";
        // The output of every tick is joined, for up to 21 ticks, until the heal message shows.
        for (int i = 0; i < 21 && !out.contains("golden apple"); i++) out += Game.run("tick 1");
        assertTrue(out.contains("The golden apple healed your injuries."), out);
        // The legs timer is cut from 5000 to at most 600.
        assertTrue(st().getTraumaTimer(TraumaType.LEGS) <= 600);
        assertFalse(p().method_5624(), "leg trauma stops sprinting");
        assertTrue(p().method_6079().method_7960(), "arm trauma drops the off-hand item");
        // The dropped stack is found as an item entity in the world, and inWorld also queues it
        // for removal.
        assertTrue(inWorld(class_1542.class).stream().anyMatch(e -> e.method_6983().method_7909() == class_1802.field_8137));
    }

    @Test
    void s12_thunderGunLoadsFiresAndUnloads() {
        class_1799 gun = hold(class_1268.field_5808, new class_1799(MaxonDaotAddon.THUNDER_GUN_ITEM));
        // Three spears placed at index 5.
        p().method_31548().method_5447(5, new class_1799(DannysAot.THUNDER_SPEAR, 3));
        // Action 0 loads one spear per press: two presses leave 2 loaded and 1 counted in the
        // inventory.
        send(new ThunderGunActionPayload(0, 0));
        send(new ThunderGunActionPayload(0, 0));
        assertEquals(List.of(2, 1), List.of(ThunderGunItem.getLoadedSpears(gun), p().method_31548().method_18861(DannysAot.THUNDER_SPEAR)));
        // Action 1 fires one spear, leaving 1 loaded.
        send(new ThunderGunActionPayload(1, 0));
        assertEquals(1, ThunderGunItem.getLoadedSpears(gun));
        assertFalse(inWorld(ThunderSpearEntity.class).isEmpty(), "a thunder spear is launched");
        // Action 2 unloads the remaining spear, so 1 in the inventory becomes 2.
        send(new ThunderGunActionPayload(2, 0));
        assertEquals(List.of(0, 2), List.of(ThunderGunItem.getLoadedSpears(gun), p().method_31548().method_18861(DannysAot.THUNDER_SPEAR)));
        // Pressing load on a full gun gives both spears back.
        for (int i = 0; i < 3; i++) send(new ThunderGunActionPayload(0, 0));
        assertEquals(List.of(0, 2), List.of(ThunderGunItem.getLoadedSpears(gun), p().method_31548().method_18861(DannysAot.THUNDER_SPEAR)));
    }

    @Test
    void s12_marleyanRifleReloadsFromCartridgesAndFiresOnCooldown() {
        class_1799 rifle = hold(class_1268.field_5808, new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
        // Action 0 fires, and with no rounds loaded nothing happens.
        send(new MarleyanRifleActionPayload(0, false));
        assertEquals(0, MarleyanRifleItem.getLoadedRounds(rifle), "an empty rifle does not fire");
        p().method_31548().method_5447(6, new class_1799(DannysAot.APG_CARTRIDGE, 5));
        // Action 1 reloads, taking all 5 cartridges.
        send(new MarleyanRifleActionPayload(1, false));
        assertEquals(List.of(5, 0), List.of(MarleyanRifleItem.getLoadedRounds(rifle), p().method_31548().method_18861(DannysAot.APG_CARTRIDGE)));
        // Away from the district's carriage driver, looking at a pig.
        p().method_5808(p().method_23317() + 40, p().method_23318(), p().method_23321(), 0, 0);
        // The pig is one block up and four along z, in front of a player turned to yaw 0.
        class_1309 pig = spawn(class_1299.field_6093, 0, 1.0, 4);
        float health = pig.method_6032();
        // This shot spends one round, 5 to 4, and takes 10.0 health from the pig; the immediate
        // second shot is refused by the cooldown and spends nothing.
        send(new MarleyanRifleActionPayload(0, true));
        assertEquals(4, MarleyanRifleItem.getLoadedRounds(rifle));
        assertEquals(health - 10.0F, pig.method_6032());
        send(new MarleyanRifleActionPayload(0, false));
        assertEquals(4, MarleyanRifleItem.getLoadedRounds(rifle), "the bolt is not back yet");
    }

    @Test
    void s13_buySkillSyncsAndStatsRequestOpensScreen() {
        // One point buys odm_mastery, leaving 0, and the skill reaches the client.
        st().setSkillPoints(1);
        send(new BuySkillPayload("odm_mastery"));
        assertTrue(st().hasOdmMastery());
        assertEquals(0, st().getSkillPoints());
        assertTrue(clientStats().hasSkill("odm_mastery"));
        st().setTitansKilled(7);
        st().setQuestsCompleted(2);
        st().setReputation(Wall.ROSE, 64);
        // No screen is open before each request, so a screen afterwards must come from the
        // request.
        Game.client().method_1507(null);
        MaxonConfig.get().statisticsSystemEnabled = false;
        send(new RequestStatsPayload());
        assertNull(Game.client().field_1755, "statistics turned off");
        MaxonConfig.get().statisticsSystemEnabled = true;
        send(new RequestStatsPayload());
        assertInstanceOf(StatsScreen.class, Game.client().field_1755);
        // The output of tick 0 is expected to show the stats set above, including the reputation
        // of 64.
        String shown = Game.run("tick 0");
        assertTrue(shown.contains("Titans killed: 7") && shown.contains("Quests completed: 2") && shown.contains("text: 64"), shown);
        // The screen is closed again so later tests start without it.
        Game.client().method_1507(null);
    }

    @Test
    void s13_buyRefusedWithoutPointsWhenLockedUnknownOrOwned() {
        IPlayerStats s = st();
        // 2 skill points and no bloodline or titan points.
        s.setSkillPoints(2);
        s.setBloodlinePoints(0);
        s.setTitanPoints(0);
        // Four purchases, none granted: the set stays empty and both points stay.
        for (String id : List.of("fast_hook_2", "shifter_regen", "royal_control_1", "no_such_skill")) send(new BuySkillPayload(id));
        assertEquals(Set.of(), s.getUnlockedSkills());
        assertEquals(2, s.getSkillPoints());
        // With advanced hook mechanics off, fast_hook_1 is refused even with 5 points.
        MaxonConfig.get().enableAdvancedHookMechanics = false;
        s.setSkillPoints(5);
        send(new BuySkillPayload("fast_hook_1"));
        assertFalse(s.hasSkill("fast_hook_1"), "fast hooks are locked without advanced hook mechanics");
        // agility_1 costs 1 point, 5 to 4, and the second request changes nothing.
        send(new BuySkillPayload("agility_1"));
        send(new BuySkillPayload("agility_1"));
        assertEquals(4, s.getSkillPoints(), "an owned skill is not bought twice");
    }

    @Test
    void s13_resetRefundsSpentPointsOnTopOfCurrentOnes() {
        IPlayerStats s = st();
        // Level 5, 1 unspent point, five skills, 10 titan and 2 bloodline points.
        s.setLevel(5);
        s.setSkillPoints(1);
        for (String id : List.of("odm_mastery", "dash_mastery", "connector_mastery", "shifter_regen", "bloodline_awakening")) s.unlockSkill(id);
        s.setTitanPoints(10);
        s.setBloodlinePoints(2);
        send(new ResetSkillsPayload());
        // Worked numbers: 1 unspent + 3 spent = 4 skill points, titan points 10 + 50 = 60,
        // bloodline 2 + 1 = 3; refunds add to the current points instead of replacing them.
        assertEquals(4, s.getSkillPoints(), "level 5 with 3 spent and 1 left gives 4");
        assertEquals(List.of(60, 3), List.of(s.getTitanPoints(), s.getBloodlinePoints()));
        assertTrue(s.getUnlockedSkills().isEmpty() && clientStats().getUnlockedSkills().isEmpty());
        assertTrue(Game.run("tick 0").contains("Skills reset."));
    }

    @Test
    void s13_ogreBladeKillUnlocksCyclopsAndEquipAppliesBonus() {
        // A fresh blade held when the ogre titan dies is what unlocks cyclops here.
        hold(class_1268.field_5808, blade(true));
        kill(spawn(DannysAot.OGRE_TITAN, 0, 0, 8), byPlayer());
        assertTrue(st().hasUnlockedPerk("cyclops") && clientStats().hasUnlockedPerk("cyclops"));
        assertTrue(Game.run("tick 0").contains("Perk unlocked: Cyclops"));
        // Equipping cyclops in slot 0 syncs to the client and applies perk_move_speed with value
        // 0.05.
        send(new EquipPerkPayload(0, "cyclops"));
        assertEquals(List.of("cyclops", "cyclops"), List.of(st().getEquippedPerks()[0], clientStats().getEquippedPerks()[0]));
        assertEquals(0.05, speedModifier("perk_move_speed").value(), 1e-9);
    }

    @Test
    void s13_equipPerkRules() {
        IPlayerStats s = st();
        // Only traveler is unlocked: trader is locked, no_such_perk is unknown and slot 5 lies
        // past the last index, 4.
        s.unlockPerk("traveler");
        send(new EquipPerkPayload(1, "trader"));
        send(new EquipPerkPayload(2, "no_such_perk"));
        send(new EquipPerkPayload(5, "traveler"));
        assertArrayEquals(new String[5], s.getEquippedPerks(), "locked, unknown perks and bad slots are refused");
        // Equipping traveler in slot 3 while it sits in slot 1 moves it there and clears slot 1.
        send(new EquipPerkPayload(1, "traveler"));
        send(new EquipPerkPayload(3, "traveler"));
        assertArrayEquals(new String[] {null, null, null, "traveler", null}, clientStats().getEquippedPerks(), "a perk moves, never doubles");
        // An empty id clears the slot, and the perk's speed modifier goes with it.
        send(new EquipPerkPayload(3, ""));
        assertArrayEquals(new String[5], s.getEquippedPerks());
        assertNull(speedModifier("perk_move_speed"));
    }
}

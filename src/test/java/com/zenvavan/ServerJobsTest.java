package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.zenvavan.client.BloodClientTracker;
import com.zenvavan.client.ClientModState;
import com.zenvavan.client.FearManager;
import com.zenvavan.client.gui.ClientQuestManager;
import com.zenvavan.client.gui.StatsScreen;
import com.zenvavan.entity.ModEntities;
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
import daot.ODMTickHandler;
import daot.ThunderSpearEntity;
import daot.TitanBase;
import daot.network.BladeReloadPayload;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

// Server jobs S1-S13: config and rules, content, join, respawn, kill credit, traumas, wills, blood, ODM gear,
// damage rules, upkeep, guns, skills and perks.
class ServerJobsTest {
    private static final List<class_1297> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("tick 1");
    }

    @AfterEach
    void cleanUp() {
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        class_3222 p = p();
        p.method_5848();
        p.method_31548().method_5448();
        p.field_7512.method_34254(class_1799.field_8037);
        IPlayerStats s = st();
        for (TraumaType t : TraumaType.values()) {
            TraumaManager.healTrauma(p, t);
            TraumaManager.syncTrauma(p, t);
        }
        s.getUnlockedSkills().clear();
        s.setSkillPoints(0);
        s.setBloodlinePoints(0);
        s.setTitanPoints(0);
        s.setLevel(1);
        s.setExp(0);
        s.setActiveQuest("", "");
        s.setQuestTitansKilled(0);
        s.getUnlockedPerks().clear();
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        s.setBloodStage(0);
        s.setBladeTitanKills(0);
        s.setWillToLiveCooldown(0);
        s.setTitanicWillCooldown(0);
        for (String tag : List.of("odm_dashing", "titan_stealth", "dannys-aot:awakened_power")) p.method_5738(tag);
        p.method_6016(class_1294.field_5911);
        p.method_6016(class_1294.field_5924);
        p.method_18800(0, 0, 0);
        p.method_6033(p.method_6063());
        p.field_6008 = 0;
        BladeBlockTracker.setBlocking(p, false);
        rule(MaxonConfig.ALLOW_INJURES, true);
        MaxonConfig.load();
    }

    private static class_3222 p() {
        return Game.player();
    }

    private static IPlayerStats st() {
        return (IPlayerStats) Game.player();
    }

    private static IPlayerStats clientStats() {
        return (IPlayerStats) Game.client().field_1724;
    }

    private static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    private static void rule(class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        Game.server().method_3767().method_20746(key).set(value, Game.server());
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dy, double dz) {
        T entity = type.method_5883(p().method_37908());
        entity.method_5814(p().method_23317() + dx, p().method_23318() + dy, p().method_23321() + dz);
        p().method_37908().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    // The host's death of a living entity killed by this damage source.
    private static void kill(class_1309 victim, class_1282 source) {
        victim.method_6033(0.0F);
        victim.method_6078(source);
    }

    private static class_1282 byPlayer() {
        return p().method_48923().method_48802(p());
    }

    private static class_1799 hand(class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        p().method_6122(class_1268.field_5808, stack);
        return stack;
    }

    private static class_1799 blade(boolean fresh) {
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.setBladeState(blade, fresh ? BladeItem.BladeState.FRESH : BladeItem.BladeState.EMPTY);
        return blade;
    }

    private static class_1799 wearGear(int gas, class_1799... supplies) {
        class_1799 gear = new class_1799(DannysAot.ODM_GEAR);
        daot.ODMGearItem.setGas(gear, gas);
        gear.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(supplies)));
        p().method_5673(class_1304.field_6172, gear);
        return gear;
    }

    private static List<class_1799> gearSlots() {
        class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
        p().method_6118(class_1304.field_6172).method_57825(class_9334.field_49622, class_9288.field_49334).method_57492(items);
        return items;
    }

    private static int count(class_1792 item) {
        return p().method_31548().method_18861(item);
    }

    // ---------------- S1 config and rules ----------------

    @Test
    void s1_configFileCreatedAndRulesRegistered() throws Exception {
        Path file = MaxonConfig.configPath();
        assertTrue(Files.exists(file), "config/maxon_addon.json is written at start");
        MaxonConfig fromFile = MaxonConfig.parse(Files.readString(file));
        assertEquals(MaxonConfig.get().expPerTitanKill, fromFile.expPerTitanKill);
        class_1928 rules = Game.server().method_3767();
        for (var key : List.of(MaxonConfig.ALLOW_INJURES, MaxonConfig.DO_ODM_CRACKED, MaxonConfig.ALLOW_FEAR_SYSTEM,
                BerserkConfig.DO_SHIFTER_BERSERK, ApgConfig.DO_CUSTOM_APG)) {
            assertTrue(rules.method_8355(key), key.getName());
        }
        // allowFearSystem is the one rule whose change is broadcast to the players.
        rule(MaxonConfig.ALLOW_FEAR_SYSTEM, false);
        assertFalse(ClientModState.isFearSystemEnabled());
        rule(MaxonConfig.ALLOW_FEAR_SYSTEM, true);
        assertTrue(ClientModState.isFearSystemEnabled());
    }

    @Test
    void s1_badConfigValuesAreRefusedAndSettingsKept() throws Exception {
        Path file = Files.createTempFile("maxon_addon", ".json");
        int before = MaxonConfig.get().expPerTitanKill;
        for (String bad : List.of("[1]", "{\"expPerTitanKill\": -1}", "{\"expPerTitanKill\": 2.5}",
                "{\"headTraumaChance\": 101}", "{\"traumaChanceOnDamage\": 1.5}", "{\"attackHealth\": 0}",
                "{\"bloodDrySeconds\": 107374183}", "{\"skillsSystemEnabled\": 1}", "{\"expPerTitanKill\": null}",
                "{\"expPerTitanKill\": \"7\"}", "{\"expPerTitanKill\": 7, \"bloodlinePointsTicks\": 0}")) {
            Files.writeString(file, bad);
            assertThrows(RuntimeException.class, () -> MaxonConfig.reload(file), bad);
            assertEquals(before, MaxonConfig.get().expPerTitanKill, "kept after " + bad);
        }
        Files.writeString(file, "{\"expPerTitanKill\": 7, \"unknownKey\": 3}");
        MaxonConfig.reload(file);
        assertEquals(7, MaxonConfig.get().expPerTitanKill);
        assertEquals(3, MaxonConfig.get().bloodStage2Kills, "absent keys keep their defaults");
        Files.delete(file);
        MaxonConfig.reload(file);
        assertTrue(Files.exists(file), "a missing file is written from defaults");
        assertEquals(25, MaxonConfig.get().expPerTitanKill);
        Files.delete(file);
    }

    // ---------------- S2 content ----------------

    @Test
    void s2_contentRegisteredAndAddedToItemGroups() {
        assertSame(MaxonDaotAddon.THUNDER_GUN_ITEM, class_7923.field_41178.method_10223(MaxonDaotAddon.id("thunder_gun")));
        assertSame(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, class_7923.field_41178.method_10223(MaxonDaotAddon.id("marleyan_rifle")));
        assertSame(MaxonDaotAddon.GAS_CISTERNA_ITEM, class_7923.field_41178.method_10223(MaxonDaotAddon.id("gas_cisterna")));
        assertSame(MaxonDaotAddon.ITEM_BOX, class_7923.field_41175.method_10223(MaxonDaotAddon.id("item_box")));
        assertSame(MaxonDaotAddon.GAS_CISTERNA, class_7923.field_41175.method_10223(MaxonDaotAddon.id("gas_cisterna")));
        assertSame(MaxonDaotAddon.SWORD_BOX_ENTITY, class_7923.field_41181.method_10223(MaxonDaotAddon.id("item_box")));
        assertSame(MaxonDaotAddon.GAS_CISTERNA_MENU, class_7923.field_41187.method_10223(MaxonDaotAddon.id("gas_cisterna_menu")));
        assertSame(MaxonDaotAddon.TITAN_STEAM, class_7923.field_41180.method_10223(MaxonDaotAddon.id("titan_steam")));
        assertSame(ModEntities.TITAN_BOULDER, class_7923.field_41177.method_10223(class_2960.method_60655("dassodm", "titan_boulder")));
        assertSame(com.zenvavan.sound.ModSounds.NAPE_HIT, class_7923.field_41172.method_10223(MaxonDaotAddon.id("nape_hit")));
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
        List<class_1792> items = entries.getStacks().stream().map(class_1799::method_7909).toList();
        assertTrue(items.containsAll(List.of(MaxonDaotAddon.GAS_CISTERNA_ITEM, MaxonDaotAddon.ITEM_BOX_ITEM,
                MaxonDaotAddon.THUNDER_GUN_ITEM, MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)), items.toString());
    }

    // ---------------- S3 join ----------------

    @Test
    void s3_joinSyncsStatsAndFirstJoinLandsOnParadis() {
        IPlayerStats s = st();
        s.unlockSkill("odm_mastery");
        s.setActiveQuest("test_quest", "wheat");
        s.setQuestTitansKilled(2);
        clientStats().getUnlockedSkills().clear();
        class_243 before = p().method_19538();
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p().field_13987, pl -> ServerPlayNetworking.send(p(), pl), Game.server());
        assertEquals(Set.of("odm_mastery"), clientStats().getUnlockedSkills());
        assertEquals("test_quest", ClientQuestManager.currentQuestId);
        assertEquals(2, ClientQuestManager.questTitansKilled);
        assertEquals(before, p().method_19538(), "a returning player is not moved");

        class_3222 other = new class_3222(Game.server(), Game.server().method_30002(), new GameProfile(UUID.randomUUID(), "Newcomer"));
        Game.server().method_3760().addPlayer(other);
        try {
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(other.field_13987, pl -> ServerPlayNetworking.send(other, pl), Game.server());
            assertEquals("dannys-aot:paradis", other.method_37908().method_27983().method_29177().toString());
            assertTrue(other.method_5752().contains("has_joined"));
            String idx = other.method_5752().stream().filter(t -> t.startsWith("paradis_spawn_idx_")).findFirst().orElseThrow();
            int[][] points = {{1295, 13}, {-1307, 25}, {-7, 1331}, {-9, -1274}};
            int[] point = points[Integer.parseInt(idx.substring(18))];
            assertEquals(point[0] + 0.5, other.method_23317());
            assertEquals(point[1] + 0.5, other.method_23321());
            assertEquals(other.method_37908().method_27983(), other.method_26281());
            assertTrue(other.method_26282(), "forced spawn point");
            assertTrue(other.sentMessages.stream().anyMatch(m -> m.text().getString().equals("Welcome to Paradis!")));
            other.method_14251(Game.server().method_30002(), 5, 70, 5, 0, 0);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(other.field_13987, pl -> { }, Game.server());
            assertEquals(Game.server().method_30002(), other.method_37908(), "only the first join sends to Paradis");
        } finally {
            Game.server().method_3760().method_14611(other);
        }
    }

    // ---------------- S4 respawn, world change, persistence ----------------

    @Test
    void s4_deathKeepsProgressAndQuestKillsButClearsTraumas() {
        class_3222 old = p();
        IPlayerStats o = st();
        o.setLevel(4);
        o.setExp(30);
        o.setSkillPoints(2);
        o.setTitanPoints(7);
        o.unlockSkill("dash_mastery");
        o.unlockPerk("cyclops");
        o.setEquippedPerk(2, "cyclops");
        o.setActiveQuest("test_quest", "wheat");
        o.setActiveQuestWall("ROSE");
        o.setQuestTitansKilled(3);
        o.setReputation(Wall.ROSE, 15);
        ((ICarriageData) old).maxon$getUnlockedCities().put("district_1", new class_2338(1, 2, 3));
        TraumaManager.applyTrauma(old, TraumaType.BODY, 4000);
        class_3222 reborn = Game.server().method_3760().method_14556(old, false, class_1297.class_5529.field_26998);
        IPlayerStats n = (IPlayerStats) reborn;
        assertEquals(4, n.getLevel());
        assertEquals(30, n.getExp());
        assertEquals(2, n.getSkillPoints());
        assertEquals(7, n.getTitanPoints());
        assertTrue(n.hasSkill("dash_mastery"));
        assertEquals("cyclops", n.getEquippedPerks()[2]);
        assertEquals("test_quest", n.getActiveQuestId());
        assertEquals(3, n.getQuestTitansKilled(), "quest kills survive a death mid-quest");
        assertEquals(3, ClientQuestManager.questTitansKilled);
        assertEquals(15, n.getReputation(Wall.ROSE));
        assertEquals(new class_2338(1, 2, 3), ((ICarriageData) reborn).maxon$getUnlockedCities().get("district_1"));
        assertEquals(0, n.getTraumaTimer(TraumaType.BODY));
        assertEquals(0, clientStats().getTraumaTimer(TraumaType.BODY));
        assertEquals(0, n.getTicksSinceDeath());
        assertEquals("dannys-aot:paradis", reborn.method_37908().method_27983().method_29177().toString());

        // Leaving the End (alive): traumas stay and their debuffs come back on the new body.
        TraumaManager.applyTrauma(reborn, TraumaType.BODY, 4000);
        ((ICarriageData) reborn).maxon$getUnlockedCities().clear();
        class_3222 moved = Game.server().method_3760().method_14556(reborn, true, class_1297.class_5529.field_26998);
        assertEquals(4000, ((IPlayerStats) moved).getTraumaTimer(TraumaType.BODY));
        assertEquals(10.0F, moved.method_6063(), 1e-4);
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
        class_2487 saved = p().method_5647(new class_2487());
        class_3222 loaded = new class_3222(Game.server(), p().method_51469(), p().method_7334());
        loaded.method_5651(saved);
        IPlayerStats l = (IPlayerStats) loaded;
        assertEquals(List.of(6, 42, 3, 4, 5, 9), List.of(l.getLevel(), l.getExp(), l.getSkillPoints(), l.getBloodlinePoints(), l.getTitanPoints(), l.getTitansKilled()));
        assertEquals(Set.of("odm_mastery", "iron_bones_1"), l.getUnlockedSkills());
        assertEquals(Set.of("trader"), l.getUnlockedPerks());
        assertArrayEquals(new String[] {null, "trader", null, null, null}, l.getEquippedPerks());
        assertEquals(List.of("test_quest", "wheat"), List.of(l.getActiveQuestId(), l.getActiveQuestTarget()));
        assertEquals(2, l.getQuestTitansKilled());
        assertEquals(12, l.getReputation(Wall.SINA));
        assertEquals(List.of(2, 4, 77, 5, 321), List.of(l.getBloodStage(), l.getBladeTitanKills(), l.getWillToLiveCooldown(),
                l.getTestQuestCommanderMask(), l.getTraumaTimer(TraumaType.HEAD)));
    }

    // ---------------- S5 titan kill credit ----------------

    @Test
    void s5_titanKillGivesKillExpLevelPointAndQuestCount() {
        IPlayerStats s = st();
        s.setExp(90);
        s.setActiveQuest("test_quest", "");
        int kills = s.getTitansKilled();
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        assertEquals(kills + 1, s.getTitansKilled());
        assertEquals(2, s.getLevel());
        assertEquals(15, s.getExp());
        assertEquals(1, s.getSkillPoints());
        assertEquals(1, s.getQuestTitansKilled());
        assertEquals(1, ClientQuestManager.questTitansKilled);
        assertEquals(kills + 1, FearManager.clientTitansKilled);

        // In titan form the shifter gets the credit and titan points instead of exp.
        TitanBase shifter = spawn(DannysAot.TEST_SHIFTER_TITAN, 3, 0, 0);
        assertTrue(p().method_5804(shifter));
        kill(spawn(DannysAot.SMALL_TITAN, 0, 0, 8), p().method_48923().method_48812(shifter));
        assertEquals(kills + 2, s.getTitansKilled());
        assertEquals(1, s.getTitanPoints());
        assertEquals(15, s.getExp());

        // Other kills, and titans killed by nobody, give nothing.
        p().method_5848();
        kill(spawn(class_1299.field_6093, 0, 0, 3), byPlayer());
        kill(spawn(DannysAot.TITAN, 0, 0, 8), p().method_48923().method_48830());
        assertEquals(kills + 2, s.getTitansKilled());
        assertEquals(2, s.getQuestTitansKilled());
    }

    // ---------------- S6 traumas ----------------

    @Test
    void s6_titanHitInflictsTraumaThatTicksDownAndHeals() {
        MaxonConfig c = MaxonConfig.get();
        c.traumaChanceOnDamage = 1.0;
        c.headTraumaChance = c.bodyTraumaChance = c.armsTraumaChance = 0;
        class_1799 gear = wearGear(100);
        TitanBase titan = spawn(DannysAot.TITAN, 0, 0, 6);
        assertTrue(p().method_5643(p().method_48923().method_48812(titan), 5.0F));
        IPlayerStats s = st();
        assertEquals(6000, s.getTraumaTimer(TraumaType.LEGS));
        assertEquals(6000, clientStats().getTraumaTimer(TraumaType.LEGS));
        assertNotNull(p().method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("legs_trauma_speed")));
        assertEquals(485, ODMDamageManager.getDurability(gear), "titan hits wear the ODM gear");
        assertTrue(Game.run("tick 1").contains("You are injured: LEGS"));
        assertEquals(5999, s.getTraumaTimer(TraumaType.LEGS));
        s.setTraumaTimer(TraumaType.LEGS, 1);
        Game.run("tick 1");
        assertFalse(s.hasTrauma(TraumaType.LEGS));
        assertEquals(0, clientStats().getTraumaTimer(TraumaType.LEGS));
        assertNull(p().method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("legs_trauma_speed")));
    }

    @Test
    void s6_noTraumaBelowThresholdWithIronBonesOrWithoutTheRule() {
        MaxonConfig.get().traumaChanceOnDamage = 0.04;
        IPlayerStats s = st();
        TitanBase titan = spawn(DannysAot.TITAN, 0, 0, 6);
        s.unlockSkill("iron_bones_1");
        s.unlockSkill("iron_bones_2");
        for (int i = 0; i < 40; i++) {
            p().field_6008 = 0;
            p().method_6033(20);
            p().method_5643(p().method_48923().method_48812(titan), 5.0F);
        }
        MaxonConfig.get().traumaChanceOnDamage = 1.0;
        p().field_6008 = 0;
        p().method_5643(p().method_48923().method_48812(titan), 2.0F);
        for (TraumaType t : TraumaType.values()) assertFalse(s.hasTrauma(t), t.name());
        // Turning allowInjures off heals what is there and stops new traumas.
        TraumaManager.applyTrauma(p(), TraumaType.HEAD, 500);
        rule(MaxonConfig.ALLOW_INJURES, false);
        Game.run("tick 1");
        assertFalse(s.hasTrauma(TraumaType.HEAD));
        p().field_6008 = 0;
        p().method_5643(p().method_48923().method_48812(titan), 5.0F);
        for (TraumaType t : TraumaType.values()) assertFalse(s.hasTrauma(t), t.name());
    }

    @Test
    void s6_traumaStumbleStopsThePlayerAndMarksVelocityForTheClient() {
        TraumaManager.applyTrauma(p(), TraumaType.HEAD, 100000);
        class_243 v = null;
        for (int i = 0; i < 6000; i++) {
            p().method_18800(0.4, -0.1, 0.4);
            p().field_6037 = false;
            Game.run("tick 1");
            v = p().method_18798();
            if (v.field_1352 == 0 && v.field_1350 == 0) break;
        }
        assertEquals(0.0, v.field_1352, "a stumble happens about once in 300 ticks");
        assertEquals(-0.1, v.field_1351, 1e-9);
        assertTrue(p().field_6037, "the stumble must reach the client");
    }

    // ---------------- S7 Will to Live, Titanic Will ----------------

    @Test
    void s7_willToLiveSavesOnceThenCoolsDown() {
        IPlayerStats s = st();
        s.unlockSkill("will_to_live_1");
        p().method_6033(1.0F);
        String out = Game.run("tick 1");
        assertTrue(out.contains("Will to Live saved you!"), out);
        assertEquals(p().method_6063(), p().method_6032());
        assertEquals(60000, s.getWillToLiveCooldown());
        assertEquals(4, p().method_6112(class_1294.field_5911).method_5578());
        assertEquals(3, java.util.Arrays.stream(TraumaType.values()).filter(s::hasTrauma).count(), "tier 1 breaks three limbs");
        p().method_6033(1.0F);
        Game.run("tick 1");
        assertEquals(1.0F, p().method_6032(), "on cooldown");
    }

    @Test
    void s7_titanicWillOnKnockOutGivesStealthAndClearsExhaustion() {
        IPlayerStats s = st();
        s.unlockSkill("titanic_will_1");
        TitanBase jaw = spawn(DannysAot.TEST_SHIFTER_TITAN, 4, 0, 0);
        jaw.setShifterUUID(p().method_5667());
        p().method_6092(new class_1293(class_1294.field_5911, 2000, 4));
        Game.run("tick 1");
        assertFalse(p().method_5752().contains("titan_stealth"));
        jaw.incapacitate();
        assertTrue(Game.run("tick 1").contains("Titanic Will is ready."));
        assertTrue(p().method_5752().contains("titan_stealth"));
        assertNull(p().method_6112(class_1294.field_5911));
        assertTrue(s.getTitanicWillCooldown() > 59000);
        Game.run("tick 102");
        assertFalse(p().method_5752().contains("titan_stealth"), "stealth lasts about 5 seconds");
    }

    // ---------------- S8 blood ----------------

    @Test
    void s8_bladeKillsRaiseBloodStageThatDriesOff() {
        IPlayerStats s = st();
        p().method_6122(class_1268.field_5808, blade(true));
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        assertEquals(1, s.getBloodStage());
        assertEquals(1200, s.getBloodDryTicks());
        assertEquals(1, BloodClientTracker.getStage(p().method_5628()));
        s.setBladeTitanKills(2);
        kill(spawn(DannysAot.TITAN, 0, 0, 8), byPlayer());
        assertEquals(2, s.getBloodStage());
        assertEquals(2, BloodClientTracker.getStage(p().method_5628()));
        s.setBloodDryTicks(1);
        Game.run("tick 1");
        assertEquals(1, s.getBloodStage());
        assertEquals(2, s.getBladeTitanKills(), "drying caps the kill count below the stage-2 threshold");
        assertEquals(1, BloodClientTracker.getStage(p().method_5628()));
    }

    // ---------------- S9 ODM gear ----------------

    @Test
    void s9_gearReloadSupplySlotsAndDaotReloadInterception() {
        wearGear(100, new class_1799(DannysAot.BLADE_COMPONENT, 2));
        class_1799 blade = blade(false);
        p().method_6122(class_1268.field_5808, blade);
        send(new ReloadGearPayload());
        assertEquals(BladeItem.BladeState.FRESH, BladeItem.getBladeState(blade));
        assertEquals(1, gearSlots().get(0).method_7947());

        p().field_7512.method_34254(new class_1799(DannysAot.BLADE_COMPONENT, 3));
        send(new OdmSupplyInteractPayload(1));
        assertEquals(2, gearSlots().get(1).method_7947(), "a supply slot holds two blades");
        assertEquals(1, p().field_7512.method_34255().method_7947());
        p().field_7512.method_34254(new class_1799(DannysAot.APG_CARTRIDGE, 3));
        send(new OdmSupplyInteractPayload(1));
        assertEquals(DannysAot.BLADE_COMPONENT, gearSlots().get(1).method_7909(), "no cartridges without Connector Mastery");

        // daot's own reload request is served by the add-on, which takes the blade from the gear.
        BladeItem.setBladeState(blade, BladeItem.BladeState.EMPTY);
        send(new BladeReloadPayload());
        assertEquals(BladeItem.BladeState.FRESH, BladeItem.getBladeState(blade));
        assertEquals(1, gearSlots().get(1).method_7947());
    }

    @Test
    void s9_masteryGateJamsGearWithoutOdmMastery() {
        wearGear(100);
        String out = "";
        for (int i = 0; i < 21 && !out.contains("ODM Mastery"); i++) out = Game.run("tick 1");
        assertTrue(out.contains("You need the ODM Mastery skill."), out);
        assertTrue(ODMTickHandler.isJammed(p().method_5667()));
    }

    @Test
    void s9_dashNeedsSkillTriggerAndGasThenBackDashAndPull() {
        class_1799 gear = wearGear(100);
        p().method_36456(0);
        p().method_36457(0);
        send(new DashPayload());
        assertEquals(100, DannysAot.getGasFromGear(gear), "no trigger in hand: gear stays passive");
        p().method_6122(class_1268.field_5808, blade(true));
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("You need the Dash skill."));
        st().unlockSkill("dash_mastery");
        send(new DashPayload());
        assertEquals(80, DannysAot.getGasFromGear(gear));
        assertEquals(0.0, new class_243(0, 0.3, 2).method_1020(p().method_18798()).method_1033(), 1e-9);
        assertTrue(p().field_6037);
        assertTrue(p().method_5752().contains("odm_dashing"));
        send(new BackDashPayload());
        assertEquals(60, DannysAot.getGasFromGear(gear));
        assertEquals(0.0, new class_243(0, 0.4, -2).method_1020(p().method_18798()).method_1033(), 1e-9);
        daot.ODMGearItem.setGas(gear, 10);
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("Not enough gas to dash."));
        ODMDamageManager.setDurability(gear, 0);
        daot.ODMGearItem.setGas(gear, 100);
        send(new DashPayload());
        assertTrue(Game.run("tick 0").contains("Your ODM gear is broken!"));
        assertEquals(100, DannysAot.getGasFromGear(gear));

        class_1297 pig = spawn(class_1299.field_6093, 0, 0, 5);
        send(new PullEntityPayload(pig.method_5628(), new class_243(10, 0, 0)));
        assertEquals(new class_243(3, 0, 0), pig.method_18798(), "a pull is capped at 3");
        assertTrue(pig.field_6037);
    }

    // ---------------- S10 damage rules ----------------

    @Test
    void s10_dashFallImmunityAndTwoBladeTitanBlock() {
        MaxonConfig.get().traumaChanceOnDamage = 0;
        p().method_5780("odm_dashing");
        assertFalse(p().method_5643(p().method_48923().method_48827(), 6.0F));
        assertEquals(20.0F, p().method_6032());
        assertFalse(p().method_5752().contains("odm_dashing"), "immunity is used up");
        assertTrue(p().method_5643(p().method_48923().method_48827(), 6.0F));
        assertEquals(14.0F, p().method_6032());

        p().method_6033(20.0F);
        p().field_6008 = 0;
        class_1799 main = blade(true), off = blade(true);
        p().method_6122(class_1268.field_5808, main);
        p().method_6122(class_1268.field_5810, off);
        BladeBlockTracker.setBlocking(p(), true);
        TitanBase shifter = spawn(DannysAot.TEST_SHIFTER_TITAN, 0, 0, 4);
        assertFalse(p().method_5643(p().method_48923().method_48812(shifter), 10.0F));
        assertEquals(15.0F, p().method_6032(), "half of the hit goes through the blades");
        assertEquals(List.of(40, 40), List.of(BladeItem.getBladeDamage(main), BladeItem.getBladeDamage(off)));
        assertFalse(BladeBlockTracker.isBlocking(p()), "the block is broken");
        assertTrue(p().method_18798().field_1350 < 0, "knocked back away from the titan");
    }

    // ---------------- S11 Ackerman drain and upkeep ----------------

    @Test
    void s11_ackermanAwakeningDrainsByControlSkill() {
        UUID id = p().method_5667();
        p().method_5780("dannys-aot:awakened_power");
        float[] expected = {1f / 3f, 2f / 3f, 1f};
        String[] skills = {null, "ackerman_control_1", "ackerman_control_2"};
        for (int i = 0; i < 3; i++) {
            if (skills[i] != null) st().unlockSkill(skills[i]);
            AwakenedPowerTrackerAccessor.getCharges().put(id, 1.0f);
            Game.run("tick 1");
            assertEquals(expected[i], AwakenedPowerTrackerAccessor.getCharges().get(id), 1e-5, String.valueOf(skills[i]));
        }
        AwakenedPowerTrackerAccessor.getCharges().remove(id);
    }

    @Test
    void s11_upkeepCapsTraumasUnderRegenerationStopsSprintAndDropsOffhand() {
        IPlayerStats s = st();
        TraumaManager.applyTrauma(p(), TraumaType.LEGS, 5000);
        TraumaManager.applyTrauma(p(), TraumaType.ARMS, 5000);
        p().method_5728(true);
        class_1799 torch = new class_1799(class_1802.field_8137, 4);
        p().method_6122(class_1268.field_5810, torch);
        p().method_6092(new class_1293(class_1294.field_5924, 400, 0));
        String out = "";
        for (int i = 0; i < 21 && !out.contains("golden apple"); i++) out += Game.run("tick 1");
        assertTrue(out.contains("The golden apple healed your injuries."), out);
        assertTrue(s.getTraumaTimer(TraumaType.LEGS) <= 600);
        assertFalse(p().method_5624(), "leg trauma stops sprinting");
        assertTrue(p().method_6079().method_7960(), "arm trauma drops the off-hand item");
        boolean dropped = false;
        for (class_1297 e : p().method_51469().method_27909()) {
            if (e instanceof class_1542 item && item.method_6983().method_7909() == class_1802.field_8137) {
                dropped = true;
                spawned.add(e);
            }
        }
        assertTrue(dropped);
    }

    // ---------------- S12 thunder gun, Marleyan rifle ----------------

    @Test
    void s12_thunderGunLoadsFiresAndUnloads() {
        class_1799 gun = hand(MaxonDaotAddon.THUNDER_GUN_ITEM, 1);
        p().method_31548().method_5447(5, new class_1799(DannysAot.THUNDER_SPEAR, 3));
        send(new ThunderGunActionPayload(0, 0));
        send(new ThunderGunActionPayload(0, 0));
        assertEquals(2, ThunderGunItem.getLoadedSpears(gun));
        assertEquals(1, count(DannysAot.THUNDER_SPEAR));
        send(new ThunderGunActionPayload(1, 0));
        assertEquals(1, ThunderGunItem.getLoadedSpears(gun));
        boolean fired = false;
        for (class_1297 e : p().method_51469().method_27909()) {
            if (e instanceof ThunderSpearEntity) {
                fired = true;
                spawned.add(e);
            }
        }
        assertTrue(fired, "a thunder spear is launched");
        send(new ThunderGunActionPayload(2, 0));
        assertEquals(0, ThunderGunItem.getLoadedSpears(gun));
        assertEquals(2, count(DannysAot.THUNDER_SPEAR));
        // Pressing load on a full gun gives both spears back.
        send(new ThunderGunActionPayload(0, 0));
        send(new ThunderGunActionPayload(0, 0));
        send(new ThunderGunActionPayload(0, 0));
        assertEquals(0, ThunderGunItem.getLoadedSpears(gun));
        assertEquals(2, count(DannysAot.THUNDER_SPEAR));
    }

    @Test
    void s12_marleyanRifleReloadsFromCartridgesAndFiresOnCooldown() {
        class_1799 rifle = hand(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, 1);
        send(new MarleyanRifleActionPayload(0, false));
        assertEquals(0, MarleyanRifleItem.getLoadedRounds(rifle), "empty rifle does not fire");
        p().method_31548().method_5447(6, new class_1799(DannysAot.APG_CARTRIDGE, 5));
        send(new MarleyanRifleActionPayload(1, false));
        assertEquals(5, MarleyanRifleItem.getLoadedRounds(rifle));
        assertEquals(0, count(DannysAot.APG_CARTRIDGE));
        class_243 at = p().method_19538();
        p().method_5808(at.field_1352 + 40, at.field_1351, at.field_1350, 0, 0); // away from the district's carriage driver
        class_1309 pig = spawn(class_1299.field_6093, 0, 1.0, 4);
        float health = pig.method_6032();
        send(new MarleyanRifleActionPayload(0, true));
        assertEquals(4, MarleyanRifleItem.getLoadedRounds(rifle));
        assertEquals(health - 10.0F, pig.method_6032());
        assertTrue(p().method_7357().method_7904(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
        send(new MarleyanRifleActionPayload(0, false));
        assertEquals(4, MarleyanRifleItem.getLoadedRounds(rifle), "the bolt is not back yet");
        p().method_5859(at.field_1352, at.field_1351, at.field_1350);
    }

    // ---------------- S13 skills and perks ----------------

    @Test
    void s13_buySkillSyncsAndStatsRequestOpensScreen() {
        IPlayerStats s = st();
        s.setSkillPoints(1);
        send(new BuySkillPayload("odm_mastery"));
        assertTrue(s.hasOdmMastery());
        assertEquals(0, s.getSkillPoints());
        assertTrue(clientStats().hasSkill("odm_mastery"));
        send(new RequestStatsPayload());
        assertInstanceOf(StatsScreen.class, Game.client().field_1755);
        Game.client().method_1507(null);
    }

    @Test
    void s13_buyRefusedWithoutPointsWhenLockedUnknownOrOwned() {
        IPlayerStats s = st();
        s.setSkillPoints(2);
        send(new BuySkillPayload("fast_hook_2"));
        send(new BuySkillPayload("shifter_regen"));
        send(new BuySkillPayload("royal_control_1"));
        send(new BuySkillPayload("no_such_skill"));
        assertEquals(Set.of(), s.getUnlockedSkills());
        assertEquals(2, s.getSkillPoints());
        MaxonConfig.get().enableAdvancedHookMechanics = false;
        s.setSkillPoints(5);
        send(new BuySkillPayload("fast_hook_1"));
        assertFalse(s.hasSkill("fast_hook_1"), "fast hooks are locked without advanced hook mechanics");
        send(new BuySkillPayload("agility_1"));
        send(new BuySkillPayload("agility_1"));
        assertEquals(4, s.getSkillPoints(), "an owned skill is not bought twice");
    }

    @Test
    void s13_resetRefundsSpentPointsOnTopOfCurrentOnes() {
        IPlayerStats s = st();
        s.setLevel(5);
        s.setSkillPoints(1);
        for (String id : List.of("odm_mastery", "dash_mastery", "connector_mastery", "shifter_regen", "bloodline_awakening")) s.unlockSkill(id);
        s.setTitanPoints(10);
        s.setBloodlinePoints(2);
        send(new ResetSkillsPayload());
        assertEquals(4, s.getSkillPoints(), "level 5 with 3 spent and 1 left gives 4");
        assertEquals(60, s.getTitanPoints());
        assertEquals(3, s.getBloodlinePoints());
        assertTrue(s.getUnlockedSkills().isEmpty());
        assertTrue(clientStats().getUnlockedSkills().isEmpty());
        assertTrue(Game.run("tick 0").contains("Skills reset."));
    }

    @Test
    void s13_ogreBladeKillUnlocksCyclopsAndEquipAppliesBonus() {
        p().method_6122(class_1268.field_5808, blade(true));
        kill(spawn(DannysAot.OGRE_TITAN, 0, 0, 8), byPlayer());
        IPlayerStats s = st();
        assertTrue(s.hasUnlockedPerk("cyclops"));
        assertTrue(Game.run("tick 0").contains("Perk unlocked: Cyclops"));
        assertTrue(clientStats().hasUnlockedPerk("cyclops"));
        send(new EquipPerkPayload(0, "cyclops"));
        assertEquals("cyclops", s.getEquippedPerks()[0]);
        assertEquals("cyclops", clientStats().getEquippedPerks()[0]);
        assertEquals(0.05, p().method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("perk_move_speed")).value(), 1e-9);
    }

    @Test
    void s13_equipPerkRules() {
        IPlayerStats s = st();
        s.unlockPerk("traveler");
        send(new EquipPerkPayload(1, "trader"));
        send(new EquipPerkPayload(2, "no_such_perk"));
        send(new EquipPerkPayload(5, "traveler"));
        assertArrayEquals(new String[5], s.getEquippedPerks(), "locked, unknown perks and bad slots are refused");
        send(new EquipPerkPayload(1, "traveler"));
        send(new EquipPerkPayload(3, "traveler"));
        assertArrayEquals(new String[] {null, null, null, "traveler", null}, s.getEquippedPerks(), "a perk moves, never doubles");
        send(new EquipPerkPayload(3, ""));
        assertArrayEquals(new String[5], clientStats().getEquippedPerks());
        assertNull(p().method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("perk_move_speed")));
    }
}

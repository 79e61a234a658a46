package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;
import daot.ArmoredTitanEntity;
import daot.BloodlineData;
import daot.BloodlineType;
import daot.CrawlerTitanEntity;
import daot.AttackTitanEntity;
import daot.DannysAot;
import daot.ODMGearItem;
import com.zenvavan.util.DistrictHelper;
import com.zenvavan.util.VillagerSkinAccessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.class_1304;
import net.minecraft.class_1317;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_3730;
import daot.TitanEntity;
import daot.VillagerTransformTracker;
import com.zenvavan.util.LegCutState;
import daot.HandcuffsTracker;
import com.zenvavan.inventory.FriskContainer;
import daot.ModSounds;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1299;
import net.minecraft.class_1914;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9306;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

class MixinJobsTest {
    private final List<class_1297> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        Game.start();
    }

    @AfterEach
    void cleanUp() {
        class_3222 p = p();
        p.method_5848();
        for (class_1297 e : spawned) e.method_31472();
        spawned.clear();
        p.method_6033(p.method_6063());
        p.method_18799(class_243.field_1353);
    }

    private static class_3222 p() {
        return Game.player();
    }

    private static IPlayerStats stats(Object player) {
        return (IPlayerStats) player;
    }

    private static class_3218 world() {
        return p().method_51469();
    }

    private <T extends class_1297> T spawn(T entity, double dx, double dy, double dz) {
        class_3222 p = p();
        entity.method_5814(p.method_23317() + dx, p.method_23318() + dy, p.method_23321() + dz);
        world().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    private class_1646 villager(double dx, double dz, String... tags) {
        class_1646 v = spawn(new class_1646(class_1299.field_6077, world()), dx, 0, dz);
        for (String tag : tags) v.method_5780(tag);
        return v;
    }

    private static class_3222 offlinePlayer() {
        return new class_3222(Game.server(), world(), new GameProfile(UUID.randomUUID(), "Saver"));
    }

    // ---- X1 player stats store, carriage data

    @Test
    void x1_statsAndCarriageSurviveSaveAndLoad() {
        class_3222 saved = offlinePlayer();
        IPlayerStats s = stats(saved);
        s.setLevel(7);
        s.setExp(55);
        s.setSkillPoints(3);
        s.setBloodlinePoints(4);
        s.setTitansKilled(12);
        s.unlockSkill("agility_1");
        s.setEquippedPerk(1, "trader");
        s.setReputation(Wall.ROSE, 40);
        s.setTraumaTimer(TraumaType.ARMS, 200);
        s.setActiveQuest("kill_titans", "wall_rose");
        s.setQuestTitansKilled(2);
        ((ICarriageData) saved).maxon$unlockCity("district_3", new class_2338(1, 70, 3));
        ((ICarriageData) saved).maxon$setForestUnlocked(true);

        class_2487 nbt = saved.method_5647(new class_2487());
        class_3222 loaded = offlinePlayer();
        loaded.method_5651(nbt);

        IPlayerStats l = stats(loaded);
        assertEquals(7, l.getLevel());
        assertEquals(55, l.getExp());
        assertEquals(3, l.getSkillPoints());
        assertEquals(4, l.getBloodlinePoints());
        assertEquals(12, l.getTitansKilled());
        assertTrue(l.hasSkill("agility_1"));
        assertEquals("trader", l.getEquippedPerks()[1]);
        assertNull(l.getEquippedPerks()[0]);
        assertEquals(40, l.getReputation(Wall.ROSE));
        assertEquals(200, l.getTraumaTimer(TraumaType.ARMS));
        assertEquals("kill_titans", l.getActiveQuestId());
        assertEquals(2, l.getQuestTitansKilled());
        assertEquals(new class_2338(1, 70, 3), ((ICarriageData) loaded).maxon$getUnlockedCities().get("district_3"));
        assertTrue(((ICarriageData) loaded).maxon$isForestUnlocked());
    }

    @Test
    void x1_oldSaveMigratesSkillsPerksAndTestQuest() {
        class_2487 nbt = offlinePlayer().method_5647(new class_2487());
        for (String key : List.of("MaxonUnlockedSkills", "DaotLevel", "MaxonTestQuestCompletions", "MaxonEquippedPerks", "MaxonCompletedQuests")) nbt.method_10551(key);
        nbt.method_10556("DaotOdmMastery", true);
        class_2499 perks = new class_2499();
        perks.add(class_2519.method_23256("test"));
        nbt.method_10566("MaxonEquippedPerks", perks);
        class_2499 quests = new class_2499();
        quests.add(class_2519.method_23256("test_quest"));
        nbt.method_10566("MaxonCompletedQuests", quests);

        class_3222 loaded = offlinePlayer();
        stats(loaded).unlockSkill("dash_mastery");
        stats(loaded).setLevel(9);
        loaded.method_5651(nbt);

        IPlayerStats l = stats(loaded);
        assertTrue(l.hasSkill("odm_mastery"));
        assertFalse(l.hasSkill("dash_mastery"), "skills held before a load never survive it");
        assertEquals("cyclops", l.getEquippedPerks()[0]);
        assertEquals(1, l.getTestQuestCompletions());
        assertEquals(1, l.getLevel());
    }

    // ---- X2 player rules

    @Test
    void x2_hundredthTradeUnlocksTraderPerk() {
        class_3222 p = p();
        IPlayerStats s = stats(p);
        s.getUnlockedPerks().remove("trader");
        s.setTradesCompleted(98);
        class_1646 merchant = villager(2, 0);
        merchant.method_8259(p);
        class_1914 offer = new class_1914(new class_9306(class_1802.field_8687, 1), new class_1799(class_1802.field_8861), 12, 1, 0.05f);
        merchant.method_8262(offer);
        assertEquals(99, s.getTradesCompleted());
        assertFalse(s.hasUnlockedPerk("trader"));
        merchant.method_8262(offer);
        assertEquals(100, s.getTradesCompleted());
        assertTrue(s.hasUnlockedPerk("trader"));

        merchant.method_8259(null);
        merchant.method_8262(offer);
        assertEquals(100, s.getTradesCompleted(), "a trade without a player customer is not counted");
        s.getUnlockedPerks().remove("trader");
        s.setTradesCompleted(0);
    }

    @Test
    void x2_legTraumaCrouchFallDamageAndExhaustion() {
        class_3222 plain = offlinePlayer();
        class_3222 agile = offlinePlayer();
        stats(agile).unlockSkill("agility_1");
        stats(agile).unlockSkill("agility_2");
        plain.method_5747(13.0f, 1.0f, world().method_48963().method_48827());
        agile.method_5747(13.0f, 1.0f, world().method_48963().method_48827());
        assertEquals(10.0f, plain.method_6063() - plain.method_6032(), 1e-4);
        assertEquals(9.0f, agile.method_6063() - agile.method_6032(), 1e-4, "15% less: ceil(10 * 0.85)");

        assertFalse(plain.method_18276());
        stats(plain).setTraumaTimer(TraumaType.LEGS, 100);
        assertTrue(plain.method_18276(), "leg trauma forces a crouch");

        class_3222 ackerman = offlinePlayer();
        stats(ackerman).unlockSkill("ackerman_endurance_1");
        stats(ackerman).unlockSkill("ackerman_endurance_2");
        ackerman.method_7322(4.0f);
        assertEquals(4.0f, ackerman.getExhaustion(), 1e-4, "endurance needs the awakened power");
        ackerman.method_5780("dannys-aot:awakened_power");
        ackerman.method_7322(4.0f);
        assertEquals(7.6f, ackerman.getExhaustion(), 1e-4, "rank 2 alone applies: 4 * 0.9");
    }

    @Test
    void x2_noOffhandSwapUnderArmTraumaOrWithRifle() {
        class_3222 p = p();
        class_2846 swap = new class_2846(class_2846.class_2847.field_12969, class_2338.field_10980, class_2350.field_11033);
        try {
            p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8861));
            p.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8687));
            p.field_13987.method_12066(swap);
            assertSame(class_1802.field_8687, p.method_6047().method_7909(), "swaps normally");

            stats(p).setTraumaTimer(TraumaType.ARMS, 100);
            p.field_13987.method_12066(swap);
            assertSame(class_1802.field_8687, p.method_6047().method_7909(), "arm trauma blocks the swap");
            stats(p).setTraumaTimer(TraumaType.ARMS, 0);

            p.method_6122(class_1268.field_5808, new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
            p.field_13987.method_12066(swap);
            assertSame(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, p.method_6047().method_7909(), "a rifle in the main hand stays there");
        } finally {
            stats(p).setTraumaTimer(TraumaType.ARMS, 0);
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            p.method_6122(class_1268.field_5810, class_1799.field_8037);
        }
    }

    @Test
    void x2_dismountOnDeathAndDisconnect() {
        class_3222 dying = offlinePlayer();
        assertTrue(dying.method_5873(spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 30, 0, 0), true));
        dying.method_6078(world().method_48963().method_48830());
        assertFalse(dying.method_5765(), "a dying player is off the titan");

        class_3222 leaving = offlinePlayer();
        Game.server().method_3760().addPlayer(leaving);
        CrawlerTitanEntity titan = spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 30, 0, 5);
        assertTrue(leaving.method_5873(titan, true));
        Game.server().method_3760().method_14611(leaving);
        assertFalse(leaving.method_5765(), "a leaving player is off the titan");
        assertNull(titan.method_31483());
    }

    @Test
    void x2_friskCuffedPlayerRevealsSlotsOneByOne() {
        class_3222 p = p();
        class_3222 cuffed = offlinePlayer();
        cuffed.method_31548().method_5447(0, new class_1799(class_1802.field_8687, 5));
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        assertNotSame(net.minecraft.class_1269.field_5812, p.method_7287(cuffed, class_1268.field_5808), "an uncuffed player is not frisked");
        HandcuffsTracker.cuffEntity(cuffed, p);
        try {
            assertSame(net.minecraft.class_1269.field_5812, p.method_7287(cuffed, class_1268.field_5808));
            class_1703 menu = p.field_7512;
            assertInstanceOf(FriskContainer.class, menu.method_7611(0).field_7871);
            assertSame(class_1802.field_8077, menu.method_7611(0).method_7677().method_7909(), "hidden until searched");
            assertFalse(menu.method_7611(1).method_7680(new class_1799(class_1802.field_8861)), "a hidden slot takes nothing");

            menu.method_7593(0, 0, class_1713.field_7790, p);
            assertTrue(menu.method_34255().method_7960(), "the first click only reveals");
            assertSame(class_1802.field_8687, menu.method_7611(0).method_7677().method_7909());
            menu.method_7593(0, 0, class_1713.field_7790, p);
            assertEquals(5, menu.method_34255().method_7947(), "the second click takes the stack");
            assertTrue(cuffed.method_31548().method_5438(0).method_7960());

            menu.method_7593(36, 0, class_1713.field_7790, p);
            assertFalse(menu.method_7611(36).method_7680(new class_1799(class_1802.field_8861)), "armor slots take only their armor");
            menu.method_7593(45, 0, class_1713.field_7790, p);
            assertSame(class_1802.field_8157, menu.method_7611(45).method_7677().method_7909(), "filler slots never open");
            menu.method_34254(class_1799.field_8037);
        } finally {
            p.method_7346();
            HandcuffsTracker.uncuffEntity(cuffed, p);
        }
    }

    // ---- X3 titan AI and control

    @Test
    void x3_royalRiderSteersAndIsSparedByOwnedTitan() {
        class_3222 p = p();
        BloodlineData data = BloodlineData.get(world());
        BloodlineType before = data.getBloodline(p.method_5667());
        TitanEntity titan = spawn(new TitanEntity(DannysAot.TITAN, world()), 40, 0, 0);
        VillagerTransformTracker.setOwnerName(titan, p.method_7334().getName());
        try {
            assertTrue(p.method_5873(titan, true));
            p.method_36456(0.0f);
            p.field_6250 = 1.0f;
            Game.run("tick 1");
            assertEquals(0.0, titan.method_18798().field_1350, 1e-9, "a rider without royal control does not steer");
            assertTrue(p.method_5643(world().method_48963().method_48812(titan), 2.0f));

            data.setBloodline(p.method_5667(), BloodlineType.ROYAL);
            stats(p).unlockSkill("royal_control_1");
            p.method_36456(90.0f);
            titan.method_18800(0, 0, 0);
            Game.run("tick 1");
            assertEquals(90.0f, titan.method_36454(), 1e-4, "the titan faces where its rider looks");
            assertEquals(-0.405, titan.method_18798().field_1352, 1e-6, "walks forward at 0.405");
            p.method_5728(true);
            Game.run("tick 1");
            assertEquals(-0.81, titan.method_18798().field_1352, 1e-6, "runs at twice the walk");
            p.field_6250 = 0.0f;
            Game.run("tick 1");
            assertEquals(0.0, titan.method_18798().field_1352, 1e-9, "no input stands still");

            float health = p.method_6032();
            assertFalse(p.method_5643(world().method_48963().method_48812(titan), 2.0f), "the own titan cannot hurt its royal rider");
            assertEquals(health, p.method_6032());
        } finally {
            p.field_6250 = 0.0f;
            p.method_5728(false);
            stats(p).getUnlockedSkills().remove("royal_control_1");
            data.setBloodline(p.method_5667(), before == null ? BloodlineType.HUMAN : before);
        }
    }

    // ---- X4 titan damage

    @Test
    void x4_bladeAtTheLegsCutsTitan() {
        class_3222 p = p();
        TitanEntity titan = spawn(new TitanEntity(DannysAot.TITAN, world()), 3, 0, 0);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        titan.method_5643(world().method_48963().method_48802(p), 1.0f);
        assertFalse(((LegCutState) titan).isLegCut(), "a bare hand cuts nothing");

        p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371));
        try {
            p.method_5814(p.method_23317(), p.method_23318() + 10, p.method_23321());
            titan.method_5643(world().method_48963().method_48802(p), 1.0f);
            assertFalse(((LegCutState) titan).isLegCut(), "too high above the legs");
            p.method_5814(p.method_23317(), p.method_23318() - 10, p.method_23321());
            Game.run("tick 1");

            titan.method_5643(world().method_48963().method_48802(p), 1.0f);
            assertTrue(((LegCutState) titan).isLegCut());
            assertEquals(100, ((LegCutState) titan).getLegCutTimer());
            assertTrue(Game.run("tick 1").contains("[action bar]"), "the player is told the titan is stunned");
            assertEquals(99, ((LegCutState) titan).getLegCutTimer());

            TitanEntity reloaded = new TitanEntity(DannysAot.TITAN, world());
            reloaded.method_5651(titan.method_5647(new class_2487()));
            assertTrue(((LegCutState) reloaded).isLegCut());
            assertEquals(99, ((LegCutState) reloaded).getLegCutTimer(), "a reloaded titan resumes the cut");

            Game.run("tick 100");
            assertFalse(((LegCutState) titan).isLegCut(), "the legs grow back");
        } finally {
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
        }
    }

    @Test
    void x4_steelNapeSoftensOnlineShifterNape() {
        class_3222 p = p();
        AttackTitanEntity titan = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), 0, 0, 40);
        titan.setShifterUUID(p.method_5667());
        try {
            float h = titan.method_6032();
            titan.hurtFromNape(world().method_48963().method_48830(), 4.0f);
            assertEquals(4.0f, h - titan.method_6032(), 1e-4);
            stats(p).unlockSkill("steel_nape_1");
            titan.field_6008 = 0;
            h = titan.method_6032();
            titan.hurtFromNape(world().method_48963().method_48830(), 4.0f);
            assertEquals(3.0f, h - titan.method_6032(), 1e-4, "rank 1 takes 25% off");
            stats(p).unlockSkill("steel_nape_2");
            titan.field_6008 = 0;
            h = titan.method_6032();
            titan.hurtFromNape(world().method_48963().method_48830(), 4.0f);
            assertEquals(2.4f, h - titan.method_6032(), 1e-4, "rank 2 alone: 40% off");
            titan.setShifterUUID(UUID.randomUUID());
            titan.field_6008 = 0;
            h = titan.method_6032();
            titan.hurtFromNape(world().method_48963().method_48830(), 4.0f);
            assertEquals(4.0f, h - titan.method_6032(), 1e-4, "an offline shifter gets no reduction");
        } finally {
            stats(p).getUnlockedSkills().remove("steel_nape_1");
            stats(p).getUnlockedSkills().remove("steel_nape_2");
        }
    }

    // ---- X5 host-mod hooks

    @Test
    void x5_bloodlineChangeResetsPoints() {
        // Singleplayer: Fabric's game instance is the client, not the server (issue 10, slip 3).
        assertFalse(net.fabricmc.loader.api.FabricLoader.getInstance().getGameInstance() instanceof net.minecraft.server.MinecraftServer);
        class_3222 p = p();
        stats(p).setBloodlinePoints(6);
        BloodlineData data = BloodlineData.get(world());
        BloodlineType before = data.getBloodline(p.method_5667());
        data.setBloodline(p.method_5667(), BloodlineType.ACKERMAN);
        assertEquals(0, stats(p).getBloodlinePoints());
        assertEquals(BloodlineType.ACKERMAN, data.getBloodline(p.method_5667()));
        data.setBloodline(p.method_5667(), before == null ? BloodlineType.HUMAN : before);

        stats(p).setBloodlinePoints(6);
        data.setBloodline(UUID.randomUUID(), BloodlineType.ROYAL);
        assertEquals(6, stats(p).getBloodlinePoints(), "another player's change leaves these points");
    }

    @Test
    void x5_riddenCrawlerEatsOnFatalHit() {
        class_3222 p = p();
        CrawlerTitanEntity crawler = spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 4, 0, 0);
        assertTrue(p.method_5873(crawler, true));
        class_1646 victim = villager(6, 0, "dannys-aot:armored_titan");
        victim.method_6033(5.0f);

        boolean hurt = victim.method_5643(world().method_48963().method_48812(crawler), 6.0f);

        assertFalse(hurt, "the crawler's hit is replaced by the eating completion");
        assertTrue(victim.method_29504(), "the victim is eaten");
        assertTrue(p.method_5752().contains("dannys-aot:armored_titan"), "the rider takes the victim's power");
        assertTrue(p.method_5752().contains("stored_armored"));
        p.method_5738("dannys-aot:armored_titan");
        p.method_5738("stored_armored");
    }

    // ---- X6 villagers

    @Test
    void x6_powerTaggedVillagerTransformsIntoItsTitan() {
        class_3222 p = p();
        class_1646 vessel = villager(5, 0, "titan_power_armored");
        int soundsBefore = Game.client().method_1483().played().size();

        assertFalse(vessel.method_5643(world().method_48963().method_48802(p), 2.0f), "the hit is cancelled");
        assertTrue(vessel.method_5752().contains("is_transforming_shifter"));
        assertFalse(vessel.method_5643(world().method_48963().method_48802(p), 2.0f), "hits while transforming are cancelled");
        Game.run("tick 55");

        assertTrue(vessel.method_5854() instanceof ArmoredTitanEntity, "the vessel rides the armored titan it became");
        class_1297 titan = vessel.method_5854();
        spawned.add(titan);
        assertTrue(titan.method_5752().contains("berserk_boss"));
        assertTrue(vessel.method_5752().contains("shifter_boss_vessel"));
        // The client hears the armored roar (type 2), issue 10 slip 5.
        List<class_1113> heard = Game.client().method_1483().played();
        assertTrue(heard.subList(soundsBefore, heard.size()).stream().anyMatch(s -> s.method_4775().equals(ModSounds.ARMORED_TITAN_ROAR.method_14833())));
        assertFalse(heard.subList(soundsBefore, heard.size()).stream().anyMatch(s -> s.method_4775().equals(ModSounds.ATTACK_TITAN_ROAR.method_14833())));
    }

    @Test
    void x6_smugglerFleesAwayFromHunter() {
        class_1646 smuggler = villager(10, 30, "smuggler");
        villager(16, 30, "police_hunter");
        Game.run("tick 4");
        class_243 target = smuggler.method_5942().requestedTarget;
        assertNotNull(target, "the smuggler flees");
        // The hunter is to the east: the flee target lies west of the smuggler (issue 10, slip 6).
        assertTrue(target.field_1352 < smuggler.method_23317(), "flee target " + target + " from " + smuggler.method_19538());
    }
    @Test
    void x6_villagersGetRolesAndEquipmentAtSpawn() {
        List<class_1646> all = new ArrayList<>();
        for (int i = 0; i < 40; i++) all.add(finalized(villager(i, -20)));
        List<class_1646> garrison = all.stream().filter(v -> v.method_5752().contains("garrison_soldier")).toList();
        assertFalse(garrison.isEmpty(), "about 40% join the garrison");
        for (class_1646 v : garrison) {
            assertFalse(v.method_6118(class_1304.field_6174).method_7960(), "uniform");
            assertFalse(v.method_6118(class_1304.field_6166).method_7960(), "boots");
            class_1799 gear = v.method_6118(class_1304.field_6172);
            if (gear.method_7909() instanceof ODMGearItem) assertEquals(9999, ODMGearItem.getGas(gear));
            assertFalse(v.method_6118(class_1304.field_6173).method_7960());
            assertNotSame(v.method_6118(class_1304.field_6173), v.method_6118(class_1304.field_6171), "each hand has its own blade");
        }
        // Outside the districts nobody becomes police or a smuggler.
        assertTrue(all.stream().noneMatch(v -> v.method_5752().contains("police_hunter") || v.method_5752().contains("smuggler")));

        class_1928.class_4310 rule = world().method_8450().method_20746(MaxonConfig.DO_SOLDIER_SPAWN);
        rule.set(false, Game.server());
        try {
            for (int i = 0; i < 10; i++) assertTrue(finalized(villager(i, -22)).method_5752().isEmpty(), "with the rule off nobody gets a role");
        } finally {
            rule.set(true, Game.server());
        }
    }

    private static class_1646 finalized(class_1646 v) {
        v.method_5943(world(), world().method_8404(v.method_24515()), class_3730.field_16459, null);
        return v;
    }

    // ---- X7 berserk titan boss

    @Test
    void x7_berserkBossHealsVesselRalliesTitansAndDropsVesselOnDeath() {
        AttackTitanEntity boss = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), -40, 0, 0);
        boss.method_5780("berserk_boss");
        class_1646 vessel = villager(-40, 0, "shifter_boss_vessel");
        assertTrue(vessel.method_5873(boss, true));
        TitanEntity pure = spawn(new TitanEntity(DannysAot.TITAN, world()), -50, 0, 0);
        vessel.method_6033(3.0f);

        float health = vessel.method_6032();
        assertFalse(vessel.method_5643(world().method_48963().method_48802(p()), 2.0f), "the vessel inside the boss takes no hit");
        Game.run("tick 10");
        assertEquals(vessel.method_6063(), vessel.method_6032(), "the boss keeps its vessel healed");
        assertSame(boss, pure.method_5968(), "pure titans nearby turn on the berserk titan");
        assertTrue(health <= vessel.method_6063());

        boss.method_5643(world().method_48963().method_48830(), 100000.0f);
        assertTrue(vessel.method_5752().contains("weakened_shifter_vessel"));
        assertFalse(vessel.method_5752().contains("shifter_boss_vessel"));
        assertEquals(6000, ((VillagerSkinAccessor) vessel).maxon$getTransformTimer());
        Game.run("tick 60");
        assertFalse(vessel.method_5765(), "the weakened vessel is dropped");
        assertTrue(boss.method_31481(), "the dead boss is removed");
    }

    @Test
    void x7_ownerIsRestoredWhenHisBerserkTitanDies() {
        class_3222 p = p();
        p.method_5738("has_shifted_before");
        AttackTitanEntity boss = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), -40, 0, 20);
        boss.method_5780("berserk_boss");
        boss.method_5780("berserk_owner_" + p.method_5667());
        Game.run("tick 1");
        boss.method_5643(world().method_48963().method_48830(), 100000.0f);
        assertFalse(boss.method_5752().contains("berserk_boss"));
        assertTrue(p.method_5752().contains("has_shifted_before"));
        assertTrue(Game.run("tick 1").contains("[action bar]"), "the owner is told he is himself again");
        p.method_5738("has_shifted_before");
    }

    // ---- X8 Paradis world

    @Test
    void x8_paradisSpawnRules() {
        class_3218 paradis = Game.server().method_3847(MinecraftServer.PARADIS);
        class_2338 field = new class_2338(3000, 80, 3000);
        assertFalse(DistrictHelper.isInsideCityGeometry(3000, 3000));
        assertFalse(canSpawn(class_1299.field_6085, paradis, class_3730.field_16459, field), "a cow needs a solid floor");
        assertTrue(canSpawn(class_1299.field_6085, paradis, class_3730.field_16462, field), "other spawn reasons are not filtered");
        assertTrue(canSpawn(class_1299.field_6085, world(), class_3730.field_16459, field), "other worlds are not filtered");
        paradis.method_8501(field.method_10074(), class_2246.field_10340.method_9564());
        assertTrue(canSpawn(class_1299.field_6085, paradis, class_3730.field_16459, field));
        assertTrue(canSpawn(class_1299.field_6115, paradis, class_3730.field_16472, field));

        assertFalse(canSpawn(class_1299.field_6070, paradis, class_3730.field_16459, field), "fish need water");
        class_2338 lake = new class_2338(3010, 80, 3000);
        paradis.method_8501(lake, class_2246.field_10382.method_9564());
        assertFalse(canSpawn(class_1299.field_6070, paradis, class_3730.field_16459, lake), "and water below");
        paradis.method_8501(lake.method_10074(), class_2246.field_10382.method_9564());
        assertTrue(canSpawn(class_1299.field_6070, paradis, class_3730.field_16459, lake));
    }

    private static boolean canSpawn(class_1299<?> type, class_3218 w, class_3730 reason, class_2338 pos) {
        return class_1317.method_20638(type, w, reason, pos, w.method_8409());
    }
}

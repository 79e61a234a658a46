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
import daot.DannysAot;
import daot.ModSounds;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1113;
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
}

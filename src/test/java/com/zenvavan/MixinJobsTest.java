/*
 * Tests the mod's hooks into the game and into the host mod through one shared running game:
 * saving and loading player data, player rules, titan riding and damage, villager roles, the
 * berserk boss and the Paradis world. baseline() runs before each test. It sets the trauma chance
 * to zero, heals the player, moves them to a fixed overworld spot in daylight and clears skills,
 * perks, hands and input. Entities made with spawn() are placed relative to that spot and recorded
 * in spawned. cleanUp() then restores the trauma chance, dismounts the player, removes the
 * recorded entities, heals the player and stops them. Save and load tests use separate offline
 * players, so they never touch the shared player.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.zenvavan.inventory.FriskContainer;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.util.*;
import daot.*;
import daot.network.ModNetworking;
import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import standin.Game;

class MixinJobsTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    /**
     * An instance field: JUnit's default lifecycle creates a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<class_1297> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        Game.start();
    }

    /**
     * The config's trauma chance, saved by baseline() and written back by cleanUp() after each
     * test.
     */
    private double traumaChance;

    // A clean player for each test, whatever earlier tests left: no traumas (nor their modifiers), skills
    // or perks, empty hands, no input, no hurt cooldown, in the overworld at one of the mod's spawn
    // points (a district) in daylight.
    @BeforeEach
    void baseline() {
        MaxonConfig config = MaxonConfig.get();
        traumaChance = config.traumaChanceOnDamage;
        // Hostile hits roll random traumas; none of these tests is about them.
        config.traumaChanceOnDamage = 0;
        Game.run("/trauma heal Player ALL");
        class_3222 p = p();
        class_3218 overworld = Game.server().method_30002();
        // The surface height of that fixed column is taken from the heightmap, so the player lands
        // on the ground rather than at y 0.
        class_2338 home = overworld.method_8598(class_2902.class_2903.field_13197, new class_2338(1295, 0, 13));
        // The + 0.5 centres the player on the block.
        p.method_14251(overworld, home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5, 0, 0);
        // The time is set only on worlds where method_8530 returns false.
        for (class_3218 w : Game.server().method_3738()) if (!w.method_8530()) w.setTimeOfDay(1000);
        IPlayerStats s = stats(p);
        s.getUnlockedSkills().clear();
        // Five perk slots, the same length that the save test compares against.
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        p.method_6122(MAIN, class_1799.field_8037);
        p.method_6122(class_1268.field_5810, class_1799.field_8037);
        // Movement input is zeroed so a forward value left by a riding test cannot steer a titan
        // in the next one.
        p.field_6250 = p.field_6212 = 0.0f;
        p.method_5728(false);
        // Without the hurt cooldown reset, the first hit in a test could be absorbed by the
        // cooldown from an earlier hit.
        p.field_6008 = 0;
        p.method_6033(p.method_6063());
    }

    @AfterEach
    void cleanUp() {
        MaxonConfig.get().traumaChanceOnDamage = traumaChance;
        class_3222 p = p();
        // Dismounts first, so that removing a ridden entity below does not leave the player
        // attached to it.
        p.method_5848();
        for (class_1297 e : spawned) e.method_31472();
        spawned.clear();
        p.method_6033(p.method_6063());
        p.method_18799(class_243.field_1353);
    }

    private static class_3222 p() { return Game.player(); }

    private static IPlayerStats stats(Object player) { return (IPlayerStats) player; }

    private static class_3218 world() { return p().method_51469(); }

    private static class_8109 dmg() { return world().method_48963(); }

    private <T extends class_1297> T spawn(T entity, double dx, double dz) {
        // The entity is placed at the player's height, offset by dx and dz, and recorded so
        // cleanUp removes it.
        entity.method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321() + dz);
        world().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    private class_1646 villager(double dx, double dz, String... tags) {
        class_1646 v = spawn(new class_1646(class_1299.field_6077, world()), dx, dz);
        // Each given tag is added after the villager has joined the world.
        for (String tag : tags) v.method_5780(tag);
        return v;
    }

    // Puts the player's bloodline and bloodline points back as they were.
    private static Runnable keepBloodline(class_3222 p) {
        // The bloodline and points are captured at call time; the Runnable puts back the bloodline
        // first and the points second, because setting a bloodline resets the player's points to 0
        // (see x5_bloodlineChangeResetsPoints).
        BloodlineData data = BloodlineData.get(world());
        BloodlineType type = data.getBloodline(p.method_5667());
        int points = stats(p).getBloodlinePoints();
        return () -> { data.setBloodline(p.method_5667(), type); stats(p).setBloodlinePoints(points); };
    }

    private static class_3222 offlinePlayer() {
        // A new player with a random UUID that is not added to the player list, so tests can
        // change its data freely.
        return new class_3222(Game.server(), world(), new GameProfile(UUID.randomUUID(), "Saver"));
    }

    // ---- X1 player stats store, carriage data

    @Test
    void x1_statsAndCarriageSurviveSaveAndLoad() {
        class_3222 saved = offlinePlayer();
        IPlayerStats s = stats(saved);
        s.setLevel(7); s.setExp(55); s.setSkillPoints(3); s.setBloodlinePoints(4); s.setTitansKilled(12);
        s.unlockSkill("agility_1"); s.setEquippedPerk(1, "trader"); s.setReputation(Wall.ROSE, 40);
        s.setTraumaTimer(TraumaType.ARMS, 200); s.setActiveQuest("kill_titans", "wall_rose"); s.setQuestTitansKilled(2);
        ((ICarriageData) saved).maxon$unlockCity("district_3", new class_2338(1, 70, 3));
        ((ICarriageData) saved).maxon$setForestUnlocked(true);

        // Writes the player to NBT and reads it into a second fresh player; every value checked
        // below must survive that round trip.
        class_2487 nbt = saved.method_5647(new class_2487());
        class_3222 loaded = offlinePlayer();
        loaded.method_5651(nbt);

        IPlayerStats l = stats(loaded);
        // Compared in one list in field order: level 7, exp 55, skill 3, bloodline 4, kills 12,
        // rose 40, arms timer 200, quest kills 2.
        assertEquals(List.of(7, 55, 3, 4, 12, 40, 200, 2), List.of(l.getLevel(), l.getExp(), l.getSkillPoints(), l.getBloodlinePoints(),
                l.getTitansKilled(), l.getReputation(Wall.ROSE), l.getTraumaTimer(TraumaType.ARMS), l.getQuestTitansKilled()));
        assertTrue(l.hasSkill("agility_1"));
        assertArrayEquals(new String[] {null, "trader", null, null, null}, l.getEquippedPerks());
        assertEquals("kill_titans", l.getActiveQuestId());
        assertEquals(new class_2338(1, 70, 3), ((ICarriageData) loaded).maxon$getUnlockedCities().get("district_3"));
        assertTrue(((ICarriageData) loaded).maxon$isForestUnlocked());
    }

    @Test
    void x1_oldSaveMigratesSkillsPerksAndTestQuest() {
        class_2487 nbt = offlinePlayer().method_5647(new class_2487());
        // A current save is stripped of the newer keys and given old-style entries (the
        // DaotOdmMastery flag, perk "test" and quest "test_quest") to stand for an old save.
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
        // The target player already has dash_mastery and level 9; loading replaces the skills
        // rather than merging them, and with no DaotLevel key the level becomes 1.
        loaded.method_5651(nbt);

        IPlayerStats l = stats(loaded);
        assertTrue(l.hasSkill("odm_mastery"));
        assertFalse(l.hasSkill("dash_mastery"));
        // The old perk "test" is loaded as cyclops, and a completed test_quest counts as one
        // test-quest completion.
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
        // Starting at 98 trades: the first trade brings the count to 99 without the perk, and the
        // second reaches 100 and unlocks trader.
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

        // With no customer set, a trade is not counted for the player, so the total stays at 100.
        merchant.method_8259(null);
        merchant.method_8262(offer);
        assertEquals(100, s.getTradesCompleted());
        // Reset at the end so later tests do not start with the trader perk.
        s.getUnlockedPerks().remove("trader");
        s.setTradesCompleted(0);
    }

    @Test
    void x2_legTraumaCrouchFallDamageAndExhaustion() {
        class_3222 plain = offlinePlayer();
        class_3222 agile = offlinePlayer();
        stats(agile).unlockSkill("agility_1");
        stats(agile).unlockSkill("agility_2");
        // A 13-block fall costs the plain player 10 health and the player with both agility skills
        // 9, one point less.
        plain.method_5747(13.0f, 1.0f, dmg().method_48827());
        agile.method_5747(13.0f, 1.0f, dmg().method_48827());
        assertEquals(10.0f, plain.method_6063() - plain.method_6032(), 1e-4);
        assertEquals(9.0f, agile.method_6063() - agile.method_6032(), 1e-4);

        assertFalse(plain.method_18276());
        stats(plain).setTraumaTimer(TraumaType.LEGS, 100);
        // A legs trauma timer above zero makes method_18276 report true.
        assertTrue(plain.method_18276());

        class_3222 ackerman = offlinePlayer();
        stats(ackerman).unlockSkill("ackerman_endurance_1");
        stats(ackerman).unlockSkill("ackerman_endurance_2");
        // Without the tag, 4 exhaustion stays 4; with dannys-aot:awakened_power the second 4 adds
        // only 3.6, so 4 + 4 × 0.9 = 7.6.
        ackerman.method_7322(4.0f);
        assertEquals(4.0f, ackerman.getExhaustion(), 1e-4);
        ackerman.method_5780("dannys-aot:awakened_power");
        ackerman.method_7322(4.0f);
        assertEquals(7.6f, ackerman.getExhaustion(), 1e-4);
    }

    @Test
    void x2_noOffhandSwapUnderArmTraumaOrWithRifle() {
        class_3222 p = p();
        // The same swap packet is sent three times through the player's network handler, and the
        // finally block empties both hands.
        class_2846 swap = new class_2846(class_2846.class_2847.field_12969, class_2338.field_10980, class_2350.field_11033);
        try {
            p.method_6122(MAIN, new class_1799(class_1802.field_8861));
            p.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8687));
            p.field_13987.method_12066(swap);
            // A normal swap works: the item from the off hand is now in the main hand.
            assertSame(class_1802.field_8687, p.method_6047().method_7909());

            stats(p).setTraumaTimer(TraumaType.ARMS, 100);
            p.field_13987.method_12066(swap);
            // With an arm trauma the second swap is ignored, so the main hand still holds the item
            // from the first swap.
            assertSame(class_1802.field_8687, p.method_6047().method_7909());
            stats(p).setTraumaTimer(TraumaType.ARMS, 0);

            p.method_6122(MAIN, new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
            p.field_13987.method_12066(swap);
            // Holding the rifle also blocks the swap.
            assertSame(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, p.method_6047().method_7909());
        } finally {
            stats(p).setTraumaTimer(TraumaType.ARMS, 0);
            p.method_6122(MAIN, class_1799.field_8037);
            p.method_6122(class_1268.field_5810, class_1799.field_8037);
        }
    }

    @Test
    void x2_dismountOnDeathAndDisconnect() {
        class_3222 dying = offlinePlayer();
        assertTrue(dying.method_5873(spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 30, 0), true));
        // Dying while riding the crawler leaves the player unmounted.
        dying.method_6078(dmg().method_48830());
        assertFalse(dying.method_5765());

        class_3222 leaving = offlinePlayer();
        // This player is added to the list only so that removing them triggers the disconnect
        // path, which must drop the rider from the titan.
        Game.server().method_3760().addPlayer(leaving);
        CrawlerTitanEntity titan = spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 30, 5);
        assertTrue(leaving.method_5873(titan, true));
        Game.server().method_3760().method_14611(leaving);
        assertFalse(leaving.method_5765());
        assertNull(titan.method_31483());
    }

    @Test
    void x2_friskCuffedPlayerRevealsSlotsOneByOne() {
        class_3222 p = p();
        class_3222 cuffed = offlinePlayer();
        cuffed.method_31548().method_5447(0, new class_1799(class_1802.field_8687, 5));
        p.method_6122(MAIN, class_1799.field_8037);
        // Before cuffing, interacting with the other player does not return class_1269.field_5812.
        assertNotSame(class_1269.field_5812, p.method_7287(cuffed, MAIN));
        HandcuffsTracker.cuffEntity(cuffed, p);
        try {
            assertSame(class_1269.field_5812, p.method_7287(cuffed, MAIN));
            class_1703 menu = p.field_7512;
            // Once the player is cuffed, interacting opens a menu whose slot 0 is backed by
            // FriskContainer. Slot 0 at first shows field_8077 instead of the real stack, and slot
            // 1 refuses an inserted item.
            assertInstanceOf(FriskContainer.class, menu.method_7611(0).field_7871);
            assertSame(class_1802.field_8077, menu.method_7611(0).method_7677().method_7909());
            assertFalse(menu.method_7611(1).method_7680(new class_1799(class_1802.field_8861)));

            // The first click only reveals the real stack and leaves the cursor empty; the second
            // click takes all 5 items out of the cuffed player's inventory.
            menu.method_7593(0, 0, class_1713.field_7790, p);
            assertTrue(menu.method_34255().method_7960());
            assertSame(class_1802.field_8687, menu.method_7611(0).method_7677().method_7909());
            menu.method_7593(0, 0, class_1713.field_7790, p);
            assertEquals(5, menu.method_34255().method_7947());
            assertTrue(cuffed.method_31548().method_5438(0).method_7960());

            // Slot 36 also refuses an inserted item after a click, and slot 45 shows field_8157
            // once clicked.
            menu.method_7593(36, 0, class_1713.field_7790, p);
            assertFalse(menu.method_7611(36).method_7680(new class_1799(class_1802.field_8861)));
            menu.method_7593(45, 0, class_1713.field_7790, p);
            assertSame(class_1802.field_8157, menu.method_7611(45).method_7677().method_7909());
            // The cursor is emptied so the taken items are not left on it when the menu closes.
            menu.method_34254(class_1799.field_8037);
        } finally {
            // The menu and screen are closed and the player uncuffed even if an assertion fails,
            // since the cuffed state is kept by HandcuffsTracker.
            p.method_7346();
            Game.client().method_1507(null);
            HandcuffsTracker.uncuffEntity(cuffed, p);
        }
    }

    // ---- X3 titan AI and control

    @Test
    void x3_royalRiderSteersAndIsSparedByOwnedTitan() {
        class_3222 p = p();
        BloodlineData data = BloodlineData.get(world());
        Runnable restore = keepBloodline(p);
        data.setBloodline(p.method_5667(), null);
        TitanEntity titan = spawn(new TitanEntity(DannysAot.TITAN, world()), 40, 0);
        // The owner name is what makes this titan count as the player's own in the second half of
        // the test.
        VillagerTransformTracker.setOwnerName(titan, p.method_7334().getName());
        try {
            assertTrue(p.method_5873(titan, true));
            p.method_36456(0.0f);
            p.field_6250 = 1.0f;
            Game.run("tick 1");
            // Without a bloodline, forward input gives the titan no velocity along Z, and the
            // titan can still hurt its rider.
            assertEquals(0.0, titan.method_18798().field_1350, 1e-9);
            assertTrue(p.method_5643(dmg().method_48812(titan), 2.0f));

            // With the ROYAL bloodline and royal_control_1, yaw 90 turns the titan to 90 and gives
            // an X velocity of -0.405; sprinting doubles it to -0.81, and releasing forward brings
            // it back to 0.
            data.setBloodline(p.method_5667(), BloodlineType.ROYAL);
            stats(p).unlockSkill("royal_control_1");
            p.method_36456(90.0f);
            titan.method_18800(0, 0, 0);
            Game.run("tick 1");
            assertEquals(90.0f, titan.method_36454(), 1e-4);
            assertEquals(-0.405, titan.method_18798().field_1352, 1e-6);
            p.method_5728(true);
            Game.run("tick 1");
            assertEquals(-0.81, titan.method_18798().field_1352, 1e-6);
            p.field_6250 = 0.0f;
            Game.run("tick 1");
            assertEquals(0.0, titan.method_18798().field_1352, 1e-9);

            float health = p.method_6032();
            // Once the player controls the titan, its hit is refused and the player's health is
            // unchanged.
            assertFalse(p.method_5643(dmg().method_48812(titan), 2.0f));
            assertEquals(health, p.method_6032());
        } finally {
            p.field_6250 = 0.0f;
            p.method_5728(false);
            stats(p).getUnlockedSkills().remove("royal_control_1");
            restore.run();
        }
    }

    @Test
    void x3_pureTitanSleepsInTheDarkUnlessRedEyed() {
        class_3218 w = world();
        TitanEntity sleepy = spawn(new TitanEntity(DannysAot.TITAN, w), 60, -30);
        TitanEntity redEyed = spawn(new TitanEntity(DannysAot.TITAN, w), 64, -30);
        redEyed.method_5780("RedEyedTitan");
        List<class_2338> roofs = List.of(sleepy.method_24515().method_10069(0, 30, 0), redEyed.method_24515().method_10069(0, 30, 0));
        Game.run("tick 1");
        // In daylight and before any roof exists, the sleeper's field_23717 attribute is at least
        // 40.
        assertTrue(sleepy.method_5996(class_5134.field_23717).method_6201() >= 40.0);
        // A stone block is placed 30 blocks above each titan; the finally block turns both back
        // into field_10124.
        for (class_2338 roof : roofs) w.method_8501(roof, class_2246.field_10340.method_9564());
        try {
            redEyed.method_5977(true);
            Game.run("tick 1");
            // Under the roof the sleeper either has method_5987 true or has the attribute at 8 and
            // effect field_5909 at amplifier 3. The red-eyed titan gets neither and reports
            // method_5863 true.
            assertTrue(sleepy.method_5987() || sleepy.method_5996(class_5134.field_23717).method_6201() == 8.0);
            assertTrue(sleepy.method_5987() || sleepy.method_6112(class_1294.field_5909).method_5578() == 3);
            assertFalse(redEyed.method_5987());
            assertFalse(redEyed.method_6059(class_1294.field_5909));
            assertTrue(redEyed.method_5863());
        } finally {
            for (class_2338 roof : roofs) w.method_8501(roof, class_2246.field_10124.method_9564());
        }
    }

    // ---- X4 titan damage

    @Test
    void x4_bladeAtTheLegsCutsTitan() {
        class_3222 p = p();
        TitanEntity titan = spawn(new TitanEntity(DannysAot.TITAN, world()), 3, 0);
        LegCutState cut = (LegCutState) titan;
        p.method_6122(MAIN, class_1799.field_8037);
        titan.method_5643(dmg().method_48802(p), 1.0f);
        // An empty hand does not cut the legs.
        assertFalse(cut.isLegCut());

        p.method_6122(MAIN, new class_1799(class_1802.field_8371));
        try {
            // Lifted 10 blocks, the player does not cut either, so the height of the hit matters;
            // a tick after lowering them back lets the position settle.
            p.method_5814(p.method_23317(), p.method_23318() + 10, p.method_23321());
            titan.method_5643(dmg().method_48802(p), 1.0f);
            assertFalse(cut.isLegCut());
            p.method_5814(p.method_23317(), p.method_23318() - 10, p.method_23321());
            Game.run("tick 1");

            titan.method_5643(dmg().method_48802(p), 1.0f);
            assertTrue(cut.isLegCut());
            // A cut starts a 100-tick timer that loses 1 per tick and sends an action-bar message.
            assertEquals(100, cut.getLegCutTimer());
            assertTrue(Game.run("tick 1").contains("[action bar]"));
            assertEquals(99, cut.getLegCutTimer());

            TitanEntity reloaded = new TitanEntity(DannysAot.TITAN, world());
            // The cut and its remaining 99 ticks are written to NBT and read back by a new titan.
            reloaded.method_5651(titan.method_5647(new class_2487()));
            assertTrue(((LegCutState) reloaded).isLegCut());
            assertEquals(99, ((LegCutState) reloaded).getLegCutTimer());

            // After the 100 more ticks the cut has healed.
            Game.run("tick 100");
            assertFalse(cut.isLegCut());
        } finally {
            p.method_6122(MAIN, class_1799.field_8037);
        }
    }

    @Test
    void x4_vanillaSwordOnNapeStrikesAsExplosion() {
        class_3222 p = p();
        TitanEntity titan = spawn(new TitanEntity(DannysAot.TITAN, world()), 0, -40);
        // One tick first so that getNapeEntity returns the titan's nape part.
        Game.run("tick 1");
        class_1308 nape = titan.getNapeEntity();
        try {
            p.method_6122(MAIN, class_1799.field_8037);
            nape.method_5643(dmg().method_48802(p), 1.0f);
            // An empty-hand nape hit does not register a damage source with the field_42249 tag.
            assertFalse(titan.method_6081().method_48789(class_8103.field_42249));
            p.method_6122(MAIN, new class_1799(class_1802.field_8371));
            // The hurt cooldown from the first hit is cleared, or the sword hit could be absorbed.
            titan.field_6008 = 0;
            float health = titan.method_6032();
            assertTrue(nape.method_5643(dmg().method_48802(p), 2.0f));
            // With the sword, the titan's last damage source carries the field_42249 tag, is
            // attributed to the player and deals the full 2.0.
            assertTrue(titan.method_6081().method_48789(class_8103.field_42249));
            assertSame(p, titan.method_6081().method_5529());
            assertEquals(2.0f, health - titan.method_6032(), 1e-4);
        } finally {
            p.method_6122(MAIN, class_1799.field_8037);
        }
    }

    @Test
    void x4_steelNapeSoftensOnlineShifterNape() {
        class_3222 p = p();
        AttackTitanEntity titan = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), 0, 40);
        titan.setShifterUUID(p.method_5667());
        try {
            // With the player as shifter, 4 nape damage costs 4; steel_nape_1 brings it to 3 and
            // steel_nape_2 to 2.4. A titan whose shifter UUID is not an online player takes the
            // full 4 again.
            assertEquals(4.0f, napeLoss(titan), 1e-4);
            stats(p).unlockSkill("steel_nape_1");
            assertEquals(3.0f, napeLoss(titan), 1e-4);
            stats(p).unlockSkill("steel_nape_2");
            assertEquals(2.4f, napeLoss(titan), 1e-4);
            titan.setShifterUUID(UUID.randomUUID());
            assertEquals(4.0f, napeLoss(titan), 1e-4);
        } finally {
            stats(p).getUnlockedSkills().remove("steel_nape_1");
            stats(p).getUnlockedSkills().remove("steel_nape_2");
        }
    }

    @Test
    void x4_bladeOnNapeFinishesIncapacitatedBerserk() {
        class_3222 p = p();
        AttackTitanEntity boss = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), 40, -40);
        boss.method_5780("berserk_boss");
        Game.run("tick 1");
        // The tick before this lets the boss take up its berserk state before it is incapacitated.
        boss.incapacitate();
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.setBladeState(blade, BladeItem.BladeState.FRESH);
        p.method_6122(MAIN, blade);
        try {
            assertTrue(boss.getNapeEntity().method_5643(dmg().method_48802(p), 1.0f));
            // A fresh blade on the nape kills the incapacitated boss outright in one hit.
            assertTrue(boss.method_29504(), "the berserk is killed outright");
        } finally {
            p.method_6122(MAIN, class_1799.field_8037);
        }
    }

    private static float napeLoss(AttackTitanEntity titan) {
        // The hurt cooldown is cleared so each call lands; the result is the health lost to one
        // 4.0 nape hit.
        titan.field_6008 = 0;
        float health = titan.method_6032();
        titan.hurtFromNape(dmg().method_48830(), 4.0f);
        return health - titan.method_6032();
    }

    // ---- X5 host-mod hooks

    @Test
    void x5_flareCallsScoutsAheadOfThePlayer() {
        class_3222 p = p();
        p.method_36456(90.0f); // facing -X
        FlareProjectileEntity flare = spawn(new FlareProjectileEntity(DannysAot.FLARE_PROJECTILE, world()), 0, 0);
        flare.method_7432(p);
        // Colour ordinal 2.
        flare.setFlareColorOrdinal(2);
        Game.run("tick 2"); // the flare calls in its second tick
        // Scouts are found by tag within 40 blocks of the player's box and recorded so cleanUp
        // removes them.
        List<class_1646> scouts = world().method_8390(class_1646.class, p.method_5829().method_1014(40), v -> v.method_5752().contains("scout_legion"));
        spawned.addAll(scouts);
        assertFalse(scouts.isEmpty());
        // Facing -X with yaw 90, every scout must end up more than 15 blocks toward -X.
        for (class_1646 scout : scouts) assertTrue(scout.method_23317() < p.method_23317() - 15, "the squad lands 20 blocks ahead");
        p.method_36456(0.0f);
    }

    @Test
    void x5_shifterRevertWaitsForTheNextTick() {
        class_3222 p = p();
        AttackTitanEntity titan = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), 0, 60);
        assertTrue(p.method_5873(titan, true));
        // startDismounting leaves the player mounted until the next tick; then the player is off
        // and the titan is removed.
        titan.startDismounting();
        assertSame(titan, p.method_5854(), "not in the middle of this tick");
        Game.run("tick 1");
        assertNull(p.method_5854());
        assertTrue(titan.method_31481());
    }

    @Test
    void x5_bloodlineChangeResetsPoints() {
        // Singleplayer: Fabric's game instance is the client, not the server.
        assertFalse(net.fabricmc.loader.api.FabricLoader.getInstance().getGameInstance() instanceof MinecraftServer);
        class_3222 p = p();
        Runnable restore = keepBloodline(p);
        BloodlineData data = BloodlineData.get(world());
        try {
            stats(p).setBloodlinePoints(6);
            data.setBloodline(p.method_5667(), BloodlineType.ACKERMAN);
            // Giving the player a bloodline resets their points from 6 to 0; giving another UUID a
            // bloodline leaves the player's 6 untouched.
            assertEquals(0, stats(p).getBloodlinePoints());
            assertEquals(BloodlineType.ACKERMAN, data.getBloodline(p.method_5667()));
            stats(p).setBloodlinePoints(6);
            data.setBloodline(UUID.randomUUID(), BloodlineType.ROYAL);
            assertEquals(6, stats(p).getBloodlinePoints());
        } finally {
            restore.run();
        }
    }

    @Test
    void x5_riddenCrawlerEatsOnFatalHit() {
        class_3222 p = p();
        CrawlerTitanEntity crawler = spawn(new CrawlerTitanEntity(DannysAot.CRAWLER_TITAN, world()), 4, 0);
        assertTrue(p.method_5873(crawler, true));
        class_1646 victim = villager(6, 0, "dannys-aot:armored_titan");
        victim.method_6033(5.0f);

        // The fatal 6-damage hit on a 5-health victim, dealt by the ridden crawler, reports false,
        // yet the victim dies and its titan tag passes to the rider as two tags.
        boolean hurt = victim.method_5643(dmg().method_48812(crawler), 6.0f);

        assertFalse(hurt);
        assertTrue(victim.method_29504());
        assertTrue(p.method_5752().contains("dannys-aot:armored_titan"));
        assertTrue(p.method_5752().contains("stored_armored"));
        // The two tags are removed by hand because cleanUp does not touch player tags.
        p.method_5738("dannys-aot:armored_titan");
        p.method_5738("stored_armored");
    }

    @Test
    void x5_ogreShifterThroughHostCommandsForEveryone() {
        class_3222 p = p();
        try {
            // Becoming the ogre shifter raises max health above 20, and the tag appears one tick
            // later; switching to attack removes the tag and sets max health back to 20.
            assertTrue(Game.run("/setshifter Player ogre_shifter").contains("Player is now the Ogre Shifter"));
            assertTrue(p.method_6063() > 20.0f);
            Game.run("tick 1");
            assertTrue(p.method_5752().contains("ogre_shifter"));
            Game.run("/setshifter Player attack");
            assertFalse(p.method_5752().contains("ogre_shifter"));
            assertEquals(20.0f, p.method_6063());
            assertTrue(Game.run("/setshifter Player titan_of_nothing").contains("Unknown titan type"));
        } finally {
            // Both powers are removed so the player leaves the test with no shifter power.
            Game.run("/removeshifter Player attack");
            Game.run("/removeshifter Player ogre_shifter");
            p.method_6033(p.method_6063());
        }
    }

    @Test
    void x5_staminaBonusAndRoyalRoarGate() {
        class_3222 p = p();
        float base = ModNetworking.getMaxStaminaForPlayer(p);
        stats(p).unlockSkill("titan_endurance");
        BloodlineData data = BloodlineData.get(world());
        Runnable restore = keepBloodline(p);
        try {
            // titan_endurance raises max stamina by a quarter, whether it is looked up by player
            // or by UUID; an unknown UUID gets the base value.
            assertEquals(base * 1.25f, ModNetworking.getMaxStaminaForPlayer(p), 1e-4);
            assertEquals(base * 1.25f, ModNetworking.getMaxStaminaForUUID(p.method_5667()), 1e-4);
            assertEquals(base, ModNetworking.getMaxStaminaForUUID(UUID.randomUUID()), 1e-4);

            data.setBloodline(p.method_5667(), BloodlineType.ROYAL);
            // This run clears the pending output, so the next "tick 0" shows only what the roar
            // produced.
            Game.run("tick 0");
            ModNetworking.handleTitanRoar(p);
            // With ROYAL but without bloodline_awakening the roar is refused with an action-bar
            // message; once the skill is unlocked that message is not sent.
            assertTrue(Game.run("tick 0").contains("[action bar] Your bloodline has not awakened yet."));
            stats(p).unlockSkill("bloodline_awakening");
            ModNetworking.handleTitanRoar(p);
            assertFalse(Game.run("tick 0").contains("not awakened"));
        } finally {
            stats(p).getUnlockedSkills().remove("titan_endurance");
            stats(p).getUnlockedSkills().remove("bloodline_awakening");
            restore.run();
        }
    }

    // ---- X6 villagers

    @Test
    void x6_weakenedVesselIsCarriedCuffedAndPutDown() {
        class_3222 p = p();
        class_1646 vessel = villager(3, 3, "weakened_shifter_vessel");
        class_1646 plain = villager(3, 5);
        p.method_6122(MAIN, class_1799.field_8037);
        // With an empty hand a plain villager is not picked up.
        p.method_7287(plain, MAIN);
        assertFalse(plain.method_5765());

        // The tagged vessel is carried and cuffed; a second interaction puts it down and removes
        // the cuffs.
        p.method_7287(vessel, MAIN);
        assertSame(p, vessel.method_5854());
        assertTrue(HandcuffsTracker.isCuffed(vessel));
        p.method_7287(vessel, MAIN);
        assertFalse(vessel.method_5765());
        assertFalse(HandcuffsTracker.isCuffed(vessel));
    }

    @Test
    void x6_powerTaggedVillagerTransformsIntoItsTitan() {
        class_3222 p = p();
        class_1646 vessel = villager(5, 0, "titan_power_armored");
        // The number of sounds played so far, so that only sounds from this test are checked.
        int soundsBefore = Game.client().method_1483().played().size();

        // Both hits are refused: the first starts the transformation and the second does not
        // interrupt it; 55 ticks later the vessel rides an ArmoredTitanEntity.
        assertFalse(vessel.method_5643(dmg().method_48802(p), 2.0f));
        assertTrue(vessel.method_5752().contains("is_transforming_shifter"));
        assertFalse(vessel.method_5643(dmg().method_48802(p), 2.0f));
        Game.run("tick 55");

        assertTrue(vessel.method_5854() instanceof ArmoredTitanEntity);
        class_1297 titan = vessel.method_5854();
        // The titan did not come from spawn(), so it is recorded here to be removed by cleanUp.
        spawned.add(titan);
        assertTrue(titan.method_5752().contains("berserk_boss"));
        assertTrue(vessel.method_5752().contains("shifter_boss_vessel"));
        // The client hears the armored roar (type 2).
        List<class_1113> heard = Game.client().method_1483().played();
        List<class_2960> ids = heard.subList(soundsBefore, heard.size()).stream().map(class_1113::method_4775).toList();
        assertTrue(ids.contains(ModSounds.ARMORED_TITAN_ROAR.method_14833()));
        assertFalse(ids.contains(ModSounds.ATTACK_TITAN_ROAR.method_14833()));
    }

    @Test
    void x6_smugglerFleesAwayFromHunter() {
        class_1646 smuggler = villager(10, 30, "smuggler");
        villager(16, 30, "police_hunter");
        Game.run("tick 4");
        // After four ticks the smuggler's navigation has a requested target.
        class_243 target = smuggler.method_5942().requestedTarget;
        assertNotNull(target);
        // The hunter is to the east: the flee target lies west of the smuggler.
        assertTrue(target.field_1352 < smuggler.method_23317(), "flee target " + target + " from " + smuggler.method_19538());
    }

    @Test
    void x6_villagersGetRolesAndEquipmentAtSpawn() {
        MaxonConfig config = MaxonConfig.get();
        double police = config.policeSpawnChance;
        // A 100 police chance makes every district villager that does not become a soldier a
        // police hunter; the old value is restored in finally.
        config.policeSpawnChance = 100.0;
        class_1928.class_4310 rule = world().method_8450().method_20746(MaxonConfig.DO_SOLDIER_SPAWN);
        rule.set(true, Game.server());
        try {
            assertTrue(DistrictHelper.isInAnyDistrict(p().method_23317(), p().method_23321()));
            List<class_1646> city = new ArrayList<>();
            // The loop needs both roles among 30 villagers at the player's district position.
            for (int i = 0; i < 30; i++) city.add(finalized(villager(i, -20)));
            List<class_1646> garrison = city.stream().filter(v -> v.method_5752().contains("garrison_soldier")).toList();
            assertFalse(garrison.isEmpty());
            for (class_1646 v : garrison) {
                assertFalse(v.method_6118(class_1304.field_6174).method_7960());
                assertFalse(v.method_6118(class_1304.field_6166).method_7960());
                class_1799 gear = v.method_6118(class_1304.field_6172);
                // ODM gear given at spawn carries 9999 gas.
                if (gear.method_7909() instanceof ODMGearItem) assertEquals(9999, ODMGearItem.getGas(gear));
                assertFalse(v.method_6118(class_1304.field_6173).method_7960());
                // The two hands hold separate stack objects.
                assertNotSame(v.method_6118(class_1304.field_6173), v.method_6118(class_1304.field_6171));
            }
            for (class_1646 v : city) {
                if (garrison.contains(v)) continue;
                assertTrue(v.method_5752().contains("police_hunter"));
                // Police have an empty main hand and a rifle loaded with 8 rounds in the other
                // hand.
                assertTrue(v.method_6118(class_1304.field_6173).method_7960());
                assertEquals(8, MarleyanRifleItem.getLoadedRounds(v.method_6118(class_1304.field_6171)));
            }

            class_1646 farmer = new class_1646(class_1299.field_6077, world());
            farmer.method_5814(3000, 80, 3000);
            world().method_8649(farmer);
            spawned.add(farmer);
            // Far from any district, up to 15 tries of spawn initialisation never make the
            // villager police; the loop stops early once it becomes a soldier.
            for (int i = 0; i < 15 && !farmer.method_5752().contains("garrison_soldier"); i++) {
                finalized(farmer);
                assertFalse(farmer.method_5752().contains("police_hunter"));
            }

            rule.set(false, Game.server());
            // With the soldier rule off, villagers get no tags at all.
            for (int i = 0; i < 10; i++) assertTrue(finalized(villager(i, -22)).method_5752().isEmpty());
        } finally {
            rule.set(true, Game.server());
            config.policeSpawnChance = police;
        }
    }

    private static class_1646 finalized(class_1646 v) {
        // Runs the villager's spawn initialisation as the world would, with the local difficulty
        // at its block, reason class_3730.field_16459 and no group data.
        v.method_5943(world(), world().method_8404(v.method_24515()), class_3730.field_16459, null);
        return v;
    }

    // ---- X7 berserk titan boss

    @Test
    void x7_berserkBossHealsVesselRalliesTitansAndDropsVesselOnDeath() {
        AttackTitanEntity boss = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), -40, 0);
        boss.method_5780("berserk_boss");
        class_1646 vessel = villager(-40, 0, "shifter_boss_vessel");
        assertTrue(vessel.method_5873(boss, true));
        TitanEntity pure = spawn(new TitanEntity(DannysAot.TITAN, world()), -50, 0);
        // The vessel is set to 3 health so the heal over the next 10 ticks is visible.
        vessel.method_6033(3.0f);

        // The hit on the vessel is refused and leaves it at 3; after 10 ticks it is back to full
        // health and the pure titan is targeting the boss.
        assertFalse(vessel.method_5643(dmg().method_48802(p()), 2.0f));
        assertEquals(3.0f, vessel.method_6032());
        Game.run("tick 10");
        assertEquals(vessel.method_6063(), vessel.method_6032());
        assertSame(boss, pure.method_5968());

        // Killing the boss weakens the vessel, swaps its tags and sets its transform timer to
        // 6000; 60 ticks later the vessel is off and the boss is removed.
        boss.method_5643(dmg().method_48830(), 100000.0f);
        assertTrue(vessel.method_5752().contains("weakened_shifter_vessel"));
        assertFalse(vessel.method_5752().contains("shifter_boss_vessel"));
        assertEquals(6000, ((VillagerSkinAccessor) vessel).maxon$getTransformTimer());
        Game.run("tick 60");
        assertFalse(vessel.method_5765());
        assertTrue(boss.method_31481());
    }

    @Test
    void x7_ownerIsRestoredWhenHisBerserkTitanDies() {
        class_3222 p = p();
        p.method_5738("has_shifted_before");
        AttackTitanEntity boss = spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, world()), -40, 20);
        boss.method_5780("berserk_boss");
        // The owner tag holds the player's UUID; killing the boss clears berserk_boss, gives the
        // player has_shifted_before back and sends an action-bar message.
        boss.method_5780("berserk_owner_" + p.method_5667());
        Game.run("tick 1");
        boss.method_5643(dmg().method_48830(), 100000.0f);
        assertFalse(boss.method_5752().contains("berserk_boss"));
        assertTrue(p.method_5752().contains("has_shifted_before"));
        assertTrue(Game.run("tick 1").contains("[action bar]"));
        p.method_5738("has_shifted_before");
    }

    // ---- X8 Paradis world

    @Test
    void x8_paradisSpawnRules() {
        class_3218 paradis = Game.server().method_3847(MinecraftServer.PARADIS);
        class_2338 field = new class_2338(3000, 80, 3000);
        // In Paradis, spawning with reason field_16459 in a field outside the city is refused, but
        // reason field_16462 is allowed there and the same spawn is allowed in the overworld.
        assertFalse(DistrictHelper.isInsideCityGeometry(3000, 3000));
        assertFalse(canSpawn(class_1299.field_6085, paradis, class_3730.field_16459, field));
        assertTrue(canSpawn(class_1299.field_6085, paradis, class_3730.field_16462, field));
        assertTrue(canSpawn(class_1299.field_6085, Game.server().method_30002(), class_3730.field_16459, field));
        // Once a stone block lies under the position, the field spawn is allowed.
        paradis.method_8501(field.method_10074(), class_2246.field_10340.method_9564());
        assertTrue(canSpawn(class_1299.field_6085, paradis, class_3730.field_16459, field));
        assertTrue(canSpawn(class_1299.field_6115, paradis, class_3730.field_16472, field));
        class_2338 town = p().method_24515().method_10069(0, 40, 0);
        assertTrue(DistrictHelper.isInsideCityGeometry(town.method_10263(), town.method_10260()));
        // Inside the city it is refused even on stone, and the block is cleared again afterwards.
        paradis.method_8501(town.method_10074(), class_2246.field_10340.method_9564());
        assertFalse(canSpawn(class_1299.field_6085, paradis, class_3730.field_16459, town), "no animals in the city");
        paradis.method_8501(town.method_10074(), class_2246.field_10124.method_9564());

        // class_1299.field_6070 cannot spawn in the field, nor in the water block placed at the
        // second position.
        assertFalse(canSpawn(class_1299.field_6070, paradis, class_3730.field_16459, field));
        class_2338 lake = new class_2338(3010, 80, 3000);
        paradis.method_8501(lake, class_2246.field_10382.method_9564());
        assertFalse(canSpawn(class_1299.field_6070, paradis, class_3730.field_16459, lake));
    }

    @Test
    void x8_paradisGroundGetsOreVeinsAndNoTreesInTheCity() {
        class_3218 paradis = Game.server().method_3847(MinecraftServer.PARADIS);
        // Walking into a field far from the walls and districts: its new chunk has the generator's tree and the mod's ores.
        assertTrue(blocks(paradis, 3000, 3000, s -> s.method_27852(class_2246.field_10418)) > 0, "coal veins in the stone");
        assertTrue(blocks(paradis, 3000, 3000, s -> s.method_26164(class_3481.field_15503)) > 0);
        assertTrue(DistrictHelper.isInsideCityGeometry(1295, 13));
        // The city chunk has no block in either tag, so generation left no tree there.
        assertEquals(0, blocks(paradis, 1295, 13, s -> s.method_26164(class_3481.field_15503) || s.method_26164(class_3481.field_15475)), "no tree in the city");
    }

    // How many blocks of the chunk at x, z pass the test.
    private static int blocks(class_3218 w, int x, int z, java.util.function.Predicate<class_2680> test) {
        int found = 0;
        for (int dx = 0; dx < 16; dx++)
            for (int dz = 0; dz < 16; dz++)
                for (int y = w.method_31607(); y < 128; y++) if (test.test(w.method_8320(new class_2338((x & ~15) + dx, y, (z & ~15) + dz)))) found++;
        return found;
    }

    private static boolean canSpawn(class_1299<?> type, class_3218 w, class_3730 reason, class_2338 pos) {
        // Uses the spawn restriction check with the world's own random source.
        return class_1317.method_20638(type, w, reason, pos, w.method_8409());
    }
}

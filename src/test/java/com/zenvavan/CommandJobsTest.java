/*
 * Tests the mod's chat commands end to end against one running game that is shared with the other
 * test classes. start() must run first: it puts back the local config, reloads it, allows injuries
 * and heals every trauma, and the trauma and reputation tests rely on that state. Operator
 * commands go through run(), which returns the command's output together with every entity that
 * appeared in the player's world during the call. Those entities are gathered in SPAWNED and
 * removed after each test. runAsNonOperator() sends the same text from a level-0 source and reads
 * the reply from the messages the player received.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvavan.client.gui.StatsScreen;
import com.zenvavan.entity.TitanBoulderEntity;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;
import daot.AttackTitanEntity;
import daot.ColossalTitanEntity;
import daot.DannysAotClient;
import daot.FlareProjectileEntity;
import daot.OgreTitanEntity;
import daot.TitanPowerData;
import daot.TitanPowerType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

class CommandJobsTest {
    /**
     * Static because run() is static and records into it; it holds every entity any run() saw
     * appear, so leftovers from one test cannot turn up in a later test's r.of(...) or entity
     * counts.
     */
    private static final List<class_1297> SPAWNED = new ArrayList<>();

    /**
     * out is the command's text output; added holds the entities that exist after the command but
     * not before it, in the world's iteration order.
     */
    private record Run(String out, List<class_1297> added) {
        <T> List<T> of(Class<T> type) {
            // Filters by isInstance, so subclasses match too; get(0) on the result throws
            // IndexOutOfBoundsException when the command added nothing of that type.
            return added.stream().filter(type::isInstance).map(type::cast).toList();
        }
    }

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("tick 0");
        // The game is shared with the other test classes: the file's config, injuries allowed, no traumas left.
        MaxonConfig.restoreLocal();
        MaxonConfig.load();
        // Injuries must be on here because c3_traumaRefusals shows that /trauma add is refused
        // while this rule is false.
        world().method_8450().method_20746(MaxonConfig.ALLOW_INJURES).set(true, Game.server());
        // heal accepts ALL even though add rejects it, so this one call clears every trauma type
        // that earlier classes may have left.
        Game.run("/trauma heal Player ALL");
    }

    @AfterEach
    void discardSpawned() {
        // Calls method_31472 on each entity recorded by run() during the test, then empties the
        // list so it does not keep growing across tests.
        SPAWNED.forEach(class_1297::method_31472);
        SPAWNED.clear();
    }

    private static IPlayerStats stats() {
        // The server-side player seen through the mod's stats interface; the cast throws
        // ClassCastException if the player object does not implement IPlayerStats.
        return (IPlayerStats) Game.player();
    }

    // The client's own player, as the client has it after the last typed line.
    private static IPlayerStats clientStats() {
        // field_1724 is read again on every call, so it reflects whatever the client has received
        // so far, not a copy taken earlier.
        return (IPlayerStats) Game.client().field_1724;
    }

    private static class_3218 world() {
        // run() and count() look for entities in this world, so they follow the player if the
        // player is moved to another dimension.
        return Game.player().method_51469();
    }

    // Runs a typed command as the operator and collects the entities it added to the player's world.
    private static Run run(String command) {
        Set<class_1297> before = new HashSet<>();
        // Snapshot taken before the command; entities the command removes are never reported, and
        // entities that already existed are ignored even if the command changed them.
        world().method_27909().forEach(before::add);
        String out = Game.run(command);
        List<class_1297> added = new ArrayList<>();
        for (class_1297 e : world().method_27909()) if (!before.contains(e)) added.add(e);
        // Recorded here so discardSpawned cleans them up even when an assertion fails halfway
        // through the test.
        SPAWNED.addAll(added);
        return new Run(out, added);
    }

    // Runs a command from the player at permission level 0 (not an operator) and returns what it was told.
    private static String runAsNonOperator(String command) {
        class_3222 player = Game.player();
        List<class_1657.SentMessage> sent = player.sentMessages;
        // Only messages appended after this index belong to this command; older ones stay in the
        // list and are skipped by the subList below.
        int from = sent.size();
        // Builds a command source with the player as entity, position and world, but at permission
        // level 0, and dispatches it through the server's command manager, so any error text comes
        // back as chat to the player.
        Game.server().method_3734().method_44252(new class_2168(player, player.method_19538(), player.method_51469(), 0, Game.server(), player), command);
        StringBuilder out = new StringBuilder();
        // Each received message becomes one line; an empty string means the player was told
        // nothing.
        for (class_1657.SentMessage m : sent.subList(from, sent.size())) out.append(m.text().getString()).append('\n');
        return out.toString();
    }

    private static Set<String> tags(class_1297 e) {
        return e.method_5752();
    }

    private static String itemId(class_1309 e, class_1304 slot) {
        // Registry id of the item in the given equipment slot, for example
        // "dannys-aot:royal_cloak" for the carriage driver's cloak.
        return class_7923.field_41178.method_10221(e.method_6118(slot).method_7909()).toString();
    }

    @Test
    void c1_reputationSetAddGet() {
        // Set to 40, then add -15 gives 40 - 15 = 25; the wall is accepted both as "maria" and as
        // "MARIA", and the target player is optional.
        String set = Game.run("/reputation set maria 40");
        assertEquals(40, stats().getReputation(Wall.MARIA));
        assertTrue(set.contains("set to 40"), set);
        Game.run("/reputation add maria -15 Player");
        assertEquals(25, stats().getReputation(Wall.MARIA));
        String get = Game.run("/reputation get MARIA");
        assertTrue(get.contains("25"), get);
    }

    @Test
    void c1_reputationBadInputIsRejectedWithoutChange() {
        Game.run("/reputation set rose 30");
        // An unknown wall is rejected with the list of valid walls in the message.
        String wall = Game.run("/reputation set wallx 10");
        assertTrue(wall.contains("maria, rose, sina"), wall);
        // 101 is refused by set and -101 by add; the final assertion shows that none of the four
        // bad commands moved rose away from 30.
        String tooHigh = Game.run("/reputation set rose 101");
        assertTrue(tooHigh.contains("101"), tooHigh);
        String tooLow = Game.run("/reputation add rose -101");
        assertTrue(tooLow.contains("-101"), tooLow);
        String noTarget = Game.run("/reputation set rose 10 Nobody");
        assertTrue(noTarget.contains("No player was found"), noTarget);
        assertEquals(30, stats().getReputation(Wall.ROSE));
    }

    @Test
    void c2_statisticsOpensScreenAndAddPoints() {
        // Baselines are read first because earlier tests may already have granted points, so only
        // the difference is checked.
        int titan = stats().getTitanPoints(), skill = stats().getSkillPoints(), blood = stats().getBloodlinePoints();
        Game.run("/statistics addpoints titan 3");
        // The SOLDIER point type feeds the skill points, as the skill + 2 assertion below shows.
        Game.run("/statistics addpoints SOLDIER 2 Player");
        Game.run("/statistics addpoints bloodline 1");
        assertEquals(titan + 3, stats().getTitanPoints());
        assertEquals(skill + 2, stats().getSkillPoints());
        assertEquals(blood + 1, stats().getBloodlinePoints());
        // Distinct values 17, 23 and 71 let the expected screen dump tie each wall to its own
        // number in the right order.
        stats().setReputation(Wall.MARIA, 17);
        stats().setReputation(Wall.ROSE, 23);
        stats().setReputation(Wall.SINA, 71);
        String out = Game.run("/statistics");
        assertInstanceOf(StatsScreen.class, Game.client().field_1755, out);
        assertTrue(out.contains("Maria\n  text: 17\n  text: Rose\n  text: 23\n  text: Sina\n  text: 71"), out);
        // Closes the screen again so later tests, including the one that expects /statistics to
        // open it, start without a screen.
        Game.client().method_1507(null);
    }

    @Test
    void c2_addPointsRejectsUnknownTypeAndZero() {
        int titan = stats().getTitanPoints(), skill = stats().getSkillPoints(), blood = stats().getBloodlinePoints();
        String unknown = Game.run("/statistics addpoints perk 5");
        assertTrue(unknown.contains("Unknown point type"), unknown);
        String zero = Game.run("/statistics addpoints titan 0");
        // Zero is stopped by the argument's lower bound of 1 before the command runs, so no point
        // total changes.
        assertTrue(zero.contains("Integer must not be less than 1"), zero);
        assertEquals(titan, stats().getTitanPoints());
        assertEquals(skill, stats().getSkillPoints());
        assertEquals(blood, stats().getBloodlinePoints());
    }

    @Test
    void c3_traumaAddAndHealSynced() {
        Game.run("/trauma add Player legs");
        assertTrue(stats().hasTrauma(TraumaType.LEGS));
        // Equal timers on server and client show that /trauma add is sent to the client at once.
        assertEquals(stats().getTraumaTimer(TraumaType.LEGS), clientStats().getTraumaTimer(TraumaType.LEGS));
        Game.run("/trauma add Player BODY");
        Game.run("/trauma heal Player ALL");
        for (TraumaType type : TraumaType.values()) {
            assertFalse(stats().hasTrauma(type), type.name());
            // After heal ALL the client's timer for every type must also read 0, not only the
            // server's.
            assertEquals(0, clientStats().getTraumaTimer(type), type.name());
        }
    }

    @Test
    void c3_traumaRefusals() {
        var rules = world().method_8450();
        // ALL is accepted only by heal; add refuses it with the unknown-type message, and so does
        // heal with a name that is not a TraumaType.
        String all = Game.run("/trauma add Player ALL");
        assertTrue(all.contains("Неизвестный тип травмы"), all);
        String bad = Game.run("/trauma heal Player NECK");
        assertTrue(bad.contains("Неизвестный тип травмы"), bad);
        // Switched off only inside try, and the finally block switches it back on, because start()
        // and the other tests assume injuries are allowed.
        rules.method_20746(MaxonConfig.ALLOW_INJURES).set(false, Game.server());
        try {
            String off = Game.run("/trauma add Player HEAD");
            assertTrue(off.contains("Травмы отключены"), off);
            assertFalse(stats().hasTrauma(TraumaType.HEAD));
        } finally {
            rules.method_20746(MaxonConfig.ALLOW_INJURES).set(true, Game.server());
        }
    }

    @Test
    void c4_resetPerksClearsUnlockedAndEquipped() {
        stats().unlockPerk("cyclops");
        stats().unlockPerk("traveler");
        stats().setEquippedPerk(0, "cyclops");
        stats().setEquippedPerk(2, "traveler");
        // The client's copy is filled separately so the loop below can show that /resetperks
        // clears the client's slots as well.
        clientStats().setEquippedPerk(0, "cyclops");
        Game.run("/resetperks Player");
        assertTrue(stats().getUnlockedPerks().isEmpty());
        for (String slot : stats().getEquippedPerks()) assertNull(slot);
        for (String slot : clientStats().getEquippedPerks()) assertNull(slot);
    }

    @Test
    void c5_spawnCarriageDriver() {
        Run r = run("/spawn_carriage");
        class_1646 driver = r.of(class_1646.class).get(0);
        assertTrue(tags(driver).contains("carriage_driver"));
        assertTrue(driver.method_5655());
        assertTrue(driver.method_5987());
        // field_6169 is the slot that holds the cloak.
        assertEquals("dannys-aot:royal_cloak", itemId(driver, class_1304.field_6169));
    }

    @Test
    void c6_spawnBossTagsAndHealth() {
        AttackTitanEntity attack = run("/spawnboss attack").of(AttackTitanEntity.class).get(0);
        assertTrue(tags(attack).containsAll(Set.of("berserk_boss", "boss_mode")));
        // Boss health comes from the loaded config's attackHealth, and the boss starts at full
        // health.
        assertEquals(MaxonConfig.get().attackHealth, attack.method_6063(), 1e-3);
        assertEquals(attack.method_6063(), attack.method_6032(), 1e-3);
        // The boss type is matched regardless of case; the rumbling boss is tagged only as
        // rumbling, with a fixed maximum of 5000.
        ColossalTitanEntity rumbling = run("/spawnboss Rumbling").of(ColossalTitanEntity.class).get(0);
        assertTrue(tags(rumbling).contains("rumbling_boss"));
        assertFalse(tags(rumbling).contains("berserk_boss"));
        assertEquals(5000.0, rumbling.method_6063(), 1e-3);
        OgreTitanEntity ogre = run("/spawnboss ogre").of(OgreTitanEntity.class).get(0);
        // The ogre is spawned without boss_mode, unlike the attack boss.
        assertFalse(tags(ogre).contains("boss_mode"));
    }

    @Test
    void c6_spawnBossUnknownTypeSpawnsNothing() {
        Run r = run("/spawnboss titanic");
        assertTrue(r.out().contains("Unknown boss type"), r.out());
        // No entity appeared, so the type is checked before anything is spawned.
        assertTrue(r.added().isEmpty(), r.added().toString());
    }

    @Test
    void c7_rumblingHalfCircle() {
        class_3222 player = Game.player();
        // Radius 20 and count 3; besides the 3 titans, one class_1538 entity is added per titan.
        Run r = run("/rumbling 20 3");
        List<ColossalTitanEntity> titans = r.of(ColossalTitanEntity.class);
        assertEquals(3, titans.size());
        assertEquals(3, r.of(class_1538.class).size());
        for (ColossalTitanEntity t : titans) {
            assertTrue(tags(t).containsAll(Set.of("rumbling_boss", "boss_mode")));
            assertEquals(5000.0, t.method_6032(), 1e-3);
            double dx = t.method_23317() - player.method_23317(), dz = t.method_23321() - player.method_23321();
            // Every titan stands exactly 20 blocks from the player horizontally; dz >= 0 puts them
            // all on the +Z half of the circle.
            assertEquals(20.0, Math.hypot(dx, dz), 1e-6);
            assertTrue(dz >= -1e-6, "titan behind the half circle: " + dz);
        }
        assertTrue(r.out().contains("3 Colossals spawned"), r.out());
    }

    @Test
    void c7_rumblingBoundsRejected() {
        Run near = run("/rumbling 9 3");
        Run many = run("/rumbling 20 51");
        // Radius below 10 and count above 50 are rejected by the argument bounds, and nothing is
        // spawned.
        assertTrue(near.out().contains("Integer must not be less than 10"), near.out());
        assertTrue(many.out().contains("Integer must not be more than 50"), many.out());
        assertTrue(near.added().isEmpty() && many.added().isEmpty());
    }

    @Test
    void c8_spawnShifterVillagerHoldsPowerAndSynced() {
        // "war" is the short name that selects WARHAMMER.
        class_1646 villager = run("/spawnshiftervillager war").of(class_1646.class).get(0);
        assertEquals(TitanPowerType.WARHAMMER, TitanPowerData.get(world()).getPower(villager.method_5667()));
        // The server stores the power against the entity's UUID, while the client's map is keyed
        // by the entity's numeric id and holds the power's ordinal.
        assertEquals(TitanPowerType.WARHAMMER.ordinal(), DannysAotClient.POWERED_VILLAGERS.get(villager.method_5628()));
        assertTrue(tags(villager).containsAll(Set.of("shifter_villager", "titan_power_war", "shifter_boss_vessel")));
        Run unknown = run("/spawnshiftervillager ymir");
        assertTrue(unknown.out().contains("Неизвестная сила титана"), unknown.out());
        assertTrue(unknown.added().isEmpty());
    }

    @Test
    void c9_spawnScoutsFlareAndSquad() {
        Run r = run("/spawnscouts");
        List<class_1646> scouts = r.of(class_1646.class);
        // The command adds exactly five scouts and a flare.
        assertEquals(5, scouts.size());
        for (class_1646 s : scouts) {
            assertTrue(tags(s).contains("scout_legion"));
            assertEquals("dannys-aot:green_scout_cloak", itemId(s, class_1304.field_6169));
        }
        // Compared by reference: the first two scouts must hold separate stack objects in that
        // slot, not one shared stack.
        assertTrue(scouts.get(0).method_6118(class_1304.field_6173) != scouts.get(1).method_6118(class_1304.field_6173));
        FlareProjectileEntity flare = r.of(FlareProjectileEntity.class).get(0);
        // The flare the command fires is red.
        assertEquals(daot.FlareCartridgeItem.FlareColor.RED.ordinal(), flare.getFlareColorOrdinal());
    }

    @Test
    void c10_spawnGarrisonSoldier() {
        class_1646 soldier = run("/spawngarrison").of(class_1646.class).get(0);
        assertTrue(tags(soldier).containsAll(Set.of("garrison_soldier", "brave_garrison")));
        // Garrison kit: uniform, gear and boots in the armour slots and a blade in each hand.
        assertEquals("dannys-aot:garrison_uniform", itemId(soldier, class_1304.field_6174));
        assertEquals("dannys-aot:odm_gear", itemId(soldier, class_1304.field_6172));
        assertEquals("dannys-aot:odm_boots", itemId(soldier, class_1304.field_6166));
        assertEquals("dannys-aot:blade", itemId(soldier, class_1304.field_6173));
        assertEquals("dannys-aot:blade", itemId(soldier, class_1304.field_6171));
    }

    @Test
    void c11_spawnPolice() {
        Run r = run("/spawnpolice");
        class_1646 officer = r.of(class_1646.class).get(0);
        assertTrue(tags(officer).contains("police_hunter"));
        class_1799 rifle = officer.method_6118(class_1304.field_6171);
        assertInstanceOf(MarleyanRifleItem.class, rifle.method_7909());
        // The police rifle is placed in slot field_6171 already loaded with 8 rounds.
        assertEquals(8, MarleyanRifleItem.getLoadedRounds(rifle));
        assertTrue(r.out().contains("Military police officer spawned"), r.out());
    }

    @Test
    void c12_spawnSmuggler() {
        Run r = run("/spawnsmuggler");
        assertTrue(tags(r.of(class_1646.class).get(0)).contains("smuggler"));
        assertTrue(r.out().contains("Smuggler spawned"), r.out());
    }

    @Test
    void c13_spawnBoulderAtPlayer() {
        TitanBoulderEntity boulder = run("/spawnboulder").of(TitanBoulderEntity.class).get(0);
        // The boulder is placed exactly at the player's position, not somewhere near it.
        assertEquals(Game.player().method_19538(), boulder.method_19538());
    }

    @Test
    void c14_spawnRedTitan() {
        class_1308 titan = run("/spawnredtitan").of(class_1308.class).get(0);
        assertEquals(class_2960.method_60655("dannys-aot", "titan_beard"), class_7923.field_41177.method_10221(titan.method_5864()));
        assertTrue(tags(titan).contains("RedEyedTitan"));
        // A freshly built titan of the same type gives the baseline attribute values for the
        // ratios below.
        class_1308 plain = (class_1308) titan.method_5864().method_5883(world());
        // A spawned titan may already roll red eyes itself (x2 damage and speed) before the command's own boost.
        long damage = Math.round(titan.method_45326(class_5134.field_23721) / plain.method_45326(class_5134.field_23721) * 1000);
        long speed = Math.round(titan.method_45326(class_5134.field_23719) / plain.method_45326(class_5134.field_23719) * 1000);
        assertTrue(damage == 2000 && speed == 3000 || damage == 4000 && speed == 6000, damage + " / " + speed);
    }

    @Test
    void c15_configShowAndReloadSyncsToRemoteClient() throws Exception {
        Path file = MaxonConfig.configPath();
        String original = Files.readString(file);
        // With this flag false the client behaves as connected to a remote server, which is the
        // case where the reloaded config is synced down.
        Game.client().integratedServerRunning = false;
        try {
            // Plain /maxonconfig prints the config file's path.
            assertTrue(Game.run("/maxonconfig").contains(file.toString()));
            JsonObject json = JsonParser.parseString(original).getAsJsonObject();
            // The file on disk is rewritten with reputation switched off, and then the reload is
            // triggered by the command.
            json.addProperty("reputationAllow", false);
            Files.writeString(file, json.toString());
            String out = Game.run("/maxonconfig reload");
            assertTrue(out.contains("Конфиг перечитан"), out);
            assertFalse(MaxonConfig.isReputationEnabled());
            // isFromServer shows that the client took its settings from the server's sync, not
            // from its own file.
            assertTrue(MaxonConfig.isFromServer(), "client did not apply the synced config");
        } finally {
            // Undone in reverse: first the local config and the integrated-server flag, then the
            // original file and a reload, so that reputation is enabled again afterwards.
            MaxonConfig.restoreLocal();
            Game.client().integratedServerRunning = true;
            Files.writeString(file, original);
            Game.run("/maxonconfig reload");
        }
        assertTrue(MaxonConfig.isReputationEnabled());
    }

    @Test
    void c15_switchesOffRefuseAndBadConfigKeepsSettings() throws Exception {
        Path file = MaxonConfig.configPath();
        String original = Files.readString(file);
        try {
            JsonObject json = JsonParser.parseString(original).getAsJsonObject();
            json.addProperty("reputationAllow", false);
            // attackHealth 0 makes the whole file refused: reputationAllow false, which is written
            // in the same file, is not applied either.
            json.addProperty("attackHealth", 0);
            Files.writeString(file, json.toString());
            String bad = Game.run("/maxonconfig reload");
            assertTrue(bad.contains("Конфиг не применён"), bad);
            assertTrue(MaxonConfig.isReputationEnabled());

            // A valid file that switches statistics off: /statistics becomes an unknown command,
            // and reputation changes are refused with the value left at 50.
            json.addProperty("attackHealth", 900);
            json.addProperty("statisticsSystemEnabled", false);
            Files.writeString(file, json.toString());
            Game.run("/maxonconfig reload");
            String hidden = Game.run("/statistics");
            assertTrue(hidden.contains("Unknown or incomplete command"), hidden);
            Game.run("/reputation set sina 50");
            String refused = Game.run("/reputation add sina 10");
            assertTrue(refused.contains("disabled"), refused);
            assertEquals(50, stats().getReputation(Wall.SINA));
            // Without the remote flag the config counts as local, not as received from a server.
            assertFalse(MaxonConfig.isFromServer());
        } finally {
            Files.writeString(file, original);
            Game.run("/maxonconfig reload");
        }
    }

    @Test
    void commandsNeedOperatorExceptStatistics() {
        // Known state first: no HEAD trauma and maria at 10, so the checks after the loop can
        // prove that nothing changed.
        Game.run("/trauma heal Player HEAD");
        Game.run("/reputation set maria 10");
        int titan = stats().getTitanPoints();
        for (String command : List.of("/reputation set maria 60", "/statistics addpoints titan 5", "/trauma add Player HEAD", "/resetperks",
                "/spawn_carriage", "/spawnboss attack", "/rumbling 20 1", "/spawnshiftervillager attack", "/spawnscouts", "/spawngarrison",
                "/spawnpolice", "/spawnsmuggler", "/spawnboulder", "/spawnredtitan", "/maxonconfig reload")) {
            int before = count();
            String out = runAsNonOperator(command);
            // A level-0 player cannot see these commands, so parsing fails and the reply carries
            // the "<--[HERE]" marker; the entity count shows nothing was spawned either.
            assertTrue(out.contains("<--[HERE]"), command + " -> " + out);
            assertEquals(before, count(), command);
        }
        assertEquals(10, stats().getReputation(Wall.MARIA));
        assertEquals(titan, stats().getTitanPoints());
        assertFalse(stats().hasTrauma(TraumaType.HEAD));
        // /statistics is the one command a non-operator may run, and it still opens the screen.
        runAsNonOperator("/statistics");
        assertInstanceOf(StatsScreen.class, Game.client().field_1755);
        Game.client().method_1507(null);
    }

    private static int count() {
        int n = 0;
        // Counts every entity the player's world iterates over, so any spawn anywhere in that
        // world changes the result.
        for (class_1297 ignored : world().method_27909()) n++;
        return n;
    }
}

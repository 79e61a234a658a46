/*
 * Drives the mod's carriage and quest features end to end through the Game harness. Each test
 * sends client payloads, simulated clicks or entity uses, runs server ticks, and reads the text
 * that reached the player from Game.run output. setUp and reset put the player on fixed ground in
 * Paradis with no quest, perks, trauma or items and reputation 50 on every wall, so each test's
 * reputation figures are offsets from 50. Entities a test adds are gathered through during or
 * spawn into a shared list that cleanUp removes after every test. Quest payload actions are used
 * as 0 accept, 1 abandon or decline, 2 turn in and 3 refresh.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.zenvavan.client.DeliveryLocatorClient;
import com.zenvavan.client.RescueLocatorClient;
import com.zenvavan.client.SurvivorLocatorClient;
import com.zenvavan.client.gui.*;
import com.zenvavan.event.CarriageSpawner;
import com.zenvavan.event.QuestCommanderSpawner;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.network.*;
import com.zenvavan.util.DistrictHelper;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaManager;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;
import daot.*;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

// Jobs S14-S20: carriages, quest commanders, and the test, delivery, rescue, survivor and outpost quests.
class QuestJobsTest {
    /**
     * Key of the mod's Paradis dimension, which the tests resolve on the running server through
     * paradis().
     */
    private static final class_5321<class_1937> PARADIS = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));
    private static final class_1792 EMERALD = class_1802.field_8687, WHEAT = class_1802.field_8861;
    /**
     * Entities added by the current test; cleanUp removes each of them and empties the list, so it
     * must not keep entries across tests.
     */
    private static final List<class_1297> spawned = new ArrayList<>();
    /**
     * Where the player stood before this class ran; restore teleports the player back here.
     */
    private static class_3218 startWorld;
    private static class_243 startPos;
    /**
     * One time of day per server world, in the order the server lists its worlds; restore walks
     * the worlds in that same order to match each value to its world.
     */
    private static final List<Long> startTimes = new ArrayList<>();

    @BeforeAll
    static void start() {
        // The server must be running before p() can return a player, so this comes first; the
        // single tick lets the player and worlds settle before their state is captured.
        Game.start();
        Game.run("tick 1");
        startWorld = p().method_51469();
        startPos = p().method_19538();
        // Stores one time per world, in iteration order, so that restore can pair them by index.
        Game.server().method_3738().forEach(w -> startTimes.add(w.method_8532()));
    }

    // The player goes back where the other test classes had it, at the same time of day, with no quest.
    @AfterAll
    static void restore() {
        // reset clears the quest state first, so the teleport and time changes below are not run
        // against an active quest.
        reset();
        p().method_14251(startWorld, startPos.field_1352, startPos.field_1351, startPos.field_1350, 0, 0);
        int i = 0;
        // The counter walks startTimes in the same world order used when they were stored.
        for (class_3218 w : Game.server().method_3738()) w.setTimeOfDay(startTimes.get(i++));
        // A zero tick flushes pending output, so no text from this class leaks into the next
        // reader.
        Game.run("tick 0");
    }

    @BeforeEach
    void setUp() {
        reset();
        // Every test starts from this fixed spot in Paradis; the moveX and outpost offsets below
        // are relative to it.
        p().method_14251(paradis(), 520.5, 65, 496.5, 0, 0); // on open ground, no tree within 20 blocks
        // Discards output produced by the reset and the teleport, so the first says() in a test
        // sees only that test's messages.
        out();
    }

    private static void reset() {
        // Clears the player's carried, worn and quest state, so that one test's leftovers cannot
        // satisfy another test's checks.
        p().method_5848();
        p().method_31548().method_5448();
        p().method_5660(false);
        p().method_6033(p().method_6063());
        for (TraumaType t : TraumaType.values()) TraumaManager.healTrauma(p(), t);
        // Turned back on here because s15 switches it off; without this, a failing s15 would leave
        // commanders unusable for every later test.
        MaxonConfig.get().reputationAllow = true;
        IPlayerStats s = st();
        s.setActiveQuest("", "");
        s.setQuestTitansKilled(0);
        s.setActiveQuestWall("");
        s.setTestQuestCompletions(0);
        s.setTestQuestCommanderMask(0);
        // Minus one marks no commander chosen for the test quest, distinct from commander index 0.
        s.setTestQuestCommanderIndex(-1);
        s.setRescueTitansRequired(0);
        s.setOutpostQuestReadyAt(0);
        s.getUnlockedPerks().clear();
        // Empties each of the five equipped perk slots.
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        // Reputation 50 is the baseline; for example the +8 from a completed quest shows up as 58
        // and an abandon's -3 as 47.
        for (Wall w : Wall.values()) s.setReputation(w, 50);
        // The client mirror of the quest state is reset too, because several tests assert on
        // ClientQuestManager fields directly.
        ClientQuestManager.currentQuestId = "";
        ClientQuestManager.testQuestCompletions = 0;
        ClientQuestManager.testQuestCommanderMask = 0;
        // Closes any screen left open, so assertInstanceOf and assertNull checks on the current
        // screen start clean.
        Game.client().method_1507(null);
    }

    @AfterEach
    void cleanUp() {
        // Removes every entity recorded by spawn or during, including titans, cadets and flares,
        // so counts and nearest-entity lookups in later tests are not disturbed.
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        Game.client().method_1507(null);
    }

    private static class_3222 p() { return Game.player(); }

    private static IPlayerStats st() { return (IPlayerStats) Game.player(); }

    private static class_3218 paradis() { return Game.server().method_3847(PARADIS); }

    /**
     * A zero-tick run returns the text queued for the player without advancing time; says() and
     * the setup code use it to read or drain messages.
     */
    private static String out() { return Game.run("tick 0"); }

    // Asserts that what reached the player since the last output holds every text.
    private static String says(String... texts) {
        String out = out();
        // The whole output is the failure message, so a failed check shows everything the player
        // was told.
        for (String t : texts) assertTrue(out.contains(t), out);
        return out;
    }

    private static void send(class_8710 payload) {
        // The payload goes out through the client networking API; the server handles it only when
        // runTasks runs, so every send finishes before the next assertion.
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    /**
     * Builds a quest action payload with an empty target string; a null commander is sent as
     * entity id -1, which the tests use for abandon and refresh when no commander is needed.
     */
    private static void quest(int action, String questId, class_1297 commander) {
        send(new QuestActionPayload(action, questId, "", commander == null ? -1 : commander.method_5628()));
    }

    private static String active() { return st().getActiveQuestId(); }

    private static int rep(Wall wall) { return st().getReputation(wall); }

    // The host's right click on an entity, on the server with the main hand.
    private static String use(class_1297 entity) {
        // The callback result is ignored here; callers read the messages that the interaction
        // produced.
        UseEntityCallback.EVENT.invoker().interact(p(), p().method_37908(), class_1268.field_5808, entity, null);
        return out();
    }

    // Runs the action and collects (for removal after the test) the entities it added to Paradis.
    private static List<class_1297> during(Runnable action) {
        // Snapshot of Paradis entities before the action; everything present afterwards but not in
        // this set counts as added.
        Set<class_1297> before = new HashSet<>(paradis().getEntities());
        action.run();
        List<class_1297> added = new ArrayList<>(paradis().getEntities());
        // Set difference by entity identity; an entity that the action removed is simply absent
        // and is not reported.
        added.removeAll(before);
        // Recorded for cleanUp, so callers may use during purely to collect and later discard
        // spawned entities.
        spawned.addAll(added);
        return added;
    }

    private static List<class_1646> tagged(String tag) {
        // Keeps only entities of type class_1646 that carry the given scoreboard tag, across the
        // whole Paradis entity list.
        return paradis().getEntities().stream().filter(e -> e instanceof class_1646 && e.method_5752().contains(tag)).map(e -> (class_1646) e).toList();
    }

    private static class_1646 driver(int district) {
        // A carriage driver carries both a district tag and the carriage_driver tag; orElseThrow
        // fails the test if that district has no driver.
        return tagged("daot_city:district_" + district).stream().filter(v -> v.method_5752().contains("carriage_driver")).findFirst().orElseThrow();
    }

    private static class_1646 commander(int pointIndex) {
        class_2338 at = QuestCommanderSpawner.ALL_POINTS[pointIndex];
        // Matches by horizontal distance only: the entity's own Y is passed, so squared distance
        // below 2 means within about 1.4 blocks in X and Z of the spawn point.
        return tagged("quest_commander").stream().filter(v -> v.method_5649(at.method_10263(), v.method_23318(), at.method_10260()) < 2).findFirst().orElseThrow();
    }

    /**
     * Death blamed on the player, which counts toward quest kill totals, unlike die below.
     */
    private static void kill(class_1309 victim) { kill(victim, p().method_48923().method_48802(p())); }

    // A death by no one (the titans' bite, a fall), so no player is blamed for it.
    private static void die(class_1309 victim) { kill(victim, p().method_48923().method_48830()); }

    private static void kill(class_1309 victim, class_1282 source) {
        // Health is set to zero before the death handler runs, so the victim is dead when its
        // death logic and the mod's listeners fire.
        victim.method_6033(0.0F);
        victim.method_6078(source);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dz) {
        // Created in the player's current world, not necessarily Paradis, and placed at the
        // player's height offset by dx and dz.
        T entity = type.method_5883(p().method_37908());
        entity.method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321() + dz);
        p().method_37908().method_8649(entity);
        // Added to the cleanup list directly, since it is not created inside during().
        spawned.add(entity);
        return entity;
    }

    /**
     * Total count of that item across the player's inventory.
     */
    private static int count(class_1792 item) { return p().method_31548().method_18861(item); }

    private static void give(class_1792 item, int n) { p().method_31548().method_7394(new class_1799(item, n)); }

    /**
     * Moves the player along X only; the survivor and outpost tests use 20 blocks to fall outside
     * the accept range and moving back to return.
     */
    private static void moveX(double dx) { p().method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321()); }

    // ---------------- S14 carriages ----------------

    @Test
    void s14_driversSpawnedPickerOpensTravelChargesAndTeleportsToDistrictAndForest() {
        // Driver i + 1 belongs to spawn point i, and the loop asserts it stands at the block
        // centre, 0.5 past the integer X and Z.
        for (int i = 0; i < CarriageSpawner.SPAWN_POINTS.length; i++) {
            class_1646 d = driver(i + 1);
            assertEquals(CarriageSpawner.SPAWN_POINTS[i].method_10263() + 0.5, d.method_23317());
            assertEquals(CarriageSpawner.SPAWN_POINTS[i].method_10260() + 0.5, d.method_23321());
            assertTrue(d.method_5655() && d.method_5987(), "invulnerable, no AI");
        }
        ICarriageData data = (ICarriageData) p();
        // The route and forest state lives on the player and is not cleared by reset, so it is
        // emptied here to make the unlock messages appear.
        data.maxon$getUnlockedCities().clear();
        data.maxon$setForestUnlocked(false);
        give(EMERALD, 5);
        class_2338 d1 = driver(1).method_24515(), d8 = driver(8).method_24515();
        // The host's giant forest biome one search step (320 blocks) from the far driver of district 8.
        class_2338 forest = d8.method_10069(-320, 0, -320);
        paradis().setBiome(forest.method_10263(), forest.method_10260(), new class_6880.class_6883<>(
                class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("dannys-aot", "giant_forest")), new class_1959()));

        // Using the first driver unlocks district 1 at that driver's block position and opens the
        // carriage picker.
        use(driver(1));
        assertEquals(d1, data.maxon$getUnlockedCities().get("district_1"));
        assertInstanceOf(CarriageScreen.class, Game.client().field_1755);
        // At district 8 the picker lists district 1 at price 1 and the forest at 4; district 8 is
        // inactive as the current stop and district 2 because it was never visited.
        String far = use(driver(8));
        for (String t : List.of("New carriage route unlocked!", "You found the Giant Forest!", "[button] District 1 (1)",
                "[button] Giant Forest (4)", "[button, inactive] District 8", "[button, inactive] District 2")) assertTrue(far.contains(t), far);
        assertTrue(data.maxon$isForestUnlocked());

        // Clicking the destination asks for confirmation; the Yes click performs the trip and
        // charges 1 emerald, taking 5 to 4.
        Game.run("click District 1 (1)");
        assertTrue(Game.run("click Yes").contains("You have arrived."));
        assertEquals(4, count(EMERALD));
        // The player lands one block above the driver's block, at its X and Z centre.
        assertEquals(new class_243(d1.method_10263() + 0.5, d1.method_10264() + 1, d1.method_10260() + 0.5), p().method_19538());
        // The price is from the last driver used (district 8, tier 1): 3 + 1.
        send(new CarriageTeleportPayload("giant_forest"));
        assertEquals(0, count(EMERALD));
        // The spot lies on the Rose wall (ground at 64, 50 blocks of wall); the mod sets the player one above the surface height.
        assertEquals(new class_243(forest.method_10263() + 0.5, 115, forest.method_10260() + 0.5), p().method_19538(), "on the forest's ground");
        // The forest route stays in Paradis; only the position changes.
        assertSame(paradis(), p().method_37908());
    }

    @Test
    void s14_carriageRefusesWithoutEmeraldsOnLockedRoutesAndDuringDelivery() {
        // Visiting drivers 1 and 2 unlocks both routes; the player ends at driver 2, whose
        // position is recorded for the checks below.
        use(driver(1));
        use(driver(2));
        class_243 at = p().method_19538();
        give(EMERALD, 2);
        // Two emeralds are below the price of 3, so the trip is refused and neither the position
        // nor the emerald count changes.
        send(new CarriageTeleportPayload("district_1"));
        says("Not enough emeralds. You need 3.");
        assertEquals(at, p().method_19538());
        assertEquals(2, count(EMERALD));

        ((ICarriageData) p()).maxon$getUnlockedCities().remove("district_5");
        give(EMERALD, 3);
        // The locked route refuses before any charge, so all 5 emeralds remain.
        send(new CarriageTeleportPayload("district_5"));
        says("You have not found this route yet.");
        assertEquals(5, count(EMERALD));

        // Setting the delivery quest directly, without a crate, is enough for the carriage to
        // refuse.
        st().setActiveQuest("delivery_quest", "ROSE");
        send(new CarriageTeleportPayload("district_1"));
        says("You cannot take a carriage during a delivery.");
        assertEquals(at, p().method_19538());

        st().setActiveQuest("", "");
        // With the traveler perk the trip is free, so the count stays at 5 while the trip still
        // happens.
        st().unlockPerk("traveler");
        send(new CarriageTeleportPayload("district_1"));
        says("Travelers ride for free!", "You have arrived.");
        assertEquals(5, count(EMERALD));
    }

    // ---------------- S15 quest commanders ----------------

    @Test
    void s15_commandersSpawnedWithWallTagsAndUsingOneOpensQuestScreen() {
        // Points are grouped four per wall: indices 0 to 3 Sina, 4 to 7 Rose, 8 to 11 Maria;
        // walls[i / 4] picks the expected tag.
        Wall[] walls = {Wall.SINA, Wall.ROSE, Wall.MARIA};
        for (int i = 0; i < QuestCommanderSpawner.ALL_POINTS.length; i++) assertTrue(commander(i).method_5752().contains(walls[i / 4].tag));
        String screen = use(commander(4));
        assertInstanceOf(QuestScreen.class, Game.client().field_1755);
        // With no completed cadet test only the test quest is offered; delivery and rescue show as
        // inactive buttons.
        for (String t : List.of("[button] Cadet Test", "[button, inactive] Delivery", "[button, inactive] Rescue")) assertTrue(screen.contains(t), screen);

        Game.client().method_1507(null);
        // With reputation disabled in the config the commander ignores the click: the callback
        // returns field_5811 and opens no screen.
        MaxonConfig.get().reputationAllow = false;
        try {
            assertEquals(class_1269.field_5811, UseEntityCallback.EVENT.invoker().interact(p(), p().method_37908(), class_1268.field_5808, commander(4), null));
            assertNull(Game.client().field_1755);
        } finally {
            // Restored in finally, so a failed assertion does not leave commanders disabled for
            // the tests that follow.
            MaxonConfig.get().reputationAllow = true;
        }
    }

    // ---------------- S16 test quest ----------------

    private static void acceptTest(class_1646 commander) {
        // Accepts the test quest with the target string garrison|district_5 at the given
        // commander.
        send(new QuestActionPayload(0, "test_quest", "garrison|district_5", commander.method_5628()));
    }

    @Test
    void s16_testQuestAcceptKillHarvestAndTurnIn() {
        // Commander 5 is a Rose point, so the quest is tied to the ROSE wall.
        class_1646 c = commander(5);
        acceptTest(c);
        // Server quest id, server wall and client mirror are checked together, since the client
        // copy is updated by the accept.
        assertEquals(List.of("test_quest", "ROSE", "test_quest"), List.of(active(), st().getActiveQuestWall(), ClientQuestManager.currentQuestId));
        // Three titans 8 blocks away, each killed by the player, raise the kill count to 3.
        for (int i = 0; i < 3; i++) kill(spawn(DannysAot.TITAN, 0, 8));
        assertEquals(3, st().getQuestTitansKilled());
        give(WHEAT, 3);
        int skill = st().getSkillPoints(), done = st().getQuestsCompleted();

        // Turn in at the same commander that gave the quest.
        quest(2, "", c);
        says("Cadet test passed!", "Next time: kill 5 titans and bring 4 wheat.");
        assertEquals("", active());
        assertEquals(1, st().getTestQuestCompletions());
        assertTrue(st().hasCompletedTestQuestAt(5));
        // Rose goes from 50 to 58 on passing the test.
        assertEquals(58, rep(Wall.ROSE));
        // Skill points and quests completed each rise by one; wheat ends at 1 of the 3 given and
        // emeralds at 3.
        assertEquals(List.of(skill + 1, done + 1, 1, 3), List.of(st().getSkillPoints(), st().getQuestsCompleted(), count(WHEAT), count(EMERALD)));
        assertTrue(st().hasUnlockedPerk("humanity_fighter"));
        // One bit per commander index; passing at index 5 sets bit 5, value 32, in the client
        // mask.
        assertEquals(1 << 5, ClientQuestManager.testQuestCommanderMask);
    }

    @Test
    void s16_testQuestRefusesShortTurnInRepeatAtSameCommanderGatedQuestsAndAbandonCostsReputation() {
        class_1646 c = commander(0);
        acceptTest(c);
        // Only one titan is killed, so the kill requirement is unmet even with 5 wheat.
        kill(spawn(DannysAot.TITAN, 0, 8));
        give(WHEAT, 5);
        quest(2, "", c);
        says("The test conditions are not met yet.");
        assertEquals("test_quest", active());
        // A refused turn-in takes no wheat.
        assertEquals(5, count(WHEAT));

        // Accepting delivery needs a completed cadet test, and the test quest stays active after
        // the refusal.
        quest(0, "delivery_quest", c);
        says("Pass the cadet test first.");
        assertEquals("test_quest", active());

        // An abandon naming a different quest id leaves the active quest untouched; the empty id
        // that follows abandons it.
        quest(1, "rescue_quest", c);
        assertEquals("test_quest", active(), "abandoning another quest id does nothing");
        quest(1, "", c);
        says("Quest abandoned. Reputation -3.");
        assertEquals("", active());
        // Commander 0 is a Sina point, so the abandon's -3 takes Sina from 50 to 47.
        assertEquals(47, rep(Wall.SINA));

        // Marks the test as passed at commander 0, so a new accept there is refused and no quest
        // starts.
        st().markTestQuestCompletedAt(0);
        acceptTest(c);
        says("You already passed the test with this captain.");
        assertEquals("", active());
    }

    // ---------------- S17 delivery quest ----------------

    private static class_1799 crate() {
        // Returns the first main inventory stack holding the delivery crate item, or null when
        // there is none.
        for (class_1799 s : p().method_31548().field_7547) if (s.method_31574(MaxonDaotAddon.ITEM_BOX_ITEM)) return s;
        return null;
    }

    private static class_1646 acceptDelivery(int originIndex) {
        // One completion unlocks delivery; the origin commander's index fixes the origin wall.
        st().setTestQuestCompletions(1);
        class_1646 origin = commander(originIndex);
        quest(0, "delivery_quest", origin);
        return origin;
    }

    @Test
    void s17_deliveryGivesSealedCrateAndTurnInAtTargetCommanderPays() {
        long now = paradis().method_8510();
        class_1646 origin = acceptDelivery(0);
        says("Deliver the crate to");
        // The delivery target is stored as coordinates; the nearest commander point recovers its
        // index and wall.
        int target = QuestCommanderSpawner.nearestPointIndex(st().getDeliveryTargetX(), st().getDeliveryTargetZ());
        Wall targetWall = QuestCommanderSpawner.wallForPointIndex(target);
        assertEquals(List.of("delivery_quest", "SINA", targetWall.name()), List.of(active(), st().getActiveQuestWall(), st().getDeliveryTargetWall()));
        // The target must differ from the origin point 0.
        assertNotEquals(0, target);
        assertEquals(QuestCommanderSpawner.ALL_POINTS[target], new class_2338(st().getDeliveryTargetX(), st().getDeliveryTargetY(), st().getDeliveryTargetZ()));
        // The deadline is 12000 ticks after acceptance.
        assertEquals(now + 12000, st().getDeliveryDeadlineTick());
        class_2487 seal = crate().method_57824(class_9334.field_49611).method_57461();
        // The crate carries custom NBT marking it a delivery box, unsealed, and owned by this
        // player's UUID string.
        assertTrue(seal.method_10577("MaxonDeliveryBox") && !seal.method_10577("MaxonSealBroken"));
        assertEquals(p().method_5667().toString(), seal.method_10558("MaxonDeliveryOwnerUuid"));
        assertTrue(DeliveryLocatorClient.active);
        // The client locator points at the target block's X centre, 0.5 past the integer X.
        assertEquals(st().getDeliveryTargetX() + 0.5, DeliveryLocatorClient.x);

        // Turning in at the origin is refused because only the target commander accepts the crate.
        quest(2, "", origin);
        says("This is not the recipient.");
        // A copy is kept before the held stack is emptied, so the crate can be returned after
        // testing the missing-crate refusal.
        class_1799 box = crate().method_7972();
        crate().method_7939(0);
        quest(2, "", commander(target));
        says("You do not have the crate.");
        assertEquals("delivery_quest", active());

        p().method_31548().method_7394(box);
        quest(2, "", commander(target));
        says("Delivery complete!");
        assertEquals("", active());
        assertNull(crate());
        // Only the target wall gains, 50 to 58; rewards are 5 emeralds, 32 ice burst clusters and
        // 4 blades.
        assertEquals(58, rep(targetWall));
        assertEquals(List.of(5, 32, 4), List.of(count(EMERALD), count(DannysAot.ICE_BURST_CLUSTER), count(DannysAot.BLADE)));
        assertFalse(DeliveryLocatorClient.active);
    }

    @Test
    void s17_openingTheCrateOrMissingTheDeadlineFailsAndAbandonRemovesTheCrate() {
        // Origin commander 4 is a Rose point, which is why Rose loses reputation below.
        acceptDelivery(4);
        Wall targetWall = Wall.valueOf(st().getDeliveryTargetWall());
        // The crate is moved into the main hand and the inventory copy emptied, so the only crate
        // is the one about to be placed.
        p().method_6122(class_1268.field_5808, crate().method_7972());
        crate().method_7939(0);
        class_2338 pos = p().method_24515().method_10069(2, 0, 0);
        // A solid block under the placement spot gives the crate something to rest on.
        paradis().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        try {
            // The player places the crate and opens it.
            ((class_1747) MaxonDaotAddon.ITEM_BOX_ITEM).method_7884(new class_1838(p(), class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos.method_10074(), false)));
            // Using the placed crate opens it, which breaks the seal and fails the delivery.
            UseBlockCallback.EVENT.invoker().interact(p(), paradis(), class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
            says("Delivery failed: the crate was opened.");
            assertTrue(((SwordBoxBlockEntity) paradis().method_8321(pos)).isMaxonSealBroken());
            assertEquals("", active());
            assertEquals(40, rep(Wall.ROSE));
            // Opening the crate costs both the origin and the target wall 10, 50 to 40.
            assertEquals(40, rep(targetWall));
        } finally {
            // Closes the crate's screen, then clears both blocks so the ground is unchanged for
            // later steps and tests.
            p().method_7346();
            paradis().method_8501(pos, class_2246.field_10124.method_9564());
            paradis().method_8501(pos.method_10074(), class_2246.field_10124.method_9564());
        }

        // Reputation is reset by hand because the same test continues with fresh quests.
        for (Wall w : Wall.values()) st().setReputation(w, 50);
        acceptDelivery(8);
        // An abandon with no commander still works and takes the crate away; only the origin wall,
        // Maria for point 8, loses 3.
        quest(1, "", null);
        says("Quest abandoned. Reputation -3.");
        assertNull(crate());
        assertEquals(List.of(47, 50, 50), List.of(rep(Wall.MARIA), rep(Wall.ROSE), rep(Wall.SINA)));

        acceptDelivery(8);
        targetWall = Wall.valueOf(st().getDeliveryTargetWall());
        // 11890 ticks stays under the 12000-tick deadline, so the quest is still active.
        Game.run("tick 11890");
        assertEquals("delivery_quest", active());
        // The next 300 ticks pass the deadline, and the failure message appears in this run's
        // output.
        String late = Game.run("tick 300");
        assertTrue(late.contains("Delivery failed: time ran out."), late);
        assertEquals("", active());
        // Maria had 47 after the earlier abandon; the timeout's -10 brings it to 37.
        assertEquals(37, rep(Wall.MARIA));
        // The target is checked only when it is not Maria, since otherwise both penalties would
        // land on the same wall.
        if (targetWall != Wall.MARIA) assertEquals(40, rep(targetWall));
    }

    // ---------------- S18 rescue quest ----------------

    // The test seeds Paradis' random and returns the surface of the first column outside the districts that the site
    // roll will try.
    private static class_2338 groundForRescueSite() throws ReflectiveOperationException {
        // Derived from the current game time, and set on the world's random, so the mod's site
        // roll can be predicted here.
        long seed = paradis().method_8510() * 31 + 7;
        // Reaches the java.util.Random held inside the world's random object by reflection.
        java.lang.reflect.Field random = paradis().method_8409().getClass().getDeclaredField("random");
        random.setAccessible(true);
        ((Random) random.get(paradis().method_8409())).setSeed(seed);
        // A second Random with the same seed replays the same sequence of numbers as the world's
        // random.
        Random roll = new Random(seed);
        while (true) {
            // Angle over a full turn and distance from 500 to under 3000 blocks.
            double angle = roll.nextDouble() * Math.PI * 2.0, dist = 500 + roll.nextDouble() * 2500;
            int x = (int) Math.round(p().method_23317() + Math.cos(angle) * dist), z = (int) Math.round(p().method_23321() + Math.sin(angle) * dist);
            // Columns inside any district are skipped and the roll continues with the next
            // numbers.
            if (DistrictHelper.isInAnyDistrict(x, z)) continue;
            // The chunk is loaded to full status so the heightmap query below sees real terrain.
            paradis().method_8402(x >> 4, z >> 4, class_2806.field_12803, true);
            return paradis().method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
        }
    }

    private static class_2338 startRescue(class_1646 commander) throws ReflectiveOperationException {
        st().setTestQuestCompletions(1);
        // The site is predicted before the accept, because the accept consumes the seeded random
        // numbers.
        class_2338 site = groundForRescueSite();
        // Cadets and the rescue house spawned by the accept are recorded for cleanup.
        during(() -> quest(0, "rescue_quest", commander));
        return site;
    }

    private static List<class_1309> arriveAndMeetTitans(class_2338 site) {
        // Teleports to one block above the site's surface, at its X and Z centre.
        p().method_14251(paradis(), site.method_10263() + 0.5, site.method_10264() + 1, site.method_10260() + 0.5, 0, 0);
        String[] arrived = new String[1];
        List<class_1309> titans = new ArrayList<>();
        // Only titans within 40 blocks horizontally of the site count, squared distance 1600, so
        // unrelated spawns are excluded.
        for (class_1297 e : during(() -> arrived[0] = Game.run("tick 100"))) if (e instanceof TitanBase t && t.method_5649(site.method_10263(), t.method_23318(), site.method_10260()) <= 40 * 40) titans.add(t);
        assertTrue(arrived[0].contains("You have reached the cadets. Kill the titans!"), arrived[0]);
        return titans;
    }

    private static List<class_1646> cadets(class_2338 site) {
        // Cadets by tag within 40 blocks of the site, using block positions and full 3D squared
        // distance.
        return tagged("rescue_cadet").stream().filter(c -> c.method_24515().method_10262(site) < 40 * 40).toList();
    }

    private static boolean flare(List<class_1297> added, FlareCartridgeItem.FlareColor color) {
        // True when any of the entities is a flare whose stored colour ordinal matches the given
        // colour.
        return added.stream().anyMatch(e -> e instanceof FlareProjectileEntity f && f.getFlareColorOrdinal() == color.ordinal());
    }

    @Test
    void s18_rescueSiteCadetsArrivalTitansGlowClearAndTurnIn() throws ReflectiveOperationException {
        // Commander 8 is a Maria point, so Maria is the quest's wall and gains on success.
        class_2338 site = startRescue(commander(8));
        says("Rescue started. Hurry to the cadets!");
        assertEquals("rescue_quest", active());
        assertEquals(site, new class_2338(st().getRescueTargetX(), st().getRescueTargetY(), st().getRescueTargetZ()));
        assertTrue(paradis().method_8320(site).method_27852(class_2246.field_10340), "the house stands on the site");
        int total = st().getRescueCadetsTotal(), required = st().getRescueTitansRequired();
        // Between 3 and 5 cadets and between 5 and 10 titans required.
        assertTrue(total >= 3 && total <= 5 && required >= 5 && required <= 10, total + " " + required);
        List<class_1646> cadets = cadets(site);
        assertEquals(total, cadets.size());
        for (class_1646 c : cadets) {
            // Each cadet stands above the site's surface on a non-air block.
            assertTrue(c.method_23318() > site.method_10264() && !paradis().method_8320(c.method_24515().method_10074()).method_26215(), "cadets stand on the roof");
        }
        // Before arrival the locator points at the site, not at titans.
        assertTrue(RescueLocatorClient.active && !RescueLocatorClient.titanMode);
        assertEquals(site.method_10263() + 0.5, RescueLocatorClient.x);

        List<class_1309> titans = arriveAndMeetTitans(site);
        // Exactly the required number of titans appear on arrival.
        assertEquals(required, titans.size());
        assertTrue(st().isRescueArrived());
        // A further 20 ticks let the locator switch to titan mode.
        Game.run("tick 20");
        assertTrue(RescueLocatorClient.titanMode, "the locator points at the nearest titan");

        // A death with no killer still lowers the alive count, and the client mirror follows it.
        die(cadets.get(0));
        assertEquals(total - 1, st().getRescueCadetsAlive());
        assertEquals(total - 1, RescueLocatorClient.cadetsAlive);
        // After all but two titans are killed, the remaining ones get the glowing effect.
        for (int i = 0; i < required - 2; i++) kill(titans.get(i));
        says("The remaining titans are now glowing.");
        assertTrue(titans.get(required - 1).method_6059(class_1294.field_5912));
        // Killing the last two fires a green flare.
        assertTrue(flare(during(() -> titans.subList(required - 2, required).forEach(QuestJobsTest::kill)), FlareCartridgeItem.FlareColor.GREEN));
        says("All titans cleared! Report to the captain.");
        assertTrue(cadets(site).isEmpty(), "the saved cadets leave");

        // Turn-in works at Sina's commander 0, while the reward goes to the quest's wall, Maria,
        // 50 to 58.
        quest(2, "", commander(0));
        says("Most cadets were saved.");
        assertEquals("", active());
        assertEquals(58, rep(Wall.MARIA));
        // Rewards are 10 ice burst clusters, 4 emeralds and 3 blade components.
        assertEquals(List.of(10, 4, 3), List.of(count(DannysAot.ICE_BURST_CLUSTER), count(EMERALD), count(DannysAot.BLADE_COMPONENT)));
    }

    @Test
    void s18_rescueRefusalsLateFailureAndAllCadetsDead() throws ReflectiveOperationException {
        class_2338 site = startRescue(commander(0));
        // Drains the start messages so only the refusals below are checked.
        out();
        // A refresh then a turn-in before arrival reports both missing conditions.
        quest(3, "", null);
        quest(2, "", commander(0));
        says("Reach the cadets first.", "Kill all the titans first.");
        // A second accept is refused and the site is unchanged.
        quest(0, "rescue_quest", commander(1));
        says("You already have an active quest.");
        assertEquals(site, new class_2338(st().getRescueTargetX(), st().getRescueTargetY(), st().getRescueTargetZ()));

        // Without arriving, 6200 ticks exceed the rescue time limit, so the quest fails.
        String late = Game.run("tick 6200");
        assertTrue(late.contains("You arrived too late. Quest failed."), late);
        // Late failure costs Sina 10, 50 to 40, and sends the cadets away.
        assertEquals(40, rep(Wall.SINA));
        assertEquals("", active());
        assertTrue(cadets(site).isEmpty());

        st().setReputation(Wall.SINA, 50);
        site = startRescue(commander(0));
        List<class_1309> titans = arriveAndMeetTitans(site);
        // All cadets die before the titans, so the turn-in fails even with every titan dead.
        cadets(site).forEach(QuestJobsTest::die);
        assertEquals(0, st().getRescueCadetsAlive());
        titans.forEach(QuestJobsTest::kill);
        out();
        quest(2, "", commander(0));
        says("All cadets died. Quest failed.");
        // All cadets dead costs 7, 50 to 43, and pays no emeralds.
        assertEquals(43, rep(Wall.SINA));
        assertEquals(0, count(EMERALD));

        // After a restart no titans are tracked: a refresh leaves the kills as they are, and an abandon from the
        // overworld still sends the cadets home.
        st().setReputation(Wall.SINA, 50);
        site = startRescue(commander(0));
        arriveAndMeetTitans(site);
        java.lang.reflect.Field tracked = RescueQuestHandler.class.getDeclaredField("ownerTitans");
        tracked.setAccessible(true);
        ((java.util.Map<?, ?>) tracked.get(null)).clear();
        quest(3, "", null);
        // Refresh with no tracked titans leaves the kill count at 0.
        assertEquals(0, st().getQuestTitansKilled());
        // Moves to the overworld spawn so the abandon is issued from a different world.
        p().method_14251(Game.server().method_30002(), 0.5, 65, 0.5, 0, 0);
        quest(1, "", null);
        assertEquals("", active());
        assertTrue(cadets(site).isEmpty(), "the cadets leave");
    }

    // ---------------- S19 survivor quest ----------------

    private static class_1646 spawnSurvivor(List<class_1297> added) {
        class_2338 at = p().method_24515().method_10069(3, 0, 0);
        // The spawned survivor, its seat and any arrival flare are gathered into the caller's
        // list.
        added.addAll(during(() -> SurvivorQuestHandler.spawnWoundedSurvivor(paradis(), at)));
        // Fails the test if no entity carries the wounded_survivor tag.
        return (class_1646) added.stream().filter(e -> e.method_5752().contains("wounded_survivor")).findFirst().orElseThrow();
    }

    @Test
    void s19_survivorDialogAcceptCarryTurnInAndFlares() {
        List<class_1297> added = new ArrayList<>();
        class_1646 survivor = spawnSurvivor(added);
        FlareCartridgeItem.FlareColor purple = FlareCartridgeItem.FlareColor.PURPLE;
        // A survivor spawns with 6 health, seated on a tagged entity.
        assertEquals(6.0F, survivor.method_6032());
        class_1297 seat = survivor.method_5854();
        assertTrue(seat instanceof class_1531 && seat.method_5752().contains("survivor_seat"));
        assertTrue(flare(added, purple), "a distress flare on arrival");
        // 600 ticks, 30 seconds, produce another purple flare while a player is nearby.
        assertTrue(flare(during(() -> Game.run("tick 600")), purple), "and every 30 seconds near a player");

        use(survivor);
        assertInstanceOf(SurvivorQuestScreen.class, Game.client().field_1755);
        // Accepting takes the survivor off its seat, cuffs it and tags it busy.
        send(new SurvivorActionPayload(0, survivor.method_5628()));
        says("Pick up the survivor and bring them to a captain.");
        assertEquals("survivor_quest", active());
        assertEquals(survivor.method_5667().toString(), st().getSurvivorUuid());
        assertTrue(survivor.method_5752().contains("survivor_busy") && HandcuffsTracker.isCuffed(survivor));
        assertTrue(seat.method_31481() && survivor.method_5854() == null, "taken off its seat");
        assertTrue(SurvivorLocatorClient.active);

        // A second use picks the survivor up, making the player its vehicle.
        assertTrue(use(survivor).contains("You picked up the survivor."));
        assertSame(p(), survivor.method_5854());
        Game.run("tick 20");
        assertTrue(SurvivorLocatorClient.carried);
        // A survivor being helped fires no flares over the same 600 ticks.
        assertFalse(flare(during(() -> Game.run("tick 600")), purple), "no flares from a survivor being helped");

        quest(2, "", commander(4));
        says("The survivor is safe. Thank you!");
        assertEquals("", active());
        // Turning in at Rose's commander 4 gives Rose +8 and 2 emeralds, and removes the uncuffed
        // survivor.
        assertEquals(58, rep(Wall.ROSE));
        assertEquals(2, count(EMERALD));
        assertTrue(survivor.method_31481() && !HandcuffsTracker.isCuffed(survivor));
        assertFalse(SurvivorLocatorClient.active);
    }

    @Test
    void s19_survivorDeclineBusyFarWrongRecipientAndAbandon() {
        class_1646 survivor = spawnSurvivor(new ArrayList<>());
        // Declining costs the survivor's wall 5; here Sina, 50 to 45.
        send(new SurvivorActionPayload(1, survivor.method_5628()));
        says("You left the survivor behind.");
        assertEquals(45, rep(Wall.SINA), "the survivor's wall by distance from the centre");
        st().setActiveQuest("test_quest", "");
        // With another quest active, using the survivor opens no screen.
        assertTrue(use(survivor).contains("You already have an active quest."));
        assertNull(Game.client().field_1755);
        st().setActiveQuest("", "");

        // 20 blocks away, the accept is ignored and no quest starts.
        moveX(20);
        send(new SurvivorActionPayload(0, survivor.method_5628()));
        assertEquals("", active(), "too far away to accept");
        moveX(-20);
        send(new SurvivorActionPayload(0, survivor.method_5628()));
        assertEquals("survivor_quest", active());
        use(survivor);
        // The first use picks up, the second puts down.
        assertTrue(use(survivor).contains("You put the survivor down."));

        // Turning in at the survivor itself is refused.
        quest(2, "", survivor);
        says("Bring the survivor to a captain.");
        moveX(20);
        quest(2, "", commander(4));
        // With the survivor left behind, the commander refuses and the quest stays.
        says("The survivor is not with you.");
        assertEquals("survivor_quest", active());

        quest(1, "", null);
        assertEquals("", active());
        // Abandon releases the survivor without removing it.
        assertFalse(survivor.method_5752().contains("survivor_busy") || HandcuffsTracker.isCuffed(survivor) || survivor.method_31481());

        // Abandoned from another world, the survivor is released all the same.
        moveX(-20);
        send(new SurvivorActionPayload(0, survivor.method_5628()));
        assertEquals("survivor_quest", active());
        p().method_14251(Game.server().method_30002(), 0.5, 65, 0.5, 0, 0);
        quest(1, "", null);
        assertFalse(survivor.method_5752().contains("survivor_busy") || HandcuffsTracker.isCuffed(survivor));
    }

    // ---------------- S20 outpost hunt ----------------

    private static List<class_1646> outpost(String group, int cadets) {
        List<class_1646> found = new ArrayList<>();
        for (int i = 0; i < cadets; i++) {
            // Cadets stand 3, 5, 7 blocks along X from the player, 2 blocks apart.
            class_2338 at = p().method_24515().method_10069(3 + 2 * i, 0, 0);
            for (class_1297 e : during(() -> OutpostCadetHandler.spawnCadet(paradis(), at, group))) found.add((class_1646) e);
        }
        return found;
    }

    @Test
    void s20_outpostHuntDialogAcceptKillAndTurnIn() {
        class_1646 cadet = outpost("outpost_grp_s20a", 2).get(0);
        // Each talk fires a purple flare and opens the outpost screen.
        assertTrue(flare(during(() -> use(cadet)), FlareCartridgeItem.FlareColor.PURPLE), "a signal flare on every talk");
        assertInstanceOf(OutpostQuestScreen.class, Game.client().field_1755);
        int required = st().getRescueTitansRequired();
        // The required titans, 5 to 7, are offered before accepting.
        assertTrue(required >= 5 && required <= 7, String.valueOf(required));

        long now = paradis().method_8510();
        List<class_1309> titans = new ArrayList<>();
        for (class_1297 e : during(() -> send(new OutpostActionPayload(0, cadet.method_5628())))) if (e instanceof TitanBase t) titans.add(t);
        says("Task accepted: kill " + required + " titans.");
        assertEquals(required, titans.size());
        for (class_1309 t : titans) {
            double d = Math.sqrt(t.method_5649(cadet.method_23317(), t.method_23318(), cadet.method_23321()));
            // Titans spawn between 25 and 35 blocks from the cadet.
            assertTrue(d > 25 && d < 35, String.valueOf(d));
        }
        assertEquals("outpost_hunt", active());
        // The target string starts with the group and the required count, separated by bars.
        assertTrue(st().getActiveQuestTarget().startsWith("outpost_grp_s20a|" + required + "|"), st().getActiveQuestTarget());
        // The next task is ready 48000 ticks after acceptance.
        assertEquals(now + 48000, st().getOutpostQuestReadyAt());

        for (int i = 0; i < required - 1; i++) kill(titans.get(i));
        // Killing all but one titan passes through 3 left, yet only the counts 2 and 1 are
        // announced.
        assertFalse(says("Titans left: 2", "Titans left: 1").contains("Titans left: 3"));
        // Talking before the last kill reports kills against the required count.
        assertTrue(use(cadet).contains("Not done yet: " + (required - 1) + " / " + required + " titans killed."));
        kill(titans.get(required - 1));
        says("All titans are dead. Return to the outpost.");

        assertTrue(use(cadet).contains("Task complete!"));
        assertEquals("", active());
        // Completion gives Sina +5, 50 to 55.
        assertEquals(55, rep(Wall.SINA));
        int cartridges = count(DannysAot.APG_CARTRIDGE);
        assertTrue(cartridges >= 3 && cartridges <= 6);
        // Each cartridge above 3 costs one herring; for example 4 cartridges leave 4 herring.
        assertEquals(5 - (cartridges - 3), count(DannysAot.CANNED_HERRING));
        assertEquals(1, count(DannysAot.GAS_CANISTER), "a spare canister without worn gear");
        Game.client().method_1507(null);
        // After completion the cadet reports the cooldown.
        assertTrue(use(cadet).contains("Next task in"));
    }

    @Test
    void s20_outpostDeclineCooldownBusyAndFailureWhenTheCadetsDie() {
        List<class_1646> group = outpost("outpost_grp_s20b", 2);
        class_1646 cadet = group.get(0);
        send(new OutpostActionPayload(1, cadet.method_5628()));
        says("Task declined.");
        // Declining costs Sina 1, 50 to 49.
        assertEquals(49, rep(Wall.SINA));

        st().setActiveQuest("test_quest", "");
        assertTrue(use(cadet).contains("You already have an active quest."));
        st().setActiveQuest("", "");
        // A ready time 100 ticks ahead blocks a new task.
        st().setOutpostQuestReadyAt(paradis().method_8510() + 100);
        send(new OutpostActionPayload(0, cadet.method_5628()));
        says("No new task yet. Come back later.");
        st().setOutpostQuestReadyAt(0);

        // Moving 20 blocks away makes the accept fail.
        moveX(-20);
        during(() -> send(new OutpostActionPayload(0, cadet.method_5628())));
        assertEquals("", active(), "too far away to accept");
        moveX(20);
        during(() -> send(new OutpostActionPayload(0, cadet.method_5628())));
        assertEquals("outpost_hunt", active());

        // The task fails only when every cadet of the group is dead.
        die(group.get(0));
        assertEquals("outpost_hunt", active(), "one cadet of the group still lives");
        die(group.get(1));
        says("Outpost task failed.");
        assertEquals("", active());
    }

    @Test
    void s20_cadetsFireRiflesAtTitanEyes() {
        class_1646 cadet = outpost("outpost_grp_s20c", 1).get(0);
        // A titan 15 blocks along +X from the player.
        TitanBase titan = spawn(DannysAot.TITAN, 15, 0);
        Game.run("tick 10");
        assertTrue(titan.isEyeHurt(), "shot in the eye");
        // Within 10 ticks the cadet shoots the titan's eye, leaving 7 rounds loaded, and faces +X
        // at yaw -90.
        assertEquals(7, MarleyanRifleItem.getLoadedRounds(cadet.method_6118(class_1304.field_6173)));
        assertEquals(-90.0F, cadet.method_36454(), 1e-3, "turned towards the titan (+X)");
    }
}

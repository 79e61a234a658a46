package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.zenvavan.client.DeliveryLocatorClient;
import com.zenvavan.client.gui.CarriageScreen;
import com.zenvavan.client.gui.ClientQuestManager;
import com.zenvavan.client.gui.QuestScreen;
import com.zenvavan.event.CarriageSpawner;
import com.zenvavan.event.QuestCommanderSpawner;
import com.zenvavan.network.CarriageTeleportPayload;
import com.zenvavan.network.QuestActionPayload;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import daot.DannysAot;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

// Jobs S14-S20: carriages, quest commanders, test, delivery, rescue, survivor and outpost quests.
class QuestJobsTest {
    private static final class_5321<class_1937> PARADIS = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));
    private static final List<class_1297> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("tick 1");
    }

    @BeforeEach
    void setUp() {
        class_3222 p = p();
        p.method_5848();
        p.method_14251(paradis(), 500.5, 70, 500.5, 0, 0);
        p.method_31548().method_5448();
        IPlayerStats s = st();
        s.setActiveQuest("", "");
        s.setQuestTitansKilled(0);
        s.setActiveQuestWall("");
        s.setTestQuestCompletions(0);
        s.setTestQuestCommanderMask(0);
        s.setTestQuestCommanderIndex(-1);
        s.setRescueTitansRequired(0);
        s.setOutpostQuestReadyAt(0);
        s.getUnlockedPerks().clear();
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        for (Wall w : Wall.values()) s.setReputation(w, 50);
        ClientQuestManager.currentQuestId = "";
        Game.client().method_1507(null);
        out();
    }

    @AfterEach
    void cleanUp() {
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        Game.client().method_1507(null);
    }

    private static class_3222 p() {
        return Game.player();
    }

    private static IPlayerStats st() {
        return (IPlayerStats) Game.player();
    }

    private static class_3218 paradis() {
        return Game.server().method_3847(PARADIS);
    }

    private static String out() {
        return Game.run("tick 0");
    }

    private static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    // The host's right click on an entity, on the server with the main hand.
    private static String use(class_1297 entity) {
        UseEntityCallback.EVENT.invoker().interact(p(), p().method_37908(), class_1268.field_5808, entity, null);
        return out();
    }

    // Runs the action and collects (for removal after the test) the entities it added to Paradis.
    private static List<class_1297> during(Runnable action) {
        Set<class_1297> before = new HashSet<>(paradis().getEntities());
        action.run();
        List<class_1297> added = new ArrayList<>();
        for (class_1297 e : paradis().getEntities()) if (!before.contains(e)) added.add(e);
        spawned.addAll(added);
        return added;
    }

    private static List<class_1646> tagged(String tag) {
        List<class_1646> found = new ArrayList<>();
        for (class_1297 e : paradis().getEntities()) if (e instanceof class_1646 v && v.method_5752().contains(tag)) found.add(v);
        return found;
    }

    private static class_1646 driver(int district) {
        return tagged("daot_city:district_" + district).stream().filter(v -> v.method_5752().contains("carriage_driver")).findFirst().orElseThrow();
    }

    private static class_1646 commander(int pointIndex) {
        class_2338 point = QuestCommanderSpawner.ALL_POINTS[pointIndex];
        return tagged("quest_commander").stream()
                .filter(v -> Math.abs(v.method_23317() - point.method_10263()) < 2 && Math.abs(v.method_23321() - point.method_10260()) < 2)
                .findFirst().orElseThrow();
    }

    private static void kill(class_1309 victim) {
        victim.method_6033(0.0F);
        victim.method_6078(p().method_48923().method_48802(p()));
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dz) {
        T entity = type.method_5883(p().method_37908());
        entity.method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321() + dz);
        p().method_37908().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    private static int count(class_1792 item) {
        return p().method_31548().method_18861(item);
    }

    private static void give(class_1792 item, int n) {
        p().method_31548().method_7394(new class_1799(item, n));
    }

    // ---------------- S14 carriages ----------------

    @Test
    void s14_driversSpawnedPickerOpensTravelChargesAndTeleportsToDistrictAndForest() {
        for (int i = 0; i < CarriageSpawner.SPAWN_POINTS.length; i++) {
            class_1646 d = driver(i + 1);
            assertEquals(CarriageSpawner.SPAWN_POINTS[i].method_10263() + 0.5, d.method_23317());
            assertEquals(CarriageSpawner.SPAWN_POINTS[i].method_10260() + 0.5, d.method_23321());
            assertTrue(d.method_5655() && d.method_5987(), "invulnerable, no AI");
        }
        ICarriageData data = (ICarriageData) p();
        data.maxon$getUnlockedCities().clear();
        data.maxon$setForestUnlocked(false);
        give(class_1802.field_8687, 5);
        class_1646 d1 = driver(1), d8 = driver(8);
        // The host's giant forest biome one search step (320 blocks) from the far driver of district 8.
        class_2338 forest = new class_2338(d8.method_24515().method_10263() - 320, 80, d8.method_24515().method_10260() - 320);
        paradis().setBiome(forest.method_10263(), forest.method_10260(), new class_6880.class_6883<>(
                class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("dannys-aot", "giant_forest")), new class_1959()));

        String first = use(d1);
        assertTrue(first.contains("New carriage route unlocked!"), first);
        assertEquals(d1.method_24515(), data.maxon$getUnlockedCities().get("district_1"));
        assertInstanceOf(CarriageScreen.class, Game.client().field_1755);

        String far = use(d8);
        assertTrue(far.contains("You found the Giant Forest!"), far);
        assertTrue(data.maxon$isForestUnlocked());
        assertTrue(far.contains("[button] District 1 (1)") && far.contains("[button] Giant Forest (4)")
                && far.contains("[button, inactive] District 8") && far.contains("[button, inactive] District 2"), far);

        Game.run("click District 1 (1)");
        String trip = Game.run("click Yes");
        assertTrue(trip.contains("You have arrived."), trip);
        assertEquals(4, count(class_1802.field_8687));
        assertEquals(new class_243(d1.method_24515().method_10263() + 0.5, d1.method_24515().method_10264() + 1, d1.method_24515().method_10260() + 0.5), p().method_19538());

        // The price is from the last driver used (district 8, tier 1): 3 + 1.
        send(new CarriageTeleportPayload("giant_forest"));
        assertEquals(0, count(class_1802.field_8687));
        assertEquals(forest.method_10263() + 0.5, p().method_23317());
        assertEquals(forest.method_10260() + 0.5, p().method_23321());
        assertSame(paradis(), p().method_37908());
    }

    @Test
    void s14_carriageRefusesWithoutEmeraldsOnLockedRoutesAndDuringDelivery() {
        ICarriageData data = (ICarriageData) p();
        use(driver(1));
        use(driver(2));
        Game.client().method_1507(null);
        class_243 at = p().method_19538();
        give(class_1802.field_8687, 2);
        send(new CarriageTeleportPayload("district_1"));
        assertTrue(out().contains("Not enough emeralds. You need 3."));
        assertEquals(at, p().method_19538());
        assertEquals(2, count(class_1802.field_8687));

        data.maxon$getUnlockedCities().remove("district_5");
        give(class_1802.field_8687, 3);
        send(new CarriageTeleportPayload("district_5"));
        assertTrue(out().contains("You have not found this route yet."));
        assertEquals(5, count(class_1802.field_8687));

        st().setActiveQuest("delivery_quest", "ROSE");
        send(new CarriageTeleportPayload("district_1"));
        assertTrue(out().contains("You cannot take a carriage during a delivery."));
        assertEquals(at, p().method_19538());

        st().setActiveQuest("", "");
        st().unlockPerk("traveler");
        send(new CarriageTeleportPayload("district_1"));
        String free = out();
        assertTrue(free.contains("Travelers ride for free!") && free.contains("You have arrived."), free);
        assertEquals(5, count(class_1802.field_8687));
    }

    // ---------------- S15 quest commanders ----------------

    @Test
    void s15_commandersSpawnedWithWallTagsAndUsingOneOpensQuestScreen() {
        Wall[] walls = {Wall.SINA, Wall.ROSE, Wall.MARIA};
        for (int i = 0; i < QuestCommanderSpawner.ALL_POINTS.length; i++) {
            class_1646 c = commander(i);
            assertTrue(c.method_5752().contains(walls[i / 4].tag), c.method_5752().toString());
        }
        String out = use(commander(4));
        assertInstanceOf(QuestScreen.class, Game.client().field_1755);
        assertTrue(out.contains("[button] Cadet Test") && out.contains("[button, inactive] Delivery")
                && out.contains("[button, inactive] Rescue"), out);

        Game.client().method_1507(null);
        MaxonConfig.get().reputationAllow = false;
        try {
            assertEquals(class_1269.field_5811, UseEntityCallback.EVENT.invoker().interact(p(), p().method_37908(), class_1268.field_5808, commander(4), null));
            assertNull(Game.client().field_1755);
        } finally {
            MaxonConfig.get().reputationAllow = true;
        }
    }

    // ---------------- S16 test quest ----------------

    private static void acceptTest(class_1646 commander) {
        send(new QuestActionPayload(0, "test_quest", "garrison|district_5", commander.method_5628()));
    }

    @Test
    void s16_testQuestAcceptKillHarvestAndTurnIn() {
        class_1646 c = commander(5);
        acceptTest(c);
        assertEquals("test_quest", st().getActiveQuestId());
        assertEquals("ROSE", st().getActiveQuestWall());
        assertEquals("test_quest", ClientQuestManager.currentQuestId);
        for (int i = 0; i < 3; i++) kill(spawn(DannysAot.TITAN, 0, 8));
        assertEquals(3, st().getQuestTitansKilled());
        give(class_1802.field_8861, 3);
        int skill = st().getSkillPoints(), done = st().getQuestsCompleted();

        send(new QuestActionPayload(2, "", "", c.method_5628()));
        String msg = out();
        assertTrue(msg.contains("Cadet test passed!") && msg.contains("Next time: kill 5 titans and bring 4 wheat."), msg);
        assertEquals("", st().getActiveQuestId());
        assertEquals(1, st().getTestQuestCompletions());
        assertTrue(st().hasCompletedTestQuestAt(5));
        assertEquals(58, st().getReputation(Wall.ROSE));
        assertEquals(skill + 1, st().getSkillPoints());
        assertEquals(done + 1, st().getQuestsCompleted());
        assertEquals(1, count(class_1802.field_8861));
        assertEquals(3, count(class_1802.field_8687));
        assertTrue(st().hasUnlockedPerk("humanity_fighter"));
        assertEquals(1 << 5, ClientQuestManager.testQuestCommanderMask);
    }

    @Test
    void s16_testQuestRefusesShortTurnInRepeatAtSameCommanderGatedQuestsAndAbandonCostsReputation() {
        class_1646 c = commander(0);
        acceptTest(c);
        kill(spawn(DannysAot.TITAN, 0, 8));
        give(class_1802.field_8861, 5);
        send(new QuestActionPayload(2, "", "", c.method_5628()));
        assertTrue(out().contains("The test conditions are not met yet."));
        assertEquals("test_quest", st().getActiveQuestId());
        assertEquals(5, count(class_1802.field_8861));

        send(new QuestActionPayload(0, "delivery_quest", "", c.method_5628()));
        assertTrue(out().contains("Pass the cadet test first."));
        assertEquals("test_quest", st().getActiveQuestId());

        send(new QuestActionPayload(1, "rescue_quest", "", c.method_5628()));
        assertEquals("test_quest", st().getActiveQuestId(), "abandoning another quest id does nothing");
        send(new QuestActionPayload(1, "", "", c.method_5628()));
        assertTrue(out().contains("Quest abandoned. Reputation -3."));
        assertEquals("", st().getActiveQuestId());
        assertEquals(47, st().getReputation(Wall.SINA));

        st().markTestQuestCompletedAt(0);
        acceptTest(c);
        assertTrue(out().contains("You already passed the test with this captain."));
        assertEquals("", st().getActiveQuestId());
    }
    // ---------------- S17 delivery quest ----------------

    private static class_1799 crate() {
        for (class_1799 s : p().method_31548().field_7547) if (s.method_31574(MaxonDaotAddon.ITEM_BOX_ITEM)) return s;
        return null;
    }

    private static class_1646 acceptDelivery(int originIndex) {
        st().setTestQuestCompletions(1);
        class_1646 origin = commander(originIndex);
        send(new QuestActionPayload(0, "delivery_quest", "", origin.method_5628()));
        return origin;
    }

    private static int deliveryTargetIndex() {
        return QuestCommanderSpawner.nearestPointIndex(st().getDeliveryTargetX(), st().getDeliveryTargetZ());
    }

    private static void turnIn(class_1297 commander) {
        send(new QuestActionPayload(2, "", "", commander.method_5628()));
    }

    @Test
    void s17_deliveryGivesSealedCrateAndTurnInAtTargetCommanderPays() {
        long now = paradis().method_8510();
        class_1646 origin = acceptDelivery(0);
        String started = out();
        int target = deliveryTargetIndex();
        Wall targetWall = QuestCommanderSpawner.wallForPointIndex(target);
        assertTrue(started.contains("Deliver the crate to"), started);
        assertEquals("delivery_quest", st().getActiveQuestId());
        assertEquals("SINA", st().getActiveQuestWall());
        assertNotEquals(0, target);
        assertEquals(QuestCommanderSpawner.ALL_POINTS[target], new class_2338(st().getDeliveryTargetX(), st().getDeliveryTargetY(), st().getDeliveryTargetZ()));
        assertEquals(targetWall.name(), st().getDeliveryTargetWall());
        assertEquals(now + 12000, st().getDeliveryDeadlineTick());
        class_2487 seal = crate().method_57824(class_9334.field_49611).method_57461();
        assertTrue(seal.method_10577("MaxonDeliveryBox") && !seal.method_10577("MaxonSealBroken"));
        assertEquals(p().method_5667().toString(), seal.method_10558("MaxonDeliveryOwnerUuid"));
        assertTrue(DeliveryLocatorClient.active);
        assertEquals(st().getDeliveryTargetX() + 0.5, DeliveryLocatorClient.x);

        turnIn(origin);
        assertTrue(out().contains("This is not the recipient."));
        class_1799 box = crate().method_7972();
        crate().method_7939(0);
        turnIn(commander(target));
        assertTrue(out().contains("You do not have the crate."));
        assertEquals("delivery_quest", st().getActiveQuestId());

        p().method_31548().method_7394(box);
        turnIn(commander(target));
        assertTrue(out().contains("Delivery complete!"));
        assertEquals("", st().getActiveQuestId());
        assertNull(crate());
        assertEquals(58, st().getReputation(targetWall));
        assertEquals(List.of(5, 32, 4), List.of(count(class_1802.field_8687), count(DannysAot.ICE_BURST_CLUSTER), count(DannysAot.BLADE)));
        assertFalse(DeliveryLocatorClient.active);
    }

    @Test
    void s17_openingTheCrateOrMissingTheDeadlineFailsAndAbandonRemovesTheCrate() {
        acceptDelivery(4);
        Wall targetWall = Wall.valueOf(st().getDeliveryTargetWall());
        class_1799 box = crate();
        p().method_6122(class_1268.field_5808, box.method_7972());
        box.method_7939(0);
        class_2338 pos = p().method_24515().method_10069(2, 0, 0);
        paradis().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        try {
            ((class_1747) MaxonDaotAddon.ITEM_BOX_ITEM).method_7884(new class_1838(p(), class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos.method_10074(), false)));
            UseBlockCallback.EVENT.invoker().interact(p(), paradis(), class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
            assertTrue(out().contains("Delivery failed: the crate was opened."));
            assertTrue(((SwordBoxBlockEntity) paradis().method_8321(pos)).isMaxonSealBroken());
            assertEquals("", st().getActiveQuestId());
            assertEquals(40, st().getReputation(Wall.ROSE));
            if (targetWall != Wall.ROSE) assertEquals(40, st().getReputation(targetWall));
        } finally {
            p().method_7346();
            paradis().method_8501(pos, class_2246.field_10124.method_9564());
            paradis().method_8501(pos.method_10074(), class_2246.field_10124.method_9564());
        }

        for (Wall w : Wall.values()) st().setReputation(w, 50);
        acceptDelivery(8);
        send(new QuestActionPayload(1, "", "", -1));
        assertTrue(out().contains("Quest abandoned. Reputation -3."));
        assertNull(crate());
        assertEquals(List.of(47, 50, 50), List.of(st().getReputation(Wall.MARIA), st().getReputation(Wall.ROSE), st().getReputation(Wall.SINA)));

        acceptDelivery(8);
        targetWall = Wall.valueOf(st().getDeliveryTargetWall());
        Game.run("tick 11890");
        assertEquals("delivery_quest", st().getActiveQuestId());
        String late = Game.run("tick 200");
        assertTrue(late.contains("Delivery failed: time ran out."), late);
        assertEquals("", st().getActiveQuestId());
        assertEquals(37, st().getReputation(Wall.MARIA));
        if (targetWall != Wall.MARIA) assertEquals(40, st().getReputation(targetWall));
    }
}

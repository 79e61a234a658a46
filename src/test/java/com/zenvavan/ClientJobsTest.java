package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.client.*;
import com.zenvavan.client.gui.*;
import com.zenvavan.client.util.OdmAnimHelper;
import com.zenvavan.entity.ModEntities;
import com.zenvavan.item.ThunderGunItem;
import com.zenvavan.network.*;
import com.zenvavan.perk.*;
import com.zenvavan.skills.ModSkill;
import com.zenvavan.util.*;
import com.zigythebird.playeranim.api.PlayerAnimationAccess;
import com.zigythebird.playeranimcore.animation.AnimationController;
import com.zigythebird.playeranimcore.animation.AnimationData;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

// Client jobs K1-K12: registrations, screens and their buttons, S2C receivers, QTEs, keys and ticks, HUD and rendering.
class ClientJobsTest {
    private static final List<class_1297> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("tick 1");
    }

    @AfterEach
    void cleanUp() {
        class_310 c = c();
        c.method_1507(null);
        for (class_304 k : c.field_1690.field_1839) {
            k.method_23481(false);
            while (k.method_1436()) { }
        }
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        class_3222 p = p();
        if (p.method_37908() != Game.server().method_30002()) p.method_14251(Game.server().method_30002(), 0.5, 64, 0.5, 0, 0);
        p.method_31548().method_5448();
        c.field_1724.method_31548().method_5448();
        c.field_1724.method_5738("gas_reloading");
        for (IPlayerStats s : List.of(st(), cst())) {
            s.getUnlockedSkills().clear();
            s.setSkillPoints(0);
            s.setActiveQuest("", "");
            s.getUnlockedPerks().clear();
            for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
            for (TraumaType t : TraumaType.values()) s.setTraumaTimer(t, 0);
        }
        ClientModState.setStatisticsEnabled(true);
        ClientQuestManager.currentQuestId = "";
        FearManager.currentFearLevel = FearManager.targetFearLevel = 0;
        FearManager.clientTitansKilled = 0;
        HeadTraumaClient.currentIntensity = 0;
        MaxonDaotAddonClient.rifleAimProgress = 0;
        Game.run("tick 2");
    }

    private static class_310 c() { return Game.client(); }
    private static class_3222 p() { return Game.player(); }
    private static IPlayerStats st() { return (IPlayerStats) Game.player(); }
    private static IPlayerStats cst() { return (IPlayerStats) Game.client().field_1724; }
    private static class_437 screen() { return Game.client().field_1755; }

    // The server sends a payload to this client.
    private static void s2c(class_8710 payload) { ServerPlayNetworking.send(p(), payload); }

    // The server runs what the client's payloads queued.
    private static void settle() { Game.server().runTasks(); }

    private static String click(String label) {
        String out = Game.run("click " + label);
        settle();
        return out + Game.run("");
    }

    // Presses the first widget of that class on the open screen.
    private static void press(Class<?> type) {
        class_437 s = screen();
        for (Object o : s.method_25396()) {
            if (!type.isInstance(o)) continue;
            class_339 w = (class_339) o;
            double x = w.method_46426() + w.method_25368() / 2.0, y = w.method_46427() + w.method_25364() / 2.0;
            s.method_25402(x, y, 0);
            s.method_25406(x, y, 0);
            settle();
            return;
        }
        fail("no " + type.getSimpleName() + " on " + s);
    }

    private static List<String> buttons() {
        List<String> out = new ArrayList<>();
        for (Object o : screen().method_25396()) if (o instanceof class_339 w) out.add(w.method_25369().getString() + (w.field_22763 ? "" : " (off)"));
        return out;
    }

    private static void openInventory() {
        c().method_1507(new class_490(c().field_1724));
    }

    // One client tick only (the server is not ticked), then the server runs what arrived.
    private static void clientTick() {
        c().method_1574();
        settle();
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dz, String... tags) {
        T e = type.method_5883(p().method_37908());
        e.method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321() + dz);
        for (String tag : tags) e.method_5780(tag);
        p().method_37908().method_8649(e);
        spawned.add(e);
        return e;
    }

    // The copy the client world holds of a server entity (same id and position), as entity tracking gives it.
    private static <T extends class_1297> T mirror(class_1299<T> type, class_1297 of) {
        T e = type.method_5883(c().field_1687);
        e.method_5838(of.method_5628());
        e.method_5814(of.method_23317(), of.method_23318(), of.method_23321());
        c().field_1687.method_8649(e);
        spawned.add(e);
        return e;
    }

    private static String hud() {
        class_332 ctx = new class_332(c(), c().method_22940().method_23000());
        c().field_1705.method_1753(ctx, t -> 0f);
        StringBuilder sb = new StringBuilder();
        for (class_332.DrawnText t : ctx.texts()) sb.append(t.text()).append('\n');
        return sb.toString();
    }

    @Test
    void k1_registrations() {
        List<String> keys = new ArrayList<>();
        for (class_304 k : c().field_1690.field_1839) keys.add(k.method_1431());
        assertTrue(keys.containsAll(List.of("key.zenvavan.thunder_gun_load", "key.zenvavan.marleyan_rifle_reload", "key.zenvavan.whistle")), keys.toString());
        assertSame(MaxonDaotAddonClient.whistleKey, c().field_1690.field_1839[keys.indexOf("key.zenvavan.whistle")]);
        assertNotNull(class_3929.getProvider(MaxonDaotAddon.SWORD_BOX_MENU));
        assertNotNull(class_3929.getProvider(MaxonDaotAddon.GAS_CISTERNA_MENU));
        assertNotNull(EntityRendererRegistry.get(ModEntities.TITAN_BOULDER));
        assertNotNull(EntityRendererRegistry.get(class_1299.field_6077));
        for (class_1792 item : List.of(MaxonDaotAddon.THUNDER_GUN_ITEM, MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, MaxonDaotAddon.GAS_CISTERNA_ITEM, MaxonDaotAddon.ITEM_BOX_ITEM))
            assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(item), item.toString());
        assertNotNull(ParticleFactoryRegistry.getInstance().get(MaxonDaotAddon.TITAN_STEAM));
    }

    @Test
    void k2_inventorySideButtons() {
        st().setTitansKilled(7);
        openInventory();
        press(StatsButtonWidget.class);
        assertInstanceOf(StatsScreen.class, screen());
        assertTrue(Game.run("").contains("Titans killed: 7"));
        openInventory();
        press(TraumaButtonWidget.class);
        assertInstanceOf(TraumaScreen.class, screen());
        openInventory();
        press(PerkButtonWidget.class);
        assertInstanceOf(PerksScreen.class, screen());
        openInventory();
        press(QuestJournalButton.class);
        assertInstanceOf(QuestJournalScreen.class, screen());
        st().setTitansKilled(0);
    }

    @Test
    void k2_statisticsOffHidesButtonAndServerIgnoresRequest() {
        s2c(new SyncModFlagsPayload(false, true, true));
        assertFalse(ClientModState.isStatisticsEnabled());
        openInventory();
        assertTrue(screen().method_25396().stream().noneMatch(StatsButtonWidget.class::isInstance));
        assertTrue(screen().method_25396().stream().anyMatch(TraumaButtonWidget.class::isInstance));
        MaxonConfig.get().statisticsSystemEnabled = false;
        try {
            c().method_1507(null);
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new RequestStatsPayload());
            settle();
            assertNull(screen());
        } finally {
            MaxonConfig.get().statisticsSystemEnabled = true;
        }
    }

    private static class_1646 commander() {
        class_1646 v = spawn(class_1299.field_6077, 2, 0, "quest_commander");
        mirror(class_1299.field_6077, v);
        return v;
    }

    @Test
    void k3_questScreensAcceptTurnInDecline() {
        class_1646 v = commander();
        s2c(new QuestGuiPayload(v.method_5628()));
        assertEquals(List.of("Cadet Test", "Delivery (off)", "Rescue (off)", "Close"), buttons());
        click("Cadet Test");
        assertInstanceOf(QuestDetailsScreen.class, screen());
        assertTrue(click("Accept").contains("Quest accepted. Check your journal."));
        assertEquals("test_quest", st().getActiveQuestId());
        assertTrue(st().getActiveQuestTarget().startsWith("scout|"), st().getActiveQuestTarget());
        assertEquals("test_quest", ClientQuestManager.currentQuestId);
        // with a quest the commander offers only the turn-in, which the server refuses without titans and wheat
        s2c(new QuestGuiPayload(v.method_5628()));
        assertEquals(List.of("Turn In", "Close"), buttons());
        assertTrue(click("Turn In").contains("[chat] " + class_2561.method_43471("message.zenvavan.quest.test_conditions_not_met").getString()));
        assertEquals("test_quest", st().getActiveQuestId());
        // the journal declines it
        openInventory();
        press(QuestJournalButton.class);
        assertTrue(click("Decline").contains("Quest abandoned"));
        assertEquals("", st().getActiveQuestId());
        assertEquals("", ClientQuestManager.currentQuestId);
        assertNull(screen());
    }

    @Test
    void k3_declineDetailsReturnsAndUnknownCommanderSendsNothing() {
        class_1646 v = commander();
        s2c(new QuestGuiPayload(v.method_5628()));
        class_437 menu = screen();
        click("Cadet Test");
        click("Decline");
        assertSame(menu, screen());
        // the commander is gone from the client world: accept does nothing and keeps the screen
        click("Cadet Test");
        c().field_1687.method_8469(v.method_5628()).method_31472();
        click("Accept");
        assertInstanceOf(QuestDetailsScreen.class, screen());
        assertEquals("", st().getActiveQuestId());
    }

    @Test
    void k4_survivorAndOutpostDialogs() {
        class_1646 survivor = spawn(class_1299.field_6077, 2, 0, "wounded_survivor");
        s2c(new SurvivorGuiPayload(survivor.method_5628()));
        assertInstanceOf(SurvivorQuestScreen.class, screen());
        click("Help");
        assertEquals("survivor_quest", st().getActiveQuestId());
        assertTrue(survivor.method_5752().contains("survivor_busy"));
        // an outpost offer is refused while another quest runs
        class_1646 cadet = spawn(class_1299.field_6077, -2, 0, "outpost_cadet", "outpost_grp_test");
        s2c(new OutpostGuiPayload(cadet.method_5628(), 5, "MARIA", 0));
        assertInstanceOf(OutpostQuestScreen.class, screen());
        assertTrue(click("Accept").contains(class_2561.method_43471("message.zenvavan.outpost.already_has_quest").getString()));
        assertEquals("survivor_quest", st().getActiveQuestId());
        s2c(new OutpostGuiPayload(cadet.method_5628(), 5, "MARIA", 0));
        assertTrue(click("Refuse").contains(class_2561.method_43471("message.zenvavan.outpost.declined").getString()));
        assertNull(screen());
    }

    @Test
    void k5_carriagePickerConfirmAndHorseShop() {
        ((ICarriageData) p()).maxon$unlockCity("district_2", new class_2338(100, 70, 200));
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 5));
        s2c(new CarriageGuiPayload(List.of("district_1", "district_2"), false, "district_1"));
        assertTrue(buttons().contains("District 1 (off)"));
        // opening the picker asks the server for the horse offer
        assertEquals(st().getHorseOfferSeed(), HorseShopClient.seed);
        assertNotEquals(0L, HorseShopClient.seed);
        String label = buttons().stream().filter(b -> b.startsWith("District 2")).findFirst().orElseThrow();
        click(label);
        assertInstanceOf(CarriageConfirmScreen.class, screen());
        click("Yes");
        assertNull(screen());
        assertEquals("dannys-aot:paradis", p().method_37908().method_27983().method_29177().toString());
        assertEquals(100.5, p().method_23317(), 1e-6);
        assertTrue(p().method_31548().method_18861(class_1802.field_8687) < 5);
    }

    @Test
    void k5_carriageRefusalsAndHorseShopPrices() {
        ((ICarriageData) p()).maxon$unlockCity("district_3", new class_2338(10, 70, 20));
        s2c(new CarriageGuiPayload(List.of("district_3"), false, "district_1"));
        click(buttons().stream().filter(b -> b.startsWith("District 3")).findFirst().orElseThrow());
        assertTrue(click("Yes").contains(class_2561.method_43469("message.zenvavan.carriage.not_enough_emeralds", 3).getString().substring(0, 10)));
        assertEquals(Game.server().method_30002(), p().method_37908());
        // "No" goes back to the picker
        s2c(new CarriageGuiPayload(List.of("district_3"), false, "district_1"));
        class_437 picker = screen();
        click(buttons().stream().filter(b -> b.startsWith("District 3")).findFirst().orElseThrow());
        click("No");
        assertSame(picker, screen());
        // horse shop: buying without emerald blocks is refused, a reroll with 7 emeralds sends a new offer
        click("Horse Stable");
        assertInstanceOf(HorseShopScreen.class, screen());
        long seed = HorseShopClient.seed;
        assertTrue(click("Buy").contains("[action bar]"));
        assertTrue(p().method_37908().method_18467(class_1498.class, p().method_5829().method_1014(5)).isEmpty());
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 7));
        c().method_1507(new HorseShopScreen(null));
        click(buttons().stream().filter(b -> b.startsWith("New horses")).findFirst().orElseThrow());
        assertEquals(0, p().method_31548().method_18861(class_1802.field_8687));
        assertNotEquals(seed, HorseShopClient.seed);
        assertEquals(st().getHorseOfferSeed(), HorseShopClient.seed);
    }

    private static void openSkills() {
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new RequestStatsPayload());
        settle();
        assertInstanceOf(StatsScreen.class, screen());
        click("Skills");
        assertInstanceOf(SkillTreeScreen.class, screen());
    }

    @Test
    void k6_skillTreeBuyAndReset() {
        st().setSkillPoints(ModSkill.ODM_MASTERY.cost);
        openSkills();
        click("Soldier");
        assertInstanceOf(SoldierSkillsScreen.class, screen());
        assertTrue(buttons().contains("Dash (off)"));
        click("ODM Mastery");
        assertInstanceOf(SkillBuyScreen.class, screen());
        click("Learn");
        assertTrue(st().hasSkill(ModSkill.ODM_MASTERY.id));
        assertEquals(0, st().getSkillPoints());
        assertTrue(cst().hasSkill(ModSkill.ODM_MASTERY.id));
        // the server's answer reopened the statistics; the reset refunds the points
        openSkills();
        click("Reset Skills");
        assertFalse(st().hasSkill(ModSkill.ODM_MASTERY.id));
        assertFalse(cst().hasSkill(ModSkill.ODM_MASTERY.id));
        assertEquals(ModSkill.ODM_MASTERY.cost, st().getSkillPoints());
    }

    @Test
    void k6_unaffordableOrLockedSkillsCannotBeBought() {
        openSkills();
        click("Soldier");
        click("ODM Mastery");
        assertTrue(buttons().contains("Learn (off)"));
        // a forged request for a locked skill is refused by the server
        st().setSkillPoints(10);
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new BuySkillPayload("no_such_skill"));
        settle();
        assertEquals(10, st().getSkillPoints());
        assertTrue(st().getUnlockedSkills().isEmpty());
    }

    @Test
    void k7_perkLoadoutPickerAndTraumaScreen() {
        st().unlockPerk("traveler");
        PerkManager.refreshAndSync(p());
        assertTrue(cst().hasUnlockedPerk("traveler"));
        openInventory();
        press(PerkButtonWidget.class);
        press(PerkSlotButton.class);
        assertInstanceOf(PerkListScreen.class, screen());
        // tiles follow ModPerk order over the unlocked perks; the first is the one chosen here
        String first = java.util.Arrays.stream(ModPerk.values()).map(ModPerk::getId).filter(cst()::hasUnlockedPerk).findFirst().orElseThrow();
        assertEquals("traveler", first, cst().getUnlockedPerks().toString());
        press(PerkChoiceButton.class);
        assertEquals("traveler", st().getEquippedPerks()[0]);
        assertEquals("traveler", cst().getEquippedPerks()[0]);
        assertInstanceOf(PerksScreen.class, screen());
        // trauma screen shows the synced trauma
        s2c(new SyncTraumaPayload("ARMS", 1200));
        assertTrue(cst().hasTrauma(TraumaType.ARMS));
        c().method_1507(new TraumaScreen());
        String shown = Game.run("");
        assertTrue(shown.contains("Arms"), shown);
        assertFalse(shown.replace("Healthy", "").length() == shown.length() - 4 * "Healthy".length(), shown);
    }

    @Test
    void k8_itemBoxAndGasCisternaScreens() throws Exception {
        class_3218 w = p().method_51469();
        class_2338 box = p().method_24515().method_10069(2, 0, 0);
        w.method_8501(box, MaxonDaotAddon.ITEM_BOX.method_9564());
        UseBlockCallback.EVENT.invoker().interact(p(), w, class_1268.field_5808, new class_3965(class_243.method_24953(box), class_2350.field_11036, box, false));
        assertInstanceOf(SwordBoxScreen.class, screen());
        assertEquals(p().field_7512.field_7763, c().field_1724.field_7512.field_7763);
        c().method_1507(null);
        class_2338 tank = box.method_10069(0, 0, 2);
        w.method_8501(tank, MaxonDaotAddon.GAS_CISTERNA.method_9564());
        var use = class_4970.class.getDeclaredMethod("method_55766", class_2680.class, class_1937.class, class_2338.class, class_1657.class, class_3965.class);
        use.setAccessible(true);
        use.invoke(MaxonDaotAddon.GAS_CISTERNA, w.method_8320(tank), w, tank, p(), new class_3965(class_243.method_24953(tank), class_2350.field_11036, tank, false));
        assertInstanceOf(GasCisternaScreen.class, screen());
        w.method_8501(box, class_2246.field_10124.method_9564());
        w.method_8501(tank, class_2246.field_10124.method_9564());
    }

    @Test
    void k9_s2cReceivers() {
        s2c(new SyncDeliveryTargetPayload(true, "minecraft:overworld", 1.5, 2, 3.5));
        assertTrue(DeliveryLocatorClient.active);
        assertEquals(3.5, DeliveryLocatorClient.z);
        s2c(new SyncSurvivorPayload(true, "minecraft:overworld", 4, 5, 6, true));
        assertTrue(SurvivorLocatorClient.carried);
        s2c(new SyncSkillsPayload(List.of("fast_hook_1")));
        assertTrue(cst().hasSkill("fast_hook_1"));
        s2c(new SyncPerksPayload(List.of("trader")));
        assertArrayEquals(new String[]{"trader", null, null, null, null}, cst().getEquippedPerks());
        s2c(new SyncBloodPayload(42, 3));
        assertEquals(3, BloodClientTracker.getStage(42));
        s2c(new HorseShopPayload(99L, true));
        assertEquals(99L, HorseShopClient.seed);
        assertTrue(HorseShopClient.ownsHorse);
        s2c(new SmugglerGlowPayload(List.of(5, 6)));
        assertTrue(SmugglerGlowTracker.shouldGlow(6));
        // hooks are only tracked for villagers the client world knows
        class_1646 v = spawn(class_1299.field_6077, 3, 0);
        mirror(class_1299.field_6077, v);
        s2c(new VillagerHookSyncPayload(v.method_5628(), true, 1, 2, 3));
        s2c(new VillagerHookSyncPayload(123456, true, 1, 2, 3));
        assertNotNull(VillagerHookTracker.getHook(v.method_5628()));
        assertNull(VillagerHookTracker.getHook(123456));
        // fear: a kill count at the immunity limit drops the fear at once
        FearManager.currentFearLevel = FearManager.targetFearLevel = 0.8;
        s2c(new SyncFearStatsPayload(MaxonConfig.get().titansForFearImmunity));
        assertEquals(0.0, FearManager.currentFearLevel);
        // the titan sound plays in the client world
        int sounds = c().field_1687.sounds.size();
        s2c(new TitanHitSoundPayload(0, 64, 0, 1));
        assertEquals(sounds + 1, c().field_1687.sounds.size());
        // disconnecting resets what the receivers filled
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, c());
        assertFalse(DeliveryLocatorClient.active);
        assertFalse(SurvivorLocatorClient.carried);
        s2c(new SyncModFlagsPayload(true, true, true));
    }

    @Test
    void k9_configSyncIgnoredInSingleplayerAndBadTraumaName() {
        int before = MaxonConfig.get().titansForFearImmunity;
        String json = MaxonConfig.toJson().replace("\"titansForFearImmunity\": " + before, "\"titansForFearImmunity\": " + (before + 7));
        assertNotEquals(MaxonConfig.toJson(), json);
        s2c(new ConfigSyncPayload(json));
        assertEquals(before, MaxonConfig.get().titansForFearImmunity);
        c().integratedServerRunning = false;
        try {
            s2c(new ConfigSyncPayload(json));
            assertEquals(before + 7, MaxonConfig.get().titansForFearImmunity);
        } finally {
            c().integratedServerRunning = true;
            MaxonConfig.restoreLocal();
        }
        assertEquals(before, MaxonConfig.get().titansForFearImmunity);
        assertThrows(IllegalArgumentException.class, () -> s2c(new SyncTraumaPayload("ELBOW", 100)));
    }

    @Test
    void k10_qteClients() {
        // hostile escape: three wrong keys end it
        s2c(new StartHostileQtePayload());
        assertTrue(EscapeQteClient.isQteActive);
        int wrong = (EscapeQteClient.targetKey + 1) % 4;
        class_304[] wasd = {c().field_1690.field_1894, c().field_1690.field_1913, c().field_1690.field_1881, c().field_1690.field_1849};
        for (int i = 0; i < 3; i++) {
            wasd[wrong].method_23481(true);
            clientTick();
            wasd[wrong].method_23481(false);
            for (int t = 0; t < 5; t++) clientTick();
        }
        assertFalse(EscapeQteClient.isQteActive);
        // berserk: the title names the key; pressing it ends the QTE
        s2c(new BerserkQteStatePayload(true));
        String title = c().field_1705.getTitle().getString();
        int key = "WASD".indexOf(title.replaceAll("§.", "").replaceAll("[\\[\\] ]", ""));
        wasd[key].method_23481(true);
        clientTick();
        wasd[key].method_23481(false);
        assertEquals("", c().field_1705.getTitle().getString());
        // jaw bite: only the required button counts and the server's answer moves the bar
        ShifterGrabQteHandler.ShifterQteSession session = new ShifterGrabQteHandler.ShifterQteSession();
        session.hasBlade = true;
        ShifterGrabQteHandler.activeShifterQtes.put(p().method_5667(), session);
        try {
            s2c(new JawQteStatePayload(true, 0, 0));
            c().field_1690.field_1904.method_23481(true);
            clientTick();
            c().field_1690.field_1904.method_23481(false);
            assertEquals(0, session.currentClicks);
            c().field_1690.field_1886.method_23481(true);
            clientTick();
            assertEquals(1, session.currentClicks);
            assertEquals(1, JawQteClient.progress);
            assertEquals(1, JawQteClient.requiredKey);
            assertTrue(hud().contains(class_2561.method_43471("gui.zenvavan.qte.rmb").getString()));
        } finally {
            ShifterGrabQteHandler.activeShifterQtes.remove(p().method_5667());
            s2c(new JawQteStatePayload(false, 0, 0));
        }
    }

    private static AnimationController layer(class_2960 id) {
        AnimationController layer = PlayerAnimationAccess.getPlayerAnimationLayer(c().field_1724, id);
        layer.process(new AnimationData(0f));
        return layer;
    }

    private static String playing(AnimationController layer) {
        return layer.isActive() ? layer.getCurrentAnimation().getAnimationStages().get(0).animation().name() : null;
    }

    @Test
    void k11_rifleDrawReloadAndTraumaAnimations() {
        c().field_1724.method_6122(class_1268.field_5808, new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
        clientTick();
        assertEquals("draw", playing(layer(OdmAnimHelper.RIFLE_LAYER_ID)));
        for (int i = 0; i < 18; i++) clientTick();
        assertEquals("idle", playing(layer(OdmAnimHelper.RIFLE_LAYER_ID)));
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(82));
        clientTick();
        clientTick();
        assertEquals("rifle_reload", playing(layer(OdmAnimHelper.RIFLE_LAYER_ID)));
        // aiming is held back during the reload lock
        c().field_1690.field_1904.method_23481(true);
        clientTick();
        assertEquals(0f, MaxonDaotAddonClient.rifleAimProgress);
        c().field_1724.method_6122(class_1268.field_5808, class_1799.field_8037);
        clientTick();
        assertFalse(layer(OdmAnimHelper.RIFLE_LAYER_ID).isActive());
        // trauma animations: standing with arm trauma, leg trauma (which forces the crouch pose), healed stops
        cst().setTraumaTimer(TraumaType.ARMS, 100);
        clientTick();
        assertEquals("injure_arm_stay", playing(layer(OdmAnimHelper.LAYER_ID)));
        cst().setTraumaTimer(TraumaType.ARMS, 0);
        cst().setTraumaTimer(TraumaType.LEGS, 100);
        clientTick();
        assertEquals("injure_leg", playing(layer(OdmAnimHelper.LAYER_ID)));
        cst().setTraumaTimer(TraumaType.LEGS, 0);
        clientTick();
        assertFalse(layer(OdmAnimHelper.LAYER_ID).isActive());
    }

    @Test
    void k11_thunderGunWhistleAndDaotReloadRelay() {
        class_1799 serverGun = new class_1799(MaxonDaotAddon.THUNDER_GUN_ITEM), clientGun = new class_1799(MaxonDaotAddon.THUNDER_GUN_ITEM);
        ThunderGunItem.setLoadedSpears(serverGun, 1);
        ThunderGunItem.setLoadedSpears(clientGun, 1);
        p().method_6122(class_1268.field_5810, serverGun);
        c().field_1724.method_6122(class_1268.field_5810, clientGun);
        float pitch = c().field_1724.method_36455();
        c().field_1690.field_1886.method_23481(true);
        clientTick();
        assertEquals(0, ThunderGunItem.getLoadedSpears(p().method_6079()));
        assertEquals(pitch - 4.5f, c().field_1724.method_36455(), 1e-4);
        assertFalse(c().field_1690.field_1886.method_1434());
        // the whistle key calls the owned horse
        class_1498 horse = spawn(class_1299.field_6139, 20, 0);
        st().setOwnedHorseUuid(horse.method_5667().toString());
        class_304.method_1420(class_3675.field_16237);
        clientTick();
        assertTrue(horse.method_5752().contains("maxon_whistled"));
        st().setOwnedHorseUuid("");
        // a reload key of the host mod is relayed as a gear reload: the empty blade takes a blade from the gear
        class_304 hostReload = net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registerKeyBinding(
                new class_304("key.dannys-aot.reload_blades", 299, "key.categories.dannys-aot"));
        class_1799 gear = new class_1799(daot.DannysAot.ODM_GEAR);
        gear.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(new class_1799(daot.DannysAot.BLADE_COMPONENT, 2))));
        p().method_5673(class_1304.field_6172, gear);
        class_1799 blade = new class_1799(daot.DannysAot.BLADE);
        daot.BladeItem.initializeEmpty(blade);
        p().method_6122(class_1268.field_5808, blade);
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(299));
        clientTick();
        assertNotEquals(daot.BladeItem.BladeState.EMPTY, daot.BladeItem.getBladeState(p().method_6047()));
        assertFalse(hostReload.method_1436());
    }

    @Test
    void k11_hookSpeedInputLocksAndFear() {
        cst().unlockSkill("fast_hook_1");
        cst().unlockSkill("fast_hook_2");
        clientTick();
        assertEquals(2.0, HookSpeedHelper.getSpeedMultiplier());
        cst().getUnlockedSkills().clear();
        clientTick();
        assertEquals(1.0, HookSpeedHelper.getSpeedMultiplier());
        // the gas reload freezes the attack key
        c().field_1724.method_5780("gas_reloading");
        c().field_1690.field_1886.method_23481(true);
        clientTick();
        assertFalse(c().field_1690.field_1886.method_1434());
        c().field_1724.method_5738("gas_reloading");
        // a titan near the player raises the fear level once the scan runs
        class_1297 titan = daot.DannysAot.TITAN.method_5883(c().field_1687);
        titan.method_5814(c().field_1724.method_23317() + 10, c().field_1724.method_23318(), c().field_1724.method_23321());
        c().field_1687.method_8649(titan);
        spawned.add(titan);
        for (int i = 0; i < 12; i++) clientTick();
        assertTrue(FearManager.targetFearLevel > 0.5, "" + FearManager.targetFearLevel);
        assertTrue(FearManager.currentFearLevel > 0);
    }

    @Test
    void k12_odmDashDoubleTapAndCooldown() {
        class_746 cp = c().field_1724;
        cp.method_5673(class_1304.field_6172, new class_1799(daot.DannysAot.ODM_GEAR));
        cp.method_6122(class_1268.field_5808, new class_1799(daot.DannysAot.BLADE));
        p().method_5673(class_1304.field_6172, new class_1799(daot.DannysAot.ODM_GEAR));
        p().method_6122(class_1268.field_5808, new class_1799(daot.DannysAot.BLADE));
        class_304 jump = c().field_1690.field_1903;
        int seen = p().sentMessages.size();
        for (int i = 0; i < 2; i++) {
            jump.method_23481(true);
            clientTick();
            jump.method_23481(false);
            clientTick();
        }
        // the server got the dash and refuses it without the dash skill
        assertEquals(class_2561.method_43471("gui.zenvavan.skills.dash_required").getString(), p().sentMessages.get(p().sentMessages.size() - 1).text().getString());
        assertEquals(seen + 1, p().sentMessages.size());
        // a second double tap inside five seconds only shows the cooldown
        for (int i = 0; i < 2; i++) {
            jump.method_23481(true);
            clientTick();
            jump.method_23481(false);
            clientTick();
        }
        assertEquals(seen + 1, p().sentMessages.size());
        assertTrue(c().field_1705.getOverlayMessage().getString().matches(".*\\d\\.\\d.*"), c().field_1705.getOverlayMessage().getString());
        cp.method_5673(class_1304.field_6172, class_1799.field_8037);
        p().method_5673(class_1304.field_6172, class_1799.field_8037);
    }

    @Test
    void k12_hudOverlaysAndRenderingMixins() throws Exception {
        s2c(new SyncDeliveryTargetPayload(true, "minecraft:overworld", c().field_1724.method_23317(), 64, c().field_1724.method_23321() + 100));
        assertTrue(hud().contains("100m"));
        s2c(new SyncDeliveryTargetPayload(false, "", 0, 0, 0));
        s2c(new SyncSurvivorPayload(true, "minecraft:overworld", 0, 0, 0, true));
        assertTrue(hud().contains(class_2561.method_43471("gui.zenvavan.survivor.carrying").getString()));
        s2c(new SyncSurvivorPayload(false, "", 0, 0, 0, false));
        // fear narrows the field of view and shakes the camera
        assertEquals(70.0, c().field_1773.method_3196(null, 0f, true));
        FearManager.currentFearLevel = 0.5;
        assertEquals(60.0, c().field_1773.method_3196(null, 0f, true), 1e-9);
        class_4184 camera = new class_4184(), calm = new class_4184();
        camera.method_19321(c().field_1687, c().field_1724, false, false, 0f);
        FearManager.currentFearLevel = 0;
        calm.method_19321(c().field_1687, c().field_1724, false, false, 0f);
        assertNotEquals(calm.method_23767(), camera.method_23767());
        // head trauma thickens the fog
        HeadTraumaClient.currentIntensity = 1.0f;
        class_758.method_3211(camera, class_758.class_4596.field_20945, 100f, false, 0f);
        assertEquals(5.0f, com.mojang.blaze3d.systems.RenderSystem.getShaderFogStart(), 1e-6);
        assertEquals(15.0f, com.mojang.blaze3d.systems.RenderSystem.getShaderFogEnd(), 1e-6);
        // and blurs the rendered frame
        c().field_1773.method_3192(t -> 0f, false);
        class_279 blur = (class_279) field(class_757.class, "field_49567").get(c().field_1773);
        assertEquals(10.0f, blur.uniforms.get("Radius"), 1e-4);
        // the welcome message reached the chat on join
        assertTrue(c().field_1705.method_1743().messages().stream().anyMatch(m -> m.getString().startsWith("Thanks for playing")));
    }

    private static java.lang.reflect.Field field(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

/*
 * Runs the client and the integrated server together through the Game harness to check the mod's
 * client-side work end to end: registrations, inventory side buttons, quest, survivor, outpost,
 * carriage, horse shop, skill and perk dialogs, payload receivers, QTE input, animations, input
 * locks and HUD or render hooks. Helpers send payloads in either direction, press or click widgets
 * on the open screen, tick the client alone and read printed output from Game.run. Before each
 * test the server player's position is saved, and afterwards cleanUp returns the player and resets
 * the state both player copies and the client statics share, so tests do not depend on order.
 */
package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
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
import daot.BladeItem;
import daot.DannysAot;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

// Client jobs K1-K12: registrations, screens and their buttons, S2C receivers, QTEs, keys and ticks, HUD and rendering.
class ClientJobsTest {
    /**
     * Entities created by spawn; cleanUp discards and clears them after every test.
     */
    private static final List<class_1297> spawned = new ArrayList<>();
    /**
     * The server player's position at the start of a test, used by cleanUp to return a player that
     * a test moved to another dimension.
     */
    private static class_243 home;

    @BeforeAll
    static void start() {
        // Starts the game once for the whole class; every test then shares the same server, client
        // and players.
        Game.start();
        Game.run("tick 1");
    }

    @BeforeEach
    void remember() {
        // Read from the server player, not the client copy.
        home = p().method_19538();
    }

    @AfterEach
    void cleanUp() {
        // Closes any screen a test left open, so the next test starts with no screen.
        c().method_1507(null);
        for (class_304 k : keys().field_1839) {
            // Releases every key binding a test held down.
            k.method_23481(false);
            // Calls method_1436 until it returns false, so presses counted during one test cannot
            // trigger handlers in the next.
            while (k.method_1436()) { }
        }
        // Discards every entity spawn created, including ones a test already removed.
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        // Teleports back to the saved coordinates with zero rotation only when the player is
        // outside the overworld; the carriage test moves the player to another dimension.
        if (p().method_37908() != Game.server().method_30002()) p().method_14251(Game.server().method_30002(), home.field_1352, home.field_1351, home.field_1350, 0, 0);
        // Both the server player and the client player are reset, because tests change stats on
        // either copy and the receivers fill the client copy.
        for (class_1657 pl : List.of(p(), cp())) {
            pl.method_31548().method_5448();
            pl.method_5673(class_1304.field_6172, class_1799.field_8037);
            pl.method_5738("gas_reloading");
            IPlayerStats s = (IPlayerStats) pl;
            s.getUnlockedSkills().clear();
            s.setSkillPoints(0);
            s.setActiveQuest("", "");
            s.getUnlockedPerks().clear();
            // Five perk slots, indexes 0 to 4, matching the five-element array that k9 expects
            // after a perk sync.
            for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
            for (TraumaType t : TraumaType.values()) s.setTraumaTimer(t, 0);
        }
        // Only the server copy holds the horse owner that the whistle test sets.
        st().setOwnedHorseUuid("");
        ClientModState.setStatisticsEnabled(true);
        ClientQuestManager.currentQuestId = "";
        // Sets both the current and the target fear level to 0, because tests set one or both and
        // the camera and FOV checks read the current level.
        FearManager.currentFearLevel = FearManager.targetFearLevel = 0;
        FearManager.clientTitansKilled = 0;
        HeadTraumaClient.currentIntensity = 0;
        MaxonDaotAddonClient.rifleAimProgress = 0;
        // Runs two ticks after the reset, before the next test starts.
        Game.run("tick 2");
    }

    private static class_310 c() { return Game.client(); }
    private static class_3222 p() { return Game.player(); }
    /**
     * st is the server player's stats and cst is the client player's; tests check both to see
     * whether a change was synced.
     */
    private static IPlayerStats st() { return (IPlayerStats) Game.player(); }
    private static IPlayerStats cst() { return (IPlayerStats) cp(); }
    private static class_746 cp() { return Game.client().field_1724; }
    private static class_315 keys() { return Game.client().field_1690; }
    private static class_437 screen() { return Game.client().field_1755; }
    /**
     * Resolves a translation key to its text, so chat, action bar and HUD output can be compared
     * with the wording the mod uses.
     */
    private static String tr(String key) { return class_2561.method_43471(key).getString(); }

    // The server sends to this client; the client sends to the server, which runs what it queued.
    private static void s2c(class_8710 payload) { ServerPlayNetworking.send(p(), payload); }
    /**
     * Tests read client state right after s2c with no extra step, whereas c2s calls settle so the
     * server's queued handling has run before the next assertion.
     */
    private static void c2s(class_8710 payload) { ClientPlayNetworking.send(payload); settle(); }
    private static void settle() { Game.server().runTasks(); }

    // Clicks the button with this label (or starting with it) and returns what was printed.
    private static String click(String label) {
        // A prefix match lets "Delivery" find "Delivery (off)" and "Buy" find a label with a
        // price. If nothing matches, the label is sent as given.
        String full = buttons().stream().filter(b -> b.startsWith(label)).findFirst().orElse(label);
        String out = Game.run("click " + full);
        // Settles before reading, so server replies to the click are already produced.
        settle();
        // The extra empty run collects output produced while the server handled the click, such as
        // chat lines; the quest tests look for those.
        return out + Game.run("");
    }

    // Presses the first widget of that class on the open screen (icon buttons have no label).
    private static void press(Class<?> type) {
        class_437 s = screen();
        // Fails with NoSuchElementException when the open screen has no widget of that class.
        class_339 w = (class_339) s.method_25396().stream().filter(type::isInstance).findFirst().orElseThrow();
        // Aims at the widget's centre: a widget at x 100 that is 20 wide and at y 40 that is 20
        // high is clicked at 110, 50.
        double x = w.method_46426() + w.method_25368() / 2.0, y = w.method_46427() + w.method_25364() / 2.0;
        // A press and a release with button 0 at the same point, so the screen treats it as a full
        // click.
        s.method_25402(x, y, 0);
        s.method_25406(x, y, 0);
        settle();
    }

    private static List<String> buttons() {
        List<String> out = new ArrayList<>();
        // Disabled widgets (field_22763 false) get " (off)" added, so tests can assert a button is
        // shown but locked, as in "Delivery (off)".
        for (Object o : screen().method_25396()) if (o instanceof class_339 w) out.add(w.method_25369().getString() + (w.field_22763 ? "" : " (off)"));
        return out;
    }

    private static void inventory(Class<?> button) {
        // A fresh inventory screen for the client player each time, so its side buttons are built
        // from the current flags.
        c().method_1507(new class_490(cp()));
        press(button);
    }

    // One client tick (the server is not ticked), then the server runs what the client sent.
    private static void clientTick() {
        // Only the client is ticked; server work comes solely from the tasks that settle runs.
        c().method_1574();
        settle();
    }

    private static void tap(class_304 key) {
        // Held for one client tick and released for another, which the mod sees as one separate
        // press; two taps in a row make the dash double tap.
        key.method_23481(true);
        clientTick();
        key.method_23481(false);
        clientTick();
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, String... tags) {
        // Created in the server player's world, dx blocks along x from the player at the same y
        // and z.
        T e = type.method_5883(p().method_37908());
        e.method_5814(p().method_23317() + dx, p().method_23318(), p().method_23321());
        // Tags are added before the entity joins the world, so handlers that read them see them
        // from the start.
        for (String tag : tags) e.method_5780(tag);
        p().method_37908().method_8649(e);
        // Recorded so cleanUp removes it even when the test fails.
        spawned.add(e);
        return e;
    }


    private static String hud() {
        // Renders the in-game HUD into a draw context over the client's buffers with a tick delta
        // of 0.
        class_332 ctx = new class_332(c(), c().method_22940().method_23000());
        c().field_1705.method_1753(ctx, t -> 0f);
        StringBuilder sb = new StringBuilder();
        // Collects every text the HUD drew, one per line, so tests can search it for distance or
        // status strings.
        for (class_332.DrawnText t : ctx.texts()) sb.append(t.text()).append('\n');
        return sb.toString();
    }

    /**
     * Checks key, menu screen, entity renderer, built-in item renderer and particle registrations
     * without opening anything.
     */
    @Test
    void k1_registrations() {
        List<String> keys = new ArrayList<>();
        for (class_304 k : keys().field_1839) keys.add(k.method_1431());
        // The failure message prints every registered key name, which shows what was registered.
        assertTrue(keys.containsAll(List.of("key.zenvavan.thunder_gun_load", "key.zenvavan.marleyan_rifle_reload", "key.zenvavan.whistle")), keys.toString());
        // The whistle key must be the same object that was registered, not a copy with the same
        // name.
        assertSame(MaxonDaotAddonClient.whistleKey, keys().field_1839[keys.indexOf("key.zenvavan.whistle")]);
        assertNotNull(class_3929.getProvider(MaxonDaotAddon.SWORD_BOX_MENU));
        assertNotNull(class_3929.getProvider(MaxonDaotAddon.GAS_CISTERNA_MENU));
        assertNotNull(EntityRendererRegistry.get(ModEntities.TITAN_BOULDER));
        assertNotNull(EntityRendererRegistry.get(class_1299.field_6077));
        for (class_1792 item : List.of(MaxonDaotAddon.THUNDER_GUN_ITEM, MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, MaxonDaotAddon.GAS_CISTERNA_ITEM, MaxonDaotAddon.ITEM_BOX_ITEM))
            assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(item), item.toString());
        assertNotNull(ParticleFactoryRegistry.getInstance().get(MaxonDaotAddon.TITAN_STEAM));
    }

    /**
     * Each side button on a freshly opened inventory must open its own screen.
     */
    @Test
    void k2_inventorySideButtons() {
        st().setTitansKilled(7);
        inventory(StatsButtonWidget.class);
        assertInstanceOf(StatsScreen.class, screen());
        // The stats screen prints the kill count that was set on the server player, so the value
        // reached the screen through the stats request.
        assertTrue(Game.run("").contains("Titans killed: 7"));
        st().setTitansKilled(0);
        inventory(TraumaButtonWidget.class);
        assertInstanceOf(TraumaScreen.class, screen());
        inventory(PerkButtonWidget.class);
        assertInstanceOf(PerksScreen.class, screen());
        inventory(QuestJournalButton.class);
        assertInstanceOf(QuestJournalScreen.class, screen());
    }

    /**
     * Statistics can be turned off on each side: the client flag hides the button, and the server
     * config stops it from answering a forged request.
     */
    @Test
    void k2_statisticsOffHidesButtonAndServerIgnoresRequest() {
        // The first flag set to false turns statistics off on the client only; the other two flags
        // stay on.
        s2c(new SyncModFlagsPayload(false, true, true));
        c().method_1507(new class_490(cp()));
        assertTrue(screen().method_25396().stream().noneMatch(StatsButtonWidget.class::isInstance));
        // Only the stats button goes; the trauma button is still built.
        assertTrue(screen().method_25396().stream().anyMatch(TraumaButtonWidget.class::isInstance));
        MaxonConfig.get().statisticsSystemEnabled = false;
        try {
            c().method_1507(null);
            // Sends the request the stats button would send, while the server config has
            // statistics off.
            c2s(new RequestStatsPayload());
            // No screen after settling means the server sent nothing back.
            assertNull(screen());
        } finally {
            // Restored in finally so a failed assertion does not leave statistics off for later
            // tests.
            MaxonConfig.get().statisticsSystemEnabled = true;
        }
    }

    private static class_1646 commander() {
        // Clears the test quest progress on the server player and on the client statics, so the
        // quest menu starts with only the first quest enabled.
        st().setTestQuestCompletions(0);
        st().setTestQuestCommanderMask(0);
        ClientQuestManager.testQuestCompletions = ClientQuestManager.testQuestCommanderMask = 0;
        // The "quest_commander" tag makes the villager a commander; it is spawned two blocks along
        // x.
        class_1646 v = spawn(class_1299.field_6077, 2, "quest_commander");
        Game.run("tick 0"); // the client world tracks it
        return v;
    }

    @Test
    void k3_questScreensAcceptTurnInDecline() {
        class_1646 v = commander();
        s2c(new QuestGuiPayload(v.method_5628()));
        // With no completions only the cadet test is available, and Delivery and Rescue are listed
        // but locked.
        assertEquals(List.of("Cadet Test", "Delivery (off)", "Rescue (off)", "Close"), buttons());
        click("Cadet Test");
        assertInstanceOf(QuestDetailsScreen.class, screen());
        assertTrue(click("Accept").contains("Quest accepted. Check your journal."));
        assertEquals("test_quest", st().getActiveQuestId());
        // The active target starts with "scout|"; the failure message prints the whole target.
        assertTrue(st().getActiveQuestTarget().startsWith("scout|"), st().getActiveQuestTarget());
        assertEquals("test_quest", ClientQuestManager.currentQuestId);
        // with a quest the commander offers only the turn-in, refused without titans and wheat
        s2c(new QuestGuiPayload(v.method_5628()));
        assertEquals(List.of("Turn In", "Close"), buttons());
        // Turning in without the required titans and wheat only sends a chat refusal, and the
        // quest stays active.
        assertTrue(click("Turn In").contains("[chat] " + tr("message.zenvavan.quest.test_conditions_not_met")));
        assertEquals("test_quest", st().getActiveQuestId());
        inventory(QuestJournalButton.class);
        // Declining from the journal abandons the quest on both sides and closes the screen.
        assertTrue(click("Decline").contains("Quest abandoned"));
        assertEquals("", st().getActiveQuestId());
        assertEquals("", ClientQuestManager.currentQuestId);
        assertNull(screen());
    }

    @Test
    void k3_journalDeliveryTimerCountsDownFromFullTime() {
        class_1646 v = commander();
        // One completion is set on both the server player and the client statics, so the client
        // shows Delivery unlocked and the server accepts it.
        st().setTestQuestCompletions(1);
        ClientQuestManager.testQuestCompletions = 1;
        s2c(new QuestGuiPayload(v.method_5628()));
        click("Delivery");
        click("Accept");
        inventory(QuestJournalButton.class);
        // The journal shows the full delivery time of 10:00 right after accepting.
        assertTrue(Game.run("").contains("Time left: 10:00"));
        // 400 ticks at 20 ticks a second is 20 seconds, so the timer reads 10:00 minus 0:20, which
        // is 9:40.
        assertTrue(Game.run("tick 400").contains("Time left: 9:40"));
        click("Decline");
    }

    @Test
    void k3_declineReturnsAndVanishedCommanderSendsNothing() {
        class_1646 v = commander();
        s2c(new QuestGuiPayload(v.method_5628()));
        class_437 menu = screen();
        click("Cadet Test");
        click("Decline");
        // Decline on a details screen returns to the very menu instance it came from, instead of
        // building a new one.
        assertSame(menu, screen());
        click("Cadet Test");
        // Discards the commander while its details screen is still open.
        v.method_31472();
        Game.run("tick 0"); // the client world drops its copy
        click("Accept");
        // Accept against a commander that no longer exists leaves the details screen open and
        // starts no quest.
        assertInstanceOf(QuestDetailsScreen.class, screen());
        assertEquals("", st().getActiveQuestId());
        // a client that shows the delivery unlocked without a passed test on the server is refused there
        ClientQuestManager.testQuestCompletions = 1;
        s2c(new QuestGuiPayload(v.method_5628()));
        click("Delivery");
        assertInstanceOf(DeliveryQuestDetailsScreen.class, screen());
        assertTrue(click("Accept").contains(tr("message.zenvavan.quest.locked_until_test")));
        assertEquals("", st().getActiveQuestId());
    }

    @Test
    void k4_survivorAndOutpostDialogs() {
        // The "wounded_survivor" tag makes the villager a survivor, spawned two blocks along x.
        class_1646 survivor = spawn(class_1299.field_6077, 2, "wounded_survivor");
        s2c(new SurvivorGuiPayload(survivor.method_5628()));
        assertInstanceOf(SurvivorQuestScreen.class, screen());
        click("Help");
        assertEquals("survivor_quest", st().getActiveQuestId());
        // Accepting tags the survivor "survivor_busy" on the server.
        assertTrue(survivor.method_5752().contains("survivor_busy"));
        // an outpost offer is refused while another quest runs
        class_1646 cadet = spawn(class_1299.field_6077, -2, "outpost_cadet", "outpost_grp_test");
        // The cadet carries both outpost tags; the payload's "MARIA" sets the title that is
        // checked next.
        s2c(new OutpostGuiPayload(cadet.method_5628(), 5, "MARIA", 0));
        assertInstanceOf(OutpostQuestScreen.class, screen());
        assertTrue(Game.run("tick 0").startsWith("[screen] Outpost of Wall Maria\n"));
        // Accept is refused while the survivor quest is active, and that quest is kept.
        assertTrue(click("Accept").contains(tr("message.zenvavan.outpost.already_has_quest")));
        assertEquals("survivor_quest", st().getActiveQuestId());
        // A second offer is sent so Refuse can be checked; it closes the screen with the declined
        // message.
        s2c(new OutpostGuiPayload(cadet.method_5628(), 5, "MARIA", 0));
        assertTrue(click("Refuse").contains(tr("message.zenvavan.outpost.declined")));
        assertNull(screen());
    }

    @Test
    void k5_carriagePickerConfirmAndHorseShop() {
        ((ICarriageData) p()).maxon$unlockCity("district_2", new class_2338(100, 70, 200));
        // Five emeralds, enough for the fare, which the last assertion checks has been partly
        // spent.
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 5));
        // district_1 is both listed and named as the current city, so its button is shown locked.
        s2c(new CarriageGuiPayload(List.of("district_1", "district_2"), false, "district_1"));
        assertTrue(buttons().contains("District 1 (off)"));
        // opening the picker asks the server for the horse offer
        assertNotEquals(0L, HorseShopClient.seed);
        // Opening the picker gave the client a non-zero seed that equals the one stored on the
        // server player.
        assertEquals(st().getHorseOfferSeed(), HorseShopClient.seed);
        click("District 2");
        assertInstanceOf(CarriageConfirmScreen.class, screen());
        click("Yes");
        assertNull(screen());
        assertEquals("dannys-aot:paradis", p().method_37908().method_27983().method_29177().toString());
        // The player is placed at the block centre: the unlocked x of 100 plus 0.5 gives 100.5.
        assertEquals(100.5, p().method_23317(), 1e-6);
        assertTrue(p().method_31548().method_18861(class_1802.field_8687) < 5);
    }

    @Test
    void k5_carriageRefusalsAndHorseShopPrices() {
        ((ICarriageData) p()).maxon$unlockCity("district_3", new class_2338(10, 70, 20));
        // The player has no emeralds, so the confirmed trip is refused.
        s2c(new CarriageGuiPayload(List.of("district_3"), false, "district_1"));
        class_437 picker = screen();
        click("District 3");
        click("No");
        // No on the confirm screen returns to the same picker instance.
        assertSame(picker, screen());
        click("District 3");
        // The refusal names 3 as the fare in the action bar, and the player stays in the
        // overworld.
        assertTrue(click("Yes").contains("[action bar] " + class_2561.method_43469("message.zenvavan.carriage.not_enough_emeralds", 3).getString()));
        assertEquals(Game.server().method_30002(), p().method_37908());
        // horse shop: buying without emerald blocks is refused, a reroll takes 7 emeralds and sends a new offer
        s2c(new CarriageGuiPayload(List.of(), false, "district_1"));
        click("Horse Stable");
        assertInstanceOf(HorseShopScreen.class, screen());
        long seed = HorseShopClient.seed;
        assertTrue(click("Buy").contains("[action bar]"));
        // A refused purchase spawns no horse within five blocks of the player's box.
        assertTrue(p().method_37908().method_18467(class_1498.class, p().method_5829().method_1014(5)).isEmpty());
        // Exactly 7 emeralds, the reroll price, so the count should fall to 0.
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 7));
        // Opens the shop directly with a null parent.
        c().method_1507(new HorseShopScreen(null));
        click("New horses");
        assertEquals(0, p().method_31548().method_18861(class_1802.field_8687));
        // The reroll sends a new seed, and the client and server copies agree on it.
        assertNotEquals(seed, HorseShopClient.seed);
        assertEquals(st().getHorseOfferSeed(), HorseShopClient.seed);
    }

    private static void openSkills() {
        // Sends a stats request and expects the server to open the stats screen, from which the
        // skill tree is reached.
        c2s(new RequestStatsPayload());
        assertInstanceOf(StatsScreen.class, screen());
        click("Skills");
        assertInstanceOf(SkillTreeScreen.class, screen());
    }

    @Test
    void k6_skillTreeBuyAndReset() {
        // Exactly the cost of ODM Mastery, so buying it leaves 0 points.
        st().setSkillPoints(ModSkill.ODM_MASTERY.cost);
        openSkills();
        click("Soldier");
        assertInstanceOf(SoldierSkillsScreen.class, screen());
        // Dash is locked before ODM Mastery and is enabled after buying it.
        assertTrue(buttons().contains("Dash (off)"));
        click("ODM Mastery");
        assertInstanceOf(SkillBuyScreen.class, screen());
        click("Learn");
        assertTrue(st().hasSkill(ModSkill.ODM_MASTERY.id));
        assertEquals(0, st().getSkillPoints());
        // The purchase is synced to the client copy as well as recorded on the server.
        assertTrue(cst().hasSkill(ModSkill.ODM_MASTERY.id));
        openSkills();
        click("Soldier");
        assertTrue(buttons().contains("Dash"));
        click("Back");
        click("Reset Skills");
        assertFalse(st().hasSkill(ModSkill.ODM_MASTERY.id));
        assertFalse(cst().hasSkill(ModSkill.ODM_MASTERY.id));
        // Reset removes the skill on both sides and refunds its full cost.
        assertEquals(ModSkill.ODM_MASTERY.cost, st().getSkillPoints());
    }

    @Test
    void k6_unaffordableOrUnknownSkillsCannotBeBought() {
        openSkills();
        click("Soldier");
        click("ODM Mastery");
        // With 0 points the Learn button is shown but locked.
        assertTrue(buttons().contains("Learn (off)"));
        st().setSkillPoints(10);
        // An unknown skill id is ignored and costs nothing.
        c2s(new BuySkillPayload("no_such_skill"));
        // Buying the same skill twice charges its cost once and adds it once, as the two
        // assertions below check.
        c2s(new BuySkillPayload(ModSkill.UNGRABING.id));
        c2s(new BuySkillPayload(ModSkill.UNGRABING.id));
        assertEquals(10 - ModSkill.UNGRABING.cost, st().getSkillPoints());
        assertEquals(List.of(ModSkill.UNGRABING.id), List.copyOf(st().getUnlockedSkills()));
    }

    @Test
    void k7_perkLoadoutPickerAndTraumaScreen() {
        st().unlockPerk("traveler");
        // Pushes the unlocked perk to the client copy, which the perk list reads.
        PerkManager.refreshAndSync(p());
        assertEquals(List.of("traveler"), List.copyOf(cst().getUnlockedPerks()));
        inventory(PerkButtonWidget.class);
        // Opens the list for the first slot and picks the first choice, which equips it in slot 0
        // on both sides.
        press(PerkSlotButton.class);
        assertInstanceOf(PerkListScreen.class, screen());
        press(PerkChoiceButton.class);
        assertEquals("traveler", st().getEquippedPerks()[0]);
        assertEquals("traveler", cst().getEquippedPerks()[0]);
        assertInstanceOf(PerksScreen.class, screen());
        // a locked perk sent by a forged request is not equipped
        c2s(new EquipPerkPayload(1, "trader"));
        assertNull(st().getEquippedPerks()[1]);
        // the trauma screen shows the synced trauma
        s2c(new SyncTraumaPayload("ARMS", 1200));
        assertTrue(cst().hasTrauma(TraumaType.ARMS));
        c().method_1507(new TraumaScreen());
        String shown = Game.run("");
        // Splitting with limit -1 keeps trailing empty parts, so the part count is one more than
        // the number of "Healthy" entries; fewer than 5 parts means at most three such entries.
        assertTrue(shown.split("Healthy", -1).length < 5, shown);
    }

    @Test
    void k8_itemBoxAndGasCisternaScreens() throws Exception {
        class_3218 w = p().method_51469();
        // The box is two blocks along x from the player and the tank two blocks along z from the
        // box.
        class_2338 box = p().method_24515().method_10069(2, 0, 0), tank = box.method_10069(0, 0, 2);
        w.method_8501(box, MaxonDaotAddon.ITEM_BOX.method_9564());
        // Goes through the mod's UseBlockCallback with a hit at the top centre of the box, as a
        // player's right click would.
        UseBlockCallback.EVENT.invoker().interact(p(), w, class_1268.field_5808, new class_3965(class_243.method_24953(box), class_2350.field_11036, box, false));
        assertInstanceOf(SwordBoxScreen.class, screen());
        // Equal sync ids show that the client opened the same menu the server created.
        assertEquals(p().field_7512.field_7763, cp().field_7512.field_7763);
        c().method_1507(null);
        w.method_8501(tank, MaxonDaotAddon.GAS_CISTERNA.method_9564());
        class_2487 gas = new class_2487();
        gas.method_10569("StoredGas", 1200);
        // Loads 1200 units of StoredGas into the tank entity on the server.
        w.method_8321(tank).method_58690(gas, null);
        // Reflection reaches the protected use method declared on class_4970, which has no public
        // entry point for this hit.
        var use = class_4970.class.getDeclaredMethod("method_55766", class_2680.class, class_1937.class, class_2338.class, class_1657.class, class_3965.class);
        use.setAccessible(true);
        use.invoke(MaxonDaotAddon.GAS_CISTERNA, w.method_8320(tank), w, tank, p(), new class_3965(class_243.method_24953(tank), class_2350.field_11036, tank, false));
        assertInstanceOf(GasCisternaScreen.class, screen());
        // The screen prints 1200 out of 5000, which the client reads from its own copy of the
        // tank.
        assertTrue(Game.run("tick 0").contains("text: 1200 / 5000"), "the tank as the client world's copy has it");
        // Both positions are reset so later tests do not meet these blocks.
        w.method_8501(box, class_2246.field_10124.method_9564());
        w.method_8501(tank, class_2246.field_10124.method_9564());
    }

    @Test
    void k9_s2cReceivers() {
        // The locator keeps the coordinates it is sent; z 3.5 is checked as it was given.
        s2c(new SyncDeliveryTargetPayload(true, "minecraft:overworld", 1.5, 2, 3.5));
        assertTrue(DeliveryLocatorClient.active);
        assertEquals(3.5, DeliveryLocatorClient.z);
        s2c(new SyncSurvivorPayload(true, "minecraft:overworld", 4, 5, 6, true));
        assertTrue(SurvivorLocatorClient.carried);
        s2c(new SyncPerksPayload(List.of("trader")));
        // A perk sync fills slot 0 with trader and leaves the other four slots null.
        assertArrayEquals(new String[]{"trader", null, null, null, null}, cst().getEquippedPerks());
        s2c(new SyncBloodPayload(42, 3));
        assertEquals(3, BloodClientTracker.getStage(42));
        s2c(new SmugglerGlowPayload(List.of(5, 6)));
        assertTrue(SmugglerGlowTracker.shouldGlow(6));
        // hooks are tracked only for villagers the client world knows
        class_1646 v = spawn(class_1299.field_6077, 3);
        Game.run("tick 0");
        s2c(new VillagerHookSyncPayload(v.method_5628(), true, 1, 2, 3));
        // Id 123456 matches no entity in the client world, so its hook is dropped and not stored.
        s2c(new VillagerHookSyncPayload(123456, true, 1, 2, 3));
        assertNotNull(VillagerHookTracker.getHook(v.method_5628()));
        assertNull(VillagerHookTracker.getHook(123456));
        // a kill count at the immunity limit drops the fear at once
        FearManager.currentFearLevel = FearManager.targetFearLevel = 0.8;
        s2c(new SyncFearStatsPayload(MaxonConfig.get().titansForFearImmunity));
        assertEquals(0.0, FearManager.currentFearLevel);
        int sounds = c().field_1687.sounds.size();
        s2c(new TitanHitSoundPayload(0, 64, 0, 1));
        // One hit sound payload adds exactly one sound to the client world's list.
        assertEquals(sounds + 1, c().field_1687.sounds.size());
        // leaving the server resets what the receivers filled
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, c());
        assertFalse(DeliveryLocatorClient.active);
        assertFalse(SurvivorLocatorClient.carried);
    }

    @Test
    void k9_entityReceiversLegCutRifleRoarDetachAndJam() {
        spawn(DannysAot.TITAN, 5);
        Game.run("tick 0");
        // Uses the client world's copy of the titan, since the receivers act on client entities.
        class_1297 titan = c().field_1687.method_8469(spawned.getLast().method_5628());
        s2c(new LegCutSyncPayload(titan.method_5628(), true));
        assertTrue(((LegCutState) titan).isLegCut());
        s2c(new RifleAnimPayload(titan.method_5628(), 2));
        assertEquals(2, VillagerRifleAnimTracker.get(titan.method_5628()).phase);
        // a shifting villager: shift and thunder sounds, plus a roar for the known titan types only
        List<class_1113> played = c().method_1483().played();
        int before = played.size();
        s2c(new VillagerTransformPayload(1, 1, 0, 64, 0));
        s2c(new VillagerTransformPayload(1, 4, 0, 64, 0));
        // The two payloads add five sounds between them: a shift and a thunder sound for each,
        // plus one roar.
        assertEquals(before + 5, played.size());
        // the server's force detach releases only the hook on that entity and asks for a jam
        java.util.UUID me = cp().method_5667();
        daot.HookPoint left = daot.ODMTickHandler.getLeftHook(me), right = daot.ODMTickHandler.getRightHook(me);
        left.shoot(cp().method_19538(), titan.method_19538());
        // The left hook is on the titan and the right hook on the client player, so only the left
        // one matches the detach.
        left.hookedEntity = titan;
        right.shoot(cp().method_19538(), titan.method_19538());
        right.hookedEntity = cp();
        s2c(new ForceDetachPayload(titan.method_5628()));
        assertFalse(left.active);
        assertTrue(right.active);
        assertTrue(daot.ODMTickHandler.isJammed(me));
        // The silent jam then releases the right hook too.
        s2c(new SilentJamPayload(50));
        assertFalse(right.active);
    }

    @Test
    void k9_configSyncIgnoredInSingleplayerAndUnknownTrauma() {
        int before = MaxonConfig.get().titansForFearImmunity;
        // Raises the immunity limit by 7 in the config text only; the next assertion checks that
        // the replacement matched.
        String json = MaxonConfig.toJson().replace("\"titansForFearImmunity\": " + before, "\"titansForFearImmunity\": " + (before + 7));
        assertNotEquals(MaxonConfig.toJson(), json);
        s2c(new ConfigSyncPayload(json));
        // While the integrated server runs, a synced config is ignored.
        assertEquals(before, MaxonConfig.get().titansForFearImmunity);
        // With the integrated server marked as not running, the same sync is applied; finally
        // restores the flag and the local config.
        c().integratedServerRunning = false;
        try {
            s2c(new ConfigSyncPayload(json));
            assertEquals(before + 7, MaxonConfig.get().titansForFearImmunity);
        } finally {
            c().integratedServerRunning = true;
            MaxonConfig.restoreLocal();
        }
        assertEquals(before, MaxonConfig.get().titansForFearImmunity);
        // An unknown trauma name is not absorbed by the receiver and raises
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> s2c(new SyncTraumaPayload("ELBOW", 100)));
    }

    @Test
    void k10_qteClients() {
        // The four movement keys, in the same order as the letters "WASD" used to index them
        // below.
        class_304[] wasd = {keys().field_1894, keys().field_1913, keys().field_1881, keys().field_1849};
        // hostile escape: the third wrong key ends it
        s2c(new StartHostileQtePayload());
        assertTrue(EscapeQteClient.isQteActive);
        // The next index after the target, wrapping at 4: a target of 3 gives 0, so the tapped key
        // is never the target.
        int wrong = (EscapeQteClient.targetKey + 1) % 4;
        for (int i = 0; i < 3; i++) {
            tap(wasd[wrong]);
            // Four extra client ticks between wrong taps; after the third wrong tap the escape
            // ends.
            for (int t = 0; t < 4; t++) clientTick();
        }
        assertFalse(EscapeQteClient.isQteActive);
        // berserk: the title names the key; pressing it ends the QTE
        s2c(new BerserkQteStatePayload(true));
        // Removes § formatting codes, brackets and spaces, leaving the single letter the title
        // asks for.
        String title = c().field_1705.getTitle().getString().replaceAll("§.|[\\[\\] ]", "");
        tap(wasd["WASD".indexOf(title)]);
        // Pressing the named key clears the title.
        assertEquals("", c().field_1705.getTitle().getString());
        // jaw bite: only the required button counts and the server's answer moves the bar
        ShifterGrabQteHandler.ShifterQteSession session = new ShifterGrabQteHandler.ShifterQteSession();
        session.hasBlade = true;
        ShifterGrabQteHandler.activeShifterQtes.put(p().method_5667(), session);
        try {
            s2c(new JawQteStatePayload(true, 0, 0));
            keys().field_1904.method_23481(true);
            clientTick();
            // A press of field_1904 while the QTE asks for the other button leaves the click count
            // at 0.
            assertEquals(0, session.currentClicks);
            keys().field_1886.method_23481(true);
            clientTick();
            assertEquals(1, session.currentClicks);
            assertEquals(1, JawQteClient.progress);
            assertEquals(1, JawQteClient.requiredKey);
            // After the server's answer, progress is 1, the required key has changed to 1 and the
            // HUD prompts for the right button.
            assertTrue(hud().contains(tr("gui.zenvavan.qte.rmb")));
        } finally {
            ShifterGrabQteHandler.activeShifterQtes.remove(p().method_5667());
            // Removing the session and sending the stop payload in finally closes the QTE on both
            // sides even when an assertion fails.
            s2c(new JawQteStatePayload(false, 0, 0));
        }
    }

    // The animation a layer of the client player plays after one animation pass.
    private static String playing(class_2960 layerId) {
        AnimationController layer = PlayerAnimationAccess.getPlayerAnimationLayer(cp(), layerId);
        // One pass with a zero tick lets the layer start whatever the last tick queued; an
        // inactive layer gives null.
        layer.process(new AnimationData(0f));
        return layer.isActive() ? layer.getCurrentAnimation().getAnimationStages().get(0).animation().name() : null;
    }

    @Test
    void k11_rifleDrawReloadAndTraumaAnimations() {
        // The rifle is put in the main hand of the client copy only; the draw animation starts on
        // the next tick.
        cp().method_6122(class_1268.field_5808, new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM));
        clientTick();
        assertEquals("draw", playing(OdmAnimHelper.RIFLE_LAYER_ID));
        // Eighteen more ticks let the draw finish, and the idle animation follows.
        for (int i = 0; i < 18; i++) clientTick();
        assertEquals("idle", playing(OdmAnimHelper.RIFLE_LAYER_ID));
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(89));
        clientTick();
        clientTick();
        assertEquals("rifle_reload", playing(OdmAnimHelper.RIFLE_LAYER_ID));
        // aiming is held back during the reload lock
        keys().field_1904.method_23481(true);
        clientTick();
        // Aim is held while the reload runs, but the aim progress stays at 0.
        assertEquals(0f, MaxonDaotAddonClient.rifleAimProgress);
        cp().method_6122(class_1268.field_5808, class_1799.field_8037);
        clientTick();
        // Emptying the hand stops the rifle layer.
        assertNull(playing(OdmAnimHelper.RIFLE_LAYER_ID));
        // trauma animations: arm trauma standing, leg trauma (which forces the crouch pose); none when healed
        cst().setTraumaTimer(TraumaType.ARMS, 100);
        clientTick();
        assertEquals("injure_arm_stay", playing(OdmAnimHelper.LAYER_ID));
        cst().setTraumaTimer(TraumaType.ARMS, 0);
        cst().setTraumaTimer(TraumaType.LEGS, 100);
        clientTick();
        assertEquals("injure_leg", playing(OdmAnimHelper.LAYER_ID));
        cst().setTraumaTimer(TraumaType.LEGS, 0);
        clientTick();
        assertNull(playing(OdmAnimHelper.LAYER_ID));
    }

    @Test
    void k11_thunderGunWhistleAndDaotReloadRelay() {
        // Both copies hold a gun with one spear in the off hand, so the client predicts the shot
        // and the server uses the spear.
        for (class_1657 pl : List.of(p(), cp())) {
            class_1799 gun = new class_1799(MaxonDaotAddon.THUNDER_GUN_ITEM);
            ThunderGunItem.setLoadedSpears(gun, 1);
            pl.method_6122(class_1268.field_5810, gun);
        }
        float pitch = cp().method_36455();
        keys().field_1886.method_23481(true);
        clientTick();
        assertEquals(0, ThunderGunItem.getLoadedSpears(p().method_6079()));
        // Firing raises the view by 4.5 degrees of pitch on the client, while the server's gun is
        // emptied.
        assertEquals(pitch - 4.5f, cp().method_36455(), 1e-4);
        // The attack key is released after the shot, so holding it does not fire again.
        assertFalse(keys().field_1886.method_1434());
        // R loads a spear from the inventory
        p().method_31548().method_7394(new class_1799(DannysAot.THUNDER_SPEAR));
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(82));
        clientTick();
        assertEquals(1, ThunderGunItem.getLoadedSpears(p().method_6079()));
        // the whistle key (unbound by default) calls the owned horse
        class_1498 horse = spawn(class_1299.field_6139, 20);
        st().setOwnedHorseUuid(horse.method_5667().toString());
        // Fires the unbound key code, which the whistle key keeps by default; the owned horse gets
        // the "maxon_whistled" tag.
        class_304.method_1420(class_3675.field_16237);
        clientTick();
        assertTrue(horse.method_5752().contains("maxon_whistled"));
        // a reload key of the host mod is relayed as a gear reload: the empty blade takes one from the gear
        class_304 hostReload = KeyBindingHelper.registerKeyBinding(new class_304("key.dannys-aot.reload_blades", 299, "key.categories.dannys-aot"));
        class_1799 gear = new class_1799(DannysAot.ODM_GEAR);
        // The gear holds 2 blade components, one of which goes into the empty blade.
        gear.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(new class_1799(DannysAot.BLADE_COMPONENT, 2))));
        p().method_5673(class_1304.field_6172, gear);
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.initializeEmpty(blade);
        p().method_6122(class_1268.field_5808, blade);
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(299));
        clientTick();
        assertNotEquals(BladeItem.BladeState.EMPTY, BladeItem.getBladeState(p().method_6047()));
        // The relay takes the host key's press, so the host mod finds no press left.
        assertFalse(hostReload.method_1436());
    }

    @Test
    void k11_hookSpeedInputLocksAndFear() {
        cst().unlockSkill("fast_hook_1");
        cst().unlockSkill("fast_hook_2");
        clientTick();
        // Two fast hook skills give a multiplier of 2.0, and clearing the skills brings it back to
        // 1.0 after a tick.
        assertEquals(2.0, HookSpeedHelper.getSpeedMultiplier());
        cst().getUnlockedSkills().clear();
        clientTick();
        assertEquals(1.0, HookSpeedHelper.getSpeedMultiplier());
        // the gas reload freezes the attack key
        cp().method_5780("gas_reloading");
        keys().field_1886.method_23481(true);
        clientTick();
        assertFalse(keys().field_1886.method_1434());
        cp().method_5738("gas_reloading");
        // a titan 10 blocks away raises the fear once the scan runs
        spawn(DannysAot.TITAN, 10);
        Game.run("tick 0");
        for (int i = 0; i < 12; i++) clientTick();
        assertTrue(FearManager.targetFearLevel > 0.5, "" + FearManager.targetFearLevel);
        assertTrue(FearManager.currentFearLevel > 0);
    }

    @Test
    void k12_odmDashDoubleTapAndCooldown() {
        for (class_1657 pl : List.of(p(), cp())) {
            pl.method_5673(class_1304.field_6172, new class_1799(DannysAot.ODM_GEAR));
            pl.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        }
        // Counts server messages before the taps, so the assertions measure only what the double
        // taps add.
        int seen = p().sentMessages.size();
        tap(keys().field_1903);
        tap(keys().field_1903);
        // the server got the dash and refuses it without the dash skill
        assertEquals(seen + 1, p().sentMessages.size());
        assertEquals(tr("gui.zenvavan.skills.dash_required"), p().sentMessages.get(seen).text().getString());
        // a second double tap within five seconds only shows the cooldown
        tap(keys().field_1903);
        tap(keys().field_1903);
        // A second double tap within five seconds adds no server message; the action bar shows the
        // remaining time with one decimal, such as 4.9.
        assertEquals(seen + 1, p().sentMessages.size());
        assertTrue(c().field_1705.getOverlayMessage().getString().matches(".*\\d\\.\\d.*"), c().field_1705.getOverlayMessage().getString());
    }

    @Test
    void k12_dashOffOwnedHorseNeedsRiderDismount() {
        class_1498 horse = spawn(class_1299.field_6139, 2);
        // The horse is tamed, owned by the player and then mounted; one tick gives the client copy
        // the same mount.
        horse.method_6766(true);
        horse.method_6732(p().method_5667());
        p().method_7287(horse, class_1268.field_5808);
        Game.run("tick 0");
        assertSame(c().field_1687.method_8469(horse.method_5628()), cp().method_5854());
        for (class_1657 pl : List.of(p(), cp())) {
            pl.method_5673(class_1304.field_6172, new class_1799(DannysAot.ODM_GEAR));
            pl.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        }
        // A left hook aimed at a point 5 up and 10 ahead, which the dismount dash needs.
        daot.ODMTickHandler.getLeftHook(cp().method_5667()).shoot(cp().method_19538(), cp().method_19538().method_1031(0, 5, 10));
        clientTick();
        tap(keys().field_1903);
        tap(keys().field_1903);
        assertSame(horse, p().method_5854(), "without the skill the key does nothing on a horse");
        // The skill is given to both copies, since the client decides to send the dash and the
        // server checks it.
        for (IPlayerStats s : List.of(st(), cst())) s.unlockSkill("rider_dismount");
        tap(keys().field_1903);
        tap(keys().field_1903);
        assertNull(p().method_5854());
        // One tick carries the server-side dismount to the client copy.
        Game.run("tick 1");
        assertNull(cp().method_5854());
        // The horse's horizontal speed after the dismount is 0.6, computed from its x and z
        // velocity.
        assertEquals(0.6, Math.hypot(horse.method_18798().field_1352, horse.method_18798().field_1350), 1e-6, "the horse runs away");
        // Turns off the hook here, since cleanUp does not reset hooks.
        daot.ODMTickHandler.getLeftHook(cp().method_5667()).active = false;
    }

    @Test
    void k12_hudOverlaysAndRenderingMixins() throws Exception {
        // A target 100 blocks along z from the client player gives "100m" on the HUD.
        s2c(new SyncDeliveryTargetPayload(true, "minecraft:overworld", cp().method_23317(), 64, cp().method_23321() + 100));
        assertTrue(hud().contains("100m"));
        s2c(new SyncDeliveryTargetPayload(false, "", 0, 0, 0));
        s2c(new SyncSurvivorPayload(true, "minecraft:overworld", 0, 0, 0, true));
        assertTrue(hud().contains(tr("gui.zenvavan.survivor.carrying")));
        s2c(new SyncSurvivorPayload(false, "", 0, 0, 0, false));
        // fear narrows the field of view and shakes the camera
        assertEquals(70.0, c().field_1773.method_3196(null, 0f, true));
        FearManager.currentFearLevel = 0.5;
        // Half fear takes 10 degrees off the default field of view of 70.
        assertEquals(60.0, c().field_1773.method_3196(null, 0f, true), 1e-9);
        class_4184 shaken = new class_4184(), calm = new class_4184();
        shaken.method_19321(c().field_1687, cp(), false, false, 0f);
        FearManager.currentFearLevel = 0;
        calm.method_19321(c().field_1687, cp(), false, false, 0f);
        // Cameras updated with and without fear end up with different rotations.
        assertNotEquals(calm.method_23767(), shaken.method_23767());
        // a concussion thickens the fog and blurs the frame
        HeadTraumaClient.currentIntensity = 1.0f;
        // At full concussion intensity, with a view distance of 100, the fog starts at 5 and ends
        // at 15.
        class_758.method_3211(calm, class_758.class_4596.field_20945, 100f, false, 0f);
        assertEquals(5.0f, RenderSystem.getShaderFogStart(), 1e-6);
        assertEquals(15.0f, RenderSystem.getShaderFogEnd(), 1e-6);
        c().field_1773.method_3192(t -> 0f, false);
        // The blur processor is a private field, so it is read reflectively after a render pass;
        // full intensity gives a Radius of 10.
        var blur = class_757.class.getDeclaredField("field_49567");
        blur.setAccessible(true);
        assertEquals(10.0f, ((class_279) blur.get(c().field_1773)).uniforms.get("Radius"), 1e-4);
        // the welcome message reached the chat on join
        assertTrue(c().field_1705.method_1743().messages().stream().anyMatch(m -> m.getString().startsWith("Thanks for playing")));
    }
}

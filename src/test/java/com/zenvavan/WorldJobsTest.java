package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.client.HorseShopClient;
import com.zenvavan.network.*;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.SmugglerTradeHelper;
import com.zenvavan.util.Wall;
import daot.DannysAot;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

// World jobs S21-S28: reputation, horses, royal titans, berserk shifters, grab QTEs, district guards, world upkeep, blocks.
class WorldJobsTest {
    private static final List<class_1297> spawned = new ArrayList<>();
    private static class_243 home;

    @BeforeAll
    static void start() {
        Game.start();
        Game.run("tick 1");
        home = p().method_19538();
    }

    @AfterEach
    void cleanUp() {
        spawned.forEach(class_1297::method_31472);
        spawned.clear();
        class_3222 p = p();
        p.method_5848();
        p.method_31548().method_5448();
        p.method_5808(home.field_1352, home.field_1351, home.field_1350, 0, 0);
        p.method_6033(p.method_6063());
        IPlayerStats s = st();
        for (Wall w : Wall.values()) s.setReputation(w, 50);
        s.getUnlockedSkills().clear();
        s.getUnlockedPerks().clear();
        s.setOwnedHorseUuid("");
        s.setHorseOfferSeed(0L);
        for (int i = 0; i < 5; i++) s.setEquippedPerk(i, null);
        p.method_5738("has_shifted_before");
        p.method_7346();
    }

    private static class_3222 p() {
        return Game.player();
    }

    private static IPlayerStats st() {
        return (IPlayerStats) Game.player();
    }

    private static class_3218 world() {
        return (class_3218) p().method_37908();
    }

    private static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
        Game.server().runTasks();
    }

    private static <T extends class_1297> T spawnAt(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world());
        entity.method_5814(x, y, z);
        world().method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, double dx, double dz) {
        return spawnAt(type, p().method_23317() + dx, p().method_23318(), p().method_23321() + dz);
    }

    private static void kill(class_1309 victim, class_1282 source) {
        victim.method_6033(0.0F);
        victim.method_6078(source);
    }

    private static class_1282 byPlayer() {
        return p().method_48923().method_48802(p());
    }

    private static int count(class_1792 item) {
        return p().method_31548().method_18861(item);
    }

    private static class_1269 useBlock(class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(p(), world(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    private static class_1269 useEntity(class_1297 entity) {
        return UseEntityCallback.EVENT.invoker().interact(p(), world(), class_1268.field_5808, entity, null);
    }

    // The player places a block from its item, as using a block item on the block below does.
    private static void place(class_2248 block, class_2338 pos) {
        p().method_6122(class_1268.field_5808, new class_1799(block.method_8389()));
        block.method_8389().method_7884(new class_1838(p(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)));
    }

    private static int rep(Wall wall) {
        return st().getReputation(wall);
    }

    // ---------------- S21 reputation ----------------

    @Test
    void s21_hurtAndKillWallResidentCostReputation() {
        // District 1 (spawn point 1295, 13) belongs to Wall Sina.
        class_1646 v = spawnAt(class_1299.field_6077, 1295, home.field_1351, 13);
        assertTrue(v.method_5643(byPlayer(), 2.0F));
        assertEquals(47, rep(Wall.SINA), "hit penalty 3");
        kill(v, byPlayer());
        assertEquals(32, rep(Wall.SINA), "kill penalty 15");
        assertEquals(50, rep(Wall.ROSE));
    }

    @Test
    void s21_reputationRulesForHitsOutsideWallsAndNonPlayers() {
        class_1646 outside = spawnAt(class_1299.field_6077, 3000, home.field_1351, 3000);
        outside.method_5643(byPlayer(), 2.0F);
        kill(outside, byPlayer());
        class_1646 resident = spawnAt(class_1299.field_6077, 1295, home.field_1351, 13);
        resident.method_5643(p().method_48923().method_48830(), 2.0F);
        assertEquals(50, rep(Wall.SINA), "generic damage and residents outside every wall cost nothing");
        // Reputation stays within 0..100 however many penalties pile up.
        st().setReputation(Wall.SINA, 5);
        kill(resident, byPlayer());
        assertEquals(0, rep(Wall.SINA));
        st().addReputation(Wall.ROSE, 500);
        assertEquals(100, rep(Wall.ROSE));
    }

    @Test
    void s21_noticedChestCostsOncePlayerPlacedNever() {
        class_2338 pos = class_2338.method_49637(home.field_1352 + 2, home.field_1351, home.field_1350 + 2);
        world().method_8652(pos, class_2246.field_10034.method_9564(), 3);
        spawn(class_1299.field_6077, 4, 0);
        String out = Game.run("tick 1");
        useBlock(pos);
        assertEquals(40, rep(Wall.SINA), "a witnessed chest costs 10");
        useBlock(pos);
        assertEquals(40, rep(Wall.SINA), "one notice per chest");
        // A chest the player placed never counts.
        class_2338 own = pos.method_10069(0, 0, -4);
        place(class_2246.field_10034, own);
        assertTrue(world().method_8320(own).method_27852(class_2246.field_10034), out);
        useBlock(own);
        assertEquals(40, rep(Wall.SINA));
        world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world().method_8652(own, class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void s21_killingTitanSavesGrabbedVillager() {
        daot.TitanEntity titan = spawn(DannysAot.TITAN, 8, 0);
        class_1646 grabbed = spawn(class_1299.field_6077, 10, 0);
        grabbed.method_5780("being_grabbed");
        kill(titan, byPlayer());
        assertEquals(60, rep(Wall.SINA));
        assertFalse(grabbed.method_5752().contains("being_grabbed"));
    }

    @Test
    void s21_wallTagsAndHeroPerk() {
        class_1646 rose = spawnAt(class_1299.field_6077, 0, home.field_1351, 7325);
        class_1646 tagged = spawnAt(class_1299.field_6077, 1295, home.field_1351, 13);
        tagged.method_5780("wall_maria");
        for (Wall w : Wall.values()) st().setReputation(w, 70);
        st().setReputation(Wall.MARIA, 69);
        Game.run("tick 200");
        assertTrue(rose.method_5752().contains("wall_rose"));
        assertFalse(tagged.method_5752().contains("wall_sina"), "the first wall tag stays");
        assertFalse(st().hasUnlockedPerk(ModPerk.HUMANITY_HERO.getId()), "one wall below Friend");
        st().setReputation(Wall.MARIA, 70);
        Game.run("tick 200");
        assertTrue(st().hasUnlockedPerk(ModPerk.HUMANITY_HERO.getId()));
    }

    @Test
    void s21_smugglerTradesByReputation() {
        class_1646 smuggler = spawn(class_1299.field_6077, 2, 0);
        smuggler.method_5780("smuggler");
        SmugglerTradeHelper.putHoodOn(smuggler);
        st().setReputation(Wall.SINA, 10);
        assertEquals(class_1269.field_5814, useEntity(smuggler), "enemies are refused");
        assertTrue(smuggler.method_8264().isEmpty());
        st().setReputation(Wall.SINA, 50);
        assertEquals(class_1269.field_5811, useEntity(smuggler));
        assertFalse(smuggler.method_8264().isEmpty(), "neutral players get offers");
        SmugglerTradeHelper.takeHoodOff(smuggler);
        SmugglerTradeHelper.clearOffers(smuggler);
        st().setReputation(Wall.SINA, 10);
        assertEquals(class_1269.field_5811, useEntity(smuggler), "hood down: default interaction");
        assertTrue(smuggler.method_8264().isEmpty());
    }

    // ---------------- S22 horses ----------------

    @Test
    void s22_horseShopOpenBuyReroll() {
        send(new HorseActionPayload(HorseActionPayload.OPEN, 0));
        long seed = st().getHorseOfferSeed();
        assertNotEquals(0L, seed);
        assertEquals(seed, HorseShopClient.seed);
        assertFalse(HorseShopClient.ownsHorse);

        int price = com.zenvavan.util.HorseOffer.generate(seed, 1).priceBlocks();
        p().method_31548().method_7394(new class_1799(class_1802.field_8733, 10));
        send(new HorseActionPayload(HorseActionPayload.BUY, 1));
        assertEquals(10 - price, count(class_1802.field_8733));
        class_1297 horse = world().method_14190(java.util.UUID.fromString(st().getOwnedHorseUuid()));
        assertInstanceOf(class_1498.class, horse);
        spawned.add(horse);
        assertTrue(((class_1498) horse).method_6727());
        assertEquals(p().method_5667(), ((class_1498) horse).method_6139());
        assertTrue(HorseShopClient.ownsHorse);
        assertNotEquals(seed, st().getHorseOfferSeed(), "fresh offers after a purchase");

        seed = st().getHorseOfferSeed();
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 7));
        send(new HorseActionPayload(HorseActionPayload.REROLL, 0));
        assertEquals(0, count(class_1802.field_8687));
        assertNotEquals(seed, st().getHorseOfferSeed());
    }

    @Test
    void s22_shopRefusesWithoutEmeraldsAndBadIndex() {
        send(new HorseActionPayload(HorseActionPayload.OPEN, 0));
        long seed = st().getHorseOfferSeed();
        p().method_31548().method_7394(new class_1799(class_1802.field_8733, 1));
        p().method_31548().method_7394(new class_1799(class_1802.field_8687, 6));
        Game.run("tick 1");
        send(new HorseActionPayload(HorseActionPayload.BUY, 0));
        send(new HorseActionPayload(HorseActionPayload.BUY, 3));
        send(new HorseActionPayload(HorseActionPayload.REROLL, 0));
        String out = Game.run("tick 1");
        assertEquals("", st().getOwnedHorseUuid());
        assertEquals(1, count(class_1802.field_8733), "a short player loses nothing");
        assertEquals(6, count(class_1802.field_8687));
        assertEquals(seed, st().getHorseOfferSeed());
        assertTrue(out.contains("[action bar]"), out);
    }

    @Test
    void s22_whistleAndUpkeep() {
        String out = Game.run("tick 1");
        send(new HorseActionPayload(HorseActionPayload.WHISTLE, 0));
        out = Game.run("tick 1");
        assertTrue(out.contains("[action bar]"), "no horse: " + out);

        class_1498 horse = spawn(class_1299.field_6139, 0, 100);
        horse.method_6766(true);
        horse.method_6732(p().method_5667());
        p().method_5873(horse, true);
        Game.run("tick 20");
        assertEquals(horse.method_5667().toString(), st().getOwnedHorseUuid(), "a ridden owned horse is tracked");
        p().method_5848();
        p().method_5808(home.field_1352, home.field_1351, home.field_1350, 0, 0);
        horse.method_5814(home.field_1352, home.field_1351, home.field_1350 + 100);

        // Ground about 30 blocks behind the player (yaw 0 looks to +Z).
        int bx = (int) Math.round(home.field_1352), bz = (int) Math.round(home.field_1350 - 30);
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
            world().method_8652(new class_2338(bx + dx, (int) home.field_1351 - 1, bz + dz), class_2246.field_10340.method_9564(), 3);
        send(new HorseActionPayload(HorseActionPayload.WHISTLE, 0));
        assertTrue(horse.method_5752().contains("maxon_whistled"));
        assertTrue(horse.method_5739(p()) < 40, "teleported behind the player: " + horse.method_19538());
        horse.method_5814(home.field_1352 + 2, home.field_1351, home.field_1350);
        Game.run("tick 20");
        assertFalse(horse.method_5752().contains("maxon_whistled"), "arrived");

        horse.method_5814(home.field_1352, home.field_1351, home.field_1350 + 300);
        Game.run("tick 1");
        send(new HorseActionPayload(HorseActionPayload.WHISTLE, 0));
        assertFalse(horse.method_5752().contains("maxon_whistled"), "too far");
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
            world().method_8652(new class_2338(bx + dx, (int) home.field_1351 - 1, bz + dz), class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void s22_dashDismountSendsHorseRunning() {
        class_1498 horse = spawn(class_1299.field_6139, 0, 0);
        p().method_5873(horse, true);
        class_1799 gear = new class_1799(DannysAot.ODM_GEAR);
        p().method_5673(class_1304.field_6172, gear);
        class_1799 blade = new class_1799(DannysAot.BLADE);
        daot.BladeItem.setBladeState(blade, daot.BladeItem.BladeState.FRESH);
        p().method_6122(class_1268.field_5808, blade);
        st().unlockSkill("odm_mastery");
        send(new DashPayload());
        assertSame(horse, p().method_5854(), "without the rider-dismount skill the player stays on");
        st().unlockSkill("rider_dismount");
        send(new DashPayload());
        assertNull(p().method_5854());
        Game.run("tick 1");
        class_243 v = horse.method_18798();
        assertEquals(0.6, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350), 1e-6);
        p().method_5673(class_1304.field_6172, class_1799.field_8037);
    }

    // ---------------- S23 royal bloodline ----------------

    private static daot.TitanEntity ownTitan() {
        daot.TitanEntity titan = spawn(DannysAot.TITAN, 3, 0);
        daot.VillagerTransformTracker.setOwnerName(titan, "Player");
        return titan;
    }

    private static void bloodline(daot.BloodlineType type) {
        daot.BloodlineData.get(world()).setBloodline(p().method_5667(), type);
    }

    @Test
    void s23_royalRidesOwnTitanAndIsSparedTheFall() {
        bloodline(daot.BloodlineType.ROYAL);
        daot.TitanEntity titan = ownTitan();
        assertEquals(class_1269.field_5812, useEntity(titan));
        assertSame(titan, p().method_5854());
        Game.run("tick 1");
        p().method_5848();
        Game.run("tick 1");
        float health = p().method_6032();
        assertFalse(p().method_5643(p().method_48923().method_48827(), 4.0F), "no fall damage after leaving a titan");
        assertEquals(health, p().method_6032());
        Game.run("tick 60");
        assertTrue(p().method_5643(p().method_48923().method_48827(), 4.0F), "the immunity lasts 3 s");
    }

    @Test
    void s23_royalRefusalsAndSacrifice() {
        daot.TitanEntity titan = ownTitan();
        daot.TitanEntity stranger = spawn(DannysAot.TITAN, -3, 0);
        bloodline(daot.BloodlineType.ACKERMAN);
        assertEquals(class_1269.field_5811, useEntity(titan), "other bloodlines pass through");
        bloodline(daot.BloodlineType.ROYAL);
        assertEquals(class_1269.field_5812, useEntity(stranger));
        assertNull(p().method_5854(), "a titan of someone else is not ridden");

        p().method_5660(true);
        useEntity(titan);
        assertFalse(RoyalTitanInteractHandler.sacrificingTitans.containsKey(titan.method_5667()), "no sacrifice skill");
        st().unlockSkill("royal_sacrifice_1");
        useEntity(titan);
        assertFalse(RoyalTitanInteractHandler.sacrificingTitans.containsKey(titan.method_5667()), "health above 30%");
        p().method_6033(5.0F);
        useEntity(titan);
        assertTrue(RoyalTitanInteractHandler.sacrificingTitans.containsKey(titan.method_5667()));
        assertTrue(titan.isEating());
        titan.method_18800(1, 0, 1);
        Game.run("tick 1");
        assertEquals(0.0, titan.method_18798().field_1352, "the sacrificing titan stands still");
        assertEquals(1, RoyalTitanInteractHandler.sacrificingTitans.get(titan.method_5667()));
        p().method_5660(false);
        useEntity(titan);
        assertNull(p().method_5854(), "no riding a titan mid-sacrifice");
        RoyalTitanInteractHandler.sacrificingTitans.remove(titan.method_5667());
        titan.cancelEating();
    }

    // ---------------- S24 berserk shifters ----------------

    private static String title() {
        class_2561 t = Game.client().field_1705.getTitle();
        return t == null ? "" : t.getString();
    }

    // Ticks until the escape QTE window opens on the client (it opens 80-140 ticks after the last one).
    private static void awaitQteWindow() {
        for (int i = 0; i < 160 && title().isEmpty(); i++) Game.run("tick 1");
        assertFalse(title().isEmpty(), "QTE window opened");
    }

    @Test
    void s24_berserkShiftAndEscapeQte() {
        MaxonConfig.get().attackChance = 100.0;
        // The berserk's melee sweep also reaches its own nape part; enough health outlasts the QTE.
        MaxonConfig.get().attackHealth = 5000;
        p().method_5738("has_shifted_before");
        daot.AttackTitanEntity titan = spawn(DannysAot.ATTACK_TITAN, 3, 0);
        p().method_5873(titan, true);
        daot.network.ModNetworking.fillStamina(p().method_5667());
        Game.run("tick 1");
        assertTrue(titan.method_5752().contains("berserk_boss"));
        assertTrue(titan.method_5752().contains("berserk_owner_" + p().method_5667()));
        assertEquals(MaxonConfig.get().attackHealth, titan.method_6063(), 1e-3);
        Game.run("tick 1");
        assertTrue(com.zenvavan.client.BerserkClientState.controlLossActive);

        float max = daot.network.ModNetworking.getMaxStaminaForPlayer(p());
        awaitQteWindow();
        Game.run("tick 30");
        assertEquals("", title(), "a missed window times out");
        send(new BerserkQteHitPayload());
        assertEquals(max, daot.network.ModNetworking.getStamina(p().method_5667()), 1e-3, "late hits are ignored");
        for (int hit = 1; hit <= 4; hit++) {
            awaitQteWindow();
            send(new BerserkQteHitPayload());
            Game.run("tick 1");
            assertEquals(max * (1 - 0.25F * hit), daot.network.ModNetworking.getStamina(p().method_5667()), 1e-2);
        }
        assertFalse(titan.method_5752().contains("berserk_boss"), "control regained");
        assertTrue(p().method_5752().contains("has_shifted_before"));
        assertFalse(com.zenvavan.client.BerserkClientState.controlLossActive);
        daot.network.ModNetworking.fillStamina(p().method_5667());
        MaxonConfig.load();
    }

    @Test
    void s24_safeShiftAndBerserkDeathRelease() {
        p().method_5738("has_shifted_before");
        Game.server().method_3767().method_20746(BerserkConfig.DO_SHIFTER_BERSERK).set(false, Game.server());
        daot.ArmoredTitanEntity safe = spawn(DannysAot.ARMORED_TITAN, 3, 0);
        p().method_5873(safe, true);
        Game.run("tick 1");
        Game.server().method_3767().method_20746(BerserkConfig.DO_SHIFTER_BERSERK).set(true, Game.server());
        assertFalse(safe.method_5752().contains("berserk_boss"));
        assertTrue(p().method_5752().contains("has_shifted_before"), "the rule off makes every shift safe");
        assertTrue(safe.method_5752().contains("processed_shift"), "one roll per titan");
        p().method_5848();

        p().method_5738("has_shifted_before");
        daot.AttackTitanEntity boss = spawn(DannysAot.ATTACK_TITAN, -3, 0);
        boss.method_5780("berserk_boss");
        boss.method_5780("berserk_owner_" + p().method_5667());
        kill(boss, byPlayer());
        assertTrue(p().method_5752().contains("has_shifted_before"), "the berserk's death releases its owner");
    }

    // ---------------- S25 grab QTEs ----------------

    private static void freshBlade() {
        class_1799 blade = new class_1799(DannysAot.BLADE);
        daot.BladeItem.setBladeState(blade, daot.BladeItem.BladeState.FRESH);
        p().method_6122(class_1268.field_5808, blade);
    }

    // A pure titan seizes the player to eat them, as the host's titan AI does.
    private static daot.TitanEntity grabbedByTitan() {
        daot.TitanEntity titan = spawn(DannysAot.TITAN, 3, 0);
        titan.performEat(p());
        return titan;
    }

    private static String lastTitle() {
        List<class_2596<?>> sent = p().field_13987.sentPackets;
        for (int i = sent.size() - 1; i >= 0; i--) if (sent.get(i) instanceof class_5904 t) return t.title.getString();
        return null;
    }

    @Test
    void s25_hostileGrabEscapeQte() {
        java.util.UUID id = p().method_5667();
        HostileQteHandler.qteUsageCount.remove(id);
        HostileQteHandler.qteLongCooldowns.remove(id);
        freshBlade();
        st().setUngrabingMastery(true);
        daot.TitanEntity titan = grabbedByTitan();
        Game.run("tick 21");
        assertTrue(HostileQteHandler.activeEscapes.containsKey(id), "the escape QTE starts a second into the grab");
        for (int i = 0; i < 4; i++) send(new HitQteKeyPayload(true));
        assertTrue(HostileQteHandler.activeEscapes.containsKey(id));
        send(new HitQteKeyPayload(true));
        assertFalse(HostileQteHandler.activeEscapes.containsKey(id), "five hits free the player");
        assertTrue(titan.isEyeHurt());
        assertTrue(HostileQteHandler.hasGrabImmunity(p()));
        Game.run("tick 1");
        assertFalse(titan.isEating(), "an immune player is let go");
        assertFalse(p().method_5752().contains("dannys-aot:being_grabbed"));
        HostileQteHandler.grabImmunityEnds.remove(id);
    }

    @Test
    void s25_hostileQteNeedsMasteryFailsAndIsCapped() {
        java.util.UUID id = p().method_5667();
        HostileQteHandler.qteUsageCount.remove(id);
        HostileQteHandler.qteLongCooldowns.remove(id);
        freshBlade();
        daot.TitanEntity titan = grabbedByTitan();
        Game.run("tick 21");
        assertFalse(HostileQteHandler.activeEscapes.containsKey(id), "no QTE without the ungrabbing skill");
        assertEquals(0, HostileQteHandler.qteUsageCount.getOrDefault(id, 0), "a refused start costs no use");
        st().setUngrabingMastery(true);
        for (int use = 1; use <= 3; use++) {
            Game.run("tick 1");
            assertTrue(HostileQteHandler.activeEscapes.containsKey(id), "use " + use);
            send(new HitQteKeyPayload(true));
            for (int i = 0; i < 3; i++) send(new HitQteKeyPayload(false));
            assertFalse(HostileQteHandler.activeEscapes.containsKey(id), "three misses end the attempt");
            assertTrue(lastTitle() != null && !lastTitle().isEmpty(), "failure title");
            assertTrue(titan.isEating(), "the player stays held");
        }
        Game.run("tick 2");
        assertFalse(HostileQteHandler.activeEscapes.containsKey(id), "three uses, then a two-minute cooldown");
        send(new HitQteKeyPayload(true));
        titan.cancelEating();
        HostileQteHandler.qteUsageCount.remove(id);
        HostileQteHandler.qteLongCooldowns.remove(id);
    }

    // A shifter titan's hand seizes the player: the player rides the grab part.
    private static daot.ArmoredTitanEntity shifterGrab() {
        daot.ArmoredTitanEntity titan = spawn(DannysAot.ARMORED_TITAN, 4, 0);
        Game.run("tick 1");
        try {
            java.lang.reflect.Method grab = daot.TitanBase.class.getDeclaredMethod("grabEntity", class_1297.class);
            grab.setAccessible(true);
            grab.invoke(titan, p());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        spawned.add(p().method_5854());
        return titan;
    }

    @Test
    void s25_shifterGrabQteMashToEscape() {
        freshBlade();
        shifterGrab();
        Game.run("tick 1");
        assertTrue(com.zenvavan.client.JawQteClient.active, "the bar shows on the client");
        send(new JawQteInputPayload(1));
        assertEquals(0, ShifterGrabQteHandler.activeShifterQtes.get(p().method_5667()).currentClicks, "wrong key ignored");
        for (int i = 0; i < 19; i++) send(new JawQteInputPayload(i % 2));
        assertEquals(19, com.zenvavan.client.JawQteClient.progress);
        send(new JawQteInputPayload(1));
        assertFalse(ShifterGrabQteHandler.activeShifterQtes.containsKey(p().method_5667()));
        assertTrue(p().method_5752().contains("shifter_qte_success"));
        assertFalse(com.zenvavan.client.JawQteClient.active);
    }

    @Test
    void s25_shifterGrabQteDecaysAndTimesOut() {
        shifterGrab();
        String out = Game.run("tick 1");
        assertTrue(out.contains("You have no blades!"), out);
        send(new JawQteInputPayload(0));
        assertEquals(0, ShifterGrabQteHandler.activeShifterQtes.get(p().method_5667()).currentClicks, "without blades presses do nothing");
        p().method_5848();
        Game.run("tick 1");
        assertFalse(ShifterGrabQteHandler.activeShifterQtes.containsKey(p().method_5667()), "dismounting ends the session");

        freshBlade();
        shifterGrab();
        Game.run("tick 1");
        for (int i = 0; i < 3; i++) send(new JawQteInputPayload(i % 2));
        Game.run("tick 20");
        assertEquals(2, ShifterGrabQteHandler.activeShifterQtes.get(p().method_5667()).currentClicks, "a click decays after 20 idle ticks");
        out = Game.run("tick 80");
        assertTrue(out.contains("You failed to escape!"), "5 s without escaping: " + out);
    }

    // ---------------- S26 district guards ----------------

    private static void rule(class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        Game.server().method_3767().method_20746(key).set(value, Game.server());
    }

    @Test
    void s26_cityFactionQuotaAndPoliceAlert() {
        // District 8 (7299, 25): plain villagers become police and a smuggler at the next minute check.
        List<class_1646> city = new ArrayList<>();
        for (int i = 0; i < 6; i++) city.add(spawnAt(class_1299.field_6077, 7299 + i, home.field_1351, 30));
        city.get(0).method_5780("carriage_driver");
        rule(MaxonConfig.DO_SOLDIER_SPAWN, false);
        Game.run("tick 1200");
        assertTrue(city.stream().noneMatch(v -> v.method_5752().contains("police_hunter")), "the rule off assigns nobody");
        rule(MaxonConfig.DO_SOLDIER_SPAWN, true);
        Game.run("tick 1200");
        List<class_1646> all = world().method_8390(class_1646.class, new class_238(new class_2338(7299, 0, 25)).method_1009(350, 200, 350), class_1646::method_5805);
        long police = all.stream().filter(v -> v.method_5752().contains("police_hunter")).count();
        assertTrue(police >= 3 && police <= 4, "police " + police);
        assertTrue(all.stream().anyMatch(v -> v.method_5752().contains("smuggler")));
        assertTrue(all.stream().noneMatch(v -> v.method_5752().contains("police_hunter") && v.method_5752().contains("smuggler")));
        assertFalse(city.get(0).method_5752().contains("police_hunter") || city.get(0).method_5752().contains("smuggler"),
                "role holders are never reassigned");

        class_1646 officer = spawn(class_1299.field_6077, 6, 0);
        officer.method_5780("police_hunter");
        class_1646 victim = spawn(class_1299.field_6077, 3, 0);
        class_1646 smuggler = spawn(class_1299.field_6077, 2, 2);
        smuggler.method_5780("smuggler");
        long now = world().method_8510();
        smuggler.method_5643(byPlayer(), 1.0F);
        assertNull(com.zenvavan.util.PoliceAlertTracker.consume(officer, now), "hurting a free smuggler raises no alert");
        victim.method_5643(byPlayer(), 1.0F);
        assertEquals(p().method_5667(), com.zenvavan.util.PoliceAlertTracker.consume(officer, now));
    }

    @Test
    void s26_scoutSquadsNearPlayers() {
        List<class_1646> scouts = List.of();
        for (int i = 0; i < 40 && scouts.isEmpty(); i++) {
            Game.run("tick 3600");
            scouts = world().method_8390(class_1646.class, p().method_5829().method_1014(50),
                    v -> v.method_5752().contains("scout_legion"));
        }
        assertFalse(scouts.isEmpty(), "a squad arrives within a few 3-minute rolls");
        for (class_1646 scout : scouts) {
            spawned.add(scout);
            double d = Math.hypot(scout.method_23317() - p().method_23317(), scout.method_23321() - p().method_23321());
            assertTrue(d > 25 && d < 45, "30-40 blocks away: " + d);
            assertTrue(daot.DannysAot.isODMGear(scout.method_6118(class_1304.field_6172).method_7909()));
        }
    }

    @Test
    void s26_traderGlowAndHeroTitanBonuses() {
        class_1646 smuggler = spawn(class_1299.field_6077, 10, 0);
        smuggler.method_5780("smuggler");
        st().getUnlockedPerks().add(ModPerk.TRADER.getId());
        st().setEquippedPerk(0, ModPerk.TRADER.getId());
        Game.run("tick 20");
        assertTrue(com.zenvavan.client.SmugglerGlowTracker.shouldGlow(smuggler.method_5628()));
        st().setEquippedPerk(0, null);
        Game.run("tick 20");
        assertFalse(com.zenvavan.client.SmugglerGlowTracker.shouldGlow(smuggler.method_5628()), "cleared once unequipped");

        p().method_5780("has_shifted_before");
        daot.AttackTitanEntity titan = spawn(DannysAot.ATTACK_TITAN, 3, 0);
        p().method_5873(titan, true);
        st().getUnlockedPerks().add(ModPerk.HUMANITY_HERO.getId());
        st().setEquippedPerk(0, ModPerk.HUMANITY_HERO.getId());
        Game.run("tick 20");
        class_1324 health = titan.method_5996(class_5134.field_23716);
        assertNotNull(health.method_6199(MaxonDaotAddon.id("perk_titan_health")));
        assertNotNull(titan.method_5996(class_5134.field_23719).method_6199(MaxonDaotAddon.id("perk_titan_speed")));
        st().setEquippedPerk(0, null);
        Game.run("tick 20");
        assertNull(health.method_6199(MaxonDaotAddon.id("perk_titan_health")), "no perk, no modifier");
        st().setEquippedPerk(0, null);
    }

    // ---------------- S27 world ----------------

    // The generators' region roll: a seeded hash of the region picks 5 % (bandits) or 3 % (cadets) of regions and a spot in it.
    private static long mix(long seed, int rx, int rz, long salt) {
        long h = (seed ^ (rx * 341873128712L) ^ (rz * 132897987541L) ^ salt) * 6364136223846793005L + 1442695040888963407L;
        return h ^ (h >>> 31);
    }

    // A region whose roll places an outpost, far from every district (regions of 12 chunks from x = 23040).
    private static class_2338 outpostSite(long salt, int percent) {
        long seed = world().method_8412();
        for (int rx = 120; ; rx++) {
            long h = mix(seed, rx, 120, salt);
            if (Math.floorMod(h, 100L) >= percent) continue;
            long h2 = mix(h, rx, 120, salt);
            return new class_2338(rx * 192 + (int) Math.floorMod(h2 >>> 8, 192L), 0, 120 * 192 + (int) Math.floorMod(h2 >>> 24, 192L));
        }
    }

    // Ground above sea level, where the generators build.
    private static void floor(class_2338 center, int r, class_2248 block) {
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++)
            world().method_8652(new class_2338(center.method_10263() + dx, 70, center.method_10260() + dz), block.method_9564(), 3);
    }

    private static List<class_2338> chestsAround(class_2338 c) {
        List<class_2338> found = new ArrayList<>();
        for (int x = -3; x <= 3; x++) for (int y = 71; y <= 74; y++) for (int z = -3; z <= 3; z++) {
            class_2338 pos = new class_2338(c.method_10263() + x, y, c.method_10260() + z);
            if (world().method_8321(pos) instanceof class_2621) found.add(pos);
        }
        return found;
    }

    @Test
    void s27_banditOutpostOnChunkLoad() {
        class_2338 site = outpostSite(0x3ADE68B1L, 5);
        floor(site, 6, class_2246.field_10340);
        p().method_5808(site.method_10263() + 0.5, 71, site.method_10260() + 0.5, 0, 0);
        Game.run("tick 2");
        List<class_2338> chests = chestsAround(site);
        assertEquals(1, chests.size(), "the outpost stands at its region's spot");
        class_2621 chest = (class_2621) world().method_8321(chests.get(0));
        assertEquals("maxon-daot-addon:chests/bandit_outpost", chest.method_54869().method_29177().toString());
        assertFalse(world().method_8390(class_1646.class, new class_238(site.method_10069(0, 71, 0)).method_1009(4, 10, 4),
                v -> v.method_5752().contains(SurvivorQuestHandler.SURVIVOR_TAG)).isEmpty(), "a survivor waits on the roof");
    }

    @Test
    void s27_cadetWatchtowerOnChunkLoad() {
        // The vanilla watchtower template, as the game's data provides it: a floor with a chest.
        List<class_3499.class_3501> blocks = new ArrayList<>();
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++)
            blocks.add(new class_3499.class_3501(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), null));
        blocks.add(new class_3499.class_3501(new class_2338(1, 1, 1), class_2246.field_10034.method_9564(), null));
        Game.server().getStructureTemplateManager().register(class_2960.method_60656("pillager_outpost/watchtower"),
                new class_3499(new class_2382(3, 2, 3), blocks));
        class_2338 site = outpostSite(0x1c1475daL, 3);
        floor(site, 8, class_2246.field_10340);
        p().method_5808(site.method_10263() + 0.5, 71, site.method_10260() + 0.5, 0, 0);
        Game.run("tick 2");
        List<class_2338> chests = chestsAround(site);
        assertEquals(1, chests.size());
        assertEquals("maxon-daot-addon:chests/pillager_outpost",
                ((class_2621) world().method_8321(chests.get(0))).method_54869().method_29177().toString());
        String group = "outpost_grp_" + chests.get(0).method_10263() + "_" + chests.get(0).method_10260();
        List<class_1646> cadets = world().method_8390(class_1646.class, new class_238(site.method_10069(0, 71, 0)).method_1009(8, 8, 8),
                v -> v.method_5752().contains(group));
        spawned.addAll(cadets);
        assertEquals(3, cadets.size(), "three cadets guard the chest");
    }

    @Test
    void s27_stuckTitansRemovedKeptNearPlayersNamedOrOwned() {
        MaxonConfig.get().stuckTitanCleanupIntervalSeconds = 1;
        daot.TitanEntity far = spawn(DannysAot.TITAN, 600, 0);
        daot.TitanEntity near = spawn(DannysAot.TITAN, 20, 0);
        daot.TitanEntity cave = spawn(DannysAot.TITAN, 200, 0);
        class_2338 roof = cave.method_24515().method_10069(0, 20, 0);
        world().method_8652(roof, class_2246.field_10340.method_9564(), 3);
        daot.TitanEntity named = spawn(DannysAot.TITAN, 600, 20);
        named.method_5665(class_2561.method_43470("Bert"));
        daot.TitanEntity owned = spawn(DannysAot.TITAN, 600, 40);
        daot.VillagerTransformTracker.setOwnerName(owned, "Player");
        Game.run("tick 21");
        assertTrue(far.method_31481(), "no player within 512 blocks");
        assertTrue(cave.method_31481(), "under a roof and over 128 blocks away");
        assertFalse(near.method_31481());
        assertFalse(named.method_31481());
        assertFalse(owned.method_31481());
        world().method_8652(roof, class_2246.field_10124.method_9564(), 3);
        MaxonConfig.load();
    }

    @Test
    void s27_paradisAnimalFreedFromBlocks() {
        class_2338 base = class_2338.method_49637(home.field_1352 + 6, home.field_1351, home.field_1350);
        class_1429 cow = spawnAt(class_1299.field_6085, base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5);
        class_1429 free = spawnAt(class_1299.field_6085, base.method_10263() + 4.5, base.method_10264(), base.method_10260() + 0.5);
        world().method_8652(base, class_2246.field_10340.method_9564(), 3);
        world().method_8652(base.method_10084(), class_2246.field_10340.method_9564(), 3);
        Game.run("tick 40");
        assertEquals(base.method_10264() + 2, cow.method_23318(), 1e-6, "lifted to the lowest free spot");
        assertEquals(base.method_10264(), free.method_23318(), 1e-6);
        world().method_8652(base, class_2246.field_10124.method_9564(), 3);
        world().method_8652(base.method_10084(), class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void s27_extraSpawnsAndCaveFishCleanup() {
        assertTrue(net.fabricmc.fabric.api.biome.v1.BiomeModifications.SPAWNS.stream().anyMatch(e -> e.type() == class_1299.field_6139
                && e.group() == class_1311.field_6294 && e.weight() == 5 && e.minGroupSize() == 2 && e.maxGroupSize() == 5), "horses");
        assertTrue(net.fabricmc.fabric.api.biome.v1.BiomeModifications.SPAWNS.stream().anyMatch(e -> e.type() == class_1299.field_6070
                && e.group() == class_1311.field_6300), "cod");
        class_2338 roof = class_2338.method_49637(home.field_1352 + 8, home.field_1351 + 5, home.field_1350);
        world().method_8652(roof, class_2246.field_10340.method_9564(), 3);
        class_1480 caveCod = spawnAt(class_1299.field_6073, roof.method_10263() + 0.5, home.field_1351, roof.method_10260() + 0.5);
        assertTrue(caveCod.method_31481(), "fish under a roof are removed");
        class_1480 kept = class_1299.field_6070.method_5883(world());
        kept.method_5814(roof.method_10263() + 0.5, home.field_1351, roof.method_10260() + 0.5);
        kept.method_5971();
        world().method_8649(kept);
        spawned.add(kept);
        class_1480 open = spawn(class_1299.field_6070, -8, 0);
        assertFalse(kept.method_31481(), "persistent fish stay");
        assertFalse(open.method_31481(), "fish under open sky stay");
        world().method_8652(roof, class_2246.field_10124.method_9564(), 3);
    }

    private static <T> List<T> packets(Class<T> type, int from) {
        List<class_2596<?>> sent = p().field_13987.sentPackets;
        List<T> found = new ArrayList<>();
        for (int i = Math.min(from, sent.size()); i < sent.size(); i++) if (type.isInstance(sent.get(i))) found.add(type.cast(sent.get(i)));
        return found;
    }

    @Test
    void s27_ymirCurseSidebarAndOfflinePause() {
        var server = Game.server();
        daot.YmirCurseData data = daot.YmirCurseData.get(server);
        java.util.UUID id = p().method_5667();
        data.setStartTick(id, server.method_30002().method_8510() - 100);
        int mark = p().field_13987.sentPackets.size();
        Game.run("tick 20");
        assertTrue(packets(class_2751.class, mark).stream().anyMatch(o -> o.mode == 0), "sidebar objective shown");
        assertFalse(packets(class_2736.class, mark).isEmpty());
        assertTrue(packets(class_2757.class, mark).stream().anyMatch(sc -> sc.objectiveName.equals("ymir_curse")), "time left");

        // Leaving the game pauses the curse; coming back resumes it with the same time spent.
        long elapsed = server.method_30002().method_8510() - data.getStartTick(id);
        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p().field_13987, server);
        Game.run("tick 100");
        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p().field_13987,
                payload -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p(), payload), server);
        assertEquals(elapsed, server.method_30002().method_8510() - data.getStartTick(id));
        assertNull(com.zenvavan.world.YmirCursePauseData.get(server).getPausedTime(id));

        mark = p().field_13987.sentPackets.size();
        data.clear(id);
        Game.run("tick 20");
        assertTrue(packets(class_2751.class, mark).stream().anyMatch(o -> o.mode == 1), "sidebar removed with the curse");
    }

    // ---------------- S28 blocks ----------------

    private static void onUse(class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        try {
            java.lang.reflect.Method use = class_4970.class.getDeclaredMethod("method_55766", class_2680.class, class_1937.class, class_2338.class, class_1657.class, class_3965.class);
            use.setAccessible(true);
            use.invoke(state.method_26204(), state, world(), pos, p(), new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static class_1799 dropAt(class_2338 pos) {
        for (class_1542 item : world().method_8390(class_1542.class, new class_238(pos).method_1014(1), e -> true)) {
            spawned.add(item);
            return item.method_6983();
        }
        return class_1799.field_8037;
    }

    @Test
    void s28_gasCisternaFillsEmptiesAndDrops() {
        class_2338 pos = class_2338.method_49637(home.field_1352 + 3, home.field_1351, home.field_1350 + 3);
        place(MaxonDaotAddon.GAS_CISTERNA, pos);
        var cisterna = assertInstanceOf(com.zenvavan.block.entity.GasCisternaBlockEntity.class, world().method_8321(pos));
        onUse(pos);
        assertInstanceOf(com.zenvavan.menu.GasCisternaMenu.class, p().field_7512);
        assertInstanceOf(com.zenvavan.client.gui.GasCisternaScreen.class, Game.client().field_1755, "screen opened");
        p().method_7346();

        cisterna.method_5447(0, new class_1799(DannysAot.ICE_BURST_CLUSTER, 2));
        Game.run("tick 1");
        assertTrue(world().method_8320(pos).method_11654(com.zenvavan.block.GasCisternaBlock.LIT), "lit while melting");
        Game.run("tick 39");
        assertEquals(25, cisterna.getStoredGas(), "one cluster every 40 ticks gives 25 gas");
        assertEquals(1, cisterna.method_5438(0).method_7947());
        class_1799 canister = new class_1799(DannysAot.GAS_CANISTER);
        daot.GasCanisterItem.setGas(canister, 0);
        cisterna.method_5447(1, canister);
        cisterna.method_5447(0, class_1799.field_8037);
        Game.run("tick 3");
        assertEquals(15, daot.GasCanisterItem.getGas(cisterna.method_5438(1)), "5 gas a tick into the canister");
        assertEquals(10, cisterna.getStoredGas());
        assertFalse(world().method_8320(pos).method_11654(com.zenvavan.block.GasCisternaBlock.LIT));

        world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        assertEquals(DannysAot.GAS_CANISTER, dropAt(pos).method_7909(), "contents drop when the block goes");
    }

    @Test
    void s28_itemBoxOpensSortsAndKeepsContents() {
        class_2338 pos = class_2338.method_49637(home.field_1352 - 3, home.field_1351, home.field_1350 + 3);
        place(MaxonDaotAddon.ITEM_BOX, pos);
        assertNotEquals(class_1269.field_5811, useBlock(pos), "the box handles the use");
        assertTrue(world().method_8320(pos).method_11654(com.zenvavan.block.SwordBoxBlock.OPEN), "lid open");
        class_1703 menu = assertInstanceOf(com.zenvavan.menu.SwordBoxMenu.class, p().field_7512);
        assertInstanceOf(com.zenvavan.client.gui.SwordBoxScreen.class, Game.client().field_1755);

        // Shift-clicks from the hotbar (menu slots 38-46) go to the slot group each item belongs to.
        class_1661 inv = p().method_31548();
        inv.method_5447(0, new class_1799(DannysAot.GAS_CANISTER));
        inv.method_5447(1, new class_1799(DannysAot.THUNDER_SPEAR));
        inv.method_5447(2, new class_1799(DannysAot.BLADE));
        inv.method_5447(3, new class_1799(class_1802.field_8687));
        for (int i = 0; i < 4; i++) menu.method_7593(38 + i, 0, class_1713.field_7794, p());
        var box = (com.zenvavan.block.entity.SwordBoxBlockEntity) world().method_8321(pos);
        assertEquals(DannysAot.BLADE, box.method_5438(0).method_7909());
        assertEquals(DannysAot.GAS_CANISTER, box.method_5438(4).method_7909());
        assertEquals(DannysAot.THUNDER_SPEAR, box.method_5438(6).method_7909());
        assertEquals(1, count(class_1802.field_8687), "other items stay out");
        p().method_7346();

        useBlock(pos);
        assertFalse(world().method_8320(pos).method_11654(com.zenvavan.block.SwordBoxBlock.OPEN), "second use closes the lid");
        // Breaking: the dropped box item carries what was inside.
        class_2680 state = world().method_8320(pos);
        state.method_26204().method_9576(world(), pos, state, p());
        world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        class_1799 dropped = dropAt(pos);
        assertEquals(MaxonDaotAddon.ITEM_BOX_ITEM, dropped.method_7909());
        p().method_6122(class_1268.field_5808, dropped.method_7972());
        class_2338 again = pos.method_10069(0, 0, 3);
        MaxonDaotAddon.ITEM_BOX_ITEM.method_7884(new class_1838(p(), class_1268.field_5808,
                new class_3965(class_243.method_24953(again), class_2350.field_11036, again, false)));
        var placed = (com.zenvavan.block.entity.SwordBoxBlockEntity) world().method_8321(again);
        assertEquals(DannysAot.THUNDER_SPEAR, placed.method_5438(6).method_7909());
        world().method_8652(again, class_2246.field_10124.method_9564(), 3);
    }
}

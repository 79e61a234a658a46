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
}

/*
 * Initializes the addon once at load: registers its blocks, items, block-entity and menu types,
 * payload types, commands and biome spawns, and attaches server event handlers that read and
 * change per-player state through IPlayerStats and ICarriageData casts. Client packets are handled
 * on the server thread, checked in order, applied, and answered with sync payloads. Static maps
 * and the pendingSounds queue carry state between handlers and end-of-tick loops. Reload and
 * supply handlers copy the leg gear's two-slot supply out, edit it and write it back. At server
 * start, performMaxonReload replaces the dannys-aot receivers for blade and APG reloads.
 */
package com.zenvavan;

import com.zenvavan.block.GasCisternaBlock;
import com.zenvavan.block.SwordBoxBlock;
import com.zenvavan.block.entity.GasCisternaBlockEntity;
import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.zenvavan.command.ConfigCommand;
import com.zenvavan.command.GarrisonSpawnCommand;
import com.zenvavan.command.PerkCommand;
import com.zenvavan.command.PoliceSpawnCommand;
import com.zenvavan.command.ReputationCommand;
import com.zenvavan.command.RumblingCommand;
import com.zenvavan.command.ScoutSpawnCommand;
import com.zenvavan.command.SmugglerSpawnCommand;
import com.zenvavan.command.SpawnBossCommand;
import com.zenvavan.command.SpawnCarriageCommand;
import com.zenvavan.command.SpawnPoweredVillagerCommand;
import com.zenvavan.command.StatsCommand;
import com.zenvavan.command.TraumaCommand;
import com.zenvavan.entity.ModEntities;
import com.zenvavan.entity.TitanBoulderEntity;
import com.zenvavan.event.CarriageInteractHandler;
import com.zenvavan.event.CarriageSpawner;
import com.zenvavan.event.QuestCommanderSpawner;
import com.zenvavan.event.QuestInteractHandler;
import com.zenvavan.item.GasCisternaItem;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.item.SwordBoxItem;
import com.zenvavan.item.ThunderGunItem;
import com.zenvavan.menu.GasCisternaMenu;
import com.zenvavan.menu.SwordBoxMenu;
import com.zenvavan.mixin.AwakenedPowerTrackerAccessor;
import com.zenvavan.network.BackDashPayload;
import com.zenvavan.network.BerserkControlLossPayload;
import com.zenvavan.network.BerserkQteHitPayload;
import com.zenvavan.network.BerserkQteStatePayload;
import com.zenvavan.network.BuySkillPayload;
import com.zenvavan.network.CarriageGuiPayload;
import com.zenvavan.network.CarriageTeleportPayload;
import com.zenvavan.network.ConfigSyncPayload;
import com.zenvavan.network.DashPayload;
import com.zenvavan.network.EquipPerkPayload;
import com.zenvavan.network.ForceDetachPayload;
import com.zenvavan.network.GasReloadAnimPayload;
import com.zenvavan.network.HitQteKeyPayload;
import com.zenvavan.network.HorseActionPayload;
import com.zenvavan.network.HorseShopPayload;
import com.zenvavan.network.JawQteInputPayload;
import com.zenvavan.network.JawQteStatePayload;
import com.zenvavan.network.LegCutSyncPayload;
import com.zenvavan.network.MarleyanRifleActionPayload;
import com.zenvavan.network.OdmSupplyInteractPayload;
import com.zenvavan.network.OpenStatsScreenPayload;
import com.zenvavan.network.OutpostActionPayload;
import com.zenvavan.network.OutpostGuiPayload;
import com.zenvavan.network.PullEntityPayload;
import com.zenvavan.network.QuestActionPayload;
import com.zenvavan.network.QuestGuiPayload;
import com.zenvavan.network.ReloadGearPayload;
import com.zenvavan.network.RequestJamPayload;
import com.zenvavan.network.RequestStatsPayload;
import com.zenvavan.network.ResetSkillsPayload;
import com.zenvavan.network.RifleAnimPayload;
import com.zenvavan.network.SilentJamPayload;
import com.zenvavan.network.SmugglerGlowPayload;
import com.zenvavan.network.StartHostileQtePayload;
import com.zenvavan.network.StopHostileQtePayload;
import com.zenvavan.network.SurvivorActionPayload;
import com.zenvavan.network.SurvivorGuiPayload;
import com.zenvavan.network.SyncBloodPayload;
import com.zenvavan.network.SyncDeliveryTargetPayload;
import com.zenvavan.network.SyncFearStatsPayload;
import com.zenvavan.network.SyncModFlagsPayload;
import com.zenvavan.network.SyncPerksPayload;
import com.zenvavan.network.SyncQuestPayload;
import com.zenvavan.network.SyncRescuePayload;
import com.zenvavan.network.SyncRescueStatusPayload;
import com.zenvavan.network.SyncSkillsPayload;
import com.zenvavan.network.SyncSurvivorPayload;
import com.zenvavan.network.SyncTraumaPayload;
import com.zenvavan.network.SyncUnlockedPerksPayload;
import com.zenvavan.network.ThunderGunActionPayload;
import com.zenvavan.network.TitanHitSoundPayload;
import com.zenvavan.network.TraumaAnimationPayload;
import com.zenvavan.network.VillagerHookSyncPayload;
import com.zenvavan.network.VillagerPreshiftPayload;
import com.zenvavan.network.VillagerTransformPayload;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.perk.PerkManager;
import com.zenvavan.perk.PerkUnlockHandler;
import com.zenvavan.skills.ModSkill;
import com.zenvavan.sound.ModSounds;
import com.zenvavan.util.BloodManager;
import com.zenvavan.util.CarriagePricing;
import com.zenvavan.util.ForestLocator;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IJawQteHandler;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ODMDamageManager;
import com.zenvavan.util.ParadisAnimalUnstucker;
import com.zenvavan.util.RunawayHorseTracker;
import com.zenvavan.util.ServerInstanceHolder;
import com.zenvavan.util.StuckTitanCleaner;
import com.zenvavan.util.TitanicWillHandler;
import com.zenvavan.util.TraumaManager;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;
import com.zenvavan.util.WillToLiveHandler;
import com.zenvavan.world.BanditOutpostGenerator;
import com.zenvavan.world.CityFactionGuard;
import com.zenvavan.world.PillagerOutpostGenerator;
import com.zenvavan.world.PoliceDefendVillagersHandler;
import com.zenvavan.world.YmirCurseScoreboardManager;

import daot.APGCartridgeItem;
import daot.APGGunItem;
import daot.BladeBlockTracker;
import daot.BladeComponentItem;
import daot.BladeItem;
import daot.DannysAot;
import daot.ODMAPGItem;
import daot.ODMGearItem;
import daot.OgreTitanEntity;
import daot.ServerHookTracker;
import daot.ShifterTitan;
import daot.ThunderSpearItem;
import daot.network.APGReloadPayload;
import daot.network.BladeReloadPayload;
import daot.network.ODMJamPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1480;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1675;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2504;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2653;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3917;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoItem;

/**
 * Static fields initialize in textual order when the class loads, before onInitialize runs. So
 * GAS_CISTERNA and ITEM_BOX already exist when the block-entity type initializers below reference
 * them. Those block-entity and menu types enter their registries at that point, while the blocks
 * and items themselves are registered later inside onInitialize.
 */
public class MaxonDaotAddon implements ModInitializer {
    public static final String MOD_ID = "maxon-daot-addon";
    // Штраф к репутации стены при отказе от задания.
    public static final int QUEST_ABANDON_REP_PENALTY = 3;
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** Запоминание города отправления (id) по UUID игрока — для расчёта стоимости. */
    public static final Map<UUID, String> lastCarriageCityId = new ConcurrentHashMap<>();

    /**
     * Built here and registered under the path titan_steam in onInitialize, next to the block and
     * item registrations.
     */
    public static final class_2400 TITAN_STEAM = FabricParticleTypes.simple();

    /**
     * Blocks and their items are constructed at class load but enter the block and item registries
     * only at the method_10230 calls near the end of onInitialize. The block-entity builders below
     * capture these instances as the blocks their types belong to.
     */
    public static final class_2248 GAS_CISTERNA = new GasCisternaBlock(class_4970.class_2251.method_9637().method_22488());
    public static final class_2248 ITEM_BOX = new SwordBoxBlock(class_4970.class_2251.method_9637().method_22488());
    public static final class_1792 GAS_CISTERNA_ITEM = new GasCisternaItem(GAS_CISTERNA, new class_1792.class_1793());
    public static final class_1792 ITEM_BOX_ITEM = new SwordBoxItem(ITEM_BOX, new class_1792.class_1793());
    public static final class_1792 THUNDER_GUN_ITEM = new ThunderGunItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 MARLEYAN_RIFLE_ITEM = new MarleyanRifleItem(new class_1792.class_1793().method_7889(1));

    /**
     * Registered in the field initializer, so this type is in the block-entity registry as soon as
     * the class loads. Its factory builds GasCisternaBlockEntity and it is bound to GAS_CISTERNA,
     * which has to be declared above it for the reference to be non-null at that moment.
     */
    public static final class_2591<GasCisternaBlockEntity> GAS_CISTERNA_ENTITY =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655(MOD_ID, "gas_cisterna"),
                    FabricBlockEntityTypeBuilder.create(GasCisternaBlockEntity::new, GAS_CISTERNA).build());

    /**
     * Same pattern as GAS_CISTERNA_ENTITY, bound to ITEM_BOX under the id item_box. That is the
     * same path the block and its item use when they are registered in onInitialize.
     */
    public static final class_2591<SwordBoxBlockEntity> SWORD_BOX_ENTITY =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655(MOD_ID, "item_box"),
                    FabricBlockEntityTypeBuilder.create(SwordBoxBlockEntity::new, ITEM_BOX).build());

    /**
     * Menu type for SwordBoxMenu, registered at class load under item_box_menu. Its factory is the
     * menu constructor reference, so it carries no extra opening data.
     */
    public static final class_3917<SwordBoxMenu> SWORD_BOX_MENU =
            class_2378.method_10230(class_7923.field_41187,
                    class_2960.method_60655(MOD_ID, "item_box_menu"),
                    new class_3917<>(SwordBoxMenu::new, class_7701.field_40183));

    /**
     * Extended menu type whose opening data is a class_2338 encoded with class_2338.field_48404.
     * The factory therefore receives that position along with the sync id and player inventory,
     * and hands all three to GasCisternaMenu.
     */
    public static final ExtendedScreenHandlerType<GasCisternaMenu, class_2338> GAS_CISTERNA_MENU =
            class_2378.method_10230(class_7923.field_41187,
                    class_2960.method_60655(MOD_ID, "gas_cisterna_menu"),
                    new ExtendedScreenHandlerType<>((id, playerInv, pos) -> new GasCisternaMenu(id, playerInv, pos), class_2338.field_48404));

    /**
     * Maps a player UUID to the server tick at which blade blocking began. The parry branch of the
     * second ALLOW_DAMAGE listener compares it with the current tick and treats a missing entry as
     * no parry window.
     */
    public static final Map<UUID, Integer> blockStartTicks = new HashMap<>();

    /**
     * Maps a player UUID to the reload ticks left. The third end-of-tick handler counts it down
     * while zeroing the player's velocity and keeping the gas_reloading tag on, and it drops the
     * entry and the tag once the count reads zero.
     */
    public static final Map<UUID, Integer> activeReloads = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> silentJamCooldowns = new HashMap<>();

    /**
     * Holds sounds waiting to play after a delay; scheduleDelayedSound fills it and an end-of-tick
     * handler drains it. A copy-on-write list lets that handler remove an entry while it is
     * iterating, because the iterator walks a snapshot.
     */
    private static final List<PendingSound> pendingSounds = new CopyOnWriteArrayList<>();
    /**
     * Set before the swap is attempted, so installDaotReloadInterception runs its body at most
     * once per class load, even if the server starts again or the first attempt throws.
     */
    private static boolean daotReloadInterceptionInstalled = false;

    /**
     * Ordering rules here: each C2S payload type is registered with PayloadTypeRegistry before a
     * receiver for it, as Fabric networking expects. MaxonConfig.registerGameRules and
     * MaxonConfig.load run near the end, which works because the handlers registered above read
     * config and game rules when their events fire, not while they are being registered.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Загрузка MaxonDaotAddon...");
        ModEntities.register();
        // Adds a second CommandRegistrationCallback listener next to the one registered further
        // down. Both fire on the same event and add commands to the same dispatcher.
        registerCommands();

        PayloadTypeRegistry.playS2C().register(LegCutSyncPayload.TYPE, LegCutSyncPayload.CODEC);

        ModSounds.init();

        PayloadTypeRegistry.playC2S().register(ThunderGunActionPayload.TYPE, ThunderGunActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MarleyanRifleActionPayload.TYPE, MarleyanRifleActionPayload.CODEC);

        // BiomeModifications.addSpawn takes a weight and a minimum and maximum group size. This
        // entry spawns class_1299.field_6073 in every biome with weight 15 in groups of 2 to 5,
        // and the next adds class_1299.field_6070 with weight 10 in groups of 3 to 6. The
        // ENTITY_LOAD handler below filters these same two types.
        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6300,
                class_1299.field_6073, 15, 2, 5
        );

        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6300,
                class_1299.field_6070,
                10, 3, 6
        );

        // Runs on every entity load, including loads from saved chunks. It acts only on class_1480
        // instances of the two types spawned above; any other type returns at the type check.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1480 fish) {
                if (entity.method_5864() != class_1299.field_6073 && entity.method_5864() != class_1299.field_6070) return;

                if (!fish.method_16914() && !fish.method_5947()) {
                    // Безымянных и непостоянных рыб этих типов убираем, если над ними нет открытого неба.
                    if (!world.method_8311(fish.method_24515())) {
                        fish.method_31472();
                    }
                }
            }
        });

        // Five more entries in spawn group class_1311.field_6294, each across every biome. The
        // weights are 10, 12, 10, 8 and 5, with groups of 2 to 4 except the last at 2 to 5.
        // Weights compare only within the same group, so among these five field_6115 at 12 is
        // chosen most often.
        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6294,
                class_1299.field_6132,
                10, 2, 4
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6294,
                class_1299.field_6115,
                12, 2, 4
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6294,
                class_1299.field_6093,
                10, 2, 4
        );

        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6294,
                class_1299.field_6085,
                8, 2, 4
        );

        BiomeModifications.addSpawn(
                BiomeSelectors.all(),
                class_1311.field_6294,
                class_1299.field_6139,
                5, 2, 5
        );

        // Thunder gun actions. Action 0 loads both hands, action 2 unloads one spear from each
        // hand, and action 1 fires from the hand the payload names: value 1 selects
        // class_1268.field_5810 and anything else field_5808. Any other action value does nothing.
        ServerPlayNetworking.registerGlobalReceiver(ThunderGunActionPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;

                // Loading goes through tryLoadThunderGun once per hand. Each call adds at most one
                // spear, or unloads the gun instead when it already holds two, so a single press
                // on a full gun empties it.
                if (payload.actionType() == 0) {
                    tryLoadThunderGun(player, class_1268.field_5808);
                    tryLoadThunderGun(player, class_1268.field_5810);
                } else if (payload.actionType() == 2) {
                    tryUnloadThunderGun(player, class_1268.field_5808);
                    tryUnloadThunderGun(player, class_1268.field_5810);
                } else if (payload.actionType() == 1) {
                    class_1268 hand = payload.hand() == 1 ? class_1268.field_5810 : class_1268.field_5808;

                    class_1799 stack = player.method_5998(hand);
                    if (stack.method_7909() == THUNDER_GUN_ITEM) {
                        int loaded = ThunderGunItem.getLoadedSpears(stack);

                        // Creative players may fire with zero spears loaded. shootSpear receives
                        // loaded as its count; this receiver does not change the stored count
                        // itself.
                        if (loaded > 0 || player.method_7337()) {
                            ThunderGunItem.shootSpear(player.method_37908(), player, stack, loaded);
                        }
                    }
                }
            });
        });

        // Rifle actions 0 to 4 map to shoot, reload, aim, unaim and draw, all applied to
        // class_1268.field_5808. Each helper returns early when that hand does not hold
        // MARLEYAN_RIFLE_ITEM. The aiming flag only chooses which fire animation plays.
        ServerPlayNetworking.registerGlobalReceiver(MarleyanRifleActionPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;

                if (payload.action() == 0) {
                    shootMarleyanRifle(player, class_1268.field_5808, payload.aiming());
                } else if (payload.action() == 1) {
                    reloadMarleyanRifle(player, class_1268.field_5808);
                } else if (payload.action() == 2) {
                    aimMarleyanRifle(player, class_1268.field_5808);
                } else if (payload.action() == 3) {
                    unaimMarleyanRifle(player, class_1268.field_5808);
                } else if (payload.action() == 4) {
                    drawMarleyanRifle(player, class_1268.field_5808);
                }
            });
        });

        // The registry direction must match how the payload is used. playS2C types are sent with
        // ServerPlayNetworking.send; playC2S types are the ones given receivers in this method. A
        // new client packet needs its C2S entry here before registerGlobalReceiver is called for
        // it.
        PayloadTypeRegistry.playS2C().register(SyncPerksPayload.TYPE, SyncPerksPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(EquipPerkPayload.TYPE, EquipPerkPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncUnlockedPerksPayload.TYPE, SyncUnlockedPerksPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TitanHitSoundPayload.TYPE, TitanHitSoundPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestStatsPayload.TYPE, RequestStatsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ForceDetachPayload.TYPE, ForceDetachPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DashPayload.TYPE, DashPayload.CODEC);

        PayloadTypeRegistry.playS2C().register(TraumaAnimationPayload.TYPE, TraumaAnimationPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(GasReloadAnimPayload.TYPE, GasReloadAnimPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(BackDashPayload.TYPE, BackDashPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestJamPayload.TYPE, RequestJamPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PullEntityPayload.TYPE, PullEntityPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StartHostileQtePayload.TYPE, StartHostileQtePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StopHostileQtePayload.TYPE, StopHostileQtePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HitQteKeyPayload.TYPE, HitQteKeyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncFearStatsPayload.TYPE, SyncFearStatsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenStatsScreenPayload.TYPE, OpenStatsScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncModFlagsPayload.TYPE, SyncModFlagsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBloodPayload.TYPE, SyncBloodPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BuySkillPayload.TYPE, BuySkillPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncSkillsPayload.TYPE, SyncSkillsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ResetSkillsPayload.TYPE, ResetSkillsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SilentJamPayload.TYPE, SilentJamPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncTraumaPayload.TYPE, SyncTraumaPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(VillagerPreshiftPayload.TYPE, VillagerPreshiftPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(VillagerTransformPayload.TYPE, VillagerTransformPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(JawQteStatePayload.TYPE, JawQteStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(JawQteInputPayload.TYPE, JawQteInputPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(VillagerHookSyncPayload.TYPE, VillagerHookSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CarriageGuiPayload.TYPE, CarriageGuiPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(CarriageTeleportPayload.TYPE, CarriageTeleportPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(OdmSupplyInteractPayload.TYPE, OdmSupplyInteractPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ReloadGearPayload.TYPE, ReloadGearPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(QuestGuiPayload.TYPE, QuestGuiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(QuestActionPayload.TYPE, QuestActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncQuestPayload.TYPE, SyncQuestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncDeliveryTargetPayload.TYPE, SyncDeliveryTargetPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncRescuePayload.TYPE, SyncRescuePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncRescueStatusPayload.TYPE, SyncRescueStatusPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SurvivorGuiPayload.TYPE, SurvivorGuiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SurvivorActionPayload.TYPE, SurvivorActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncSurvivorPayload.TYPE, SyncSurvivorPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OutpostGuiPayload.TYPE, OutpostGuiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(OutpostActionPayload.TYPE, OutpostActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RifleAnimPayload.TYPE, RifleAnimPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SmugglerGlowPayload.TYPE, SmugglerGlowPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HorseShopPayload.TYPE, HorseShopPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HorseActionPayload.TYPE, HorseActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BerserkControlLossPayload.TYPE, BerserkControlLossPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BerserkQteStatePayload.TYPE, BerserkQteStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BerserkQteHitPayload.TYPE, BerserkQteHitPayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            SpawnBossCommand.register(dispatcher);
            StatsCommand.register(dispatcher);
            RumblingCommand.register(dispatcher);
            SpawnPoweredVillagerCommand.register(dispatcher);
            ScoutSpawnCommand.register(dispatcher);
            GarrisonSpawnCommand.register(dispatcher);
            PoliceSpawnCommand.register(dispatcher);
            SmugglerSpawnCommand.register(dispatcher);
            ReputationCommand.register(dispatcher);
            ConfigCommand.register(dispatcher);
        });

        CityFactionGuard.register();
        PoliceDefendVillagersHandler.register();
        QuestCommanderSpawner.register();
        QuestInteractHandler.register();
        BanditOutpostGenerator.register();
        PillagerOutpostGenerator.register();
        OutpostCadetHandler.register();
        RunawayHorseTracker.register();

        // При старте сервера подменяем обработчики перезарядки dannys-aot своими (performMaxonReload).
        ServerLifecycleEvents.SERVER_STARTING.register(server -> installDaotReloadInterception());

        // Reloads from the supply container without ejecting anything. For each hand, field_5808
        // then field_5810, an EMPTY blade on ODMGearItem gear takes one BladeComponentItem from
        // the first supply slot holding one, and an unloaded APGGunItem on ODMAPGItem gear takes
        // one APGCartridgeItem. For example, supply [2 components, empty] with two empty blades
        // ends as [0, empty] with both blades reloaded. Unlike performMaxonReload, this path
        // ignores Connector Mastery and returns nothing to the supply.
        ServerPlayNetworking.registerGlobalReceiver(ReloadGearPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;

                class_1799 legItem = player.method_6118(class_1304.field_6172);
                boolean isOdm = legItem.method_7909() instanceof ODMGearItem;
                boolean isApg = legItem.method_7909() instanceof ODMAPGItem;
                if (!isOdm && !isApg) return;

                // The component is read with an empty default and then copied into a fresh
                // two-element list, so supply edits stay local until the method_57379 write below.
                // Gear with no supply data yields two empty stacks, and nothing loads.
                class_9288 contents = legItem.method_57825(class_9334.field_49622, class_9288.field_49334);
                class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
                contents.method_57492(items);

                boolean inventoryChanged = false;

                // The first hand in this array gets first pick of the supply. With one component
                // left, the field_5808 blade reloads and the field_5810 blade stays empty.
                for (class_1268 usedHand : new class_1268[]{
                        class_1268.field_5808,
                        class_1268.field_5810}) {

                    class_1799 handStack = player.method_5998(usedHand);

                    if (isOdm && handStack.method_7909() instanceof BladeItem) {
                        if (BladeItem.getBladeState(handStack) == BladeItem.BladeState.EMPTY) {
                            for (int i = 0; i < items.size(); i++) {
                                class_1799 supplyStack = items.get(i);
                                if (supplyStack.method_7909() instanceof BladeComponentItem && supplyStack.method_7947() > 0) {
                                    supplyStack.method_7934(1);
                                    inventoryChanged = true;
                                    BladeItem.reloadBlade(handStack);
                                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14567, class_3419.field_15248, 1.0F, 1.5F);
                                    break;
                                }
                            }
                        }
                    }

                    if (isApg && handStack.method_7909() instanceof APGGunItem) {
                        if (!APGGunItem.isLoaded(handStack)) {
                            for (int i = 0; i < items.size(); i++) {
                                class_1799 supplyStack = items.get(i);
                                if (supplyStack.method_7909() instanceof APGCartridgeItem && supplyStack.method_7947() > 0) {
                                    supplyStack.method_7934(1);
                                    inventoryChanged = true;
                                    APGGunItem.setLoaded(handStack, true);
                                    player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 1.5F);
                                    break;
                                }
                            }
                        }
                    }

                }

                // The leg item's component is rewritten only when a supply stack was shrunk;
                // otherwise the stored component stays exactly as it was read.
                if (inventoryChanged) {
                    legItem.method_57379(class_9334.field_49622, class_9288.method_57493(items));
                }
            });
        });

        // Handles a click on one of the two gear supply slots using the player's cursor stack. An
        // empty cursor moves the whole slot into the inventory, dropping it if the inventory
        // cannot take it. A non-empty cursor is placed, merged or swapped, subject to a per-item
        // limit. Unless an early return fires, the supply is then written back, and the cursor and
        // leg item are pushed to the client with explicit slot packets.
        ServerPlayNetworking.registerGlobalReceiver(OdmSupplyInteractPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;

                IPlayerStats stats = (IPlayerStats) player;
                class_1799 legItem = player.method_6118(class_1304.field_6172);
                boolean isOdm = legItem.method_7909() instanceof ODMGearItem;
                boolean isApg = legItem.method_7909() instanceof ODMAPGItem;
                if (!isOdm && !isApg) return;

                class_9288 contents = legItem.method_57825(class_9334.field_49622, class_9288.field_49334);
                class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
                contents.method_57492(items);

                // slotIndex comes from the client, so anything but 0 or 1 is rejected before it
                // can index the two-element list.
                if (payload.slotIndex() < 0 || payload.slotIndex() >= items.size()) return;

                class_1799 cursorStack = player.field_7512.method_34255();
                class_1799 slotStack = items.get(payload.slotIndex());

                if (cursorStack.method_7960()) {
                    if (!slotStack.method_7960()) {
                        class_1799 toGive = slotStack.method_7972();
                        items.set(payload.slotIndex(), class_1799.field_8037);
                        if (!player.method_31548().method_7394(toGive)) {
                            player.method_7328(toGive, false);
                        }
                    }
                } else {
                    boolean isBlade = cursorStack.method_7909() instanceof BladeComponentItem;
                    boolean isCartridge = cursorStack.method_7909() instanceof APGCartridgeItem;
                    int maxLimit = 0;

                    // The other slot is the complementary index (0 for 1, 1 for 0). Checking its
                    // contents stops a blade from entering gear whose other slot holds cartridges,
                    // and the reverse.
                    class_1799 otherSlot = items.get(payload.slotIndex() == 0 ? 1 : 0);
                    boolean otherIsBlade = otherSlot.method_7909() instanceof BladeComponentItem;
                    boolean otherIsCartridge = otherSlot.method_7909() instanceof APGCartridgeItem;

                    // Limits per gear type. ODMGearItem takes BladeComponentItem up to 2 per slot,
                    // or cartridges up to 3 with Connector Mastery. ODMAPGItem takes cartridges up
                    // to 3, or blades up to 2 with Connector Mastery. Any other cursor item, or an
                    // attempt to mix, leaves maxLimit at 0.
                    if (isOdm) {
                        // УПМ: лезвия (до 2), если во втором слоте нет картриджей.
                        if (isBlade && !otherIsCartridge) {
                            maxLimit = 2;
                        } else if (isCartridge && stats.hasConnectorMastery() && !otherIsBlade) {
                            // Connector Mastery: УПМ принимает и картриджи (до 3).
                            maxLimit = 3;
                        }
                    } else if (isApg) {
                        if (isCartridge && !otherIsBlade) {
                            maxLimit = 3;
                        } else if (isBlade && stats.hasConnectorMastery() && !otherIsCartridge) {
                            maxLimit = 2;
                        }
                    }

                    // A zero limit returns before the write-back, so a rejected click leaves both
                    // the cursor and the supply untouched and sends no packets.
                    if (maxLimit == 0) return;

                    // Three cases follow. Empty slot: take min(cursor count, limit) off the
                    // cursor, so 5 components into an empty ODM slot puts 2 there and leaves 3 on
                    // the cursor. Stacks that method_31577 reports as matching: top up to the
                    // limit, so slot 1 plus cursor 4 moves 1, leaving slot 2 and cursor 3.
                    // Anything else: swap only when the whole cursor fits under the limit;
                    // otherwise nothing changes, but the write-back and packets still run.
                    if (slotStack.method_7960()) {
                        int amountToPut = Math.min(cursorStack.method_7947(), maxLimit);
                        items.set(payload.slotIndex(), cursorStack.method_7971(amountToPut));
                    } else if (class_1799.method_31577(cursorStack, slotStack)) {
                        int space = maxLimit - slotStack.method_7947();
                        if (space > 0) {
                            int toAdd = Math.min(cursorStack.method_7947(), space);
                            slotStack.method_7933(toAdd);
                            cursorStack.method_7934(toAdd);
                        }
                    } else {
                        if (cursorStack.method_7947() <= maxLimit) {
                            class_1799 temp = slotStack.method_7972();
                            items.set(payload.slotIndex(), cursorStack.method_7972());
                            // cursorStack now refers to the old slot contents. The handler's
                            // cursor is set from this variable below, which is how the swap hands
                            // the previous stack back to the player.
                            cursorStack = temp;
                        }
                    }
                }

                // List.copyOf gives an unmodifiable snapshot of the edited list to build the new
                // component value from.
                legItem.method_57379(class_9334.field_49622, class_9288.method_57493(List.copyOf(items)));

                // The cursor has to be set from cursorStack because the place and swap branches
                // shrank or replaced it. The two packets then send the cursor with window and slot
                // ids -1, and the leg item at slot index 7 of the open handler, using that
                // handler's sync id and revision.
                player.field_7512.method_34254(cursorStack);
                player.field_7512.method_7623();

                player.field_13987.method_14364(new class_2653(-1, -1, 0, cursorStack));
                player.field_13987.method_14364(new class_2653(player.field_7512.field_7763, player.field_7512.method_37422(), 7, legItem));
            });
        });

        // The pressed key goes to the vehicle when that vehicle implements IJawQteHandler, and
        // also goes unconditionally to ShifterGrabQteHandler, so both calls can run on a single
        // press.
        ServerPlayNetworking.registerGlobalReceiver(JawQteInputPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;

                if (player.method_5854() instanceof IJawQteHandler jawTitan) {
                    jawTitan.handleQtePress(payload.pressedKey());
                }
                ShifterGrabQteHandler.handleQtePress(player, payload.pressedKey());
            });
        });

        // Checks run in order: an active delivery_quest blocks travel, the paradis world must
        // exist, the price is resolved and compared with held emeralds, and only then is a
        // destination looked up. Emeralds are taken before the teleport and refunded if the
        // teleport throws. A giant_forest request without the forest unlocked is not handled by
        // the forest branch; it goes on to the unlocked-cities map like any other id.
        ServerPlayNetworking.registerGlobalReceiver(CarriageTeleportPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                ICarriageData playerData = (ICarriageData) player;
                String cityId = payload.cityId();

                // Пока активно задание «Доставка» — карета недоступна.
                IPlayerStats carriageQuestStats = (IPlayerStats) player;
                if ("delivery_quest".equals(carriageQuestStats.getActiveQuestId())) {
                    player.method_7353(
                            class_2561.method_43471("message.zenvavan.carriage.delivery_blocked")
                                    .method_27692(class_124.field_1061), true);
                    return;
                }

                // The destination world comes from the dannys-aot:paradis key. If that world is
                // not loaded, the request ends with no message and no charge.
                class_5321<class_1937> paradisKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));
                class_3218 paradisLevel = player.method_5682().method_3847(paradisKey);

                if (paradisLevel == null) return;

                // Цена — по паре городов; с перком «traveler» поездка бесплатна.
                String originCityId = lastCarriageCityId.get(player.method_5667());
                // Pricing order: route price (3 when negative), then traveler sets 0, then
                // PerkManager.discountedPrice. An unknown route without traveler starts at 3
                // before any discount, while a traveler pays whatever discountedPrice returns for
                // 0. The traveler message and sound fire before the emerald and destination
                // checks.
                int price = CarriagePricing.priceTo(originCityId, cityId);
                if (price < 0) price = 3; // цена по умолчанию, если маршрут неизвестен

                IPlayerStats stats = (IPlayerStats) player;
                if (stats.hasUnlockedPerk("traveler")) {
                    price = 0;
                    player.method_43496(class_2561.method_43471("message.zenvavan.carriage.traveler_free").method_27692(class_124.field_1065));
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14815, class_3419.field_15254, 1.0F, 1.0F);
                }

                // скидка от перков
                price = PerkManager.discountedPrice(player, price);

                // Counts emeralds across the inventory. On a shortfall the message carries the
                // final price, and the request stops before anything is removed.
                int emeraldsHeld = player.method_31548().method_18861(class_1802.field_8687);

                if (emeraldsHeld < price) {
                    player.method_7353(class_2561.method_43469("message.zenvavan.carriage.not_enough_emeralds", price).method_27692(class_124.field_1061), true);
                    return;
                }

                if (cityId.equals("giant_forest") && playerData.maxon$isForestUnlocked()) {
                    class_2338 forestPos = ForestLocator.getCachedForestPos();

                    if (forestPos != null) {
                        // The chunk holding forestPos is requested first, using block x and z
                        // shifted right by 4 (x = -100 gives chunk -7), so the height query below
                        // runs against that chunk. freshY is one above the height method_8624
                        // reports for the forest column.
                        paradisLevel.method_8402(forestPos.method_10263() >> 4, forestPos.method_10260() >> 4, class_2806.field_12803, true);

                        int freshY = paradisLevel.method_8624(class_2902.class_2903.field_13203, forestPos.method_10263(), forestPos.method_10260()) + 1;

                        // Emeralds are taken only after a cached forest position is known, so a
                        // missing position costs nothing. If method_14251 throws, the catch below
                        // gives the same price back and logs the player's name.
                        player.method_31548().method_29280(stack -> stack.method_31574(class_1802.field_8687), price, player.field_7498.method_29281());

                        try {
                            player.method_14251(paradisLevel, forestPos.method_10263() + 0.5, freshY, forestPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
                            player.method_7353(class_2561.method_43471("message.zenvavan.carriage.arrived").method_27692(class_124.field_1060), true);
                        } catch (Exception e) {
                            player.method_31548().method_7394(new class_1799(class_1802.field_8687, price));
                            player.method_7353(class_2561.method_43471("message.zenvavan.carriage.teleport_failed").method_27692(class_124.field_1061), true);
                            LOGGER.error("Carriage teleport to forest failed for {}", player.method_7334().getName(), e);
                        }
                    } else {
                        player.method_43496(class_2561.method_43471("message.zenvavan.carriage.forest_found_not").method_27692(class_124.field_1061));
                    }
                    return;
                }

                // The cities map goes from id to stored position. The player lands centred on that
                // block (x and z + 0.5) and one block above its y.
                if (playerData.maxon$getUnlockedCities().containsKey(cityId)) {
                    class_2338 targetPos = playerData.maxon$getUnlockedCities().get(cityId);

                    player.method_31548().method_29280(stack -> stack.method_31574(class_1802.field_8687), price, player.field_7498.method_29281());

                    try {
                        player.method_14251(paradisLevel, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1, targetPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
                        player.method_7353(class_2561.method_43471("message.zenvavan.carriage.arrived").method_27692(class_124.field_1060), true);
                    } catch (Exception e) {
                        player.method_31548().method_7394(new class_1799(class_1802.field_8687, price));
                        player.method_7353(class_2561.method_43471("message.zenvavan.carriage.teleport_failed").method_27692(class_124.field_1061), true);
                        LOGGER.error("Carriage teleport to {} failed for {}", cityId, player.method_7334().getName(), e);
                    }
                } else {
                    player.method_7353(class_2561.method_43471("gui.zenvavan.carriage.locked").method_27692(class_124.field_1061), true);
                }
            });
        });

        // On join the server pushes titan kills, skills, quest state and the per-quest HUD
        // targets, then refreshes perks, flags, config and blood, so the client starts with
        // current values. Delivery and rescue targets are sent centred on their block (x and z +
        // 0.5). The rescue waypoint is sent only while isRescueArrived is false.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            IPlayerStats stats = (IPlayerStats) player;

            ServerPlayNetworking.send(player, new SyncFearStatsPayload(stats.getTitansKilled()));
            ServerPlayNetworking.send(player, new SyncSkillsPayload(new ArrayList<>(stats.getUnlockedSkills())));
            // Состояние активного задания — чтобы HUD цели появился сразу при заходе.
            ServerPlayNetworking.send(player, new SyncQuestPayload(stats.getActiveQuestId(), stats.getActiveQuestTarget(),
                    stats.getQuestTitansKilled(), stats.getTestQuestCompletions(), stats.getDeliveryDeadlineTick(),
                    stats.getTestQuestCommanderMask()));
            if ("delivery_quest".equals(stats.getActiveQuestId())) {
                // HUD цели доставки
                ServerPlayNetworking.send(player, new SyncDeliveryTargetPayload(true,
                        class_2960.method_60655("dannys-aot", "paradis").toString(),
                        stats.getDeliveryTargetX() + 0.5, stats.getDeliveryTargetY(), stats.getDeliveryTargetZ() + 0.5));
            }
            if ("rescue_quest".equals(stats.getActiveQuestId())) {
                ServerPlayNetworking.send(player, new SyncRescueStatusPayload(true,
                        stats.isRescueArrived(), stats.getRescueCadetsTotal(), stats.getRescueCadetsAlive(),
                        stats.getRescueTitansRequired(), stats.getRescueDeadlineTick()));
                if (!stats.isRescueArrived()) {
                    ServerPlayNetworking.send(player, new SyncRescuePayload(true,
                            class_2960.method_60655("dannys-aot", "paradis").toString(),
                            stats.getRescueTargetX() + 0.5, stats.getRescueTargetY(), stats.getRescueTargetZ() + 0.5,
                            false));
                }
            }
            SurvivorQuestHandler.resendOnJoin(player); // HUD задания с выжившим
            PerkManager.refreshAndSync(player); // перки действуют сразу после захода

            // The fear flag comes from the server's ALLOW_FEAR_SYSTEM game rule; statistics and
            // reputation come from MaxonConfig. broadcastModFlags builds the same payload for
            // every online player.
            boolean fearEnabled = server.method_3767().method_8355(MaxonConfig.ALLOW_FEAR_SYSTEM);
            ServerPlayNetworking.send(player, new SyncModFlagsPayload(MaxonConfig.get().statisticsSystemEnabled, fearEnabled, MaxonConfig.isReputationEnabled()));

            // синхронизация конфига с клиентом
            ServerPlayNetworking.send(player, new ConfigSyncPayload(MaxonConfig.toJson()));

            BloodManager.sync(player);

            // First-join placement. The has_joined tag is added only after the teleport and the
            // method_26284 call, so a player who joins while enableRandomParadisSpawn is off, or
            // while paradis is absent, is still placed on a later join once both hold. The
            // position comes from getOrAssignPersonalParadisSpawn, with x and z centred and y used
            // as returned.
            class_3218 paradisLevel = MaxonConfig.get().enableRandomParadisSpawn ? getParadisLevel(server) : null;
            if (paradisLevel != null && !player.method_5752().contains("has_joined")) {

                class_2338 spawnPos = getOrAssignPersonalParadisSpawn(player, paradisLevel);

                player.method_14251(paradisLevel, spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0.0F, 0.0F);
                player.method_26284(paradisLevel.method_27983(), spawnPos, 0.0F, true, false);

                player.method_5780("has_joined");

                player.method_43496(class_2561.method_43471("message.zenvavan.welcome_paradis").method_27692(class_124.field_1054));
            }
        });

        // Blocks and items enter the registries here, after the block-entity and menu types that
        // were registered at class load. ITEM_BOX and ITEM_BOX_ITEM share the path item_box, and
        // the gas cisterna block and item share gas_cisterna.
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(MOD_ID, "gas_cisterna"), GAS_CISTERNA);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "gas_cisterna"), GAS_CISTERNA_ITEM);
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(MOD_ID, "item_box"), ITEM_BOX);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "item_box"), ITEM_BOX_ITEM);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "thunder_gun"), THUNDER_GUN_ITEM);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "marleyan_rifle"), MARLEYAN_RIFLE_ITEM);

        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "titan_steam"), TITAN_STEAM);

        // Passing the ITEM_BOX block works because method_45421 accepts item-convertible values
        // and adds the block's item. The gas cisterna item is listed only in this tab; the
        // dannys-aot blocks tab below gets the box and both guns.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> {
            content.method_45421(GAS_CISTERNA_ITEM);
            content.method_45421(ITEM_BOX);
            content.method_45421(THUNDER_GUN_ITEM);
            content.method_45421(MARLEYAN_RIFLE_ITEM);
        });

        class_5321<class_1761> daotBlocksTab = class_5321.method_29179(
                class_7924.field_44688,
                class_2960.method_60655("dannys-aot", "blocks")
        );
        ItemGroupEvents.modifyEntriesEvent(daotBlocksTab).register(content -> {
            content.method_45421(ITEM_BOX);
            content.method_45421(THUNDER_GUN_ITEM);
            content.method_45421(MARLEYAN_RIFLE_ITEM);
        });

        // Only the field_5808 hand reaches the box check. For any other hand, or any block that is
        // not a SwordBoxBlock, the callback returns class_1269.field_5811, the same value as the
        // fallthrough at the end. A box click returns whatever SwordBoxBlock.interact decides.
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2338 boxPos = hitResult.method_17777();
            class_2680 boxState = level.method_8320(boxPos);

            if (boxState.method_26204() instanceof SwordBoxBlock box) {
                class_1269 result = box.interact(boxState, level, boxPos, player);
                return result;
            }

            return class_1269.field_5811;
        });
        // Refunds are summed before the skill set is cleared, because hasSkill would report false
        // afterwards. Each owned skill returns its cost to its own category's pool: owned SOLDIER
        // skills costing 2 and 3, with 1 point in hand, leave 6 soldier points. The mastery,
        // awakening and regen flags have their own setters, so they are cleared explicitly next to
        // the list.
        ServerPlayNetworking.registerGlobalReceiver(ResetSkillsPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                IPlayerStats stats = (IPlayerStats) player;

                int refundedSoldierSp = 0;
                int refundedBloodlinePoints = 0;
                int refundedTitanPoints = 0;

                for (ModSkill skill : ModSkill.values()) {
                    if (stats.hasSkill(skill.id)) {
                        switch (skill.category) {
                            case SOLDIER -> refundedSoldierSp += skill.cost;
                            case BLOODLINE -> refundedBloodlinePoints += skill.cost;
                            case TITAN -> refundedTitanPoints += skill.cost;
                        }
                    }
                }

                // Сбрасываем открытые скиллы и флаги мастерства
                stats.getUnlockedSkills().clear();
                stats.setOdmMastery(false);
                stats.setDashMastery(false);
                stats.setConnectorMastery(false);
                stats.setUngrabingMastery(false);
                stats.setBloodlineAwakening(false);
                stats.setShifterRegen(false);

                // Очки солдата: текущие плюс возврат за скиллы
                stats.setSkillPoints(stats.getSkillPoints() + refundedSoldierSp);

                // Возвращаем очки Кровной Линии и Титанические очки полностью
                stats.setBloodlinePoints(stats.getBloodlinePoints() + refundedBloodlinePoints);
                stats.setTitanPoints(stats.getTitanPoints() + refundedTitanPoints);

                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_19344, class_3419.field_15248, 1.0f, 1.0f);

                player.method_7353(class_2561.method_43471("message.zenvavan.skills.reset_success"), false);

                StatsCommand.sendPlayerStats(player);
                // An empty list is sent rather than reading the cleared set again, so the client
                // learns that no skills remain.
                ServerPlayNetworking.send(player, new SyncSkillsPayload(new ArrayList<>()));
            });
        });

        // Slot must be 0 to 4. A null or empty perkId clears that slot with no unlock check, while
        // a non-empty id must name a ModPerk the player has unlocked. Equipping a perk already
        // worn elsewhere moves it: with the perk in slot 1 and a request for slot 3, slot 1 is set
        // to null and slot 3 gets the perk.
        ServerPlayNetworking.registerGlobalReceiver(EquipPerkPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                int slot = payload.slot();
                if (slot < 0 || slot >= 5) return;
                String perkId = payload.perkId();
                boolean clearing = perkId == null || perkId.isEmpty();
                if (!clearing) {
                    // Неизвестный перк — игнорируем.
                    if (ModPerk.byId(perkId) == null) return;
                    IPlayerStats stats = (IPlayerStats) player;
                    if (!stats.hasUnlockedPerk(perkId)) return;
                    // Один и тот же перк не может быть надет в двух слотах.
                    String[] slots = stats.getEquippedPerks();
                    for (int i = 0; i < slots.length; i++) {
                        if (i == slot) continue;
                        String ePid = slots[i];
                        if (perkId.equals(ePid)) {
                            stats.setEquippedPerk(i, null);
                        }
                    }
                }
                ((IPlayerStats) player).setEquippedPerk(slot, clearing ? null : perkId);
                // пересчитываем эффекты перков и синхронизируем с клиентом
                PerkManager.refreshAndSync(player);
            });
        });

        // Действия с заданиями командира: принять, отказаться, сдать, обновить.
        ServerPlayNetworking.registerGlobalReceiver(QuestActionPayload.TYPE, (payload, context) -> {
            // Every action is ignored while reputation is disabled. Accept (0), abandon (1),
            // refresh (3) and check (2) end with one SyncQuestPayload; paths that return early
            // send nothing.
            context.server().execute(() -> {
                class_3222 player = context.player();
                IPlayerStats stats = (IPlayerStats) player;
                if (!MaxonConfig.isReputationEnabled()) return;

                if (payload.action() == 0) { // ACCEPT
                    // test_quest is exempt from the completed check because it can repeat once per
                    // commander point. That limit is enforced further down with
                    // hasCompletedTestQuestAt.
                    if (!"test_quest".equals(payload.questId()) && stats.hasCompletedQuest(payload.questId())) {
                        player.method_43496(class_2561.method_43471("message.zenvavan.quest.already_done").method_27692(class_124.field_1061));
                        return;
                    }
                    // «Доставку» и «Спасение» можно взять только после хотя бы одного пройденного тест-квеста.
                    boolean gatedQuest = payload.questId().equals("delivery_quest") || payload.questId().equals("rescue_quest");
                    if (gatedQuest && stats.getTestQuestCompletions() <= 0) {
                        player.method_43496(class_2561.method_43471("message.zenvavan.quest.locked_until_test").method_27692(class_124.field_1061));
                        return;
                    }
                    if (payload.questId().equals("delivery_quest")) {
                        // A negative commanderId, an unknown id or an entity that is not a
                        // class_1646 all fail the instanceof test and end the request. The
                        // delivery and rescue handlers then decide whether the quest starts, and a
                        // false return also ends it without a sync.
                        var originEntity = payload.commanderId() >= 0 ? player.method_37908().method_8469(payload.commanderId()) : null;
                        if (!(originEntity instanceof class_1646 originCommander)
                                || !DeliveryQuestHandler.startDeliveryQuest(player, originCommander)) return;
                    } else if (payload.questId().equals("rescue_quest")) {
                        var originEntity = payload.commanderId() >= 0 ? player.method_37908().method_8469(payload.commanderId()) : null;
                        if (!(originEntity instanceof class_1646 originCommander)
                                || !RescueQuestHandler.startRescueQuest(player, originCommander)) return;
                    } else {
                        // стена и индекс точки — по командиру, выдавшему задание
                        String questWall = "";
                        // With no living commander resolved, questWall stays empty and
                        // commanderIndex stays -1, and both are stored as they are. The per-point
                        // test-quest check then looks at index -1.
                        int commanderIndex = -1;
                        if (payload.commanderId() >= 0) {
                            class_1297 commanderEntity = player.method_37908().method_8469(payload.commanderId());
                            if (commanderEntity != null && commanderEntity.method_5805()) {
                                Wall wall = WallHelper.getWallForCommander(commanderEntity);
                                if (wall != null) questWall = wall.name();
                                commanderIndex = QuestCommanderSpawner.nearestPointIndex(commanderEntity.method_23317(), commanderEntity.method_23321());
                            }
                        }
                        // тренировочный квест по одному разу на каждую точку (commanderIndex)
                        if ("test_quest".equals(payload.questId()) && stats.hasCompletedTestQuestAt(commanderIndex)) {
                            player.method_43496(class_2561.method_43471("message.zenvavan.quest.done_at_this_commander").method_27692(class_124.field_1061));
                            return;
                        }
                        // Accepting a generic quest resets the kill counter, so kills made before
                        // acceptance do not count toward the CHECK comparison against the
                        // requirement.
                        stats.setActiveQuest(payload.questId(), payload.target());
                        stats.setQuestTitansKilled(0);
                        stats.setActiveQuestWall(questWall);
                        stats.setTestQuestCommanderIndex(commanderIndex);
                    }
                } else if (payload.action() == 1) { // ABANDON
                    // пустой questId — отказ от текущего задания; иначе только если он совпадает с активным
                    if (payload.questId().isEmpty() || payload.questId().equals(stats.getActiveQuestId())) {
                        // отказ от задания снижает репутацию стены
                        String abandonedId = stats.getActiveQuestId();
                        // The penalty applies only when a quest was active and its stored wall
                        // name resolves. An abandon with an empty questId and no active quest just
                        // clears fields that are already empty and shows no message.
                        Wall abandonWall = Wall.fromNameSafe(stats.getActiveQuestWall());
                        if (!abandonedId.isEmpty() && abandonWall != null) {
                            stats.addReputation(abandonWall, -QUEST_ABANDON_REP_PENALTY);
                        }
                        // Quest-specific handlers clean up their own state first, while the active
                        // id is still set; the shared fields are cleared afterwards.
                        if ("delivery_quest".equals(abandonedId)) {
                            DeliveryQuestHandler.abandon(player);
                        } else if ("rescue_quest".equals(abandonedId)) {
                            RescueQuestHandler.abandon(player);
                        } else if ("survivor_quest".equals(abandonedId)) {
                            SurvivorQuestHandler.abandon(player);
                        }
                        if (!abandonedId.isEmpty()) {
                            player.method_43496(class_2561.method_43469("message.zenvavan.quest.abandoned", QUEST_ABANDON_REP_PENALTY).method_27692(class_124.field_1079));
                        }
                        stats.setActiveQuest("", "");
                        stats.setQuestTitansKilled(0);
                        stats.setActiveQuestWall("");
                        stats.setTestQuestCommanderIndex(-1);
                    }
                } else if (payload.action() == 3) { // REFRESH — пересчёт статуса «Спасения»
                    if ("rescue_quest".equals(stats.getActiveQuestId())) {
                        RescueQuestHandler.refresh(player);
                    }
                } else if (payload.action() == 2) { // CHECK
                    // тест-квест: нужно убить титанов и сдать пшеницу
                    if (stats.getActiveQuestId().equals("test_quest")) {
                        // Requirements grow with completions through
                        // IPlayerStats.testQuestTitansRequired and testQuestWheatRequired. Both
                        // must be met, and wheat is removed only after they pass. Rewards are +8
                        // reputation with the quest's wall when it resolves, one skill point,
                        // three emeralds (dropped if the inventory refuses them), the
                        // HUMANITY_FIGHTER perk, and completions + 1, which sets the next goal
                        // shown in the last message.
                        int completions = stats.getTestQuestCompletions();
                        int titansRequired = IPlayerStats.testQuestTitansRequired(completions);
                        int wheatRequired = IPlayerStats.testQuestWheatRequired(completions);
                        int wheatCount = player.method_31548().method_18861(class_1802.field_8861);
                        if (stats.getQuestTitansKilled() < titansRequired || wheatCount < wheatRequired) {
                            player.method_43496(class_2561.method_43471("message.zenvavan.quest.test_conditions_not_met").method_27692(class_124.field_1061));
                            return;
                        }
                        player.method_31548().method_29280(stack -> stack.method_31574(class_1802.field_8861), wheatRequired, player.field_7498.method_29281());
                        Wall questWall = Wall.fromNameSafe(stats.getActiveQuestWall());
                        if (questWall != null) {
                            stats.addReputation(questWall, 8);
                        }
                        // markTestQuestCompletedAt has to read the index before the next line
                        // resets it to -1; swapping the two lines would mark index -1 instead of
                        // the commander's point.
                        stats.markTestQuestCompletedAt(stats.getTestQuestCommanderIndex()); // этот командир больше не даст тест-квест
                        stats.setTestQuestCommanderIndex(-1);
                        stats.setActiveQuest("", "");
                        stats.setQuestTitansKilled(0);
                        stats.setActiveQuestWall("");
                        stats.setTestQuestCompletions(completions + 1);
                        stats.addQuestCompleted();
                        stats.setSkillPoints(stats.getSkillPoints() + 1);
                        class_1799 emeralds = new class_1799(class_1802.field_8687, 3);
                        if (!player.method_31548().method_7394(emeralds)) player.method_7328(emeralds, false);
                        PerkUnlockHandler.grantPerk(player, ModPerk.HUMANITY_FIGHTER);
                        player.method_43496(class_2561.method_43471("message.zenvavan.quest.test_completed").method_27692(class_124.field_1060));
                        player.method_43496(class_2561.method_43469("message.zenvavan.quest.test_next_goal",
                                IPlayerStats.testQuestTitansRequired(completions + 1),
                                IPlayerStats.testQuestWheatRequired(completions + 1)).method_27692(class_124.field_1080));
                    } else if (stats.getActiveQuestId().equals("delivery_quest")) {
                        DeliveryQuestHandler.tryTurnIn(player, payload.commanderId());
                    } else if (stats.getActiveQuestId().equals("rescue_quest")) {
                        RescueQuestHandler.tryTurnIn(player);
                    } else if (stats.getActiveQuestId().equals("survivor_quest")) {
                        SurvivorQuestHandler.tryTurnIn(player, payload.commanderId());
                    }
                }

                // Reached after every action that did not return early, so the HUD reflects any
                // accept, abandon, turn-in or refresh.
                ServerPlayNetworking.send(player, new SyncQuestPayload(stats.getActiveQuestId(), stats.getActiveQuestTarget(), stats.getQuestTitansKilled(), stats.getTestQuestCompletions(), stats.getDeliveryDeadlineTick(), stats.getTestQuestCommanderMask()));
            });
        });

        // действия с выжившим
        ServerPlayNetworking.registerGlobalReceiver(SurvivorActionPayload.TYPE, (payload, context) -> {
            // Survivor and outpost actions are forwarded unchanged (player, action code, target
            // entity id) to their quest handlers on the server thread.
            context.server().execute(() -> SurvivorQuestHandler.handleAction(context.player(), payload.action(), payload.survivorId()));
        });
        // действия задания аванпоста
        ServerPlayNetworking.registerGlobalReceiver(OutpostActionPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> OutpostHuntQuestHandler.handleAction(context.player(), payload.action(), payload.cadetId()));
        });
        // клиент запрашивает статистику
        ServerPlayNetworking.registerGlobalReceiver(RequestStatsPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                // система статистики выключена — запрос игнорируем
                if (!MaxonConfig.get().statisticsSystemEnabled) return;
                StatsCommand.sendPlayerStats(context.player());
            });
        });

        // Credit goes to a player who killed directly, or to the first player riding a
        // ShifterTitan that made the kill; any other killer is ignored. The victim counts as a
        // titan when the simple name of its runtime class contains Titan, Fritz or ConnieFather,
        // so the test depends on class names, not on a type hierarchy.
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((level, entity, killedEntity) -> {
            class_3222 killer = resolveTitanKillCredit(entity);

            if (killer != null) {
                class_3222 player = killer;
                IPlayerStats stats = (IPlayerStats) player;

                String className = killedEntity.getClass().getSimpleName();
                if (className.contains("Titan") || className.contains("Fritz") || className.contains("ConnieFather")) {
                    stats.addTitanKill();

                    // Any active quest counts the kill, not only titan-hunting ones. The new
                    // counter is synced at once, and the rescue and outpost handlers are then told
                    // that the count changed.
                    if (!stats.getActiveQuestId().isEmpty()) {
                        stats.setQuestTitansKilled(stats.getQuestTitansKilled() + 1);
                        ServerPlayNetworking.send(player, new SyncQuestPayload(stats.getActiveQuestId(), stats.getActiveQuestTarget(), stats.getQuestTitansKilled(), stats.getTestQuestCompletions(), stats.getDeliveryDeadlineTick(), stats.getTestQuestCommanderMask()));
                        // «Спасение» и задание аванпоста отслеживают убийства титанов
                        RescueQuestHandler.onTitanKillCountChanged(level, player);
                        OutpostHuntQuestHandler.onTitanKillCountChanged(player);
                    }

                    // A kill made while BloodManager.isHoldingBlade is true also goes to
                    // BloodManager.
                    if (BloodManager.isHoldingBlade(player)) {
                        BloodManager.onTitanKilledByBlade(player);
                    }
                    // разблокировка перков за убийство титана
                    PerkUnlockHandler.onTitanKilled(player, killedEntity);

                    // A kill made while player.method_5668() is a ShifterTitan awards
                    // titanPointsPerKill from config. Otherwise expPerTitanKill experience is
                    // added and the level check below follows.
                    boolean inTitanForm = player.method_5668() instanceof ShifterTitan;

                    if (inTitanForm) {
                        stats.setTitanPoints(stats.getTitanPoints() + MaxonConfig.get().titanPointsPerKill);
                    } else {
                        stats.setExp(stats.getExp() + MaxonConfig.get().expPerTitanKill);

                        // Required experience is 100 + (level - 1) * 25, and at most one level is
                        // gained per kill even if the surplus covers the next level too. For
                        // example, level 3 needs 150; with 140 experience and 20 per kill, the
                        // total 160 becomes level 4 with 10 left and one more skill point.
                        int requiredExp = 100 + ((stats.getLevel() - 1) * 25);
                        if (stats.getExp() >= requiredExp) {
                            stats.setExp(stats.getExp() - requiredExp);
                            stats.setLevel(stats.getLevel() + 1);
                            stats.setSkillPoints(stats.getSkillPoints() + 1);

                            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                    class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                        }
                    }
                    // The kill-count sync goes out for every counted titan kill, whether or not a
                    // level was gained.
                    ServerPlayNetworking.send(player, new SyncFearStatsPayload(stats.getTitansKilled()));
                }
            }
        });
        // Purchases are ignored for unknown or unavailable skills and for skills already owned.
        // The cost is checked against, and taken from, the pool of the skill's category. An
        // unaffordable request changes nothing and sends nothing back.
        ServerPlayNetworking.registerGlobalReceiver(BuySkillPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                IPlayerStats stats = (IPlayerStats) player;

                ModSkill skillToBuy = ModSkill.getById(payload.skillId());
                if (skillToBuy == null || !skillToBuy.isAvailable() || stats.hasSkill(skillToBuy.id)) {
                    return;
                }

                // The switch expression covers all three categories with no default, so adding a
                // constant to the category enum stops this from compiling until the new case is
                // handled here.
                boolean canAfford = switch (skillToBuy.category) {
                    case SOLDIER -> stats.getSkillPoints() >= skillToBuy.cost;
                    case BLOODLINE -> stats.getBloodlinePoints() >= skillToBuy.cost;
                    case TITAN -> stats.getTitanPoints() >= skillToBuy.cost;
                };

                if (canAfford) {
                    switch (skillToBuy.category) {
                        case SOLDIER -> stats.setSkillPoints(stats.getSkillPoints() - skillToBuy.cost);
                        case BLOODLINE -> stats.setBloodlinePoints(stats.getBloodlinePoints() - skillToBuy.cost);
                        case TITAN -> stats.setTitanPoints(stats.getTitanPoints() - skillToBuy.cost);
                    }

                    stats.unlockSkill(skillToBuy.id);

                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14709, class_3419.field_15248, 0.8f, 2.0f);

                    StatsCommand.sendPlayerStats(player);
                    ServerPlayNetworking.send(player, new SyncSkillsPayload(new ArrayList<>(stats.getUnlockedSkills())));
                }
            });
        });
        // Runs when a new player object replaces the old one. alive is true when the copy is not
        // caused by death, and only the ticks-since-death counter depends on it. Everything else
        // listed here carries over in both cases, including trauma timers, which AFTER_RESPAWN
        // then clears after a death. Fields not copied here start from the new object's defaults.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            IPlayerStats oldStats = (IPlayerStats) oldPlayer;
            IPlayerStats newStats = (IPlayerStats) newPlayer;

            // 1. Переносим общие вещи
            newStats.setTitansKilled(oldStats.getTitansKilled());

            // общее время игры и время с последней смерти
            newStats.setTicksPlayedTotal(oldStats.getTicksPlayedTotal());
            if (alive) {
                // смена измерения: счётчик сохраняется
                newStats.setTicksSinceDeath(oldStats.getTicksSinceDeath());
            } else {
                // смерть сбрасывает счётчик
                newStats.resetTicksSinceDeath();
            }

            // 2. Таймеры травм
            for (TraumaType type : TraumaType.values()) {
                newStats.setTraumaTimer(type, oldStats.getTraumaTimer(type));
            }

            // 3. Опыт и уровень
            newStats.setLevel(oldStats.getLevel());
            newStats.setExp(oldStats.getExp());
            // надетые и открытые перки
            String[] oldPerks = oldStats.getEquippedPerks();
            // Slots are copied index by index over the old array's length, so every perk keeps its
            // slot position.
            for (int perkSlot = 0; perkSlot < oldPerks.length; perkSlot++) {
                newStats.setEquippedPerk(perkSlot, oldPerks[perkSlot]);
            }
            newStats.setUnlockedPerks(oldStats.getUnlockedPerks());
            // активное задание
            newStats.setActiveQuest(oldStats.getActiveQuestId(), oldStats.getActiveQuestTarget());
            newStats.setActiveQuestWall(oldStats.getActiveQuestWall());
            newStats.setQuestTitansKilled(oldStats.getQuestTitansKilled());
            newStats.setDeliveryTarget(oldStats.getDeliveryTargetX(), oldStats.getDeliveryTargetY(), oldStats.getDeliveryTargetZ());
            newStats.setDeliveryTargetWall(oldStats.getDeliveryTargetWall());
            newStats.setDeliveryDeadlineTick(oldStats.getDeliveryDeadlineTick());
            // состояние «Спасения»
            newStats.setRescueTarget(oldStats.getRescueTargetX(), oldStats.getRescueTargetY(), oldStats.getRescueTargetZ());
            newStats.setRescueArrived(oldStats.isRescueArrived());
            newStats.setRescueTitansRequired(oldStats.getRescueTitansRequired());
            newStats.setRescueCadetsTotal(oldStats.getRescueCadetsTotal());
            newStats.setRescueCadetsAlive(oldStats.getRescueCadetsAlive());
            newStats.setRescueDeadlineTick(oldStats.getRescueDeadlineTick());
            // задание с выжившим
            newStats.setSurvivorUuid(oldStats.getSurvivorUuid());
            newStats.setSurvivorPos(oldStats.getSurvivorX(), oldStats.getSurvivorY(), oldStats.getSurvivorZ());
            // сделки и лошадь
            newStats.setTradesCompleted(oldStats.getTradesCompleted());
            newStats.setHorseOfferSeed(oldStats.getHorseOfferSeed());
            // таймер задания аванпоста
            newStats.setOutpostQuestReadyAt(oldStats.getOutpostQuestReadyAt());
            newStats.setOwnedHorseUuid(oldStats.getOwnedHorseUuid());
            // выполненные задания
            newStats.setQuestsCompleted(oldStats.getQuestsCompleted());
            newStats.setCompletedQuests(oldStats.getCompletedQuests());
            newStats.setTestQuestCompletions(oldStats.getTestQuestCompletions());
            newStats.setTestQuestCommanderMask(oldStats.getTestQuestCommanderMask());
            newStats.setTestQuestCommanderIndex(oldStats.getTestQuestCommanderIndex());
            // репутация у стен
            for (Wall wall : Wall.values()) {
                newStats.setReputation(wall, oldStats.getReputation(wall));
            }

            // 4. Деревья и Таланты сохраняются 1к1 со старого на нового!
            newStats.setSkillPoints(oldStats.getSkillPoints());
            newStats.setBloodlinePoints(oldStats.getBloodlinePoints());
            newStats.setTitanPoints(oldStats.getTitanPoints());
            newStats.setUnlockedSkills(oldStats.getUnlockedSkills());

            // карета: открытые города и доступ к лесу переносятся на новое тело
            ICarriageData oldCarriage = (ICarriageData) oldPlayer;
            ICarriageData newCarriage = (ICarriageData) newPlayer;
            // The new city map is cleared before putAll, so it ends up holding exactly the old
            // entries and not a merge with whatever it started with.
            newCarriage.maxon$getUnlockedCities().clear();
            newCarriage.maxon$getUnlockedCities().putAll(oldCarriage.maxon$getUnlockedCities());
            newCarriage.maxon$setForestUnlocked(oldCarriage.maxon$isForestUnlocked());
        });
        // Runs after COPY_FROM, so the values sent here are the copied ones. Perks are refreshed
        // again because the player object is new.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Синхронизируем статы с клиентом
            IPlayerStats newStats = (IPlayerStats) newPlayer;
            ServerPlayNetworking.send(newPlayer, new SyncFearStatsPayload(newStats.getTitansKilled()));
            ServerPlayNetworking.send(newPlayer, new SyncSkillsPayload(new ArrayList<>(newStats.getUnlockedSkills())));
            ServerPlayNetworking.send(newPlayer, new SyncQuestPayload(newStats.getActiveQuestId(), newStats.getActiveQuestTarget(), newStats.getQuestTitansKilled(), newStats.getTestQuestCompletions(), newStats.getDeliveryDeadlineTick(), newStats.getTestQuestCommanderMask()));
            PerkManager.refreshAndSync(newPlayer); // переприменяем перки после COPY_FROM

            // После смерти травмы снимаются; иначе (смена измерения) — накладываются заново.
            if (!alive) {
                // Each timer is zeroed and synced per type, so the client drops every trauma
                // display after a death.
                for (TraumaType type : TraumaType.values()) {
                    newStats.setTraumaTimer(type, 0);
                    TraumaManager.syncTrauma(newPlayer, type);
                }
            } else {
                TraumaManager.reapplyTraumas(newPlayer);
            }

            // After a death, if random paradis spawning is enabled and the player respawned
            // outside dannys-aot:paradis, they are moved to their personal paradis point. That is
            // the same point assigned on first join through the paradis_spawn_idx_ tag.
            if (!alive) {
                class_3218 paradisLevel = MaxonConfig.get().enableRandomParadisSpawn ? getParadisLevel(newPlayer.field_13995) : null;
                if (paradisLevel != null) {
                    String currentDim = newPlayer.method_37908().method_27983().method_29177().toString();
                    if (!currentDim.equals("dannys-aot:paradis")) {

                        class_2338 spawnPos = getOrAssignPersonalParadisSpawn(newPlayer, paradisLevel);

                        newPlayer.method_14251(paradisLevel, spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0.0F, 0.0F);
                        newPlayer.method_26284(paradisLevel.method_27983(), spawnPos, 0.0F, true, false);

                        newPlayer.method_43496(class_2561.method_43471("message.zenvavan.bed_broken_return").method_27692(class_124.field_1061));
                    }
                }
            }
        });

        // A dimension change resends kills and skills and reapplies perks; quest state is not
        // resent here.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            IPlayerStats stats = (IPlayerStats) player;
            ServerPlayNetworking.send(player, new SyncFearStatsPayload(stats.getTitansKilled()));
            ServerPlayNetworking.send(player, new SyncSkillsPayload(new ArrayList<>(stats.getUnlockedSkills())));
            // переприменяем перки в новом измерении
            PerkManager.refreshAndSync(player);
        });

        HorseTradeHandler.register();
        TraderPerkHandler.register();
        HostileQteHandler.register();
        ShifterGrabQteHandler.register();
        CarriageSpawner.register();
        RoyalTitanInteractHandler.register();
        BerserkBossHandler.register();
        BerserkConfig.register();
        BerserkEscapeQteHandler.register();
        RedTitanCommand.register();
        CarriageInteractHandler.register();
        ApgConfig.register();
        ServerInstanceHolder.register(); // хранит ссылку на MinecraftServer
        StuckTitanCleaner.register(); // убирает застрявших титанов
        ParadisAnimalUnstucker.register(); // освобождает застрявших животных Парадиза
        TitanicWillHandler.register(); // Titanic Will
        YmirCurseScoreboardManager.init(); // Ymir curse sidebar
        ReputationHandler.register(); // репутация стен
        DeliveryQuestHandler.register(); // задание «Доставка»
        RescueQuestHandler.register(); // задание «Спасение»
        SurvivorQuestHandler.register(); // задание с выжившим
        OutpostHuntQuestHandler.register(); // задание аванпоста

        HeroPerkHandler.register();
        ScoutSpawner.init(); // спавн разведчиков

        MaxonConfig.registerGameRules();
        MaxonConfig.load(); // загрузка серверного конфига

        // At each end of tick every pending sound counts down by one, and a sound whose count
        // reaches zero plays at volume and pitch 1 in category class_3419.field_15248. A sound
        // scheduled with 4 plays after four end-of-tick passes, at the position captured when it
        // was scheduled.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (pendingSounds.isEmpty()) return;

            for (PendingSound pending : pendingSounds) {
                pending.ticksLeft--;
                if (pending.ticksLeft <= 0) {
                    pending.level.method_43128(
                            null,
                            pending.x, pending.y, pending.z,
                            pending.sound,
                            class_3419.field_15248,
                            1.0f, 1.0f
                    );
                    pendingSounds.remove(pending); // чтобы не дублировалось
                }
            }
        });

        // Extra per-tick drain on awakened power, for players who have an entry in the charges map
        // and the dannys-aot:awakened_power tag. The drain is none with ackerman_control_2, 1/3
        // with ackerman_control_1, and 2/3 with neither. Perk endurance multiplies it by 1 -
        // min(0.9, bonus): no skills and a bonus of 0.5 give 1/3, while a bonus of 1.2 is capped
        // and leaves 2/3 * 0.1. Charges are floored at zero here.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Map<UUID, Float> charges = AwakenedPowerTrackerAccessor.getCharges();

            for (class_3222 player : server.method_3760().method_14571()) {
                if (!charges.containsKey(player.method_5667())) continue;
                if (!player.method_5752().contains("dannys-aot:awakened_power")) continue;

                IPlayerStats stats = (IPlayerStats) player;

                // дополнительный расход заряда сверх базового
                float extraDrain = 0.0f;
                final float BASE_DRAIN = 2f / 3f;

                // дополнительный расход зависит от уровня контроля Аккермана
                if (!stats.hasSkill("ackerman_control_2")) {
                    if (stats.hasSkill("ackerman_control_1")) {
                        extraDrain = 1f / 3f;
                    } else {
                        extraDrain = BASE_DRAIN;
                    }
                }

                // бонус выносливости от перков уменьшает дополнительный расход (не более чем на 90%)
                double perkEndurance = PerkManager.ackermanEnduranceBonus(player);
                if (perkEndurance > 0.0 && extraDrain > 0.0f) {
                    extraDrain *= (1f - (float) Math.min(0.90, perkEndurance));
                }

                if (extraDrain > 0.0f) {
                    float current = charges.get(player.method_5667());
                    charges.put(player.method_5667(), Math.max(0.0f, current - (extraDrain)));
                }
            }
        });

        // When the player's own tick count field_6012 is a multiple of 20 and
        // method_6059(class_1294.field_5924) holds, any trauma timer above 600 ticks is cut to
        // 600: 2400 becomes 600, while 300 is left alone. The message appears only if at least one
        // timer changed.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // раз в секунду: под этим эффектом таймеры травм сокращаются до 30 секунд
                if (player.field_6012 % 20 == 0 && player.method_6059(class_1294.field_5924)) {
                    IPlayerStats stats = (IPlayerStats) player;
                    int targetTicks = 600; // 30 секунд в тиках
                    boolean healedAny = false;

                    for (TraumaType type : TraumaType.values()) {
                        if (stats.getTraumaTimer(type) > targetTicks) {
                            stats.setTraumaTimer(type, targetTicks);
                            TraumaManager.syncTrauma(player, type);
                            healedAny = true;
                        }
                    }

                    if (healedAny) {
                        player.method_7353(class_2561.method_43471("message.zenvavan.trauma.healed_by_apple")
                                .method_27692(class_124.field_1065), true);
                    }
                }
                // Reload freeze. While ticks remain, the player's velocity is set to zero each
                // tick and flagged for sync, and the gas_reloading tag is kept on. An entry of 3
                // gives three frozen ticks (3, 2, 1), and the entry and tag are removed on the
                // fourth.
                if (activeReloads.containsKey(player.method_5667())) {
                    int ticks = activeReloads.get(player.method_5667());
                    if (ticks > 0) {
                        activeReloads.put(player.method_5667(), ticks - 1);

                        player.method_18800(0, 0, 0);
                        player.field_6037 = true;

                        // помечаем игрока тегом на время перезарядки
                        if (!player.method_5752().contains("gas_reloading")) {
                            player.method_5780("gas_reloading");
                        }

                    } else {
                        activeReloads.remove(player.method_5667());
                        player.method_5738("gas_reloading");
                    }
                }
            }
        });

        // Per-player tick work in order: play time, trauma and blood timers, will-to-live checks,
        // then trauma effects on movement and hands, and finally ODM damage ticking.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                ((IPlayerStats) player).incrementTicksPlayed(); // общее время игры
                TraumaManager.tickTraumas(player);
                BloodManager.serverTick(player);
                WillToLiveHandler.tickCooldowns(player);
                TitanicWillHandler.tickCooldowns(player);
                WillToLiveHandler.checkLowHealth(player);

                IPlayerStats stats = (IPlayerStats) player;
                // LEGS trauma calls method_5728(false) on every tick where method_5624() is true.
                if (stats.hasTrauma(TraumaType.LEGS) && player.method_5624()) {
                    player.method_5728(false);
                }

                // ARMS trauma empties the field_6171 equipment slot every tick: a copy goes to
                // method_7329 and the slot is set to an empty stack, so anything placed there
                // leaves by the next tick.
                if (stats.hasTrauma(TraumaType.ARMS)) {
                    class_1799 offhand = player.method_6118(class_1304.field_6171);
                    if (!offhand.method_7960()) {
                        player.method_7329(offhand.method_7972(), true, false);
                        player.method_6122(class_1268.field_5810, class_1799.field_8037);
                    }
                }

                // ODM gear worn without ODM mastery sends SilentJamPayload(2000) and a message
                // once every 20 ticks, and skips ODMDamageManager.serverTick for that player. The
                // continue is the last step of the loop body, so nothing else is skipped.
                class_1799 legs = player.method_6118(class_1304.field_6172);
                if (DannysAot.isODMGear(legs.method_7909())) {
                    if (!stats.hasOdmMastery()) {
                        if (player.field_6012 % 20 == 0) {
                            ServerPlayNetworking.send(player, new SilentJamPayload(2000));
                            player.method_7353(class_2561.method_43471("gui.zenvavan.skills.odm_required"), true);
                        }
                        continue;
                    }
                    ODMDamageManager.serverTick(player);
                }
            }
        });


        // Forward dash. The checks run in this order: broken gear (when DO_ODM_CRACKED is on), ODM
        // gear, a trigger item in hand, mounted handling, dash mastery, then at least 20 gas; any
        // failure ends the request. The dash costs 20 gas and sets velocity to twice the look
        // vector plus 0.3 upward, so looking level along +z, (0, 0, 1) becomes (0, 0.3, 2).
        ServerPlayNetworking.registerGlobalReceiver(DashPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                IPlayerStats stats = (IPlayerStats) player;
                class_1799 legItem = player.method_6118(class_1304.field_6172);

                boolean isCrackedRuleEnabled = player.method_37908().method_8450().method_8355(MaxonConfig.DO_ODM_CRACKED);

                if (isCrackedRuleEnabled && ODMDamageManager.getDurability(legItem) <= 0) {
                    player.method_7353(class_2561.method_43471("message.zenvavan.odm.broken"), true);
                    return;
                }
                if (!DannysAot.isODMGear(legItem.method_7909())) return;
                // Требуем основной триггер (лезвие / курок) — без него УПМ пассивен.
                if (!hasOdmTriggers(player)) return;

                // Дэш верхом: спешиваемся (нужен навык).
                if (player.method_5765()) {
                    // While enableOdmPhysics is off, dashes from a mounted player are refused with
                    // no message. If RunawayHorseTracker.dismountAndRun reports failure, the dash
                    // is cancelled as well.
                    if (!MaxonConfig.get().enableOdmPhysics) return;
                    if (!stats.hasRiderDismount()) {
                        player.method_7353(class_2561.method_43471("message.zenvavan.skills.rider_dismount_required"), true);
                        return;
                    }
                    if (!RunawayHorseTracker.dismountAndRun(player)) return;
                }

                if (!stats.hasDashMastery()) {
                    player.method_7353(class_2561.method_43471("gui.zenvavan.skills.dash_required"), true);
                    return;
                }

                int currentGas = DannysAot.getGasFromGear(legItem);
                if (currentGas < 20) {
                    player.method_7353(class_2561.method_43471("message.zenvavan.dash.not_enough_gas"), true);
                    return;
                }

                DannysAot.consumeGasFromGear(legItem, 20, player);

                class_243 look = player.method_5720();

                class_243 dashVec = new class_243(look.field_1352 * 2, (look.field_1351 * 2) + 0.3, look.field_1350 * 2);

                player.method_18799(dashVec);
                player.field_6037 = true;

                // field_6017 is zeroed and the odm_dashing tag is set. The second ALLOW_DAMAGE
                // listener cancels the next fall-damage hit it sees while that tag is present,
                // removing the tag as it does.
                player.field_6017 = 0;

                player.method_5780("odm_dashing");

                class_3218 level = (class_3218) player.method_37908();
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15102, class_3419.field_15248, 0.6F, 1.5F);
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14550, class_3419.field_15248, 0.4F, 2.0F);

                level.method_14199(class_2398.field_17430, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                level.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.2);

                // Other players in this world who have an active hook are told to detach from the
                // dasher.
                detachHooksFromPlayer(player);
            });
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (world.method_8608()) return class_1271.method_22430(stack);

            String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            if (itemId.contains("syringe") || itemId.contains("spinal_fluid")) {
                player.method_5738("has_shifted_before");
                player.method_5738("berserk_boss");
            }
            return class_1271.method_22430(stack);
        });


        // Backward dash, with the same gates and gas cost as the forward dash, except that the
        // gear-type and trigger checks come before the broken-gear check. The vector reverses the
        // horizontal look, ignores pitch and always rises by 0.4. Looking along +z gives (0, 0.4,
        // -2); looking straight down gives (0, 0.4, 0) because the horizontal parts are zero.
        ServerPlayNetworking.registerGlobalReceiver(BackDashPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                IPlayerStats stats = (IPlayerStats) player;
                class_1799 legItem = player.method_6118(class_1304.field_6172);

                if (!DannysAot.isODMGear(legItem.method_7909())) return;
                // Требуем основной триггер (лезвие / курок) — без него УПМ пассивен.
                if (!hasOdmTriggers(player)) return;

                // Всадник: см. DashPayload — спрыгиваем.
                if (player.method_5765()) {
                    if (!MaxonConfig.get().enableOdmPhysics) return;
                    if (!stats.hasRiderDismount()) {
                        player.method_7353(class_2561.method_43471("message.zenvavan.skills.rider_dismount_required"), true);
                        return;
                    }
                    if (!RunawayHorseTracker.dismountAndRun(player)) return;
                }

                boolean isCrackedRuleEnabled = player.method_37908().method_8450().method_8355(MaxonConfig.DO_ODM_CRACKED);
                if (isCrackedRuleEnabled && ODMDamageManager.getDurability(legItem) <= 0) {
                    player.method_7353(class_2561.method_43471("message.zenvavan.odm.broken"), true);
                    return;
                }

                if (!stats.hasDashMastery()) {
                    player.method_7353(class_2561.method_43471("gui.zenvavan.skills.dash_required"), true);
                    return;
                }

                int currentGas = DannysAot.getGasFromGear(legItem);
                if (currentGas < 20) {
                    player.method_7353(class_2561.method_43471("message.zenvavan.dash.not_enough_gas"), true);
                    return;
                }

                DannysAot.consumeGasFromGear(legItem, 20, player);

                class_243 look = player.method_5720();
                class_243 dashVec = new class_243(-look.field_1352 * 2, 0.4, -look.field_1350 * 2);
                player.method_18799(dashVec);
                player.field_6037 = true;

                player.field_6017 = 0;
                player.method_5780("odm_dashing");

                class_3218 level = (class_3218) player.method_37908();
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15102, class_3419.field_15248, 0.6F, 1.5F);
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14550, class_3419.field_15248, 0.4F, 2.0F);

                level.method_14199(class_2398.field_17430, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                level.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.2);

                detachHooksFromPlayer(player);
            });
        });

        // Pull. The requester must have an active hook, and the target must exist in the
        // requester's world within a method_5739 distance of 150. The client's force is capped at
        // length 3 and then added to the target's current velocity. For example, (4, 0, 3) has
        // squared length 25, which is over 9, so it becomes (2.4, 0, 1.8).
        ServerPlayNetworking.registerGlobalReceiver(PullEntityPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) return;
                // Only a player whose hook is out may pull.
                if (!ServerHookTracker.hasActiveHook(player.method_5667())) return;

                class_1297 target = player.method_37908().method_8469(payload.entityId());
                if (target == null) return;

                if (target.method_5739(player) > 150.0D) return;

                // слишком сильный рывок ограничиваем
                class_243 force = payload.force();
                if (force.method_1027() > 9.0) {
                    force = force.method_1029().method_1021(3.0);
                }

                class_243 nextVel = target.method_18798().method_1019(force);

                target.method_18799(nextVel);
                target.field_6037 = true;
            });
        });

        // Echoes a jam request back to the same client as ODMJamPayload(1000); nothing in the
        // request is checked.
        ServerPlayNetworking.registerGlobalReceiver(RequestJamPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();

                ServerPlayNetworking.send(player, new ODMJamPayload(1000));
            });
        });

        // First damage listener. Hits on a player from ShifterTitan, OgreTitanEntity or class_1588
        // attackers wear the leg gear by 15 and may roll a trauma. Trauma chance is the config
        // value minus 0.02 per iron_bones skill, floored at 0 (0.05 with both skills becomes
        // 0.01), and it also needs damage at or above traumaDamageThreshold. The
        // titan_blocking_damage tag skips all of this, so the half damage reapplied by the block
        // branch is not counted twice. This listener always allows the damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                class_1297 attacker = source.method_5529();

                if ((attacker instanceof ShifterTitan || attacker instanceof OgreTitanEntity || attacker instanceof class_1588)
                        && !player.method_5752().contains("titan_blocking_damage")) {
                    class_1799 legs = player.method_6118(class_1304.field_6172);

                    ODMDamageManager.damageOdm(player, legs, 15);

                    MaxonConfig config = MaxonConfig.get();

                    double traumaChance = config.traumaChanceOnDamage;
                    IPlayerStats stats = (IPlayerStats) player;
                    if (stats.hasSkill("iron_bones_1")) traumaChance -= 0.02;
                    if (stats.hasSkill("iron_bones_2")) traumaChance -= 0.02;
                    if (traumaChance < 0) traumaChance = 0;

                    // проверяем порог урона и вероятность из конфига
                    if (amount >= config.traumaDamageThreshold && player.method_59922().method_43058() < traumaChance) {
                        TraumaManager.applyRandomTrauma(player);
                    }
                }
            }
            return true;
        });

        // Second damage listener, which can cancel damage by returning false. It lets tagged
        // reapplied damage through, cancels one fall hit after an ODM dash or while fallImmunity
        // holds the player, and handles blade parries against players and blade blocks against
        // titans.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {

                // урон, нанесённый самим обработчиком блока ниже, пропускаем
                if (player.method_5752().contains("titan_blocking_damage")) {
                    return true;
                }

                if (player.method_5752().contains("odm_dashing") && source.method_49708(class_8111.field_42345)) {
                    player.method_5738("odm_dashing");
                    return false; // дэш гасит урон от падения
                }

                // временный иммунитет к урону от падения
                if (source.method_49708(class_8111.field_42345) &&
                        RoyalTitanInteractHandler.fallImmunity.containsKey(player.method_5667())) {
                    return false;
                }

                // Парирование удара клинком другого игрока
                class_1297 attacker = source.method_5529();
                if (attacker instanceof class_3222 attackingPlayer) {
                    class_1799 aMain = attackingPlayer.method_6047();
                    class_1799 aOff  = attackingPlayer.method_6079();

                    // 1. Проверяем, бьет ли противник лезвием (хоть одной рукой)
                    boolean usingEnemyBlade = (aMain.method_7909() instanceof BladeItem || aOff.method_7909() instanceof BladeItem);

                    // A parry needs the attacker to hold a BladeItem in either hand, the defender
                    // to be blocking with non-EMPTY blades in both hands, and the hit to land
                    // within 20 ticks of the blockStartTicks entry. With the block started at tick
                    // 1000, a hit at 1015 is parried and one at 1021 goes through. A missing entry
                    // means no parry.
                    if (usingEnemyBlade && BladeBlockTracker.isBlocking(player)) {
                        // 2. Берем оружие защитника
                        class_1799 myMain = player.method_6047();
                        class_1799 myOff  = player.method_6079();

                        // 3. Защита должна быть целой (обе руки с рабочими лезвиями)
                        if ((myMain.method_7909() instanceof BladeItem && myOff.method_7909() instanceof BladeItem) &&
                                (BladeItem.getBladeState(myMain) != BladeItem.BladeState.EMPTY &&
                                        BladeItem.getBladeState(myOff)  != BladeItem.BladeState.EMPTY)) {

                            Integer blockStartTick = blockStartTicks.get(player.method_5667());
                            int currentTick = player.method_51469().method_8503().method_3780();

                            // Парирование только в первые 20 тиков блока
                            if (blockStartTick != null && (currentTick - blockStartTick) <= 20) {

                                // Клинок атакующего уходит на кулдаун
                                class_1792 bladeItem = aMain.method_7909() instanceof BladeItem ? aMain.method_7909() : aOff.method_7909();
                                // When the attacker holds blades in both hands, aMain's item is
                                // the one given the 40-tick cooldown.
                                attackingPlayer.method_7357().method_7906(bladeItem, 40);

                                if (player.method_37908() instanceof class_3218 world) {
                                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15150, class_3419.field_15248, 1.0f, 1.2f);
                                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14785, class_3419.field_15248, 0.4f, 2.0f);
                                    // Искры
                                    world.method_14199(class_2398.field_11205, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.5, 0.5, 0.5, 0.2);
                                }

                                class_243 pushBack = attackingPlayer.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.5).method_1031(0, 0.2, 0);
                                attackingPlayer.method_18799(pushBack);
                                attackingPlayer.field_6037 = true;

                                BladeItem.damageBladeByAmount(myMain, 5, player);
                                BladeItem.damageBladeByAmount(myOff, 5, player);

                                return false; // БЛОКИРУЕМ УРОН
                            }
                        }
                    }
                }

                // Блок удара титана: обе руки с лезвиями, ни одно не EMPTY
                if ((attacker instanceof ShifterTitan || attacker instanceof OgreTitanEntity)
                        && BladeBlockTracker.isBlocking(player)) {

                    // Blocking a ShifterTitan or OgreTitanEntity hit costs 40 wear on each blade,
                    // breaks the block, and throws the player 4.5 away from the attacker with 0.9
                    // upward. The original hit is cancelled and a new one of amount * 0.5 is
                    // applied, so a 20-damage hit lands as 10. class_1588 attackers are not
                    // blockable here.
                    class_1799 mainHand = player.method_6047();
                    class_1799 offHand  = player.method_6079();

                    if ((mainHand.method_7909() instanceof BladeItem && offHand.method_7909() instanceof BladeItem)
                            && (BladeItem.getBladeState(mainHand) != BladeItem.BladeState.EMPTY
                            && BladeItem.getBladeState(offHand)  != BladeItem.BladeState.EMPTY)) {

                        // 1. Лезвия сильно изнашиваются
                        BladeItem.damageBladeByAmount(mainHand, 40, player);
                        BladeItem.damageBladeByAmount(offHand, 40, player);

                        // 2. Блок сбивается
                        BladeBlockTracker.breakBlock(player);

                        // Отбрасываем игрока от титана
                        class_243 knockbackDir = player.method_19538().method_1020(attacker.method_19538()).method_1029();
                        player.method_18799(knockbackDir.method_1021(4.5).method_1031(0, 0.9, 0));
                        player.field_6037 = true;
                        player.field_6007 = true;

                        // 3. Звук удара и каменная пыль
                        if (player.method_37908() instanceof class_3218 world) {
                            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15211, class_3419.field_15248, 2.0f, 0.8f);

                            world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10255.method_9564()), player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 60, 0.5, 0.5, 0.5, 0.15);
                        }

                        // 4. Проходит половина урона; тег не даёт этому обработчику перехватить его
                        player.method_5780("titan_blocking_damage");
                        // The tag must be on before this nested method_5643 call and removed after
                        // it, because both listeners check it while the nested damage runs.
                        player.method_5643(source, amount * 0.5f);
                        player.method_5738("titan_blocking_damage");

                        return false; // БЛОКИРУЕМ УРОН
                    }
                }
            }
            return true;
        });

    }

    /**
     * Second command listener. spawnboulder needs permission level 2, spawns a TitanBoulderEntity
     * at the player's position in the player's world and reports success. From a non-player source
     * it does nothing but still returns 1.
     */
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            TraumaCommand.register(dispatcher);
            PerkCommand.register(dispatcher);
            SpawnCarriageCommand.register(dispatcher);

            dispatcher.register(class_2170.method_9247("spawnboulder")
                    .requires(source -> source.method_9259(2)) // Только для опов
                    .executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player != null) {

                            TitanBoulderEntity boulder = new TitanBoulderEntity(ModEntities.TITAN_BOULDER, player.method_37908());

                            boulder.method_5814(player.method_23317(), player.method_23318(), player.method_23321());

                            player.method_37908().method_8649(boulder);

                            context.getSource().method_9226(() -> class_2561.method_43471("command.zenvavan.spawnboulder.success"), false);
                        }
                        return 1;
                    })
            );
        });
    }

    /**
     * Основные триггеры УПМ: лезвие, пистолет APG или громовое ружьё в любой руке.
     */
    private static boolean hasOdmTriggers(class_3222 player) {
        // The thunder gun is matched by identity with THUNDER_GUN_ITEM, and blades and APG guns by
        // type. Both dash receivers return silently when this is false.
        class_1792 main = player.method_6047().method_7909();
        class_1792 off = player.method_6079().method_7909();
        boolean hasBladeOrGun = main instanceof BladeItem || main instanceof APGGunItem
                || off instanceof BladeItem || off instanceof APGGunItem;
        // громовое ружьё тоже считается триггером
        boolean hasThunder = main == THUNDER_GUN_ITEM || off == THUNDER_GUN_ITEM;
        return hasBladeOrGun || hasThunder;
    }

    /** Sends the current config to every player, as the join handler does. */
    public static void syncConfig(MinecraftServer server) {
        ConfigSyncPayload payload = new ConfigSyncPayload(MaxonConfig.toJson());
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Builds the same flags payload the join handler sends, from the current fear game rule and
     * config, and sends it to each online player.
     */
    public static void broadcastModFlags(MinecraftServer server) {
        boolean fearEnabled = server.method_3767().method_8355(MaxonConfig.ALLOW_FEAR_SYSTEM);
        SyncModFlagsPayload payload = new SyncModFlagsPayload(MaxonConfig.get().statisticsSystemEnabled, fearEnabled, MaxonConfig.isReputationEnabled());
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    private static void detachHooksFromPlayer(class_3222 dashingPlayer) {
        // Only players in the dasher's world are checked, and the dasher is skipped. Each player
        // with an active hook gets a ForceDetachPayload carrying the dasher's entity id.
        class_3218 level = dashingPlayer.method_51469();
        for (class_3222 attacker : level.method_18456()) {
            if (attacker == dashingPlayer) continue;

            if (ServerHookTracker.hasActiveHook(attacker.method_5667())) {
                // игрокам с активным крюком отправляем отцепление от дэшнувшего
                ServerPlayNetworking.send(attacker, new ForceDetachPayload(dashingPlayer.method_5628()));
            }
        }
    }

    /**
     * Fire sequence: reject if the rifle is on cooldown, or empty outside creative; spend a round;
     * start a 54-tick cooldown; trace a 64-block ray against blocks, then against entities up to
     * the block hit; deal 10 damage to the entity found; then play effects and apply recoil.
     * Creative fires at any count and spends nothing.
     */
    private static void shootMarleyanRifle(class_3222 player, class_1268 hand, boolean aiming) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() != MARLEYAN_RIFLE_ITEM) return;

        // затвор ещё не передёрнут
        if (player.method_7357().method_7904(stack.method_7909())) return;

        int loaded = MarleyanRifleItem.getLoadedRounds(stack);
        if (loaded <= 0 && !player.method_7337()) return;

        if (!player.method_7337()) {
            MarleyanRifleItem.setLoadedRounds(stack, loaded - 1);
        }

        player.method_7357().method_7906(stack.method_7909(), 54);

        class_3218 level = player.method_51469();
        double range = 64.0;
        class_243 eyePos = player.method_33571();
        class_243 look = player.method_5720();
        class_243 endPos = eyePos.method_1019(look.method_1021(range));

        // луч до стены/блока
        class_3959 context = new class_3959(
                eyePos, endPos,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
        );
        class_3965 blockHit = level.method_17742(context);

        // A block hit shortens the ray, so entities behind the block cannot be hit. Glass matching
        // isBulletBreakableGlass is broken at the hit position, but the shot still ends there.
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            endPos = blockHit.method_17784();

            // стекло пуля разбивает
            class_2338 hitPos = blockHit.method_17777();
            class_2680 hitState = level.method_8320(hitPos);
            if (isBulletBreakableGlass(hitState)) {
                level.method_8651(hitPos, false, player);
            }
        }

        // raycast entities
        class_238 box = player.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);

        // The search box is the player's box stretched along the 64-block look vector and inflated
        // by 1, so candidates outside it are never tested. The shooter is excluded by the
        // predicate.
        class_3966 entityHit = class_1675.method_18077(
                level,
                player,
                eyePos,
                endPos,
                box,
                entity -> entity instanceof class_1309
                        && !entity.method_7325()
                        && entity.method_5863()
                        && entity != player
        );

        if (entityHit != null) {
            entityHit.method_17782().method_5643(player.method_48923().method_48802(player), 10.0F);
        }

        // Визуал
        class_243 smoke_pos = eyePos.method_1019(look.method_1021(1.2));
        level.method_14199(
                class_2398.field_11240,
                smoke_pos.field_1352, smoke_pos.field_1351, smoke_pos.field_1350,
                6, 0.05, 0.05, 0.05, 0.02
        );
        level.method_14199(
                class_2398.field_11237,
                smoke_pos.field_1352, smoke_pos.field_1351, smoke_pos.field_1350,
                4, 0.05, 0.05, 0.05, 0.01
        );

        // Звуки (Стрельба + Клак затвора)
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.RIFLE_SHOOT, class_3419.field_15248, 1.0F, 1.0F);
        scheduleDelayedSound(level, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.RIFLE_BOLT_RELOAD, 4);

        // Анимация
        if (stack.method_7909() instanceof GeoItem geoItem) {
            String animName = aiming ? "fire_aim" : "fire";
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, level), "controller", animName);
        }

        // Отдача
        class_243 recoil = look.method_1029().method_1021(-0.4);
        // Recoil pushes 0.4 against the look direction, but the vertical part is scaled by 0.2 and
        // applied only upward. Aiming straight down adds 0.08 to vertical velocity, while aiming
        // straight up adds none.
        player.method_18799(player.method_18798().method_1031(recoil.field_1352, Math.max(0.0, recoil.field_1351 * 0.2), recoil.field_1350));
        player.field_6037 = true;
        player.field_6007 = true;
    }

    /**
     * Стеклянные блоки, которые пуля разбивает при попадании.
     */
    private static boolean isBulletBreakableGlass(class_2680 state) {
        return state.method_26164(class_3481.field_15490) ||
                state.method_27852(class_2246.field_10285) || state.method_26204() instanceof class_2504;
    }

    private static void aimMarleyanRifle(class_3222 player, class_1268 hand) {
        // Aim, unaim and draw only trigger the named animation from the server for the rifle in
        // the given hand; they change no item state.
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() != MARLEYAN_RIFLE_ITEM) return;
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", "aim");
        }
    }

    private static void unaimMarleyanRifle(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() != MARLEYAN_RIFLE_ITEM) return;
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", "unaim");
        }
    }

    private static void drawMarleyanRifle(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() != MARLEYAN_RIFLE_ITEM) return;
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", "draw");
        }
    }

    /**
     * Кому засчитать убийство титана:
     *  - игрок напрямую — он сам;
     *  - титан-шифтер с игроком-пассажиром — этот игрок.
     * Иначе — null.
     */
    private static class_3222 resolveTitanKillCredit(class_1297 killer) {
        if (killer instanceof class_3222 player) return player;
        if (killer instanceof ShifterTitan) {
            // Passengers are scanned in order and the first player found gets the credit. A titan
            // with no player aboard credits nobody.
            for (class_1297 passenger : killer.method_5736()) {
                if (passenger instanceof class_3222 player) return player;
            }
        }
        return null;
    }

    private static void reloadMarleyanRifle(class_3222 player, class_1268 hand) {

        // The rifle holds 8 rounds, fed by APGCartridgeItem from the inventory. Outside creative
        // it loads min(missing, cartridges held), taking from the lowest slot indexes first. With
        // 3 loaded it needs 5; stacks of 2 and 4 give consumed 5, empty the first stack, leave 1
        // in the second, and end at 8 loaded. With a full magazine or no cartridges it returns
        // before any sound or animation.
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() != MARLEYAN_RIFLE_ITEM) return;

        int loaded = MarleyanRifleItem.getLoadedRounds(stack);
        int needed = 8 - loaded;

        if (needed <= 0) return;

        int consumed;

        // Креатив: заряжаем без расхода
        if (player.method_7337()) {
            consumed = needed;
        } else {
            // считаем картриджи в инвентаре
            int totalCartridges = 0;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                if (player.method_31548().method_5438(i).method_7909() instanceof APGCartridgeItem) {
                    totalCartridges += player.method_31548().method_5438(i).method_7947();
                }
            }
            if (totalCartridges <= 0) return; // нет картриджей — не заряжаем

            // берём сколько нужно, но не больше имеющихся
            consumed = Math.min(needed, totalCartridges);

            // списываем картриджи
            int toRemove = consumed;
            for (int i = 0; i < player.method_31548().method_5439() && toRemove > 0; i++) {
                class_1799 invStack = player.method_31548().method_5438(i);
                if (invStack.method_7909() instanceof APGCartridgeItem) {
                    int shrinkAmount = Math.min(toRemove, invStack.method_7947());
                    invStack.method_7934(shrinkAmount);
                    toRemove -= shrinkAmount;
                }
            }
        }

        MarleyanRifleItem.setLoadedRounds(stack, loaded + consumed);

        // Звук перезарядки
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.RIFLE_FULL_RELOAD, class_3419.field_15248, 1.0F, 1.0F);

        // Анимация
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", "reload");
        }
    }


    private static void scheduleDelayedSound(class_3218 level, double x, double y, double z, class_3414 sound, int delayTicks) {
        // Level and position are captured at call time, so the delayed sound plays where the
        // player was when it was scheduled.
        pendingSounds.add(new PendingSound(level, x, y, z, sound, delayTicks));
    }
    /**
     * Only ticksLeft changes after construction; the end-of-tick handler decrements it in place.
     */
    private static final class PendingSound {
        final class_3218 level;
        final double x, y, z;
        final class_3414 sound;
        int ticksLeft;

        PendingSound(class_3218 level, double x, double y
                , double z, class_3414 sound, int ticks) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.sound = sound;
            this.ticksLeft = ticks;
        }
    }

    private static void tryLoadThunderGun(class_3222 player, class_1268 hand) {
        // The gun holds two spears. Pressing on a full gun unloads both; otherwise one spear is
        // taken from the first inventory slot holding a ThunderSpearItem and the count rises by
        // one, playing load for the first spear and load2 for the second. Outside creative, having
        // no spear unloads whatever is loaded, so a press with one spear aboard and none in the
        // inventory empties the gun.
        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof ThunderGunItem)) return;

        int loaded = ThunderGunItem.getLoadedSpears(stack);

        // полностью заряжено — повторное нажатие разряжает
        if (loaded == 2) {
            unloadAllSpears(player, stack, loaded);
            return;
        }

        // ищем громовое копьё в инвентаре
        int spearSlot = -1;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ThunderSpearItem) {
                spearSlot = i;
                break;
            }
        }

        if (spearSlot == -1 && !player.method_7337()) {
            // копий нет — разряжаем ружьё
            if (loaded > 0) {
                unloadAllSpears(player, stack, loaded);
            }
            return;
        }

        // In creative spearSlot can still be -1, which is why the shrink is guarded by the
        // creative check rather than by the slot.
        if (!player.method_7337()) player.method_31548().method_5438(spearSlot).method_7934(1);

        ThunderGunItem.setLoadedSpears(stack, loaded + 1);

        player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 1.0F);

        String animName = (loaded == 0) ? "load" : "load2";
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", animName);
        }
    }

    // Разрядка: все копья возвращаются в инвентарь (или падают под ноги)
    private static void unloadAllSpears(class_3222 player, class_1799 stack, int loaded) {

        // All loaded spears come back as one stack of DannysAot.THUNDER_SPEAR. The animation is
        // unload2 when two were loaded and unload otherwise.
        class_1799 spearsToGive = new class_1799(DannysAot.THUNDER_SPEAR, loaded);

        // Пытаемся положить копья в инвентарь игрока
        if (!player.method_31548().method_7394(spearsToGive)) {
            // инвентарь полон — бросаем на землю
            player.method_7328(spearsToGive, false);
        }

        ThunderGunItem.setLoadedSpears(stack, 0);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14862.comp_349(), class_3419.field_15248, 1.0F, 1.0F);

        String animName = (loaded == 2) ? "unload2" : "unload";
        if (stack.method_7909() instanceof GeoItem geoItem) {
            geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", animName);
        }
    }

    // --- Перезарядка из снаряжения ---

    private static void installDaotReloadInterception() {
        // Runs from SERVER_STARTING, after mod initializers have run, so any receivers registered
        // for BladeReloadPayload and APGReloadPayload by then can be removed by id and replaced
        // with performMaxonReload. The flag is set before the try, so a failure is logged as a
        // warning and not attempted again.
        if (daotReloadInterceptionInstalled) return;
        daotReloadInterceptionInstalled = true;
        try {
            ServerPlayNetworking
                    .unregisterGlobalReceiver(
                            BladeReloadPayload.TYPE.comp_2242());
            ServerPlayNetworking
                    .unregisterGlobalReceiver(
                            APGReloadPayload.TYPE.comp_2242());

            ServerPlayNetworking
                    .registerGlobalReceiver(BladeReloadPayload.TYPE,
                            (payload, context) -> context.server().execute(() -> {
                                // Null players are skipped, and the reload runs on the server
                                // thread like the other receivers in this class.
                                if (context.player() != null) performMaxonReload(context.player());
                            }));
            ServerPlayNetworking
                    .registerGlobalReceiver(APGReloadPayload.TYPE,
                            (payload, context) -> context.server().execute(() -> {
                                if (context.player() != null) performMaxonReload(context.player());
                            }));
        } catch (Exception e) {
            LOGGER.warn("[ZenvaVan] Не удалось перехватить перезарядку dannys-aot: {}", e.toString());
        }
    }

    private static boolean maxon$loadBladeFromGear(class_3222 player, class_1799 handStack,
                                                   class_2371<class_1799> items) {
        // Creative reloads without touching the supply and returns false, so the caller does not
        // mark the gear changed. Otherwise the component comes from the fuller BladeComponentItem
        // slot, with slot 0 winning a tie: [1, 2] takes from slot 1 and [2, 2] from slot 0. With
        // no component the blade stays empty and false is returned.
        if (player.method_7337()) {
            BladeItem.reloadBlade(handStack);
            maxon$playBladeReloadSound(player);
            return false; // расходник из снаряжения не тратили
        }

        boolean hasLeft = items.get(0).method_7909() instanceof BladeComponentItem && items.get(0).method_7947() > 0;
        boolean hasRight = items.get(1).method_7909() instanceof BladeComponentItem && items.get(1).method_7947() > 0;

        int takeIndex = -1;
        if (hasLeft && hasRight) {
            takeIndex = items.get(0).method_7947() >= items.get(1).method_7947() ? 0 : 1;
        } else if (hasLeft) takeIndex = 0;
        else if (hasRight) takeIndex = 1;

        if (takeIndex == -1) return false;

        items.get(takeIndex).method_7934(1);
        BladeItem.reloadBlade(handStack);
        maxon$playBladeReloadSound(player);
        return true;
    }

    private static void maxon$playBladeReloadSound(class_3222 player) {
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14567, class_3419.field_15248, 1.0F, 1.5F);
    }

    /**
     * Reload press for both hands, field_5808 first. Gear type and supply decide what may be used.
     * ODMGearItem uses blades unless the supply holds cartridges, and uses APG guns only with
     * Connector Mastery and no blades in the supply. ODMAPGItem is the mirror image. hasCartridges
     * and hasBlades are computed once from the supply, before either hand is handled.
     */
    private static void performMaxonReload(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        class_1799 legItem = player.method_6118(class_1304.field_6172);
        boolean isOdm = legItem.method_7909() instanceof ODMGearItem;
        boolean isApg = legItem.method_7909() instanceof ODMAPGItem;
        if (!isOdm && !isApg) return;

        class_9288 contents = legItem.method_57825(
                class_9334.field_49622, class_9288.field_49334);
        class_2371<class_1799> items =
                class_2371.method_10213(2, class_1799.field_8037);
        contents.method_57492(items);

        boolean inventoryChanged = false;

        // Лезвия и картриджи в снаряжении не смешиваются; с Connector Mastery
        // УПМ работает и с пистолетами, а APG — с лезвиями.
        boolean hasCartridges = items.get(0).method_7909() instanceof APGCartridgeItem
                || items.get(1).method_7909() instanceof APGCartridgeItem;
        boolean hasBlades = items.get(0).method_7909() instanceof BladeComponentItem
                || items.get(1).method_7909() instanceof BladeComponentItem;
        boolean canUseBlades = (isOdm && !hasCartridges)
                || (isApg && stats.hasConnectorMastery() && !hasCartridges);
        boolean canUseGuns = (isApg && !hasBlades)
                || (isOdm && stats.hasConnectorMastery() && !hasBlades);

        class_1268[] hands = {class_1268.field_5808, class_1268.field_5810};

        for (class_1268 usedHand : hands) {
            class_1799 handStack = player.method_5998(usedHand);

            // ======================= ЛЕЗВИЯ =======================
            if (canUseBlades && handStack.method_7909() instanceof BladeItem) {
                    // A press toggles the blade: EMPTY loads from the supply, and loaded ejects.
                    // Outside creative, an undamaged blade gives its component back to the emptier
                    // supply slot holding under 2 blades, or to the inventory or ground. Supply
                    // [1, empty] receives it in slot 1, and [2, 1] also in slot 1 because slot 0
                    // is full. A damaged blade gives nothing back and is replaced from the supply
                    // at once.
                    if (BladeItem.getBladeState(handStack) == BladeItem.BladeState.EMPTY) {
                        if (maxon$loadBladeFromGear(player, handStack, items)) inventoryChanged = true;
                    } else {
                        // Износ запоминаем до выброса лезвия.
                        boolean wornOut = BladeItem.getBladeDamage(handStack) > 0;

                        // Целое лезвие возвращаем в снаряжение (или в инвентарь, если места нет).
                        if (!player.method_7337() && BladeItem.getBladeDamage(handStack) == 0) {
                            // при картриджах в снаряжении лезвие туда не кладём
                            boolean canPutLeft = !hasCartridges && (items.get(0).method_7960() ||
                                    (items.get(0).method_7909() instanceof BladeComponentItem && items.get(0).method_7947() < 2));
                            boolean canPutRight = !hasCartridges && (items.get(1).method_7960() ||
                                    (items.get(1).method_7909() instanceof BladeComponentItem && items.get(1).method_7947() < 2));
                            int putIndex = -1;
                            if (canPutLeft && canPutRight) putIndex = items.get(0).method_7947() <= items.get(1).method_7947() ? 0 : 1;
                            else if (canPutLeft) putIndex = 0;
                            else if (canPutRight) putIndex = 1;
                            if (putIndex != -1) {
                                if (items.get(putIndex).method_7960()) items.set(putIndex, new class_1799(DannysAot.BLADE_COMPONENT, 1));
                                else items.get(putIndex).method_7933(1);
                                inventoryChanged = true;
                            } else {
                                class_1799 toReturn = new class_1799(DannysAot.BLADE_COMPONENT, 1);
                                if (!player.method_31548().method_7394(toReturn)) player.method_7328(toReturn, false);
                            }
                        }
                        BladeItem.ejectBlade(handStack, player, usedHand);
                        if (wornOut) {
                            // изношенное лезвие сразу заменяем новым из снаряжения
                            class_1799 stored = player.method_5998(usedHand);
                            if (stored.method_7909() instanceof BladeItem
                                    && BladeItem.getBladeState(stored) == BladeItem.BladeState.EMPTY) {
                                if (maxon$loadBladeFromGear(player, stored, items)) inventoryChanged = true;
                            }
                        }
                    }
            }

            // ======================= ПИСТОЛЕТЫ APG =======================
            if (canUseGuns && handStack.method_7909() instanceof APGGunItem apgGun) {
                // An unloaded gun takes one cartridge from the fuller slot, slot 0 on a tie, or
                // loads free in creative; with no cartridge found nothing happens. A loaded gun
                // unloads, and outside creative its cartridge goes to the emptier supply slot
                // holding under 3, unless blades are in the supply, otherwise to the inventory or
                // the ground.
                if (!APGGunItem.isLoaded(handStack)) {
                    // Зарядка
                    if (player.method_7337()) {
                        APGGunItem.setLoaded(handStack, true);
                        APGGunItem.triggerAnim(player, handStack, "load");
                        player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 1.5F);
                    } else {
                        boolean hasLeft = items.get(0).method_7909() instanceof APGCartridgeItem && items.get(0).method_7947() > 0;
                        boolean hasRight = items.get(1).method_7909() instanceof APGCartridgeItem && items.get(1).method_7947() > 0;

                        int takeIndex = -1;
                        if (hasLeft && hasRight) takeIndex = items.get(0).method_7947() >= items.get(1).method_7947() ? 0 : 1;
                        else if (hasLeft) takeIndex = 0;
                        else if (hasRight) takeIndex = 1;

                        if (takeIndex != -1) {
                            items.get(takeIndex).method_7934(1);
                            inventoryChanged = true;
                            APGGunItem.setLoaded(handStack, true);
                            APGGunItem.triggerAnim(player, handStack, "load");
                            player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14626, class_3419.field_15248, 1.0F, 1.5F);
                        }
                    }
                } else {
                    // Разрядка: картридж возвращается в снаряжение или инвентарь
                    if (!player.method_7337()) {
                        // при лезвиях в снаряжении картридж туда не кладём
                        boolean canPutLeft = !hasBlades && (items.get(0).method_7960() ||
                                (items.get(0).method_7909() instanceof APGCartridgeItem && items.get(0).method_7947() < 3));
                        boolean canPutRight = !hasBlades && (items.get(1).method_7960() ||
                                (items.get(1).method_7909() instanceof APGCartridgeItem && items.get(1).method_7947() < 3));
                        int putIndex = -1;
                        if (canPutLeft && canPutRight) putIndex = items.get(0).method_7947() <= items.get(1).method_7947() ? 0 : 1;
                        else if (canPutLeft) putIndex = 0;
                        else if (canPutRight) putIndex = 1;
                        if (putIndex != -1) {
                            if (items.get(putIndex).method_7960()) items.set(putIndex, new class_1799(DannysAot.APG_CARTRIDGE, 1));
                            else items.get(putIndex).method_7933(1);
                            inventoryChanged = true;
                        } else {
                            class_1799 toReturn = new class_1799(DannysAot.APG_CARTRIDGE, 1);
                            if (!player.method_31548().method_7394(toReturn)) player.method_7328(toReturn, false);
                        }
                    }

                    APGGunItem.setLoaded(handStack, false);
                    APGGunItem.triggerAnim(player, handStack, "unload");
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14862.comp_349(), class_3419.field_15248, 1.0F, 1.5F);
                }
            }
        }

        // Сохраняем содержимое снаряжения
        if (inventoryChanged) {
            // Written back only if the supply list changed. Creative presses, and damaged blades
            // ejected with no replacement available, leave the component as it was.
            legItem.method_57379(class_9334.field_49622, class_9288.method_57493(List.copyOf(items)));
        }
    }


    // Возвращает одно копьё из ружья в инвентарь
    private static void tryUnloadThunderGun(class_3222 player, class_1268 hand) {
        // Removes one spear per call, returning it to the inventory or the ground. The animation
        // is chosen from the count before removal, so 2 to 1 plays unload2 and 1 to 0 plays
        // unload. An empty gun, or a hand without a ThunderGunItem, is left alone.
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() instanceof ThunderGunItem) {
            int loaded = ThunderGunItem.getLoadedSpears(stack);
            if (loaded > 0) {
                class_1799 spearToGive = new class_1799(DannysAot.THUNDER_SPEAR, 1);

                // инвентарь полон — бросаем на землю
                if (!player.method_31548().method_7394(spearToGive)) {
                    player.method_7328(spearToGive, false);
                }

                ThunderGunItem.setLoadedSpears(stack, loaded - 1);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14862.comp_349(), class_3419.field_15248, 1.0F, 1.0F);

                String animName = (loaded == 2) ? "unload2" : "unload";
                if (stack.method_7909() instanceof GeoItem geoItem) {
                    geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", animName);
                }
            }
        }
    }

    private static class_3218 getParadisLevel(MinecraftServer server) {
        // Scans the loaded worlds for the id dannys-aot:paradis and returns null when it is
        // absent. The join and respawn handlers then skip paradis placement.
        for (class_3218 level : server.method_3738()) {
            if (level.method_27983().method_29177().toString().equals("dannys-aot:paradis")) {
                return level;
            }
        }
        return null;
    }

    // Точки случайного спавна на Парадизе (x, z); высота определяется поиском земли
    private static final class_2338[] PARADIS_SPAWN_POINTS = {
            new class_2338(1295, 0, 13),
            new class_2338(-1307, 0, 25),
            new class_2338(-7, 0, 1331),
            new class_2338(-9, 0, -1274),
    };

    private static class_2338 getOrAssignPersonalParadisSpawn(class_3222 player, class_3218 level) {
        // The index is kept in a player tag paradis_spawn_idx_<n>, so the point stays the same
        // across joins and deaths. The first parsable tag wins; a missing, unparsable or
        // out-of-range index triggers a random pick among the four points and replaces any old
        // tags. For example, paradis_spawn_idx_2 resolves to (-7, 1331), and the ground search
        // there starts at y 319.
        int spawnIndex = -1;

        // 1. Ищем тег с ранее выданной точкой спавна
        for (String tag : player.method_5752()) {
            if (tag.startsWith("paradis_spawn_idx_")) {
                try {
                    spawnIndex = Integer.parseInt(tag.substring("paradis_spawn_idx_".length()));
                    break;
                } catch (NumberFormatException ignored) {}
            }
        }

        if (spawnIndex < 0 || spawnIndex >= PARADIS_SPAWN_POINTS.length) {
            // Выдаем игроку случайную точку и сохраняем её в теги
            spawnIndex = player.method_59922().method_43048(PARADIS_SPAWN_POINTS.length);

            // Matching tags are collected first and removed in a second loop, because removing
            // them inside the first loop would change the collection being iterated.
            List<String> tagsToRemove = new ArrayList<>();
            for (String tag : player.method_5752()) {
                if (tag.startsWith("paradis_spawn_idx_")) tagsToRemove.add(tag);
            }
            for (String tag : tagsToRemove) {
                player.method_5738(tag);
            }

            player.method_5780("paradis_spawn_idx_" + spawnIndex);
        }

        // Достаем координаты точки
        class_2338 basePos = PARADIS_SPAWN_POINTS[spawnIndex];

        // Ищем землю, начиная сверху
        class_2338 startSearchPos = new class_2338(basePos.method_10263(), 319, basePos.method_10260());
        return findGround(level, startSearchPos);
    }

    private static class_2338 findGround(class_3218 level, class_2338 startPos) {
        // The first loop steps mut along class_2350.field_11036 until the shape at mut passes
        // method_1110, stopping at y 320; from the start at 319 it moves at most one step. The
        // second loop steps along class_2350.field_11033 while the block below passes that test,
        // stopping at -64. The result is the position just above the first block below whose shape
        // fails it.
        class_2338.class_2339 mut = startPos.method_25503();
        while (mut.method_10264() < 320 && !level.method_8320(mut).method_26220(level, mut).method_1110()) {
            mut.method_10098(class_2350.field_11036);
        }
        while (mut.method_10264() > -64 && level.method_8320(mut.method_10074()).method_26220(level, mut.method_10074()).method_1110()) {
            mut.method_10098(class_2350.field_11033);
        }
        return mut.method_10062();
    }

    /**
     * Builds an identifier in this mod's namespace: id("thunder_gun") gives
     * maxon-daot-addon:thunder_gun.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}

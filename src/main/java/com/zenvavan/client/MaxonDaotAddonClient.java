/*
 * Sets up the client side of the mod: key bindings, renderers, screens and one receiver per server
 * payload. Most receivers copy payload fields into static client-side holders or open a screen,
 * with the work queued on the client thread. A start-of-tick handler reads raw input. It blocks
 * actions during gas reloads and grabs, fires and loads the thunder gun, and runs the rifle's
 * draw, aim, shot, bolt and reload states using the static fields at the bottom of the class. An
 * end-of-tick handler advances trackers, applies hook speed and injury animations, and smooths a
 * fear level that drives a breathing loop and fear text. A disconnect hook restores the local
 * config and clears the quest and locator mirrors the receivers fill.
 */
package com.zenvavan.client;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.client.gui.ClientQuestManager;
import com.zenvavan.client.gui.GasCisternaScreen;
import com.zenvavan.client.gui.OutpostQuestScreen;
import com.zenvavan.client.gui.QuestScreen;
import com.zenvavan.client.gui.StatsScreen;
import com.zenvavan.client.gui.SurvivorQuestScreen;
import com.zenvavan.client.gui.SwordBoxScreen;
import com.zenvavan.client.particle.TitanSteamParticle;
import com.zenvavan.client.render.BloodLayer;
import com.zenvavan.client.render.TraumaLayer;
import com.zenvavan.client.util.OdmAnimHelper;
import com.zenvavan.entity.ModEntities;
import com.zenvavan.item.ThunderGunItem;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_5250;
import net.minecraft.class_5616;
import net.minecraft.class_742;

/**
 * Registered as a client entrypoint, so nothing here runs on a dedicated server; all input and
 * animation state lives in static fields shared by the tick handlers.
 */
@Environment(EnvType.CLIENT)
public class MaxonDaotAddonClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		registerWelcomeMessage();
		registerDisconnectReset();
		// Hands the item class a supplier rather than a fixed string, so the item reads the cached
		// key name that the start-of-tick handler refreshes after a rebind.
		ThunderGunItem.loadKeyNameSupplier = () -> maxonLoadKeyName;
		
		// 82 is the GLFW code for R, matching the "R" default of maxonLoadKeyName. The rifle
		// reload key below defaults to Y (89), as a key sends its presses to one binding only.
		thunderGunLoadKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.zenvavan.thunder_gun_load",
			class_3675.class_307.field_1668,
			82,
			"category.zenvavan.main"
		));
		
		marleyanRifleReloadKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.zenvavan.marleyan_rifle_reload",
			class_3675.class_307.field_1668,
			89,
			"category.zenvavan.main"
		));
		// unbound by default
		whistleKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.zenvavan.whistle",
			class_3675.class_307.field_1668,
			class_3675.field_16237.method_1444(),
			"category.zenvavan.main"
		));
		// Asks the model loader to also bake these two item model ids, so they can be fetched by
		// id at render time even if no item definition refers to them.
		net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin.register(pluginContext -> {
			pluginContext.addModels(
				class_2960.method_60655("maxon-daot-addon", "item/thunder_gun_gui")
			);
			pluginContext.addModels(
				class_2960.method_60655("maxon-daot-addon", "item/item_box_gui")
			);
		});
		// Opens the quest screen for the commander id the server sent; execute queues the screen
		// change on the client thread.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.QuestGuiPayload.TYPE,
			(payload, context) -> context.client().execute(() ->
				class_310.method_1551().method_1507(new QuestScreen(payload.commanderId()))
			)
		);
		
		// Mirrors the server's quest progress into ClientQuestManager; the disconnect hook resets
		// these same six fields.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncQuestPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				ClientQuestManager.currentQuestId = payload.questId();
				ClientQuestManager.currentTarget = payload.target();
				ClientQuestManager.questTitansKilled = payload.questTitansKilled();
				ClientQuestManager.testQuestCompletions = payload.testQuestCompletions();
				ClientQuestManager.deliveryDeadlineTick = payload.deliveryDeadlineTick();
				ClientQuestManager.testQuestCommanderMask = payload.testQuestCommanderMask();
			})
		);
		// Mirrors the delivery target; the fields stay as last sent until a new payload or a
		// disconnect clears them.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncDeliveryTargetPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				DeliveryLocatorClient.active = payload.active();
				DeliveryLocatorClient.dimension = payload.dimension();
				DeliveryLocatorClient.x = payload.x();
				DeliveryLocatorClient.y = payload.y();
				DeliveryLocatorClient.z = payload.z();
			})
		);
		// Location half of the rescue target; arrival, cadet counts and deadline arrive separately
		// in SyncRescueStatusPayload.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncRescuePayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				RescueLocatorClient.active = payload.active();
				RescueLocatorClient.dimension = payload.dimension();
				RescueLocatorClient.x = payload.x();
				RescueLocatorClient.y = payload.y();
				RescueLocatorClient.z = payload.z();
				RescueLocatorClient.titanMode = payload.titanMode();
			})
		);
		// Status half of the rescue state; it only touches the status fields, so the location from
		// SyncRescuePayload is kept.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncRescueStatusPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				RescueLocatorClient.arrived = payload.arrived();
				RescueLocatorClient.cadetsTotal = payload.cadetsTotal();
				RescueLocatorClient.cadetsAlive = payload.cadetsAlive();
				RescueLocatorClient.titansRequired = payload.titansRequired();
				RescueLocatorClient.deadlineTick = payload.deadlineTick();
			})
		);
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SurvivorGuiPayload.TYPE,
			(payload, context) -> context.client().execute(() ->
				class_310.method_1551().method_1507(new SurvivorQuestScreen(payload.survivorId()))
			)
		);
		
		// The outpost screen gets the cadet id, required titan count, wall name and cooldown
		// exactly as sent.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.OutpostGuiPayload.TYPE,
			(payload, context) -> context.client().execute(() ->
				class_310.method_1551().method_1507(new OutpostQuestScreen(payload.cadetId(), payload.titansRequired(), payload.wallName(), payload.cooldownTicks()))
			)
		);
		// Mirrors the survivor target, including whether the survivor is currently being carried.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncSurvivorPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				SurvivorLocatorClient.active = payload.active();
				SurvivorLocatorClient.dimension = payload.dimension();
				SurvivorLocatorClient.x = payload.x();
				SurvivorLocatorClient.y = payload.y();
				SurvivorLocatorClient.z = payload.z();
				SurvivorLocatorClient.carried = payload.carried();
			})
		);
		// Adds the cable layer only when the renderer being built is a PlayerVillagerRenderer;
		// other living renderers are left unchanged.
		net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, entityRenderer, registrationHelper, context) -> {
			if (entityRenderer instanceof PlayerVillagerRenderer villagerRenderer) {
				registrationHelper.register(new com.zenvavan.client.render.VillagerCableLayer<>(villagerRenderer));
			}
		});
		// Other client classes register their own renderers, QTE handlers and layers here.
		registerRenderers();
		JawQteClient.register();
		OdmAnimHelper.registerLayer();
		HeadTraumaClient.register();
		// The steam particle type gets its factory from TitanSteamParticle.Provider.
		ParticleFactoryRegistry.getInstance().register(MaxonDaotAddon.TITAN_STEAM, TitanSteamParticle.Provider::new);

		// Binds the two menu types to their screen classes, so a menu opened by the server shows
		// these screens.
		class_3929.method_17542(com.zenvavan.MaxonDaotAddon.SWORD_BOX_MENU, SwordBoxScreen::new);
		class_3929.method_17542(com.zenvavan.MaxonDaotAddon.GAS_CISTERNA_MENU, GasCisternaScreen::new);
		// Block entity renderers for the gas cistern and sword box.
		class_5616.method_32144(com.zenvavan.MaxonDaotAddon.GAS_CISTERNA_ENTITY, com.zenvavan.client.render.GasCisternaRenderer::new);
		class_5616.method_32144(com.zenvavan.MaxonDaotAddon.SWORD_BOX_ENTITY, com.zenvavan.client.render.SwordBoxRenderer::new);


		// Each builtin item renderer is a single shared instance whose method_3166 draws every
		// stack of that item.
		BuiltinItemRendererRegistry.INSTANCE.register(com.zenvavan.MaxonDaotAddon.GAS_CISTERNA_ITEM, new com.zenvavan.client.render.GasCisternaItemRenderer()::method_3166);

		BuiltinItemRendererRegistry.INSTANCE.register(com.zenvavan.MaxonDaotAddon.THUNDER_GUN_ITEM, new com.zenvavan.client.render.ThunderGunRenderer()::method_3166);

		BuiltinItemRendererRegistry.INSTANCE.register(com.zenvavan.MaxonDaotAddon.MARLEYAN_RIFLE_ITEM, new com.zenvavan.client.render.MarleyanRifleRenderer()::method_3166);

		BuiltinItemRendererRegistry.INSTANCE.register(com.zenvavan.MaxonDaotAddon.ITEM_BOX_ITEM, new com.zenvavan.client.render.SwordBoxItemRenderer()::method_3166);
		DashOdmClient.register();
		EscapeQteClient.register();
		BerserkQteClient.register();
		// Renders class_1299.field_6077 entities with PlayerVillagerRenderer, which is the type
		// the cable-layer callback above checks for.
		EntityRendererRegistry.register(class_1299.field_6077, PlayerVillagerRenderer::new);
		// Every class_1007 renderer gets the trauma and blood layers; other renderers are skipped.
		net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, entityRenderer, registrationHelper, context) -> {
			if (entityRenderer instanceof class_1007 playerRenderer) {
				registrationHelper.register(new TraumaLayer(playerRenderer));
				registrationHelper.register(new BloodLayer(playerRenderer));
			}
		});
		// Jaw QTE input is polled in its own listener; the grab lock below stops draining attack
		// and use while JawQteClient.active is set, leaving those presses to the QTE.
		ClientTickEvents.START_CLIENT_TICK.register(client -> JawQteClient.tickInput(client));
		// Main input handler: running at tick start lets it drain queued presses and release held
		// keys before the game acts on them this tick. It does nothing without both a player and a
		// world.
		ClientTickEvents.START_CLIENT_TICK.register(client -> {
			class_1657 player = client.field_1724;
			if (player == null || client.field_1687 == null) return;

			
			{
				// Translation key of the bound load key; the display text is looked up again only
				// when this id changes, not every tick.
				String keyId = thunderGunLoadKey.method_1428();
				if (!keyId.equals(maxonCachedKeyId)) {
					maxonCachedKeyId = keyId;
					maxonLoadKeyName = class_2561.method_43471(keyId).getString();
				}
			}

			// freeze actions, movement and view while the gas reload runs
			if (player.method_5752().contains("gas_reloading")) {
				// method_1436 pops one queued press per call, so each empty loop discards every
				// queued attack or use press, and method_23481(false) releases the held state of
				// these seven bindings. Setting yaw and pitch back to last tick's values each tick
				// holds the view still.
				while (client.field_1690.field_1886.method_1436()) {}
				client.field_1690.field_1886.method_23481(false);
				while (client.field_1690.field_1904.method_1436()) {}
				client.field_1690.field_1904.method_23481(false);
				client.field_1690.field_1894.method_23481(false);
				client.field_1690.field_1881.method_23481(false);
				client.field_1690.field_1913.method_23481(false);
				client.field_1690.field_1849.method_23481(false);
				client.field_1690.field_1903.method_23481(false);
				player.method_36456(player.field_5982);
				player.method_36457(player.field_6004);
			}
			// This sends ReloadGearPayload once per queued press of any binding whose name
			// contains "reload" or "eject" and whose category contains "daot" or "dannys". Keys in
			// category.zenvavan.main never match that category test.
			for (class_304 key : client.field_1690.field_1839) {
				// Translation key and category are lowercased, so the substring tests ignore case.
				String keyName = key.method_1431().toLowerCase();
				String category = key.method_1423().toLowerCase();
				if ((keyName.contains("reload") || keyName.contains("eject")) &&
						(category.contains("daot") || category.contains("dannys"))) {
					// One packet per queued press: two presses buffered in one tick send two
					// payloads.
					while (key.method_1436()) {
						net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.zenvavan.network.ReloadGearPayload());
					}
				}
			}

			// Both held stacks are read once here and used by every check below in this tick.
			class_1799 mainhand = player.method_6047();
			class_1799 offhand = player.method_6079();

			// While the player rides an entity whose class name contains "Grab" and the root
			// vehicle's class name contains one of the four words, queued and held attack and use
			// are discarded, unless the jaw QTE is active.
			if (player.method_5854() != null && player.method_5854().getClass().getSimpleName().contains("Grab") && !JawQteClient.active) {
				class_1297 rootVehicle = player.method_5668();
				String rootName = rootVehicle.getClass().getSimpleName();
				if (rootName.contains("Armored") || rootName.contains("Beast") ||
					rootName.contains("Female") || rootName.contains("Attack")) {
					while (client.field_1690.field_1886.method_1436()) {}
					client.field_1690.field_1886.method_23481(false);
					while (client.field_1690.field_1904.method_1436()) {}
					client.field_1690.field_1904.method_23481(false);
				}
			}

			// Fires only on the tick the attack key goes from up to down, so holding it fires
			// once. Payload (1, 1) is the offhand shot, sent with a spear loaded or in creative.
			// The offhand swings, pitch drops by 4.5 degrees (the view tilts up), and attack is
			// released and drained so the vanilla attack does not also run this tick.
			boolean isAttackDown = client.field_1690.field_1886.method_1434();
			if (isAttackDown && !wasAttackKeyDown) {
				if (offhand.method_7909() == com.zenvavan.MaxonDaotAddon.THUNDER_GUN_ITEM) {
					int loaded = com.zenvavan.item.ThunderGunItem.getLoadedSpears(offhand);
					if (loaded > 0 || player.method_7337()) {
						net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.zenvavan.network.ThunderGunActionPayload(1, 1));
						player.method_23667(class_1268.field_5810, true);
					player.method_36457(player.method_36455() - 4.5f);
						com.zenvavan.client.util.OdmAnimHelper.playAction(player, "left_thunder_spear");
						client.field_1690.field_1886.method_23481(false);
						while (client.field_1690.field_1886.method_1436()) {}
					}
				}
			}
			// Updated every tick whatever is held, so attack already held while switching to the
			// gun gives no edge and does not fire.
			wasAttackKeyDown = isAttackDown;

			boolean isUseDown = client.field_1690.field_1904.method_1434();
			// Same edge logic on the use key for a main-hand gun, sent as (1, 0) with a main-hand
			// swing.
			if (isUseDown && !wasUseKeyDown) {
				if (mainhand.method_7909() == com.zenvavan.MaxonDaotAddon.THUNDER_GUN_ITEM) {
					int loaded = com.zenvavan.item.ThunderGunItem.getLoadedSpears(mainhand);
					if (loaded > 0 || player.method_7337()) {
						net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.zenvavan.network.ThunderGunActionPayload(1, 0));
						player.method_23667(class_1268.field_5808, true);
					player.method_36457(player.method_36455() - 4.5f);
						com.zenvavan.client.util.OdmAnimHelper.playAction(player, "right_thunder_spear");
						client.field_1690.field_1904.method_23481(false);
						while (client.field_1690.field_1904.method_1436()) {}
					}
				}
			}
			wasUseKeyDown = isUseDown;

			// For each queued load press, a gun in either hand sends the load action (0, 0).
			// Otherwise a blade or APG gun in either hand sends the gear reload. With none of
			// these, the press is consumed and nothing is sent.
			while (thunderGunLoadKey.method_1436()) {
				boolean mainHasGun = (mainhand.method_7909() == com.zenvavan.MaxonDaotAddon.THUNDER_GUN_ITEM);
				boolean offHasGun = (offhand.method_7909() == com.zenvavan.MaxonDaotAddon.THUNDER_GUN_ITEM);
				if (mainHasGun || offHasGun) {
					net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.zenvavan.network.ThunderGunActionPayload(0, 0));
				} else if ((mainhand.method_7909() instanceof daot.BladeItem) || (offhand.method_7909() instanceof daot.BladeItem) ||
						   (mainhand.method_7909() instanceof daot.APGGunItem) || (offhand.method_7909() instanceof daot.APGGunItem)) {
					net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.zenvavan.network.ReloadGearPayload());
				}
			}

			// The rifle state machine below runs only while the rifle is in the main hand; an
			// offhand rifle only selects an idle animation.
			boolean holdingRifleMain = mainhand.method_7909() == MaxonDaotAddon.MARLEYAN_RIFLE_ITEM;
			if (holdingRifleMain) {
				// On the first tick it is held, the draw action (4) goes to the server and an
				// 18-tick draw animation starts.
				if (!wasHoldingRifleMain) {
					net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
						new com.zenvavan.network.MarleyanRifleActionPayload(4, false)
					);
					rifleDrawLockTicks = 18;
				}
				// The reload lock counts down only while the rifle is held; the else branch zeroes
				// it, so switching away ends the lock.
				if (rifleReloadLockTicks > 0) rifleReloadLockTicks--;
				// Aim means holding the use key, and it is forced off while the reload lock runs.
				boolean aimHeld = rifleReloadLockTicks <= 0 && client.field_1690.field_1904.method_1434();
				// Each aim change sends start (2) or stop (3). A stop that happens while the shot
				// or bolt animation is running is not sent.
				if (aimHeld != wasRifleAimKeyDown) {
					boolean shotChainBusy = rifleShotAnimTicks > 0 || rifleBoltAnimTicks > 0;
					if (aimHeld || !shotChainBusy) {
						net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
							new com.zenvavan.network.MarleyanRifleActionPayload(aimHeld ? 2 : 3, false)
						);
					}
				}
				wasRifleAimKeyDown = aimHeld;
				float target = aimHeld ? 1f : 0f;
				// Eases 30% of the remaining gap per tick: 0 → 0.3 → 0.51 → 0.657 toward 1.
				rifleAimProgress += (target - rifleAimProgress) * 0.3f;
				// Queued use presses are drained every tick the rifle is held, so the vanilla use
				// action does not run with it.
				while (client.field_1690.field_1904.method_1436()) {}
				// Firing is blocked by the reload lock only; the draw lock affects the animation
				// but not this check.
				boolean attackDown = rifleReloadLockTicks <= 0 && client.field_1690.field_1886.method_1434();
				if (attackDown && !wasRifleAttackKeyDown) {
					int loaded = com.zenvavan.item.MarleyanRifleItem.getLoadedRounds(mainhand);
					// The item cooldown is checked on the client before sending; creative mode
					// skips the ammo check but not the cooldown.
					boolean onCooldown = player.method_7357().method_7904(mainhand.method_7909());
					if (!onCooldown && (loaded > 0 || player.method_7337())) {
						net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
							new com.zenvavan.network.MarleyanRifleActionPayload(0, aimHeld)
						);
						// Remembered so the shot animation matches the stance at the moment of
						// firing, even if aim changes during it.
						lastShotWasAiming = aimHeld;
						// shot animation first, then the bolt cycle fills the rest of the 54-tick chain
						rifleShotAnimTicks = aimHeld ? 20 : 26;
						// Aimed: 20 shot ticks then 34 bolt ticks; from the hip: 26 then 28.
						// Math.max keeps the bolt count from going negative.
						rifleBoltAnimTicks = Math.max(0, 54 - rifleShotAnimTicks);
					}
				}
				wasRifleAttackKeyDown = attackDown;
				// Attack is drained and released every tick the rifle is in the main hand, fired
				// or not, so the vanilla attack never runs with it.
				while (client.field_1690.field_1886.method_1436()) {}
				client.field_1690.field_1886.method_23481(false);
				// The first active state wins, in order: draw, shot, reload, bolt, aim, idle. Only
				// idle passes true as the third argument.
				if (rifleDrawLockTicks > 0) {
					OdmAnimHelper.setRifleAnim(player, "draw", false);
				} else if (rifleShotAnimTicks > 0) {
					OdmAnimHelper.setRifleAnim(player, lastShotWasAiming ? "aim_shoot" : "shoot", false);
				} else if (rifleReloadLockTicks > 0) {
					OdmAnimHelper.setRifleAnim(player, "rifle_reload", false);
				} else if (rifleBoltAnimTicks > 0) {
					OdmAnimHelper.setRifleAnim(player, "bolt_cycle", false);
				} else if (aimHeld) {
					OdmAnimHelper.setRifleAnim(player, "aim", false);
				} else {
					OdmAnimHelper.setRifleAnim(player, "idle", true);
				}
				// Draw and shot count down in parallel, but bolt only counts once the shot reaches
				// zero, keeping them in sequence. An aimed shot plays on ticks 1–20 and the bolt
				// cycle on ticks 21–54.
				if (rifleDrawLockTicks > 0) rifleDrawLockTicks--;
				if (rifleShotAnimTicks > 0) rifleShotAnimTicks--;
				else if (rifleBoltAnimTicks > 0) rifleBoltAnimTicks--;
			} else {
				// Without the rifle in the main hand, edges are cleared and every countdown is
				// zeroed, so taking it back starts again with the draw. Aim decays 30% per tick: 1
				// → 0.7 → 0.49.
				wasRifleAimKeyDown = false;
				wasRifleAttackKeyDown = false;
				rifleAimProgress *= 0.7f;
				rifleReloadLockTicks = 0;
				rifleDrawLockTicks = 0;
				rifleShotAnimTicks = 0;
				rifleBoltAnimTicks = 0;
				// A rifle in the offhand shows idle2; otherwise the rifle animation is cleared.
				if (offhand.method_7909() == MaxonDaotAddon.MARLEYAN_RIFLE_ITEM) {
					OdmAnimHelper.setRifleAnim(player, "idle2", true);
				} else {
					OdmAnimHelper.clearRifleAnim(player);
				}
			}
			// Stored after the branch, so the draw triggers on the next switch back to the rifle.
			wasHoldingRifleMain = holdingRifleMain;
			// Reload presses are consumed even when they do nothing. With the rifle held and no
			// lock running, action 1 is sent and a 64-tick lock starts that blocks aim and fire
			// and shows the reload animation.
			while (marleyanRifleReloadKey.method_1436()) {
				if (holdingRifleMain && rifleReloadLockTicks <= 0) {
					net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
						new com.zenvavan.network.MarleyanRifleActionPayload(1, false)
					);
					rifleReloadLockTicks = 64;
				}
			}
		});
		


		// The carriage screen gets the unlocked cities, forest flag and current city id as sent.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.CarriageGuiPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						class_310.method_1551().method_1507(
								new com.zenvavan.client.gui.CarriageScreen(payload.unlockedCities(), payload.forestUnlocked(), payload.currentCityId()))
				)
		);
		// The tracker is updated only when the id resolves to a class_1646 in the client world;
		// ids of entities the client doesn't have are dropped.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.VillagerHookSyncPayload.TYPE,
				(payload, context) -> context.client().execute(() -> {
					if (context.client().field_1687 != null) {
						class_1297 entity = context.client().field_1687.method_8469(payload.entityId());
						if (entity instanceof class_1646) {
							class_243 target = new class_243(payload.x(), payload.y(), payload.z());
							VillagerHookTracker.updateHook(payload.entityId(), payload.active(), target);
						}
					}
				})
		);

		// Sound type 1 plays the nape death sound at volume 1.4, type 2 the crit sound and any
		// other value the nape hit sound, both at 2.0, at the payload position.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.TitanHitSoundPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				if (context.client().field_1687 != null) {
					class_3414 sound;
					float volume = 2.0F;
					switch (payload.soundType()) {
						case 1:
							sound = com.zenvavan.sound.ModSounds.NAPE_DEATH;
							volume = 1.4F;
							break;
						case 2:
							sound = com.zenvavan.sound.ModSounds.CRIT_HIT;
							break;
						default:
							sound = com.zenvavan.sound.ModSounds.NAPE_HIT;
							break;
					}
					context.client().field_1687.method_8486(payload.x(), payload.y(), payload.z(), sound, class_3419.field_15251, volume, 1.0F, false);
				}
			})
		);

		// Exceptions from the particle helper are swallowed, so the bite animation and the sound
		// still run for the villager.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.VillagerPreshiftPayload.TYPE,
			(payload, context) ->
				{
					class_310 mc = class_310.method_1551();
					mc.execute(() -> {
						if (mc.field_1687 == null) return;
						class_1297 entity = mc.field_1687.method_8469(payload.entityId());
						if (entity instanceof class_1646 villager) {
							try { daot.ShiftParticleHelper.spawnPreshiftParticleBoundToEntity(mc.field_1687, villager); } catch (Exception ignored) {}
							VillagerAnimationClientTracker.startBite(villager.method_5628());
							mc.method_1483().method_4873(new class_1109(
								class_3417.field_14896.comp_349(),
								class_3419.field_15251,
								3.0f, 0.7f,
								mc.field_1687.field_9229,
								villager.method_23317(), villager.method_23318(), villager.method_23321()
							));
						}
					});
				}
		);


		// The titan id is marked in the lightning tracker first, and any failure there is ignored,
		// so the roar sounds still play.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.VillagerTransformPayload.TYPE,
			(payload, context) -> {
				class_310 mc = class_310.method_1551();
				mc.execute(() -> {
					try { daot.ShiftLightningClientTracker.mark(payload.titanId()); } catch (Exception ignored) {}
					playTitanRoarOnly(payload.x(), payload.y(), payload.z(), payload.titanType());
				});
			}
		);
		

		// Stores the kill count; at or above the configured limit, both fear levels drop to zero
		// at once instead of easing down.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncFearStatsPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				FearManager.clientTitansKilled = payload.titansKilled();
				com.zenvavan.MaxonConfig cfg = com.zenvavan.MaxonConfig.get();
				int limit = cfg.titansForFearImmunity;
				if (FearManager.clientTitansKilled >= limit) {
					FearManager.targetFearLevel = 0.0;
					FearManager.currentFearLevel = 0.0;
				}
			})
		);
		
		// TraumaType.valueOf throws for a name that isn't one of the enum's constants; the client
		// player must implement IPlayerStats for the cast.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncTraumaPayload.TYPE, 
			(payload, context) -> context.client().execute(() -> {
				if (context.client().field_1724 != null) {
					com.zenvavan.util.IPlayerStats stats = (com.zenvavan.util.IPlayerStats) context.client().field_1724;
					stats.setTraumaTimer(com.zenvavan.util.TraumaType.valueOf(payload.traumaType()), payload.timer());
				}
			})
		);
		// The animation is played on the local client player from the context.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.TraumaAnimationPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				class_1657 targetPlayer = context.player();
				if (targetPlayer != null) {
					com.zenvavan.client.util.OdmAnimHelper.play(targetPlayer, payload.animName());
				}
			})
		);

		// Plays a reload animation of the given tick length on the local client player.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.GasReloadAnimPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				class_1657 targetPlayer = context.player();
				if (targetPlayer != null) {
					com.zenvavan.client.util.OdmAnimHelper.playReload(targetPlayer, payload.animName(), payload.durationTicks());
				}
			})
		);
		
		// Leg-cut state is applied only to entities implementing LegCutState; other ids are
		// ignored.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.LegCutSyncPayload.TYPE,
				(payload, context) -> context.client().execute(() -> {
					if (context.client().field_1687 != null) {
						class_1297 entity = context.client().field_1687.method_8469(payload.entityId());
						if (entity instanceof com.zenvavan.util.LegCutState legCutEntity) {
							legCutEntity.setLegCut(payload.isCut());
						}
					}
				})
		);

		// Jams the local player's ODM for the given milliseconds and releases any active left or
		// right hook so neither stays attached during the jam.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SilentJamPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				class_1657 player = context.player();
				if (player != null) {
					daot.ODMTickHandler.jamOdmForDuration(player.method_5667(), payload.durationMs());
					daot.HookPoint leftHook = daot.ODMTickHandler.getLeftHook(player.method_5667());
					daot.HookPoint rightHook = daot.ODMTickHandler.getRightHook(player.method_5667());
					if (leftHook != null && leftHook.active) {
						leftHook.release();
					}
					if (rightHook != null && rightHook.active) {
						rightHook.release();
					}
				}
			})
		);
		// Stores the villager rifle animation state by entity id.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.RifleAnimPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						VillagerRifleAnimTracker.set(payload.entityId(), payload.state())
				)
		);
		// Replaces the set of smuggler ids to highlight.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.SmugglerGlowPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						SmugglerGlowTracker.update(payload.entityIds())
				)
		);
		// Stores the horse shop seed and ownership flag for HorseShopClient.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
				com.zenvavan.network.HorseShopPayload.TYPE,
				(payload, context) -> context.client().execute(() -> {
					HorseShopClient.seed = payload.seed();
					HorseShopClient.ownsHorse = payload.ownsHorse();
				})
		);

		// Returns a pass result wrapping the held stack, so item use goes on as normal.
		UseItemCallback.EVENT.register((player, world, hand) -> {
			class_1799 stack = player.method_5998(hand);
			return class_1271.method_22430(stack);
		});
		// The three trackers tick even without a player or world; everything else needs both.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			VillagerAnimationClientTracker.tick();
			VillagerHookTracker.tick();
			VillagerRifleAnimTracker.tick();
			class_1657 player = client.field_1724;
			if (player != null && client.field_1687 != null) {
				CameraDynamics.update();

				IPlayerStats hookStats = (IPlayerStats) player;
				// Base 1.0 plus 0.5 per hook skill: neither gives 1.0, one gives 1.5, both give
				// 2.0. It is set every tick, so losing a skill takes effect on the next tick.
				double hookSpeed = 1.0;
				if (hookStats.hasSkill("fast_hook_1")) hookSpeed += 0.5;
				if (hookStats.hasSkill("fast_hook_2")) hookSpeed += 0.5;
				com.zenvavan.util.HookSpeedHelper.setSpeedMultiplier(hookSpeed);
				
				// The whistle defaults to unbound, so it gets presses only after the player binds
				// it; each press sends HorseActionPayload(3, 0).
				while (whistleKey != null && whistleKey.method_1436()) {
					ClientPlayNetworking.send(new com.zenvavan.network.HorseActionPayload(3, 0));
				}
				// Injury animation is chosen every tick. Leg plus arm trauma comes first, then
				// legs, then arms. The stay variants need the player to be neither moving
				// (field_5973 equal to field_6039) nor crouching. Arms-only uses a running variant
				// while sprinting, and no trauma stops the animation.
				if (player instanceof class_742 clientPlayer) {
					IPlayerStats stats = (IPlayerStats) player;
					boolean hasLegs = stats.hasTrauma(TraumaType.LEGS);
					boolean hasArms = stats.hasTrauma(TraumaType.ARMS);
					boolean isMoving = player.field_5973 != player.field_6039;
					boolean isCrouching = player.method_18276();

					if (hasLegs && hasArms) {
						if (!isMoving && !isCrouching) com.zenvavan.client.util.OdmAnimHelper.play(player, "injure_legarm_stay");
						else com.zenvavan.client.util.OdmAnimHelper.play(player, "injure_legarm");
					} else if (hasLegs) {
						if (!isMoving && !isCrouching) com.zenvavan.client.util.OdmAnimHelper.play(player, "injure_leg_stay");
						else com.zenvavan.client.util.OdmAnimHelper.play(player, "injure_leg");
					} else if (hasArms) {
						if (isMoving) {
							String armAnim = player.method_5624() ? "injure_arm_running" : "injure_arm";
							com.zenvavan.client.util.OdmAnimHelper.play(player, armAnim);
						} else com.zenvavan.client.util.OdmAnimHelper.play(player, "injure_arm_stay");
					} else {
						com.zenvavan.client.util.OdmAnimHelper.stop(player);
					}
				}

				if (!com.zenvavan.client.ClientModState.isFearSystemEnabled()) {
					FearManager.targetFearLevel = 0.0;
					FearManager.currentFearLevel = 0.0;
					if (FearManager.breathActive) FearManager.stopBreathLoop(client.method_1483());
					// This return ends the whole tick handler, so FearTextManager is not
					// updated while the fear system is off.
					return;
				}
				com.zenvavan.MaxonConfig cfg = com.zenvavan.MaxonConfig.get();
				int maxKills = cfg.titansForFearImmunity;
				
				// Awakened if the player has the command tag or the tracker reports it active;
				// either one removes fear.
				boolean isAwakened = player.method_5752().contains("dannys-aot:awakened_power") || 
					daot.AwakenedPowerTracker.isClientPlayerActive(player.method_5667());
				
				// Riding a titan sets fear to zero and records its UUID. That titan is then
				// skipped by later scans, even after dismounting, until another titan is ridden.
				if (player.method_5854() != null && player.method_5854().getClass().getSimpleName().contains("Titan")) {
					FearManager.targetFearLevel = 0.0;
					FearManager.lastOwnedTitanUuid = player.method_5854().method_5667();
				} else if (isAwakened) {
					FearManager.targetFearLevel = 0.0;
				} else if (FearManager.clientTitansKilled >= maxKills) {
					FearManager.targetFearLevel = 0.0;
				} else {
					// scan for nearby titans every 10 ticks
					FearManager.scanTickCounter++;
					if (FearManager.scanTickCounter >= 10) {
						FearManager.scanTickCounter = 0;
						// The box grows by 50 blocks on each side; the distance check below trims
						// its corners.
						class_238 box = player.method_5829().method_1014(50.0);
						java.util.List<class_1309> entities = client.field_1687.method_18467(class_1309.class, box);
						double maxFear = 0.0;
						for (class_1309 entity : entities) {
							String className = entity.getClass().getSimpleName();
							// Only entities whose class name contains "Titan" or "ConnieFather"
							// count, minus parts named Nape, Eye, Grab or Dummy.
							if (!(className.contains("Titan") || className.contains("ConnieFather"))) continue;
							if (className.contains("Nape") || className.contains("Eye") || className.contains("Grab") || className.contains("Dummy")) continue;
							// Skips the entity the player rides, any entity carrying the player,
							// the last titan the player rode, and shifter titans whose shifter is
							// this player.
							if (player.method_5854() == entity || entity.method_5626(player)) continue;
							if (entity.method_5667().equals(FearManager.lastOwnedTitanUuid)) continue;
							if (entity instanceof daot.ShifterTitan) {
								java.util.UUID ownerUuid = getTitanOwnerUUID(entity);
								if (ownerUuid != null && ownerUuid.equals(player.method_5667())) continue;
							}
							double distance = player.method_5739(entity);
							if (distance < 50.0) {
								// Linear in distance: 1 at 0 blocks, 0 at 50, so a titan 20 blocks
								// away gives 0.6. Only the strongest value is kept.
								double fear = 1.0 - (distance / 50.0);
								if (fear > maxFear) maxFear = fear;
							}
						}
						// Kill progress scales fear down. With 3 of 10 kills the multiplier is
						// 0.7, and a titan at 20 blocks gives a target of 0.6 × 0.7 = 0.42. The
						// clamp keeps it from going negative.
						double progressionMultiplier = 1.0 - ((double) FearManager.clientTitansKilled / (double) maxKills);
						if (progressionMultiplier < 0.0) progressionMultiplier = 0.0;
						FearManager.targetFearLevel = maxFear * progressionMultiplier;
					}
				}
				// Closes 10% of the gap each tick, so from 0 toward 0.42 it reads 0.042, then
				// about 0.080. Values under 0.01 snap to zero so the level reaches it exactly.
				FearManager.currentFearLevel += (FearManager.targetFearLevel - FearManager.currentFearLevel) * 0.1;
				if (FearManager.currentFearLevel < 0.01) FearManager.currentFearLevel = 0.0;
				
				// breathActive makes the start and stop sounds play once per crossing of 0.05, not
				// every tick.
				boolean breathShouldPlay = FearManager.currentFearLevel > 0.05;
				class_1144 soundManager = client.method_1483();

				if (breathShouldPlay && !FearManager.breathActive) {
					FearManager.breathActive = true;
					soundManager.method_4873(class_1109.method_4757(com.zenvavan.sound.ModSounds.FEAR_START_BREATH, 1.0F, 0.3F));
					// A looping breath instance is kept in FearManager so stopBreathLoop can stop
					// that exact sound later.
					class_1109 loop = new class_1109(
						com.zenvavan.sound.ModSounds.FEAR_BREATH.method_14833(), class_3419.field_15250, 0.3F, 1.0F, 
						class_1113.method_43221(), true, 0, class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true
					);
					FearManager.breathLoopInstance = loop;
					soundManager.method_4873(loop);
				} else if (!breathShouldPlay && FearManager.breathActive) {
					FearManager.stopBreathLoop(soundManager);
					soundManager.method_4873(class_1109.method_4757(com.zenvavan.sound.ModSounds.FEAR_STOP_BREATH, 1.0F, 0.3F));
				}
				// Fear text is active only above 0.5.
				FearTextManager.tick(FearManager.currentFearLevel > 0.5);
			}
		});
		
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.OpenStatsScreenPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				// Builds the stats screen from the payload, copying the skill list into a HashSet.
				context.client().method_1507(new StatsScreen(
						payload.titansKilled(),
						payload.fearResist(),
						payload.totalHours(),
						payload.hoursWithoutDeath(),
						payload.bloodline(),
						payload.shifterStatus(),
						payload.ymirCurseTime(),
						payload.level(),
						payload.exp(),
						payload.requiredExp(),
						payload.skillPoints(),
						payload.bloodlinePoints(),
						payload.titanPoints(),
						payload.questsCompleted(),
						new java.util.HashSet<>(payload.unlockedSkills()),
						payload.repMaria(),
						payload.repRose(),
						payload.repSina()
				));
			})
		);

		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncSkillsPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				if (context.client().field_1724 != null) {
					com.zenvavan.util.IPlayerStats stats = (com.zenvavan.util.IPlayerStats) context.client().field_1724;
					// Replaces the client player's skill set with a copy of the sent list.
					stats.setUnlockedSkills(new java.util.HashSet<>(payload.unlockedSkills()));
				}
			})
		);

		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncPerksPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				if (context.client().field_1724 == null) return;
				com.zenvavan.util.IPlayerStats stats = (com.zenvavan.util.IPlayerStats) context.client().field_1724;
				java.util.List<String> slots = payload.slots();
				// Always writes exactly five slots: a shorter list leaves the remaining slots
				// null, and entries past the fifth are ignored.
				for (int i = 0; i < 5; i++) {
					stats.setEquippedPerk(i, i < slots.size() ? slots.get(i) : null);
				}
				// An open perks screen redraws its slot icons right away.
				if (context.client().field_1755 instanceof com.zenvavan.client.gui.PerksScreen perksScreen) {
					perksScreen.refreshSlotIcons();
				}
			})
		);

		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncUnlockedPerksPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				if (context.client().field_1724 == null) return;
				com.zenvavan.util.IPlayerStats stats = (com.zenvavan.util.IPlayerStats) context.client().field_1724;
				// Replaces the unlocked perk set, then refreshes the locked state if the perk list
				// screen is open.
				stats.setUnlockedPerks(new java.util.HashSet<>(payload.unlockedPerks()));
				if (context.client().field_1755 instanceof com.zenvavan.client.gui.PerkListScreen listScreen) {
					listScreen.refreshLockedState();
				}
			})
		);
		// Stores the blood stage by entity id for the blood layer.
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncBloodPayload.TYPE,
			(payload, context) -> context.client().execute(() ->
				com.zenvavan.client.BloodClientTracker.setStage(payload.entityId(), payload.bloodStage())
			)
		);
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.ConfigSyncPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				// the local config already applies in singleplayer
				if (context.client().method_1496()) return;
				// Replaces the local config values with the server's JSON; the disconnect hook
				// calls restoreLocal to bring the local values back.
				com.zenvavan.MaxonConfig.applyFromServer(payload.json());
			})
		);
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.registerGlobalReceiver(
			com.zenvavan.network.SyncModFlagsPayload.TYPE,
			(payload, context) -> context.client().execute(() -> {
				// Stores the three server feature flags. Turning fear off also zeroes both levels
				// here; the end-of-tick handler stops the breath loop.
				ClientModState.setStatisticsEnabled(payload.statisticsEnabled());
				ClientModState.setFearSystemEnabled(payload.fearSystemEnabled());
				ClientModState.setReputationEnabled(payload.reputationEnabled());
				if (!payload.fearSystemEnabled()) {
					FearManager.targetFearLevel = 0.0;
					FearManager.currentFearLevel = 0.0;
				}
			})
		);
	}

	/**
	 * The titan boulder entity gets its renderer here.
	 */
	private void registerRenderers() {
		EntityRendererRegistry.register(ModEntities.TITAN_BOULDER, TitanBoulderRenderer::new);
	}

	/**
	 * On disconnect, restores the local config that ConfigSyncPayload may have replaced, resets
	 * ODM state, and blanks every quest and locator mirror, so the next server starts with no
	 * stale targets.
	 */
	private void registerDisconnectReset() {
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents.DISCONNECT.register(
			(handler, client) -> {
				com.zenvavan.MaxonConfig.restoreLocal();
				OdmClientState.reset();
				ClientQuestManager.currentQuestId = "";
				ClientQuestManager.currentTarget = "";
				ClientQuestManager.questTitansKilled = 0;
				ClientQuestManager.testQuestCompletions = 0;
				ClientQuestManager.testQuestCommanderMask = 0;
				ClientQuestManager.deliveryDeadlineTick = 0L;
				DeliveryLocatorClient.active = false;
				DeliveryLocatorClient.dimension = "";
				DeliveryLocatorClient.x = 0.0D;
				DeliveryLocatorClient.y = 0.0D;
				DeliveryLocatorClient.z = 0.0D;
				RescueLocatorClient.active = false;
				RescueLocatorClient.dimension = "";
				RescueLocatorClient.x = 0.0D;
				RescueLocatorClient.y = 0.0D;
				RescueLocatorClient.z = 0.0D;
				RescueLocatorClient.titanMode = false;
				RescueLocatorClient.arrived = false;
				RescueLocatorClient.cadetsTotal = 0;
				RescueLocatorClient.cadetsAlive = 0;
				RescueLocatorClient.titansRequired = 0;
				RescueLocatorClient.deadlineTick = 0L;
				SurvivorLocatorClient.active = false;
				SurvivorLocatorClient.dimension = "";
				SurvivorLocatorClient.x = 0.0D;
				SurvivorLocatorClient.y = 0.0D;
				SurvivorLocatorClient.z = 0.0D;
				SurvivorLocatorClient.carried = false;
			}
		);
	}

	/**
	 * On join, with a player present, builds one chat line from six translated parts: three green
	 * text parts, each followed by a clickable part in its own colour that opens an external link.
	 * It is added only to the local chat HUD.
	 */
	private void registerWelcomeMessage() {
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			if (client.field_1724 == null) return;
			class_5250 welcomeMessage = class_2561.method_43471("message.zenvavan.welcome.line1").method_27692(class_124.field_1060)
				.method_10852(class_2561.method_43471("message.zenvavan.welcome.curseforge").method_27696(class_2583.field_24360.method_10977(class_124.field_1065)
					.method_10958(new class_2558(class_2558.class_2559.field_11749, "https://downloads.example/addon-page"))))
				.method_10852(class_2561.method_43471("message.zenvavan.welcome.line2").method_27692(class_124.field_1060))
				.method_10852(class_2561.method_43471("message.zenvavan.welcome.telegram").method_27696(class_2583.field_24360.method_10977(class_124.field_1075)
					.method_10958(new class_2558(class_2558.class_2559.field_11749, "https://chat.example/contact"))))
				.method_10852(class_2561.method_43471("message.zenvavan.welcome.line3").method_27692(class_124.field_1060))
				.method_10852(class_2561.method_43471("message.zenvavan.welcome.discord").method_27696(class_2583.field_24360.method_10977(class_124.field_1076)
					.method_10958(new class_2558(class_2558.class_2559.field_11749, "https://community.example/invite"))));
			client.field_1705.method_1743().method_1812(welcomeMessage);
		});
	}


	/**
	 * Last tick's attack and use key state for the thunder gun edge checks.
	 */
	private static boolean wasAttackKeyDown = false;
	private static boolean wasUseKeyDown = false;
	/**
	 * Bound key id whose translated name is currently cached.
	 */
	private static String maxonCachedKeyId = "";
	/**
	 * Name shown by ThunderGunItem through its supplier; "R" until the key id is first resolved.
	 */
	private static String maxonLoadKeyName = "R";
	/**
	 * Set once in onInitializeClient; the tick handlers read these.
	 */
	public static class_304 thunderGunLoadKey;
	public static class_304 marleyanRifleReloadKey;
	public static class_304 whistleKey;
	/**
	 * Edge memory for rifle fire, rifle aim and holding the rifle in the main hand.
	 */
	private static boolean wasRifleAttackKeyDown = false;
	private static boolean wasRifleAimKeyDown = false;
	private static boolean wasHoldingRifleMain = false;
	/**
	 * Smoothed aim amount between 0 and 1, eased toward the aim state while the rifle is held and
	 * decayed otherwise.
	 */
	public static float rifleAimProgress = 0f;
	/**
	 * Ticks left in the rifle reload lock, 64 per reload.
	 */
	private static int rifleReloadLockTicks = 0;
	/**
	 * Ticks left in the draw animation, 18 per draw.
	 */
	private static int rifleDrawLockTicks = 0;
	/**
	 * Shot animation ticks (20 aimed, 26 hip); the bolt ticks run after it to fill 54.
	 */
	private static int rifleShotAnimTicks = 0;
	private static int rifleBoltAnimTicks = 0;
	/**
	 * Whether the last shot was aimed, used to pick its animation.
	 */
	private static boolean lastShotWasAiming = false;

	/**
	 * Plays the shift sound, a thunder sound and, for known titan types, a roar at the given
	 * position. Volume scales by 1/(1 + d/100) with a floor of 0.1. At 100 blocks the factor is
	 * 0.5, giving a roar volume of 7.5, while the shift sound multiplies the factor in again for
	 * 3.75. Nothing plays without a player and world.
	 */
	public static void playTitanRoarOnly(double x, double y, double z, int titanType) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1687 == null) return;

		class_243 playerPos = client.field_1724.method_19538();
		double distance = playerPos.method_1022(new class_243(x, y, z));
		// The 0.1 floor takes over from 900 blocks, where 1/(1 + 9) = 0.1.
		float distanceAttenuation = (float) Math.max(0.1, 1.0 / (1.0 + distance / 100.0));
		
		class_3414 soundEvent = null;
		float volume = 15.0f * distanceAttenuation;
		float pitch = 0.9f + (float)(Math.random() * 0.2);
		
		// Type 2 gets a fixed 0.75 shift pitch; other types get a random pitch from 0.8 up to 1.0.
		float shiftPitch = (titanType == 2) ? 0.75f : 0.8f + (float)(Math.random() * 0.2);
		client.method_1483().method_4873(new class_1109(
			daot.ModSounds.TITAN_SHIFT,
			class_3419.field_15251,
			volume * distanceAttenuation,
			shiftPitch,
			client.field_1687.field_9229,
			x, y, z
		));
		// The thunder sound uses a fixed volume of 3.0 and pitch 0.5, not the distance factor.
		client.method_1483().method_4873(new class_1109(
			class_3417.field_14896.comp_349(),
			class_3419.field_15251,
			3.0f,
			0.5f,
			client.field_1687.field_9229,
			x, y, z
		));

		// Types 1, 2, 3 and 5 pick a roar; any other value plays only the shift and thunder
		// sounds. Type 2 is four times louder, reaching 60 at distance 0. Type 5 reuses the attack
		// roar at pitch 1.3.
		switch (titanType) {
			case 1: soundEvent = daot.ModSounds.ATTACK_TITAN_ROAR; break;
			case 2:
				soundEvent = daot.ModSounds.ARMORED_TITAN_ROAR;
				volume *= 4.0f;
				break;
			case 3: soundEvent = daot.ModSounds.FEMALE_TITAN_ROAR; break;
			case 5:
				soundEvent = daot.ModSounds.ATTACK_TITAN_ROAR;
				pitch = 1.3f;
				break;
			default: break;
		}

		if (soundEvent != null) {
			client.method_1483().method_4873(new class_1109(
				soundEvent,
				class_3419.field_15251,
				volume,
				pitch,
				client.field_1687.field_9229,
				x, y, z
			));
		}
	}


	/**
	 * Returns the shifter UUID for the nine shifter titan classes checked here, or null for any
	 * other entity. The fear scan uses it to skip the player's own titan.
	 */
	private static java.util.UUID getTitanOwnerUUID(class_1309 entity) {
		if (entity instanceof daot.AttackTitanEntity) {
			return ((daot.AttackTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.ArmoredTitanEntity) {
			return ((daot.ArmoredTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.ColossalTitanEntity) {
			return ((daot.ColossalTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.FemaleTitanEntity) {
			return ((daot.FemaleTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.BeastTitanEntity) {
			return ((daot.BeastTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.WarhammerTitanEntity) {
			return ((daot.WarhammerTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.CartShifterTitanEntity) {
			return ((daot.CartShifterTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.OgreShifterTitanEntity) {
			return ((daot.OgreShifterTitanEntity) entity).getShifterUUID();
		} else if (entity instanceof daot.TestShifterTitanEntity) {
			return ((daot.TestShifterTitanEntity) entity).getShifterUUID();
		}
		return null;
	}
}

package com.zenvavan;

import com.zenvavan.network.OutpostGuiPayload;
import com.zenvavan.network.SyncQuestPayload;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import daot.DannysAot;
import daot.FlareCartridgeItem;
import daot.FlareProjectileEntity;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

/**
 * Outpost hunt quest: a cadet of an outpost group offers the player a hunt
 * for a small pack of wild Titans spawned in a ring around the outpost.
 *
 * Every interaction with a cadet fires a purple signal flare. Accepting
 * spawns the Titans; the quest is turned in at a cadet of the same group
 * once all of them have been killed.
 *
 * If every cadet of the group dies, the quest fails without reward.
 * Declining costs reputation with the cadet's wall. The cooldown is set
 * when the quest is accepted.
 */
public final class OutpostHuntQuestHandler {

	public static final String QUEST_ID = "outpost_hunt";
	public static final String GROUP_PREFIX = "outpost_grp_";
	// Separator for the compound activeQuestTarget string
	// "groupTag|requiredCount|outpostName" -- groupFromTarget() reads the
	// group tag back out of it.
	public static final String TARGET_SEPARATOR = "|";

	private static final int TITANS_MIN = 5;
	private static final int TITANS_MAX = 7;
	private static final double SPAWN_DISTANCE = 30.0D;  // target distance from outpost
	private static final double SPAWN_SPREAD = 6.0D;     // +/- jitter on top of that ring
	private static final double TALK_RADIUS_SQR = 100.0D;
	private static final long COOLDOWN_TICKS = 48000L;
	private static final int REWARD_REP = 5;
	private static final int DECLINE_REP_PENALTY = 1;

	// Radius around a dead cadet in which surviving group mates are searched.
	private static final double GROUP_SEARCH_RADIUS = 96.0D;

	// Titan types the hunt can spawn.
	private static final class_1299<?>[] WILD_TITAN_TYPES = {
			DannysAot.TITAN,
			DannysAot.SMALL_TITAN,
			DannysAot.SMALL_TITAN_2,
			DannysAot.ABNORMAL_TITAN,
			DannysAot.CRAWLING_ABNORMAL_TITAN,
			DannysAot.SAD_TITAN,
			DannysAot.CRAWLER_TITAN
	};

	private OutpostHuntQuestHandler() {}

	public static void register() {
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Only the server runs quest logic; the client passes.
			if (world.method_8608()) return class_1269.field_5811;
			if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
			if (!(entity instanceof class_1646 cadet)) return class_1269.field_5811;
			if (!cadet.method_5752().contains("outpost_cadet")) return class_1269.field_5811;

			onInteract(serverPlayer, cadet);
			// Returning success stops further handling, so the cadet's default villager
			// interaction does not open.
			return class_1269.field_5812;
		});

		// Quest failure: no other living cadet of the group remains. The
		// dying cadet itself is excluded explicitly from the search.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			if (!(entity instanceof class_1646 villager)) return;
			if (!villager.method_5752().contains("outpost_cadet")) return;
			if (!(villager.method_37908() instanceof class_3218 level)) return;

			String group = groupOf(villager);
			if (group == null) return;
			if (hasLivingCadet(level, villager.method_24515(), group, villager)) return;

			failQuestsFor(level, group);
		});
	}

	private static void onInteract(class_3222 player, class_1646 cadet) {
		if (!MaxonConfig.isReputationEnabled()) return;
		String group = groupOf(cadet);
		if (group == null) return;

		fireSignalFlare(cadet);

		IPlayerStats stats = (IPlayerStats) player;
		String activeId = stats.getActiveQuestId();

		// Turn-in works at any cadet whose group matches the group stored in the quest target, not
		// only at the cadet who gave the quest.
		if (QUEST_ID.equals(activeId) && group.equals(groupFromTarget(stats.getActiveQuestTarget()))) {
			tryTurnIn(player, cadet, stats);
			return;
		}

		// Any other active quest, of this type or another, blocks a new offer.
		if (!activeId.isEmpty()) {
			player.method_43496(class_2561.method_43471("message.zenvavan.outpost.already_has_quest")
					.method_27692(class_124.field_1061));
			return;
		}

		int cooldownLeft = remainingCooldown(player, stats);
		if (cooldownLeft > 0) {
			// A count of 0 plus the remaining ticks tells the GUI to show the cooldown instead of
			// an offer.
			ServerPlayNetworking.send(player,
					new OutpostGuiPayload(cadet.method_5628(), 0, wallNameOf(cadet), cooldownLeft));
			return;
		}

		// Roll this particular offer's Titan count once, up front, so both the
		// GUI and the actual spawn (on accept) always agree on the same number.
		int required = TITANS_MIN + player.method_59922().method_43048(TITANS_MAX - TITANS_MIN + 1);
		stats.setRescueTitansRequired(required);

		ServerPlayNetworking.send(player,
				new OutpostGuiPayload(cadet.method_5628(), required, wallNameOf(cadet), 0));
	}

	/**
	 * @param action 0=accept, 1=decline
	 */
	public static void handleAction(class_3222 player, int action, int cadetId) {
		// This input comes from the client, so the cadet, its tag and distance are checked again
		// here.
		if (!MaxonConfig.isReputationEnabled()) return;
		class_1297 entity = player.method_37908().method_8469(cadetId);
		if (!(entity instanceof class_1646 cadet)) return;
		if (!cadet.method_5752().contains("outpost_cadet")) return;
		// A squared distance of 100 means the player must be within 10 blocks.
		if (cadet.method_5858(player) > TALK_RADIUS_SQR) return;

		if (action == 0) accept(player, cadet);
		else if (action == 1) decline(player, cadet);
	}

	private static void accept(class_3222 player, class_1646 cadet) {
		IPlayerStats stats = (IPlayerStats) player;
		// This is checked again because the offer GUI may be stale by the time the player accepts.
		if (!stats.getActiveQuestId().isEmpty()) {
			player.method_43496(class_2561.method_43471("message.zenvavan.outpost.already_has_quest")
					.method_27692(class_124.field_1061));
			return;
		}
		String group = groupOf(cadet);
		if (group == null) return;

		if (!(player.method_37908() instanceof class_3218 level)) return;
		long now = level.method_8510();

		if (remainingCooldown(player, stats) > 0) {
			player.method_43496(class_2561.method_43471("message.zenvavan.outpost.cooldown_short")
					.method_27692(class_124.field_1061));
			return;
		}

		int required = stats.getRescueTitansRequired();
		// The cached count is reset to 0 after a turn-in or failure, so anything out of range
		// means no offer is pending.
		if (required < TITANS_MIN || required > TITANS_MAX) {
			// No valid offer cached from the GUI -- roll one now so the quest
			// is still coherent.
			required = TITANS_MIN + player.method_59922().method_43048(TITANS_MAX - TITANS_MIN + 1);
			stats.setRescueTitansRequired(required);
		}

		// The cooldown starts on accept, so a failed or unfinished hunt still costs the full wait.
		stats.setOutpostQuestReadyAt(now + COOLDOWN_TICKS);
		// The target is stored as "group|required|wallName"; only the group part is ever read
		// back.
		stats.setActiveQuest(QUEST_ID, group + TARGET_SEPARATOR + required
				+ TARGET_SEPARATOR + wallNameOf(cadet));
		stats.setQuestTitansKilled(0);
		stats.setActiveQuestWall("");

		spawnTitans(level, cadet.method_24515(), required);
		syncQuest(player, stats);

		player.method_43496(class_2561.method_43469("message.zenvavan.outpost.accepted", required)
				.method_27692(class_124.field_1065));
	}

	private static void decline(class_3222 player, class_1646 cadet) {
		Wall wall = WallHelper.getWallForCommander(cadet);
		if (wall != null) {
			((IPlayerStats) player).addReputation(wall, -DECLINE_REP_PENALTY);
		}
		player.method_43496(class_2561.method_43471("message.zenvavan.outpost.declined")
				.method_27692(class_124.field_1079));
	}

	private static void tryTurnIn(class_3222 player, class_1646 cadet, IPlayerStats stats) {
		int required = stats.getRescueTitansRequired();
		int killed = stats.getQuestTitansKilled();

		if (killed < required) {
			player.method_43496(
					class_2561.method_43469("message.zenvavan.outpost.not_done", killed, required)
							.method_27692(class_124.field_1054));
			return;
		}

		giveReward(player, cadet);
		stats.addQuestCompleted();
		stats.setActiveQuest("", "");
		stats.setQuestTitansKilled(0);
		stats.setRescueTitansRequired(0);
		syncQuest(player, stats);
	}

	private static void giveReward(class_3222 player, class_1646 cadet) {
		class_5819 random = player.method_59922();
		// A richer cartridge roll trades off against food and gas.
		int cartridgesReward = 3 + random.method_43048(4);
		// Step runs 0 to 3. Integer division gives gas 15, 14, 12 and 10 percent for steps 0 to 3;
		// for example, step 2 gives 15 - 10/3 = 12.
		int step = cartridgesReward - 3;
		// food 5->2 and gas 15%->10% as cartridges go 3->6
		int foodReward = 5 - step;
		int gasPercent = 15 - step * 5 / 3;

		giveOrDrop(player, new class_1799(DannysAot.APG_CARTRIDGE, cartridgesReward));
		giveOrDrop(player, new class_1799(DannysAot.CANNED_HERRING, foodReward));

		if (!refillWornOdm(player, gasPercent)) {
			// No ODM gear worn on the legs slot -- give a spare gas canister
			// instead.
			giveOrDrop(player, new class_1799(DannysAot.GAS_CANISTER, 1));
		}

		Wall wall = WallHelper.getWallForCommander(cadet);
		if (wall != null) {
			((IPlayerStats) player).addReputation(wall, REWARD_REP);
		}

		player.method_43496(
				class_2561.method_43469("message.zenvavan.outpost.completed",
								cartridgesReward, foodReward, gasPercent)
						.method_27692(class_124.field_1060));
	}

	/**
	 * Attempts to refill the player's worn ODM gear (either variant) by
	 * gasPercent of its capacity. Returns true if ODM gear was worn and
	 * refilled, false if nothing refillable is worn.
	 */
	private static boolean refillWornOdm(class_3222 player, int gasPercent) {
		class_1799 legging = player.method_6118(class_1304.field_6172);
		if (legging.method_7909() instanceof ODMGearItem) {
			// The basic gear holds 500, so 15% adds 75. The sum is capped at full.
			int add = 500 * gasPercent / 100;
			ODMGearItem.setGas(legging, Math.min(500, ODMGearItem.getGas(legging) + add));
			return true;
		}
		if (legging.method_7909() instanceof ODMAPGItem) {
			// The APG variant holds 1000, so 15% adds 150.
			int add = 1000 * gasPercent / 100;
			ODMAPGItem.setGas(legging, Math.min(1000, ODMAPGItem.getGas(legging) + add));
			return true;
		}
		return false;
	}

	private static void giveOrDrop(class_3222 player, class_1799 stack) {
		if (stack.method_7960()) return;
		// If the stack does not fit in the inventory, it is dropped at the player.
		if (!player.method_31548().method_7394(stack)) {
			player.method_7328(stack, false);
		}
	}

	private static void failQuestsFor(class_3218 level, String group) {
		// This checks every player on the server, not only those in this level, since a player can
		// hold the quest from anywhere.
		for (class_3222 player : level.method_8503().method_3760().method_14571()) {
			IPlayerStats stats = (IPlayerStats) player;
			if (!QUEST_ID.equals(stats.getActiveQuestId())) continue;
			if (!group.equals(groupFromTarget(stats.getActiveQuestTarget()))) continue;

			stats.setActiveQuest("", "");
			stats.setQuestTitansKilled(0);
			stats.setRescueTitansRequired(0);
			syncQuest(player, stats);
			player.method_43496(
					class_2561.method_43471("message.zenvavan.outpost.failed")
							.method_27692(class_124.field_1079));
		}
	}

	private static boolean hasLivingCadet(class_3218 level, class_2338 around, String group, class_1646 exclude) {
		// The box reaches 96 blocks in every direction from the dead cadet, so group mates farther
		// away do not count.
		class_238 box = new class_238(around).method_1014(GROUP_SEARCH_RADIUS);
		List<class_1646> mates = level.method_8390(class_1646.class, box,
				v -> v != exclude
						&& v.method_5805()
						&& v.method_5752().contains("outpost_cadet")
						&& v.method_5752().contains(group));
		return !mates.isEmpty();
	}

	private static int remainingCooldown(class_3222 player, IPlayerStats stats) {
		// Creative-mode players never wait.
		if (player.method_7337()) return 0;
		long left = stats.getOutpostQuestReadyAt() - player.method_37908().method_8510();
		// Clamped so that a very distant ready tick cannot overflow the int.
		return left <= 0 ? 0 : (int) Math.min(left, Integer.MAX_VALUE);
	}

	private static String wallNameOf(class_1646 cadet) {
		Wall wall = WallHelper.getWallForCommander(cadet);
		return wall == null ? "" : wall.name();
	}

	/**
	 * Splits the compound {@code "groupTag|requiredCount|outpostName"} string
	 * stored as {@code activeQuestTarget} back into just the group tag used
	 * for cadet-group lookups.
	 */
	private static String groupFromTarget(String target) {
		int sep = target.indexOf(TARGET_SEPARATOR);
		// A target with no separator is treated as a bare group tag.
		return sep < 0 ? target : target.substring(0, sep);
	}

	public static String groupOf(class_1646 cadet) {
		for (String tag : cadet.method_5752()) {
			// The first matching tag wins. If a cadet carries several group tags, which one is
			// found depends on tag iteration order.
			if (tag.startsWith(GROUP_PREFIX)) return tag;
		}
		return null;
	}

	private static void spawnTitans(class_3218 level, class_2338 center, int count) {
		class_5819 random = level.method_8409();
		for (int i = 0; i < count; i++) {
			class_1299<?> type = WILD_TITAN_TYPES[random.method_43048(WILD_TITAN_TYPES.length)];
			class_1297 titan = type.method_5883(level);
			// A type that fails to create is skipped and not replaced, so fewer Titans than
			// required can appear.
			if (titan == null) continue;

			// Spread them around the ring instead of stacking on one point --
			// radius SPAWN_DISTANCE plus a little jitter.
			double angle = (Math.PI * 2.0 / count) * i + random.method_43058() * 0.4;
			// The distance falls between 27 and 33 blocks.
			double dist = SPAWN_DISTANCE + (random.method_43058() - 0.5) * SPAWN_SPREAD;
			int tx = center.method_10263() + (int) Math.round(Math.cos(angle) * dist);
			int tz = center.method_10260() + (int) Math.round(Math.sin(angle) * dist);
			// Y comes from the heightmap so that the Titan stands on the surface column at that
			// spot.
			int ty = level.method_8624(class_2902.class_2903.field_13203, tx, tz);
			titan.method_5814(tx + 0.5, ty, tz + 0.5);
			level.method_8649(titan);
		}
	}

	/**
	 * Fires a purple signal flare straight up from just above the cadet.
	 */
	private static void fireSignalFlare(class_1646 cadet) {
		if (!(cadet.method_37908() instanceof class_3218 level)) return;
		// The flare is spawned on the server level so that every client sees it. It fires on every
		// cadet interaction, including turn-ins and cooldown checks.
		FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) DannysAot.FLARE_PROJECTILE, level);
		flare.method_5814(cadet.method_23317(), cadet.method_23318() + 1.5D, cadet.method_23321());
		flare.setFlareColorOrdinal(FlareCartridgeItem.FlareColor.PURPLE.ordinal());
		// Launched straight up at speed 2.5 with a small divergence.
		flare.method_7485(0.0D, 1.0D, 0.0D, 2.5F, 1.0F);
		level.method_8649(flare);
	}

	private static void syncQuest(class_3222 player, IPlayerStats stats) {
		ServerPlayNetworking.send(player, new SyncQuestPayload(
				stats.getActiveQuestId(), stats.getActiveQuestTarget(),
				stats.getQuestTitansKilled(), stats.getTestQuestCompletions(),
				stats.getDeliveryDeadlineTick(), stats.getTestQuestCommanderMask()));
	}

	/**
	 * Called whenever a player's kill counter changes. Informational only --
	 * the actual turn-in condition is checked at interact.
	 */
	public static void onTitanKillCountChanged(class_3222 player) {
		IPlayerStats stats = (IPlayerStats) player;
		if (!QUEST_ID.equals(stats.getActiveQuestId())) return;

		int required = stats.getRescueTitansRequired();
		int killed = stats.getQuestTitansKilled();
		int left = required - killed;

		// The message is sent only when the count lands exactly on zero. Kills past the
		// requirement make left negative, and no message is sent.
		if (left == 0) {
			player.method_43496(class_2561.method_43471("message.zenvavan.outpost.all_dead")
					.method_27692(class_124.field_1060));
		} else if (left > 0 && left <= 2) {
			player.method_43496(class_2561.method_43469("message.zenvavan.outpost.left", left)
					.method_27692(class_124.field_1054));
		}
	}
}

package com.zenvavan.world;

import com.zenvavan.util.PoliceAlertTracker;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_3218;

/**
 * When a player damages a villager, nearby police hunter villagers
 * get alerted about the attacker. Police hunters themselves and
 * uncaught smugglers are not defended.
 */
public final class PoliceDefendVillagersHandler {

	private static final double ALERT_RADIUS = 24.0;
	private static final long ALERT_LIFETIME_TICKS = 100L; // ~5 seconds

	private PoliceDefendVillagersHandler() {
	}

	public static void register() {
		ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, baseDamage, damageTaken, blocked) -> {
			// Blocked hits and hits that dealt no damage never raise an alert.
			if (blocked || damageTaken <= 0.0F) {
				return;
			}

			// Check if victim is a villager
			if (!(victim instanceof class_1646 villager)) {
				return;
			}

			// Ignore if villager is police hunter
			if (villager.method_5752().contains("police_hunter")) {
				return;
			}

			// Ignore if villager is a smuggler who has not been caught
			if (villager.method_5752().contains("smuggler")
					&& !villager.method_5752().contains("smuggler_caught")) {
				return;
			}

			// Check if attacker is a player
			class_1297 attackerEntity = source.method_5529();
			if (!(attackerEntity instanceof class_1657 attacker)) {
				return;
			}

			// Alerts are only raised in a server world, because the entity search and game time
			// below are read from it.
			if (!(villager.method_37908() instanceof class_3218 level)) {
				return;
			}

			// Find nearby police villagers
			class_238 box = villager.method_5829().method_1014(ALERT_RADIUS);
			List<class_1646> officers = level.method_8390(class_1646.class, box,
					v -> v.method_5805() && v.method_5752().contains("police_hunter"));

			// Every officer in range gets the same expiry, 100 ticks from now.
			long expireAt = level.method_8510() + ALERT_LIFETIME_TICKS;

			// Notify each nearby police villager
			for (class_1646 officer : officers) {
				PoliceAlertTracker.alert(officer, attacker.method_5667(), expireAt);
			}
		});
	}
}

/*
 * Gives players who have the will_to_live_1 skill a rescue at low health, limited by a cooldown
 * stored on the player through IPlayerStats. tickCooldowns lowers that counter by one per call,
 * and checkLowHealth fires when it is zero. A trigger restores full health, empties stamina,
 * applies a long status effect and breaks random limbs. The will_to_live_2 skill halves the
 * cooldown and breaks fewer limbs.
 */
package com.zenvavan.util;

import daot.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class WillToLiveHandler {

    private WillToLiveHandler() { }

    public static void tickCooldowns(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        if (stats.getWillToLiveCooldown() > 0) {
            stats.setWillToLiveCooldown(stats.getWillToLiveCooldown() - 1);
        }
    }

    public static void checkLowHealth(class_3222 player) {
        // The handler only acts on a living player whose health is at or below 1.0.
        if (!player.method_5805() || player.method_6032() > 1.0f) return;

        IPlayerStats stats = (IPlayerStats) player;
        if (!stats.hasSkill("will_to_live_1")) return;
        if (stats.getWillToLiveCooldown() > 0) return;


        boolean teir2 = stats.hasSkill("will_to_live_2");
        // Tier 2 gives 1500 seconds, stored as 30000 ticks; otherwise 3000 seconds, stored as
        // 60000 ticks.
        int cooldownSeconds = teir2 ? 25 * 60 : 50 * 60;
        // The cooldown is set before any effects are applied, so a second call in the same tick
        // returns early.
        stats.setWillToLiveCooldown(cooldownSeconds * 20);


        player.method_6033(player.method_6063());

        float maxStamina = ModNetworking.getMaxStaminaForPlayer(player);
        // The full maximum is drained, which empties the stamina bar.
        ModNetworking.drainStamina(player.method_5667(), maxStamina);

        // The effect runs for 3600 ticks at amplifier 4.
        player.method_6092(new class_1293(class_1294.field_5911, 3600, 4));

        // Fisher-Yates shuffle to pick random limbs to break
        int limbsToBreak = teir2 ? 1 : 3;
        List<TraumaType> pool = new ArrayList<>(List.of(TraumaType.values()));
        for (int i = pool.size() - 1; i > 0; i--) {
            // j is drawn from 0 to i inclusive, which gives a uniform shuffle; the pool is rebuilt
            // on each trigger.
            int j = player.method_59922().method_43048(i + 1);
            TraumaType tmp = pool.get(i);
            pool.set(i, pool.get(j));
            pool.set(j, tmp);
        }
        // With tier 1, three of the four regions break; with tier 2, one. Math.min guards against
        // a count above the pool size.
        for (int i = 0; i < Math.min(limbsToBreak, pool.size()); i++) {
            TraumaManager.applyMonsterTrauma(player, pool.get(i));
        }

        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15016, class_3419.field_15248, 1.0f, 0.6f);
        player.method_7353(class_2561.method_43471("message.zenvavan.will_to_live.triggered"), true);
    }
}

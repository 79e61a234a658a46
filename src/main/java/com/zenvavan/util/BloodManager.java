package com.zenvavan.util;

import com.zenvavan.MaxonConfig;
import com.zenvavan.network.SyncBloodPayload;

import daot.BladeItem;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Blood stages built from the cumulative count of titans a player has killed with
 * a blade, with a timed decay that lowers the stage again.
 *
 * Thresholds and drain rate are config-driven (bloodStage2Kills, bloodStage3Kills,
 * bloodDrySeconds). All mutations write directly to the IPlayerStats interface
 * and call sync() so tracking players see the update.
 */
public final class BloodManager {

    private BloodManager() {}

    public static boolean isHoldingBlade(class_3222 player) {
        return player.method_6047().method_7909() instanceof BladeItem
                || player.method_6079().method_7909() instanceof BladeItem;
    }

    /**
     * Called when a titan has just been killed by this player with a blade.
     * Bumps the blade-kill counter, recalculates the blood stage against
     * config thresholds, and resets the drain timer.
     */
    public static void onTitanKilledByBlade(class_3222 player) {
        // The player object must implement IPlayerStats, otherwise this cast throws
        // ClassCastException.
        IPlayerStats stats = (IPlayerStats) player;
        int kills = stats.getBladeTitanKills() + 1;
        stats.setBladeTitanKills(kills);

        MaxonConfig config = MaxonConfig.get();
        int newStage;
        // Stage 3 is tested first. With bloodStage2Kills = 3 and bloodStage3Kills = 6, kills 1-2
        // give stage 1, 3-5 give stage 2, and 6 and up give stage 3. Any blade kill gives at least
        // stage 1.
        if (kills >= config.bloodStage3Kills) newStage = 3;
        else if (kills >= config.bloodStage2Kills) newStage = 2;
        else newStage = 1;

        // Converts seconds to ticks at 20 per second, so 30 s becomes 600. The timer resets on
        // every kill even when the stage stays the same; only a stage change is synced.
        stats.setBloodDryTicks(config.bloodDrySeconds * 20);

        if (newStage != stats.getBloodStage()) {
            stats.setBloodStage(newStage);
            sync(player);
        }
    }

    /**
     * Per-tick paced blood evaporation. Each stage drops to the one below it
     * (3->2->1->0) after `bloodDrySeconds` of not hacking a titan.
     *
     * Dropping from stage N to stage N-1 also lowers the blade-kill counter
     * back below the corresponding threshold — otherwise a stage-3 player
     * dropping to stage 2 would still have a count >= bloodStage3Kills and
     * the next hack would immediately promote them back to 3.
     */
    public static void serverTick(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        int stage = stats.getBloodStage();
        if (stage <= 0) return;

        int remaining = stats.getBloodDryTicks() - 1;
        // A timer of 600 drops the stage on the 600th tick. A bloodDrySeconds of 0 drops one stage
        // every tick.
        if (remaining > 0) {
            stats.setBloodDryTicks(remaining);
            return;
        }

        int newStage = stage - 1;
        stats.setBloodStage(newStage);
        MaxonConfig config = MaxonConfig.get();
        // With thresholds 3 and 6, dropping to stage 2 caps kills at 5 and dropping to stage 1
        // caps them at 2; reaching 0 clears them. Math.min never raises the count, and Math.max
        // keeps it from going negative.
        int cappedKills = switch (newStage) {
            case 2 -> config.bloodStage3Kills - 1;
            case 1 -> config.bloodStage2Kills - 1;
            default -> 0;
        };
        stats.setBladeTitanKills(Math.min(stats.getBladeTitanKills(), Math.max(0, cappedKills)));
        // At stage 0 the timer stays 0, and the early return above stops further ticking.
        stats.setBloodDryTicks(newStage > 0 ? config.bloodDrySeconds * 20 : 0);

        playEvaporationEffect(player);
        sync(player);
    }

    /**
     * A small cloud puff and hiss when a blood stage dries out: next to the
     * blade hand when the player holds a blade, otherwise at the torso.
     */
    private static void playEvaporationEffect(class_3222 player) {
        // Skipped when not on a server level. The stage change and sync still happen.
        if (!(player.method_37908() instanceof class_3218 level)) return;

        boolean fromBlade = isHoldingBlade(player);
        double x = player.method_23317();
        double y = player.method_23318() + player.method_17682() * 0.7;
        double z = player.method_23321();

        if (fromBlade) {
            var look = player.method_5720();
            // A horizontal vector perpendicular to the look direction, 0.4 blocks long. It places
            // the puff beside the player and 0.6 blocks ahead.
            var side = new class_243(-look.field_1350, 0, look.field_1352).method_1029().method_1021(0.4);
            x += look.field_1352 * 0.6 + side.field_1352;
            y  = player.method_23318() + player.method_17682() * 0.6;
            z += look.field_1350 * 0.6 + side.field_1350;
        }

        level.method_14199(class_2398.field_11204, x, y, z, 12, 0.15, 0.2, 0.15, 0.02);
        // The sound plays at the player's position, not at the puff.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15102, class_3419.field_15248, 0.7f, 1.4f);
    }

    public static void sync(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        // Carries the entity id so tracking clients apply the stage to the right entity.
        SyncBloodPayload payload = new SyncBloodPayload(player.method_5628(), stats.getBloodStage());
        ServerPlayNetworking.send(player, payload);
        // Also broadcast to everyone currently tracking the player (so third-parties
        // see blood on this player's entity, not just the player themselves).
        for (var tracker : PlayerLookup.tracking(player)) {
            // The player already received the payload above; skipping them here avoids sending a
            // second copy.
            if (tracker == player) continue;
            ServerPlayNetworking.send(tracker, payload);
        }
    }

    /**
     * Returns true if the entity's head slot holds an item whose registry
     * path contains "cloak".
     */
    public static boolean hasCloak(class_1309 entity) {
        class_1799 head = entity.method_6118(class_1304.field_6169);
        if (head.method_7960()) return false;
        // Matches any namespace and any path that contains "cloak" as a substring.
        class_2960 key = class_7923.field_41178.method_10221(head.method_7909());
        return key != null && key.method_12832().contains("cloak");
    }
}

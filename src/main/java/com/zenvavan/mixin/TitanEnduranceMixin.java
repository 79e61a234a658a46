/*
 * Scales the max titan stamina returned by the networking class through two RETURN hooks, one
 * keyed by player and one by UUID. Both multiply by 1.25 when titan_endurance is owned, then by 1
 * plus the perk stamina bonus. The UUID variant resolves an online player through
 * ServerInstanceHolder and keeps the original value if there is no server or no such player.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.PerkManager;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ServerInstanceHolder;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Boosts the Titan's maximum stamina pool when the player owns the
 * Titan Endurance skill (+25%), then applies the player's perk stamina bonus.
 * DAOT exposes two overloads:
 *   - getMaxStaminaForPlayer(ServerPlayerEntity)
 *   - getMaxStaminaForUUID(UUID)
 *
 * Both get the same RETURN injection that scales the result.
 */
@Mixin(targets = "daot/network/ModNetworking", remap = false)
public abstract class TitanEnduranceMixin {

    /**
     * A +25% factor applied to the value DAOT already computed.
     */
    private static final float BONUS_MULTIPLIER = 1.25f;

    @Inject(
        method = "getMaxStaminaForPlayer",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void maxon$boostMaxStaminaForPlayer(class_3222 player,
                                                        CallbackInfoReturnable<Float> cir) {
        IPlayerStats stats = (IPlayerStats) player;
        float value = cir.getReturnValue();
        if (stats.hasSkill("titan_endurance")) {
            value *= BONUS_MULTIPLIER;
        }
        // Perk stamina bonus (0 == no change)
        double perkBonus = PerkManager.titanStaminaBonus(player);
        if (perkBonus != 0) {
            // The factors multiply: a base of 100 with the skill and a 0.2 perk becomes 125, then
            // 150.
            value *= 1.0F + (float) perkBonus;
        }
        cir.setReturnValue(value);
    }

    @Inject(
        method = "getMaxStaminaForUUID",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void maxon$boostMaxStaminaForUUID(UUID uuid,
                                                      CallbackInfoReturnable<Float> cir) {
        MinecraftServer server =
            ServerInstanceHolder.get();
        // With no server instance held, the result stays unmodified.
        if (server == null) return;

        // A UUID that is not an online player leaves the value unchanged, unlike the player
        // overload, which always scales.
        class_3222 player = server.method_3760().method_14602(uuid);
        if (player == null) return;

        IPlayerStats stats = (IPlayerStats) player;
        float value = cir.getReturnValue();
        if (stats.hasSkill("titan_endurance")) {
            value *= BONUS_MULTIPLIER;
        }
        double perkBonus = PerkManager.titanStaminaBonus(player);
        if (perkBonus != 0) {
            value *= 1.0F + (float) perkBonus;
        }
        cir.setReturnValue(value);
    }
}

/*
 * Counts completed trades for server players after each trade and grants the TRADER perk once the
 * count reaches 100.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.ModPerk;
import com.zenvavan.perk.PerkUnlockHandler;
import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_3222;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3988.class)
public class VillagerTradeCountMixin {

    private static final int TRADES_FOR_PERK = 100;

    @Inject(method = "method_8262", at = @At("TAIL"))
    private void maxon$countTrade(class_1914 offer, CallbackInfo ci) {
        class_3988 merchant = (class_3988)(Object)this;
        // Only the server counts, so a trade is not counted twice.
        if (merchant.method_37908().method_8608()) return;

        class_1657 trader = merchant.method_8257();
        // Trades with no customer or a non-server player are skipped.
        if (!(trader instanceof class_3222 player)) return;

        IPlayerStats stats = (IPlayerStats) player;
        stats.addTradeCompleted();

        // The equality check fires only on the call that makes the count exactly 100, so later
        // trades do not grant the perk again.
        if (stats.getTradesCompleted() == TRADES_FOR_PERK) {
            PerkUnlockHandler.grantPerk(player, ModPerk.TRADER);
        }
    }
}

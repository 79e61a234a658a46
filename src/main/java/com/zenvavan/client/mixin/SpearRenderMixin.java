/*
 * Intercepts each read of the client player field inside the thunder spear renderer's render
 * method and swaps in a value chosen from the player's held items.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.item.ThunderGunItem;

import daot.ThunderSpearEntityRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// the thunder spear renderer sees no client player while that player holds
// a thunder gun in either hand
@Environment(EnvType.CLIENT)
@Mixin(ThunderSpearEntityRenderer.class)
public class SpearRenderMixin {

    /**
     * a FIELD redirect with no ordinal replaces every read of field_1724 in render, so all uses
     * there see the substituted value.
     */
    @Redirect(
        method = "render",
        at = @At(value = "FIELD", target = "Lnet/minecraft/class_310;field_1724:Lnet/minecraft/class_746;")
    )
    private class_746 trickRendererForOurGun(class_310 instance) {
        class_746 player = instance.field_1724;
        if (player != null) {
            boolean hasOurGun = player.method_6047().method_7909() instanceof ThunderGunItem 
                             || player.method_6079().method_7909() instanceof ThunderGunItem;
                             
            if (hasOurGun) {
                return null;
            }
        }
        // with no player, or with no thunder gun in either hand, the real field value passes
        // through unchanged.
        return player;
    }
}

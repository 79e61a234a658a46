/*
 * Swaps the model and texture resources of the ODMAPGModel and ODMGearModel classes when the local
 * player has connector mastery and carries the other gear type's equipment. APG gear gets the
 * odm_2 assets when blades are present. ODM gear gets the odm_2_apg assets when cartridges are
 * present. Each getter is hooked at its head and short-circuited with the replacement resource.
 * The decision always uses the local player's own equipment and mastery, not the entity wearing
 * the gear.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.APGCartridgeItem;
import daot.APGGunItem;
import daot.BladeComponentItem;
import daot.BladeItem;
import daot.ODMAPGItem;
import daot.ODMAPGModel;
import daot.ODMGearItem;
import daot.ODMGearModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = {ODMAPGModel.class, ODMGearModel.class}, remap = false)
public abstract class GeoModelMixin {

    // True when the item in the class_1304.field_6172 slot is ODM or APG gear containing a
    // BladeComponentItem, or when either hand holds a BladeItem. Other items in that slot skip the
    // contents check and go straight to the hand check.
    @Unique
    private boolean maxon$hasBlades(class_746 player) {
        class_1799 legItem = player.method_6118(class_1304.field_6172);
        if (legItem.method_7909() instanceof ODMAPGItem || legItem.method_7909() instanceof ODMGearItem) {
            class_9288 contents = legItem.method_57825(class_9334.field_49622, class_9288.field_49334);
            for (class_1799 stack : contents.method_59714()) {
                if (stack.method_7909() instanceof BladeComponentItem) {
                    return true;
                }
            }
        }

        // This hand check covers players holding blades without having loaded any into the gear.
        class_1792 main = player.method_6047().method_7909();
        class_1792 off = player.method_6079().method_7909();
        return main instanceof BladeItem || off instanceof BladeItem;
    }

    // Same structure as the blade check, but it looks for an APGCartridgeItem in the gear contents
    // or an APGGunItem in either hand.
    @Unique
    private boolean maxon$hasCartridges(class_746 player) {
        class_1799 legItem = player.method_6118(class_1304.field_6172);
        if (legItem.method_7909() instanceof ODMAPGItem || legItem.method_7909() instanceof ODMGearItem) {
            class_9288 contents = legItem.method_57825(class_9334.field_49622, class_9288.field_49334);
            for (class_1799 stack : contents.method_59714()) {
                if (stack.method_7909() instanceof APGCartridgeItem) {
                    return true;
                }
            }
        }

        class_1792 main = player.method_6047().method_7909();
        class_1792 off = player.method_6079().method_7909();
        return main instanceof APGGunItem || off instanceof APGGunItem;
    }

    // The model and texture hooks use the same condition, so the swapped geometry is always paired
    // with its matching texture. require = 0 lets each hook be skipped if its overload is absent
    // from the target class.
    @Inject(method = "getModelResource(Ldaot/ODMAPGItem;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true, require = 0)
    private void swapApgModel(ODMAPGItem animatable, CallbackInfoReturnable<class_2960> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && ((IPlayerStats) player).hasConnectorMastery() && maxon$hasBlades(player)) {
            cir.setReturnValue(class_2960.method_60655("maxon-daot-addon", "geo/odm_2.geo.json"));
        }
    }

    @Inject(method = "getTextureResource(Ldaot/ODMAPGItem;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true, require = 0)
    private void swapApgTexture(ODMAPGItem animatable, CallbackInfoReturnable<class_2960> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && ((IPlayerStats) player).hasConnectorMastery() && maxon$hasBlades(player)) {
            cir.setReturnValue(class_2960.method_60655("maxon-daot-addon", "textures/armor/odm_2.png"));
        }
    }

    // This is the reverse swap to the APG one above: ODM gear that holds cartridges, or a player
    // holding an APG gun, switches to the APG-variant assets.
    @Inject(method = "getModelResource(Ldaot/ODMGearItem;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true, require = 0)
    private void swapOdmModel(ODMGearItem animatable, CallbackInfoReturnable<class_2960> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && ((IPlayerStats) player).hasConnectorMastery() && maxon$hasCartridges(player)) {
            cir.setReturnValue(class_2960.method_60655("maxon-daot-addon", "geo/odm_2_apg.geo.json"));
        }
    }

    @Inject(method = "getTextureResource(Ldaot/ODMGearItem;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true, require = 0)
    private void swapOdmTexture(ODMGearItem animatable, CallbackInfoReturnable<class_2960> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && ((IPlayerStats) player).hasConnectorMastery() && maxon$hasCartridges(player)) {
            cir.setReturnValue(class_2960.method_60655("maxon-daot-addon", "textures/armor/odm_2_apg.png"));
        }
    }
}

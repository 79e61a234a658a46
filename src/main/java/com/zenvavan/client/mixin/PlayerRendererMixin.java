/*
 * Hooks the player renderer in two places. Its constructor appends a TraumaLayer built around the
 * renderer itself. Its static arm-pose lookup returns the field_3408 pose early when the item box
 * or the Marleyan rifle is held. Neither hook keeps state between calls.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.client.render.TraumaLayer;
import com.zenvavan.item.MarleyanRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    @Shadow
    protected abstract boolean method_4046(class_3887<class_742, class_591<class_742>> layer);

    /**
     * TAIL runs after the constructor finishes, so the renderer is fully built when TraumaLayer
     * receives it; the cast goes through Object because this mixin class is not a class_1007
     * subtype at compile time.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void maxon$addTraumaBlinkLayer(class_5617.class_5618 context, boolean useSmallArms, CallbackInfo ci) {
        // register the trauma layer on every player renderer
        method_4046(new TraumaLayer((class_3883<class_742, class_591<class_742>>) (class_1007) (Object) this));
    }

    // fixed arm pose while holding the item box in either hand or the rifle in the main hand
    @Inject(method = "method_4210", at = @At("HEAD"), cancellable = true)
    private static void onGetArmPose(class_742 player, class_1268 hand, CallbackInfoReturnable<class_572.class_573> cir) {
        // the hand argument is never checked, so both arms get the same pose; setting a return
        // value on this cancellable HEAD hook skips the original method.
        if (player.method_6047().method_7909() == MaxonDaotAddon.ITEM_BOX_ITEM || player.method_6079().method_7909() == MaxonDaotAddon.ITEM_BOX_ITEM) {
            cir.setReturnValue(class_572.class_573.field_3408);
        } else if (player.method_6047().method_7909() instanceof MarleyanRifleItem) {
            cir.setReturnValue(class_572.class_573.field_3408);
        }
    }
}

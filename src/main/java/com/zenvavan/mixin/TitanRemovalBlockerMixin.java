/*
 * Keeps the nine listed titan types in the world after death until their death counter reaches 200
 * ticks, by cancelling removal requests made with one removal reason.
 */
package com.zenvavan.mixin;

import daot.ConnieFatherEntity;
import daot.CrawlerTitanEntity;
import daot.FritzTitanEntity;
import daot.SadTitanEntity;
import daot.SmallTitan2Entity;
import daot.SmallTitanEntity;
import daot.TitanBeardEntity;
import daot.TitanEntity;
import daot.YellowTitanEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class TitanRemovalBlockerMixin {

    /**
     * Runs at the start of removal for every entity, and the class check below limits it to the
     * listed titans.
     */
    @Inject(method = "method_5650", at = @At("HEAD"), cancellable = true)
    private void blockEarlyRemoval(class_1297.class_5529 reason, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        
        boolean isOurTitan = (Object) self instanceof TitanBeardEntity || 
                             (Object) self instanceof CrawlerTitanEntity || 
                             (Object) self instanceof YellowTitanEntity || 
                             (Object) self instanceof ConnieFatherEntity || 
                             (Object) self instanceof SmallTitan2Entity ||
                             (Object) self instanceof SmallTitanEntity ||
                             (Object) self instanceof SadTitanEntity ||
                             (Object) self instanceof TitanEntity ||
                             (Object) self instanceof FritzTitanEntity;

        // Не даём удалить мёртвого титана, пока не доиграла анимация смерти
        if (reason == class_1297.class_5529.field_26998 && isOurTitan) {
            if (self instanceof class_1309 living) {
                // Only a dead living entity whose death counter is below 200 is kept; at 200, or
                // for any other removal reason, removal goes ahead.
                if (living.method_29504() && living.field_6213 < 200) {
                    ci.cancel();
                }
            }
        }
    }
}

/*
 * Removes the has_shifted_before tag from a class_1657 on two paths, and both are skipped when
 * method_8608 reports true. At the head of method_6078, the tag goes when method_5529 of the
 * damage source is an entity whose simple class name contains Titan or ConnieFather. At the end of
 * method_5773, on calls where field_6012 is divisible by 20, the tag goes unless TitanPowerData
 * for the class_3218 world lists the player's method_5667 under some TitanPowerType.
 */
package com.zenvavan.mixin;

import daot.TitanPowerData;
import daot.TitanPowerType;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Снимает тег has_shifted_before: при смерти игрока от Титана
 * и когда игрок больше не владеет силой титана.
 */
@Mixin(class_1657.class)
public abstract class PlayerBerserkTagLossMixin {

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void maxon$onPlayerDie(class_1282 source, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().method_8608()) return;
        
        if (self.method_5752().contains("has_shifted_before")) {
            // Проверяем, кто нас убил
            class_1297 attacker = source.method_5529();
            if (attacker != null) {
                boolean killedByShifter = false;
                // The match is a case-sensitive substring test on the runtime class's own simple
                // name. Any class whose name contains either word counts, and a subclass counts
                // only if its own name matches.
                String className = attacker.getClass().getSimpleName();
                
                // Проверяем по простому имени класса
                if (className.contains("Titan") || className.contains("ConnieFather")) {
                    killedByShifter = true;
                }

                if (killedByShifter) {
                    self.method_5738("has_shifted_before");
                }
            }
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$onPlayerTick(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().method_8608()) return;
        
        // Проверяем, остался ли игрок шифтером, раз в секунду
        if (self.field_6012 % 20 == 0) {
            if (self.method_5752().contains("has_shifted_before")) {
                boolean isStillShifter = false;
                // The tag is also removed when the world is not a class_3218, when the data is
                // null, or when any exception is thrown during the lookup. In each of those cases
                // isStillShifter stays false.
                try {
                    if (self.method_37908() instanceof class_3218 serverLevel) {
                        TitanPowerData data = TitanPowerData.get(serverLevel);
                        if (data != null) {
                            // Проверяем все типы сил
                            for (TitanPowerType type : TitanPowerType.values()) {
                                Set<UUID> shifters = data.getPlayersWithPower(type);
                                if (shifters != null && shifters.contains(self.method_5667())) {
                                    isStillShifter = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {}

                if (!isStillShifter) {
                    self.method_5738("has_shifted_before");
                }
            }
        }
    }
}

/*
 * Turns interaction with a villager tagged weakened_shifter_vessel into a carry toggle on the
 * server. If the villager already rides the interacting player, it is dismounted and uncuffed.
 * Otherwise it is marked defeated, force-mounted on the player and cuffed. Untagged villagers keep
 * their normal interaction.
 */
package com.zenvavan.mixin;

import com.mojang.logging.LogUtils;

import daot.DefeatedCarryTracker;
import daot.HandcuffsTracker;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1646.class)
public abstract class VillagerCarryInteractMixin {

    @Unique
    private static final Logger MAXON$LOG = LogUtils.getLogger();

    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void maxon$allowCarryingWeakenedVillager(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // The tagged case always sets a return value, so the original interaction never runs for
        // it.
        class_1646 villager = (class_1646) (Object) this;
        
        // Если это наш ослабленный vessel - разрешаем взаимодействие
        if (villager.method_5752().contains("weakened_shifter_vessel")) {
            // Only a server-side player triggers the carry logic. On the client, the result below
            // is returned with nothing else done.
            if (!villager.method_37908().method_8608() && player instanceof class_3222 serverPlayer) {
                // Если житель уже сидит на игроке - ссаживаем и снимаем наручники
                if (villager.method_5765() && villager.method_5854() == player) {
                    villager.method_5848();
                    HandcuffsTracker.uncuffEntity(villager, serverPlayer);
                } else {
                    // Иначе - сажаем жителя на игрока
                    if (villager.method_5765()) villager.method_5848();
                    // Помечаем жителя как побеждённого
                    DefeatedCarryTracker.markDefeated(villager.method_5667());
                    // A player vehicle passes the check in VesselRideBlockerMixin. The defeated
                    // mark and the cuffing still happen even if this returns false.
                    boolean mounted = villager.method_5873(player, true);
                    // Надеваем наручники
                    HandcuffsTracker.cuffEntity(villager, serverPlayer);
                    // On failure, the log records NoAI, NoGravity, the current vehicle and the
                    // player's passenger count.
                    if (!mounted) {
                        MAXON$LOG.info("[ZenvaVan/CARRY] startRiding вернул false — NoAI={} NoGravity={} vehicle={} пассажиров у игрока={}",
                                villager.method_5987(), villager.method_5740(),
                                villager.method_5854() == null ? "НЕТ" : villager.method_5854().getClass().getSimpleName(),
                                player.method_5685().size());
                        // Посадка не удалась - возвращаем гравитацию
                        villager.method_5875(false);
                        villager.field_6007 = true;
                    }
                }
            }
            
            // Успех на клиенте, CONSUME на сервере
            cir.setReturnValue(class_1269.method_29236(villager.method_37908().method_8608()));
        }
    }
}

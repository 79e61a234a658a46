/*
 * Decides who may steer a titan by answering the controlling-passenger query, based on the first
 * passenger. Shifter titans go only to the player whose UUID matches their stored shifter UUID.
 * Other titans go only to players of the ROYAL bloodline who have royal_control_1 and whose
 * profile name matches the owner name kept by VillagerTransformTracker. Every other player
 * passenger gets a null controller, while invisible riders and client-side calls keep the vanilla
 * result.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.BloodlineData;
import daot.BloodlineType;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.TestShifterTitanEntity;
import daot.VillagerTransformTracker;
import daot.WarhammerTitanEntity;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1309.class, priority = 10000)
public abstract class TitanPassengerMixin {
    /**
     * Setting a return value replaces the vanilla answer; returning without one keeps it.
     */
    @Inject(method = "method_5642", at = @At("HEAD"), cancellable = true, require = 0)
    private void onGetControllingPassenger(CallbackInfoReturnable<class_1309> cir) {
        class_1309 self = (class_1309) (Object) this;
        String name = self.getClass().getName();

        // Matching goes by runtime class name: any class in the daot package with Titan in its
        // name counts, except names containing Eye, Nape or Grab.
        if (name.startsWith("daot.") && name.contains("Titan") && !name.contains("Eye") && !name.contains("Nape") && !name.contains("Grab")) {
            
            // Only a player as first passenger is handled; any other rider keeps the vanilla
            // controller.
            if (self.method_31483() instanceof class_1657 player) {
                // An invisible player keeps the vanilla controller and skips every check below.
                if (player.method_5767()) return;

                // A player carrying the being_grabbed command tag never controls the titan.
                if (player.method_5752().contains("dannys-aot:being_grabbed")) {
                    System.out.println("[TitanDebug] БЛОКИРОВКА: Игрок " + player.method_5477().getString() + " находится в пасти!");
                    cir.setReturnValue(null);
                    return;
                }

                // Bloodline data is read from the server level, so client-side calls stop here
                // with the vanilla result.
                if (player.method_37908().method_8608() || !(player.method_37908() instanceof class_3218 serverLevel)) {
                    if (player.method_37908().method_8608() && player.method_5767()) {
                        cir.setReturnValue(null);
                    }
                    return;
                }

                BloodlineData data = BloodlineData.get(serverLevel);
                BloodlineType bloodline = data.getBloodline(player.method_5667());

                // ★★★ ПРОВЕРКА ВЛАДЕЛЬЦА (Shifter UUID) ★★★
                boolean isShifter = false;
                // The first matching shifter class sets the flag and supplies the owner UUID.
                UUID shifterUUID = null;

                // Проверяем все известные классы шифтеров через instanceof
                if ((Object) self instanceof TestShifterTitanEntity t) { isShifter = true; shifterUUID = t.getShifterUUID(); }
                else if ((Object) self instanceof AttackTitanEntity a) { isShifter = true; shifterUUID = a.getShifterUUID(); }
                else if ((Object) self instanceof ArmoredTitanEntity ar) { isShifter = true; shifterUUID = ar.getShifterUUID(); }
                else if ((Object) self instanceof FemaleTitanEntity f) { isShifter = true; shifterUUID = f.getShifterUUID(); }
                else if ((Object) self instanceof BeastTitanEntity b) { isShifter = true; shifterUUID = b.getShifterUUID(); }
                else if ((Object) self instanceof WarhammerTitanEntity w) { isShifter = true; shifterUUID = w.getShifterUUID(); }
                else if ((Object) self instanceof ColossalTitanEntity c) { isShifter = true; shifterUUID = c.getShifterUUID(); }

                // A shifter with no stored UUID, or another player's UUID, refuses control
                // whatever the rider's bloodline.
                if (isShifter) {
                    // Если это ТВОЙ титан, даем управлять. Если чужой - блокируем.
                    if (shifterUUID != null && shifterUUID.equals(player.method_5667())) {
                        System.out.println("[TitanDebug] УСПЕХ: Игрок " + player.method_5477().getString() + " управляет своим шифтером.");
                        cir.setReturnValue(player);
                    } else {
                        System.out.println("[TitanDebug] БЛОКИРОВКА: Игрок " + player.method_5477().getString() + " сел в чужого шифтера.");
                        cir.setReturnValue(null);
                    }
                    return;
                }

                // ★★★ ЛОГИКА ДЛЯ КОРОЛЕЙ (Чистые титаны) ★★★
                if (bloodline == BloodlineType.ROYAL) {
                    IPlayerStats stats = (IPlayerStats) player;
                    // Royal players without royal_control_1 get no control.
                    if (!stats.hasSkill("royal_control_1")) {
                        System.out.println("[TitanDebug] БЛОКИРОВКА: Игрок король, но нет навыка 'Тотальный контроль'.");
                        cir.setReturnValue(null);
                        return;
                    }

                    String ownerName = VillagerTransformTracker.getOwnerName(self);
                    // Ownership of pure titans compares names, not UUIDs: the owner name must
                    // exactly equal the player's profile name, and a null owner means no control.
                    if (ownerName != null && ownerName.equals(player.method_7334().getName())) {
                        System.out.println("[TitanDebug] УСПЕХ: Игрок " + player.method_5477().getString() + " с КОРОЛЕВСКОЙ КРОВЬЮ управляет созданным титаном.");
                        cir.setReturnValue(player);
                    } else {
                        System.out.println("[TitanDebug] БЛОКИРОВКА: Игрок " + player.method_5477().getString() + " король, но этот титан создан не им.");
                        cir.setReturnValue(null);
                    }
                    return;
                }

                // Any bloodline other than ROYAL is refused, including a null one.
                System.out.println("[TitanDebug] БЛОКИРОВКА: Игрок " + player.method_5477().getString() + " не король (Кровь: " + bloodline + "). Управление чистым титаном запрещено.");
                cir.setReturnValue(null);
            }
        }
    }
}

/*
 * When a villager tagged "weakened_shifter_vessel" dies on the server, the player found through
 * the killer's method_31483 gets the "has_shifted_before" tag and a message. This happens only if
 * the killer's class simple name contains "Titan". The hook runs at HEAD of the death method and
 * never cancels it.
 */
package com.zenvavan.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class ShifterVesselEatMixin {

    // Перехватываем момент смерти ослабленного жителя-носителя
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void maxon$onWeakenedVillagerDeath(class_1282 source, CallbackInfo ci) {
        class_1646 villager = (class_1646)(Object)this;

        // The method_8608 check keeps this to the non-client world, so the tag is set only once.
        if (!villager.method_37908().method_8608() && villager.method_5752().contains("weakened_shifter_vessel")) {
            class_1297 attacker = source.method_5529(); // Узнаем, кто его добил

            // A null attacker, such as environmental damage, skips everything, as does an entity
            // from method_31483 that is not a class_1657.
            if (attacker != null && attacker.method_31483() instanceof class_1657 player) {
                
                // Проверяем по имени класса, что атакующий — титан
                if (attacker.getClass().getSimpleName().contains("Titan")) {
                    
                    // Напрямую ставим игроку тег
                    player.method_5780("has_shifted_before");
                    
                    player.method_7353(class_2561.method_43471("Вы успешно забрали силу титана!").method_27692(class_124.field_1054), true);
                }
            }
        }
    }
}

/*
 * Lets mobs spawned from the daot package, other than classes whose names contain Eye or Nape,
 * randomly become red-eyed titans with doubled attack damage and speed base values, and marks them
 * with red particles at the head. The spawn hook makes the roll and adds the "RedEyedTitan" tag,
 * and the tick hook checks only that tag, so the tag is the sole link between them. Both hooks do
 * nothing on the client side.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class TitanEntityMixin {

    @Inject(method = "method_5943", at = @At("RETURN"))
    private void onSpawnRedEyed(class_5425 level, class_1266 difficulty, class_3730 spawnType,
                                class_1315 spawnData, CallbackInfoReturnable<class_1315> cir) {
        class_1308 self = (class_1308) (Object) this;
        // Only the server rolls the chance and changes attributes, so each mob is decided once.
        if (self.method_37908().method_8608()) return;

        // Вытаскиваем полное имя класса (пакет + имя)
        String className = self.getClass().getName();

        // Условие: класс берется из пакета daot,
        // но не является частью тела (Eye или Nape).

        if (!className.startsWith("daot.") ||
                className.contains("Eye") ||
                className.contains("Nape") ) {
            return;
        }

        boolean isRaining = self.method_37908().method_8419();

        // Красноглазый титан: 10% в обычную погоду и 70% в дождь
        float spawnChance = isRaining ? 0.70f : 0.10f;

        // For example, in rain any roll below 0.70 wins, about seven spawns in ten; in clear
        // weather only rolls below 0.10 win.
        if (self.method_59922().method_43057() < spawnChance) {
            // Ставим метку для обработки в тике
            self.method_5780("RedEyedTitan");

            // Увеличиваем Урон
            if (self.method_5996(class_5134.field_23721) != null) {
                // The base value is doubled and written back, so a base of 4.0 becomes 8.0; the
                // null check skips mobs without this attribute.
                double currentDamage = self.method_45326(class_5134.field_23721);
                self.method_5996(class_5134.field_23721).method_6192(currentDamage * 2.0);
            }

            // Увеличиваем Скорость
            if (self.method_5996(class_5134.field_23719) != null) {
                double currentSpeed = self.method_45326(class_5134.field_23719);
                self.method_5996(class_5134.field_23719).method_6192(currentSpeed * 2.0);
            }
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTickRedEyed(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;

        if (self.method_37908().method_8608()) return;

        // Particles appear only on ticks where field_6012 is a multiple of 5, such as 0, 5 and 10.
        if (self.method_5752().contains("RedEyedTitan") && self.field_6012 % 5 == 0) {

            float headYawRad = (float) Math.toRadians(self.field_6241);
            // The eye point sits 45% of the width ahead along the head yaw and at 85% of the
            // height; at yaw 0 the sine term is zero and the whole offset goes to +Z.
            double forwardOffset = self.method_17681() * 0.45;
            double eyeX = self.method_23317() - Math.sin(headYawRad) * forwardOffset;
            double eyeY = self.method_23318() + self.method_17682() * 0.85;
            double eyeZ = self.method_23321() + Math.cos(headYawRad) * forwardOffset;

            // This cast is valid because client-side levels returned early above.
            class_3218 serverLevel = (class_3218) self.method_37908();

            class_2390 redstoneEffect = new class_2390(new Vector3f(1.0f, 0f, 0f), 1.0f);

            // Spawns 3 red dust particles of size 1.0, spread by 0.15, 0.05 and 0.15, with zero
            // speed.
            serverLevel.method_14199(redstoneEffect, eyeX, eyeY, eyeZ, 3, 0.15, 0.05, 0.15, 0.0);
        }
    }
}

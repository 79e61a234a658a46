/*
 * When a game rule is on, turns the projectile into an instant hitscan on its first server tick.
 * It casts a 100-block ray along its velocity and cuts the ray short at the first block. It
 * damages the nearest living non-owner entity on that segment if that entity is a player or its
 * class name contains "Nape" or "Eye". It then draws a particle line, removes itself and cancels
 * the original tick.
 */
package com.zenvavan.mixin;

import com.zenvavan.ApgConfig;

import daot.APGProjectileEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(APGProjectileEntity.class)
public abstract class APGProjectileEntityMixin extends class_1665 {

    protected APGProjectileEntityMixin(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void enhanceAPGDynamics(CallbackInfo ci) {
        APGProjectileEntity apg = (APGProjectileEntity) (Object) this;
        class_1937 world = apg.method_37908();
        // Client copies return here, so the trace, damage and removal happen once, on the server.
        if (world.method_8608()) return;

        // Проверка конфига через игровое правило
        if (!world.method_8450().method_8355(ApgConfig.DO_CUSTOM_APG)) return;

        // The whole hitscan is done on the tick where field_6012 is 1; the projectile is discarded
        // at the end of that branch.
        if (apg.field_6012 == 1) {
            double range = 100.0;
            class_243 startVec = apg.method_19538();
            class_243 lookVec = apg.method_18798().method_1029();
            // For example, a start of (0, 64, 0) moving along +X gives an end of (100, 64, 0).
            class_243 endVec = startVec.method_1019(lookVec.method_1021(range));

            class_239 blockHit = world.method_17742(new class_3959(
                    startVec, endVec, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, apg
            ));

            // A block hit shortens the segment to the hit point, so entities behind walls are
            // missed and the particles stop at the wall.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                endVec = blockHit.method_17784();
            }

            // The box covers the full 100-block path grown by 1 on each side, but the entity test
            // below still uses the possibly shortened segment.
            class_238 searchBox = apg.method_5829().method_18804(lookVec.method_1021(range)).method_1014(1.0);
            // Dead entities and the shooter are filtered out; a null result means nothing was hit.
            class_3966 entityHit = class_1675.method_18077(
                    world, apg, startVec, endVec, searchBox, e -> e.method_5805() && e != apg.method_24921()
            );

            if (entityHit != null && entityHit.method_17782() != null) {
                class_1297 target = entityHit.method_17782();
                String className = target.getClass().getSimpleName();
                boolean isPlayer = target instanceof class_1657;
                // These are case-sensitive substring tests on the runtime class's simple name, so
                // any class with "Eye" anywhere in its name qualifies.
                boolean isNape = className.contains("Nape");
                boolean isEye = className.contains("Eye");

                if (isPlayer || isNape || isEye) {
                    // With no owner the projectile itself is credited as the attacker.
                    class_1282 source = apg.method_48923().method_48803(apg, apg.method_24921() != null ? apg.method_24921() : apg);
                    // Damage is a fixed 13.65, whatever the projectile's speed.
                    target.method_5643(source, 13.65f);
                }
            }

            if (world instanceof class_3218 serverWorld) {
                double distance = startVec.method_1022(endVec);
                // Points are 1.5 blocks apart, so a distance of 10 gives particles at 0, 1.5 … 9,
                // seven in all.
                for (double d = 0; d < distance; d += 1.5) {
                    class_243 particlePos = startVec.method_1019(lookVec.method_1021(d));
                    serverWorld.method_14199(class_2398.field_11240, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0, 0, 0, 0);
                }
            }

            // Discarding and then cancelling keeps the original tick from moving or colliding the
            // projectile a second time.
            apg.method_31472();
            ci.cancel();
        }
    }
}

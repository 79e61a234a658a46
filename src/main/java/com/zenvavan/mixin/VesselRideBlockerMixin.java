/*
 * Makes a server-side riding call fail when a villager tagged weakened_shifter_vessel targets a
 * non-player vehicle that is removed or not alive. Carrying on a player, as done by
 * VillagerCarryInteractMixin, is never blocked.
 */
package com.zenvavan.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Не даёт ослабленному жителю-сосуду (weakened_shifter_vessel) садиться на
 * удалённый или мёртвый транспорт, если это не игрок. Первые несколько
 * заблокированных посадок логируются вместе со стеком вызовов.
 */
@Mixin(class_1297.class)
public abstract class VesselRideBlockerMixin {

    @Unique
    private static final Logger MAXON$LOG = LogUtils.getLogger();
    /**
     * Is static, so the limit of three logged blocks is shared by all entities for as long as the
     * class is loaded.
     */
    @Unique
    private static int maxon$logged = 0;

    @Inject(method = "method_5873(Lnet/minecraft/class_1297;Z)Z", at = @At("HEAD"), cancellable = true)
    private void maxon$blockGhostRemount(class_1297 vehicle, boolean force, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        // Client-side calls pass through unchanged; the blocking decision is made only on the
        // server.
        if (self.method_37908().method_8608()) return;
        if (!(self instanceof class_1646)) return;
        if (!self.method_5752().contains("weakened_shifter_vessel")) return;
        if (vehicle instanceof class_1657) return;
        // Живой транспорт — посадку не трогаем
        if (!vehicle.method_31481() && vehicle.method_5805()) return;

        if (maxon$logged < 3) {
            maxon$logged++;
            StringBuilder sb = new StringBuilder();
            sb.append("\n=========== [ZenvaVan/RIDE] ЗАБЛОКИРОВАНА ПОСАДКА НА ТРУП ===========\n");
            sb.append("Транспорт: ").append(vehicle.getClass().getName())
                    .append(" removed=").append(vehicle.method_31481())
                    .append(" alive=").append(vehicle.method_5805()).append('\n');
            sb.append("--- КТО САЖАЕТ ---\n");
            // A fresh Throwable captures the current call stack. Frames whose text starts with
            // java. are dropped, leaving the frames that show which code started the ride.
            for (StackTraceElement el : new Throwable().getStackTrace()) {
                String line = el.toString();
                if (line.startsWith("java.")) continue;
                sb.append("    ").append(line).append('\n');
            }
            sb.append("=======================================================================");
            MAXON$LOG.info(sb.toString());
        }

        // Setting false at HEAD makes method_5873 fail without running its body.
        cir.setReturnValue(false);
    }
}

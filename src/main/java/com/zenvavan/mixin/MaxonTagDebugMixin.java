/*
 * Hooks the head of class_1297's method_5780, which takes a tag string and returns a boolean, and
 * writes one multi-line info entry for each call whose tag is weakened_shifter_vessel. Calls are
 * skipped when the world's method_8608 reports true. The entry holds the entity's type id, the
 * first eight characters of method_5845, its position, extra flags for class_1308 instances, and a
 * filtered stack trace that shows who requested the tag.
 */
package com.zenvavan.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1308;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ДИАГНОСТИКА: логирует КАЖДОГО, кто вешает тег weakened_shifter_vessel —
 * включая связку (вехикл + пассажир) с упрощённым стеком (без net.minecraft и java).
 */
@Mixin(class_1297.class)
public abstract class MaxonTagDebugMixin {

    @Unique private static final Logger MAXON$LOG = LogUtils.getLogger();

    @Inject(method = "method_5780", at = @At("HEAD"))
    private void maxon$logTagSource(String tag, CallbackInfoReturnable<Boolean> cir) {
        if (!"weakened_shifter_vessel".equals(tag)) return;
        // The cast through Object is needed because the mixin class is not declared as a
        // class_1297 subtype, although at runtime this is the target entity.
        class_1297 self = (class_1297) (Object) this;
        if (self.method_37908().method_8608()) return;

        StringBuilder sb = new StringBuilder();
        sb.append("\n================ [ZenvaVan/TAG] КТО СТАВИТ weakened_shifter_vessel ================\n");
        sb.append("Сущность: ").append(self.method_5864().method_35050())
          .append("  uuid=").append(self.method_5845(), 0, 8)
          .append("  pos=").append(self.method_19538()).append('\n');
        if (self instanceof class_1308 mob) {
            sb.append("NoAI=").append(mob.method_5987())
              .append("  NoGravity=").append(mob.method_5740())
              .append("  noPhysics=").append(mob.field_5960)
              .append("  vehicle=").append(mob.method_5854() == null ? "НЕТ" : mob.method_5854().getClass().getName())
              .append('\n');
        }
        sb.append("--- СТЕК ВЫЗОВА ---\n");
        // new Throwable() records the current call stack without being thrown. Frames starting
        // with net.minecraft. or java. are dropped, so only frames from other packages, this
        // handler included, reach the log.
        for (StackTraceElement el : new Throwable().getStackTrace()) {
            String line = el.toString();
            if (line.startsWith("net.minecraft.") || line.startsWith("java.")) continue;
            sb.append("    ").append(line).append('\n');
        }
        sb.append("=====================================================================================");
        MAXON$LOG.info(sb.toString());
    }
}

/*
 * Runs before a mob's attack target is set, and cancels the target when a wall defender aims at a
 * titan controlled by a player who is friendly with that defender's wall. Only entities tagged
 * police_hunter, garrison_soldier or scout_legion are filtered. A berserk_boss titan, a titan with
 * no player rider, and a soldier with no wall all leave targeting unchanged. A titan part is first
 * resolved to its parent titan by reflection, so the rider check looks at the whole titan.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ReputationHelper;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class WallReputationTargetMixin {

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void maxon$blockFriendlyTitanTarget(class_1309 target, CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        // Clearing the target with null is never blocked.
        if (target == null) return;

        // Только наши защитники стен: полиция, гарнизон, разведкорпус
        if (!self.method_5752().contains("police_hunter")
                && !self.method_5752().contains("garrison_soldier")
                && !self.method_5752().contains("scout_legion")) return;

        // Титанов с тегом berserk_boss атаковать можно всегда
        class_1309 titan = maxon$resolveParentTitan(target);
        if (titan.method_5752().contains("berserk_boss")) return;

        // Не нападаем на титана, которым управляет игрок-друг этой стены
        class_1309 passenger = titan.method_5642();
        if (passenger instanceof class_3222 player) {
            Wall wall = WallHelper.getWallForSoldier(self);
            // A soldier with no wall cannot check reputation, so the target is kept.
            if (wall == null) return;
            int rep = ((IPlayerStats) player).getReputation(wall);
            // Only friend reputation cancels, and the target stays as it was before this call.
            if (ReputationHelper.isFriend(rep)) {
                ci.cancel();
            }
        }
    }

    /**
     * A target that already has a controlling passenger is returned as is. Otherwise a public
     * no-argument getParentTitan is looked up by reflection on every call. If the method is
     * missing, it throws, or it returns a non-entity, the original target is used.
     */
    private static class_1309 maxon$resolveParentTitan(class_1309 target) {
        if (target.method_5642() != null) {
            return target;
        }
        // Часть титана без наездника: ищем основного титана через getParentTitan
        try {
            Object parent = target.getClass().getMethod("getParentTitan").invoke(target);
            return parent instanceof class_1309 parentTitan ? parentTitan : target;
        } catch (Exception ignored) {
            return target;
        }
    }
}

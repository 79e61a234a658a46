/*
 * Adds server-side logic to the end of each tick of class_1646 entities that carry the command tag
 * weakened_shifter_vessel. A countdown read and written through VillagerSkinAccessor drops by one
 * on each tick while it is positive, and each of those ticks reapplies two short status effects.
 * When it reads zero, the tag is replaced by shifter_boss_vessel and a 0.1 damage hit is dealt. A
 * timer that starts at zero swaps on the first tagged tick.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.VillagerSkinAccessor;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class WeakenedVillagerTickMixin {
    // Yarn 名：tick
    @Inject(method = "method_5773", at = @At("TAIL")) 
    private void maxon$weakenedVillagerTickAccess(CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not a subtype of
        // class_1646 at compile time, while at runtime this is the entity itself.
        class_1646 villager = (class_1646) (Object) this;
        
        // Skipped when the world is client-side, so tags, timer and effects change only on the
        // server.
        if (!villager.method_37908().method_8608()) {
            if (villager.method_5752().contains("weakened_shifter_vessel")) {
                // The cast works only if VillagerSkinAccessor is mixed into this entity class;
                // otherwise it throws ClassCastException.
                VillagerSkinAccessor accessor = (VillagerSkinAccessor) villager;
                int timer = accessor.maxon$getTransformTimer();

                // Trace with a timer of 2: tick one leaves 1 and tick two leaves 0, both applying
                // effects, and tick three takes the else branch.
                if (timer > 0) {
                    timer--;
                    accessor.maxon$setTransformTimer(timer);
                    // 虚弱效果应用
                    villager.method_6092(new class_1293(class_1294.field_5909, 40, 2, false, false)); 
                    villager.method_6092(new class_1293(class_1294.field_5911, 40, 2, false, false));
                } else {
                    // Removing this tag stops the branch from running on later ticks, so the swap
                    // and the damage happen once.
                    villager.method_5738("weakened_shifter_vessel");
                    villager.method_5780("shifter_boss_vessel");
                    // 造成微量伤害
                    villager.method_5643(villager.method_48923().method_48830(), 0.1f); 
                }
            }
        }
    }
}

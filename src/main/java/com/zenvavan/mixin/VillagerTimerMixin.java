/*
 * Adds a per-instance tick counter and keeps it across save and load, writing it to the tag after
 * saving and reading it back after loading.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1646;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class VillagerTimerMixin {

    // 存储变身倒计时的 Tick 数
    @Unique
    public int maxon$transformTimer = 0;

    // 保存时将数据写入 NBT
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void saveTimer(class_2487 tag, CallbackInfo ci) {
        tag.method_10569("maxon$TransformTimer", this.maxon$transformTimer);
    }

    // 读取时从 NBT 恢复数据
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void loadTimer(class_2487 tag, CallbackInfo ci) {
        // Tags saved without this key leave the counter at its default of 0.
        if (tag.method_10545("maxon$TransformTimer")) {
            this.maxon$transformTimer = tag.method_10550("maxon$TransformTimer");
        }
    }
}

/*
 * Intercepts hits on each listed nape entity: when a player holding one of three listed items
 * strikes, the hit is cancelled and re-applied to the same entity with a new damage source built
 * from that player, at the same amount. Sources passing the tag check fall through to the entity's
 * own handler.
 */
package com.zenvavan.mixin;

import daot.ConnieFatherNapeEntity;
import daot.CrawlerTitanNapeEntity;
import daot.FemaleTitanNapeEntity;
import daot.FritzTitanNapeEntity;
import daot.OgreTitanNapeEntity;
import daot.SadTitanNapeEntity;
import daot.SmallTitan2NapeEntity;
import daot.SmallTitanNapeEntity;
import daot.TitanDummyNapeEntity;
import daot.TitanNapeEntity;
import daot.YellowTitanNapeEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 原版剑颈部巨人伤害拦截
 * - 原版剑：将伤害以爆炸伤害的形式转发给颈部
 * - 其他武器：不拦截，走原有逻辑
 */
@Mixin({
    TitanNapeEntity.class,
    CrawlerTitanNapeEntity.class,
    FemaleTitanNapeEntity.class,
    FritzTitanNapeEntity.class,
    OgreTitanNapeEntity.class,
    SadTitanNapeEntity.class,
    SmallTitanNapeEntity.class,
    SmallTitan2NapeEntity.class,
    TitanDummyNapeEntity.class,
    YellowTitanNapeEntity.class,
    ConnieFatherNapeEntity.class
})
public class VanillaSwordNapeMixin {

    // Runs before the target method body; setting a return value cancels the rest of it.
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void onSwordHitNape(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // 爆炸类型伤害不拦截（包括下面转发的爆炸伤害），让原有逻辑处理
        if (source.method_48789(class_8103.field_42249)) {
            return;
        }

        class_1297 weakPoint = (class_1297) (Object) this;

        // 1. 只在服务器端执行
        if (weakPoint.method_37908().method_8608()) return;

        // 2. 检查攻击者是否是玩家且使用原版剑
        if (!(source.method_5526() instanceof class_1657 player)) return;

        class_1792 weapon = player.method_6047().method_7909();
        // Compared by identity against three item constants; any other held item leaves the hit to
        // the original logic.
        boolean isVanillaSword = weapon == class_1802.field_8371 ||
                                 weapon == class_1802.field_8802 ||
                                 weapon == class_1802.field_22022;

        if (isVanillaSword) {
            // 3. 以爆炸伤害转发原伤害
            class_1282 explosionDamage = weakPoint.method_48923().method_48819(player, player);
            // Re-enters this same injector, but the new source is expected to pass the tag check
            // at the top, so it returns early and the original handler applies the damage once.
            weakPoint.method_5643(explosionDamage, amount);
            // Returns true whatever the re-applied call returned.
            cir.setReturnValue(true); // 告诉引擎已经处理过伤害
        }
    }
}

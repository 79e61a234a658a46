/*
 * Makes the listed daot titan classes always pass the method_5863 check while they are alive. The
 * hook answers at the head of that method, before its own logic runs. Dead titans fall through to
 * the unchanged original.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin, делающий перечисленных титанов всегда доступными для курсора,
 * пока они живы.
 */
@Mixin(targets = {
        // 1. Базовые и сюжетные титаны
        "daot/TitanEntity",
        "daot/SmallTitanEntity",
        "daot/SmallTitan2Entity",
        "daot/FritzTitanEntity",
        "daot/AbnormalTitanEntity",
        "daot/CrawlingAbnormalTitanEntity",
        "daot/ConnieFatherEntity",
        "daot/OgreTitanEntity",
        "daot/SadTitanEntity",
        "daot/YellowTitanEntity",
        "daot/CrawlerTitanEntity",
        // 2. Мобы и персонажи-гиганты
        "daot/TitanBeardEntity",
        "daot/TitanTropicalEntity"
})
public abstract class TitanPickableMixin extends class_1588 {

    // Present only because the mixin extends class_1588, which lets it call inherited methods such
    // as method_29504.
    protected TitanPickableMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    // require = 0 means any listed class that does not declare method_5863 itself is skipped
    // without an error.
    @Inject(method = "method_5863", at = @At("HEAD"), cancellable = true, require = 0)
    private void makeAlwaysPickable(CallbackInfoReturnable<Boolean> cir) {
        // Живые титаны всегда выбираемы; для мертвых остается стандартная логика
        if (!this.method_29504()) {
            // Setting the return value cancels the rest of the original method.
            cir.setReturnValue(true);
        }
    }
}

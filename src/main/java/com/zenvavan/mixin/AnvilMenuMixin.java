/*
 * Replaces the anvil output and cost for ODM gear after the vanilla method_24928 has finished. Two
 * identical ODM items merge their durability and gas, and an ultrahard ingot stack repairs
 * durability in steps of 100 points. In both cases maxon$applyRename adds one level when the name
 * is changed or cleared. The vanilla result stays when the left item is not ODM gear, when the
 * right item fits neither case, or when the gear is already at full durability.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.ODMDamageManager;
import com.zenvavan.util.OdmGasHelper;

import daot.DannysAot;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3915;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.apache.commons.lang3.StringUtils;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class AnvilMenuMixin {

    @Shadow public int field_7776;

    @Shadow private String field_7774;

    @Shadow @Final public class_3915 field_7770;

    @Inject(method = "method_24928", at = @At("RETURN"))
    private void maxon$onAnvilUpdate(CallbackInfo ci) {
        class_1706 menu = (class_1706)(Object)this;
        class_1799 left = menu.method_7611(0).method_7677();
        class_1799 right = menu.method_7611(1).method_7677();

        if (left.method_7960() || !DannysAot.isODMGear(left.method_7909())) return;

        // Merged durability is both pieces plus a bonus of 50, capped at the left item's maximum,
        // so max 1000, left 400 and right 300 give 750. Gas is simply summed, and the base cost is
        // 2 levels.
        if (DannysAot.isODMGear(right.method_7909()) && right.method_7909() == left.method_7909()) {
            int maxDur = ODMDamageManager.getMaxDurability(left);
            int newDur = Math.min(maxDur, ODMDamageManager.getDurability(left) + ODMDamageManager.getDurability(right) + 50);
            int newGas = OdmGasHelper.getGas(left) + OdmGasHelper.getGas(right);
            class_1799 merged = left.method_7972();
            // The output is a single item even when the left stack holds more.
            merged.method_7939(1);
            ODMDamageManager.initDurability(merged);
            ODMDamageManager.setDurability(merged, newDur);
            OdmGasHelper.setGas(merged, newGas);
            menu.method_7611(2).method_7673(merged);
            field_7770.method_17404(maxon$applyRename(merged, left, 2));
            // A merge takes one item from the right slot.
            field_7776 = 1;
            return;
        }

        // Both spellings of the ingot id are accepted.
        class_2960 ingotId = class_2960.method_60655("dannys-aot", "ultrahard_steal_ingot");
        class_2960 ingotIdAlt = class_2960.method_60655("dannys-aot", "ultrahard_steel_ingot");
        class_2960 rightId = class_7923.field_41178.method_10221(right.method_7909());
        if (rightId.equals(ingotId) || rightId.equals(ingotIdAlt)) {
            int currentDur = ODMDamageManager.getDurability(left);
            int maxDur = ODMDamageManager.getMaxDurability(left);
            if (currentDur >= maxDur) return;
            int neededToFull = maxDur - currentDur;
            // Each ingot restores 100 points. With max 1000 and current 730, 270 is needed, so 3
            // ingots. A right stack of 2 consumes both and gives 930 for 2 levels.
            int ingotsNeeded = (int) Math.ceil(neededToFull / 100.0);
            int ingotsToConsume = Math.min(right.method_7947(), ingotsNeeded);
            class_1799 result = left.method_7972();
            int newDur = Math.min(maxDur, currentDur + ingotsToConsume * 100);
            ODMDamageManager.setDurability(result, newDur);
            int cost = ingotsToConsume;
            menu.method_7611(2).method_7673(result);
            field_7770.method_17404(maxon$applyRename(result, left, cost));
            // Only the ingots actually used are taken from the right slot, so extra ingots stay
            // there.
            field_7776 = ingotsToConsume;
        }
    }

    @Unique
    private int maxon$applyRename(class_1799 result, class_1799 left, int cost) {
        if (field_7774 != null && !StringUtils.isBlank(field_7774)) {
            if (!field_7774.equals(left.method_7964().getString())) {
                result.method_57379(class_9334.field_49631, class_2561.method_43470(field_7774));
                return cost + 1;
            }
        } else if (left.method_57826(class_9334.field_49631)) {
            result.method_57381(class_9334.field_49631);
            return cost + 1;
        }
        return cost;
    }
}

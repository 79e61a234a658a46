/*
 * Flags a container block entity as player-placed after a block is placed. The hook runs at the
 * end of the block's placement method, and only on the server. It acts only when the placer is a
 * class_1657. It sets the IChestOwnership flag that ChestOwnershipMixin stores and saves.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IChestOwnership;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class ChestPlacementMixin {

    @Inject(method = "method_9567", at = @At("TAIL"))
    private void maxon$markPlayerPlacedContainer(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack, CallbackInfo ci) {
        if (world.method_8608()) return;
        if (!(placer instanceof class_1657)) return;

        // Placed blocks whose block entity is not a class_2621 are left unflagged.
        if (world.method_8321(pos) instanceof class_2621 container) {
            ((IChestOwnership) (Object) container).maxon$setPlayerPlaced(true);
        }
    }
}

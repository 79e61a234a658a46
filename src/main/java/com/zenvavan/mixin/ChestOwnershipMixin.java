/*
 * Adds two per-instance boolean flags, player-placed and noticed-already, to every class_2624
 * block entity and stores them in its NBT. Other code casts the block entity to IChestOwnership to
 * read or set the flags. The save hook writes both keys after the normal save finishes, and the
 * load hook reads them back after the normal load. Because of this, the flags survive unloading
 * and reloading.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IChestOwnership;

import net.minecraft.class_2487;
import net.minecraft.class_2624;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2624.class)
public abstract class ChestOwnershipMixin implements IChestOwnership {

    /**
     * Both flags start false, so a container counts as player-placed only after
     * ChestPlacementMixin or other code sets the flag.
     */
    @Unique private boolean maxonPlayerPlaced = false;
    @Unique private boolean maxonNoticedAlready = false;

    @Override
    public boolean maxon$isPlayerPlaced() {
        return this.maxonPlayerPlaced;
    }

    @Override
    public void maxon$setPlayerPlaced(boolean placed) {
        this.maxonPlayerPlaced = placed;
    }

    @Override
    public boolean maxon$isNoticedAlready() {
        return this.maxonNoticedAlready;
    }

    @Override
    public void maxon$setNoticedAlready(boolean noticed) {
        this.maxonNoticedAlready = noticed;
    }

    @Inject(method = "method_11007", at = @At("TAIL"))
    private void maxon$saveOwnership(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        nbt.method_10556("MaxonPlayerPlaced", this.maxonPlayerPlaced);
        nbt.method_10556("MaxonNoticedAlready", this.maxonNoticedAlready);
    }

    @Inject(method = "method_11014", at = @At("TAIL"))
    private void maxon$loadOwnership(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        this.maxonPlayerPlaced = nbt.method_10577("MaxonPlayerPlaced");
        this.maxonNoticedAlready = nbt.method_10577("MaxonNoticedAlready");
    }
}

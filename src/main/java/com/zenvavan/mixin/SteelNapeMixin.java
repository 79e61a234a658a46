/*
 * Lowers the damage value entering each listed titan's hurtFromNape according to the shifter's
 * Steel Nape rank. The hook rewrites the first float argument at method head on the server only.
 * It finds the titan's shifter UUID through an instanceof chain, looks that UUID up among online
 * players, and scales the amount by the player's highest rank. Any failed step returns the damage
 * unchanged.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Steel Nape: reduces the damage passed into {@code hurtFromNape} (first float argument)
 * on the supported Titans when their shifter owns a Steel Nape skill. Server side only.
 * The highest owned rank applies (rank 1 = -25%, rank 2 = -40%); ranks do not stack.
 */
@Mixin(
    value = {
        AttackTitanEntity.class,
        ArmoredTitanEntity.class,
        FemaleTitanEntity.class,
        BeastTitanEntity.class,
        WarhammerTitanEntity.class,
        ColossalTitanEntity.class
    },
    priority = 1500
)
public abstract class SteelNapeMixin {

    // Fraction of damage removed, applied as amount * (1 - fraction): 10 damage becomes 7.5 at
    // rank 1 and 6.0 at rank 2.
    @Unique private static final float MAXON$REDUCTION_1 = 0.25F;
    @Unique private static final float MAXON$REDUCTION_2 = 0.40F;

    @ModifyVariable(
        method = "hurtFromNape",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0,
        remap = false
    )
    private float maxon$softenNapeDamage(float amount) {
        class_1297 self = (class_1297) (Object) this;
        if (self.method_37908().method_8608()) return amount; // server side only
        // Zero and negative amounts pass through unscaled.
        if (amount <= 0f) return amount;

        MinecraftServer server =
            self.method_37908().method_8503();
        if (server == null) return amount;

        UUID shifterUuid = maxon$shifterUuid(self);
        if (shifterUuid == null) return amount;

        // Only online players are found, so a titan whose shifter is offline gets no reduction.
        class_3222 owner = server.method_3760().method_14602(shifterUuid);
        if (owner == null) return amount;

        // The player object must implement IPlayerStats, or this cast throws.
        IPlayerStats stats = (IPlayerStats) owner;
        // Rank 2 is checked first, so an owner of both ranks turns 10 damage into 6.0 rather than
        // the stacked 4.5.
        if (stats.hasSkill("steel_nape_2")) return amount * (1f - MAXON$REDUCTION_2);
        if (stats.hasSkill("steel_nape_1")) return amount * (1f - MAXON$REDUCTION_1);
        return amount;
    }

    @Unique
    @SuppressWarnings("null")
    private static UUID maxon$shifterUuid(class_1297 self) {
        // The shown code reaches getShifterUUID through each concrete titan type in turn. A class
        // outside the list yields null, which the caller treats as no reduction.
        if (self instanceof AttackTitanEntity t) return t.getShifterUUID();
        if (self instanceof ArmoredTitanEntity t) return t.getShifterUUID();
        if (self instanceof FemaleTitanEntity t) return t.getShifterUUID();
        if (self instanceof BeastTitanEntity t) return t.getShifterUUID();
        if (self instanceof WarhammerTitanEntity t) return t.getShifterUUID();
        if (self instanceof ColossalTitanEntity t) return t.getShifterUUID();
        return null;
    }
}

/*
 * Rewrites the message argument of the local player's method_7353 before it runs. When the player
 * lacks ODM mastery, an exact jammed-gear text is swapped for a formatted translatable notice.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.util.IPlayerStats;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class LocalPlayerMessageMixin {

    @ModifyVariable(method = "method_7353", at = @At("HEAD"), argsOnly = true)
    private class_2561 replaceJamMessage(class_2561 original) {
        // The cast relies on the target player class implementing IPlayerStats and fails
        // otherwise.
        IPlayerStats stats = (IPlayerStats) this;
        // The match is on the full plain string, so other text, or a player with mastery, passes
        // through unchanged.
        if (!stats.hasOdmMastery() && original.getString().equals("ODM jammed!")) {
            return class_2561.method_43471("gui.zenvavan.skills.odm_required").method_27692(class_124.field_1061);
        }
        return original;
    }
}

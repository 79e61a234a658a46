/*
 * Adds an "ogre_shifter" titan type to ModCommands. Once static setup ends, the name is added to
 * both shifter-name sets. Tab completion is rebuilt from the widened VALID_TYPES set, and the type
 * gets a display name. After setShifter or removeShifter returns, the ogre attributes are applied
 * to or removed from each targeted player through ModNetworking.
 */
package com.zenvavan.mixin;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import daot.ModCommands;
import daot.network.ModNetworking;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModCommands.class, remap = false)
public class OgreCommandMixin {

    @Shadow @Mutable @Final private static Set<String> VALID_TYPES;
    @Shadow @Mutable @Final private static Set<String> ALL_SHIFTER_TAGS;

    /**
     * This runs at the end of ModCommands' static initializer, after both sets have been filled,
     * so the originals can be copied. Each set is copied into a HashSet before the add, so this
     * works even if the original set cannot be changed. Set.copyOf then stores an unmodifiable set
     * again. Adding a name that is already present leaves the set unchanged.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void addOgreToSets(CallbackInfo ci) {
        Set<String> newValid = new HashSet<>(VALID_TYPES);
        newValid.add("ogre_shifter");
        VALID_TYPES = Set.copyOf(newValid);

        Set<String> newAll = new HashSet<>(ALL_SHIFTER_TAGS);
        newAll.add("ogre_shifter");
        ALL_SHIFTER_TAGS = Set.copyOf(newAll);
    }

    /**
     * Cancelling here replaces the original suggestion logic entirely. Every entry of the widened
     * VALID_TYPES set, including "ogre_shifter", is offered, whatever has already been typed.
     */
    @Inject(method = "suggestTitanTypes", at = @At("HEAD"), cancellable = true)
    private static void onSuggestTitanTypes(CommandContext<class_2168> context, SuggestionsBuilder builder, CallbackInfoReturnable<CompletableFuture<Suggestions>> cir) {
        for (String type : VALID_TYPES) {
            builder.suggest(type);
        }
        cir.setReturnValue(builder.buildFuture());
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void onGetTitanDisplayName(String type, CallbackInfoReturnable<String> cir) {
        // Any other type falls through to the original method.
        if ("ogre_shifter".equals(type)) {
            cir.setReturnValue("Ogre Shifter");
        }
    }

    /**
     * Runs after setShifter returns and does not look at its integer result, so attributes change
     * even if the command reported failure.
     */
    @Inject(method = "setShifter", at = @At("RETURN"))
    private static void onSetShifterReturn(CommandContext<class_2168> context, CallbackInfoReturnable<Integer> cir) {
        try {
            // The type is lowercased first, so "Ogre_Shifter" also counts as the ogre type.
            String type = StringArgumentType.getString(context, "type").toLowerCase();
            Collection<class_3222> targets = class_2186.method_9312(context, "targets");
            for (class_3222 player : targets) {
                if ("ogre_shifter".equals(type)) {
                    ModNetworking.applyOgreShifterAttributes(player);
                } else {
                    // When a player is set to another type, the ogre attributes are removed unless
                    // the player still has the "ogre_shifter" tag after the original command has
                    // run.
                    if (!player.method_5752().contains("ogre_shifter")) {
                        ModNetworking.removeOgreShifterAttributes(player);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Runs after removeShifter returns and removes the ogre attributes only when the removed type,
     * lowercased, is "ogre_shifter". Errors are swallowed here as well.
     */
    @Inject(method = "removeShifter", at = @At("RETURN"))
    private static void onRemoveShifterReturn(CommandContext<class_2168> context, CallbackInfoReturnable<Integer> cir) {
        try {
            String type = StringArgumentType.getString(context, "type").toLowerCase();
            if ("ogre_shifter".equals(type)) {
                Collection<class_3222> targets = class_2186.method_9312(context, "targets");
                for (class_3222 player : targets) {
                    ModNetworking.removeOgreShifterAttributes(player);
                }
            }
        } catch (Exception e) {}
    }
}

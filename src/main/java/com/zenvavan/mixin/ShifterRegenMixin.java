/*
 * Gives players without shifter regeneration the "titan_stealth" tag only while
 * tickShifterRegeneration runs. The HEAD hook adds that tag along with the "maxon_fake_stealth"
 * marker. The TAIL hook removes both tags only from players who carry the marker.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.network.ModNetworking;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModNetworking.class, remap = false)
public abstract class ShifterRegenMixin {

    // --- ВЫДАЕМ ВРЕМЕННЫЙ СТЕЛС ИГРОКАМ БЕЗ РЕГЕНЕРАЦИИ ШИФТЕРА (В НАЧАЛЕ ТИКА) ---
    @Inject(method = "tickShifterRegeneration", at = @At("HEAD"))
    private static void addFakeStealth(MinecraftServer server, CallbackInfo ci) {
        // Runs over each player in the server's player list at the start of every call.
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;

            // Если у игрока нет регенерации шифтера и еще нет стелса
            if (!stats.hasShifterRegen() && !player.method_5752().contains("titan_stealth")) {
                // Выдаем стелс и помечаем его как фейковый
                player.method_5780("titan_stealth");
                // The marker is how the TAIL hook tells stealth added here apart from stealth the
                // player already had, since the check above skips players who had it.
                player.method_5780("maxon_fake_stealth");
            }
        }
    }

    // Пока ничего не делает
    @Inject(method = "tickShifterRegeneration", at = @At("TAIL"))
    private static void healTraumas(MinecraftServer server, CallbackInfo ci) {
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (stats.hasShifterRegen()) {
            }
        }
    }

    // --- УБИРАЕМ ФЕЙКОВЫЙ СТЕЛС В КОНЦЕ ТИКА ---
    @Inject(method = "tickShifterRegeneration", at = @At("TAIL"))
    private static void removeFakeStealth(MinecraftServer server, CallbackInfo ci) {
        for (class_3222 player : server.method_3760().method_14571()) {
            // Testing the marker rather than "titan_stealth" leaves stealth that a player held
            // before the tick untouched.
            if (player.method_5752().contains("maxon_fake_stealth")) {
                player.method_5738("titan_stealth");
                player.method_5738("maxon_fake_stealth");
            }
        }
    }
}

/*
 * Registers /maxonconfig for permission level 2 or higher. The bare form reports the config path
 * and the current enableRandomParadisSpawn value. The reload subcommand re-reads the config and,
 * only if that succeeds, pushes it to players through MaxonDaotAddon.syncConfig.
 */
package com.zenvavan.command;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class ConfigCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("maxonconfig")
                .requires(source -> source.method_9259(2))
                .executes(ctx -> {
                    ctx.getSource().method_9226(
                            () -> class_2561.method_43470("Конфиг сервера: " + MaxonConfig.configPath()
                                    + "; enableRandomParadisSpawn=" + MaxonConfig.get().enableRandomParadisSpawn
                                    + ". После правки: /maxonconfig reload"),
                            false);
                    // A return of 1 marks success; the reload branch returns 0 on failure.
                    return 1;
                })
                .then(class_2170.method_9247("reload")
                        .executes(ctx -> {
                            try {
                                MaxonConfig.reload();
                            } catch (Exception e) {
                                // On failure the exception message is shown, the command returns
                                // 0, and the sync below is skipped.
                                ctx.getSource().method_9213(
                                        class_2561.method_43470("Конфиг не применён, прежние настройки сохранены: " + e.getMessage()));
                                return 0;
                            }
                            MaxonDaotAddon.syncConfig(ctx.getSource().method_9211());
                            // The success message passes true for the second argument, unlike the
                            // status message above, which passes false.
                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43470("Конфиг перечитан и отправлен игрокам. "
                                            + "enableRandomParadisSpawn=" + MaxonConfig.get().enableRandomParadisSpawn),
                                    true);
                            return 1;
                        })));
    }
}

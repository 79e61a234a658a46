/*
 * Adds a spawnredtitan command that spawns the entity type registered as dannys-aot:titan_beard at
 * the caller's block position. If the spawned entity is a mob, the command renames it
 * RedEyedTitan, doubles one attribute and triples another, and reports success. In every other
 * case it sends a translated error and returns 0.
 */
package com.zenvavan;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class RedTitanCommand {
    public static void register() {
        // The command is added inside the registration callback, so it is registered again each
        // time the dispatcher is rebuilt.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("spawnredtitan")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        class_2168 source = context.getSource();
                        net.minecraft.class_3218 level = source.method_9225();
                        class_2338 pos = class_2338.method_49638(source.method_9222());

                        // The id is built from a fixed string, and the null check guards against
                        // the parse giving no id.
                        class_2960 titanId = class_2960.method_12829("dannys-aot:titan_beard");
                        // Checking that the id is registered first means the lookup below only
                        // runs for a known entity type.
                        if (titanId != null && net.minecraft.class_7923.field_41177.method_10250(titanId)) {
                            net.minecraft.class_1299<?> type = net.minecraft.class_7923.field_41177.method_10223(titanId);
                            net.minecraft.class_1297 entity = type.method_47821(level, pos, net.minecraft.class_3730.field_16462);

                            // The spawn call can yield null or an entity that is not this mob
                            // type. instanceof is false for both, so either case falls through to
                            // the error_spawn reply.
                            if (entity instanceof net.minecraft.class_1308 mob) {
                                mob.method_5780("RedEyedTitan");

                                // The attribute instance is fetched again inside the block because
                                // a mob may lack it. The null check skips scaling in that case.
                                if (mob.method_5996(net.minecraft.class_5134.field_23721) != null) {
                                    double currentDamage = mob.method_45326(net.minecraft.class_5134.field_23721);
                                    // The base is set to the value read just above times 2, so a
                                    // reading of 7.0 becomes 14.0. Running the command on the same
                                    // mob type never compounds, because each spawn starts from
                                    // fresh values.
                                    mob.method_5996(net.minecraft.class_5134.field_23721).method_6192(currentDamage * 2.0);
                                }
                                if (mob.method_5996(net.minecraft.class_5134.field_23719) != null) {
                                    double currentSpeed = mob.method_45326(net.minecraft.class_5134.field_23719);
                                    // The same pattern uses a factor of 3, so a reading of 0.3
                                    // becomes 0.9.
                                    mob.method_5996(net.minecraft.class_5134.field_23719).method_6192(currentSpeed * 3.0);
                                }

                                source.method_9226(() -> class_2561.method_43471("command.zenvavan.redtitan.success").method_27692(net.minecraft.class_124.field_1061), true);
                                // Returning 1 marks the command as successful. Both error branches
                                // return 0.
                                return 1;
                            } else {
                                source.method_9213(class_2561.method_43471("command.zenvavan.redtitan.error_spawn").method_27692(net.minecraft.class_124.field_1061));
                                return 0;
                            }
                        } else {
                            source.method_9213(class_2561.method_43471("command.zenvavan.redtitan.error_not_found").method_27692(net.minecraft.class_124.field_1061));
                            return 0;
                        }
                    }));
        });
    }
}

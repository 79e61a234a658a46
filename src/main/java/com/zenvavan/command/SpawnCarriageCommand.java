/*
 * Registers an operator command that places a stationary villager at the executor's exact
 * position, dresses it in a royal cloak and tags it carriage_driver before adding it to the world.
 */
package com.zenvavan.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class SpawnCarriageCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("spawn_carriage")
				.requires(source -> source.method_9259(2))
				.executes(context -> {
					class_2168 source = context.getSource();
					class_1646 npc = class_1299.field_6077.method_5883(source.method_9225());
					if (npc != null) {
						// The raw source position is used here, unlike the police and smuggler
						// commands, which center the villager on its block.
						npc.method_5814(source.method_9222().field_1352, source.method_9222().field_1351, source.method_9222().field_1350);
						// With these three settings the driver cannot be hurt, does not move on
						// its own and is kept from despawning.
						npc.method_5684(true);
						npc.method_5977(true);
						npc.method_5971();
						
						// Dress the driver in a royal cloak and tag it as the carriage driver
						net.minecraft.class_1799 cloak = new net.minecraft.class_1799(net.minecraft.class_7923.field_41178.method_10223(net.minecraft.class_2960.method_60655("dannys-aot", "royal_cloak")));
						// The cloak, looked up by id in the item registry, goes into the head
						// slot.
						npc.method_5673(net.minecraft.class_1304.field_6169, cloak);
						npc.method_5780("carriage_driver");

						source.method_9225().method_8649(npc);
						// Confirmation goes only to the executor. When creation returns null
						// nothing is sent, but the command still returns 1.
						source.method_9226(() -> class_2561.method_43470("Перевозчик успешно установлен!"), false);
					}
					return 1;
				}));
	}
}

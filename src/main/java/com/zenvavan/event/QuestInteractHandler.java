/*
 * Opens the quest screen when a player uses the main hand, server side, on a villager tagged
 * quest_commander, by sending a QuestGuiPayload that carries the villager's method_5628 value.
 * This happens only while MaxonConfig reports reputation as enabled.
 */
package com.zenvavan.event;

import com.zenvavan.MaxonConfig;
import com.zenvavan.network.QuestGuiPayload;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_3222;

public class QuestInteractHandler {

    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The config check comes first, so with reputation off every click on any entity
            // returns field_5811.
            if (!MaxonConfig.isReputationEnabled()) return class_1269.field_5811;
            if (world.method_8608() || hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }

            if (!(entity instanceof class_1646 villager) || !villager.method_5752().contains("quest_commander")) {
                return class_1269.field_5811;
            }

            if (player instanceof class_3222 serverPlayer) {
                ServerPlayNetworking.send(serverPlayer, new QuestGuiPayload(villager.method_5628()));
            }
            // Returned even when the player is not a class_3222 and nothing was sent.
            return class_1269.field_21466;
        });
    }
}

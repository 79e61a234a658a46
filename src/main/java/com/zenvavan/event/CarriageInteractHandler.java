/*
 * Handles server-side, main-hand clicks on villagers tagged carriage_driver. It settles which city
 * the driver belongs to and records that city as the player's latest. On a first visit it unlocks
 * the city with a message, and it may also unlock the forest route. The player's travel state
 * lives on the player through ICarriageData, and every step reads or updates it. The last step
 * sends the unlocked city ids, the forest flag and the current city to that player in a
 * CarriageGuiPayload.
 */
package com.zenvavan.event;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.network.CarriageGuiPayload;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.perk.PerkUnlockHandler;
import com.zenvavan.util.CarriagePricing;
import com.zenvavan.util.ForestLocator;
import com.zenvavan.util.ICarriageData;
import com.zenvavan.util.IPlayerStats;

import java.util.ArrayList;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class CarriageInteractHandler {

    private static final class_2338 GIANT_FOREST_POS = new class_2338(70_000, 80, 70_000);

    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Client-side calls and off-hand uses return field_5811 at once, so only the server's
            // main-hand call goes on.
            if (world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;

            if (entity instanceof class_1646 villager && villager.method_5752().contains("carriage_driver")) {

                // The cast requires every player reaching this branch to implement ICarriageData;
                // one that does not throws ClassCastException.
                ICarriageData playerData = (ICarriageData) player;
                class_2338 npcPos = villager.method_24515();

                // Извлекаем cityId из тегов NPC
                String cityId = "";
                for (String tag : villager.method_5752()) {
                    if (tag.startsWith("daot_city:")) {
                        // Only the first daot_city: tag counts; for example daot_city:district_3
                        // yields district_3.
                        cityId = tag.replace("daot_city:", "");
                        break;
                    }
                }
                // A driver without that tag falls back to CarriagePricing.nearestDistrictId, and
                // then to an id built from block x and z, such as city_1295_13. Tagging the
                // villager makes later clicks reuse that id.
                if (cityId.isEmpty()) {
                    cityId = CarriagePricing.nearestDistrictId(npcPos);
                    if (cityId == null) {
                        cityId = "city_" + npcPos.method_10263() + "_" + npcPos.method_10260();
                    }
                    villager.method_5780("daot_city:" + cityId);
                }

                villager.method_5780("Visited");
                // Overwrites any earlier entry for this player, so it holds the driver clicked
                // most recently.
                MaxonDaotAddon.lastCarriageCityId.put(player.method_5667(), cityId);

                // Разблокируем текущий город
                if (!playerData.maxon$getUnlockedCities().containsKey(cityId)) {
                    // Only a first unlock sends the route message and checks the traveler perk, so
                    // repeat visits stay silent.
                    playerData.maxon$unlockCity(cityId, npcPos);
                    player.method_43496(class_2561.method_43471("message.zenvavan.carriage.new_route").method_27692(class_124.field_1060));
                    tryGrantTravelerPerk(player, playerData);
                }

                // Проверка леса-гиганта
                if (!playerData.maxon$isForestUnlocked() && world instanceof class_3218 serverLevel) {
                    // Only drivers beyond 7000 on either axis look for the forest: one at z 7325
                    // qualifies, and one at x 1295, z 13 does not. A null result leaves the flag
                    // false, so the search runs again on the next click.
                    if (Math.abs(npcPos.method_10263()) > 7000 || Math.abs(npcPos.method_10260()) > 7000) {
                        class_2338 foundForest = ForestLocator.getOrFindForest(serverLevel, npcPos);
                        if (foundForest != null) {
                            playerData.maxon$setForestUnlocked(true);
                            player.method_43496(class_2561.method_43471("message.zenvavan.carriage.forest_found")
                                    .method_27692(class_124.field_1065));
                        }
                    }
                }

                // Открываем меню
                if (player instanceof class_3222 serverPlayer) {
                    MaxonDaotAddon.LOGGER.info(
                            "[Carriage] {} открыл меню у водителя '{}'. Открытые города: {}. Лес открыт: {}",
                            player.method_7334().getName(),
                            cityId,
                            playerData.maxon$getUnlockedCities().keySet(),
                            playerData.maxon$isForestUnlocked()
                    );
                    ServerPlayNetworking.send(serverPlayer, new CarriageGuiPayload(
                            new ArrayList<>(playerData.maxon$getUnlockedCities().keySet()),
                            playerData.maxon$isForestUnlocked(),
                            cityId
                    ));
                }
                return class_1269.field_21466;
            }
            return class_1269.field_5811;
        });
    }

    /**
     * Grants the perk once the player holds at least as many city ids as
     * CarriageSpawner.SPAWN_POINTS has entries, which is twelve; with eleven it returns early. Any
     * unlocked id counts toward that total, including ids built from coordinates.
     */
    private static void tryGrantTravelerPerk(class_1657 player, ICarriageData playerData) {
        if (!(player instanceof class_3222 serverPlayer)) return;

        if (((IPlayerStats) serverPlayer).hasUnlockedPerk("traveler")) return;

        if (playerData.maxon$getUnlockedCities().size() < CarriageSpawner.SPAWN_POINTS.length) return;

        PerkUnlockHandler.grantPerk(serverPlayer, ModPerk.TRAVELER);
    }
}

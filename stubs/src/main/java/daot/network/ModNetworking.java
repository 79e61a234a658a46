// Stand-in for the host mod dannys-aot: ModNetworking, its payload registrations and receivers and the shifter
// upkeep it runs (stamina, regeneration, roar, transformation blast, ogre shifter attributes); only what this
// add-on uses.
package daot.network;

import daot.APGGunItem;
import daot.BladeItem;
import daot.ModSounds;
import daot.ODMAPGItem;
import daot.ODMGearItem;
import daot.ShifterTitan;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class ModNetworking {
    public static final float BASE_MAX_STAMINA = 100f;
    public static final double OGRE_SHIFTER_HEALTH = 40.0;
    private static final Map<UUID, Float> stamina = new HashMap<>();

    public static void init() {
        PayloadTypeRegistry.playS2C().register(EffectPayload.TYPE, EffectPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ODMJamPayload.TYPE, ODMJamPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PoweredVillagerSyncPayload.TYPE, PoweredVillagerSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GasSyncPayload.TYPE, GasSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BladeReloadPayload.TYPE, BladeReloadPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(APGReloadPayload.TYPE, APGReloadPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(GasSyncPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            class_1799 gear = context.player().method_6118(class_1304.field_6172);
            int gas = Math.max(0, payload.gas());
            if (gear.method_7909() instanceof ODMAPGItem) ODMAPGItem.setGas(gear, gas);
            else if (gear.method_7909() instanceof ODMGearItem) ODMGearItem.setGas(gear, gas);
        }));
        ServerPlayNetworking.registerGlobalReceiver(BladeReloadPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            for (class_1268 hand : class_1268.values()) {
                class_1799 stack = context.player().method_5998(hand);
                if (stack.method_7909() instanceof BladeItem && BladeItem.getBladeState(stack) == BladeItem.BladeState.EMPTY) BladeItem.reloadBlade(stack);
            }
        }));
        ServerPlayNetworking.registerGlobalReceiver(APGReloadPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            for (class_1268 hand : class_1268.values()) {
                class_1799 stack = context.player().method_5998(hand);
                if (stack.method_7909() instanceof APGGunItem && !APGGunItem.isLoaded(stack)) APGGunItem.setLoaded(stack, true);
            }
        }));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickShifterRegeneration(server);
            enforceSpeakorOnlyShifterTags(server);
        });
    }

    public static float getMaxStaminaForPlayer(class_3222 player) {
        return BASE_MAX_STAMINA;
    }

    public static float getMaxStaminaForUUID(UUID player) {
        return BASE_MAX_STAMINA;
    }

    public static float getStamina(UUID player) {
        return stamina.getOrDefault(player, getMaxStaminaForUUID(player));
    }

    public static void drainStamina(UUID player, float amount) {
        stamina.put(player, Math.max(0f, getStamina(player) - amount));
    }

    public static void fillStamina(UUID player) {
        stamina.put(player, getMaxStaminaForUUID(player));
    }

    // Players in titan form heal a little every tick, unless they hide as "titan_stealth".
    public static void tickShifterRegeneration(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5854() instanceof ShifterTitan && !player.method_5752().contains("titan_stealth")
                    && player.method_6032() < player.method_6063()) {
                player.method_6025(0.1f);
            }
        }
    }

    // The ogre shifter is kept for one player name.
    public static void enforceSpeakorOnlyShifterTags(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5752().contains("ogre_shifter") && !"Speakor".equals(player.method_7334().getName())) {
                player.method_5738("ogre_shifter");
            }
        }
    }

    // The shifter's roar, heard around the titan.
    public static void handleTitanRoar(class_3222 player) {
        class_1297 titan = player.method_5854();
        if (titan instanceof ShifterTitan) {
            titan.method_37908().method_43128(null, titan.method_23317(), titan.method_23318(), titan.method_23321(),
                    ModSounds.ATTACK_TITAN_ROAR, class_3419.field_15251, 4.0f, 1.0f);
        }
    }

    // The blast of a transformation: living things around are hurt and thrown back.
    public static void triggerTransformationExplosion(class_3218 world, double x, double y, double z, class_3222 player,
            double explosionRadius, float explosionDamage, double explosionForce) {
        class_243 center = new class_243(x, y, z);
        for (class_1309 e : world.method_8390(class_1309.class, new net.minecraft.class_238(x - explosionRadius, y - explosionRadius,
                z - explosionRadius, x + explosionRadius, y + explosionRadius, z + explosionRadius), e -> e != player && !(e instanceof ShifterTitan))) {
            e.method_5643(world.method_48963().method_48819(player, player), explosionDamage);
            class_243 push = e.method_19538().method_1020(center).method_1029().method_1021(explosionForce);
            e.method_18799(e.method_18798().method_1019(push));
        }
    }

    public static void applyOgreShifterAttributes(class_3222 player) {
        class_1324 health = player.method_5996(class_5134.field_23716);
        if (health != null) health.method_6192(OGRE_SHIFTER_HEALTH);
    }

    public static void removeOgreShifterAttributes(class_3222 player) {
        class_1324 health = player.method_5996(class_5134.field_23716);
        if (health != null) health.method_6192(20.0);
        if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
    }
}

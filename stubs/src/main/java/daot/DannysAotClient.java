// Stand-in for the host mod dannys-aot: its client entrypoint, only the receivers and the ODM tick this add-on
// relies on.
package daot;

import daot.network.EffectPayload;
import daot.network.ODMJamPayload;
import daot.network.PoweredVillagerSyncPayload;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_746;

public class DannysAotClient implements ClientModInitializer {
    private static boolean initialized;
    // Entity id of each villager holding a power, by power ordinal, as the server reported.
    public static final Map<Integer, Integer> POWERED_VILLAGERS = new HashMap<>();
    public static String lastEffect;

    @Override
    public void onInitializeClient() {
        init();
    }

    // Called by the game stand-in on the client before the add-on's client entrypoint.
    public static void init() {
        if (initialized) return;
        initialized = true;
        ClientPlayNetworking.registerGlobalReceiver(ODMJamPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            class_746 player = context.client().field_1724;
            if (player == null) return;
            ODMTickHandler.jamOdmForDuration(player.method_5667(), payload.durationMs());
            player.method_7353(class_2561.method_43470("ODM jammed!"), true);
        }));
        ClientPlayNetworking.registerGlobalReceiver(EffectPayload.TYPE, (payload, context) -> context.client().execute(() -> lastEffect = payload.effect()));
        ClientPlayNetworking.registerGlobalReceiver(PoweredVillagerSyncPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            if (payload.add()) POWERED_VILLAGERS.put(payload.entityId(), payload.powerOrdinal());
            else POWERED_VILLAGERS.remove(payload.entityId());
        }));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            if (player == null) return;
            HarnessGearSlot.install(player.field_7498);
            HookPoint left = ODMTickHandler.getLeftHook(player.method_5667());
            HookPoint right = ODMTickHandler.getRightHook(player.method_5667());
            // The hooks pull only while at least one is out.
            if (left.active || right.active) ODMTickHandler.applyHookMovement(player, left, right);
        });
    }
}

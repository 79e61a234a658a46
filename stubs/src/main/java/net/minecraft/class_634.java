// Stand-in for Minecraft 1.21.1 ClientPlayNetworkHandler (class_634): passed to the client connection events; takes the join and respawn packets.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_634 {
    // Join and respawn: a player now in another world gets a new client world, and a new client player with its network id.
    public void onPlayerRespawn(class_310 client, class_5321<class_1937> world, int entityId, GameProfile profile) {
        if (client.field_1687 != null && client.field_1687.method_27983() == world) return;
        client.field_1687 = new class_638(world);
        client.field_1724 = new class_746(client, client.field_1687, profile);
        client.field_1724.method_5838(entityId);
        client.field_1687.addEntity(client.field_1724);
    }
}

// Stand-in for Fabric API PacketSender: sends payloads back over the connection a handler runs on.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}

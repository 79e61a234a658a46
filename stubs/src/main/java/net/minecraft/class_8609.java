// Stand-in for Minecraft 1.21.1 ServerCommonNetworkHandler (class_8609): packets sent to the client are recorded, not written to a socket.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;

public class class_8609 {
    protected final MinecraftServer server;
    public final List<class_2596<?>> sentPackets = new ArrayList<>();
    // Optional receiver of every sent packet (a loopback client may set it).
    public Consumer<class_2596<?>> packetListener;
    public class_2561 disconnectReason;

    public class_8609(MinecraftServer server) { this.server = server; }

    public void method_14364(class_2596<?> packet) {
        if (sentPackets.size() >= 4096) sentPackets.subList(0, 2048).clear();
        sentPackets.add(packet);
        if (packetListener != null) packetListener.accept(packet);
    }

    public void disconnect(class_2561 reason) { disconnectReason = reason; }
}

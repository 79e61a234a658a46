// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): a player's server-side connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_2792, class_5629 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        super(server);
        this.field_14140 = player;
        player.field_13987 = this;
    }

    // Only the off-hand swap action is handled: the two hand stacks trade places.
    public void method_12066(class_2846 packet) {
        if (packet.method_12363() == class_2846.class_2847.field_12969 && !field_14140.method_7325()) {
            class_1799 offHand = field_14140.method_5998(class_1268.field_5810);
            field_14140.method_6122(class_1268.field_5810, field_14140.method_5998(class_1268.field_5808));
            field_14140.method_6122(class_1268.field_5808, offHand);
        }
    }

    public void disconnect(class_2561 reason) {
        super.disconnect(reason);
        server.method_3760().method_14611(field_14140);
    }
}

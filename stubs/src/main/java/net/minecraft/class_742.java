// Stand-in for Minecraft 1.21.1 AbstractClientPlayerEntity (class_742): only the members this mod uses.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, class_2338.field_10980, 0.0f, profile);
    }

    public class_8685 method_52814() {
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"));
    }
}

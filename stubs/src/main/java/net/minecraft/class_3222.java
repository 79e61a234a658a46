// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): only the members this mod uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;

public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995;
    public class_3244 field_13987;
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    private class_2338 spawnPointPosition;
    private float spawnAngle;
    private boolean spawnForced;
    private int screenHandlerSyncId;
    private int permissionLevel;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, class_2338.field_10980, 0.0F, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) this.method_37908(); }
    @Override public net.minecraft.server.MinecraftServer method_5682() { return field_13995; }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.method_5848();
        class_3218 origin = this.method_51469();
        if (world != origin) {
            net.fabricmc.fabric.impl.networking.LoopbackNetworking.respawn(this, world);
            this.method_51502(world);
            world.method_8649(this);
        }
        this.method_5808(x, y, z, yaw, pitch);
        this.method_5847(yaw);
        if (world != origin) net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, world);
    }

    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        // Minecraft also resets the spawn angle to zero and the forced flag to false here; this
        // stub keeps both.
        if (pos == null) {
            this.spawnPointDimension = class_1937.field_25179;
            this.spawnPointPosition = null;
            return;
        }
        // Minecraft skips the message only when both position and dimension are unchanged; this
        // stub compares the position alone.
        if (sendMessage && !pos.equals(this.spawnPointPosition)) this.method_43496(class_2561.method_43471("block.minecraft.set_spawn"));
        this.spawnPointDimension = dimension;
        this.spawnPointPosition = pos;
        this.spawnAngle = angle;
        this.spawnForced = forced;
    }

    public class_5321<class_1937> method_26281() { return spawnPointDimension; }
    public class_2338 method_26280() { return spawnPointPosition; }
    public float method_30631() { return spawnAngle; }
    public boolean method_26282() { return spawnForced; }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        // Minecraft first closes any open handled screen other than the player's own; this stub
        // does not.
        this.screenHandlerSyncId = this.screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.method_17357(this.screenHandlerSyncId, this.method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        this.field_7512 = handler;
        net.fabricmc.fabric.impl.networking.LoopbackNetworking.openScreen(this, factory, handler);
        return OptionalInt.of(this.screenHandlerSyncId);
    }

    @Override
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        class_1542 item = super.method_7329(stack, throwRandomly, retainOwnership);
        if (item != null) this.method_37908().method_8649(item);
        return item;
    }

    @Override
    public void method_6078(class_1282 source) {
        // Minecraft's player also announces the death and handles drops and stats here; this stub
        // only calls the parent.
        super.method_6078(source);
    }

    // Respawn / dimension change: the new player takes over the old one's state.
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        // After a death, Minecraft also copies the inventory and experience when keepInventory is
        // on; this stub copies no inventory then.
        if (alive) {
            for (int i = 0; i < oldPlayer.method_31548().method_5439(); i++) this.method_31548().method_5447(i, oldPlayer.method_31548().method_5438(i));
            this.method_31548().field_7545 = oldPlayer.method_31548().field_7545;
            this.method_6033(oldPlayer.method_6032());
        }
        this.field_13987 = oldPlayer.field_13987;
        this.permissionLevel = oldPlayer.permissionLevel;
        this.spawnPointDimension = oldPlayer.spawnPointDimension;
        this.spawnPointPosition = oldPlayer.spawnPointPosition;
        this.spawnAngle = oldPlayer.spawnAngle;
        this.spawnForced = oldPlayer.spawnForced;
        net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, this, alive);
    }

    public int method_5691() { return permissionLevel; }
    public void setPermissionLevel(int level) { this.permissionLevel = level; }
    public boolean method_5687(int level) { return permissionLevel >= level; }
}

// Stand-in for Minecraft 1.21.1 AbstractHorseEntity (class_1496): only the members this mod uses.
package net.minecraft;

import java.util.UUID;

/**
 * A tame horse here gives control to a player rider without a saddle and mounts any non-sneaking
 * player whatever they hold, while Minecraft needs a saddle and checks held items first.
 */
public abstract class class_1496 extends class_1429 implements class_6025 {
    private boolean tame;
    private UUID ownerUuid;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6727() { return tame; }
    public void method_6766(boolean tame) { this.tame = tame; }
    @Override public UUID method_6139() { return ownerUuid; }
    public void method_6732(UUID ownerUuid) { this.ownerUuid = ownerUuid; }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!this.tame || this.method_5782() || player.method_5715()) return class_1269.field_5811;
        player.method_5804(this);
        return class_1269.field_5812;
    }

    @Override
    public class_1309 method_5642() {
        return this.tame && this.method_31483() instanceof class_1657 player ? player : super.method_5642();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", tame);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.tame = nbt.method_10577("Tame");
        this.ownerUuid = nbt.method_10545("Owner") ? nbt.method_25926("Owner") : null;
    }
}

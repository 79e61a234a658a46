// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): only the members this mod uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

/**
 * Creative mode is never on here because its check is fixed to false, while Minecraft asks the
 * game mode. Chat and action-bar text is kept in sentMessages instead of being sent. Exhaustion is
 * added straight into one field capped at 40, and nothing turns it into hunger as Minecraft's
 * hunger handling does. Dropping an item ignores the random-throw and ownership flags and always
 * gives the same push along the look direction.
 */
public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final GameProfile gameProfile;
    private final class_1796 itemCooldownManager = new class_1796();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private float exhaustion;
    // What reached this player through sendMessage, in order (overlay = action bar).
    public final List<SentMessage> sentMessages = new ArrayList<>();

    public record SentMessage(class_2561 text, boolean overlay) { }

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(class_1299.field_6097, world);
        this.uuid = gameProfile.getId();
        this.gameProfile = gameProfile;
        this.field_7498 = new class_1723(this.inventory, !world.field_9236, this);
        this.field_7512 = this.field_7498;
        this.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        this.method_5996(class_5134.field_23719).method_6192(0.1F);
        this.method_5996(class_5134.field_23721).method_6192(1.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.itemCooldownManager.method_7903();
        this.method_7318();
    }

    protected void method_7318() {
        if (this.method_6113() || this.method_29504()) return;
        this.method_18380(this.method_6128() ? class_4050.field_18077 : this.method_5681() ? class_4050.field_18079
                : this.method_5715() ? class_4050.field_18081 : class_4050.field_18076);
    }

    @Override public float method_5751() { return this.method_18276() ? 1.27F : 1.62F; }
    public GameProfile method_7334() { return gameProfile; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); }
    @Override public String method_5820() { return gameProfile.getName(); }
    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return itemCooldownManager; }
    public boolean method_7337() { return false; }

    public void method_7353(class_2561 message, boolean overlay) {
        sentMessages.add(new SentMessage(message, overlay));
    }

    @Override
    public void method_43496(class_2561 message) { this.method_7353(message, false); }

    public void method_7322(float exhaustion) {
        this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0F);
    }

    public float getExhaustion() { return exhaustion; }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return super.method_5747(fallDistance, damageMultiplier, source);
    }

    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (this.method_7325()) return class_1269.field_5811;
        return entity.method_5688(this, hand);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    public java.util.OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7346() {
        this.field_7512.method_7595(this);
        this.field_7512 = this.field_7498;
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) { }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return this.method_7329(stack, false, retainOwnership);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(this.method_37908(), this.method_23317(), this.method_23320() - 0.3, this.method_23321(), stack);
        class_243 look = this.method_5720();
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        return item;
    }

    // main hand = selected hotbar slot, off hand and armor from the inventory
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(armorIndex(slot));
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(class_1304 slot) {
        return switch (slot) {
            case field_6166 -> 0;
            case field_6172 -> 1;
            case field_6174 -> 2;
            default -> 3;
        };
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
    }
}

// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): only the members this mod uses.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 implements class_8152 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> activeEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_4095<?> brain = new class_4095<>();
    private float health;
    private float lastDamageTaken;
    private boolean dead;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1282 lastDamageSource;
    public int field_6213;
    public int field_6235;
    public float field_6212, field_6250;
    public float field_6283, field_6220;
    public float field_6241, field_6259;
    public float field_6251;
    public boolean field_6252;
    public class_1268 field_6266;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = this.method_6063();
        this.field_6241 = this.method_36454();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { }

    @Override
    public void method_5773() {
        super.method_5773();
        this.field_6220 = this.field_6283;
        this.field_6259 = this.field_6241;
        if (this.field_6235 > 0) this.field_6235--;
        if (this.field_6008 > 0) this.field_6008--;
        if (this.health > this.method_6063()) this.health = this.method_6063();
        if (this.method_29504()) this.method_6108();
        this.method_6050();
        if (this.field_6252 && ++this.swingTicks >= 6) { this.field_6252 = false; this.swingTicks = 0; }
        this.field_6251 = this.field_6252 ? this.swingTicks / 6.0F : 0.0F;
    }

    private int swingTicks;

    // health and damage
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, this.method_6063())); }
    public float method_6063() { return (float) this.method_45325(class_5134.field_23716); }
    public void method_6025(float amount) { if (this.health > 0.0F) this.method_6033(this.health + amount); }
    public boolean method_29504() { return this.health <= 0.0F; }
    @Override public boolean method_5805() { return !this.method_31481() && !this.method_29504(); }
    public class_1309 method_6065() { return attacker; }
    public void method_6015(class_1309 attacker) { this.attacker = attacker; this.lastAttackedTime = this.field_6012; }
    public int method_6117() { return lastAttackedTime; }
    public class_1282 method_6081() { return lastDamageSource; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean kill = source.method_49708(class_8111.GENERIC_KILL);
        if (this.method_5655() && !kill || this.method_37908().field_9236 || this.method_29504()) return false;
        if (!net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float healthBefore = this.method_6032();
        if (this.field_6008 > 10 && !kill) {
            if (amount <= this.lastDamageTaken) return false;
            this.method_6074(source, amount - this.lastDamageTaken);
        } else {
            this.field_6008 = 20;
            this.field_6235 = 10;
            this.method_6074(source, amount);
        }
        this.lastDamageTaken = amount;
        this.lastDamageSource = source;
        if (source.method_5529() instanceof class_1309 living) this.method_6015(living);
        if (this.method_29504() && !this.method_6095(source)) {
            if (net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) this.method_6078(source);
            else this.method_6033(1.0F);
        }
        if (!this.method_29504()) net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, Math.max(0.0F, healthBefore - this.method_6032()), false);
        return true;
    }

    @Override
    public void method_5768() {
        this.method_5643(this.method_48923().method_51847(), Float.MAX_VALUE);
    }

    /**
     * In this stub the raw amount is taken straight from health. Minecraft first lowers it for
     * armor, enchantments and resistance and drains absorption.
     */
    protected void method_6074(class_1282 source, float amount) {
        this.method_6033(this.method_6032() - amount);
    }

    /**
     * Always false here, so a totem of undying never saves the entity. Minecraft checks both hands
     * for one.
     */
    private boolean method_6095(class_1282 source) {
        return false;
    }

    public void method_6078(class_1282 source) {
        if (this.method_31481() || this.dead) return;
        this.dead = true;
        class_1297 killer = source.method_5529();
        if (killer != null && this.method_37908() instanceof class_3218 serverWorld) {
            killer.method_5874(serverWorld, this);
            net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(serverWorld, killer, this);
        }
        this.method_18380(class_4050.field_18082);
        if (!this.method_37908().field_9236) net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected void method_6108() {
        ++this.field_6213;
        if (this.field_6213 >= 20 && !this.method_37908().field_9236 && !this.method_31481()) this.method_5650(class_1297.class_5529.field_26998);
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // The 3-block safe distance is fixed here, while Minecraft reads it and a fall damage
        // multiplier from the entity's attributes.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        if (damage <= 0) return false;
        this.method_5643(source, damage);
        return true;
    }

    // attributes
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }
    public double method_45325(class_6880<class_1320> attribute) { return this.method_5996(attribute).method_6194(); }
    public double method_45326(class_6880<class_1320> attribute) { return this.method_5996(attribute).method_6201(); }

    // status effects
    public boolean method_6092(class_1293 effect) {
        class_1293 old = activeEffects.get(effect.method_5579());
        // Minecraft merges a weaker or shorter effect into the existing one instead of simply
        // rejecting it as this stub does.
        if (old != null && (old.method_5578() > effect.method_5578() || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584() && old.method_5584() != -1)) return false;
        activeEffects.put(effect.method_5579(), effect);
        return true;
    }
    public boolean method_6059(class_6880<class_1291> effect) { return activeEffects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return activeEffects.get(effect); }
    public boolean method_6016(class_6880<class_1291> effect) { return activeEffects.remove(effect) != null; }

    protected void method_6050() {
        for (Iterator<class_1293> it = activeEffects.values().iterator(); it.hasNext(); ) {
            if (!it.next().method_5585()) it.remove();
        }
    }

    // equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) {
        return this.method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }
    public void method_6122(class_1268 hand, class_1799 stack) {
        this.method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }
    public class_1799 method_6047() { return this.method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return this.method_6118(class_1304.field_6171); }
    public class_1306 method_6068() { return class_1306.field_6183; }
    public void method_6104(class_1268 hand) { this.method_23667(hand, false); }
    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        this.field_6252 = true;
        this.swingTicks = 0;
        this.field_6266 = hand;
    }

    // misc
    @Override public class_1309 method_5642() { return super.method_5642(); }
    @Override public class_1309 method_5968() { return null; }
    @Override public void method_5636(float bodyYaw) { this.field_6283 = bodyYaw; }
    @Override public void method_5847(float headYaw) { this.field_6241 = headYaw; }
    public class_4095<?> method_18868() { return brain; }
    @Override public boolean method_5863() { return !this.method_31481(); }
    @Override public boolean method_5810() { return this.method_5805() && !this.method_7325(); }
    /**
     * In this stub the only check is that both entities are in the same world. Minecraft also
     * requires them to be within 128 blocks and a clear line of sight between them.
     */
    public boolean method_6057(class_1297 entity) { return entity.method_37908() == this.method_37908(); }
    public boolean method_6109() { return false; }
    public boolean method_6113() { return this.method_18376() == class_4050.field_18078; }
    public void method_18400() {
        if (!this.method_6113()) return;
        this.method_18380(class_4050.field_18076);
        if (!this.method_37908().field_9236) net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, this.method_24515());
    }
    public boolean method_6128() { return this.method_5809(); }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", this.health);
        nbt.method_10569("HurtTime", this.field_6235);
        nbt.method_10569("DeathTime", this.field_6213);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) this.health = nbt.method_10583("Health");
        this.field_6235 = nbt.method_10550("HurtTime");
        this.field_6213 = nbt.method_10550("DeathTime");
    }
}

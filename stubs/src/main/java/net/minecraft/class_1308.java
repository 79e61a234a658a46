// Stand-in for Minecraft 1.21.1 MobEntity (class_1308): only the members this mod uses.
package net.minecraft;

public abstract class class_1308 extends class_1309 implements class_9460 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected final class_1333 field_6206 = new class_1333(this);
    protected final class_1408 field_6189 = new class_1408(this);
    private class_1309 target;
    private boolean persistent, aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) this.method_5959();
    }

    protected void method_5959() { }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236 && this.method_5805() && !this.aiDisabled) {
            // Minecraft staggers this by adding the entity id to the age and runs the full pass
            // during the first ticks, so its mobs do not all alternate in step. Here the age alone
            // decides.
            if (this.field_6012 % 2 == 0) {
                this.field_6185.method_6275();
                this.field_6201.method_6275();
            } else {
                this.field_6185.tickGoals(false);
                this.field_6201.tickGoals(false);
            }
            this.method_5958();
        }
    }

    protected void method_5958() { }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        return entityData;
    }

    @Override public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public boolean method_5947() { return persistent; }
    public void method_5971() { this.persistent = true; }
    public boolean method_5987() { return aiDisabled; }
    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }

    @Override
    public class_1309 method_5642() {
        return !this.aiDisabled && this.method_31483() instanceof class_1308 mob ? mob : null;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!this.method_5805()) return class_1269.field_5811;
        return this.method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        if (aiDisabled) nbt.method_10556("NoAI", true);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.persistent = nbt.method_10577("PersistenceRequired");
        this.aiDisabled = nbt.method_10577("NoAI");
    }
}

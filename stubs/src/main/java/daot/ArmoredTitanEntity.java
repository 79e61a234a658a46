// Stand-in for the host mod dannys-aot: ArmoredTitanEntity, the Armored titan; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import software.bernie.geckolib.animation.AnimatableManager;

public class ArmoredTitanEntity extends TitanBase implements ShifterTitan {
    private boolean legsShattered;
    private int eatTicks;

    public ArmoredTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected int eatTicks() {
        return eatTicks;
    }

    @Override
    protected int eatTicks(int ticks) {
        return eatTicks = ticks;
    }

    // Overrides that only call super are declared here, as in the host, for the add-on's mixins to target.
    public boolean isLegsShattered() { return legsShattered; }

    @Override
    public void method_5959() {
        super.method_5959();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
    }

    @Override
    public class_1309 method_5642() {
        return super.method_5642();
    }

    @Override
    public void onPlayerShift() {
        super.onPlayerShift();
    }

    @Override
    public void startDismounting() {
        super.startDismounting();
    }

    @Override
    public boolean isDismountAllowed() {
        return super.isDismountAllowed();
    }

    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        super.hurtFromNape(source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public boolean isDefeated() {
        return super.isDefeated();
    }

    @Override
    public boolean isGrabbing() {
        return super.isGrabbing();
    }

    @Override
    public boolean isThrowing() {
        return super.isThrowing();
    }

    @Override
    public boolean isEating() {
        return super.isEating();
    }

    @Override
    public int getGrabPhase() {
        return super.getGrabPhase();
    }

    @Override
    public void startEat() {
        super.startEat();
    }

    @Override
    public void startThrow() {
        super.startThrow();
    }

    @Override
    public void triggerAttack() {
        super.triggerAttack();
    }

    @Override
    public void triggerAbility(int slot) {
        super.triggerAbility(slot);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        super.registerControllers(controllers);
    }
}

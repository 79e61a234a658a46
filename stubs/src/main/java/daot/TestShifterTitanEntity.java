// Stand-in for the host mod dannys-aot: TestShifterTitanEntity, the Jaw titan (test shifter); only what this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class TestShifterTitanEntity extends TitanBase implements ShifterTitan {
    private int eatTicks;

    public TestShifterTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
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
    public void triggerArm() { }
    public void toggleNapeHardening() { hardenedNape = !hardenedNape; }
    public void toggleBarrage() { }
    public void startPounce() { }
    public void chompOrRelease() { if (isGrabbing()) releaseGrabbedEntity(); }
    public void startKickback() { }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public void triggerAttack() {
        super.triggerAttack();
    }

    @Override
    public void triggerAbility(int slot) {
        super.triggerAbility(slot);
    }
}

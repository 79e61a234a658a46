// Stand-in for the host mod dannys-aot: BeastTitanEntity, the Beast titan; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class BeastTitanEntity extends TitanBase implements ShifterTitan {
    private int rockThrowPhase;
    private int eatTicks;

    public BeastTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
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
    public int getRockThrowPhase() { return rockThrowPhase; }
    public void triggerThrow() { rockThrowPhase = 0; }
    public void triggerRoar() { }
    public void triggerBeastRoarAbility() { }
    public void triggerRockGrab() { rockThrowPhase = 1; }
    public void triggerBigRockGrab() { rockThrowPhase = 1; }
    public void triggerFireRockGrab() { rockThrowPhase = 1; }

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
}

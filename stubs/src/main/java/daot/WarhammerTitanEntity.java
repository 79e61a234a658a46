// Stand-in for the host mod dannys-aot: WarhammerTitanEntity, the War Hammer titan; only what this add-on uses.
package daot;

import java.util.UUID;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class WarhammerTitanEntity extends TitanBase implements ShifterTitan {
    private boolean hammer;
    private int crystalShellId = -1;
    private int eatTicks;

    public WarhammerTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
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
    public boolean hasHammer() { return hammer; }
    public void setHasHammer(boolean hammer) { this.hammer = hammer; }
    public void triggerSpikeField() { }

    // The crystal shell that holds the shifter when the titan is left.
    public void spawnCrystalShell(double x, double y, double z, UUID shifter) {
        CrystalShellWarhammerEntity shell = new CrystalShellWarhammerEntity(DannysAot.CRYSTAL_SHELL_WARHAMMER, method_37908());
        shell.setParentTitan(this);
        shell.method_5814(x, y, z);
        method_37908().method_8649(shell);
        crystalShellId = shell.method_5628();
    }

    public class_1297 getCrystalShellEntity() {
        class_1297 shell = crystalShellId >= 0 ? method_37908().method_8469(crystalShellId) : null;
        return shell != null && shell.method_5805() ? shell : null;
    }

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
    public void triggerAbility(int slot) {
        super.triggerAbility(slot);
    }
}

// Stand-in for the host mod dannys-aot: TitanEntity, the common pure titan; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import software.bernie.geckolib.animation.AnimatableManager;

public class TitanEntity extends TitanBase implements GrabbingTitan {
    private int eatTicks;

    public TitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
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
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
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

    @Override
    public boolean method_5863() {
        return super.method_5863();
    }

    @Override
    public class_243 method_52538(class_1297 passenger) {
        return super.method_52538(passenger);
    }

    @Override
    protected void method_6108() {
        super.method_6108();
    }
}

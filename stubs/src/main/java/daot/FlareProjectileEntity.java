// Stand-in for the host mod dannys-aot: FlareProjectileEntity, a signal flare shot upwards; only what this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class FlareProjectileEntity extends class_1665 {
    private int flareColorOrdinal;

    public FlareProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public int getFlareColorOrdinal() { return flareColorOrdinal; }
    public void setFlareColorOrdinal(int ordinal) { flareColorOrdinal = ordinal; }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("FlareColor", flareColorOrdinal);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        flareColorOrdinal = nbt.method_10550("FlareColor");
    }
}

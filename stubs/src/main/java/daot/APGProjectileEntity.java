// Stand-in for the host mod dannys-aot: APGProjectileEntity, the anti-personnel gun's shot; only what this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1937;

public class APGProjectileEntity extends class_1665 {
    public APGProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}

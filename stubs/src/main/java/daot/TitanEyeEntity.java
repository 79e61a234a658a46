// Stand-in for the host mod dannys-aot: TitanEyeEntity, the eye part of TitanEntity; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class TitanEyeEntity extends TitanPartEntity {
    public TitanEyeEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanEntity getParentTitan() {
        return super.getParentTitan() instanceof TitanEntity titan ? titan : null;
    }

    // Declared here, as in the host, for the add-on's mixins to target.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }
}

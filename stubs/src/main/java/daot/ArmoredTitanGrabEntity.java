// Stand-in for the host mod dannys-aot: ArmoredTitanGrabEntity, the hand of ArmoredTitanEntity that a grabbed player rides; only what
// this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class ArmoredTitanGrabEntity extends TitanPartEntity {
    public ArmoredTitanGrabEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public ArmoredTitanEntity getParentTitan() {
        return super.getParentTitan() instanceof ArmoredTitanEntity titan ? titan : null;
    }
}

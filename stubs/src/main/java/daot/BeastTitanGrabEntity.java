// Stand-in for the host mod dannys-aot: BeastTitanGrabEntity, the hand of BeastTitanEntity that a grabbed player rides; only what
// this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class BeastTitanGrabEntity extends TitanPartEntity {
    public BeastTitanGrabEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public BeastTitanEntity getParentTitan() {
        return super.getParentTitan() instanceof BeastTitanEntity titan ? titan : null;
    }
}

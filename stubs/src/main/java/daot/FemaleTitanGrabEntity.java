// Stand-in for the host mod dannys-aot: FemaleTitanGrabEntity, the hand of FemaleTitanEntity that a grabbed player rides; only what
// this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class FemaleTitanGrabEntity extends TitanPartEntity {
    public FemaleTitanGrabEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public FemaleTitanEntity getParentTitan() {
        return super.getParentTitan() instanceof FemaleTitanEntity titan ? titan : null;
    }
}

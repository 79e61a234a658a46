// Stand-in for the host mod dannys-aot: AttackTitanGrabEntity, the hand of AttackTitanEntity that a grabbed player rides; only what
// this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class AttackTitanGrabEntity extends TitanPartEntity {
    public AttackTitanGrabEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public AttackTitanEntity getParentTitan() {
        return super.getParentTitan() instanceof AttackTitanEntity titan ? titan : null;
    }
}

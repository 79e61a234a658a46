// Stand-in for the host mod dannys-aot: HarnessGearSlot, the player's leggings slot, which the host turns into the
// ODM harness slot of the player's inventory menu.
package daot;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

public class HarnessGearSlot extends class_1735 {
    // Menu slot id of the leggings in the player's inventory menu.
    static final int LEGS_SLOT = 7;

    public HarnessGearSlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    // Puts the harness slot in place of the leggings slot of a player's inventory menu.
    static void install(class_1703 playerMenu) {
        if (playerMenu.field_7761.size() <= LEGS_SLOT || playerMenu.field_7761.get(LEGS_SLOT) instanceof HarnessGearSlot) return;
        class_1735 legs = playerMenu.field_7761.get(LEGS_SLOT);
        HarnessGearSlot slot = new HarnessGearSlot(legs.field_7871, legs.method_34266(), legs.field_7873, legs.field_7872);
        slot.field_7874 = LEGS_SLOT;
        playerMenu.field_7761.set(LEGS_SLOT, slot);
    }
}

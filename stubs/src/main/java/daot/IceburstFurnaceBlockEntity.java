// Stand-in for the host mod dannys-aot: IceburstFurnaceBlockEntity, the furnace's inventory and progress values;
// only what this add-on uses (the gas cisterna extends it).
package daot;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2624;
import net.minecraft.class_2680;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

public class IceburstFurnaceBlockEntity extends class_2624 {
    public static final int SLOTS = 3;
    private class_2371<class_1799> items = class_2371.method_10213(SLOTS, class_1799.field_8037);
    // 0: burning, 1: transferring, 2: progress.
    private final int[] values = new int[3];
    protected final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            return values[index];
        }

        @Override
        public void method_17391(int index, int value) {
            values[index] = value;
        }

        @Override
        public int method_17389() {
            return values.length;
        }
    };

    public IceburstFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(DannysAot.ICEBURST_FURNACE_BLOCK_ENTITY, pos, state);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return items;
    }

    @Override
    protected void method_11281(class_2371<class_1799> stacks) {
        items = stacks;
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.dannys-aot.iceburst_furnace");
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return null;
    }

    // The menu factory entry point; subclasses give their own menu.
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return method_5465(syncId, playerInventory);
    }

    @Override
    public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        return method_5443(player) ? createMenu(syncId, playerInventory, player) : null;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        items = class_2371.method_10213(SLOTS, class_1799.field_8037);
        class_1262.method_5429(nbt, items, registries);
        values[2] = nbt.method_10550("Progress");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_1262.method_5426(nbt, items, registries);
        nbt.method_10569("Progress", values[2]);
    }
}

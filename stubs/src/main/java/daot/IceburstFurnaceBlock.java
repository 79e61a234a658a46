// Stand-in for the host mod dannys-aot: IceburstFurnaceBlock, the furnace that boils ice burst stone into gas; only
// what this add-on uses.
package daot;

import com.mojang.serialization.MapCodec;
import net.minecraft.class_1750;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

public class IceburstFurnaceBlock extends class_2237 {
    public static final MapCodec<IceburstFurnaceBlock> CODEC = method_54094(IceburstFurnaceBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public IceburstFurnaceBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new IceburstFurnaceBlockEntity(pos, state);
    }
}

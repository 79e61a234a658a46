// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): places its block, loading block entity data from the stack.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    public class_2248 method_7711() { return block; }

    @Override
    public String method_7876() { return block.method_9539(); }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    // place
    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = block.method_9605(context);
        // Only an air position is accepted, where Minecraft also places into replaceable blocks
        // and checks the state can stand there without colliding with entities.
        if (state == null || !world.method_8320(pos).method_26215()) return class_1269.field_5814;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1799 stack = context.method_8041();
        class_9279 data = stack.method_57824(class_9334.field_49611);
        class_2586 blockEntity = world.method_8321(pos);
        if (data != null && blockEntity != null) blockEntity.method_58690(data.method_57461(), world.method_30349());
        block.method_9567(world, pos, world.method_8320(pos), context.method_8036(), stack);
        if (context.method_8036() == null || !context.method_8036().method_7337()) stack.method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }
}

// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): only the members this mod uses.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    public final class_2338 pos;
    public final class_2591<?> blockEntityType;
    public final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        // Without a world this passes null registries instead of failing as Minecraft does.
        class_7225.class_7874 registries = blockEntity.field_11863 == null ? null : blockEntity.field_11863.method_30349();
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(), blockEntity.method_16887(registries));
    }
}

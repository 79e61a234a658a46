// Stand-in for Minecraft 1.21.1 FlatChunkGenerator (class_2897): the overworld's plain flat ground, as the default superflat
// layers: bedrock, two dirt and grass on top.
package net.minecraft;

public class class_2897 extends class_2794 {
    private static final class_2248[] LAYERS = {class_2246.field_9987, class_2246.field_10566, class_2246.field_10566, class_2246.field_10219};

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
        int startX = chunk.method_12004().method_8326(), startZ = chunk.method_12004().method_8328();
        for (int x = startX; x < startX + 16; x++) {
            for (int z = startZ; z < startZ + 16; z++) {
                for (int i = 0; i < LAYERS.length; i++) chunk.method_12010(new class_2338(x, chunk.method_31607() + i, z), LAYERS[i].method_9564(), false);
            }
        }
    }
}

// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): only the members this mod uses.
package net.minecraft;

public interface class_4597 {

    public static class class_4598 {
    }
}

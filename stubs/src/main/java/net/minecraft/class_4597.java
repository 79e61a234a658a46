// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): only the members this mod uses.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    public static class class_4598 implements class_4597 {
        private final class_4588 sink = new class_4588() { };

        @Override
        public class_4588 getBuffer(class_1921 layer) { return sink; }
    }
}

// Stand-in for Minecraft 1.21.1 EntityRendererFactory (class_5617): only the members this mod uses.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 context);

    public static class class_5618 {
        private final class_310 client;
        private final class_5599 modelLoader = new class_5599();
        private final class_759 heldItemRenderer = new class_759();

        public class_5618(class_310 client) { this.client = client; }

        /**
         * Ignores the layer and gives a new empty part, not the game's loaded model part.
         */
        public class_630 method_32167(class_5601 layer) { return new class_630(); }
        public class_5599 method_32170() { return modelLoader; }
        public class_759 method_43338() { return heldItemRenderer; }
        public class_1092 method_48481() { return client.method_1554(); }
    }
}

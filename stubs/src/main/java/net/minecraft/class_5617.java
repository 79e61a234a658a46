// Stand-in for Minecraft 1.21.1 EntityRendererFactory (class_5617): only the members this mod uses.
package net.minecraft;

public interface class_5617<T extends class_1297> {

    public static class class_5618 {
        public class_630 method_32167(class_5601 arg0) { return null; }
        public class_5599 method_32170() { return null; }
        public class_759 method_43338() { return null; }
        public class_1092 method_48481() { return null; }
    }
}

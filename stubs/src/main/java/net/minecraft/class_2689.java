// Stand-in for Minecraft 1.21.1 StateManager (class_2689): only the members this mod uses.
package net.minecraft;

public class class_2689<O, S> {
    public class_2688 method_11664() { return null; }

    public static class class_2690<O, S> {
        public class_2689.class_2690 method_11667(class_2769[] arg0) { return null; }
    }
}

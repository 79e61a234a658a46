// Stand-in for Minecraft 1.21.1 Chunk (class_2791): a 16x16 column view onto its world's block map.
package net.minecraft;

public abstract class class_2791 implements class_1922 {
    protected final class_1937 world;
    protected final class_1923 pos;

    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() { return pos; }
    public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }
    public class_2586 method_8321(class_2338 pos) { return world.method_8321(pos); }
    public int method_31600() { return world.method_31600(); }
    public int method_31607() { return world.method_31607(); }

    // Returns the previous state, or null when nothing changed.
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        class_2680 old = world.method_8320(pos);
        return world.method_8652(pos, state, 0) ? old : null;
    }

    // Fluid and shape updates are not rebuilt.
    public void method_12039(class_2338 pos) { }
}

// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): only the members this mod uses.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }
    public static class_1921 method_49042() { return new class_1921("debug_quads", null); }
}

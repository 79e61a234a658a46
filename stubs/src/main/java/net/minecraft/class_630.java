// Stand-in for Minecraft 1.21.1 ModelPart (class_630): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// A part tree without cuboids (no model data is loaded here); children are made on first use.
public final class class_630 {
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public boolean field_3665 = true;
    private final Map<String, class_630> children = new HashMap<>();

    public class_630 method_32086(String name) { return children.computeIfAbsent(name, n -> new class_630()); }
}

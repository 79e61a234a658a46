// Stand-in for Minecraft 1.21.1 PostEffectProcessor (class_279): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Runs no shader passes; keeps the uniforms set on it and counts its passes.
public class class_279 {
    private final class_2960 id;
    public final Map<String, Float> uniforms = new HashMap<>();
    public int renderCount;

    public class_279(class_2960 id) { this.id = id; }

    public void method_1258(float tickDelta) { renderCount++; }
    public void method_57799(String name, float value) { uniforms.put(name, value); }
}

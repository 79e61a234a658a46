// Stand-in for Minecraft 1.21.1 KeyBinding (class_304): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDING = new HashMap<>();
    private final String translationKey;
    private final String category;
    private final class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.method_1447(code);
        KEY_TO_BINDING.put(boundKey, this);
    }

    // A key went down: the binding on it counts one press.
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) binding.timesPressed++;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) binding.method_23481(pressed);
    }

    public String method_1423() { return category; }
    public String method_1428() { return boundKey.method_1441(); }
    public String method_1431() { return translationKey; }
    public boolean method_1434() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}

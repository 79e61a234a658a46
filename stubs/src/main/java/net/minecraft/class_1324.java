// Stand-in for Minecraft 1.21.1 EntityAttributeInstance (class_1324): only the members this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Persistent and temporary modifiers share one map here, so nothing marks the persistent ones for
 * saving, and no value is cached and no change callback fires, unlike Minecraft.
 */
public class class_1324 {
    private final class_6880<class_1320> type;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> type) {
        this.type = type;
        this.baseValue = type.comp_349().method_6194();
    }

    public class_6880<class_1320> method_6198() { return type; }
    public double method_6201() { return baseValue; }
    public void method_6192(double baseValue) { this.baseValue = baseValue; }
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void method_26837(class_1322 modifier) {
        this.method_26835(modifier);
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public double method_6194() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) value += m.value();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) result += value * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) result *= 1.0 + m.value();
        return type.comp_349().method_6165(result);
    }
}

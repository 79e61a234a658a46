// Stand-in for Minecraft 1.21.1 Brain (class_4095): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new HashMap<>();

    public boolean method_18896(class_4140<?> type) { return memories.get(type) != null; }
    public <U> void method_18878(class_4140<U> type, U value) { memories.put(type, value); }
    public void method_18875(class_4140<?> type) { memories.remove(type); }
}

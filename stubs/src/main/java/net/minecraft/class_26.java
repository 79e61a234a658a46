// Stand-in for Minecraft 1.21.1 PersistentStateManager (class_26): states kept by id in memory; nothing is written to disk.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    public class_18 method_17924(class_18.class_8645 type, String id) {
        class_18 state = states.get(id);
        if (state == null) {
            state = type.constructor().get();
            states.put(id, state);
        }
        return state;
    }

}

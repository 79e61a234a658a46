// Stand-in for Minecraft 1.21.1 ItemCooldownManager (class_1796): per-item cooldowns counted in ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ends = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) { return ends.getOrDefault(item, 0) > tick; }

    /**
     * Unlike Minecraft, this never calls the cooldown-update hook.
     */
    public void method_7906(class_1792 item, int duration) { ends.put(item, tick + duration); }

    public void method_7903() {
        tick++;
        ends.values().removeIf(end -> end <= tick);
    }
}

// Stand-in for Minecraft 1.21.1 GoalSelector (class_1355): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    // Full ticks (every other mob tick) stop and start goals; running goals tick on full ticks,
    // and on the others too when they ask to run every tick.
    public void method_6275(boolean full) {
        List<Entry> snapshot = List.copyOf(goals);
        if (full) {
            for (Entry e : snapshot) if (e.running && !e.goal.method_6266()) stop(e);
            for (Entry e : snapshot) {
                if (e.running || !canReplaceAll(e) || !e.goal.method_6264()) continue;
                for (class_1352.class_4134 c : e.goal.method_6271()) {
                    Entry old = holders.put(c, e);
                    if (old != null && old.running) stop(old);
                }
                e.running = true;
                e.goal.method_6269();
            }
        }
        for (Entry e : snapshot) if (e.running && (full || e.goal.method_38846())) e.goal.method_6268();
    }

    private boolean canReplaceAll(Entry e) {
        for (class_1352.class_4134 c : e.goal.method_6271()) {
            Entry holder = holders.get(c);
            if (holder != null && holder.running && !(e.priority < holder.priority && holder.goal.method_6267())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
        holders.values().removeIf(h -> h == e);
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}

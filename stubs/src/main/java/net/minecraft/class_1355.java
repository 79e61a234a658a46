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

    // Full tick (every other mob tick): stops goals that can't continue, starts those that can, ticks the running ones.
    public void method_6275() {
        for (Entry e : List.copyOf(goals)) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : List.copyOf(goals)) {
            if (e.running || !canReplaceAll(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.method_6271()) {
                Entry old = holders.put(c, e);
                if (old != null && old.running) stop(old);
            }
            e.running = true;
            e.goal.method_6269();
        }
        tickGoals(true);
    }

    // Ticks the running goals (on the in-between ticks only those that run every tick).
    void tickGoals(boolean all) {
        for (Entry e : List.copyOf(goals)) if (e.running && (all || e.goal.method_38846())) e.goal.method_6268();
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

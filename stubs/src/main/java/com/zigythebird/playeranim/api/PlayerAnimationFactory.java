// Stand-in for PlayerAnimationLib PlayerAnimationFactory: makes a player's animation layer; the holder keeps the registered factories by id and priority.
package com.zigythebird.playeranim.api;

import com.zigythebird.playeranimcore.animation.AnimationController;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.class_2960;
import net.minecraft.class_742;

@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    AnimationController invoke(class_742 player);

    final class FactoryHolder {
        private record Entry(class_2960 id, int priority, PlayerAnimationFactory factory) { }

        private final Map<class_2960, Entry> factories = new LinkedHashMap<>();

        public void registerFactory(class_2960 id, int priority, PlayerAnimationFactory factory) {
            factories.put(id, new Entry(id, priority, factory));
        }

        /** New layers for a player, by id, lowest priority first. */
        public Map<class_2960, AnimationController> createLayers(class_742 player) {
            Map<class_2960, AnimationController> layers = new LinkedHashMap<>();
            TreeMap<Integer, List<Entry>> byPriority = new TreeMap<>();
            for (Entry e : factories.values()) byPriority.computeIfAbsent(e.priority(), p -> new ArrayList<>()).add(e);
            for (List<Entry> entries : byPriority.values()) {
                for (Entry e : entries) layers.put(e.id(), e.factory().invoke(player));
            }
            return layers;
        }
    }
}

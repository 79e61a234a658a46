// Stand-in for Fabric API's model loading internals: the extra model ids plugins asked for.
package net.fabricmc.fabric.impl.client.model;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

public final class ExtraModels {
    public static final Set<class_2960> IDS = ConcurrentHashMap.newKeySet();

    private ExtraModels() {
    }

    public static void add(Collection<? extends class_2960> ids) {
        IDS.addAll(ids);
    }
}

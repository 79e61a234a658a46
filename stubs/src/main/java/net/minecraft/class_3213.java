// Stand-in for Minecraft 1.21.1 ServerBossBar (class_3213): only the members this mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 player) { players.add(player); }
    public void method_14089(class_3222 player) { players.remove(player); }
    public void method_14094() { players.clear(); }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }
    // Boss bar drawing is not rebuilt, so visibility is not kept.
    public void method_14091(boolean visible) { }
}

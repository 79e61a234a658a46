// Stand-in for Minecraft 1.21.1 StructurePlacementData (class_3492): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3492 {
    /**
     * Both stay null until set here, where Minecraft starts them at NONE.
     */
    class_2470 rotation;
    class_2415 mirror;
    boolean ignoreEntities;
    final List<class_3491> processors = new ArrayList<>();

    public class_3492 method_15123(class_2470 rotation) { this.rotation = rotation; return this; }
    public class_3492 method_15125(class_2415 mirror) { this.mirror = mirror; return this; }
    public class_3492 method_15133(boolean ignoreEntities) { this.ignoreEntities = ignoreEntities; return this; }
    public class_3492 method_16184(class_3491 processor) { processors.add(processor); return this; }
}

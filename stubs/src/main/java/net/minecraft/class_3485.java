// Stand-in for Minecraft 1.21.1 StructureTemplateManager (class_3485): templates registered by id; none are read from resources.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) { return Optional.ofNullable(templates.get(id)); }

    public void register(class_2960 id, class_3499 template) { templates.put(id, template); }
}

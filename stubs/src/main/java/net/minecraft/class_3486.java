// Stand-in for Minecraft 1.21.1 FluidTags (class_3486): only the members this mod uses, with vanilla contents.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public class class_3486 {
    private static final class_5321<class_2378<class_3611>> FLUID = class_5321.method_29180(class_2960.method_60656("fluid"));
    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(FLUID, class_2960.method_60656("water")); // WATER
    private static final Map<class_6862<class_3611>, Set<class_2960>> CONTENTS = Map.of(field_15517,
            Set.of(class_2960.method_60656("water"), class_2960.method_60656("flowing_water")));

    static boolean contains(class_6862<class_3611> tag, class_2960 fluid) {
        return CONTENTS.getOrDefault(tag, Set.of()).contains(fluid);
    }
}

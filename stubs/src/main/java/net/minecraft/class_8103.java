// Stand-in for Minecraft 1.21.1 DamageTypeTags (class_8103): only the members this mod uses.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public class class_8103 {
    public static final class_6862<class_8110> field_42249 = class_6862.method_40092(class_7924.field_42534, class_2960.method_60656("is_explosion"));

    /**
     * Members are fixed here, while Minecraft loads tag contents from data packs.
     */
    private static final Map<class_6862<class_8110>, Set<class_5321<class_8110>>> MEMBERS = Map.of(
            field_42249, Set.of(class_8111.EXPLOSION, class_8111.PLAYER_EXPLOSION));

    static boolean contains(class_6862<class_8110> tag, class_5321<class_8110> key) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(key);
    }
}

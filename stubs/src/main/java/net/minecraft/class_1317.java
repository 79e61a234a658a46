// Stand-in for Minecraft 1.21.1 SpawnRestriction (class_1317): only the members this mod uses.
package net.minecraft;

public class class_1317 {
    // No type registers a placement predicate here, so every spawn position passes.
    public static boolean method_20638(class_1299<?> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return true;
    }
}

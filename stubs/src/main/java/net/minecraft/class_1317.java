// Stand-in for Minecraft 1.21.1 SpawnRestriction (class_1317): only the members this mod uses.
package net.minecraft;

public class class_1317 {
    public boolean method_20638(class_1299 arg0, class_5425 arg1, class_3730 arg2, class_2338 arg3, class_5819 arg4) { return false; }
}

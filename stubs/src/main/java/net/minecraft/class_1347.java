// Stand-in for Minecraft 1.21.1 SwimGoal (class_1347): only the members this mod uses.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    @Override
    public boolean method_6264() { return mob.method_5799() || mob.method_5771(); }
}

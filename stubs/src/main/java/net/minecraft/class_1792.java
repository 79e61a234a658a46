// Stand-in for Minecraft 1.21.1 Item (class_1792): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    // BLOCK_ITEMS: the item of each block, filled by BlockItem
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1792.class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() { return this; }

    int maxCount() { return maxCount; }

    int maxDamage() { return maxDamage; }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    /**
     * Always passes the held stack back; Minecraft's version also starts eating when the stack has
     * food data.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) { }

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8949; }

    public class_1799 method_7854() { return new class_1799(this); }

    public int method_7881(class_1799 stack, class_1309 user) { return 0; }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public boolean method_31567(class_1799 stack) { return stack.method_7986(); }

    public int method_31569(class_1799 stack) {
        // Not clamped to 0..13 as in Minecraft, so damage above the maximum gives a negative step.
        return Math.round(13.0F - stack.method_7919() * 13.0F / stack.method_7936());
    }

    public int method_31571(class_1799 stack) {
        float f = Math.max(0.0F, (stack.method_7936() - stack.method_7919()) / (float) stack.method_7936());
        return class_3532.method_15369(f / 3.0F, 1.0F, 1.0F);
    }

    // Fabric API FabricItem (injected into Item): may the held item's update animation play
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        return true;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        public class_1792.class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1792.class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }
    }

    public interface class_9635 {
    }
}

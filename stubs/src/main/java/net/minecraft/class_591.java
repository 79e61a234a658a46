// Stand-in for Minecraft 1.21.1 PlayerEntityModel (class_591): only the members this mod uses.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484;
    public final class_630 field_3486;
    public final class_630 field_3482;
    public final class_630 field_3479;
    public final class_630 field_3483;
    private final boolean thinArms;

    /**
     * thinArms is stored but read by nothing in this stub, so no arm shape depends on it.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.thinArms = thinArms;
        this.field_3484 = root.method_32086("left_sleeve");
        this.field_3486 = root.method_32086("right_sleeve");
        this.field_3482 = root.method_32086("left_pants");
        this.field_3479 = root.method_32086("right_pants");
        this.field_3483 = root.method_32086("jacket");
    }

    @Override
    public void method_2805(boolean visible) {
        super.method_2805(visible);
        field_3484.field_3665 = visible;
        field_3486.field_3665 = visible;
        field_3482.field_3665 = visible;
        field_3479.field_3665 = visible;
        field_3483.field_3665 = visible;
    }
}

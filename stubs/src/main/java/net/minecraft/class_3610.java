// Stand-in for Minecraft 1.21.1 FluidState (class_3610): only the members this mod uses.
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(class_2960.method_60656("empty"));
    public static final class_3610 WATER = new class_3610(class_2960.method_60656("water"));
    public static final class_3610 LAVA = new class_3610(class_2960.method_60656("lava"));
    private final class_2960 fluid;

    public class_3610(class_2960 fluid) {
        this.fluid = fluid;
    }

    public boolean method_15769() { return this.fluid.equals(EMPTY.fluid); }

    /**
     * Only the water tag has contents here, so any other tag gives false.
     */
    public boolean method_15767(class_6862<class_3611> tag) { return class_3486.contains(tag, fluid); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}

// Stand-in for Minecraft 1.21.1 PlayerEntityRenderer (class_1007): only the members this mod uses.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    /**
     * Unlike Minecraft, adds no feature renderers and ignores slim for the layer.
     */
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), slim), 0.5f);
    }

    @Override
    protected boolean method_4046(class_3887<class_742, class_591<class_742>> feature) { return super.method_4046(feature); }

    @Override
    public class_2960 method_3931(class_742 player) { return player.method_52814().comp_1626(); }

    private static class_572.class_573 method_4210(class_742 player, class_1268 hand) {
        return player.method_5998(hand).method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
    }
}

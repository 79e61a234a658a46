// Stand-in for Minecraft 1.21.1 CreativeInventoryScreen (class_481): only the members this mod uses.
package net.minecraft;

// The real screen has its own creative handler; here it shows the player's own one.
public class class_481 extends class_485<class_1703> {
    public class_481(class_746 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43473());
    }

    @Override
    protected void method_25426() { super.method_25426(); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { return super.method_25402(mouseX, mouseY, button); }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { return super.method_25406(mouseX, mouseY, button); }
}

// Stand-in for Minecraft 1.21.1 InventoryScreen (class_490): only the members this mod uses.
package net.minecraft;

public class class_490 extends class_485<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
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

    /**
     * Both entity drawers here draw nothing, where Minecraft renders the living entity into the
     * screen.
     */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float f, float mouseX, float mouseY, class_1309 entity) { }
    public static void method_48472(class_332 context, float x, float y, float size, org.joml.Vector3f vector, org.joml.Quaternionf rotation, org.joml.Quaternionf cameraRotation, class_1309 entity) { }
}

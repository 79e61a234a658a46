// Stand-in for Minecraft 1.21.1 PersistentProjectileEntity (class_1665): only the members this mod uses.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    // Flies along its velocity with drag and gravity; block and entity collisions are not rebuilt.
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 v = this.method_18798();
        this.method_5814(this.method_23317() + v.field_1352, this.method_23318() + v.field_1351, this.method_23321() + v.field_1350);
        this.method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - (this.method_5740() ? 0.0 : 0.05), v.field_1350 * 0.99);
        if (this.field_6012 >= 1200) this.method_31472();
    }
}

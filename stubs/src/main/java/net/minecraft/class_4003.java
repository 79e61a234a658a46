// Stand-in for Minecraft 1.21.1 SpriteBillboardParticle (class_4003): only the members this mod uses.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected class_1058 field_17886;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void method_18140(class_4002 spriteProvider) { this.field_17886 = spriteProvider.method_18139(this.field_3840); }
}

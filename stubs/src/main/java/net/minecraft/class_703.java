// Stand-in for Minecraft 1.21.1 Particle (class_703): only the members this mod uses.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected final class_5819 field_3840 = class_5819.method_43047();
    protected int field_3866;
    protected int field_3847;
    protected float field_3861 = 1.0f, field_3842 = 1.0f, field_3859 = 1.0f, field_3841 = 1.0f;
    protected float scale = 1.0f;
    protected boolean field_3843;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
        // Lives 20 to 39 ticks here, while the game's particle draws its lifetime from another
        // random formula.
        this.field_3847 = 20 + field_3840.method_43048(20);
    }

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this(world, x, y, z);
        // Velocity is kept as given, while the game's constructor adds random spread to it.
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    // Moves by its velocity and dies when its age reaches its maximum age.
    public void method_3070() {
        if (this.field_3866++ >= this.field_3847) {
            this.field_3843 = true;
            return;
        }
        this.field_3874 += field_3852;
        this.field_3854 += field_3869;
        this.field_3871 += field_3850;
    }

    public class_703 method_3087(float scale) {
        this.scale *= scale;
        return this;
    }

    public abstract class_3999 method_18122();
}

/*
 * A client-side particle that keeps the velocity it is spawned with, gets a random dark grey tint
 * and a lifetime of a few hundred ticks, then lowers field_3841 each tick near the end of that
 * lifetime. The nested Provider keeps the sprite set it is built with and passes it into each
 * particle it creates.
 */
package com.zenvavan.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public class TitanSteamParticle extends class_4003 {

    protected TitanSteamParticle(class_638 level, double x, double y, double z, class_4002 spriteSet,
            double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        // The speeds are assigned after super(...), so these fields hold exactly xSpeed, ySpeed
        // and zSpeed, whatever the superclass constructor did with them.
        this.field_3852 = xSpeed;
        this.field_3869 = ySpeed;
        this.field_3850 = zSpeed;

        this.method_3087(60.0f);

        // A random value scaled by 0.1 and offset by 0.1: a draw of 0.5 gives 0.15, and the same
        // value goes to all three channels.
        float colorTint = 0.1f + this.field_3840.method_43057() * 0.1f;
        this.field_3861 = colorTint; // Grey color (R=G=B)
        this.field_3842 = colorTint;
        this.field_3859 = colorTint;

        this.field_3847 = 300 + this.field_3840.method_43048(40); // 300-339 ticks lifetime

        this.method_18140(spriteSet);
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3070() {
        // The fade runs after the superclass tick. With a random draw of 25 the lifetime is 325,
        // so the fade starts once field_3866 reaches 305.
        super.method_3070();
        // Fade out during the last 20 ticks
        if (this.field_3866 >= this.field_3847 - 20) {
            // Over the 20 fading ticks this subtracts 1.0 in total; the clamp stops it going below
            // zero.
            this.field_3841 -= 0.05f;
            if (this.field_3841 < 0.0f)
                this.field_3841 = 0.0f;
        }
    }

    /**
     * Factory that hands its one stored sprite set to every particle it builds; the particle type
     * argument is not used.
     */
    @Environment(EnvType.CLIENT)
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level, double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed) {
            return new TitanSteamParticle(level, x, y, z, this.sprites, xSpeed, ySpeed, zSpeed);
        }
    }
}

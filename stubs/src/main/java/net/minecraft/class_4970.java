// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970): settings and the overridable block behaviour this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.stream.Stream;

public abstract class class_4970 {
    static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);
    static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);
    final class_4970.class_2251 settings;

    public class_4970(class_4970.class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(class_4970.class_2251.method_9637()));
    }

    /**
     * Empty for blocks without collision or marked air, where Minecraft's default outline is
     * always a full cube.
     */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable && !settings.air ? FULL_CUBE : EMPTY;
    }

    /**
     * Empty, where Minecraft's default removes the block entity when a block that has one is
     * replaced by another block.
     */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean opaque = true;
        boolean collidable = true;
        boolean requiresTool;
        boolean air;
        class_3610 fluid;
        class_2498 sounds;

        public static class_4970.class_2251 method_9637() { return new class_4970.class_2251(); }

        public class_4970.class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_4970.class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_4970.class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_4970.class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_4970.class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        // air(), and a fluid-carrying block such as water or lava (no collision)
        class_4970.class_2251 air() {
            // Also turns off collision and opacity, where Minecraft's air() only sets the air
            // flag.
            this.air = true;
            return method_9634();
        }

        class_4970.class_2251 fluid(class_3610 fluid) {
            this.fluid = fluid;
            return method_9634().method_9629(100.0F, 100.0F);
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, java.util.Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() { return owner; }

        public boolean method_27852(class_2248 block) { return owner == block; }

        public boolean method_26215() { return owner.settings.air; }

        public boolean method_26164(class_6862<class_2248> tag) { return owner.tags.contains(tag); }

        public Stream<class_6862<class_2248>> method_40144() { return owner.tags.stream(); }

        public float method_26214(class_1922 world, class_2338 pos) { return owner.settings.hardness; }

        public boolean method_26216(class_1922 world, class_2338 pos) {
            return owner.settings.opaque && !method_26220(world, pos).method_1110();
        }

        /**
         * Any non-empty collision shape counts, where Minecraft requires that side's face to cover
         * the full square.
         */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            return !method_26220(world, pos).method_1110();
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.settings.collidable ? owner.method_9530((class_2680) this, world, pos, null) : EMPTY;
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) {
            return owner.method_9530((class_2680) this, world, pos, null);
        }

        public class_3610 method_26227() { return owner.settings.fluid != null ? owner.settings.fluid : class_3610.EMPTY; }

        public boolean method_31709() { return owner instanceof class_2343; }
    }
}

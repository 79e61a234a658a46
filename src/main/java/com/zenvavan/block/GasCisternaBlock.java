/*
 * Defines a directional block backed by a GasCisternaBlockEntity. Placement points the block
 * toward the player and sets LIT off. On the server, each tick calls
 * GasCisternaBlockEntity.serverTickCisterna, and a right-click opens whatever menu the block
 * entity provides. The FACING and LIT properties registered in method_9515 must exist before the
 * constructor and method_9605 set them. When the block is replaced, items are dropped only if an
 * IceburstFurnaceBlockEntity is found at that position.
 */
package com.zenvavan.block;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.block.entity.GasCisternaBlockEntity;
import com.mojang.serialization.MapCodec;

import daot.IceburstFurnaceBlockEntity;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class GasCisternaBlock extends class_2237 {
    public static final MapCodec<GasCisternaBlock> CODEC = method_54094(GasCisternaBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;
    /**
     * Coordinates are in sixteenths of a block, so this is a 12 by 12 column centred on the block
     * and 30/16 = 1.875 blocks tall, reaching above the block's own top face; every state uses the
     * same box.
     */
    private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 30.0, 14.0);

    public GasCisternaBlock(class_4970.class_2251 settings) {
        // Hardness and resistance of 3.5, the tool requirement and the sound group are applied on
        // top of the settings passed in, so they replace any values the caller gave for these.
        super(settings.method_9629(3.5f, 3.5f).method_29292().method_9626(class_2498.field_11533));
        // The default state faces north and is unlit; method_9605 replaces the facing when a
        // player places the block.
        this.method_9590((class_2680) ((class_2680) ((class_2680) this.field_10647.method_11664()).method_11657(FACING, class_2350.field_11043)).method_11657(LIT, false));
    }

    @Override
    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returning no ticker on the client means the cisterna tick logic runs only on the server.
        if (world.field_9236) {
            return null;
        }
        // method_31618 yields the lambda only when the requested type is GAS_CISTERNA_ENTITY,
        // which is what makes the cast inside it valid.
        return method_31618(type, MaxonDaotAddon.GAS_CISTERNA_ENTITY,
                (l, p, s, be) -> GasCisternaBlockEntity.serverTickCisterna(l, p, s, (GasCisternaBlockEntity) be));
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // This runs only when the block itself changes, not when only FACING or LIT change, so a
        // state toggle never drops contents or reaches the super call.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof IceburstFurnaceBlockEntity furnace) {
                // Items are scattered only in a server world, while the update on the next step
                // runs on both sides.
                if (world instanceof class_3218) {
                    class_1264.method_5451(world, pos, furnace);
                }
                world.method_8455(pos, this);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, LIT);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The facing is the opposite of the player's horizontal look direction, so the front
        // points back at the placer: a player looking north places it facing south.
        return (class_2680) ((class_2680) this.method_9564().method_11657(FACING, ctx.method_8042().method_10153())).method_11657(LIT, false);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GasCisternaBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_3965 hit) {
        // The menu is opened only on the server; the client just returns the side-dependent result
        // below.
        if (!world.field_9236) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof class_3908 menuProvider) {
                player.method_17355(menuProvider);
            }
        }
        return class_1269.method_29236(world.field_9236);
    }
}

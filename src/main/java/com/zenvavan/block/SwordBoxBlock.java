/*
 * Holds a facing and an open flag in the block state and creates a SwordBoxBlockEntity for
 * storage. On the server, interact flips the open flag and opens the entity's menu only when the
 * flip made the box open. On the first opening of a sealed delivery box it also marks the seal
 * broken and reports the server player to DeliveryQuestHandler. When broken, the box drops an item
 * that carries the entity's data. Both the default state and a newly placed state start with the
 * flag shut.
 */
package com.zenvavan.block;

import com.zenvavan.DeliveryQuestHandler;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Item box backed by SwordBoxBlockEntity; its state carries FACING and OPEN, and OPEN drives the
 * lid animation.
 */
public class SwordBoxBlock extends class_2237 {
    /**
     * Returned by method_53969 and built from the settings constructor, so every codec-made
     * instance gets the same default state as one made directly.
     */
    public static final MapCodec<SwordBoxBlock> CODEC = method_54094(SwordBoxBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 OPEN = class_2746.method_11825("open");

    public SwordBoxBlock(class_4970.class_2251 settings) {
        super(settings);
        // Default state is facing field_11043 with the lid shut; both properties set here have to
        // be among those added in method_9515.
        this.method_9590((class_2680) ((class_2680) this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043)).method_11657(OPEN, false));
    }

    /**
     * Called from the mod's UseBlockCallback. Using a shut box lifts the lid and opens its menu; a
     * sealed delivery box breaks its seal then. Using an open box shuts the lid.
     */
    public class_1269 interact(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        // Nothing happens on the client copy of the world or when the entity at pos is not a
        // SwordBoxBlockEntity; in those cases the state is left as it was.
        if (!world.field_9236 && world.method_8321(pos) instanceof SwordBoxBlockEntity box) {
            // The new value is the negation of the stored one, so each call flips the lid: a shut
            // box opens and an open box shuts.
            boolean open = !(Boolean) state.method_11654(OPEN);
            // The toggled state is written back before the seal check and the menu, so the box
            // already reads as open by the time the menu appears.
            world.method_8652(pos, (class_2680) state.method_11657(OPEN, open), 3);
            if (open) {
                // The seal branch runs only on opening. After setMaxonSealBroken(true), this check
                // is false on later openings, so DeliveryQuestHandler hears about a given box once
                // while the flag stays set.
                if (box.isMaxonDeliveryBox() && !box.isMaxonSealBroken()) {
                    box.setMaxonSealBroken(true);
                    // Marks the entity changed so the broken seal is saved with the chunk and not
                    // lost on reload.
                    box.method_5431();
                    // Only a server player is reported; any other player type still gets the seal
                    // broken and the menu, but no quest update.
                    if (player instanceof class_3222 serverPlayer) DeliveryQuestHandler.onSealBroken(serverPlayer);
                }
                // The menu opens only on the opening flip; the shutting flip changes the state and
                // shows nothing.
                player.method_17355(box);
            }
        }
        // The same result type is returned on both sides, built from the side flag, so the client
        // and server calls differ only in that flag.
        return class_1269.method_29236(world.field_9236);
    }

    /** Drops the box with its contents and delivery flags on the item, as the delivery turn-in reads them. */
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // The drop is made only on the server, only when method_7337 is false for the player, and
        // only when the entity is present; otherwise only the super call below runs.
        if (!world.field_9236 && !player.method_7337() && world.method_8321(pos) instanceof SwordBoxBlockEntity box) {
            class_1799 stack = new class_1799(MaxonDaotAddon.ITEM_BOX_ITEM);
            // Writes the entity's data into the stack using the world's registry access, so the
            // contents and delivery flags go with the item that the turn-in reads.
            box.method_38240(stack, world.method_30349());
            class_2248.method_9577(world, pos, stack);
        }
        // Runs in every case, after the drop, and its returned state is passed on unchanged.
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, OPEN);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Facing is the opposite of the direction the placement context gives, and the lid always
        // starts shut, whatever state the box had when it was mined.
        return (class_2680) ((class_2680) this.method_9564().method_11657(FACING, ctx.method_8042().method_10153())).method_11657(OPEN, false);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed box gets its own entity for the given position and state.
        return new SwordBoxBlockEntity(pos, state);
    }
}

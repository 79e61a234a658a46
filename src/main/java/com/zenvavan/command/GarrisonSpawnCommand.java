/*
 * Registers an operator-only command that spawns one fully equipped villager soldier at the
 * sender's position. The command handler only floors the source's position to a block and passes
 * it to spawnBraveGarrison, which is public and can also be called without the command. Items are
 * looked up by id in the dannys-aot namespace, and a vanilla item is used whenever that mod's item
 * is absent. Mod-specific setup, full gas and fresh blades, is applied only when the looked-up
 * item really is that mod's class.
 */
package com.zenvavan.command;

import com.mojang.brigadier.CommandDispatcher;

import daot.BladeItem;
import daot.ODMGearItem;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

public class GarrisonSpawnCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Requires permission level 2. The executor returns success (1) unconditionally because
        // spawnBraveGarrison gives no result, even when no villager could be created.
        dispatcher.register(class_2170.method_9247("spawngarrison")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_3218 level = context.getSource().method_9225();
                    // Floors the source's exact position to the block that contains it, e.g.
                    // (10.7, 64.0, -3.2) becomes (10, 64, -4).
                    class_2338 pos = class_2338.method_49638(context.getSource().method_9222());
                    spawnBraveGarrison(level, pos);
                    return 1;
                }));
    }

    public static void spawnBraveGarrison(class_3218 level, class_2338 pos) {
        // The item registry returns its default entry, air, rather than null for an unknown id,
        // which is why each lookup below is compared with air before use.
        class_1792 uniform = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "garrison_uniform"));
        class_1792 gear = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_gear"));
        class_1792 boots = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_boots"));
        class_1792 blade = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "blade"));

        class_1799 stackGear = new class_1799(gear != class_1802.field_8162 ? gear : class_1802.field_8570);
        // Gas 9999 is written only when the gear really is the mod's ODM gear; a vanilla fallback
        // stack is left untouched.
        if (gear instanceof ODMGearItem) ODMGearItem.setGas(stackGear, 9999);

        // Two separate stacks, so that the main hand and the off hand each hold their own blade
        // and each blade's state is set independently.
        class_1799 stackBladeMain = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);
        class_1799 stackBladeOff = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);
        if (blade instanceof BladeItem) {
            BladeItem.setBladeState(stackBladeMain, BladeItem.BladeState.FRESH);
            BladeItem.setBladeState(stackBladeOff, BladeItem.BladeState.FRESH);
        }

        // Entity creation can yield null, in which case nothing is spawned and the command still
        // reports success.
        class_1646 soldier = class_1299.field_6077.method_5883(level);
        if (soldier != null) {
            // Adding 0.5 centres the soldier on the block horizontally, while y stays at the
            // block's floor.
            soldier.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);

            // Command tags mark the villager so that target selectors using tag= can pick it out.
            soldier.method_5780("garrison_soldier");
            soldier.method_5780("brave_garrison");
            // Keeps the villager's existing data and swaps only its profession for a fixed one.
            soldier.method_7195(soldier.method_7231().method_16921(class_3852.field_17062));

            // Uniform goes in the chest slot, the gear stack in the legs slot and the boots in the
            // feet slot, each with a vanilla fallback when the mod item is missing.
            soldier.method_5673(class_1304.field_6174, new class_1799(uniform != class_1802.field_8162 ? uniform : class_1802.field_8577));
            soldier.method_5673(class_1304.field_6172, stackGear);
            soldier.method_5673(class_1304.field_6166, new class_1799(boots != class_1802.field_8162 ? boots : class_1802.field_8370));

            soldier.method_5673(class_1304.field_6173, stackBladeMain);
            soldier.method_5673(class_1304.field_6171, stackBladeOff);

            // A zero drop chance in every filled slot means killing the soldier yields none of its
            // equipment.
            soldier.method_5946(class_1304.field_6174, 0.0F);
            soldier.method_5946(class_1304.field_6172, 0.0F);
            soldier.method_5946(class_1304.field_6166, 0.0F);
            soldier.method_5946(class_1304.field_6173, 0.0F);
            soldier.method_5946(class_1304.field_6171, 0.0F);

            // Added to the world last, so the entity enters already positioned, tagged and
            // equipped.
            level.method_8649(soldier);
        }
    }
}

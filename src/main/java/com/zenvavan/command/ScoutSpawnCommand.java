/*
 * Registers an operator-only command that fires a signal flare upward and then spawns a squad of
 * up to five villager scouts scattered around the sender's block. spawnScoutSquad first scans a
 * large box for any entity whose class name contains "abnormal", and passes that result to
 * fireSignalFlare, which picks the flare colour from it. Equipment stacks are built once from mod
 * items looked up by id, with vanilla fallbacks when those items are missing, and each scout
 * receives its own copies. A missing flare entity type skips only the flare, not the squad.
 */
package com.zenvavan.command;

import com.mojang.brigadier.CommandDispatcher;

import daot.BladeItem;
import daot.FlareCartridgeItem;
import daot.FlareProjectileEntity;
import daot.ODMGearItem;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

public class ScoutSpawnCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnscouts")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_3218 level = context.getSource().method_9225();
                    class_2338 pos = class_2338.method_49638(context.getSource().method_9222());
                    spawnScoutSquad(level, pos);
                    return 1;
                }));
    }

    public static void spawnScoutSquad(class_3218 level, class_2338 pos) {

        boolean hasAbnormal = false;
        // Null means no entity is excluded. The box is the single block grown by 100 in every
        // direction, so it is a 201-block cube around pos.
        List<class_1297> nearby = level.method_8335(null, new class_238(pos).method_1014(100));
        for (class_1297 e : nearby) {
            // Matches on the runtime class's simple name, ignoring case, so a class named e.g.
            // FooAbnormalBar counts. The loop stops at the first match.
            if (e.getClass().getSimpleName().toLowerCase().contains("abnormal")) {
                hasAbnormal = true;
                break;
            }
        }

        // The flare is fired before any scout spawns, so neither the scan above nor the flare
        // involves the new squad.
        fireSignalFlare(level, pos, hasAbnormal);

        class_1792 cloak = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "green_scout_cloak"));
        class_1792 uniform = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "scout_uniform"));
        class_1792 gear = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_gear"));
        class_1792 boots = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_boots"));
        class_1792 blade = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "blade"));

        // Each template stack falls back to a vanilla item when the registry returned air for the
        // mod id.
        class_1799 stackCloak = new class_1799(cloak != class_1802.field_8162 ? cloak : class_1802.field_8267);
        class_1799 stackUniform = new class_1799(uniform != class_1802.field_8162 ? uniform : class_1802.field_8577);
        class_1799 stackBoots = new class_1799(boots != class_1802.field_8162 ? boots : class_1802.field_8370);

        class_1799 stackGear = new class_1799(gear != class_1802.field_8162 ? gear : class_1802.field_8570);
        // Gas is set only on a real ODM gear stack; the copies made per scout below carry this
        // value over.
        if (gear instanceof ODMGearItem) ODMGearItem.setGas(stackGear, 9999);

        class_1799 stackBladeMain = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);
        class_1799 stackBladeOff = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);

        // Blade state is written only when the looked-up item is the mod's BladeItem, so vanilla
        // fallback swords keep their defaults.
        if (blade instanceof BladeItem) {
            BladeItem.setBladeState(stackBladeMain, BladeItem.BladeState.FRESH);
            BladeItem.setBladeState(stackBladeOff, BladeItem.BladeState.FRESH);
        }

        // Exactly five attempts; a null villager just skips that iteration, so fewer than five
        // scouts may appear.
        for (int i = 0; i < 5; i++) {
            class_1646 scout = class_1299.field_6077.method_5883(level);
            if (scout != null) {
                // Random offsets lie in [-3, 3) blocks on x and z; e.g. Math.random() returning
                // 0.25 gives 0.25*6-3 = -1.5. The y coordinate stays at the block's floor.
                scout.method_5814(pos.method_10263() + (Math.random() * 6 - 3), pos.method_10264(), pos.method_10260() + (Math.random() * 6 - 3));

                scout.method_5780("scout_legion");
                scout.method_7195(scout.method_7231().method_16921(class_3852.field_17062));

                // Each scout gets a fresh copy of every template stack, because putting one stack
                // instance on several entities would make them share and change the same item. The
                // cloak goes in the head slot.
                scout.method_5673(class_1304.field_6169, stackCloak.method_7972());
                scout.method_5673(class_1304.field_6174, stackUniform.method_7972());
                scout.method_5673(class_1304.field_6172, stackGear.method_7972());
                scout.method_5673(class_1304.field_6166, stackBoots.method_7972());

                scout.method_5673(class_1304.field_6173, stackBladeMain.method_7972());
                scout.method_5673(class_1304.field_6171, stackBladeOff.method_7972());


                // A zero drop chance on all six slots keeps the squad's equipment from dropping on
                // death.
                scout.method_5946(class_1304.field_6169, 0.0F);
                scout.method_5946(class_1304.field_6174, 0.0F);
                scout.method_5946(class_1304.field_6172, 0.0F);
                scout.method_5946(class_1304.field_6166, 0.0F);
                scout.method_5946(class_1304.field_6173, 0.0F);
                scout.method_5946(class_1304.field_6171, 0.0F);

                level.method_8649(scout);
            }
        }
    }

    private static void fireSignalFlare(class_3218 level, class_2338 pos, boolean isAbnormal) {
        // The entity type registry also returns a default entry for unknown ids, so the check
        // below compares against that default as well as null.
        class_1299<?> flareType = class_7923.field_41177.method_10223(
                class_2960.method_60655("dannys-aot", "flare_projectile"));

        if (flareType != null && flareType != class_1299.field_6093) {

            // The raw cast lets the wildcard registry type be handed to the flare constructor; the
            // unchecked warning is suppressed for this declaration only.
            @SuppressWarnings("unchecked")
            FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) flareType, level);

            // The flare starts one block above the centre of the sender's block.
            flare.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);

            // Black when the scan found an entity with an abnormal-named class, red otherwise. The
            // colour is stored on the flare as its enum ordinal.
            FlareCartridgeItem.FlareColor color = isAbnormal ? FlareCartridgeItem.FlareColor.BLACK : FlareCartridgeItem.FlareColor.RED;
            flare.setFlareColorOrdinal(color.ordinal());

            class_243 shootVec = new class_243(0.0, 1.0, 0.0);
            // Shoots straight up at speed 2.5, with a divergence of 1.0 adding a small random
            // spread to that direction.
            flare.method_7485(shootVec.field_1352, shootVec.field_1351, shootVec.field_1350, 2.5F, 1.0F);

            level.method_8649(flare);
        }
    }
}

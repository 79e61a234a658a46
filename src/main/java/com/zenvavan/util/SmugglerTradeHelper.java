/*
 * Turns a class_1646 into a smuggler and manages its cloak hood and trade list. markAsSmuggler
 * tags the entity, changes its data with field_17062, sets its speed attribute from MaxonConfig
 * and clears one memory. At night it also calls putHoodOn and applyOffers. The applyOffers
 * overloads all refill the current offer list from buildOffers, whose prices and payouts depend on
 * betterQuality and tradeDiscount through priceFor, payoutFor and discounted. putHoodOn and
 * takeHoodOff change the field_6169 slot and report the new state to HoodTracker.
 */
package com.zenvavan.util;

import com.zenvavan.MaxonConfig;

import daot.BladeItem;
import daot.DannysAot;
import daot.GasCanisterItem;
import daot.HoodTracker;
import daot.ODMBootsItem;
import daot.ODMGearItem;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2487;
import net.minecraft.class_3852;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

public final class SmugglerTradeHelper {

    /**
     * Boolean key that putHoodOn sets to true in the tag stored on the cloak.
     */
    private static final String HOOD_UP_TAG = "hood_up";

    private SmugglerTradeHelper() {}

    public static void markAsSmuggler(class_1646 smuggler) {

        smuggler.method_5780("smuggler");

        smuggler.method_7195(smuggler.method_7231().method_16921(class_3852.field_17062));

        class_1324 speedAttr = smuggler.method_5996(class_5134.field_23719);
        // method_5996 can return null, so the config speed is applied only when the attribute
        // exists.
        if (speedAttr != null) {
            speedAttr.method_6192(MaxonConfig.get().smugglerFleeSpeed);
        }

        if (smuggler.method_18868().method_18896(class_4140.field_18438)) {
            smuggler.method_18868().method_18875(class_4140.field_18438);
        }

        if (smuggler.method_6113()) {
            smuggler.method_18400();
        }

        // Outside night, the hood and offer list are left as they were.
        if (NightDutyHelper.isNight(smuggler.method_37908())) {
            putHoodOn(smuggler);
            applyOffers(smuggler);
        }
    }

    public static void putHoodOn(class_1309 entity) {
        class_1799 cloak = new class_1799(DannysAot.BLACK_CLOAK);
        class_2487 tag = new class_2487();
        tag.method_10556(HOOD_UP_TAG, true);
        cloak.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        entity.method_5673(class_1304.field_6169, cloak);

        if (entity instanceof class_1308 mob) {
            mob.method_5946(class_1304.field_6169, 0.0f);
        }

        // HoodTracker is told the state by UUID on both put-on and take-off, so the two methods
        // must stay paired.
        HoodTracker.setClientHoodState(entity.method_5667(), true);
    }

    public static void takeHoodOff(class_1309 entity) {
        entity.method_5673(class_1304.field_6169, class_1799.field_8037);
        HoodTracker.setClientHoodState(entity.method_5667(), false);
    }

    public static boolean isHoodOn(class_1309 entity) {
        // True whenever the slot holds BLACK_CLOAK, whether or not the hood_up tag is present.
        return entity.method_6118(class_1304.field_6169).method_31574(DannysAot.BLACK_CLOAK);
    }

    public static void applyOffers(class_1646 smuggler) {
        applyOffers(smuggler, false);
    }

    public static void applyOffers(class_1646 smuggler, boolean betterQuality) {
        applyOffers(smuggler, betterQuality, 0.0);
    }

    public static void applyOffers(class_1646 smuggler, boolean betterQuality, double tradeDiscount) {
        class_1916 current = smuggler.method_8264();
        // The villager's existing class_1916 is cleared and refilled in place, so it keeps the
        // same list instance.
        current.clear();
        current.addAll(buildOffers(betterQuality, tradeDiscount));
    }

    public static void clearOffers(class_1646 smuggler) {
        smuggler.method_8264().clear();
    }

    private static class_1916 buildOffers(boolean betterQuality) {
        return buildOffers(betterQuality, 0.0);
    }

    /**
     * Four sale offers come first (gear, boots, blade, canister), then up to two buy-back offers.
     * Each DannysAot item that equals class_1802.field_8162 is replaced by a vanilla fallback
     * stack, and its buy-back offer is skipped.
     */
    private static class_1916 buildOffers(boolean betterQuality, double tradeDiscount) {
        class_1916 offers = new class_1916();

        ODMGearItem gearItem = DannysAot.ODM_GEAR;
        class_1799 odmStack = new class_1799(gearItem != class_1802.field_8162 ? gearItem : class_1802.field_8570);
        if (gearItem instanceof ODMGearItem) {
            int maxGas = 500;
            int baseGas = MaxonConfig.get().smugglerOdmGearGas;
            // betterQuality doubles the configured gas, capped at 500; for example, base 200 gives
            // 400 and base 300 gives 500.
            int gas = Math.min(maxGas, betterQuality ? baseGas * 2 : baseGas);
            ODMGearItem.setGas(odmStack, gas);
        }
        ODMDamageManager.initDurability(odmStack);
        int baseDurability = MaxonConfig.get().smugglerOdmGearDurability;
        // Only the betterQuality branch is capped at 500; a plain configured durability above 500
        // is used as is.
        ODMDamageManager.setDurability(odmStack, betterQuality ? Math.min(500, baseDurability * 2) : baseDurability);
        offers.add(new class_1914(
                new class_9306(class_1802.field_8687, priceFor(6, betterQuality, tradeDiscount)),
                odmStack,
                999, 0, 0.02f));

        ODMBootsItem bootsItem = DannysAot.ODM_BOOTS;
        offers.add(new class_1914(
                new class_9306(class_1802.field_8687, priceFor(3, betterQuality, tradeDiscount)),
                new class_1799(bootsItem != class_1802.field_8162 ? bootsItem : class_1802.field_8370),
                999, 0, 0.02f));

        BladeItem bladeItem = DannysAot.BLADE;
        class_1799 bladeStack = new class_1799(bladeItem != class_1802.field_8162 ? bladeItem : class_1802.field_8371);
        if (bladeItem instanceof BladeItem) {

            BladeItem.setBladeState(bladeStack, betterQuality
                    ? BladeItem.BladeState.FRESH
                    : BladeItem.BladeState.EMPTY);
        }
        offers.add(new class_1914(
                new class_9306(class_1802.field_8687, priceFor(2, betterQuality, tradeDiscount)),
                bladeStack,
                999, 0, 0.02f));

        GasCanisterItem canisterItem = DannysAot.GAS_CANISTER;
        class_1799 gasStack = new class_1799(canisterItem != class_1802.field_8162 ? canisterItem : class_1802.field_8469);
        if (canisterItem instanceof GasCanisterItem) {

            int maxGas = 500;
            // Better quality fills the canister to 500; otherwise it gets min(500, 100), which is
            // 100.
            GasCanisterItem.setGas(gasStack, betterQuality ? maxGas : Math.min(maxGas, 100));
        }
        offers.add(new class_1914(
                new class_9306(class_1802.field_8687, priceFor(4, betterQuality, tradeDiscount)),
                gasStack,
                999, 0, 0.02f));

        // The player hands in one item and receives payoutFor field_8687 items, with a 0f
        // multiplier instead of the 0.02f on sales.
        if (gearItem != class_1802.field_8162) {
            offers.add(new class_1914(
                    new class_9306(gearItem, 1),
                    new class_1799(class_1802.field_8687, payoutFor(2, tradeDiscount)),
                    999, 0, 0f));
        }
        if (canisterItem != class_1802.field_8162) {
            offers.add(new class_1914(
                    new class_9306(canisterItem, 1),
                    new class_1799(class_1802.field_8687, payoutFor(1, tradeDiscount)),
                    999, 0, 0f));
        }

        return offers;
    }

    private static int priceFor(int base, boolean betterQuality, double tradeDiscount) {
        int price = discounted(base, betterQuality);
        if (tradeDiscount <= 0.0) {
            return price;
        }
        // For example, base 6 with betterQuality becomes 5, and a discount of 0.25 gives
        // round(3.75) = 4; the floor keeps base 2, better, 0.9 at 1 instead of 0.
        return Math.max(1, (int) Math.round(price * (1.0 - tradeDiscount)));
    }

    private static int payoutFor(int base, double tradeDiscount) {
        if (tradeDiscount <= 0.0) {
            return base;
        }
        // For example, base 2 with a discount of 0.25 gives round(2.5) = 3; a discount of 0 or
        // less returns the base unchanged, with no lower clamp otherwise.
        return (int) Math.round(base * (1.0 + tradeDiscount));
    }

    private static int discounted(int basePrice, boolean betterQuality) {
        // Better quality lowers the price by one but never below 1, so 2 becomes 1 and 1 stays 1.
        return betterQuality ? Math.max(1, basePrice - 1) : basePrice;
    }
}

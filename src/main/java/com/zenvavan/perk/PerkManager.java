package com.zenvavan.perk;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.network.SyncPerksPayload;
import com.zenvavan.network.SyncUnlockedPerksPayload;
import com.zenvavan.util.IPlayerStats;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Equipped perks and their summed bonuses. Move-speed and attack-damage bonuses are applied
 * as attribute modifiers.
 */
public final class PerkManager {

    /**
     * Used only as an initial list capacity. The real slot count is the length of the array from
     * getEquippedPerks.
     */
    public static final int SLOTS = 5;

    /**
     * Fixed ids let each refresh replace the same modifier instead of adding a new one.
     */
    private static final class_2960 SPEED_ID = MaxonDaotAddon.id("perk_move_speed");
    private static final class_2960 DAMAGE_ID = MaxonDaotAddon.id("perk_attack_damage");

    private PerkManager() {
    }

    /** Equipped perks (valid ids only). Empty when the perks system is disabled. */
    public static List<ModPerk> equipped(class_1657 player) {
        // With the system off every total below becomes 0, and refreshAttributes then leaves no
        // modifiers.
        if (!MaxonConfig.get().perksSystemEnabled) {
            return List.of();
        }
        List<ModPerk> result = new ArrayList<>(SLOTS);
        String[] slots = ((IPlayerStats) player).getEquippedPerks();
        for (String id : slots) {
            // Null, empty and unknown ids are skipped. Nothing is deduplicated, so a perk held in
            // two slots counts twice.
            ModPerk perk = ModPerk.byId(id);
            if (perk != null) {
                result.add(perk);
            }
        }
        return result;
    }

    /** Total gas economy from equipped perks, clamped to 90%. */
    public static double gasEconomy(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getGasEconomy();
        }
        // Example: TRAVELER 0.10 plus HUMANITY_HERO 0.10 gives 0.20. Five slots of either still
        // stop at 0.9.
        return Math.min(0.9, total);
    }

    /** Total trade discount fraction, clamped to at most 90%. Each equipped Trader perk gives 25%. */
    public static double tradeDiscount(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            if (perk == ModPerk.TRADER) {
                // Counted per slot. Two Trader slots give 0.50, and four give 1.0, which is
                // clamped to 0.9.
                total += 0.25; // Perk: Trader
            }
        }
        return Math.min(0.9, total);
    }

    /** The price after the active trade discount (min 1). */
    public static int discountedPrice(class_1657 player, int basePrice) {
        // Zero or negative prices pass through unchanged.
        if (basePrice <= 0) {
            return basePrice;
        }
        double discount = tradeDiscount(player);
        if (discount <= 0.0) {
            return basePrice;
        }
        // Example: base 3 at 0.5 gives 1.5, which rounds to 2. Base 1 at 0.9 gives 0.1, which
        // rounds to 0 and is raised to 1.
        return Math.max(1, (int) Math.round(basePrice * (1.0 - discount)));
    }

    /** The payout raised by the active trade discount fraction. */
    public static int boostedPayout(class_1657 player, int basePayout) {
        if (basePayout <= 0) {
            return basePayout;
        }
        // This uses the discount fraction as a raise, with no cap beyond the 0.9 clamp. Example:
        // 10 at 0.25 gives 12.5, which rounds to 13. With no Trader equipped, the payout is
        // unchanged.
        return (int) Math.round(basePayout * (1.0 + tradeDiscount(player)));
    }

    /** Total ODM speed bonus from equipped perks. */
    public static double odmSpeedBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getOdmSpeedBonus();
        }
        // Unlike the clamped totals, the ODM, crit, attack, titan and Ackerman sums have no upper
        // bound.
        return total;
    }

    /** Total crit chance bonus from equipped perks. */
    public static double critChanceBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getCritChanceBonus();
        }
        return total;
    }

    /** Total attack-damage bonus from equipped perks, as a fraction (0.10 is +10%). */
    public static double attackDamageBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getAttackDamageBonus();
        }
        return total;
    }

    /** Total critical hit damage bonus from equipped perks. */
    public static double critDamageBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getCritDamageBonus();
        }
        return total;
    }

    /** Total titan stamina bonus from equipped perks. */
    public static double titanStaminaBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getTitanStaminaBonus();
        }
        return total;
    }

    /** Total titan health bonus from equipped perks. */
    public static double titanHealthBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getTitanHealthBonus();
        }
        return total;
    }

    /** Total titan speed bonus from equipped perks. */
    public static double titanSpeedBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getTitanSpeedBonus();
        }
        return total;
    }

    /** Total Ackerman endurance bonus from equipped perks. */
    public static double ackermanEnduranceBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getAckermanEnduranceBonus();
        }
        return total;
    }

    /** Total fall-damage reduction from equipped perks, clamped to 90%. */
    public static double fallDamageReduction(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getFallDamageReduction();
        }
        return Math.min(0.9, total);
    }

    /** Total blade durability bonus from equipped perks, clamped to 90%. */
    public static double bladeDurabilityBonus(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getBladeDurabilityBonus();
        }
        return Math.min(0.9, total);
    }

    /** Total hunger reduction from equipped perks, clamped to 90%. */
    public static double hungerReduction(class_1657 player) {
        double total = 0.0;
        for (ModPerk perk : equipped(player)) {
            total += perk.getHungerReduction();
        }
        return Math.min(0.9, total);
    }

    /** Re-applies the move-speed and attack-damage bonus as attribute modifiers (server side). */
    public static void refreshAttributes(class_3222 player) {
        double speed = 0.0;
        double damage = 0.0;
        // Both sums are built in one pass over the same equipped list. The damage total equals
        // attackDamageBonus().
        for (ModPerk perk : equipped(player)) {
            speed += perk.getMoveSpeedBonus();
            damage += perk.getAttackDamageBonus();
        }
        applyModifier(player.method_5996(class_5134.field_23719), SPEED_ID, speed);
        applyModifier(player.method_5996(class_5134.field_23721), DAMAGE_ID, damage);
    }

    private static void applyModifier(class_1324 attribute, class_2960 id, double amount) {
        // An attribute the player lacks is skipped without error.
        if (attribute == null) {
            return;
        }
        // This runs on every refresh before any add, so repeated refreshes replace the modifier
        // rather than stacking it. A zero total adds nothing.
        attribute.method_6200(id);
        if (amount != 0.0) {
            attribute.method_26835(new class_1322(id, amount, class_1322.class_1323.field_6331));
        }
    }

    /** Server side: apply modifiers and send the equipped + unlocked loadout to the client. */
    public static void refreshAndSync(class_3222 player) {
        // Modifiers are applied before the client is told the loadout.
        refreshAttributes(player);
        IPlayerStats stats = (IPlayerStats) player;
        String[] slots = stats.getEquippedPerks();
        List<String> slotsCopy = new ArrayList<>(SLOTS);
        for (String id : slots) {
            // Null slots become "" so that every slot position is sent. byId reads "" as an empty
            // slot.
            slotsCopy.add(id == null ? "" : id);
        }
        ServerPlayNetworking.send(player, new SyncPerksPayload(slotsCopy));
        // The payload gets a new list rather than the player's unlocked collection itself.
        ServerPlayNetworking.send(player, new SyncUnlockedPerksPayload(new ArrayList<>(stats.getUnlockedPerks())));
    }
}

/*
 * Lists the perks as enum constants, each carrying a string id, a table of fractional bonuses, an
 * optional effect icon and an icon item. PerkManager sums the bonuses of a player's equipped
 * perks, and byId turns stored id strings back into constants. The lang keys for each perk are
 * built from its id.
 */
package com.zenvavan.perk;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

/**
 * Available perks.
 * <p>
 * lang keys (per perk): {@code gui.zenvavan.perks.<id>}, {@code .desc} and {@code .unlock}.
 */
public enum ModPerk {
    // id, moveSpeed, gasEconomy, attackDamage, odmSpeed, critChance, effectIcon, critDamage,
    // titanStamina, titanHealth, titanSpeed, ackermanEndurance, fallDamage, bladeDurability,
    // hungerReduction, iconItem
    CYCLOPS("cyclops",                   0.05, 0.05, 0.1, 0.00, 0.0,   null,                           0.0,  0.0,  0.0, 0.0, 0.0, 0.0,  0.0, 0.0, class_1802.field_8137),
    /**
     * Arguments are positional and follow the column list above; effectIcon is the sixth value,
     * between critChance and critDamage, so inserting a column means editing every constant.
     */
    HUMANITY_FIGHTER("humanity_fighter", 0.0, 0.0, 0.0, 0.05, 0.05, class_1294.field_18980,   0.0,  0.0,  0.0,  0.0, 0.0, 0.0,  0.0, 0.0, class_1802.field_8137),
    /**
     * Sets every numeric bonus to 0.10; with TRAVELER also equipped, PerkManager.gasEconomy
     * returns 0.10 + 0.10 = 0.20.
     */
    HUMANITY_HERO("humanity_hero",      0.10, 0.10, 0.10, 0.10, 0.10,  null,                           0.10, 0.10, 0.10, 0.10, 0.10, 0.10, 0.10, 0.10, class_1802.field_8288),
    TRAVELER("traveler",                 0.05, 0.10, 0.0, 0.05, 0.00,  class_1294.field_5913,             0.0,  0.0,  0.0, 0.0, 0.0, 0.0,  0.0, 0.0, class_1802.field_8073),
    /**
     * All numeric bonuses are zero; the perk takes effect only through PerkManager.tradeDiscount,
     * which adds 0.25 for each TRADER equipped.
     */
    TRADER("trader",                     0.00, 0.00,  0.0,  0.00, 0.0,   class_1294.field_16595,             0.0,  0.0,  0.0, 0.0, 0.0, 0.0,  0.0, 0.0, class_1802.field_8687);

    /**
     * Stored in player stats and used to build the lang keys; renaming an id leaves stored strings
     * that byId no longer resolves, so PerkManager.equipped drops them.
     */
    private final String id;
    /**
     * Summed over equipped perks in PerkManager.refreshAttributes and applied as an attribute
     * modifier rather than read on each use.
     */
    private final double moveSpeedBonus;
    /**
     * Summed by PerkManager.gasEconomy and capped there at 0.9.
     */
    private final double gasEconomy;
    /**
     * Read both by PerkManager.attackDamageBonus and by refreshAttributes, which applies the sum
     * as an attribute modifier.
     */
    private final double attackDamageBonus;
    private final double odmSpeedBonus;
    private final double critChanceBonus;
    /**
     * Null for CYCLOPS and HUMANITY_HERO, so callers of getEffectIcon must handle null.
     */
    @Nullable
    private final class_6880<class_1291> effectIcon;
    private final double critDamageBonus;
    private final double titanStaminaBonus;
    private final double titanHealthBonus;
    private final double titanSpeedBonus;
    private final double ackermanEnduranceBonus;
    /**
     * Summed by PerkManager.fallDamageReduction and capped at 0.9, like bladeDurabilityBonus and
     * hungerReduction.
     */
    private final double fallDamageReduction;
    private final double bladeDurabilityBonus;
    private final double hungerReduction;
    private final class_1792 iconItem;

    ModPerk(String id, double moveSpeedBonus, double gasEconomy, double attackDamageBonus, double odmSpeedBonus, double critChanceBonus,
            @Nullable class_6880<class_1291> effectIcon, double critDamageBonus,
            double titanStaminaBonus, double titanHealthBonus, double titanSpeedBonus,
            double ackermanEnduranceBonus, double fallDamageReduction, double bladeDurabilityBonus,
            double hungerReduction, class_1792 iconItem) {
        this.id = id;
        this.moveSpeedBonus = moveSpeedBonus;
        this.gasEconomy = gasEconomy;
        this.attackDamageBonus = attackDamageBonus;
        this.odmSpeedBonus = odmSpeedBonus;
        this.critChanceBonus = critChanceBonus;
        this.effectIcon = effectIcon;
        this.critDamageBonus = critDamageBonus;
        this.titanStaminaBonus = titanStaminaBonus;
        this.titanHealthBonus = titanHealthBonus;
        this.titanSpeedBonus = titanSpeedBonus;
        this.ackermanEnduranceBonus = ackermanEnduranceBonus;
        this.fallDamageReduction = fallDamageReduction;
        this.bladeDurabilityBonus = bladeDurabilityBonus;
        this.hungerReduction = hungerReduction;
        this.iconItem = iconItem;
    }

    public String getId() {
        return id;
    }

    public double getMoveSpeedBonus() {
        return moveSpeedBonus;
    }

    public double getGasEconomy() {
        return gasEconomy;
    }

    public double getAttackDamageBonus() {
        return attackDamageBonus;
    }

    public double getOdmSpeedBonus() {
        return odmSpeedBonus;
    }

    public double getCritChanceBonus() {
        return critChanceBonus;
    }

    public double getCritDamageBonus() {
        return critDamageBonus;
    }

    public double getTitanStaminaBonus() {
        return titanStaminaBonus;
    }

    public double getTitanHealthBonus() {
        return titanHealthBonus;
    }

    public double getTitanSpeedBonus() {
        return titanSpeedBonus;
    }

    public double getAckermanEnduranceBonus() {
        return ackermanEnduranceBonus;
    }

    public double getFallDamageReduction() {
        return fallDamageReduction;
    }

    public double getBladeDurabilityBonus() {
        return bladeDurabilityBonus;
    }

    public double getHungerReduction() {
        return hungerReduction;
    }

    @Nullable
    public class_6880<class_1291> getEffectIcon() {
        return effectIcon;
    }

    public class_1792 getIconItem() {
        return iconItem;
    }

    /**
     * For TRAVELER this gives gui.zenvavan.perks.traveler; getDescKey and getUnlockHintKey append
     * .desc or .unlock to it.
     */
    public String getNameKey() {
        return "gui.zenvavan.perks." + id;
    }

    public String getDescKey() {
        return "gui.zenvavan.perks." + id + ".desc";
    }

    /** Lang key of the hint on how this perk is unlocked. */
    public String getUnlockHintKey() {
        return "gui.zenvavan.perks." + id + ".unlock";
    }

    @Nullable
    public static ModPerk byId(@Nullable String id) {
        // Null and empty ids both mean no perk; PerkManager.refreshAndSync sends empty slots as
        // "", which resolve to null here.
        if (id == null || id.isEmpty()) {
            return null;
        }
        // Linear scan over the constants, where the first id match wins; ids are compared
        // case-sensitively with equals.
        for (ModPerk perk : values()) {
            if (perk.id.equals(id)) {
                return perk;
            }
        }
        return null;
    }
}

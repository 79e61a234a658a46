/*
 * Defines every learnable skill as an enum constant that carries a string id, a translation key, a
 * point cost, a category, an optional parent skill and a bloodline requirement string.
 * getByCategory and getById scan values() to group skills by category or resolve them by id. Two
 * static id sets add per-skill rules: one marks skills granted automatically when the skill system
 * is off, the other marks hook skills whose availability follows the advanced hook config flag,
 * which is read again on every isAvailable call.
 */
package com.zenvavan.skills;

import com.zenvavan.MaxonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * getByCategory walks values(), so the order of constants here is the order in which skills come
 * back for each category.
 */
public enum ModSkill {
    //SOLDIER
    ODM_MASTERY("odm_mastery", "gui.zenvavan.skills.odm_mastery", 1, Category.SOLDIER, null, "ANY"),
    /**
     * A parent must be a constant declared above its child, because naming a later constant in an
     * enum constant's arguments is an illegal forward reference in Java.
     */
    DASH("dash_mastery", "gui.zenvavan.skills.dash", 1, Category.SOLDIER , ODM_MASTERY, "ANY"),
    CONNECTOR("connector_mastery", "gui.zenvavan.skills.connector", 1, Category.SOLDIER, ODM_MASTERY, "ANY"),
    /**
     * A null parent makes this a root skill with no prerequisite, even though it sits among the
     * ODM skills.
     */
    UNGRABING("ungrabing_mastery", "gui.zenvavan.skills.ungrabing", 2, Category.SOLDIER, null, "ANY"),

    RIDER_HOOKS("rider_hooks", "gui.zenvavan.skills.rider_hooks", 2, Category.SOLDIER, ODM_MASTERY, "ANY"),
    RIDER_DISMOUNT("rider_dismount", "gui.zenvavan.skills.rider_dismount", 3, Category.SOLDIER, RIDER_HOOKS, "ANY"),
    /**
     * Both fast hook tiers are listed in ADVANCED_HOOK_IDS, so isAvailable returns false for them
     * whenever enableAdvancedHookMechanics is off.
     */
    FAST_HOOK_1("fast_hook_1", "gui.zenvavan.skills.fast_hook_1", 3, Category.SOLDIER, null, "ANY"),
    FAST_HOOK_2("fast_hook_2", "gui.zenvavan.skills.fast_hook_2", 4, Category.SOLDIER, FAST_HOOK_1, "ANY"),

    AGILITY_1("agility_1", "gui.zenvavan.skills.agility_1", 1, Category.SOLDIER, null, "ANY"),
    AGILITY_2("agility_2", "gui.zenvavan.skills.agility_2", 1, Category.SOLDIER, AGILITY_1, "ANY"),

    IRON_BONES_1("iron_bones_1", "gui.zenvavan.skills.iron_bones_1", 1, Category.SOLDIER, null, "ANY"),
    IRON_BONES_2("iron_bones_2", "gui.zenvavan.skills.iron_bones_2", 1, Category.SOLDIER, IRON_BONES_1, "ANY"),

    FAST_REGEN_1("fast_regen_1", "gui.zenvavan.skills.fast_regen_1", 1, Category.SOLDIER, null, "ANY"),
    FAST_REGEN_2("fast_regen_2", "gui.zenvavan.skills.fast_regen_2", 1, Category.SOLDIER, FAST_REGEN_1, "ANY"),

    TITAN_MASTERY_1("titan_mastery_1", "gui.zenvavan.skills.titan_mastery_1", 1, Category.SOLDIER, null, "ANY"),
    TITAN_MASTERY_2("titan_mastery_2", "gui.zenvavan.skills.titan_mastery_2", 2, Category.SOLDIER, TITAN_MASTERY_1, "ANY"),

    STEADY_HAND_1("steady_hand_1", "gui.zenvavan.skills.steady_hand_1", 1, Category.SOLDIER, null, "ANY"),
    STEADY_HAND_2("steady_hand_2", "gui.zenvavan.skills.steady_hand_2", 2, Category.SOLDIER, STEADY_HAND_1, "ANY"),

    EXECUTIONER_1("executioner_1", "gui.zenvavan.skills.executioner_1", 1, Category.SOLDIER, null, "ANY"),
    EXECUTIONER_2("executioner_2", "gui.zenvavan.skills.executioner_2", 2, Category.SOLDIER, EXECUTIONER_1, "ANY"),

    //TITAN
    SHIFTER_REGEN("shifter_regen", "gui.zenvavan.skills.shifter_regen", 50, Category.TITAN, null, "ANY"),

    /**
     * Titan costs range from 15 to 50, while soldier and bloodline costs stay between 1 and 4.
     */
    STEEL_NAPE_1("steel_nape_1", "gui.zenvavan.skills.steel_nape_1", 20, Category.TITAN, null, "ANY"),
    STEEL_NAPE_2("steel_nape_2", "gui.zenvavan.skills.steel_nape_2", 30, Category.TITAN, STEEL_NAPE_1, "ANY"),

    TITAN_ENDURANCE("titan_endurance", "gui.zenvavan.skills.titan_endurance", 15, Category.TITAN, null, "ANY"),

    WILL_TO_LIVE_1("will_to_live_1", "gui.zenvavan.skills.will_to_live_1", 25, Category.TITAN, null, "ANY"),
    WILL_TO_LIVE_2("will_to_live_2", "gui.zenvavan.skills.will_to_live_2", 35, Category.TITAN, WILL_TO_LIVE_1, "ANY"),

    TITANIC_WILL_1("titanic_will_1", "gui.zenvavan.skills.titanic_will_1", 25, Category.TITAN, null, "ANY"),
    TITANIC_WILL_2("titanic_will_2", "gui.zenvavan.skills.titanic_will_2", 35, Category.TITAN, TITANIC_WILL_1, "ANY"),

    //BLOODLINE
    BLOODLINE_AWAKENING("bloodline_awakening", "gui.zenvavan.skills.learned_awakening", 1, Category.BLOODLINE, null, "ANY"),

    /**
     * The bloodline requirement is a plain string rather than an enum, so the compiler does not
     * catch a misspelt value such as "ROYAL" or "ACKERMAN".
     */
    ROYAL_CONTROL_1("royal_control_1", "gui.zenvavan.skills.royal_control_1", 1, Category.BLOODLINE, null, "ROYAL"),
    ROYAL_CONTROL_2("royal_control_2", "gui.zenvavan.skills.royal_control_2", 1, Category.BLOODLINE, ROYAL_CONTROL_1, "ROYAL"),

    ROYAL_SACRIFICE_1("royal_sacrifice_1", "gui.zenvavan.skills.royal_sacrifice_1", 1, Category.BLOODLINE, null, "ROYAL"),
    ROYAL_SACRIFICE_2("royal_sacrifice_2", "gui.zenvavan.skills.royal_sacrifice_2", 1, Category.BLOODLINE, ROYAL_SACRIFICE_1, "ROYAL"),

    ACKERMAN_CONTROL_1("ackerman_control_1", "gui.zenvavan.skills.ackerman_control_1", 1, Category.BLOODLINE, null, "ACKERMAN"),
    ACKERMAN_CONTROL_2("ackerman_control_2", "gui.zenvavan.skills.ackerman_control_2", 1, Category.BLOODLINE, ACKERMAN_CONTROL_1, "ACKERMAN"),

    ACKERMAN_ENDURANCE_1("ackerman_endurance_1", "gui.zenvavan.skills.ackerman_endurance_1", 1, Category.BLOODLINE, null, "ACKERMAN"),
    ACKERMAN_ENDURANCE_2("ackerman_endurance_2", "gui.zenvavan.skills.ackerman_endurance_2", 1, Category.BLOODLINE, ACKERMAN_ENDURANCE_1, "ACKERMAN"),
    BLADEDANCE("bladedance", "gui.zenvavan.skills.bladedance", 2, Category.BLOODLINE, null, "ACKERMAN");

    /**
     * The id is the key that getById matches and that both id sets hold, so renaming an id here
     * also requires changing those set entries.
     */
    public final String id;
    public final String translationKey;
    public final int cost;
    public final Category category;
    @Nullable
    public final ModSkill parent;
    public final String bloodlineReq;

    public enum Category {
        SOLDIER,
        TITAN,
        BLOODLINE
    }

    ModSkill(String id, String translationKey, int cost, Category category, @Nullable ModSkill parent, String bloodlineReq) {
        this.id = id;
        this.translationKey = translationKey;
        this.cost = cost;
        this.category = category;
        this.parent = parent;
        this.bloodlineReq = bloodlineReq;
    }

    /**
     * Returns a new ArrayList on each call, in declaration order, so callers may change it without
     * touching other callers' lists.
     */
    public static List<ModSkill> getByCategory(Category category) {
        List<ModSkill> list = new ArrayList<>();
        for (ModSkill skill : values()) {
            if (skill.category == category) {
                list.add(skill);
            }
        }
        return list;
    }

    /**
     * Compares only against id, never translationKey. For example, "dash_mastery" resolves to
     * DASH, while "dash" returns null. An unknown or null id also returns null.
     */
    public static ModSkill getById(String id) {
        for (ModSkill skill : values()) {
            if (skill.id.equals(id)) {
                return skill;
            }
        }
        return null;
    }

    /**
     * Skills that are granted automatically when the skill system is disabled.
     */
    private static final java.util.Set<String> AUTO_GRANT_IDS = java.util.Set.of(
            "odm_mastery",
            "dash_mastery",
            "connector_mastery",
            "ungrabing_mastery",
            "shifter_regen",
            "bloodline_awakening",
            "royal_control_1",
            "royal_sacrifice_1",
            "ackerman_control_1"
    );

    /**
     * Compares by id string, so a constant whose id is missing from AUTO_GRANT_IDS is never
     * auto-granted.
     */
    public boolean isAutoGrantedWhenSkillsDisabled() {
        return AUTO_GRANT_IDS.contains(this.id);
    }

    /**
     * Hook skills that are only available while the advanced hook mechanics
     * config flag is enabled.
     */
    private static final java.util.Set<String> ADVANCED_HOOK_IDS = java.util.Set.of(
            "fast_hook_1",
            "fast_hook_2"
    );

    /**
     * Only the two fast hook ids depend on the config flag. Every other skill returns true.
     */
    public boolean isAvailable() {
        if (ADVANCED_HOOK_IDS.contains(this.id)) {
            return com.zenvavan.MaxonConfig.get().enableAdvancedHookMechanics;
        }
        return true;
    }
}

/*
 * Registers the mod's sound events under the "maxon-daot-addon" namespace as static constants.
 * Each constant is created by register while the class initializes. Calling init() only forces
 * that class load, so it must run before any of these sounds are used.
 */
package com.zenvavan.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    // --- SFX NODES ---
    public static final class_3414 NAPE_HIT = register("nape_hit");
    public static final class_3414 NAPE_DEATH = register("nape_death");

    // --- ODM GEAR Hitmarker-SOUND ---
    public static final class_3414 CRIT_HIT = register("crit_hit");

    // --- RIFLE SOUNDS ---
    public static final class_3414 RIFLE_SHOOT = register("shoot");
    public static final class_3414 RIFLE_FULL_RELOAD = register("full_reload");
    public static final class_3414 RIFLE_BOLT_RELOAD = register("bolt_reload");

    // --- Fear Aura ---
    public static final class_3414 FEAR_START_BREATH = register("start_breath");
    public static final class_3414 FEAR_BREATH = register("breath");
    public static final class_3414 FEAR_STOP_BREATH = register("stop_breath");

    public static final class_3414 BERSERK_LAUGH = register("berserk");

    public static final class_3414 WHISTLING = register("whistling");

    /**
     * The same identifier is used both to build the sound event and as its registry key, so the
     * event's id matches its registered name.
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("maxon-daot-addon", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void init() {
        // Load class to register sounds
    }
}

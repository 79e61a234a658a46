package com.zenvavan.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5819;

/**
 * Keeps an "outpost_cadet" near a fixed post. It takes short strolls within PATROL_RADIUS, pauses
 * PAUSE_TICKS after each, and walks back when more than LEASH_RADIUS away.
 */
public class CadetPatrolGoal extends class_1352 {
    private static final int PATROL_RADIUS = 4;
    private static final double LEASH_RADIUS = 8.0;
    private static final int MAX_LEVEL_DIFF = 1;
    private static final double SPEED = 0.5;
    private static final int PAUSE_TICKS = 70; // how long the cadet free-stands after each stroll

    private final class_1646 cadet;
    private class_2338 post;
    private int pauseLeft;

    public CadetPatrolGoal(class_1646 cadet) {
        this.cadet = cadet;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    public boolean method_6264() {
        return cadet.method_5752().contains("outpost_cadet");
    }

    /**
     * Runs for as long as the tag is present and has no end condition of its own.
     */
    public boolean method_6266() {
        return this.method_6264();
    }

    public void method_6269() {
        // The post is the first position seen and is never reset, even when the goal stops and
        // starts again.
        if (post == null) {
            post = cadet.method_24515();
        }
        // No pause before the first stroll.
        pauseLeft = 0;
    }

    public void method_6270() {
        cadet.method_5942().method_6340();
    }

    public boolean method_38846() {
        return true;
    }

    public void method_6268() {
        if (post == null) {
            post = cadet.method_24515();
        }

        // Leash: if wandered too far, walk back to the post and idle.
        if (cadet.method_24515().method_10262(post) > LEASH_RADIUS * LEASH_RADIUS) {
            cadet.method_5942().method_6337(post.method_10263() + 0.5, post.method_10264(), post.method_10260() + 0.5, SPEED);
            pauseLeft = PAUSE_TICKS;
            return;
        }

        // Idle pause between strolls so the cadet does not mill about constantly.
        if (pauseLeft > 0) {
            pauseLeft--;
            return;
        }

        // Only plan a new stroll when not already walking (so the navigation can actually finish).
        if (!cadet.method_5942().method_6357()) {
            return;
        }

        class_2338 next = pickSpot();
        if (next != null) {
            cadet.method_5942().method_6337(next.method_10263() + 0.5, next.method_10264(), next.method_10260() + 0.5, SPEED);
        }
        // After issuing a stroll (or finding no candidate this tick), pause before the next one.
        pauseLeft = PAUSE_TICKS;
    }

    private class_2338 pickSpot() {
        class_5819 random = cadet.method_59922();
        for (int attempt = 0; attempt < 8; attempt++) {
            // dx and dz fall in -4..4 and dy in -1..1. The post's own column (dx = dz = 0) is
            // skipped. After 8 failed tries the result is null.
            int dx = random.method_43048(PATROL_RADIUS * 2 + 1) - PATROL_RADIUS;
            int dz = random.method_43048(PATROL_RADIUS * 2 + 1) - PATROL_RADIUS;
            int dy = random.method_43048(3) - 1;
            if (dx == 0 && dz == 0) {
                continue;
            }
            class_2338 candidate = post.method_10069(dx, dy, dz);
            if (standable(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private boolean standable(class_2338 pos) {
        class_1937 level = cadet.method_37908();
        class_2338 below = pos.method_10074();
        // A spot is rejected when method_1110 holds for the shape of the block below. The spot and
        // the block above it must both pass method_26215.
        if (level.method_8320(below).method_26220(level, below).method_1110()) {
            return false;
        }
        return level.method_8320(pos).method_26215() && level.method_8320(pos.method_10084()).method_26215();
    }
}

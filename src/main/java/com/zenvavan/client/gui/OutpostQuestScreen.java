/*
 * Shows the outpost task dialog for one cadet, choosing between two layouts from the cooldown
 * snapshot given at construction. A positive cooldown gives a thank-you, a live countdown and a
 * close button. Otherwise it shows the task text with the titan count, plus accept and refuse
 * buttons that send an OutpostActionPayload carrying the cadet id. The countdown is computed
 * locally: init records the player's tick count once, and each frame subtracts it from the current
 * count.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.OutpostActionPayload;
import com.zenvavan.util.Wall;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Cadet chat. When tasks can be assigned again it shows the task (with the
 * outpost name in the title and the titan requirement) and accept/refuse
 * buttons; otherwise it shows a thank-you plus the countdown until the next
 * assignment, with only a close button.
 */
@Environment(EnvType.CLIENT)
public class OutpostQuestScreen extends class_437 {

    /**
     * Sent back with accept or refuse so the receiver knows which cadet the answer is for.
     */
    private final int cadetId;
    private final int titansRequired;
    /** Ticks until another task can be assigned (0 = assignable now). Client snapshot. */
    private final int cooldownTicks;
    /** Player tick count when the screen opened — the countdown ticks down from here locally. */
    private int openedAtTick;
    /** Whether openedAtTick has been captured for this screen. */
    private boolean openedAtCaptured;

    /**
     * The wall name becomes part of the title; an unknown name shows as "?".
     */
    public OutpostQuestScreen(int cadetId, int titansRequired, String wallName, int cooldownTicks) {
        super(class_2561.method_43469("gui.zenvavan.outpost.title", wallDisplayName(wallName)));
        this.cadetId = cadetId;
        this.titansRequired = titansRequired;
        this.cooldownTicks = cooldownTicks;
    }

    private static class_2561 wallDisplayName(String stored) {
        Wall wall = Wall.fromNameSafe(stored);
        return wall != null ? class_2561.method_43471(wall.getTranslationKey()) : class_2561.method_43470("?");
    }

    private boolean onCooldown() {
        // Zero or negative values both count as assignable.
        return cooldownTicks > 0;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // Captured the first time method_25426 runs. It is 0 when there is no player.
        if (!this.openedAtCaptured) {
            // Guarded by openedAtCaptured so a repeated init, such as after a resize, keeps the
            // first tick and the countdown does not restart.
            this.openedAtTick = this.field_22787 != null && this.field_22787.field_1724 != null
                    ? this.field_22787.field_1724.field_6012 : 0;
            this.openedAtCaptured = true;
        }

        // cooldownTicks never changes after construction, so the layout chosen here stays the same
        // while the screen is open, even once the countdown shows 0:00.
        if (onCooldown()) {
            // Tasks are only assigned again once the cooldown is up: only a close button.
            method_37063(class_4185.method_46430(
                    class_2561.method_43471("gui.zenvavan.outpost.close"), b -> this.method_25419())
                    .method_46434(centerX - 50, centerY + 60, 100, 20).method_46431());
            return;
        }

        // Accept (green)
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.outpost.accept").method_27692(class_124.field_1060),
                b -> {
                    // Accept sends action 0 for this cadet, then closes the screen.
                    ClientPlayNetworking.send(new OutpostActionPayload(0, cadetId));
                    this.method_25419();
                })
                .method_46434(centerX - 105, centerY + 60, 100, 20).method_46431());

        // Refuse (red)
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.outpost.refuse").method_27692(class_124.field_1061),
                b -> {
                    // Refuse sends action 1 and also closes.
                    ClientPlayNetworking.send(new OutpostActionPayload(1, cadetId));
                    this.method_25419();
                })
                .method_46434(centerX + 5, centerY + 60, 100, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Backdrop drawn before super, so the buttons and text below land on top of it.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xD9000000);
        super.method_25394(g, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        g.method_27534(this.field_22793, this.field_22785.method_27661().method_27695(
                class_124.field_1065, class_124.field_1067), centerX, centerY - 80, 0xFFFFFF);

        // Uses the same test as init, so the text always matches the buttons built there.
        if (onCooldown()) {
            renderCooldown(g, centerX, centerY);
            return;
        }

        g.method_27534(this.field_22793,
                class_2561.method_43471("gui.zenvavan.outpost.line1"), centerX, centerY - 50, 0xFFFFFF);
        g.method_27534(this.field_22793,
                class_2561.method_43471("gui.zenvavan.outpost.line2"), centerX, centerY - 37, 0xFFFFFF);

        // The titan count fills the translated task line.
        g.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.outpost.task", titansRequired)
                .method_27692(class_124.field_1054), centerX, centerY - 12, 0xFFFFFF);

        g.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.outpost.reward")
                .method_27692(class_124.field_1075), centerX, centerY + 12, 0xFFFFFF);
        g.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.outpost.reward_note")
                .method_27692(class_124.field_1080), centerX, centerY + 26, 0xFFFFFF);
    }

    private void renderCooldown(class_332 g, int centerX, int centerY) {
        g.method_27534(this.field_22793,
                class_2561.method_43471("gui.zenvavan.outpost.thanks").method_27692(class_124.field_1060),
                centerX, centerY - 40, 0xFFFFFF);
        g.method_27534(this.field_22793,
                class_2561.method_43471("gui.zenvavan.outpost.thanks_note").method_27692(class_124.field_1080),
                centerX, centerY - 24, 0xFFFFFF);
        g.method_27534(this.field_22793,
                class_2561.method_43469("gui.zenvavan.outpost.next_in", formatRemaining())
                        .method_27692(class_124.field_1054),
                centerX, centerY + 20, 0xFFFFFF);
    }

    private String formatRemaining() {
        // Without a client or player, no time counts as elapsed, so the full cooldown is shown.
        int elapsed = this.field_22787 != null && this.field_22787.field_1724 != null
                ? this.field_22787.field_1724.field_6012 - openedAtTick : 0;
        // Elapsed is clamped at 0 so a tick count lower than at opening cannot extend the wait,
        // and the result never goes below 0. Example: a cooldown of 2400 with 100 elapsed leaves
        // 2300 ticks, which is 115 seconds at 20 ticks each and shows as 1:55.
        int remaining = Math.max(0, cooldownTicks - Math.max(0, elapsed));
        // Integer division drops partial seconds, so 39 remaining ticks show as 0:01.
        int seconds = remaining / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

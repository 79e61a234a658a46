// Stand-in for Minecraft 1.21.1 InGameHud (class_329): only the members this mod uses.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;
    private class_2561 title;
    private class_2561 overlayMessage;
    private int titleFadeInTicks = 10, titleStayTicks = 70, titleFadeOutTicks = 20;
    private int titleRemainTicks;
    private int overlayRemaining;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() { return chatHud; }

    // Draws the action bar and the title while they last, then Fabric's HUD callbacks.
    public void method_1753(class_332 context, class_9779 tickCounter) {
        int cx = context.method_51421() / 2;
        if (overlayMessage != null && overlayRemaining > 0) context.method_27534(client.field_1772, overlayMessage, cx, context.method_51443() - 68, 0xFFFFFF);
        if (title != null && titleRemainTicks > 0) context.method_27534(client.field_1772, title, cx, context.method_51443() / 2 - 20, 0xFFFFFF);
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /**
     * Minecraft skips these countdowns while paused is true; this stub ignores paused and always
     * counts down.
     */
    public void method_1821(boolean paused) {
        if (overlayRemaining > 0) overlayRemaining--;
        if (titleRemainTicks > 0 && --titleRemainTicks == 0) title = null;
    }

    /**
     * The tinted flag is ignored here; Minecraft uses it to cycle the message's colour.
     */
    public void method_1758(class_2561 message, boolean tinted) {
        this.overlayMessage = message;
        this.overlayRemaining = 60;
    }

    public void method_34001(int fadeInTicks, int stayTicks, int fadeOutTicks) {
        this.titleFadeInTicks = fadeInTicks;
        this.titleStayTicks = stayTicks;
        this.titleFadeOutTicks = fadeOutTicks;
        if (title != null && titleRemainTicks > 0) titleRemainTicks = fadeInTicks + stayTicks + fadeOutTicks;
    }

    public void method_34004(class_2561 title) {
        this.title = title;
        this.titleRemainTicks = titleFadeInTicks + titleStayTicks + titleFadeOutTicks;
    }

    public class_2561 getTitle() { return title; }
    public class_2561 getOverlayMessage() { return overlayRemaining > 0 ? overlayMessage : null; }
}

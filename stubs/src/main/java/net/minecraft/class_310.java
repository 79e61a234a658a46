// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): only the members this mod uses.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773;
    public boolean integratedServerRunning;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_918 itemRenderer = new class_918();
    private final class_1076 languageManager = new class_1076();
    private final class_1092 bakedModelManager = new class_1092();
    private final class_4074 statusEffectSpriteManager = new class_4074();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_276 framebuffer = new class_276();

    public class_310() {
        instance = this;
        this.field_1705 = new class_329(this);
        this.field_1773 = new class_757(this);
    }

    /**
     * Minecraft returns the stored instance, which is null before any client exists; this stub
     * builds a new client when none exists.
     */
    public static class_310 method_1551() {
        return instance != null ? instance : new class_310();
    }

    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) this.field_1755.method_25432();
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    // One client tick: Fabric's tick events around the HUD timers and the local player's tick.
    public void method_1574() {
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        this.field_1705.method_1821(false);
        if (this.field_1724 != null && this.field_1687 != null) this.field_1724.method_5773();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Everything runs on one thread here, so tasks run at once.
    @Override
    public void execute(Runnable task) { task.run(); }

    public class_276 method_1522() { return framebuffer; }
    public class_918 method_1480() { return itemRenderer; }
    public class_1144 method_1483() { return soundManager; }
    public boolean method_1496() { return integratedServerRunning; }
    public class_1076 method_1526() { return languageManager; }
    public class_1092 method_1554() { return bakedModelManager; }
    public class_4074 method_18505() { return statusEffectSpriteManager; }
    public class_1041 method_22683() { return window; }
    public class_4599 method_22940() { return bufferBuilders; }
}

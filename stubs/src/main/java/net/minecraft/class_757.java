// Stand-in for Minecraft 1.21.1 GameRenderer (class_757): only the members this mod uses.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private class_279 field_49567 = new class_279(class_2960.method_60655("minecraft", "shaders/post/blur.json"));

    public class_757(class_310 client) { this.client = client; }

    // Draws the HUD and the open screen into a fresh DrawContext (which records text and widgets).
    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_332 context = new class_332(client, client.method_22940().method_23000());
        if (client.field_1687 != null) client.field_1705.method_1753(context, tickCounter);
        if (client.field_1755 != null) client.field_1755.method_25394(context, -1, -1, tickCounter.method_60637(false));
    }

    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return 70.0; }

    public class_4184 method_19418() { return camera; }
}

// Stand-in for Minecraft 1.21.1 DrawContext (class_332): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Draws nothing; text and widgets drawn through it are recorded so a screen can be printed.
public class class_332 {
    public record DrawnText(String text, int x, int y, int color) { }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<class_339> widgets = new ArrayList<>();

    /**
     * The vertex consumers argument is ignored here, since nothing is drawn.
     */
    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) { this.client = client; }

    public List<DrawnText> texts() { return texts; }
    public List<class_339> widgets() { return widgets; }
    void recordWidget(class_339 widget) { widgets.add(widget); }

    private int record(class_327 renderer, String text, int x, int y, int color) {
        texts.add(new DrawnText(text, x, y, color));
        return x + renderer.method_1727(text);
    }

    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }
    public class_4587 method_51448() { return matrices; }
    /**
     * Empty here, where Minecraft flushes what has been buffered for drawing.
     */
    public void method_51452() { }

    /**
     * These fill, gradient, border, sprite, item and tooltip calls draw and record nothing in this
     * stub, unlike Minecraft, which draws them.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { }
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) { }
    public void method_49601(int x, int y, int width, int height, int color) { }
    public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) { }
    public void method_51427(class_1799 item, int x, int y) { }
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) { }
    public void method_51437(class_327 renderer, java.util.List text, java.util.Optional data, int x, int y) { }
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) { }

    /**
     * The shadow flag is ignored here.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { return record(renderer, text, x, y, color); }
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) { return record(renderer, text.getString(), x, y, color); }
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { return record(renderer, text.getString(), x, y, color); }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        record(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }
}

// Stand-in for Minecraft 1.21.1 Screen (class_437): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }
    public List<? extends class_364> method_25396() { return children; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    protected void method_25426() { }

    protected void method_41843() {
        this.method_37067();
        this.method_25426();
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : new ArrayList<>(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }

    public boolean method_25421() { return true; }

    public void method_25419() { this.field_22787.method_1507(null); }

    public void method_25432() { }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Stops at the first child that takes the click, but unlike Minecraft it neither focuses
        // that child nor starts dragging.
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25406(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Closes on Escape (256) without asking method_25421, which Minecraft's screen checks
        // first.
        if (keyCode == 256) {
            this.method_25419();
            return true;
        }
        // Offers the key to every child in turn, where Minecraft's screen sends it only to the
        // focused element.
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25404(keyCode, scanCode, modifiers)) return true;
        }
        return false;
    }
}

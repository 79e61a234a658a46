// Stand-in for Minecraft 1.21.1 PressableWidget (class_4264): only the members this mod uses.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) { this.method_25306(); }

    /**
     * Draws nothing, where Minecraft draws the button sprite and its message.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) { }

    @Override
    protected void method_47399(class_6382 builder) { this.method_37021(builder); }
}

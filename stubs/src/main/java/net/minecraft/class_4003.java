// Stand-in for Minecraft 1.21.1 SpriteBillboardParticle (class_4003): only the members this mod uses.
package net.minecraft;

public class class_4003 extends class_703 {
    public void method_18140(class_4002 arg0) { }
}

// Stand-in for Minecraft 1.21.1 StatusEffectSpriteManager (class_4074): only the members this mod uses.
package net.minecraft;

public class class_4074 {
    public class_1058 method_18663(class_6880 effect) { return new class_1058(); }
}

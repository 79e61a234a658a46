// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): only the members this mod uses.
package net.minecraft;

public class class_3244 extends class_8609 implements class_2792, class_5629 {
    public class_3222 field_14140;
}

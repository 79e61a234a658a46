// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): only the members this mod uses.
package net.minecraft;

public class class_746 extends class_742 {
    protected final class_310 field_3937;

    public class_746(class_310 client, class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.field_3937 = client;
    }

    @Override
    public void method_5773() { super.method_5773(); }

    // Overlay messages go to the action bar, the others to the chat.
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) field_3937.field_1705.method_1758(message, false);
        else field_3937.field_1705.method_1743().method_1812(message);
    }
}

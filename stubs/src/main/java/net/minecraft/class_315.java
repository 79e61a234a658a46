// Stand-in for Minecraft 1.21.1 GameOptions (class_315): only the members this mod uses.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", 340, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    // Not final: Fabric's KeyBindingHelper appends the mods' bindings.
    public class_304[] field_1839 = {field_1886, field_1904, field_1894, field_1913, field_1881, field_1849, field_1903, field_1832};
}

// Stand-in for Minecraft 1.21.1 DamageSource (class_1282): only the members this mod uses.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    /**
     * Unlike Minecraft, which returns the damage type's message id, this returns the registry
     * key's path.
     */
    public String method_5525() { return type.method_29177().method_12832(); }
    public boolean method_48789(class_6862<class_8110> tag) { return class_8103.contains(tag, type); }
    public boolean method_49708(class_5321<class_8110> key) { return type == key || type.equals(key); }

    @Override
    public String toString() { return "DamageSource (" + method_5525() + ")"; }
}

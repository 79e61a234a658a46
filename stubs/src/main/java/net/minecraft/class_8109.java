// Stand-in for Minecraft 1.21.1 DamageSources (class_8109): only the members this mod uses.
package net.minecraft;

public class class_8109 {
    private final class_1282 generic = new class_1282(class_8111.GENERIC, null, null);
    private final class_1282 onFire = new class_1282(class_8111.ON_FIRE, null, null);
    private final class_1282 genericKill = new class_1282(class_8111.GENERIC_KILL, null, null);
    private final class_1282 fall = new class_1282(class_8111.field_42345, null, null);

    public class_1282 method_48830() { return generic; }
    public class_1282 method_51847() { return genericKill; }
    public class_1282 method_48813() { return onFire; }
    public class_1282 method_48827() { return fall; }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.PLAYER_ATTACK, attacker, attacker); }
    public class_1282 method_48803(class_1665 arrow, class_1297 attacker) { return new class_1282(class_8111.ARROW, arrow, attacker); }

    public class_1282 method_48819(class_1297 source, class_1297 attacker) {
        return new class_1282(attacker != null && source != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
    }
}

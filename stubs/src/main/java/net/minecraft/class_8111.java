// Stand-in for Minecraft 1.21.1 DamageTypes (class_8111): only the members this mod uses.
package net.minecraft;

public class class_8111 {
    public static final class_5321<class_8110> field_42345 = of("fall");
    /**
     * These keys are package-private here, while Minecraft's DamageTypes declares them public.
     */
    static final class_5321<class_8110> GENERIC = of("generic");
    static final class_5321<class_8110> GENERIC_KILL = of("generic_kill");
    static final class_5321<class_8110> ON_FIRE = of("on_fire");
    static final class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    static final class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    static final class_5321<class_8110> ARROW = of("arrow");
    static final class_5321<class_8110> EXPLOSION = of("explosion");
    static final class_5321<class_8110> PLAYER_EXPLOSION = of("player_explosion");

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(id));
    }
}

// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): only the members this mod uses, with vanilla ids
// (mc-names.txt gives numbers only: each id is chosen from how the mod uses the constant; the RegistryEntry ones are
// those the mod reads with comp_349() or passes where an entry is expected).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14550 = register("item.firecharge.use"); // whoosh of an ODM dash
    public static final class_3414 field_14567 = register("item.crossbow.loading_end"); // a blade reloaded from supplies
    public static final class_6880.class_6883<class_3414> field_14624 = reference("block.note_block.bass"); // a failed QTE key (client, pitch 0.5)
    public static final class_6880.class_6883<class_3414> field_14626 = reference("item.armor.equip_chain"); // an APG cartridge loaded
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup");
    public static final class_3414 field_14706 = register("entity.player.attack.sweep"); // a heavy strike
    public static final class_3414 field_14709 = register("entity.player.levelup");
    public static final class_3414 field_14785 = register("block.anvil.land"); // with a blade breaking
    public static final class_3414 field_14815 = register("entity.iron_golem.attack"); // a smuggler caught by the police
    public static final class_6880.class_6883<class_3414> field_14862 = reference("item.armor.equip_iron"); // spears taken out of the thunder gun
    public static final class_6880.class_6883<class_3414> field_14896 = reference("entity.generic.explode"); // a villager's shift bite (client)
    public static final class_3414 field_14931 = register("block.beacon.deactivate"); // berserk control regained
    public static final class_3414 field_14933 = register("entity.villager.trade"); // horse offers rerolled
    public static final class_3414 field_14947 = register("entity.horse.ambient"); // a horse bought
    public static final class_3414 field_15016 = register("entity.player.hurt"); // limbs broken
    public static final class_3414 field_15081 = register("entity.player.attack.weak"); // a QTE key pressed
    public static final class_3414 field_15102 = register("entity.ender_dragon.flap"); // the puff of an ODM dash
    public static final class_3414 field_15145 = register("block.dispenser.fail"); // a jammed ODM gear
    public static final class_3414 field_15150 = register("entity.item.break"); // a blade or a part breaking
    public static final class_3414 field_15187 = register("entity.player.attack.strong"); // an item animation triggered
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete"); // a perk unlocked
    public static final class_3414 field_15211 = register("entity.player.attack.crit"); // a hit on a titan's leg
    public static final class_3414 field_15222 = register("entity.generic.extinguish_fire"); // steam of a dead titan
    public static final class_3414 field_16865 = register("block.grindstone.use"); // skidding on the ground with ODM
    public static final class_3414 field_17265 = register("block.bell.resonate"); // ringing ears of a concussion
    public static final class_3414 field_19344 = register("item.book.page_turn"); // points refunded
    public static final class_3414 field_26942 = register("entity.player.attack.knockback"); // the end of a QTE crush

    private static class_3414 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}

// Stand-in for Minecraft 1.21.1 Items (class_1802): the vanilla items this mod names, registered under minecraft ids.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8077 = register("barrier", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8157 = register("black_stained_glass_pane", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8733 = register("emerald_block", new class_1792(new class_1792.class_1793()));
    // the currency of trades and carriage fares
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
    // harvested for the test quest
    public static final class_1792 field_8861 = register("wheat", new class_1792(new class_1792.class_1793()));
    // the three vanilla swords that may cut a nape
    public static final class_1792 field_8371 = register("iron_sword", new class_1829(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 field_8802 = register("diamond_sword", new class_1829(new class_1792.class_1793().method_7895(1561)));
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829(new class_1792.class_1793().method_7895(2031)));
    // fallbacks for daot gear worn on the head, chest, legs and feet
    public static final class_1792 field_8267 = register("leather_helmet", new class_1738(class_1304.field_6169, new class_1792.class_1793()));
    public static final class_1792 field_8577 = register("leather_chestplate", new class_1738(class_1304.field_6174, new class_1792.class_1793()));
    public static final class_1792 field_8570 = register("leather_leggings", new class_1738(class_1304.field_6172, new class_1792.class_1793()));
    public static final class_1792 field_8370 = register("leather_boots", new class_1738(class_1304.field_6166, new class_1792.class_1793()));
    // fallback for the daot gas canister
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));
    // icons: cyclops/humanity fighter perk, humanity hero perk, traveler perk, trauma button, quest journal button
    public static final class_1792 field_8137 = register("ender_eye", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8073 = register("compass", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8606 = register("red_dye", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8674 = register("writable_book", new class_1792(new class_1792.class_1793().method_7889(1)));

    static {
        // the chest's block item, so a player can place a chest (ChestPlacementMixin marks it player-placed)
        register("chest", new class_1747(class_2246.field_10034, new class_1792.class_1793()));
    }

    private static class_1792 register(String id, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
        return item;
    }
}

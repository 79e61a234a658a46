// Stand-in for the host mod dannys-aot: DannysAot, its registered content and static helpers, only what this add-on uses.
package daot;

import daot.world.ParadisStructures;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DannysAot implements ModInitializer {
    public static final String MOD_ID = "dannys-aot";
    // The Paradis dimension; the server stand-in creates its world under this key.
    public static final class_5321<class_1937> PARADIS = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(MOD_ID, "paradis"));
    private static boolean initialized;
    static final Map<String, Function<class_1937, TitanPartEntity>> PARTS = new HashMap<>();

    public static class_1299<TitanEntity> TITAN;
    public static class_1299<SmallTitanEntity> SMALL_TITAN;
    public static class_1299<SmallTitan2Entity> SMALL_TITAN_2;
    public static class_1299<AbnormalTitanEntity> ABNORMAL_TITAN;
    public static class_1299<CrawlingAbnormalTitanEntity> CRAWLING_ABNORMAL_TITAN;
    public static class_1299<SadTitanEntity> SAD_TITAN;
    public static class_1299<CrawlerTitanEntity> CRAWLER_TITAN;
    public static class_1299<OgreTitanEntity> OGRE_TITAN;
    public static class_1299<AttackTitanEntity> ATTACK_TITAN;
    public static class_1299<ArmoredTitanEntity> ARMORED_TITAN;
    public static class_1299<FemaleTitanEntity> FEMALE_TITAN;
    public static class_1299<BeastTitanEntity> BEAST_TITAN;
    public static class_1299<ColossalTitanEntity> COLOSSAL_TITAN;
    public static class_1299<WarhammerTitanEntity> WARHAMMER_TITAN;
    public static class_1299<TestShifterTitanEntity> TEST_SHIFTER_TITAN;
    public static class_1299<OgreShifterTitanEntity> OGRE_SHIFTER_TITAN;
    public static class_1299<FlareProjectileEntity> FLARE_PROJECTILE;
    public static class_1299<ThunderSpearEntity> THUNDER_SPEAR_ENTITY;
    public static class_1299<CrystalShellWarhammerEntity> CRYSTAL_SHELL_WARHAMMER;
    public static class_2591<IceburstFurnaceBlockEntity> ICEBURST_FURNACE_BLOCK_ENTITY;

    public static MilitaryPoliceUniformItem MILITARY_POLICE_UNIFORM;
    public static class_1792 UNIFORM, BLACK_CLOAK, ICE_BURST_CLUSTER, CANNED_HERRING;
    public static ODMGearItem ODM_GEAR;
    public static ODMAPGItem ODM_APG;
    public static ODMBootsItem ODM_BOOTS;
    public static BladeItem BLADE;
    public static BladeComponentItem BLADE_COMPONENT;
    public static GasCanisterItem GAS_CANISTER;
    public static ThunderSpearItem THUNDER_SPEAR;
    public static APGCartridgeItem APG_CARTRIDGE;
    public static APGGunItem APG_GUN;
    public static IceburstFurnaceBlock ICEBURST_FURNACE;
    public static class_2400 NAPE_STEAM_PARTICLE;

    public static class_1928.class_4313<class_1928.class_4310> YMIR_CURSE, TITAN_GRIEFING, SHIFTER_EXPLOSION_DAMAGE;

    @Override
    public void onInitialize() {
        init();
    }

    // The host's common entrypoint: the game stand-in calls it before the add-on's own entrypoint.
    public static void init() {
        if (initialized) return;
        initialized = true;
        TITAN = titan("titan", TitanEntity::new, 4f, 12f);
        SMALL_TITAN = titan("small_titan", SmallTitanEntity::new, 2f, 6f);
        SMALL_TITAN_2 = titan("small_titan_2", SmallTitan2Entity::new, 2f, 6f);
        ABNORMAL_TITAN = titan("abnormal_titan", AbnormalTitanEntity::new, 4f, 12f);
        CRAWLING_ABNORMAL_TITAN = titan("crawling_abnormal_titan", CrawlingAbnormalTitanEntity::new, 4f, 4f);
        SAD_TITAN = titan("sad_titan", SadTitanEntity::new, 3f, 9f);
        CRAWLER_TITAN = titan("crawler_titan", CrawlerTitanEntity::new, 4f, 4f);
        titan("fritz_titan", FritzTitanEntity::new, 3f, 9f);
        titan("yellow_titan", YellowTitanEntity::new, 3f, 9f);
        titan("connie_father", ConnieFatherEntity::new, 3f, 9f);
        titan("titan_beard", TitanBeardEntity::new, 4f, 12f);
        titan("titan_tropical", TitanTropicalEntity::new, 4f, 12f);
        OGRE_TITAN = titan("ogre_titan", OgreTitanEntity::new, 5f, 15f);
        ATTACK_TITAN = titan("attack_titan", AttackTitanEntity::new, 5f, 15f);
        ARMORED_TITAN = titan("armored_titan", ArmoredTitanEntity::new, 5f, 15f);
        FEMALE_TITAN = titan("female_titan", FemaleTitanEntity::new, 5f, 14f);
        BEAST_TITAN = titan("beast_titan", BeastTitanEntity::new, 6f, 17f);
        COLOSSAL_TITAN = titan("colossal_titan", ColossalTitanEntity::new, 12f, 60f);
        WARHAMMER_TITAN = titan("warhammer_titan", WarhammerTitanEntity::new, 5f, 15f);
        TEST_SHIFTER_TITAN = titan("test_shifter_titan", TestShifterTitanEntity::new, 3f, 5f);
        OGRE_SHIFTER_TITAN = titan("ogre_shifter_titan", OgreShifterTitanEntity::new, 5f, 15f);
        titan("cart_shifter_titan", CartShifterTitanEntity::new, 3f, 5f);
        FLARE_PROJECTILE = entity("flare_projectile", FlareProjectileEntity::new, 0.25f, 0.25f);
        THUNDER_SPEAR_ENTITY = entity("thunder_spear", ThunderSpearEntity::new, 0.5f, 0.5f);
        entity("apg_projectile", APGProjectileEntity::new, 0.25f, 0.25f);
        CRYSTAL_SHELL_WARHAMMER = entity("crystal_shell_warhammer", CrystalShellWarhammerEntity::new, 2f, 3f);
        part("abnormal_titan_nape", AbnormalTitanNapeEntity::new);
        part("armored_titan_eye", ArmoredTitanEyeEntity::new);
        part("armored_titan_grab", ArmoredTitanGrabEntity::new);
        part("armored_titan_nape", ArmoredTitanNapeEntity::new);
        part("attack_titan_eye", AttackTitanEyeEntity::new);
        part("attack_titan_grab", AttackTitanGrabEntity::new);
        part("attack_titan_nape", AttackTitanNapeEntity::new);
        part("beast_titan_eye", BeastTitanEyeEntity::new);
        part("beast_titan_grab", BeastTitanGrabEntity::new);
        part("beast_titan_nape", BeastTitanNapeEntity::new);
        part("colossal_titan_eye", ColossalTitanEyeEntity::new);
        part("colossal_titan_nape", ColossalTitanNapeEntity::new);
        part("connie_father_eye", ConnieFatherEyeEntity::new);
        part("connie_father_nape", ConnieFatherNapeEntity::new);
        part("crawler_titan_eye", CrawlerTitanEyeEntity::new);
        part("crawler_titan_nape", CrawlerTitanNapeEntity::new);
        part("crawling_abnormal_titan_nape", CrawlingAbnormalTitanNapeEntity::new);
        part("female_titan_eye", FemaleTitanEyeEntity::new);
        part("female_titan_grab", FemaleTitanGrabEntity::new);
        part("female_titan_nape", FemaleTitanNapeEntity::new);
        part("fritz_titan_eye", FritzTitanEyeEntity::new);
        part("fritz_titan_nape", FritzTitanNapeEntity::new);
        part("ogre_titan_eye", OgreTitanEyeEntity::new);
        part("ogre_titan_nape", OgreTitanNapeEntity::new);
        part("sad_titan_eye", SadTitanEyeEntity::new);
        part("sad_titan_nape", SadTitanNapeEntity::new);
        part("small_titan2_eye", SmallTitan2EyeEntity::new);
        part("small_titan2_nape", SmallTitan2NapeEntity::new);
        part("small_titan_eye", SmallTitanEyeEntity::new);
        part("small_titan_nape", SmallTitanNapeEntity::new);
        part("titan_beard_nape", TitanBeardNapeEntity::new);
        part("titan_dummy_eye", TitanDummyEyeEntity::new);
        part("titan_dummy_nape", TitanDummyNapeEntity::new);
        part("titan_eye", TitanEyeEntity::new);
        part("titan_nape", TitanNapeEntity::new);
        part("titan_tropical_nape", TitanTropicalNapeEntity::new);
        part("warhammer_titan_eye", WarhammerTitanEyeEntity::new);
        part("yellow_titan_eye", YellowTitanEyeEntity::new);
        part("yellow_titan_nape", YellowTitanNapeEntity::new);

        UNIFORM = item("uniform", new class_1792(settings()));
        MILITARY_POLICE_UNIFORM = item("military_police_uniform", new MilitaryPoliceUniformItem(settings()));
        BLACK_CLOAK = item("black_cloak", new CloakItem(settings()));
        ICE_BURST_CLUSTER = item("ice_burst_cluster", new class_1792(settings()));
        CANNED_HERRING = item("canned_herring", new class_1792(settings()));
        ODM_GEAR = item("odm_gear", new ODMGearItem(settings()));
        ODM_APG = item("odm_apg", new ODMAPGItem(settings()));
        ODM_BOOTS = item("odm_boots", new ODMBootsItem(settings()));
        BLADE = item("blade", new BladeItem(settings()));
        BLADE_COMPONENT = item("blade_component", new BladeComponentItem(settings()));
        GAS_CANISTER = item("gas_canister", new GasCanisterItem(settings()));
        THUNDER_SPEAR = item("thunder_spear", new ThunderSpearItem(settings()));
        APG_CARTRIDGE = item("apg_cartridge", new APGCartridgeItem(settings()));
        APG_GUN = item("apg_gun", new APGGunItem(settings()));
        item("flare_cartridge", new FlareCartridgeItem(settings()));
        for (String id : new String[] {"garrison_uniform", "scout_uniform", "royal_cloak", "trench_coat_military_police",
                "trench_coat_garrison", "trench_coat_scout", "bloodline_reroll", "ultrahard_steel_ingot", "odm_hook", "spinal_fluid_syringe"}) {
            item(id, new class_1792(settings()));
        }
        item("green_scout_cloak", new CloakItem(settings()));
        ICEBURST_FURNACE = register(class_7923.field_41175, "iceburst_furnace", new IceburstFurnaceBlock(IceburstFurnaceBlock.settings()));
        item("iceburst_furnace", new class_1747(ICEBURST_FURNACE, settings()));
        ICEBURST_FURNACE_BLOCK_ENTITY = register(class_7923.field_41181, "iceburst_furnace",
                FabricBlockEntityTypeBuilder.create(IceburstFurnaceBlockEntity::new, ICEBURST_FURNACE).build());
        NAPE_STEAM_PARTICLE = register(class_7923.field_41180, "nape_steam", new class_2400(false) { });
        ModSounds.init();
        ParadisStructures.init();

        YMIR_CURSE = GameRuleRegistry.register("ymirCurse", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
        TITAN_GRIEFING = GameRuleRegistry.register("titanGriefing", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
        SHIFTER_EXPLOSION_DAMAGE = GameRuleRegistry.register("shifterExplosionDamage", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));

        daot.network.ModNetworking.init();
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) HarnessGearSlot.install(player.field_7498);
        });
        ModCommands.init();
    }

    private static <T extends TitanPartEntity> void part(String path, BiFunction<class_1299<T>, class_1937, T> ctor) {
        class_1299<T> type = entity(path, ctor::apply, 1.5f, 1.5f);
        PARTS.put(path, world -> ctor.apply(type, world));
    }

    static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T register(class_2378 registry, String path, T value) {
        class_2378.method_10230(registry, id(path), value);
        return value;
    }

    private static class_1792.class_1793 settings() {
        return new class_1792.class_1793();
    }

    private static <T extends class_1792> T item(String path, T item) {
        return register(class_7923.field_41178, path, item);
    }

    private static <T extends TitanBase> class_1299<T> titan(String path, class_1299.class_4049<T> factory, float w, float h) {
        return register(class_7923.field_41177, path,
                FabricEntityTypeBuilder.<T>create(class_1311.field_6302, factory).dimensions(class_4048.method_18385(w, h)).build());
    }

    private static <T extends class_1297> class_1299<T> entity(String path, class_1299.class_4049<T> factory, float w, float h) {
        return register(class_7923.field_41177, path,
                FabricEntityTypeBuilder.<T>create(class_1311.field_17715, factory).dimensions(class_4048.method_18385(w, h)).build());
    }

    // Gas, blade and load state live in the stack's custom_data component.
    static class_2487 data(class_1799 stack) {
        class_9279 c = stack.method_57824(class_9334.field_49628);
        return c == null ? new class_2487() : c.method_57461();
    }

    static void putData(class_1799 stack, Consumer<class_2487> edit) {
        class_2487 nbt = data(stack);
        edit.accept(nbt);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static boolean isODMGear(class_1792 item) {
        return item instanceof ODMGearItem || item instanceof ODMAPGItem;
    }

    public static boolean isAPG(class_1792 item) {
        return item instanceof ODMAPGItem;
    }

    public static int getGasFromGear(class_1799 stack) {
        return stack.method_7909() instanceof ODMAPGItem ? ODMAPGItem.getGas(stack) : ODMGearItem.getGas(stack);
    }

    public static void consumeGasFromGear(class_1799 stack, int amount, class_1657 player) {
        int left = Math.max(0, getGasFromGear(stack) - amount);
        if (stack.method_7909() instanceof ODMAPGItem) ODMAPGItem.setGas(stack, left);
        else ODMGearItem.setGas(stack, left);
    }

    public static boolean gearHasGas(class_1799 stack, class_1657 player) {
        return isODMGear(stack.method_7909()) && getGasFromGear(stack) > 0;
    }

    // Blades need the plain ODM gear, the APG gun the APG gear.
    public static boolean isValidGripForLeggings(class_1799 leggings, class_1792 handItem) {
        if (handItem instanceof BladeItem) return leggings.method_7909() instanceof ODMGearItem;
        if (handItem instanceof APGGunItem) return leggings.method_7909() instanceof ODMAPGItem;
        return true;
    }

    public static boolean isYmirCurseEnabled(class_3218 world) {
        return world.method_8450().method_8355(YMIR_CURSE);
    }

    public static boolean isTitanGriefingEnabled(class_3218 world) {
        return world.method_8450().method_8355(TITAN_GRIEFING);
    }

    public static boolean isShifterExplosionDamageEnabled(class_3218 world) {
        return world.method_8450().method_8355(SHIFTER_EXPLOSION_DAMAGE);
    }
}

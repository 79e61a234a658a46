package com.zenvavan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1928;

/**
 * Holds every mod setting as a public instance field. parse() checks them by reflection, so each
 * setting must be a boolean, int, float or double, and its name suffix sets its allowed range.
 */
public class MaxonConfig {

    // ==================== СИСТЕМНЫЕ НАСТРОЙКИ ====================
    
    // Основные системы мода
    public boolean skillsSystemEnabled = true;
    public boolean perksSystemEnabled = true;
    public boolean enableTitanSkeletons = true;
    public boolean statisticsSystemEnabled = true;
    public boolean reputationAllow = true;
    public boolean enableRandomParadisSpawn = true;
    public boolean pureTitanRandomHp = true;

    // Веревка / крюк
    public boolean enableAdvancedHookMechanics = true;

    // ==================== СЕРВЕРНАЯ ФИЗИКА ОДМ ====================
    public boolean enableOdmPhysics = true;
    // Скорость подмотки троса
    public double  odmReelSpeed = 1.3;
    // Скорость размотки троса
    public double  odmUnspoolSpeed = 0.6;
    // Потолок скорости при одной лишь подмотке
    public double  odmMaxSpeedReelOnly = 1.43;
    // Сила подтягивания при подмотке
    public double  odmReelPullForce = 0.29;

    // Эффект «рогатки», по умолчанию отключён.
    public boolean odmAllowSlingshot = false;
    // Множитель газа при рывке
    public double  odmGasMultiplierBoost = 2.0;
    // Множитель газа при подмотке
    public double  odmGasMultiplierReel = 1.0;

    // ==================== ОЧИСТКА ЗАСТРЯВШИХ ТИТАНОВ ====================
    public boolean stuckTitanCleanup = true;
    /**
     * Has a minimum of 1 in parse(). Like every name ending in Seconds, its maximum is
     * 107,374,182.
     */
    public int     stuckTitanCleanupIntervalSeconds = 60;
    public double  stuckTitanKeepRadius = 512.0;
    public double  stuckTitanCaveRadius = 128.0;

    /**
     * These fields stay null until registerGameRules() runs. parse() skips them because they are
     * static, and Gson does not serialize static fields.
     */
    public static class_1928.class_4313<class_1928.class_4310> DO_SOLDIER_SPAWN;
    public static class_1928.class_4313<class_1928.class_4310> ALLOW_FLARE_REINFORCEMENTS;
    public static class_1928.class_4313<class_1928.class_4310> ALLOW_FEAR_SYSTEM;
    public static class_1928.class_4313<class_1928.class_4310> ALLOW_INJURES;
    public static class_1928.class_4313<class_1928.class_4310> DO_ODM_CRACKED;
    public static class_1928.class_4313<class_1928.class_4310> DO_BANDIT_OUTPOSTS;
    public static class_1928.class_4313<class_1928.class_4310> DO_CADET_OUTPOSTS;

    // ==================== НАСТРОЙКИ ТРАВМ ====================

    // Длительность травм конечностей (в секундах)
    public int headTraumaDurationSeconds = 300;      // Голова: 5 минут (300 сек)
    public int bodyTraumaDurationSeconds = 300;      // Тело: 5 минут (300 сек)
    public int armsTraumaDurationSeconds = 300;      // Руки: 5 минут (300 сек)
    public int legsTraumaDurationSeconds = 300;      // Ноги: 5 минут (300 сек)

    // Шансы (0-100)
    public double headTraumaChance = 25.0;
    public double bodyTraumaChance = 25.0;
    public double armsTraumaChance = 25.0;
    public double legsTraumaChance = 25.0;

    // Порог урона по игроку для получения травмы
    public float traumaDamageThreshold = 3.0f;

    // Шанс получить травму при уроне (0..1)
    public double traumaChanceOnDamage = 0.3; // 0.30 = 30%

    // Длительность травмы при шифтере
    public int shifterTraumaDurationSeconds = 5;

    // ==================== НАСТРОЙКИ СТРАХА ====================
    // Сколько титанов нужно убить для иммунитета к страху.
    public int titansForFearImmunity = 3;

    // ==================== НАСТРОЙКИ ОПЫТА / ПЕРКОВ ====================
    // Опыта за одно убийство титана.
    public int  expPerTitanKill = 25;
    // Очков титанов за одно убийство.
    public int  titanPointsPerKill = 1;

    // ==================== НАСТРОЙКИ КРОВИ ====================
    // Очки родословной: начисление
    public int  bloodlinePointsAmount  = 1;    // сколько очков даётся
    public int  bloodlinePointsTicks   = 1200; // тиков между начислениями

    // ==================== НАСТРОЙКИ ЖИТЕЛЕЙ ====================
    // Включить/выключить трансформацию деревенского жителя в шифтера
    public boolean enableVillagerShifterTransformation = true;
    // Шанс (0–100) что деревенский житель станет шифтером.
    public double  villagerTransformationChance = 100.0;

    // ==================== НАСТРОЙКИ РАЗВЕДЧИКОВ ====================
    // Кулдаун между попытками вызвать подкрепление.
    public int  scoutReinforcementCooldown = 120;
    // Размер отряда.
    public int  squadGroupSize             = 3;

    // ==================== НАСТРОЙКИ ЖИТЕЛЕЙ (НОВЫЕ) ====================
    // Шанс смелого гарнизона
    public double  braveGarrisonChance     = 25.0;
    // Шанс появления контрабандистов
    public double  smugglerSpawnChance     = 12.0;
    // Шанс появления полицейских
    public double  policeSpawnChance       = 15.0;
    // Шанс ночного дежурства
    public double  nightDutyChance         = 50.0;
    // ODM снаряжение контрабандиста
    public int     smugglerOdmGearDurability = 100;   // изначальная прочность ODM
    public int     smugglerOdmGearGas       = 100;    // газ в ODM контрабандиста

    // ==================== НАСТРОЙКИ ОХОТЫ НА ТИТАНОВ ====================
    public boolean enhancedTitanHunting   = true;
    // Stage 2 — после N убитых титанов
    public int     bloodStage2Kills      = 3;
    // Stage 3 — после N убитых титанов
    public int     bloodStage3Kills      = 10;
    // Через сколько секунд кровь высыхает
    public int     bloodDrySeconds       = 60;

    // ==================== НАСТРОЙКИ ПОГОНИ (Police / Smuggler) ====================
    // Police chase — скорость погони
    public double  policeChaseSpeed       = 0.35;
    // Smuggler flee — скорость бегства
    public double  smugglerFleeSpeed      = 0.35;

    /** Шанс на босса (от 0 до 100). */
    public double attackChance = 100.00;
    public double armoredChance = 100.00;
    public double femaleChance = 100.00;
    public double beastChance = 100.00;
    public double colossalChance = 100.00;
    public double warhammerChance = 100.00;

    /** ХП боссов. */
    public double attackHealth = 600;
    public double armoredHealth = 800;
    public double femaleHealth = 500;
    public double beastHealth = 700;
    public double colossalHealth = 2000;
    public double warhammerHealth = 600;

    // ==================== СИНГЛТОН КОНФИГА ====================
    private static volatile MaxonConfig INSTANCE = new MaxonConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Must run before any code reads the rule fields above.
     */
    public static void registerGameRules() {
        DO_SOLDIER_SPAWN = GameRuleRegistry.register("doSoldierSpawn", class_1928.class_5198.field_24096, GameRuleFactory.createBooleanRule(true));
        DO_ODM_CRACKED = GameRuleRegistry.register("doODMCracked", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
        DO_BANDIT_OUTPOSTS = GameRuleRegistry.register("doBanditOutposts", class_1928.class_5198.field_24096, GameRuleFactory.createBooleanRule(true));
        DO_CADET_OUTPOSTS = GameRuleRegistry.register("doCadetOutposts", class_1928.class_5198.field_24096, GameRuleFactory.createBooleanRule(true));
        ALLOW_FLARE_REINFORCEMENTS = GameRuleRegistry.register("allowFlareReinforcements", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
        // Only this rule has a change callback. Every change to it calls broadcastModFlags.
        ALLOW_FEAR_SYSTEM = GameRuleRegistry.register("allowFearSystem", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true, (server, rule) -> MaxonDaotAddon.broadcastModFlags(server)));
        ALLOW_INJURES = GameRuleRegistry.register("allowInjures", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
    }

    public static MaxonConfig get() {
        return INSTANCE;
    }

    /**
     * Reads the current instance, so a config sent by the server overrides the local value.
     */
    public static boolean isReputationEnabled() {
        return INSTANCE.reputationAllow;
    }

    /** Локальный конфиг (свой maxon_addon.json) — сохраняем отдельно,
     *  чтобы восстановить после отключения от сервера. */
    private static MaxonConfig LOCAL = new MaxonConfig();
    private static volatile boolean fromServer = false;

    public static boolean isFromServer() { return fromServer; }

    /** JSON текущего конфига. */
    public static String toJson() { return GSON.toJson(INSTANCE); }

    /** Применить конфиг, присланный сервером. */
    public static void applyFromServer(String json)  {
        try {
            // parse() throws before the assignment on any bad value. A rejected server config
            // therefore leaves both the current settings and fromServer unchanged.
            INSTANCE = parse(json);
            fromServer = true;
            System.out.println("[ZenvaVan] Применён конфиг сервера — локальный maxon_addon.json на этом сервере не действует.");
        } catch (Exception e) {
            System.err.println("Не удалось применить конфиг сервера: " + e.getMessage());
        }
    }

    /** Восстановить локальный конфиг при отключении от сервера. */
    public static void restoreLocal() {
        // There is nothing to undo unless a server config is active.
        if (!fromServer) return;
        // LOCAL only changes in reload(), and applyFromServer() never touches it, so this returns
        // to the file's settings.
        INSTANCE = LOCAL;
        fromServer = false;
    }

    /** Загрузка конфига; ошибка только выводится, прежние настройки остаются. */
    public static void load() {
        // This also catches the IllegalStateException that reload() throws while connected to a
        // server.
        try {
            reload();
        } catch (Exception e) {
            System.err.println("Ошибка чтения maxon_addon.json (сохранены предыдущие настройки): " + e.getMessage());
        }
    }

    public static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("maxon_addon.json");
    }

    /**
     * Строгая перезагрузка конфига из файла.
     * При ошибке кидает исключение и НЕ меняет текущую конфигурацию —
     * чтобы битый файл не сбросил настройки на дефолт и не сохранил их обратно.
     */
    public static void reload() throws IOException {
        reload(configPath());
    }

    static void reload(Path path) throws IOException {
        // Reading the file now would overwrite the server's values.
        if (fromServer) throw new IllegalStateException("Конфиг управляется подключённым сервером");
        MaxonConfig loaded;
        // A missing file is recreated from defaults. An existing file is fully parsed before
        // either field changes.
        if (Files.exists(path)) {
            loaded = parse(Files.readString(path));
        } else {
            loaded = new MaxonConfig();
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.writeString(path, GSON.toJson(loaded));
        }

        // Both are set so that a later restoreLocal() returns to this config.
        LOCAL = loaded;
        INSTANCE = loaded;
    }

    public static MaxonConfig parse(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("Ожидался JSON-объект с настройками");
        }
        JsonObject object = root.getAsJsonObject();

        // getFields() also returns the public static game-rule fields, which are skipped below.
        for (Field field : MaxonConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            String name = field.getName();
            // Absent keys are not checked here. Gson keeps the constructor default for them and
            // ignores unknown keys.
            if (!object.has(name)) continue;

                JsonElement element = object.get(name);
                // JSON null, arrays and objects are rejected here instead of being left to Gson.
                if (!element.isJsonPrimitive()) {
                    throw new IllegalArgumentException(name + ": значение не может быть null или объектом");
                }
                JsonPrimitive value = element.getAsJsonPrimitive();
                if (field.getType() == boolean.class) {
                    if (!value.isBoolean()) {
                        throw new IllegalArgumentException(name + ": требуется true или false");
                    }
                    // A boolean field needs no range check.
                    continue;
                }
                // Every non-boolean field must be numeric, so a field of any other type would be
                // rejected here.
                if (!value.isNumber()) {
                    throw new IllegalArgumentException(name + ": требуется число");
                }

                // The minimum is 1 for names ending in Health and for the two named fields, and 0
                // for everything else.
                double number = value.getAsDouble();
                double min = name.endsWith("Health")
                    || name.equals("bloodlinePointsTicks") || name.equals("stuckTitanCleanupIntervalSeconds") ? 1.0 : 0.0;
                double max = field.getType() == int.class ? Integer.MAX_VALUE
                    : field.getType() == float.class ? Float.MAX_VALUE : Double.MAX_VALUE;
                // 107,374,182 × 20 = 2,147,483,640, which is just below Integer.MAX_VALUE
                // (2,147,483,647). A seconds value multiplied by 20 still fits in an int.
                if (name.endsWith("Seconds")) max = 107_374_182.0;
                if (name.endsWith("Chance")) max = 100.0;
                // This one is a 0..1 fraction. Its name does not end in Chance, so the 0..100 cap
                // above does not apply to it.
                if (name.equals("traumaChanceOnDamage")) max = 1.0;

                // Rejects NaN, infinities and fractional values for int fields. For example, 2.5
                // fails for bloodDrySeconds while 2.0 passes.
                if (!Double.isFinite(number) || number < min || number > max
                        || field.getType() == int.class && number != Math.rint(number)) {
                    throw new IllegalArgumentException(name + ": недопустимое значение " + value);
                }
        }

        // Runs only after every present field has passed, so a config is never half-applied.
        return GSON.fromJson(root, MaxonConfig.class);
    }

    /** Сохранить текущий конфиг (не делается, пока действует конфиг сервера). */
    public static void save() {
        // While a server config is active, saving would write the server's values over the local
        // file.
        if (fromServer) return;
        Path path = configPath();
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            System.err.println("Не удалось создать каталог конфига: " + e.getMessage());
            return;
        }
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(INSTANCE, writer);
        } catch (Exception e) {
            System.err.println("Ошибка записи maxon_addon.json: " + e.getMessage());
        }
    }
}

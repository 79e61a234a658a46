package com.zenvavan.mixin;

import com.zenvavan.HostileQteHandler;
import com.zenvavan.MaxonConfig;

import daot.GrabbingTitan;
import daot.ShifterTitan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Усиление охоты титанов-охотников на игроков.
 *
 * Накладывается на базовый класс мобов, но отсекает всё, что не относится
 * к титанам-охотникам из пакета daot. При этом:
 * <ul>
 *   <li>Шифтер - своя AI-система; его не трогаем.</li>
 *   <li>Огр - отдельная спец-сущность со своим поведением; на неё этот миксин не действует.</li>
 *   <li>Служебные сущности (Eye, Nape, Grab, Dummy) пропускаются.</li>
 * </ul>
 * Охотящиеся титаны быстрее поворачиваются к цели и время от времени направляются к точке
 * впереди игрока по его вектору скорости, чтобы перехватывать его, а не идти «в хвост».
 * Красноглазый подпрыгивает к игроку, находящемуся выше него.
 *
 * Дополнительно: если игрок висит в воздухе перед головой титана в пределах {@link #GRAB_REACH}
 * блоков {@link #GRAB_WARNING_TICKS} тиков подряд, титан начинает его есть.
 *
 * Игрок считается подходящим для захвата, если выполняется ВСЁ сразу:
 * <ul>
 *   <li>он не в креативе/спектаторе, жив, не сидит верхом и не стоит на земле;</li>
 *   <li>его скорость не больше {@link #GRAB_MAX_SPEED} (с учётом сложности);</li>
 *   <li>он находится в передней полусфере взгляда титана;</li>
 *   <li>у него нет иммунитета к захвату ({@code HostileQteHandler.hasGrabImmunity}).</li>
 * </ul>
 * Работает только на сервере.
 */
@Mixin(class_1308.class)
public abstract class TitanHuntEnhancementMixin {

    /** Базовый дополнительный поворот тела за тик (15%). */
    @Unique private static final float EXTRA_TURN_FACTOR = 0.15f;

    /** Горизонт предсказания позиции игрока в секундах. */
    @Unique private static final double PREDICT_SECONDS = 0.6;

    /** Максимальная скорость игрока, при которой захват ещё разрешён. */
    @Unique private static final double GRAB_MAX_SPEED = 0.85;
    
    /**
     * Scale used for turn speed, chase speed, grab reach, grab speed cap and jump height and rate.
     * The switch covers all four difficulties. The one mapped to 0.0 would zero every scaled
     * value, so the tick returns on that difficulty before using the scale.
     */
    @Unique
    private float maxon$difficultyScale(class_1308 self) {
        // 自定义难度倍率 - 根据世界难度计算倍率
        class_1267 diff = self.method_37908().method_8407();
        return switch (diff) {
            case field_5801 -> 0.0f;
            case field_5805 -> 0.7f;
            case field_5802 -> 1.0f;
            case field_5807 -> 1.3f;
        };
    }

    // --- передний захват --------------------------------------
    /** Базовая дальность, с которой захват ищет игрока вокруг головы. */
    @Unique private static final double GRAB_REACH = 4.0;
    /** Последовательных тиков (≈1с), в течение которых тот же игрок должен оставаться в зоне захвата. */
    @Unique private static final int GRAB_WARNING_TICKS = 20;

    /** UUID игрока, которого титан собирается схватить. null - цель сброшена. */
    @Unique private UUID maxon$grabWarnTarget;
    /** Сколько тиков подряд этот игрок находится в зоне захвата. */
    @Unique private int maxon$grabWarnTicks;
    
    /**
     * The watchdog times only eating that this mixin started, and leaves other eating alone.
     * MAX_EATING_TICKS 300 is about 15 s at 20 ticks per second.
     */
    @Unique private boolean maxon$weStartedEating = false;
    @Unique private int maxon$eatingWatchdogTicks = 0;
    @Unique private static final int MAX_EATING_TICKS = 300;

    
    @Unique
    private boolean maxon$isHuntingTitan(class_1308 self) {
        // Шифтер имеет собственную AI-систему - не трогаем
        if (self instanceof ShifterTitan) return false;
        // Matching is by substring of the full class name, package included. The exclusions run
        // before the Titan/ConnieFather check, so a name containing both "Titan" and an excluded
        // word is rejected.
        String name = self.getClass().getName();
        if (!name.startsWith("daot.")) return false; // чужие сущности/моды не трогаем
        // Огр - спец-сущность со своим поведением
        if (name.contains("Ogre")) return false;
        // отсеиваем служебные сущности того же пакета
        if (name.contains("Eye") || name.contains("Nape") || name.contains("Grab")
                || name.contains("Dummy")) return false;
        return name.contains("Titan") || name.contains("ConnieFather");
    }

    /** Абнормальный титан - определяется по имени класса. */
    @Unique
    private boolean maxon$isAbnormal(class_1308 self) {
        return self.getClass().getName().contains("Abnormal");
    }

    /** Инициировать поедание игрока.
     *
     * Порядок попыток:
     * 1. performMidAirEat(target).
     * 2. performEat(target, true).
     * 3. performEat(target).
     * 4. Reflect на startEating - по очереди все уровни иерархии.
     * 5. Reflect поля eatingTarget во всей иерархии, затем setEatingTargetId и setEating(true).
     *
     * @return true если сущность переведена в состояние поедания. */
    @Unique
    private boolean maxon$beginEating(class_1308 self, class_1657 victim) {
        // An attempt falls through to the next one only when the method is absent. If the method
        // exists but invoke throws, this returns false and no later fallback is tried. getMethod
        // sees public methods, inherited ones included.
        try {
            Method beginMidAir = self.getClass().getMethod(
                    "performMidAirEat", class_1309.class);
            beginMidAir.invoke(self, victim);
            return true;
        } catch (NoSuchMethodException ignored) {
        } catch (Exception ignored) { return false; }
        try {
            // Пробуем performEat(target, true)
            Method startLunge = self.getClass().getMethod(
                    "performEat", class_1309.class, boolean.class);
            startLunge.invoke(self, victim, true);
            return true;
        } catch (NoSuchMethodException ignored) {
        } catch (Exception ignored) { return false; }
        try {
            // Пробуем plain performEat(target)
            Method startEat = self.getClass().getMethod(
                    "performEat", class_1309.class);
            startEat.invoke(self, victim);
            return true;
        } catch (NoSuchMethodException ignored) {
        } catch (Exception ignored) { return false; }

        // getDeclaredMethod sees only a class's own methods, non-public included, so the walk
        // climbs superclasses until one declares startEating, stopping before Object.
        Class<?> cls = self.getClass();
        while (cls != null && cls != Object.class) {
            try {
                Method m = cls.getDeclaredMethod("startEating", class_1309.class);
                m.setAccessible(true);
                m.invoke(self, victim);
                return true;
            } catch (NoSuchMethodException ignored) {
                cls = cls.getSuperclass();
            } catch (Exception e) { return false; }
        }

        // 5. Записываем состояние поедания напрямую.
        cls = self.getClass();
        // The field is searched up the hierarchy the same way. The two setters are then looked up
        // as public methods on the runtime class.
        while (cls != null && cls != Object.class) {
            try {
                Field f = cls.getDeclaredField("eatingTarget");
                f.setAccessible(true);
                f.set(self, victim);
                // Также записываем eatingTargetId.
                Method setId = self.getClass().getMethod("setEatingTargetId", int.class);
                setId.invoke(self, victim.method_5628());
                Method setEating = self.getClass().getMethod("setEating", boolean.class);
                setEating.invoke(self, true);
                return true;
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            } catch (Exception e) { return false; }
        }
        return false;
    }

    /** true - сущность сейчас уже в состоянии поедания. */
    @Unique
    private boolean maxon$isEating(class_1308 self) {
        // Only GrabbingTitan reports eating. For any other class this is always false, so a
        // watchdog flag set on one clears on the next tick.
        if (self instanceof GrabbingTitan gt) return gt.isEating();
        return false;
    }

    /**
     * Главная накладка: после каждого серверного тика для каждого титана-охотника:
     * 1. подкручиваем поворот тела/головы сверх стандартной скорости;
     * 2. пытаемся схватить игрока, висящего перед головой;
     * 3. раз в 10 тиков направляем путь к точке впереди игрока;
     * 4. красноглазый подпрыгивает к игроку выше него.
     */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$enhanceTitanHunt(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;

        // Client worlds return at once, so all state below is server-only.
        if (self.method_37908().method_8608()) return;
        if (!MaxonConfig.get().enhancedTitanHunting) return; // config-тумблер
        if (!maxon$isHuntingTitan(self)) return;
        if (!self.method_5805()) return;

        // Если наш захват держится дольше MAX_EATING_TICKS - принудительно прекращаем.
        if (maxon$weStartedEating) {
            // The watchdog must run before the eating early return below. Otherwise a titan stuck
            // eating would return every tick and the counter would never advance. It cancels on
            // the 301st eating tick.
            if (!maxon$isEating(self)) {
                maxon$weStartedEating = false;
                maxon$eatingWatchdogTicks = 0;
            } else if (++maxon$eatingWatchdogTicks > MAX_EATING_TICKS) {
                maxon$forceCancelEating(self);
                maxon$weStartedEating = false;
                maxon$eatingWatchdogTicks = 0;
            }
        }

        if (maxon$isEating(self)) return;   // во время поедания охоту не трогаем
        // Must stay before the scale is used, because at this difficulty it is 0.
        if (self.method_37908().method_8407() == class_1267.field_5801) return;

        // scale модификаторов скорости - пригодится дальше
        float diffScale = maxon$difficultyScale(self);

        boolean isRedEye = self.method_5752().contains("RedEyedTitan");

        // Красноглазому раз в 20 тиков включаем анимацию бега через setRunAnimation(1).
        if (isRedEye && self.field_6012 % 20 == 0) {
            // Failures are swallowed, so a titan without setRunAnimation just repeats the lookup
            // every 20 ticks.
            try { self.getClass().getMethod("setRunAnimation", int.class).invoke(self, 1); }
            catch (Exception ignored) {}
        }

        class_1309 target = self.method_5968();

        // 1) ускоряем поворот тела и головы к текущей цели.
        if (target != null) {
            double dx = target.method_23317() - self.method_23317();
            double dz = target.method_23321() - self.method_23321();
            float wanted = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            // Each tick adds turnFactor of the remaining gap: 0.15 × 1.3 = 19.5% at the top scale,
            // 10.5% at 0.7.
            float turnFactor = EXTRA_TURN_FACTOR * diffScale;

            float deltaBody = class_3532.method_15381(self.field_6283, wanted);
            self.field_6283 += deltaBody * turnFactor;
            self.method_36456(self.field_6283);
            float deltaHead = class_3532.method_15381(self.field_6241, wanted);
            self.field_6241 += deltaHead * turnFactor;
        }
        // Захват проверяется ДО предсказания, по фактической позиции игрока.
        maxon$tryGrabNearbyFlyer(self, isRedEye, diffScale);

        // 2) Predictive chase
        final boolean isAbnormal = maxon$isAbnormal(self);
        // predictEvery is 2, 6 or 3 for scale 1.3, 0.7 or otherwise. Red-eyed and abnormal titans
        // always predict. Others predict only when method_5628 is a multiple of predictEvery, a
        // choice that does not use the tick counter.
        int predictEvery = self.method_37908().method_8407() == class_1267.field_5807 ? 2 :
                          self.method_37908().method_8407() == class_1267.field_5805 ? 6 : 3;
        boolean doPredict = isRedEye || isAbnormal || self.method_5628() % predictEvery == 0;
        if (target instanceof class_1657 player && doPredict) {
            // точка впереди игрока по его скорости
            if (self.field_6012 % 10 == 0) {
                // Lead point = position + velocity × lead. For velocity (0.2, 0, 0.1) and lead 12
                // it is 2.4 and 1.2 blocks ahead; abnormal titans use 16.8. Repathing happens only
                // when field_6012 is a multiple of 10.
                double lead = 12.0 * (isAbnormal ? 1.4 : 1.0);
                class_243 ahead = player.method_19538()
                        .method_1019(player.method_18798().method_1021(lead));
                double baseChaseSpeed = isRedEye ? 1.25 :
                                    isAbnormal ? 1.20 :
                                    1.05;
                // For example, a red-eyed titan at scale 1.3 gets 1.625, and a plain one at 0.7
                // gets 0.735.
                double chaseSpeed = baseChaseSpeed * diffScale;
                self.method_5942().method_6337(ahead.field_1352, ahead.field_1351, ahead.field_1350, chaseSpeed);
            }
        }

        // 3) Прыжок красноглазого к игроку, находящемуся выше
        if (isRedEye && self.method_24828() && target instanceof class_1657 p) {
            double dy = p.method_23318() - self.method_23320();                // > 0 = игрок выше глаз титана
            double hDist = Math.hypot(p.method_23317() - self.method_23317(), p.method_23321() - self.method_23321());

            // чем выше сложность, тем чаще прыжки
            int baseJumpRate = Math.max(10, Math.round(30.0f / diffScale));

            // Needs the player 1–12 blocks above method_23320 and under 12 blocks away
            // horizontally. The chance is 1 in baseJumpRate per tick: 43, 30 or 23 for scale 0.7,
            // 1.0 or 1.3, and never below 10.
            if (dy > 1.0 && dy < 12.0 && hDist < 12.0
                    && self.method_59922().method_43048(baseJumpRate) == 0) {
                class_243 jumpDir = new class_243(p.method_23317() - self.method_23317(), 0, p.method_23321() - self.method_23321());
                // Normalising is skipped for a near-zero offset, so a player almost straight
                // overhead adds only that tiny raw offset instead of a 0.45 push.
                if (jumpDir.method_1027() > 1.0E-4) jumpDir = jumpDir.method_1029().method_1021(0.45);

                // Высота прыжка зависит от сложности
                double jumpVy = 0.7 * diffScale;

                // The impulse is added to the current velocity, with a vertical part of 0.7 ×
                // scale, e.g. 0.91 at 1.3.
                self.method_18799(self.method_18798().method_1031(jumpDir.field_1352, jumpVy, jumpDir.field_1350));
                self.field_6007 = true;   // немедленная синхронизация скорости с клиентами
            }
        }
    }

    // ---- передний захват --------------------------------------------------

    /**
     * Ищет игрока, висящего в воздухе перед головой титана. Если тот же игрок остаётся в зоне
     * {@link #GRAB_WARNING_TICKS} тиков подряд, титан начинает его есть.
     */
    @Unique
    private void maxon$tryGrabNearbyFlyer(class_1308 self, boolean isRedEye, float diffScale) {
        // центр зоны захвата - на уровне головы титана
        double headY = self.method_23318() + self.method_17682() * 0.85;
        // сдвиг вперёд на половину ширины по направлению головы
        float headYawRad = (float) Math.toRadians(self.field_6241);
        // The head centre is half the width ahead along the head yaw, at 85% of the height. For
        // width 4 and height 12 that is 2 blocks forward and 10.2 up.
        double forward = self.method_17681() * 0.5;
        double headX = self.method_23317() - Math.sin(headYawRad) * forward;
        double headZ = self.method_23321() + Math.cos(headYawRad) * forward;
        // faceDir has unit length, so the dot product below is the cosine of the horizontal angle
        // to the player.
        double faceDirX = -Math.sin(headYawRad);
        double faceDirZ =  Math.cos(headYawRad);

        // For example, a red-eyed titan at scale 1.3 gets a reach of 4 × 1.25 × 1.3 = 6.5, and the
        // speed cap at 0.7 is about 0.6. The box is a cube 2 × reach wide, so its corners lie
        // farther than reach.
        double reach = GRAB_REACH * (isRedEye ? 1.25 : 1.0) * diffScale;
        double maxSpeed = GRAB_MAX_SPEED * diffScale;
        class_238 box = new class_238(headX - reach, headY - reach, headZ - reach,
                            headX + reach, headY + reach, headZ + reach);

        class_1657 qualifying = null;
        for (class_1657 p : self.method_37908().method_18467(class_1657.class, box)) {
            // Only class_3222 passes, because the immunity check takes that type.
            if (!(p instanceof class_3222 sp)) continue;
            if (p.method_7337() || p.method_7325() || !p.method_5805()) continue;
            if (p.method_5765() || p.method_24828()) continue;
            // слишком быстрый игрок не хватается
            if (p.method_18798().method_1033() > maxSpeed) continue;
            // только в передней полусфере взгляда
            double toPlayerX = p.method_23317() - headX;
            double toPlayerZ = p.method_23321() - headZ;
            double lenSqr = toPlayerX * toPlayerX + toPlayerZ * toPlayerZ;
            // Within 0.01 blocks horizontally of the head centre there is no usable direction. The
            // hemisphere test is skipped and the player counts as in front.
            if (lenSqr > 1.0E-4) {
                double dot = (toPlayerX * faceDirX + toPlayerZ * faceDirZ) / Math.sqrt(lenSqr);
                if (dot < 0.0) continue;
            }
            // The first qualifying player in iteration order wins. An immune player is passed over
            // for the next one.
            if (!HostileQteHandler.hasGrabImmunity(sp)) { qualifying = p; break; }
        }

        // Any tick with nobody qualifying resets the count, so the ticks must be consecutive.
        if (qualifying == null) {
            maxon$grabWarnTarget = null;
            maxon$grabWarnTicks = 0;
            return;
        }

        UUID uuid = qualifying.method_5667();
        // новый игрок - отсчёт заново
        if (!uuid.equals(maxon$grabWarnTarget)) {
            maxon$grabWarnTarget = uuid;
            maxon$grabWarnTicks = 0;
        }

        maxon$grabWarnTicks++;
        if (maxon$grabWarnTicks < GRAB_WARNING_TICKS) return;

        // The watchdog is armed only if eating actually began.
        if (maxon$beginEating(self, qualifying)) {
            self.method_5980(qualifying);
            maxon$weStartedEating = true;
            maxon$eatingWatchdogTicks = 0;
        }
        // The count resets whether or not eating began, so a failed attempt retries only after
        // another full 20 ticks.
        maxon$grabWarnTarget = null;
        maxon$grabWarnTicks = 0;
    }
    
    /** Принудительно прервать поедание через cancelEating(); если не вышло - сбросить цель. */
    @Unique
    private void maxon$forceCancelEating(class_1308 self) {
        // Any failure of cancelEating, its absence included, falls back to method_5980(null).
        try {
            Method m = self.getClass().getMethod("cancelEating");
            m.invoke(self);
            return;
        } catch (NoSuchMethodException ignored) {
        } catch (Exception ignored) {}
        self.method_5980(null);
    }
}

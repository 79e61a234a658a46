/*
 * Intercepts damage on the listed titan weak-point entities. It first checks for a blade finishing
 * blow on an incapacitated berserk shifter, then handles hits from APG projectiles. The parent
 * titan is reached by calling getParentTitan through reflection. Hit reactions, hardened napes and
 * blindness are also looked up by method name, and a missing method just skips that effect. APG
 * nape hits count toward a two-shot kill tracked in per-instance fields; APG eye hits pass damage
 * to the parent and try to blind it. Any other damage falls through to the original method.
 */
package com.zenvavan.mixin;

import daot.APGProjectileEntity;
import daot.ArmoredTitanEyeEntity;
import daot.ArmoredTitanNapeEntity;
import daot.AttackTitanEyeEntity;
import daot.AttackTitanNapeEntity;
import daot.BeastTitanEyeEntity;
import daot.BeastTitanNapeEntity;
import daot.BladeItem;
import daot.ColossalTitanEyeEntity;
import daot.ColossalTitanNapeEntity;
import daot.ConnieFatherEyeEntity;
import daot.ConnieFatherNapeEntity;
import daot.CrawlerTitanEyeEntity;
import daot.CrawlerTitanNapeEntity;
import daot.CrystalShellWarhammerEntity;
import daot.FemaleTitanEyeEntity;
import daot.FemaleTitanNapeEntity;
import daot.FritzTitanEyeEntity;
import daot.FritzTitanNapeEntity;
import daot.OgreTitanEyeEntity;
import daot.OgreTitanNapeEntity;
import daot.SadTitanEyeEntity;
import daot.SadTitanNapeEntity;
import daot.ShifterTitan;
import daot.SmallTitan2EyeEntity;
import daot.SmallTitan2NapeEntity;
import daot.SmallTitanEyeEntity;
import daot.SmallTitanNapeEntity;
import daot.TitanDummyEyeEntity;
import daot.TitanDummyNapeEntity;
import daot.TitanEyeEntity;
import daot.TitanNapeEntity;
import daot.WarhammerTitanEyeEntity;
import daot.YellowTitanEyeEntity;
import daot.YellowTitanNapeEntity;

import java.lang.reflect.Method;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Миксин для универсальной обработки попаданий по слабым точкам титанов.
 * 
 * <p><b>API:</b></p>
 * <ul>
 *   <li>Основан на миксинах (Mixin) для перехвата урона.</li>
 *   <li>Использует {@link class_3218#method_14199} для генерации частиц.</li>
 *   <li>Использует {@link class_1297#method_5643} для модификации урона.</li>
 * </ul>
 * 
 * <p><b>Назначение:</b> Перенаправляет урон на тело титана или применяет специальные эффекты (ослепление) для АПГ в зависимости от попадания в разные части тела.</p>
 */
@Mixin({
    TitanEyeEntity.class,
    TitanNapeEntity.class,
    ArmoredTitanEyeEntity.class,
    ArmoredTitanNapeEntity.class,
    AttackTitanEyeEntity.class,
    AttackTitanNapeEntity.class,
    BeastTitanEyeEntity.class,
    BeastTitanNapeEntity.class,
    ColossalTitanEyeEntity.class,
    ColossalTitanNapeEntity.class,
    CrawlerTitanEyeEntity.class,
    CrawlerTitanNapeEntity.class,
    FemaleTitanEyeEntity.class,
    FemaleTitanNapeEntity.class,
    FritzTitanEyeEntity.class,
    FritzTitanNapeEntity.class,
    OgreTitanEyeEntity.class,
    OgreTitanNapeEntity.class,
    SadTitanEyeEntity.class,
    SadTitanNapeEntity.class,
    SmallTitanEyeEntity.class,
    SmallTitanNapeEntity.class,
    SmallTitan2EyeEntity.class,
    SmallTitan2NapeEntity.class,
    TitanDummyEyeEntity.class,
    TitanDummyNapeEntity.class,
    YellowTitanEyeEntity.class,
    YellowTitanNapeEntity.class,
    WarhammerTitanEyeEntity.class,
    CrystalShellWarhammerEntity.class,
    ConnieFatherEyeEntity.class,
    ConnieFatherNapeEntity.class
})
public class UniversalTitanWeakPointMixin {
    
    // Счетчик попаданий АПГ для системы двух выстрелов
    @Unique
    private int zenvavan$apgHitCount = 0;
    // Stores the server game time (method_8510) of the last APG nape hit, compared against a
    // 15-tick window. Each mixed-in class gets its own copy of both fields, so the count is kept
    // per weak-point entity, not per titan.
    @Unique
    private long zenvavan$lastApgHitTime = 0;

    // Damages the parent by setting its health directly instead of calling method_5643, so neither
    // the titan's damage handling nor this mixin is re-entered. Health is clamped at zero. At 100
    // health and 40 damage it becomes 60 and a hit reaction is tried; at 30 health it becomes 0
    // and method_6078 is called with the source.
    @Unique
    @SuppressWarnings("null")
    private void zenvavan$forceDamage(class_1309 titan, class_1282 source, float amount) {
        float newHealth = titan.method_6032() - amount;
        titan.method_6033(java.lang.Math.max(newHealth, 0.0F));
        titan.field_6037 = true;
        titan.field_6008 = 0;
        if (titan.method_6032() <= 0.0F) {
            titan.method_6078(source);
        } else {
            // Any exception from the lookup or the call is swallowed, and the health change
            // already made stays in place.
            try {
                // Реакция на удар вызывается через reflection, если такой метод есть у титана
                Method triggerHit = titan.getClass().getMethod("triggerHitReaction", class_1297.class, boolean.class, boolean.class);
                triggerHit.invoke(titan, source.method_5529(), true, false);
            } catch (Exception ignored) {
            }
        }
    }

    // Returns true, after setting cir to true, only when every condition holds. The entity's class
    // name must contain Nape, and the attacker must be a player whose method_6047 stack is a
    // BladeItem not in the EMPTY state. The parent must be an alive living ShifterTitan tagged
    // berserk_boss whose isIncapacitated returns true. The kill sets health to 0 and calls
    // method_6078 directly; a reflection failure returns false.
    @Unique
    @SuppressWarnings("null")
    private boolean zenvavan$finishIncapacitatedBerserkNape(
            class_1297 weakPoint,
            class_1282 source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!weakPoint.getClass().getSimpleName().contains("Nape")) {
            return false;
        }

        if (!(source.method_5529() instanceof class_1657 attacker)) {
            return false;
        }

        class_1799 weapon = attacker.method_6047();
        boolean hasBlade = weapon.method_7909() instanceof BladeItem &&
                BladeItem.getBladeState(weapon) != BladeItem.BladeState.EMPTY;
        if (!hasBlade) {
            return false;
        }

        try {
            Method getParentMethod = weakPoint.getClass().getMethod("getParentTitan");
            Object parentObj = getParentMethod.invoke(weakPoint);
            if (!(parentObj instanceof class_1309 parentTitan)
                    || !(parentTitan instanceof ShifterTitan shifter)
                    || !parentTitan.method_5805()
                    || !parentTitan.method_5752().contains("berserk_boss")
                    || !shifter.isIncapacitated()) {
                return false;
            }

            // Добиваем обездвиженного берсерка ударом клинка по затылку
            parentTitan.method_6033(0.0F);
            parentTitan.method_6078(source);
            cir.setReturnValue(true);
            return true;
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * Перехватывает входящий урон для кастомных сущностей слабых мест.
     * Для снарядов АПГ перенаправляет урон на тело титана или обрабатывает эффекты (ослепление).
     * 
     * @param source Тип урона.
     * @param amount Количество урона.
     * @param cir Коллбэк результата.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void onHitWeakPoint(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1297 weakPoint = (class_1297) (Object) this;

        // Checked first, so a blade finisher applies even to damage carrying the tag skipped below
        // and to non-APG sources. When it fires, cir already holds true.
        if (zenvavan$finishIncapacitatedBerserkNape(weakPoint, source, cir)) {
            return;
        }

        // Урон с этим тегом обрабатывается штатно, без нашей логики
        if (source.method_48789(class_8103.field_42249)) { 
            return;
        }

        class_1297 directEntity = source.method_5526();
        // Only APG projectiles are handled here. Every other direct source leaves cir unset, so
        // the original method runs.
        boolean isApg = directEntity instanceof APGProjectileEntity;
        
        if (isApg) {
            // Is null on the client; there the hit time reads as 0 and no blood particles are
            // sent.
            class_3218 serverLevel = weakPoint.method_37908() instanceof class_3218 sl ? sl : null;

            String weakPointName = weakPoint.getClass().getSimpleName();
            // Parts are told apart by class name. A name containing Nape takes the nape branch
            // even if it also contains Eye, Grab counts as an eye, and a name matching neither
            // ends with false.
            boolean isNape = weakPointName.contains("Nape");
            boolean isEye = weakPointName.contains("Eye") || weakPointName.contains("Grab");

            try {
                // A weak point without a public getParentTitan throws here, and the outer catch
                // turns that into a false result.
                Method getParentMethod = weakPoint.getClass().getMethod("getParentTitan");
                Object parentObj = getParentMethod.invoke(weakPoint);

                if (parentObj instanceof class_1309 parentTitan && parentTitan.method_5805()) {
                    String className = parentTitan.getClass().getSimpleName();
                    // APG hits on any weak point of Warhammer or Armored titans are rejected with
                    // false before anything is counted.
                    if (className.contains("WarhammerTitan") || className.contains("ArmoredTitan")) {
                        cir.setReturnValue(false);
                        return;
                    }

                    if (className.contains("FemaleTitan") && isNape) {
                        try {
                            // A missing or failing isHardenedNape is ignored, so the nape is then
                            // treated as not hardened.
                            Method isHardenedNapeMethod = parentTitan.getClass().getMethod("isHardenedNape");
                            boolean isHardenedNape = (boolean) isHardenedNapeMethod.invoke(parentTitan);
                            if (isHardenedNape) {
                                cir.setReturnValue(false);
                                return;
                            }
                        } catch (Exception ignored) {}
                    }

                    // Tests substrings of the parent's class name. Only matching titans take the
                    // fixed 40 damage on a kill shot; all others are destroyed through the weak
                    // point itself.
                    boolean isShifter = className.contains("Attack") || className.contains("Female") || className.contains("Beast") ||
                                        className.contains("Colossal") || className.contains("Cart") || 
                                        className.contains("OgreShifter") || className.contains("TestShifter") || className.contains("Founding");

                    if (isNape) {
                        // Two hits within 15 ticks make a kill. A hit at tick 1000 sets the count
                        // to 1, and one at 1010 raises it to 2 and triggers the kill. A hit at
                        // 1020 instead would first reset the count to 0 and then count as a new
                        // first hit.
                        long currentTime = serverLevel != null ? serverLevel.method_8510() : 0L;
                        if (currentTime - zenvavan$lastApgHitTime > 15) {
                            zenvavan$apgHitCount = 0;
                        }
                        zenvavan$apgHitCount++;
                        zenvavan$lastApgHitTime = currentTime;

                        if (zenvavan$apgHitCount >= 2) {
                            if (isShifter) {
                                // Шифтерам наносим 40 урона напрямую (forceDamage)
                                zenvavan$forceDamage(parentTitan, source, 40.0f);
                            } else {
                                // Non-shifters get an explosion source built from the projectile
                                // and its owner. They then take Float.MAX_VALUE through the weak
                                // point's own method_5643.
                                class_1282 explosion = weakPoint.method_48923().method_48819(source.method_5526(), source.method_5529());
                                weakPoint.method_5643(explosion, Float.MAX_VALUE);
                            }

                            if (source.method_5529() instanceof class_1657 player) {
                                player.method_7353(class_2561.method_43471("message.zenvavan.apg_perfect_hit").method_27692(class_124.field_1079), true);
                            }

                            // Reset after the kill so the next pair of hits starts from zero.
                            zenvavan$apgHitCount = 0;
                        } else {
                            if (serverLevel != null) {
                                // The first hit of a pair only spawns 10 block particles at the
                                // weak point, with 0.2 spread and 0.1 speed, and only on the
                                // server.
                                class_2388 blood = new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564());
                                serverLevel.method_14199(blood, weakPoint.method_23317(), weakPoint.method_23318(), weakPoint.method_23321(), 10, 0.2, 0.2, 0.2, 0.1);
                            }
                        }

                        // Every APG nape hit reports true, including a first hit that only raises
                        // the counter.
                        cir.setReturnValue(true);
                        return;

                    } else if (isEye) {
                        // Eye hits pass the full amount to the parent at once, with no two-shot
                        // rule. Blinding is tried only if the titan survives that damage.
                        zenvavan$forceDamage(parentTitan, source, amount);

                        if (parentTitan.method_5805()) {
                            boolean isAlreadyBlinded = false;
                            try {
                                // Tries isEyeHurt first, then isBlinded. If neither exists, the
                                // titan counts as not yet blinded.
                                Method isEyeHurtMethod = parentTitan.getClass().getMethod("isEyeHurt");
                                isAlreadyBlinded = (boolean) isEyeHurtMethod.invoke(parentTitan);
                            } catch (Exception e1) {
                                try {
                                    Method isBlindedMethod = parentTitan.getClass().getMethod("isBlinded");
                                    isAlreadyBlinded = (boolean) isBlindedMethod.invoke(parentTitan);
                                } catch (Exception ignored) {}
                            }
                            if (!isAlreadyBlinded) {
                                boolean triggered = false;
                                try {
                                    // Uses the same fallback order for the trigger:
                                    // triggerEyeHurt, then triggerBlindness. If both are missing,
                                    // triggered stays false, and no message is sent.
                                    Method triggerMethod = parentTitan.getClass().getMethod("triggerEyeHurt");
                                    triggerMethod.invoke(parentTitan);
                                    triggered = true;
                                } catch (Exception e1) {
                                    try {
                                        Method triggerBlindnessMethod = parentTitan.getClass().getMethod("triggerBlindness");
                                        triggerBlindnessMethod.invoke(parentTitan);
                                        triggered = true;
                                    } catch (Exception ignored) {}
                                }

                                if (triggered && source.method_5529() instanceof class_1657 player) {
                                    player.method_7353(class_2561.method_43471("message.zenvavan.apg_blinded").method_27692(class_124.field_1061), true);
                                }
                            }
                        }

                        // Eye hits report true even when no blinding method exists on the titan.
                        cir.setReturnValue(true);
                        return;
                    }
                }
            } catch (Exception ignored) {}

            // Иначе попадание не засчитывается
            cir.setReturnValue(false);
        }
    }
}

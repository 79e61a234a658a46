/*
 * Makes damage dealt to the nape entities of the listed titan types hurt the parent titan instead.
 * This applies to a blade swing, or, on the ogre nape only, to a thunder spear thrown by a player.
 * The handler finds the attacking player and checks the weapon and swing state, then reads the
 * parent through a reflective getParentTitan call. Damage is built from skill and perk bonuses, a
 * speed-based crit roll and difficulty scaling, and written straight into the parent's health. A
 * true result then cancels the nape's own damage, and the private helpers play sounds and
 * particles; a kill is also reported to the perk unlock handler.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.network.TitanHitSoundPayload;
import com.zenvavan.perk.PerkUnlockHandler;
import com.zenvavan.util.BladeAttackWindow;
import com.zenvavan.util.IPlayerStats;

import daot.AbnormalTitanNapeEntity;
import daot.BladeItem;
import daot.ConnieFatherNapeEntity;
import daot.CrawlerTitanNapeEntity;
import daot.CrawlingAbnormalTitanNapeEntity;
import daot.FritzTitanNapeEntity;
import daot.ModSounds;
import daot.OgreTitanNapeEntity;
import daot.SadTitanNapeEntity;
import daot.SmallTitan2NapeEntity;
import daot.SmallTitanNapeEntity;
import daot.ThunderSpearEntity;
import daot.TitanBeardNapeEntity;
import daot.TitanNapeEntity;
import daot.TitanTropicalNapeEntity;
import daot.YellowTitanNapeEntity;
import daot.network.EffectPayload;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every listed class gets the same injector; with require = 0 below, a class whose damage method
 * does not match is skipped instead of failing the load.
 */
@Mixin({
    TitanNapeEntity.class,
    CrawlerTitanNapeEntity.class,
    SadTitanNapeEntity.class,
    SmallTitanNapeEntity.class,
    SmallTitan2NapeEntity.class,
    YellowTitanNapeEntity.class,
    ConnieFatherNapeEntity.class,
    FritzTitanNapeEntity.class,
    AbnormalTitanNapeEntity.class,
    CrawlingAbnormalTitanNapeEntity.class,
    TitanBeardNapeEntity.class,
    TitanTropicalNapeEntity.class,
    OgreTitanNapeEntity.class
})
public class TitanMeleeNapeMixin {

    // Минимальный урон критического удара
    private static final float MIN_CRIT_DAMAGE = 50.0F;

    // Runs at the start of the damage method: setting a return value cancels the nape's own
    // damage, while returning without one lets normal damage run.
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true, require = 0)
    private void onMeleeHitNape(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // With the config switch off, every hit falls through to normal damage handling.
        if (!MaxonConfig.get().pureTitanRandomHp) return;

        class_1297 weakPoint = (class_1297) (Object) this;

        // The direct source is the entity that touched the nape; for a thrown spear that is the
        // spear itself, so the player is taken from the causing entity instead.
        class_1297 directEntity = source.method_5526();
        class_1657 player = null;
        boolean isSpear = false;

        if (directEntity instanceof class_1657) {
            player = (class_1657) directEntity;
        } else if ((Object) weakPoint instanceof OgreTitanNapeEntity && directEntity instanceof ThunderSpearEntity) {
            // Spear hits count only on the ogre nape and only when a player threw the spear;
            // isSpear then bypasses the blade checks and the crit roll.
            class_1297 causing = source.method_5529();
            if (causing instanceof class_1657) {
                player = (class_1657) causing;
                isSpear = true;
            }
        }

        // Only the server side changes health; client-side calls and hits with no player behind
        // them return untouched.
        if (player == null || player.method_37908().method_8608()) return;

        // A blade in either hand qualifies.
        boolean hasBlade = !isSpear &&
                (player.method_6047().method_7909() instanceof BladeItem ||
                 player.method_6079().method_7909() instanceof BladeItem);

        // A blade that is held outside the swing window tracked by BladeAttackWindow does not
        // count, so the hit gets normal damage.
        if (hasBlade && !isSpear && !BladeAttackWindow.isSwinging(player)) return;

        // Non-blade melee also falls through to normal damage.
        if (!hasBlade && !isSpear) return;

        try {
            // The parent is looked up by name on the runtime class; if a target lacks
            // getParentTitan or the call throws, the catch below swallows it and the nape takes
            // normal damage.
            Method getParentMethod = weakPoint.getClass().getMethod("getParentTitan");
            Object parentObj = getParentMethod.invoke(weakPoint);

            // A parent that is not a living entity leaves the hit unhandled.
            if (parentObj instanceof class_1309) {
                class_1309 parentTitan = (class_1309) parentObj;
                // A dead parent is skipped as well, so the kill branch cannot run for it a second
                // time.
                if (!parentTitan.method_5805()) return;

                // A failed cast here is caught like any other error, leaving normal damage.
                IPlayerStats skills = (IPlayerStats) player;

                // ── Бонусы от навыков ───────────────────────────────────────────
                float damageBonus = 0.0F;
                // Skill tiers stack, so having both mastery skills gives +0.25, and the perk bonus
                // is added on top.
                if (skills.hasSkill("titan_mastery_1")) damageBonus += 0.10F;
                if (skills.hasSkill("titan_mastery_2")) damageBonus += 0.15F;
                damageBonus += com.zenvavan.perk.PerkManager.attackDamageBonus(player);

                float critChanceBonus = 0.0F;
                // Crit chance and crit damage bonuses stack the same way, each tier adding to the
                // one before.
                if (skills.hasSkill("steady_hand_1")) critChanceBonus += 0.05F;
                if (skills.hasSkill("steady_hand_2")) critChanceBonus += 0.10F;
                critChanceBonus += com.zenvavan.perk.PerkManager.critChanceBonus(player);

                float critDamageBonus = 0.0F;
                if (skills.hasSkill("executioner_1")) critDamageBonus += 0.05F;
                if (skills.hasSkill("executioner_2")) critDamageBonus += 0.10F;
                critDamageBonus += com.zenvavan.perk.PerkManager.critDamageBonus(player);

                // ── Шанс крита ──────────────────────────────────────────────────
                double speed = player.method_18798().method_1033();
                // Base crit chance is 10%, with 20% more when velocity length is above 1.5; above
                // 3.0 a crit is certain. Example: speed 2.0 with both steady-hand skills gives
                // 0.30 + 0.15 = 0.45, and the sum is capped at 1.0.
                float critChance = 0.10F;
                if (speed > 1.5) critChance += 0.20F;
                if (speed > 3.0) critChance = 1.0F;
                critChance = Math.min(1.0F, critChance + critChanceBonus);

                // Spear hits never crit.
                boolean isCritical = !isSpear && player.method_59922().method_43057() < critChance;

                // ── Множитель сложности ─────────────────────────────────────────
                float diffMult = 1.0F;
                class_1267 difficulty = player.method_37908().method_8407();

                // Peaceful and easy multiply damage by 10, normal keeps 1, and hard cuts it to
                // 0.55.
                if (difficulty == class_1267.field_5805 || difficulty == class_1267.field_5801) {
                    diffMult = 10.0F;
                } else if (difficulty == class_1267.field_5802) {
                    diffMult = 1.0F;
                } else if (difficulty == class_1267.field_5807) {
                    diffMult = 0.55F;
                }

                // Local difficulty at the nape's block, capped at 4, removes up to 30% more; at
                // 2.0 the factor is 1 − 2 × 0.075 = 0.85.
                float localDiff = player.method_37908().method_8404(weakPoint.method_24515()).method_5457();
                diffMult *= (1.0F - (Math.min(localDiff, 4.0F) * 0.075F));

                // ── Урон ────────────────────────────────────────────────────────
                float baseBladeDamage;
                // A spear keeps its incoming damage as the base, while a blade ignores the
                // incoming amount and starts from a flat 30.
                if (isSpear) {
                    baseBladeDamage = amount * (1.0F + damageBonus) * diffMult;
                } else {
                    baseBladeDamage = 30.0F * (1.0F + damageBonus) * diffMult;
                }

                // The crit multiplier starts at 1.5 and adds the executioner and perk crit damage
                // bonus.
                float critMultiplier = 1.5F + critDamageBonus;
                float finalDamage = baseBladeDamage;

                // Example on normal difficulty with local difficulty 2.0 and damage bonus 0.25:
                // base = 30 × 1.25 × 0.85 = 31.875, and a 1.65 multiplier gives about 52.6. That
                // is below the floor of 50 × 1.25 = 62.5, so the crit deals 62.5.
                if (isCritical) {
                    // Минимальный порог критического урона
                    float scaledMinCrit = MIN_CRIT_DAMAGE * (1.0F + damageBonus);
                    finalDamage = Math.max(baseBladeDamage * critMultiplier, scaledMinCrit);
                }

                float currentHealth = parentTitan.method_6032();

                // Дым/кровь при КАЖДОМ ударе
                spawnAllBloodEffects(weakPoint, isCritical);

                // Damage that brings health to zero or below kills the parent: health is set to 0
                // and death runs with the nape's damage source. The perk handler is told only
                // after the return value is set.
                if (currentHealth - finalDamage <= 0) {
                    parentTitan.method_6033(0.0F);
                    parentTitan.field_6037 = true;
                    // Sound type 1 marks a kill, 2 a crit and 0 a plain hit in the hit-sound
                    // payload.
                    sendSoundPacket(player, weakPoint, 1);
                    parentTitan.method_6078(source);
                    cir.setReturnValue(true);
                    
                    PerkUnlockHandler.onWeaponTitanKill(player, parentTitan, isSpear);
                } else {
                    // Otherwise the parent keeps the remainder; on a crit the attacker also sees
                    // the damage, formatted to one decimal, as an action-bar message.
                    parentTitan.method_6033(currentHealth - finalDamage);
                    if (isCritical) {
                        sendSoundPacket(player, weakPoint, 2);
                        // Кровь + искры при крите
                        spawnCritParticles(weakPoint);
                        // Чат: урон крита игроку
                        player.method_7353(
                                class_2561.method_43469(
                                        "message.zenvavan.crit.hit",
                                        String.format("%.1f", finalDamage))
                                        .method_27695(class_124.field_1061,
                                                      class_124.field_1067),
                                true
                        );
                    } else {
                        sendSoundPacket(player, weakPoint, 0);
                        // Звёздочка удара
                        spawnSweepParticle(weakPoint);
                    }
                    parentTitan.field_6037 = true;
                    // Returning true cancels the nape's own damage, as in the kill branch.
                    cir.setReturnValue(true);
                }
            }
        } catch (Exception e) {
            // Скрытая ошибка
        }
    }

    // Sends the hit-sound payload to each player within 64 blocks of the nape (squared distance
    // under 4096). It then plays one of three slash sounds at the nape at volume 8, with pitch
    // between 0.9 and 1.0.
    private void sendSoundPacket(class_1657 attacker, class_1297 weakPoint, int soundType) {
        TitanHitSoundPayload payload = new TitanHitSoundPayload(
                weakPoint.method_23317(), weakPoint.method_23318(), weakPoint.method_23321(), soundType);

        // Off a server level, nothing is sent or played.
        if (attacker.method_37908() instanceof class_3218 serverLevel) {
            List<class_3222> nearbyPlayers = serverLevel.method_18766(
                    serverPlayer -> serverPlayer.method_5858(weakPoint) < 4096.0
            );
            for (class_3222 sp : nearbyPlayers) {
                ServerPlayNetworking.send(sp, payload);
            }

            class_3414[] slashSounds = new class_3414[]{ModSounds.SLASH1, ModSounds.SLASH2, ModSounds.SLASH3};
            // nextInt(3) picks index 0 to 2, one for each slash sound.
            class_3414 slash = slashSounds[attacker.method_59922().method_43048(3)];
            float pitch = 0.9F + attacker.method_59922().method_43057() * 0.1F;
            serverLevel.method_43128(null, weakPoint.method_23317(), weakPoint.method_23318(), weakPoint.method_23321(),
                    slash, class_3419.field_15248, 8.0F, pitch);
        }
    }

    /** Дым и кровь — вызывается при каждом ударе */
    private void spawnAllBloodEffects(class_1297 weakPoint, boolean isCritical) {
        // Blood is shown to every player tracking the nape, both through the mod's blood payload
        // and as server-spawned block particles centred at half the nape's height.
        if (!(weakPoint.method_37908() instanceof class_3218 serverLevel)) return;

        double x = weakPoint.method_23317();
        double y = weakPoint.method_23318() + (weakPoint.method_17682() * 0.5);
        double z = weakPoint.method_23321();

        // Кровяные брызги по сети — при каждом ударе
        float scale = isCritical ? 2.5f : 1.5f;
        EffectPayload bloodPayload = new EffectPayload("blood", x, y, z, scale);
        for (class_3222 sp : PlayerLookup.tracking(weakPoint)) {
            ServerPlayNetworking.send(sp, bloodPayload);
        }
        // Ванильные кровяные частицы
        class_2388 bloodParticle = new class_2388(
            class_2398.field_11217, class_2246.field_10002.method_9564());
        // Crits use a larger payload scale (2.5 vs 1.5) and more particles (80 vs 30), spread 0.4
        // on each axis with speed 0.15.
        int count = isCritical ? 80 : 30;
        serverLevel.method_14199(bloodParticle, x, y, z, count, 0.4, 0.4, 0.4, 0.15);
    }

    /** Звёздочка удара (sweep attack) — при обычном ударе */
    private void spawnSweepParticle(class_1297 weakPoint) {
        // A single sweep particle at the nape's mid-height marks a non-crit hit.
        if (!(weakPoint.method_37908() instanceof class_3218 serverLevel)) return;
        double y = weakPoint.method_23318() + (weakPoint.method_17682() * 0.5);
        serverLevel.method_14199(class_2398.field_11227,
            weakPoint.method_23317(), y, weakPoint.method_23321(),
            1, 0.1, 0.1, 0.1, 0.0);
    }

    /** Искры + звёздочка — при крите */
    private void spawnCritParticles(class_1297 weakPoint) {
        // Crits add two bursts of spark particles plus the same single sweep particle used for
        // normal hits.
        if (!(weakPoint.method_37908() instanceof class_3218 serverLevel)) return;
        double y = weakPoint.method_23318() + (weakPoint.method_17682() * 0.5);
        // Искры (крит!)
        serverLevel.method_14199(class_2398.field_11205,
            weakPoint.method_23317(), y, weakPoint.method_23321(),
            15, 0.4, 0.4, 0.4, 0.2);
        // Магические искры
        serverLevel.method_14199(class_2398.field_11208,
            weakPoint.method_23317(), y, weakPoint.method_23321(),
            10, 0.3, 0.3, 0.3, 0.1);
        // Звёздочка
        serverLevel.method_14199(class_2398.field_11227,
            weakPoint.method_23317(), y, weakPoint.method_23321(),
            1, 0.1, 0.1, 0.1, 0.0);
    }
}

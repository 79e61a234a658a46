/*
 * Turns a damaged villager that holds a titan power into a titan boss after a countdown. The hurt
 * hook checks a game rule, a config switch, weakened vessels, riders of a boss and the chance
 * roll. On a qualifying hit from a player or class_1588 it cancels the damage, tags the villager,
 * tells tracking clients and sets maxon$preshiftTimer to 50. The tick hook counts that timer down
 * and at zero calls maxon$executeTransform. That method spawns the titan, seats the villager, sets
 * off explosions and throws nearby entities back. The "is_transforming_shifter",
 * "shifter_boss_vessel" and "berserk_boss" tags carry the phase between hooks.
 */
package com.zenvavan.mixin;

import com.zenvavan.BerserkConfig;
import com.zenvavan.MaxonConfig;
import com.zenvavan.network.VillagerPreshiftPayload;
import com.zenvavan.network.VillagerTransformPayload;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class ShifterVesselHurtMixin {

    /**
     * -1 means no countdown and a positive value is the number of ticks left. The mixin targets
     * class_1309, so every living entity has the field, but only villagers ever set it.
     */
    @Unique private int maxon$preshiftTimer = -1;

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$onTickPreshift(CallbackInfo ci) {
        // Values of -1 or 0 do nothing here, so an idle entity costs one comparison per tick.
        if (this.maxon$preshiftTimer > 0) {
            // A positive timer on a non-villager or on the client side is simply reset below
            // without transforming.
            if ((Object)this instanceof class_1646 villager && !villager.method_37908().method_8608()) {
                // The x and z velocity is zeroed while the y velocity is kept, so the villager
                // stands still but can still fall.
                villager.method_18800(0, villager.method_18798().field_1351, 0);
                class_3218 serverLevel = (class_3218) villager.method_37908();
                // Even values 50, 48, ..., 2 emit particles, giving 25 bursts over the countdown.
                if (maxon$preshiftTimer % 2 == 0) {
                    serverLevel.method_14199(class_2398.field_17430, villager.method_23317(), villager.method_23318(), villager.method_23321(), 2, 0.3, 0.3, 0.3, 0.05);
                }
                this.maxon$preshiftTimer--;
                // Starting from 50, the timer reaches 0 after 50 ticks. It is set to -1 before the
                // transform so that a second tick cannot run it again.
                if (this.maxon$preshiftTimer == 0) {
                    this.maxon$preshiftTimer = -1;
                    maxon$executeTransform(villager, serverLevel);
                }
            } else {
                this.maxon$preshiftTimer = -1;
            }
        }
    }

    @Unique private int maxon$storedTitanType = 1;

    /**
     * Setting a return value cancels the damage. Returning without one lets normal damage apply.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void maxon$transformOnHurt(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof class_1646 villager && !villager.method_37908().method_8608()) {
            
            // ПРОВЕРКА ПРАВИЛА ИГРЫ
            boolean ruleAllowed = villager.method_37908().method_8450().method_8355(BerserkConfig.VILLAGER_SHIFTER_TRANSFORM);
            // With the rule off the villager takes ordinary damage and nothing below runs.
            if (!ruleAllowed) return; // Если правило выключено, житель не превращается от урона

            MaxonConfig config = MaxonConfig.get();
            
            // ПРОВЕРКА ОТДЕЛЬНОГО ПЕРЕКЛЮЧАТЕЛЯ В КОНФИГЕ
            if (!config.enableVillagerShifterTransformation) return;

            // A weakened vessel never transforms again. Only damage matching
            // class_8111.field_42345 is cancelled, and any other damage goes through.
            if (villager.method_5752().contains("weakened_shifter_vessel")) {
                if (source.method_49708(net.minecraft.class_8111.field_42345)) {
                    cir.setReturnValue(false);
                }
                return;
            }

            // A villager riding a "berserk_boss" titan never takes damage itself. While the
            // shifter is incapacitated or dismounting, the hit is passed to the nape entity, or to
            // the titan if no living nape is found.
            if (villager.method_5765()) {
                net.minecraft.class_1297 vehicle = villager.method_5854();
                if (vehicle != null && vehicle.method_5752().contains("berserk_boss")) {
                    if (vehicle instanceof daot.ShifterTitan shifter) {
                        if (shifter.isIncapacitated() || shifter.isDismounting()) {
                            net.minecraft.class_1308 nape = null;
                            try {
                                // If getNapeEntity does not exist or throws, nape stays null and
                                // the titan itself takes the hit.
                                java.lang.reflect.Method m = vehicle.getClass().getMethod("getNapeEntity");
                                nape = (net.minecraft.class_1308) m.invoke(vehicle);
                            } catch (Exception e) { /* silent */ }
                            if (nape != null && nape.method_5805()) {
                                nape.method_5643(source, amount);
                            } else {
                                vehicle.method_5643(source, amount);
                            }
                        }
                    }
                    cir.setReturnValue(false);
                    return;
                }
            }

            if (villager.method_5752().contains("is_transforming_shifter")) {
                // The countdown and the time after becoming a vessel both make the villager
                // immune.
                if (this.maxon$preshiftTimer > 0 || villager.method_5752().contains("shifter_boss_vessel")) {
                    cir.setReturnValue(false);
                    return;
                }
                // No countdown is running and the villager is no vessel, so the tag is left over
                // and is cleared.
                villager.method_5738("is_transforming_shifter");
            }

            // With a chance of 30, a roll of 0.45 becomes 45, which is above 30, so the villager
            // takes normal damage. A roll of 0.2 becomes 20 and continues. At 100 or above the
            // roll is skipped entirely.
            if (config.villagerTransformationChance < 100.0) {
                if (villager.method_59922().method_43058() * 100.0 > config.villagerTransformationChance) {
                    return;
                }
            }

            class_1297 attacker = source.method_5529();
            // Titans spawned by this mod are class_1588, so both players and titans can trigger
            // the transform. A null attacker returns and damage applies normally.
            boolean isPlayerOrTitan = attacker instanceof class_1657 || attacker instanceof class_1588;
            if (!isPlayerOrTitan) return;

            class_3218 serverLevel = (class_3218) villager.method_37908();
            daot.TitanPowerData powerData = daot.TitanPowerData.get(serverLevel);
            daot.TitanPowerType villagerPower = powerData.getPower(villager.method_5667());

            // Tags act as a fallback for villagers with no power stored in TitanPowerData under
            // their UUID.
            boolean hasPowerTag = villager.method_5752().stream().anyMatch(tag -> tag.startsWith("titan_power_"));

            if (villagerPower != null || hasPowerTag) {
                cir.setReturnValue(false);
                villager.method_5780("is_transforming_shifter");

                if (villagerPower != null) {
                    switch (villagerPower) {
                        case ARMORED: this.maxon$storedTitanType = 2; break;
                        case FEMALE: this.maxon$storedTitanType = 3; break;
                        case BEAST: this.maxon$storedTitanType = 4; break;
                        case WARHAMMER: this.maxon$storedTitanType = 5; break;
                        case COLOSSAL: this.maxon$storedTitanType = 6; break;
                        default: this.maxon$storedTitanType = 1; break;
                    }
                }

                try {
                    // Failures while sending are swallowed, so the countdown below still starts.
                    VillagerPreshiftPayload payload = new VillagerPreshiftPayload(villager.method_5628());
                    for (net.minecraft.class_3222 p : net.fabricmc.fabric.api.networking.v1.PlayerLookup.tracking(villager)) {
                        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p, payload);
                    }
                } catch (Exception e) { /* silent catch */ }

                // This equals 50 ticks before maxon$executeTransform runs.
                this.maxon$preshiftTimer = 50;
            }
        }
    }

    /**
     * Превращает жителя в титана: спавнит титана, сажает в него жителя, устраивает взрыв и отбрасывает сущности вокруг
     */
    @Unique
    private void maxon$executeTransform(class_1646 villager, class_3218 serverLevel) {
        // The timer is already -1 here, so this tag keeps the hurt hook's
        // "is_transforming_shifter" branch cancelling damage.
        villager.method_5780("shifter_boss_vessel");

        daot.TitanPowerData powerData = daot.TitanPowerData.get(serverLevel);
        // The power is looked up again at transform time, so a change during the countdown decides
        // which titan spawns.
        daot.TitanPowerType villagerPower = powerData.getPower(villager.method_5667());

        class_1588 titan;

        // JAW maps to TestShifterTitanEntity, and any enum value not listed gets the attack titan.
        if (villagerPower != null) {
            switch (villagerPower) {
                case ARMORED: titan = new ArmoredTitanEntity(daot.DannysAot.ARMORED_TITAN, serverLevel); break;
                case FEMALE: titan = new FemaleTitanEntity(daot.DannysAot.FEMALE_TITAN, serverLevel); break;
                case BEAST: titan = new BeastTitanEntity(daot.DannysAot.BEAST_TITAN, serverLevel); break;
                case WARHAMMER: titan = new WarhammerTitanEntity(daot.DannysAot.WARHAMMER_TITAN, serverLevel); break;
                case COLOSSAL: titan = new ColossalTitanEntity(daot.DannysAot.COLOSSAL_TITAN, serverLevel); break;
                case JAW: titan = new daot.TestShifterTitanEntity(daot.DannysAot.TEST_SHIFTER_TITAN, serverLevel); break;
                default: titan = new daot.AttackTitanEntity(daot.DannysAot.ATTACK_TITAN, serverLevel); break;
            }
        } else {
            // The tags are tested in this order and the first match wins. With no matching tag the
            // result is the attack titan.
            if (villager.method_5752().contains("titan_power_armored")) titan = new ArmoredTitanEntity(daot.DannysAot.ARMORED_TITAN, serverLevel);
            else if (villager.method_5752().contains("titan_power_female")) titan = new FemaleTitanEntity(daot.DannysAot.FEMALE_TITAN, serverLevel);
            else if (villager.method_5752().contains("titan_power_beast")) titan = new BeastTitanEntity(daot.DannysAot.BEAST_TITAN, serverLevel);
            else if (villager.method_5752().contains("titan_power_colossal")) titan = new ColossalTitanEntity(daot.DannysAot.COLOSSAL_TITAN, serverLevel);
            else if (villager.method_5752().contains("titan_power_warhammer")) titan = new WarhammerTitanEntity(daot.DannysAot.WARHAMMER_TITAN, serverLevel);
            else if (villager.method_5752().contains("titan_power_jaw")) titan = new daot.TestShifterTitanEntity(daot.DannysAot.TEST_SHIFTER_TITAN, serverLevel);
            else titan = new AttackTitanEntity(daot.DannysAot.ATTACK_TITAN, serverLevel);
        }

        titan.method_5814(villager.method_23317(), villager.method_23318(), villager.method_23321());
        // The hurt hook uses this tag to recognise riders of this titan.
        titan.method_5780("berserk_boss");
        serverLevel.method_8649(titan);

        // A warhammer titan seats the villager in its crystal shell through reflection. A null
        // shell only repositions the villager without seating it. A reflection failure seats the
        // villager on the titan instead.
        if (titan instanceof daot.WarhammerTitanEntity warhammer) {
            try {
                java.lang.reflect.Method spawnCrystal = warhammer.getClass().getMethod("spawnCrystalShell", double.class, double.class, double.class, java.util.UUID.class);
                spawnCrystal.invoke(warhammer, villager.method_23317(), villager.method_23318(), villager.method_23321(), villager.method_5667());
                java.lang.reflect.Method getCrystal = warhammer.getClass().getMethod("getCrystalShellEntity");
                net.minecraft.class_1297 crystal = (net.minecraft.class_1297) getCrystal.invoke(warhammer);

                if (crystal != null) {
                    villager.method_5873(crystal, true);
                } else {
                    villager.method_5814(villager.method_23317(), villager.method_23318(), villager.method_23321());
                }
            } catch (Exception e) {
                e.printStackTrace(); // Выводим ошибку в консоль
                villager.method_5873(titan, true);
            }
        } else {
            villager.method_5873(titan, true);
        }

        villager.method_5648(true);

        // ========================================================
        // ЭФФЕКТЫ ПРИ ПОЯВЛЕНИИ ШИФТЕРА
        // ========================================================
        try {
            daot.DismountSmokeHelper.onShifterSpawn(titan);
        } catch (Exception ignored) {}
        // ========================================================

        double centerX = titan.method_23317();
        // All three explosions and the client payload use this centre, which is 3 blocks above the
        // titan's feet.
        double centerY = titan.method_23318() + 3.0;
        double centerZ = titan.method_23321();

        // Колоссальный титан не разрушает блоки взрывом
        boolean isColossal = titan instanceof ColossalTitanEntity;
        
        // Блоки разрушаются, только если включены оба правила
        boolean isGriefing = daot.DannysAot.isTitanGriefingEnabled(serverLevel) && daot.DannysAot.isShifterExplosionDamageEnabled(serverLevel);
        
        // Режим 'field_40889' = взрыв с разрушением блоков
        // Режим 'field_40888' = взрыв без разрушения блоков
        net.minecraft.class_1937.class_7867 interaction = (isGriefing && !isColossal) 
                ? net.minecraft.class_1937.class_7867.field_40889 
                : net.minecraft.class_1937.class_7867.field_40888;

        // Три взрыва на разной высоте
        serverLevel.method_8537(titan, centerX, centerY, centerZ, 24.0f, false, interaction);
        // The explosions sit at the centre, 8 blocks above it and 15 above it, with powers 24, 16
        // and 12. Blocks break only when both rules are on and the titan is not colossal.
        serverLevel.method_8537(titan, centerX, centerY + 8.0, centerZ, 16.0f, false, interaction);
        serverLevel.method_8537(titan, centerX, centerY + 15.0, centerZ, 12.0f, false, interaction);
        // ========================================================

        int titanType = 1;
        // The numbers match the hurt hook's switch: 1 for the attack titan and any other class,
        // then 2 through 6 for armored, female, beast, warhammer and colossal.
        if (titan instanceof ArmoredTitanEntity) titanType = 2;
        else if (titan instanceof FemaleTitanEntity) titanType = 3;
        else if (titan instanceof BeastTitanEntity) titanType = 4;
        else if (titan instanceof WarhammerTitanEntity) titanType = 5;
        else if (titan instanceof ColossalTitanEntity) titanType = 6;

        // Sends titanType, taken from the spawned titan, to players tracking the titan.
        try {
            // The coordinates sent are the explosion centre, not the titan's feet.
            VillagerTransformPayload payload = new VillagerTransformPayload(
                titan.method_5628(), titanType, centerX, centerY, centerZ
            );
            for (net.minecraft.class_3222 p : net.fabricmc.fabric.api.networking.v1.PlayerLookup.tracking(titan)) {
                net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p, payload);
            }
        } catch (Exception ignored) {}

        // ==========================================
        // ВОЗДЕЙСТВИЕ НА СУЩНОСТИ ВОКРУГ
        // ==========================================
        double maxRange = 20.0;
        // The box extends 20 on each side. Entities in its corners farther than 20 away are
        // dropped by the distance check below.
        net.minecraft.class_238 explosionBox = titan.method_5829().method_1014(maxRange);
        java.util.List<net.minecraft.class_1297> entitiesInRadius = serverLevel.method_8335(titan, explosionBox);

        // 1. Косметическая молния в центре
        net.minecraft.class_1538 lightning = (net.minecraft.class_1538) net.minecraft.class_1299.field_6112.method_5883(serverLevel);
        if (lightning != null) {
            lightning.method_5814(centerX, centerY, centerZ);
            lightning.method_29498(true);
            serverLevel.method_8649(lightning);
        }

        // 2. Визуальный эффект (частицы в центре)
        serverLevel.method_14199(net.minecraft.class_2398.field_29644, centerX, centerY, centerZ, 50, 1.5, 3.0, 1.5, 0.5);

        // 3. Урон, отбрасывание и поджог
        for (net.minecraft.class_1297 target : entitiesInRadius) {
            // The titan, the villager, anything riding the titan and any class whose name contains
            // "Titan", "Nape" or "Eye" are left unharmed.
            if (target == titan || target == villager || target.method_5854() == titan) continue;
            if (target.getClass().getName().contains("Titan") || target.getClass().getName().contains("Nape") || target.getClass().getName().contains("Eye")) continue;

            // Сила воздействия считается от позиции титана
            net.minecraft.class_243 toEntity = target.method_19538().method_1020(titan.method_19538());
            double distance = toEntity.method_1033();

            // A distance of exactly 0 is skipped, which also avoids normalising a zero vector
            // below.
            if (distance > 0 && distance < maxRange) {
                // At distance 5 the intensity is (20 - 5) / 20 = 0.75, giving 11.25 damage, or
                // 3.375 for a player.
                double linearIntensity = (maxRange - distance) / maxRange;

                if (target instanceof net.minecraft.class_1309 livingTarget) {
                    // Урон линейно падает с расстоянием
                    float damage = (float) (15.0 * linearIntensity);
                    if (livingTarget instanceof net.minecraft.class_1657) {
                        damage *= 0.3f; // Игроки получают 30% урона
                    }
                    livingTarget.method_5643(serverLevel.method_48963().method_48819(titan, titan), damage); 
                }

                // Отбрасывание от титана с подбросом вверх
                double knockbackStrength = linearIntensity * 4.0;
                double upwardStrength = linearIntensity * 1.5;
                // At intensity 0.75 the push is 3.0 along the direction away from the titan plus
                // 1.125 upward.
                net.minecraft.class_243 knockback = toEntity.method_1029().method_1021(knockbackStrength).method_1031(0.0, upwardStrength, 0.0);

                // The push is added to the target's current velocity rather than replacing it.
                target.method_18799(target.method_18798().method_1019(knockback));
                if (target instanceof net.minecraft.class_1309 livingTarget) {
                    livingTarget.field_6037 = true;
                    if (!(livingTarget instanceof net.minecraft.class_1657) && distance < 12.0) {
                        // Only non-player living targets closer than 12 are set alight, with a
                        // value of 100.
                        livingTarget.method_20803(100);
                    }
                }
            }
        }
    }
}

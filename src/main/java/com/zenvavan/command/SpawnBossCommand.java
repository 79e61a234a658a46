/*
 * Registers /spawnboss <boss_type> for permission level 2 or higher and spawns one titan at the
 * source position. The type is matched case-insensitively. "ogre" spawns directly with its own
 * message and no tags or health changes. "rumbling" builds a Colossal Titan with the rumbling tags
 * and 5000 health. The other known types get the berserk_boss and boss_mode tags and health from
 * BerserkConfig. An unknown type reports an error and returns 0.
 */
package com.zenvavan.command;

import com.zenvavan.BerserkConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.DannysAot;
import daot.FemaleTitanEntity;
import daot.OgreShifterTitanEntity;
import daot.OgreTitanEntity;
import daot.TestShifterTitanEntity;
import daot.WarhammerTitanEntity;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1588;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

public class SpawnBossCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnboss")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("boss_type", StringArgumentType.word())
                        .suggests((context, builder) -> class_2172.method_9253(new String[]{
                                "attack", "armored", "female", "beast", "warhammer",
                                "colossal", "ogre", "ogre_shifter", "rumbling", "jaw"
                        }, builder))
                        .executes(context -> {
                            String type = StringArgumentType.getString(context, "boss_type");
                            return spawnBoss(context.getSource(), type);
                        })));
    }

    private static int spawnBoss(class_2168 source, String type) {
        class_3218 level = source.method_9225();
        class_243 pos = source.method_9222();

        // Each titan branch assigns this; the ogre and default branches return before it is used.
        class_1588 boss = null;
        String bossName = "";
        boolean isRumbling = false;

        // Locale.ROOT keeps the lowercasing independent of the server's default locale.
        switch (type.toLowerCase(Locale.ROOT)) {
            case "attack" -> { boss = new AttackTitanEntity(DannysAot.ATTACK_TITAN, level); bossName = "Attack Titan"; }
            case "armored" -> { boss = new ArmoredTitanEntity(DannysAot.ARMORED_TITAN, level); bossName = "Armored Titan"; }
            case "female" -> { boss = new FemaleTitanEntity(DannysAot.FEMALE_TITAN, level); bossName = "Female Titan"; }
            case "beast" -> { boss = new BeastTitanEntity(DannysAot.BEAST_TITAN, level); bossName = "Beast Titan"; }
            case "warhammer" -> { boss = new WarhammerTitanEntity(DannysAot.WARHAMMER_TITAN, level); bossName = "Warhammer Titan"; }
            case "colossal" -> { boss = new ColossalTitanEntity(DannysAot.COLOSSAL_TITAN, level); bossName = "Colossal Titan"; }
            case "jaw" -> { boss = new TestShifterTitanEntity(DannysAot.TEST_SHIFTER_TITAN, level); bossName = "Jaw Titan"; }
            case "rumbling" -> {
                boss = new ColossalTitanEntity(DannysAot.COLOSSAL_TITAN, level);
                bossName = "Rumbling Titan";
                isRumbling = true;
            }
            case "ogre_shifter" -> { boss = new OgreShifterTitanEntity(DannysAot.OGRE_SHIFTER_TITAN, level); bossName = "Ogre Shifter"; }
            case "ogre" -> {
                // The ogre is placed and added here and returns at once, skipping tags, health
                // changes and the shared success message.
                OgreTitanEntity ogre = new OgreTitanEntity(DannysAot.OGRE_TITAN, level);
                ogre.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
                level.method_8649(ogre);
                source.method_9226(() -> class_2561.method_43471("command.zenvavan.spawnboss.success.ogre")
                        .method_27692(class_124.field_1060), true);
                return 1;
            }
            default -> {
                source.method_9213(class_2561.method_43471("command.zenvavan.spawnboss.error.unknown_type")
                        .method_27692(class_124.field_1061));
                return 0;
            }
        }

        if (boss != null) {
            // The position is set before the entity is added to the level.
            boss.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);

            if (isRumbling) {
                boss.method_5780("rumbling_boss");
                boss.method_5780("boss_mode");
                if (boss.method_5996(class_5134.field_23716) != null) {
                    boss.method_5996(class_5134.field_23716).method_6192(5000.0);
                    boss.method_6033(5000.0f);
                }
            } else {
                boss.method_5780("berserk_boss");
                boss.method_5780("boss_mode");
                if (boss.method_5996(class_5134.field_23716) != null) {
                    // Health is looked up by the runtime class's simple name, for example
                    // "AttackTitanEntity". Current health is then taken from method_6063, read
                    // after the attribute change.
                    double health = BerserkConfig.getHealthForTitan(boss.getClass().getSimpleName());
                    boss.method_5996(class_5134.field_23716).method_6192(health);
                    boss.method_6033(boss.method_6063());
                }
            }

            level.method_8649(boss);

            // ── Спавн кристаллической оболочки для Уорхаммер Титана ──
            if (boss instanceof WarhammerTitanEntity warhammer) {
                try {
                    Method spawnCrystal = warhammer.getClass().getMethod(
                            "spawnCrystalShell", double.class, double.class, double.class, UUID.class);
                    spawnCrystal.invoke(warhammer, pos.field_1352, pos.field_1351, pos.field_1350, UUID.randomUUID());
                } catch (Exception ignored) {}
            }

            // bossName is reassigned in the switch, so it is copied into an effectively final
            // local for the lambda.
            String finalName = bossName;
            // Every non-ogre type, rumbling included, shares the berserk success key, with the
            // display name passed as its argument.
            source.method_9226(() -> class_2561.method_43469(
                            "command.zenvavan.spawnboss.success.berserk", finalName)
                    .method_27692(class_124.field_1060), true);
        }

        return 1;
    }
}

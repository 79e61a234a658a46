/*
 * One static call converts a villager: tag and profession first, then the movement speed base from
 * config, then all five equipment slots are overwritten, two with class_1799.field_8037. Uniform
 * and boots fall back to vanilla items when their fields equal class_1802.field_8162. Drop chances
 * are zeroed last.
 */
package com.zenvavan.util;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.item.MarleyanRifleItem;

import daot.DannysAot;
import daot.MilitaryPoliceUniformItem;
import daot.ODMBootsItem;

import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_3852;
import net.minecraft.class_5134;

/**
 * Экипирует жителя как военную полицию: тэг {@code police_hunter}, профессия, скорость погони
 * из конфига, униформа, сапоги и заряженная винтовка (8 патронов) во второй руке.
 * Экипировка не выпадает.
 */
public final class PoliceGearHelper {

    private PoliceGearHelper() {
    }

    public static void equipAsPolice(class_1646 villager) {
        villager.method_5780("police_hunter");
        villager.method_7195(villager.method_7231().method_16921(class_3852.field_17062));
        class_1324 speedAttr = villager.method_5996(class_5134.field_23719);
        // The speed attribute may be absent; the base is written only when it exists.
        if (speedAttr != null) {
            speedAttr.method_6192(MaxonConfig.get().policeChaseSpeed);
        }

        MilitaryPoliceUniformItem uniform = DannysAot.MILITARY_POLICE_UNIFORM;
        ODMBootsItem boots = DannysAot.ODM_BOOTS;
        class_1799 rifle = new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
        // Rounds are loaded before equipping, so the villager receives a ready rifle.
        MarleyanRifleItem.setLoadedRounds(rifle, 8);

        villager.method_5673(class_1304.field_6174, new class_1799(
                uniform != class_1802.field_8162 ? (class_1935) uniform : class_1802.field_8577));
        // Writing class_1799.field_8037 here and in field_6173 replaces whatever was held there.
        villager.method_5673(class_1304.field_6172, class_1799.field_8037);
        villager.method_5673(class_1304.field_6166, new class_1799(
                boots != class_1802.field_8162 ? boots : class_1802.field_8370));
        villager.method_5673(class_1304.field_6173, class_1799.field_8037);
        villager.method_5673(class_1304.field_6171, rifle);

        // Zero is written for four of the five slots set above; field_6172 keeps its previous
        // chance.
        villager.method_5946(class_1304.field_6174, 0.0f);
        villager.method_5946(class_1304.field_6166, 0.0f);
        villager.method_5946(class_1304.field_6173, 0.0f);
        villager.method_5946(class_1304.field_6171, 0.0f);
    }
}

/*
 * Declares the boulder entity type and registers it under the "dassodm" namespace as
 * "titan_boulder" when the class is first initialised. The type has a 4×4 size and a 64-block
 * tracking range, with tracked updates every 2 ticks.
 */
package com.zenvavan.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {

    public static final class_1299<TitanBoulderEntity> TITAN_BOULDER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("dassodm", "titan_boulder"),
            FabricEntityTypeBuilder.<TitanBoulderEntity>create(class_1311.field_17715, TitanBoulderEntity::new)
                    .dimensions(class_4048.method_18385(4.0f, 4.0f))
                    .trackRangeBlocks(64)
                    .trackedUpdateRate(2)
                    .build()
    );

    /**
     * Calling this forces the static initialiser to run, which performs the registration; the
     * printed line itself changes nothing.
     */
    public static void register() {
        // EntityType регистрируется статически выше при инициализации класса.
        // Вызов этого метода гарантирует загрузку класса.
        System.out.println("Регистрация энтити dassodm завершена!");
    }
}

/*
 * Network payload listing unlocked city ids, a forest flag and the current city id. It is encoded
 * over the class_9129 buffer type in declaration order, and its id comes from a literal namespace
 * instead of MaxonDaotAddon.id.
 */
package com.zenvavan.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CarriageGuiPayload(
        List<String> unlockedCities,
        boolean forestUnlocked,
        String currentCityId
) implements class_8710 {
    public static final class_9154<CarriageGuiPayload> TYPE =
            new class_9154<>(class_2960.method_60655("zenvavan", "carriage_gui"));

    /**
     * The first pair wraps the same string codec used for currentCityId into a codec for the whole
     * list. The decoder hands the three values to the constructor by position, so the pair order
     * must match the record's component order.
     */
    public static final class_9139<class_9129, CarriageGuiPayload> STREAM_CODEC =
            class_9139.method_56436(
                    class_9135.field_48554.method_56433(class_9135.method_56363()), CarriageGuiPayload::unlockedCities,
                    class_9135.field_48547, CarriageGuiPayload::forestUnlocked,
                    class_9135.field_48554, CarriageGuiPayload::currentCityId,
                    CarriageGuiPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}

/*
 * Network payload carrying a long seed and a boolean saying whether a horse is owned. The two
 * values are written and read in that fixed order.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record HorseShopPayload(long seed, boolean ownsHorse) implements class_8710 {
    public static final class_9154<HorseShopPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("horse_shop"));
    public static final class_9139<class_2540, HorseShopPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> {
                        buf.method_52974(payload.seed);
                        buf.method_52964(payload.ownsHorse);
                    },
                    buf -> new HorseShopPayload(buf.readLong(), buf.readBoolean())
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

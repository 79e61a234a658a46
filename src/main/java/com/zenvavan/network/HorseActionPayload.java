/*
 * Network payload holding an action code and an index. OPEN, BUY, REROLL and WHISTLE name action
 * codes 0 to 3, and the record carries both ints as written by the hand-coded codec.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record HorseActionPayload(int action, int index) implements class_8710 {
    /**
     * The codec does not check action against these constants; a value such as 7 decodes unchanged
     * and is left to the receiver.
     */
    public static final int OPEN = 0;
    public static final int BUY = 1;
    public static final int REROLL = 2;
    public static final int WHISTLE = 3;

    public static final class_9154<HorseActionPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("horse_action"));
    public static final class_9139<class_2540, HorseActionPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> {
                        buf.method_10804(payload.action);
                        buf.method_10804(payload.index);
                    },
                    buf -> new HorseActionPayload(buf.method_10816(), buf.method_10816())
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

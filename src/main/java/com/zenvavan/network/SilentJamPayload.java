/*
 * Message carrying one int, durationMs, under the id silent_jam. The tuple codec reads the value
 * through its getter on encode and passes the decoded int to the canonical constructor, with no
 * bounds checked here.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SilentJamPayload(int durationMs) implements class_8710 {
    public static final class_9154<SilentJamPayload> TYPE = new class_9154(MaxonDaotAddon.id("silent_jam"));
    public static final class_9139<class_2540, SilentJamPayload> CODEC = class_9139.method_56434(
        class_9135.field_49675, // VAR_INT
        SilentJamPayload::durationMs, 
        SilentJamPayload::new
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

/*
 * Message carrying one skill id string under the id buy_skill, built by MaxonDaotAddon.id. The
 * tuple codec writes the string through a string codec and decodes by handing it to the canonical
 * constructor.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BuySkillPayload(String skillId) implements class_8710 {
    public static final class_9154<BuySkillPayload> TYPE = new class_9154(MaxonDaotAddon.id("buy_skill"));
    
    public static final class_9139<class_2540, BuySkillPayload> CODEC = class_9139.method_56434(
        class_9135.field_48554,
        BuySkillPayload::skillId,
        BuySkillPayload::new
    );
    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

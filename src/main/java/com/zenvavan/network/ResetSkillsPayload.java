/*
 * Empty message with the id reset_skills from MaxonDaotAddon.id. Its unit codec carries no data,
 * so receiving it is the whole signal.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ResetSkillsPayload() implements class_8710 {
    public static final class_9154<ResetSkillsPayload> TYPE = new class_9154(MaxonDaotAddon.id("reset_skills"));
    public static final class_9139<class_2540, ResetSkillsPayload> CODEC = class_9139.method_56431(new ResetSkillsPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

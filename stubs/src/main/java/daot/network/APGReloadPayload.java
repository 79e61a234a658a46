// Stand-in for the host mod dannys-aot: APGReloadPayload, a client asking to reload its anti-personnel guns.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record APGReloadPayload() implements class_8710 {
    public static final class_8710.class_9154<APGReloadPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "apg_reload"));
    public static final class_9139<class_9129, APGReloadPayload> CODEC = class_9139.method_56437((buf, p) -> { }, buf -> new APGReloadPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

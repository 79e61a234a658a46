// Stand-in for the host mod dannys-aot: BladeReloadPayload, a client asking to reload the blades in its hands.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BladeReloadPayload() implements class_8710 {
    public static final class_8710.class_9154<BladeReloadPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "blade_reload"));
    public static final class_9139<class_9129, BladeReloadPayload> CODEC = class_9139.method_56437((buf, p) -> { }, buf -> new BladeReloadPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

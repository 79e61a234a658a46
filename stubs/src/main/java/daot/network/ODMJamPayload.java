// Stand-in for the host mod dannys-aot: ODMJamPayload, the server telling a client its ODM gear jammed.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ODMJamPayload(int durationMs) implements class_8710 {
    public static final class_8710.class_9154<ODMJamPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "odm_jam"));
    public static final class_9139<class_9129, ODMJamPayload> CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_53002(p.durationMs), buf -> new ODMJamPayload(buf.readInt()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

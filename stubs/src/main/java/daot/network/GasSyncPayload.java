// Stand-in for the host mod dannys-aot: GasSyncPayload, a client reporting the gas left in its worn ODM gear.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record GasSyncPayload(int gas) implements class_8710 {
    public static final class_8710.class_9154<GasSyncPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "gas_sync"));
    public static final class_9139<class_9129, GasSyncPayload> CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_53002(p.gas), buf -> new GasSyncPayload(buf.readInt()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

// Stand-in for Fabric API PayloadTypeRegistry: the codec of each play payload id, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the play-phase registries exist here; Fabric API also has configuration-phase registries.
 */
public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("serverbound");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("clientbound");

    private final String direction;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns nothing here, whereas Fabric API returns the registered id and codec as a pair.
     */
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id.comp_2242())) throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered!");
        codecs.put(id.comp_2242(), codec);
    }

    /** The codec registered for the id; an unregistered id is an error, as Fabric refuses to send it. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends class_8710> class_9139<? super B, T> get(class_8710.class_9154<T> id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id.comp_2242());
        if (codec == null) throw new IllegalArgumentException("Payload " + id.comp_2242() + " is not registered as a " + direction + " play payload");
        return (class_9139<? super B, T>) codec;
    }
}

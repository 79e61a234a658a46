// Stand-in for GeckoLib GeoItem: an animatable item; each stack gets an instance id kept in a stack component.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_9331;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends SingletonGeoAnimatable {
    class_9331<Long> STACK_ANIMATABLE_ID = new class_9331<>() {
        @Override
        public String toString() { return "geckolib:stack_animatable_id"; }
    };
    AtomicLong NEXT_ID = new AtomicLong();

    static long getId(class_1799 stack) {
        Long id = stack.method_57824(STACK_ANIMATABLE_ID);
        return id == null ? Long.MAX_VALUE : id;
    }

    static long getOrAssignId(class_1799 stack, class_3218 world) {
        Long id = stack.method_57824(STACK_ANIMATABLE_ID);
        if (id == null) {
            // Ignores the world: a process-wide counter here, where GeckoLib draws ids from data
            // saved with the world.
            id = NEXT_ID.getAndIncrement();
            stack.method_57379(STACK_ANIMATABLE_ID, id);
        }
        return id;
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) { }
}

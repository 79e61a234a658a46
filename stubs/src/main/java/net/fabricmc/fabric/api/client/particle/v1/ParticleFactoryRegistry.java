// Stand-in for Fabric API ParticleFactoryRegistry: particle factories by particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, class_707<?>> factories = new ConcurrentHashMap<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, class_707<T> factory) {
        factories.put(type, factory);
    }

    /** The factory is built at once with a sprite provider that holds no sprites (textures are not loaded). */
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        register(type, constructor.create(random -> null));
    }

    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_707<T> get(class_2396<T> type) {
        return (class_707<T>) factories.get(type);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}

// Stand-in for Fabric API ModelLoadingPlugin: plugins run at once; the extra model ids they add are kept (no models are baked).
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.Arrays;
import java.util.Collection;

import net.fabricmc.fabric.impl.client.model.ExtraModels;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    static void register(ModelLoadingPlugin plugin) {
        plugin.onInitializeModelLoader(ExtraModels::add);
    }

    void onInitializeModelLoader(Context pluginContext);

    @FunctionalInterface
    interface Context {
        void addModels(Collection<? extends class_2960> ids);

        default void addModels(class_2960... ids) {
            addModels(Arrays.asList(ids));
        }
    }
}

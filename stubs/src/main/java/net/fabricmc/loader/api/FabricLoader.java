// Stand-in for Fabric Loader FabricLoader: config dir, side, game instance, loaded mods and entrypoints.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getGameDir();

    Path getConfigDir();

    EnvType getEnvironmentType();

    Object getGameInstance();

    <T> List<T> getEntrypoints(String key, Class<T> type);
}

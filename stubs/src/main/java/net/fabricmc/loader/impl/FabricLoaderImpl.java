// Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the class path.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /** One fabric.mod.json: its id, entrypoint class names by key, mixin configs with their environment ("*" or "client"). */
    public record Mod(String id, Map<String, List<String>> entrypoints, Map<String, String> mixinConfigs) {
    }

    private List<Mod> mods;
    private Object gameInstance;
    /**
     * The side comes from the fabric.env system property and is client unless that says server;
     * Fabric Loader takes the side from how the game was launched.
     */
    private EnvType envType = "server".equalsIgnoreCase(System.getProperty("fabric.env")) ? EnvType.SERVER : EnvType.CLIENT;

    private FabricLoaderImpl() {
    }

    public synchronized List<Mod> getMods() {
        if (mods == null) mods = Collections.unmodifiableList(readMods());
        return mods;
    }

    /**
     * Every fabric.mod.json on the system class path counts as a mod, with no dependency checks
     * and no nested jars.
     */
    private static List<Mod> readMods() {
        List<Mod> result = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    result.add(parse(JsonParser.parseReader(reader).getAsJsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    private static Mod parse(JsonObject json) {
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    // The adapter key of an object entry is ignored, so every entry is loaded as a
                    // plain Java class name.
                    classes.add(v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString());
                }
                entrypoints.put(e.getKey(), classes);
            }
        }
        Map<String, String> mixins = new LinkedHashMap<>();
        if (json.has("mixins")) {
            for (JsonElement v : json.getAsJsonArray("mixins")) {
                if (v.isJsonObject()) {
                    JsonObject o = v.getAsJsonObject();
                    mixins.put(o.get("config").getAsString(), o.has("environment") ? o.get("environment").getAsString() : "*");
                } else {
                    mixins.put(v.getAsString(), "*");
                }
            }
        }
        return new Mod(json.get("id").getAsString(), entrypoints, mixins);
    }

    @Override
    public Path getGameDir() {
        return Paths.get("").toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public EnvType getEnvironmentType() {
        return envType;
    }

    @Override
    public Object getGameInstance() {
        return gameInstance;
    }

    /** Called by the game stand-in once the client (or, on a server-only run, the server) exists. */
    public void setGameInstance(Object gameInstance) {
        this.gameInstance = gameInstance;
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : getMods()) {
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    // Only a class with a no-argument constructor works here; Fabric Loader also
                    // accepts Class::field and Class::method references.
                    Class<?> cls = Class.forName(className, true, ClassLoader.getSystemClassLoader());
                    // Each call makes new instances, whereas Fabric Loader reuses the instance it
                    // already created for an entry.
                    result.add(type.cast(cls.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not create entrypoint " + key + " " + className + " of " + mod.id(), e);
                }
            }
        }
        return result;
    }
}

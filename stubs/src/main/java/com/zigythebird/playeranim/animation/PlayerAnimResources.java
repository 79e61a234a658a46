// Stand-in for PlayerAnimationLib PlayerAnimResources: loaded player animations by id.
package com.zigythebird.playeranim.animation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zigythebird.playeranimcore.animation.Animation;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.class_2960;

public final class PlayerAnimResources {
    private static final Map<class_2960, Animation> ANIMATIONS = new HashMap<>();
    private static boolean loaded;

    private PlayerAnimResources() { }

    public static Animation getAnimation(class_2960 id) { return getAnimations().get(id); }

    /** The loaded animations: assets/<namespace>/player_animations/*.json of the class path, read on first use. */
    public static synchronized Map<class_2960, Animation> getAnimations() {
        // Reads the class path once and caches the result for the life of the process, while the
        // library fills its map through the game's resource reloads.
        if (!loaded) {
            loaded = true;
            try {
                Enumeration<URL> urls = PlayerAnimResources.class.getClassLoader().getResources("assets");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (url.getProtocol().equals("file")) {
                        try (var files = Files.walk(Path.of(url.toURI()), 3)) {
                            for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("player_animations")
                                    && f.getFileName().toString().endsWith(".json")).sorted().toList()) {
                                try (InputStream in = Files.newInputStream(file)) {
                                    load(file.getParent().getParent().getFileName().toString(), in);
                                }
                            }
                        }
                    } else if (url.openConnection() instanceof JarURLConnection conn) {
                        try (JarFile jar = new JarFile(Path.of(conn.getJarFileURL().toURI()).toFile())) {
                            for (JarEntry e : jar.stream().filter(e -> e.getName().matches("assets/[^/]+/player_animations/[^/]+\\.json")).toList()) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    load(e.getName().split("/")[1], in);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load player animations", e);
            }
        }
        return ANIMATIONS;
    }

    // {"animations": {name: {"animation_length": seconds, ...}}} -> namespace:name, length in ticks.
    private static void load(String namespace, InputStream in) {
        JsonObject animations = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
        for (Map.Entry<String, JsonElement> e : animations.entrySet()) {
            JsonElement length = e.getValue().getAsJsonObject().get("animation_length");
            // Only the name and the length in ticks are kept; keyframes and all other fields of
            // the JSON are ignored, unlike the library's full parse.
            ANIMATIONS.putIfAbsent(class_2960.method_60655(namespace, e.getKey()), new Animation(e.getKey(), length == null ? 0 : length.getAsFloat() * 20));
        }
    }
}

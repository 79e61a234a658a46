// Stand-in for Minecraft 1.21.1 TranslatableTextContent (class_2588): a key and its arguments, rendered through the
// en_us.json translations found on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2588 implements class_7417 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> translations;
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    public Object[] method_11023() { return args; }

    @Override
    public String render() {
        // Formats come only from en_us.json files on the class path, loaded once and cached, with
        // later files overriding earlier keys; Minecraft looks keys up in the currently selected
        // language.
        String format = translations().get(key);
        if (format == null) return key;
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int next = 0, last = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            if (!m.group(2).equals("s")) return key;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return key;
            Object arg = args[index];
            // Text arguments are flattened to plain strings, so their styles are lost; Minecraft
            // keeps each argument as styled text in the result.
            out.append(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    public static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> map = new HashMap<>();
            try {
                for (Path root : classPathRoots()) {
                    if (Files.isDirectory(root)) {
                        Path assets = root.resolve("assets");
                        if (!Files.isDirectory(assets)) continue;
                        try (var dirs = Files.list(assets)) {
                            for (Path lang : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).sorted().toList()) {
                                try (InputStream in = Files.newInputStream(lang)) {
                                    load(in, map);
                                }
                            }
                        }
                    } else if (Files.isRegularFile(root)) {
                        try (JarFile jar = new JarFile(root.toFile())) {
                            for (JarEntry e : jar.stream().filter(e -> e.getName().matches("assets/[^/]+/lang/en_us\\.json")).toList()) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    load(in, map);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load en_us.json translations", e);
            }
            translations = map;
        }
        return translations;
    }

    // Every directory and jar on the class path (including those reached through a manifest-only jar's class path).
    private static Set<Path> classPathRoots() throws Exception {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
            if (!entry.isEmpty()) roots.add(Path.of(entry).toAbsolutePath().normalize());
        ClassLoader loader = class_2588.class.getClassLoader();
        for (String probe : new String[]{"assets", "META-INF/MANIFEST.MF", "fabric.mod.json"}) {
            Enumeration<URL> urls = loader.getResources(probe);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path p = Path.of(url.toURI());
                    for (int i = probe.split("/").length; i > 0; i--) p = p.getParent();
                    roots.add(p.toAbsolutePath().normalize());
                } else if (url.openConnection() instanceof JarURLConnection conn) {
                    roots.add(Path.of(conn.getJarFileURL().toURI()).toAbsolutePath().normalize());
                }
            }
        }
        return roots;
    }

    private static void load(InputStream in, Map<String, String> map) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2588 t && key.equals(t.key) && Arrays.equals(args, t.args); }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}

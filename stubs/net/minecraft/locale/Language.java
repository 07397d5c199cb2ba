// Stand-in for Minecraft 1.20.1: translation table read from every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Loads once, on first call, and can't be replaced; Minecraft's instance can be swapped for
     * another table.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public boolean has(String key) { return table.containsKey(key); }

    // Every namespace with an assets/<ns>/ folder must carry lang/en_us.json (a missing one fails loudly).
    private static Language load() {
        Language lang = new Language();
        ClassLoader cl = Language.class.getClassLoader();
        try {
            Set<String> namespaces = new TreeSet<>();
            for (URL url : Collections.list(cl.getResources("assets/"))) {
                if (url.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(url.toURI()))) {
                        for (Path p : ds) if (Files.isDirectory(p)) namespaces.add(p.getFileName().toString());
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String f = url.getPath();
                    try (JarFile jar = new JarFile(new File(new URI(f.substring(0, f.indexOf("!/")))))) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("assets/") && n.indexOf('/', 7) > 7)
                                .forEach(n -> namespaces.add(n.substring(7, n.indexOf('/', 7))));
                    }
                }
            }
            for (String ns : namespaces) {
                String path = "assets/" + ns + "/lang/en_us.json";
                InputStream in = cl.getResourceAsStream(path);
                if (in == null) throw new IllegalStateException("Missing lang file " + path);
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                        lang.table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Read errors are thrown here; Minecraft's loading logs them and keeps whatever it
            // read.
            throw new UncheckedIOException(new IOException("Reading lang files", e));
        }
        return lang;
    }
}

// Stand-in for Minecraft 1.20.1 (this project's host stub): English texts read from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** Reads the lang files of every namespace found through the game's class loader (mods included). */
    public static void load(ClassLoader loader, String... namespaces) {
        Language language = new Language();
        for (String namespace : namespaces) {
            try {
                var urls = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> language.texts.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Unreadable language file of " + namespace, e);
            }
        }
        instance = language;
    }

    /** getOrDefault: an unknown key shows as the key */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    public boolean has(String key) { return texts.containsKey(key); }
}

package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.21.1 I18n (class_1074): every assets/<namespace>/lang/en_us.json on the class path; the key itself
// when it has no translation.
public class class_1074 {
    private static Map<String, String> translations;

    public static String method_4662(String key, Object... args) {
        String format = translations().getOrDefault(key, key);
        return args.length == 0 ? format : String.format(format, args);
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            ClassLoader loader = class_1074.class.getClassLoader();
            try {
                // Every lang file sits beside an assets/<namespace>/ folder; list them through the
                // folders that hold one.
                Enumeration<URL> roots = loader.getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    // Only folders on the class path are read and jar entries are skipped, whereas
                    // the game loads the chosen language from every resource pack.
                    if (!"file".equals(root.getProtocol())) continue;
                    java.io.File[] namespaces = new java.io.File(root.toURI()).listFiles();
                    if (namespaces == null) continue;
                    for (java.io.File namespace : namespaces) {
                        java.io.File lang = new java.io.File(namespace, "lang/en_us.json");
                        if (!lang.isFile()) continue;
                        try (Reader reader = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                            Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                            translations.putAll(entries);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the lang files", e);
            }
        }
        return translations;
    }
}

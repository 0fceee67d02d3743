// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Every ModConfig created; loadConfigs opens the files of one type.
 */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    private ConfigTracker() {
    }

    void trackConfig(ModConfig config) {
        configs.add(config);
    }

    /**
     * Opens every config of the given type not opened yet, binds its spec and posts
     * ModConfig.Loading on its mod's event bus.
     */
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        for (ModConfig config : configs) {
            if (config.getType() != type || config.getConfigData() != null) continue;
            CommentedFileConfig data = config.getHandler().reader(configBasePath).apply(config);
            config.setConfigData(data);
            config.getSpec().setConfig(data);
            config.post(new ModConfig.Loading(config));
        }
    }
}

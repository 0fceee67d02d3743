// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Opens a ModConfig's TOML file.
 */
public class ConfigFileTypeHandler {
    static final ConfigFileTypeHandler TOML = new ConfigFileTypeHandler();

    ConfigFileTypeHandler() {
    }

    /**
     * The returned function opens configBasePath/fileName: an auto-saved TOML config, written
     * with defaults if missing, corrected against the spec, and watched: when someone else
     * changes the file, it is reloaded and ModConfig.Reloading is posted. The caller binds it
     * to the ModConfig and the spec.
     */
    public Function<ModConfig, CommentedFileConfig> reader(Path configBasePath) {
        return modConfig -> {
            Path file = configBasePath.resolve(modConfig.getFileName()).toAbsolutePath().normalize();
            WatchedTomlConfig data = new WatchedTomlConfig(file, modConfig.getSpec());
            data.open();
            try {
                data.watch(() -> modConfig.post(new ModConfig.Reloading(modConfig)));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot watch " + file, e);
            }
            return data;
        };
    }
}

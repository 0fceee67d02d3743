// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.config;

import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

/**
 * One config file of a mod. Creating it makes it known to ConfigTracker.
 */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        /**
         * "common", "client" or "server", as used in file names.
         */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Posted once the config's file has been opened and bound to its spec.
     */
    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }

    /**
     * Posted after the file was changed on disk by someone else and reloaded.
     */
    public static class Reloading extends ModConfigEvent {
        public Reloading(ModConfig config) {
            super(config);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    // Set by ConfigTracker, or by the mod through reflection (the name is relied on).
    private volatile CommentedConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public String getModId() {
        return container == null ? null : container.getModId();
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    void setConfigData(CommentedConfig configData) {
        this.configData = configData;
    }

    public ConfigFileTypeHandler getHandler() {
        return ConfigFileTypeHandler.TOML;
    }

    /**
     * Writes the config data to its file (nothing for in-memory data).
     */
    public void save() {
        CommentedConfig data = configData;
        // Data that is not a file config is skipped in this stub; Forge's ModConfig casts it and
        // so throws.
        if (data instanceof FileConfig) {
            ((FileConfig) data).save();
        }
    }

    /**
     * Posts on the container's mod event bus; a config without container posts nothing.
     */
    void post(ModConfigEvent event) {
        if (container != null) {
            container.getEventBus().post(event);
        }
    }
}

/*
 * Holds the mod's client-wide settings and keeps them in sync with a Forge-managed TOML file. A
 * static initializer builds one spec and one `Global` instance from it, and publishes that
 * instance as `Config.GLOBAL`. `registerConfig` prepares the dedicated directory, moves any file
 * left at the config root, registers the spec with Forge and subscribes this class to config
 * events. Forge then fires `onLoad`, which attaches the file data to `GLOBAL`, copies it into
 * plain fields and marks the config loaded. Later edits to the file reach `onFileChange`, which
 * re-reads the data under the instance's lock.
 */
package ralveren.fpsreducer.config;

import ralveren.fpsreducer.util.Logger;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.config.ModConfig.Type;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.commons.lang3.tuple.Pair;

public class GlobalConfig extends CommonConfig
{
    /**
     * Built once in the static initializer; `onLoad` and `onFileChange` compare events against
     * this exact spec object to tell this file apart from other client configs.
     */
    private final static ForgeConfigSpec globalSpec;
    private final static Global GLOBAL;

    /**
     * Set only by `onLoad`, so reload events that arrive before the first load are ignored.
     */
    private static boolean configLoaded;

    static
    {
        // `configure` runs the `Global` constructor against a fresh builder, so every option it
        // defines belongs to this spec and the returned instance holds the matching handles.
        final Pair<Global, ForgeConfigSpec> globalSpecPair = new ForgeConfigSpec.Builder().configure(Global::new);
        globalSpec = globalSpecPair.getRight();
        GLOBAL = globalSpecPair.getLeft();

        Config.GLOBAL = GLOBAL;
    }

    /**
     * Settings that exist only in the global file, kept both as option handles and as plain
     * fields; the fields are what the mod reads, filled by `readFromConfigData` and pushed back by
     * `writeToConfigData`.
     */
    public static class Global extends CommonConfig.Common
    {
        // Config items
        public     int     hudColor;
        public     String  hudPreText = "FPS: ";

        public     int     hudReductionColor;
        public     String  hudReductionPreText = "ECO: ";

        public     int     hudGuiModeColor;
        public     String  hudGuiModePreText = "FPS: ";

        /**
         * Defaults for the three color options; they are written as hex strings when defined and
         * serve as the fallback when a stored string is parsed.
         */
        private final int COLOR_IDLE   = 0xF000;
        private final int COLOR_NORMAL = 0xF0F0F0;
        private final int COLOR_GUI    = 0xF0F0;

        public     boolean allowPlayerConfig;
        public     int     cpuUsageType;
        public     int     cpuUsageThread;

        /**
         * These pairs are the lower and upper bounds passed to `defineInRange`, so the stored
         * values can only be 0 or 1.
         */
        public final static int CPU_USAGE_TYPE_ONE_CPU_BASIS  = 0;
        public final static int CPU_USAGE_TYPE_ALL_CPU_BASIS  = 1;

        public final static int CPU_USAGE_THREAD_CLIENT_ONLY  = 0;
        public final static int CPU_USAGE_THREAD_ALL          = 1;

        public     boolean allowOneFps;

        /**
         * No option in this class reads or writes this field, so it keeps its initializer value
         * here.
         */
        public     boolean noWaitRecovery = true;

        public     boolean debugLog;
        public     boolean logInChat;


        // Config options
        private final ConfigValue  <String > hudColorVal;
        private final ConfigValue  <String > hudReductionColorVal;
        private final ConfigValue  <String > hudGuiModeColorVal;
        private final BooleanValue allowPlayerConfigVal;
        private final IntValue     cpuUsageTypeVal;
        private final IntValue     cpuUsageThreadVal;
        private final BooleanValue allowOneFpsVal;
        private final BooleanValue debugLogVal;
        private final BooleanValue logInChatVal;


        /**
         * The extra options go in the "extra" section and the debug options in the "debug"
         * section; each `push` is closed by a `pop` so later definitions land back at the top
         * level.
         */
        Global(final ForgeConfigSpec.Builder builder)
        {
            super(builder);

            builder.comment("Extra options").push("extra");

             hudColorVal                = builder.comment("HUD color"                ).translation("fpsreducer.config.hudColor")               .define("hudColor"              , decToHex(COLOR_NORMAL));
             hudReductionColorVal       = builder.comment("Reduced fps HUD color"    ).translation("fpsreducer.config.hudReductionColor")      .define("hudReductionColor"     , decToHex(COLOR_IDLE  ));
             hudGuiModeColorVal         = builder.comment("HUD color for FPS display in GUI screen(inventory and menu).").translation("fpsreducer.config.hudGuiModeColor")        .define("hudGuiModeColor"       , decToHex(COLOR_GUI   ));
             allowPlayerConfigVal       = builder.comment("Allow player configuration mode.").translation("fpsreducer.config.allowPlayerConfig").define("allowPlayerConfig"    , true);
             cpuUsageTypeVal            = builder.comment("CPU usage type. (0:one processor basis, 1:all processors basis)").translation("fpsreducer.config.cpuUsageType").defineInRange("cpuUsageType", 0, CPU_USAGE_TYPE_ONE_CPU_BASIS, CPU_USAGE_TYPE_ALL_CPU_BASIS);
             cpuUsageThreadVal          = builder.comment("Which thread's CPU usage should be calculated. (0:client thread only, 1:entire Minecraft process including server threads)").translation("fpsreducer.config.cpuUsageThread").defineInRange("cpuUsageThread", 0, CPU_USAGE_THREAD_CLIENT_ONLY, CPU_USAGE_THREAD_ALL);
             allowOneFpsVal             = builder.comment("Permit to set IdleFPS=1.").translation("fpsreducer.config.allowOneFps").define("allowOneFps", false);

            builder.pop();


            builder.comment("Debug options").push("debug");

             debugLogVal                = builder.comment("Enable debug log").translation("fpsreducer.config.debugLog").define("debugLog", false);
             logInChatVal               = builder.comment("Show event log on the game screen.").translation("fpsreducer.config.logInChat").define("logInChat", false);

            builder.pop();
        }

        /**
         * The parent's values are read first, then this class's own; colors are parsed from hex
         * and fall back to their defaults. `convertOldValues` runs last, after all of these fields
         * have been read. The lock is the same one `onFileChange` takes on `GLOBAL`, so a reload
         * cannot interleave with another read.
         */
        @Override
        public void readFromConfigData()
        {
            synchronized(this)
            {
                super.readFromConfigData();

                hudColor             = hexToDec(hudColorVal, COLOR_NORMAL);
                hudReductionColor    = hexToDec(hudReductionColorVal, COLOR_IDLE);
                hudGuiModeColor      = hexToDec(hudGuiModeColorVal, COLOR_GUI);
                allowPlayerConfig    = allowPlayerConfigVal.get();
                cpuUsageType         = cpuUsageTypeVal.get();
                cpuUsageThread       = cpuUsageThreadVal.get();
                allowOneFps          = allowOneFpsVal.get();
                debugLog             = debugLogVal.get();
                logInChat            = logInChatVal.get();

                convertOldValues();
            }
        }

        /**
         * Mirrors `readFromConfigData` in reverse, turning each color back into a hex string
         * before passing it to `setIfModified`.
         */
        @Override
        public void writeToConfigData()
        {
            synchronized(this)
            {
                super.writeToConfigData();

                setIfModified(hudColorVal,               decToHex(hudColor));
                setIfModified(hudReductionColorVal,      decToHex(hudReductionColor));
                setIfModified(hudGuiModeColorVal,        decToHex(hudGuiModeColor));
                setIfModified(allowPlayerConfigVal,      allowPlayerConfig);
                setIfModified(cpuUsageTypeVal,           cpuUsageType);
                setIfModified(cpuUsageThreadVal,         cpuUsageThread);
                setIfModified(allowOneFpsVal,            allowOneFps);
                setIfModified(debugLogVal,               debugLog);
                setIfModified(logInChatVal,              logInChat);
            }
        }
    }

    public static void registerConfig()
    {
        final File configDir = FMLPaths.CONFIGDIR.get().resolve(configDirName).toFile();
        if (configDir.getParentFile() != null)
        {
            configDir.mkdirs();
            moveOldConfigFile();
        }

        ModLoadingContext.get().registerConfig(
            Type.CLIENT, globalSpec, configDirName + File.separator + getGlobalConfigFileName()
        );

        FMLJavaModLoadingContext.get().getModEventBus().register(GlobalConfig.class);
    }

    private static String getGlobalConfigFileName()
    {
        // Builds the file name from the client type's extension, e.g. "fpsreducer-client.toml".
        return String.format("%s-%s.toml", "fpsreducer", Type.CLIENT.extension());
    }

    /**
     * Move config file from outside of the dedicated directory to the dedicated directory.
     */
    private static void moveOldConfigFile()
    {
        // If a file already sits in the dedicated directory, it is kept, and the one at the root
        // is renamed to "oldConfig.bak" instead, replacing any earlier backup.
        final File oldConfigFile = FMLPaths.CONFIGDIR.get().resolve(getGlobalConfigFileName()).toFile();

        if (oldConfigFile.exists())
        {
            final File destFile = FMLPaths.CONFIGDIR.get().resolve(configDirName + File.separator + getGlobalConfigFileName()).toFile();

            if (!destFile.exists())
            {
                oldConfigFile.renameTo(destFile);
            }
            else
            {
                final File backupFile = FMLPaths.CONFIGDIR.get().resolve(configDirName + File.separator + "oldConfig.bak").toFile();
                if (backupFile.exists())
                {
                    backupFile.delete();
                }

                oldConfigFile.renameTo(backupFile);
            }
        }
    }

    @SubscribeEvent
    public static void onLoad(final ModConfig.Loading configEvent)
    {
        // Forge sends load events for every client config of the mod, so the spec is checked
        // before the data is attached to `GLOBAL`.
        if (configEvent.getConfig().getType() != Type.CLIENT) return;

        final ModConfig modConfig = configEvent.getConfig();
        if (modConfig.getSpec() == GlobalConfig.globalSpec)
        {
            GLOBAL.configData = modConfig.getConfigData();
            GLOBAL.readFromConfigData();
            Logger.debug("Global config file loaded.");
            configLoaded = true;
        }

        // Runs for every client config load, including the player file's.
        Config.initCurrentConfig();
    }

    @SubscribeEvent
    public static void onFileChange(final ModConfig.Reloading configEvent)
    {
        if (configEvent.getConfig().getType() != Type.CLIENT) return;

        final ModConfig modConfig = configEvent.getConfig();
        // The `instanceof` check gates the re-read; the `configData` captured in `onLoad` is
        // reused rather than fetched again.
        if (configLoaded && modConfig.getSpec() == GlobalConfig.globalSpec)
        {
            synchronized(GLOBAL)
            {
                if (modConfig.getConfigData() instanceof CommentedFileConfig)
                {
                    GLOBAL.readFromConfigData();

                    Logger.debug("Global config file got changed on the file system.");
                }
            }
        }
    }
}

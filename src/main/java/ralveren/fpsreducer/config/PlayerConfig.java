/*
 * Manages an optional per-user settings file whose name is derived from an MD5 hash. A static
 * initializer builds the spec and the `Player` instance and publishes it as `Config.PLAYER`. If
 * the file already exists, `registerConfig` registers it with Forge and `onLoad` fills `PLAYER`
 * from it. Otherwise the active mod container is kept, and `generateConfig` can later create the
 * file by hand: it seeds the values from the global config and saves them. `onFileChange` re-reads
 * the file once it has been loaded or generated.
 */
package ralveren.fpsreducer.config;

import ralveren.fpsreducer.util.Logger;
import ralveren.fpsreducer.util.Reflection;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.File;

import net.minecraft.class_310;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.config.ModConfig.Type;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.tuple.Pair;

public class PlayerConfig extends CommonConfig
{
    /**
     * Compared by identity in the event handlers to pick out this file's events.
     */
    private final static ForgeConfigSpec playerSpec;
    private final static Player PLAYER;

    /**
     * Set by `onLoad` or `generateConfig`; reload events before either are ignored.
     */
    private static boolean configLoaded;

    static
    {
        final Pair<Player, ForgeConfigSpec> playerSpecPair = new ForgeConfigSpec.Builder().configure(Player::new);
        playerSpec = playerSpecPair.getRight();
        PLAYER = playerSpecPair.getLeft();

        Config.PLAYER = PLAYER;
    }

    public static class Player extends CommonConfig.Common
    {
        public     boolean     usePlayerConfig;

        private final BooleanValue usePlayerConfigVal;

        /**
         * Adds one "player" section on top of the options the parent constructor defines.
         */
        Player(final ForgeConfigSpec.Builder builder)
        {
            super(builder);

            builder.comment("Player options").push("player");

            usePlayerConfigVal = builder.comment("Use player config file.").translation("fpsreducer.config.usePlayerConfig").define("usePlayerConfig", false);

            builder.pop();
        }

        @Override
        public void readFromConfigData()
        {
            synchronized(this)
            {
                super.readFromConfigData();

                usePlayerConfig = usePlayerConfigVal.get();

                convertOldValues();
            }
        }

        @Override
        public void writeToConfigData()
        {
            synchronized(this)
            {
                super.writeToConfigData();

                setIfModified(usePlayerConfigVal, usePlayerConfig);
            }
        }

        /**
         * Copy config values from the global config
         */
        private void setInitialValues()
        {
            // Returns without changes when the global instance has not been published. Otherwise
            // each shared setting is copied from it, and the final `writeToConfigData` pushes the
            // copied values into the attached config data, so `configData` must be set beforehand.
            if (Config.GLOBAL == null) return;

            enableFpsReducer         = Config.GLOBAL.enableFpsReducer;
            waitingTime              = Config.GLOBAL.waitingTime;
            idleFps                  = Config.GLOBAL.idleFps;
            guiScreenFps             = Config.GLOBAL.guiScreenFps;
            detectMoving             = Config.GLOBAL.detectMoving;
            ignoreHoldButton         = Config.GLOBAL.ignoreHoldButton;
            reducingInBackground     = Config.GLOBAL.reducingInBackground;
            suppressSound            = Config.GLOBAL.suppressSound;
            suppressedVolume         = Config.GLOBAL.suppressedVolume;

            hudEnabled               = Config.GLOBAL.hudEnabled;

            for (int i = 0; i < 9; i++)
            {
                // Each of the nine positions is copied, so later edits to the player's positions
                // leave the global ones untouched.
                hudPos[i]            = Config.GLOBAL.hudPos[i].copy();
            }
            setHudReferencePos(Config.GLOBAL.getHudReferencePos());
            hudScale                 = Config.GLOBAL.hudScale;
            hudBehindChatBox         = Config.GLOBAL.hudBehindChatBox;
            hudInfo                  = Config.GLOBAL.hudInfo;
            profile                  = Config.GLOBAL.profile;
            noActFps                 = Config.GLOBAL.noActFps;
            reducingInGameMenu       = Config.GLOBAL.reducingInGameMenu;

            writeToConfigData();
        }
    }

    /**
     * Computed once when the class is initialized; `registerConfig`, `isConfigFileExist` and
     * `generateConfig` all use this same name.
     */
    public static final String configFilename = getPlayerConfigFileName();

    private static ModContainer activeContainer;


    public static void registerConfig()
    {
        final File configDir = FMLPaths.CONFIGDIR.get().resolve(configDirName).toFile();
        if (configDir.getParentFile() != null)
        {
            configDir.mkdirs();
        }

        // When the file is missing, nothing is registered with Forge, so no load event for this
        // spec arrives and `generateConfig` has to do the loading itself.
        if (isConfigFileExist())
        {
            ModLoadingContext.get().registerConfig(
                Type.CLIENT, playerSpec, configDirName + File.separator + configFilename
            );
        }
        else
        {
            // Retrieve and reserve ModContainer which is required when calling generateConfig()
            activeContainer = ModLoadingContext.get().getActiveContainer();
        }

        FMLJavaModLoadingContext.get().getModEventBus().register(PlayerConfig.class);
    }

    /**
     * Check existence of the player config file.
     */
    public static boolean isConfigFileExist()
    {
        String filename = configDirName + File.separator + configFilename;
        File configFile = FMLPaths.CONFIGDIR.get().resolve(filename).toFile();

        return configFile.exists();
    }

    public static String getPlayerConfigFileName()
    {
        // Hashes the string returned by the `class_310` call with MD5, so the name is "player-"
        // followed by 32 hex characters plus ".toml".
        final String playerHashStr = DigestUtils.md5Hex(class_310.method_1551().method_1548().method_1676());

        return "player-" + playerHashStr + ".toml";
    }

    /**
     * Generate a player config file.
     * This makes the current config immediately gets altered to the player config
     */
    public static void generateConfig()
    {
        // Uses the container saved by `registerConfig`; the file goes to the same relative path
        // that a registered config would use.
        final ModConfig modConfig = new ModConfig(Type.CLIENT, playerSpec, activeContainer, configDirName + File.separator + configFilename);

        synchronized(PLAYER)
        {
            CommentedFileConfig configData = modConfig.getHandler().reader(FMLPaths.CONFIGDIR.get()).apply(modConfig);
            try
            {
                // The file data is stored in `ModConfig` through reflection so `getConfigData` and
                // `save` act on it; if that fails, the trace is printed and the steps below still
                // run.
                Reflection.setPrivateField(modConfig, "configData", configData);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The order matters: the spec and `PLAYER` receive the data, the defaults are read,
            // and then the global values overwrite them before `save` writes the file.
            playerSpec.setConfig(configData);

            PLAYER.configData = modConfig.getConfigData();
            PLAYER.readFromConfigData();
            PLAYER.setInitialValues();

            modConfig.save();
        }

        // Runs after the lock is released, once `PLAYER` holds its seeded values.
        Config.initCurrentConfig();
        configLoaded = true;
    }

    @SubscribeEvent
    public static void onLoad(final ModConfig.Loading configEvent)
    {
        if (configEvent.getConfig().getType() != Type.CLIENT) return;

        final ModConfig modConfig = configEvent.getConfig();
        // Only the player spec attaches data here, but the current config is re-initialized for
        // any client load.
        if (modConfig.getSpec() == PlayerConfig.playerSpec)
        {
            PLAYER.configData = modConfig.getConfigData();
            PLAYER.readFromConfigData();
            Logger.debug("Player config file loaded.");
            configLoaded = true;
        }

        Config.initCurrentConfig();
    }

    @SubscribeEvent
    public static void onFileChange(final ModConfig.Reloading configEvent)
    {
        if (configEvent.getConfig().getType() != Type.CLIENT) return;

        final ModConfig modConfig = configEvent.getConfig();
        // Same re-read guard as the global config, using the data attached in `onLoad` or
        // `generateConfig`.
        if (configLoaded && modConfig.getSpec() == PlayerConfig.playerSpec)
        {
            synchronized(PLAYER)
            {
                if (modConfig.getConfigData() instanceof CommentedFileConfig)
                {
                    PLAYER.readFromConfigData();

                    Logger.debug("Player config file got changed on the file system.");
                }
            }
        }
    }
}

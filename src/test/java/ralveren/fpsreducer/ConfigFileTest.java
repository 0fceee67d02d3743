/*
 * Runs the config layer inside a booted client. Before the game starts, an old-location file
 * holding only idleFps 7 is written, so that the first start has a file to move into the
 * fpsreducer folder. The file text and idleFps right after start are captured once in start(),
 * because later tests change both. Each test then starts from Game.reset() and checks saving,
 * reading back edits made on disk, switching to the per-player config, hex colour parsing and the
 * upgrade of an older hudInfo value.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.config.GlobalConfig;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config file and the player config, and the config layer's rules. */
class ConfigFileTest {
    private static Path configDir;
    /**
     * The older location, directly under the config folder.
     */
    private static Path oldFile;
    private static String fileAtStart;
    private static int idleFpsAtStart;

    @BeforeAll
    static void start() throws Exception {
        configDir = Game.gameDir().resolve("config");
        oldFile = configDir.resolve("fpsreducer-client.toml");
        Files.createDirectories(configDir);
        // Holds only idleFps, so every other entry must come from the defaults after the move.
        Files.writeString(oldFile, "[general]\n\tidleFps = 7\n");
        Game.start();
        // Read before any test saves, so the first test sees the file exactly as the move produced
        // it.
        fileAtStart = Files.readString(configDir.resolve("fpsreducer/fpsreducer-client.toml"));
        idleFpsAtStart = Config.GLOBAL.idleFps;
    }

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void configFileIsMovedInReadSavedAndFollowsEditsOnDisk() throws Exception {
        assertFalse(Files.exists(oldFile));
        assertEquals(7, idleFpsAtStart);
        // The moved value keeps its comment line and the tab indent under [general].
        assertTrue(fileAtStart.contains("#Frame rate during reducing.\n\tidleFps = 7\n"), fileAtStart);
        assertTrue(fileAtStart.contains("waitingTime = 300"), "missing entries get their defaults");

        Path file = configDir.resolve("fpsreducer/fpsreducer-client.toml");
        Config.CURRENT.idleFps = 12;
        ConfigManager.save();
        assertTrue(Files.readString(file).contains("idleFps = 12\n"));

        Files.writeString(file, Files.readString(file).replace("idleFps = 12", "idleFps = 33"));
        // The file is changed behind the config's back; this polls up to 100 times at 50 ms, about
        // 5 s, until the change is read in.
        for (int i = 0; i < 100 && Config.GLOBAL.idleFps != 33; i++) {
            Thread.sleep(50);
        }
        assertEquals(33, Config.GLOBAL.idleFps, "an edit on disk is read back");
    }

    @Test
    void switchMakesAndSelectsThePlayerConfig() throws Exception {
        Config.GLOBAL.idleFps = 14;
        Game.client.method_1507(new GuiConfigScreen(null));
        // The button's label names the current config; clicking it while it reads Global config
        // switches to the player config and writes that config's file, with the values copied from
        // the global one.
        Game.clickWidget("Global config");
        // The player file name is the MD5 hex of the name the game was booted with, Tester.
        Path playerFile = configDir.resolve("fpsreducer/player-" + DigestUtils.md5Hex("Tester") + ".toml");
        assertSame(Config.PLAYER, Config.CURRENT);
        assertEquals(14, Config.PLAYER.idleFps, "copied from the global config");
        assertTrue(Files.readString(playerFile).contains("usePlayerConfig = true"));

        Game.clickWidget("Player config");
        assertSame(Config.GLOBAL, Config.CURRENT);
        Game.clickWidget("Global config");
        assertSame(Config.PLAYER, Config.CURRENT);

        ((CommentedFileConfig) Config.PLAYER.configData).load();
        // The player file is reloaded and the in-memory flag is cleared before reading, so the
        // true value can only come from the file; initCurrentConfig must then pick the player
        // config again.
        Config.PLAYER.usePlayerConfig = false;
        Config.PLAYER.readFromConfigData();
        Config.CURRENT = Config.GLOBAL;
        Config.initCurrentConfig();
        assertSame(Config.PLAYER, Config.CURRENT, "the choice is read back from the file");
        Game.clickWidget("Player config");
    }

    @Test
    void switchDoesNothingWhenPlayerConfigsAreNotAllowed() {
        // toggleConfig must leave both the current config and the player flag as they were.
        Config.GLOBAL.allowPlayerConfig = false;
        boolean usePlayerConfig = Config.PLAYER.usePlayerConfig;
        Config.toggleConfig();
        assertSame(Config.GLOBAL, Config.CURRENT);
        assertEquals(usePlayerConfig, Config.PLAYER.usePlayerConfig);
        Game.client.method_1507(new GuiConfigScreen(null));
        assertFalse(Game.widget("Global config").field_22763);
        // Restored here because reset() does not touch allowPlayerConfig.
        Config.GLOBAL.allowPlayerConfig = true;
    }

    @Test
    void hexColoursFallBackToTheDefaultOnABadValue() {
        // zz is not hex, so hudColor falls back to 0xF0F0F0; 123abc is read as 0x123ABC.
        Config.GLOBAL.configData.set("extra.hudColor", "zz");
        Config.GLOBAL.configData.set("extra.hudReductionColor", "123abc");
        Config.GLOBAL.readFromConfigData();
        assertEquals(0xF0F0F0, Config.GLOBAL.hudColor);
        assertEquals(0x123ABC, Config.GLOBAL.hudReductionColor);

        // Written back as six lower-case hex digits with leading zeros, so 255 becomes 0000ff.
        Config.GLOBAL.hudGuiModeColor = 255;
        Config.GLOBAL.writeToConfigData();
        assertEquals("0000ff", Config.GLOBAL.configData.get("extra.hudGuiModeColor"));
    }

    @Test
    void olderHudInfoZeroTurnsTheHudOff() {
        // An older value of 0 is read as HUD off, and hudInfo is replaced by 4 both in memory and
        // in the config data.
        Config.GLOBAL.configData.set("general.hudInfo", 0);
        Config.GLOBAL.readFromConfigData();
        assertFalse(Config.GLOBAL.hudEnabled);
        assertEquals(4, Config.GLOBAL.hudInfo);
        assertEquals(4, (int) Config.GLOBAL.configData.get("general.hudInfo"));
    }

    @Test
    void olderConfigFileIsKeptAsBackupWhenTheNewOneExists() throws Exception {
        String current = Files.readString(configDir.resolve("fpsreducer/fpsreducer-client.toml"));
        // With the new file already present, registering again must not overwrite it: the old
        // file's text moves unchanged into oldConfig.bak, and the new file stays exactly as it
        // was.
        Files.writeString(oldFile, "[general]\n\tidleFps = 8\n");
        GlobalConfig.registerConfig();
        assertFalse(Files.exists(oldFile));
        assertEquals("[general]\n\tidleFps = 8\n", Files.readString(configDir.resolve("fpsreducer/oldConfig.bak")));
        assertEquals(current, Files.readString(configDir.resolve("fpsreducer/fpsreducer-client.toml")));
    }
}

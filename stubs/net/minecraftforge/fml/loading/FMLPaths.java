// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Folders under the game directory.
 */
public enum FMLPaths {
    CONFIGDIR("config");

    /**
     * Forge's get gives null before loadAbsolutePaths runs.
     */
    private static volatile Path gameDir = Paths.get("").toAbsolutePath();

    private final String relativePath;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
    }

    public Path get() {
        return gameDir.resolve(relativePath);
    }

    /**
     * Sets the game directory (the working directory until this is called).
     */
    public static void loadAbsolutePaths(Path gameDir) {
        FMLPaths.gameDir = gameDir.toAbsolutePath().normalize();
    }
}

package ralveren.fpsreducer.config;

/**
 * CURRENT points at whichever of GLOBAL or PLAYER is active; callers read settings through
 * CURRENT.
 */
public class Config {
	public static CommonConfig.Common CURRENT;
	public static GlobalConfig.Global GLOBAL;
	public static PlayerConfig.Player PLAYER;
	
	public static CommonConfig.Common getInstance() {
		return CURRENT;
	}

	public static void register() {
		// Register configs
		GlobalConfig.registerConfig();
		PlayerConfig.registerConfig();
	}
	
	public static boolean isPlayerConfig() {
		return GLOBAL.allowPlayerConfig && PLAYER.usePlayerConfig;
	}
	
	public static void toggleConfig() {
		// When player configs are not allowed, nothing changes and CURRENT stays as it is.
		if (GLOBAL.allowPlayerConfig) {
			// Generate the player config if it does not exist yet.
			if (PLAYER.configData == null) {
				// The first toggle creates the player config and switches to it instead of
				// flipping the flag.
				PlayerConfig.generateConfig();
				PLAYER.usePlayerConfig = true;
			}else {
				PLAYER.usePlayerConfig = !PLAYER.usePlayerConfig;
			}
			CURRENT = PLAYER.usePlayerConfig ? PLAYER : GLOBAL;
			PLAYER.writeToConfigData(); // To save the relations of GLOBAL <-- isPlayerConfig --> PLAYER
		}
	}
	
	public static void initCurrentConfig() {
		// Detect if config files are loaded or not.
		// Synchronize the global one if PlayerConfig does not exists yet.
		if (GLOBAL != null && GLOBAL.configData != null) {
			CURRENT = GLOBAL;
			if (PLAYER != null && PLAYER.configData != null) {
				CURRENT = isPlayerConfig() ? PLAYER : GLOBAL;
			}
		}
	}
}

package ralveren.fpsreducer.config;

/**
 * Saving always targets Config.CURRENT, so the global config is written only while it is selected.
 */
public class ConfigManager {
	// Writes the current config (global or player) into its config data, which saves the file.
	public static void save() {
		Config.CURRENT.writeToConfigData();
	}
}

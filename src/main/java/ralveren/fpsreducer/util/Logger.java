package ralveren.fpsreducer.util;

import ralveren.fpsreducer.config.Config;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.apache.logging.log4j.LogManager;

public class Logger {

	private static final org.apache.logging.log4j.Logger LOGGER = LogManager.getLogger("fpsreducer");

	// Logs the joined parts when debugLog is on, and also shows them in the chat when logInChat is on.
	public static void debug(Object... parts) {
		if (!Config.GLOBAL.debugLog) return;

		// Parts are joined with no separator; a null part appears as "null".
		StringBuilder message = new StringBuilder();
		for (Object part : parts) {
			message.append(part);
		}
		LOGGER.info(message.toString());

		// logInChat has an effect only while debugLog is on.
		if (Config.GLOBAL.logInChat) {
			class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_30163(message.toString()));
		}
	}

	public static void error(String message) {
		LOGGER.error(message);
	}
}

/*
 * Holds one settings set in two forms: ForgeConfigSpec entries grouped under the sections general,
 * hud_offset and hud_alignment, and plain fields that the rest of the mod works with. The
 * constructor first fills the default HUD positions and then registers every entry with its
 * default and range. readFromConfigData copies stored values into the fields. Code changes the
 * fields, and writeToConfigData copies each field that differs back into configData, keyed by its
 * dotted path. The static helpers at the end parse hex strings and build those paths.
 */
package ralveren.fpsreducer.config;

import ralveren.fpsreducer.gui.HudPos;
import ralveren.fpsreducer.util.Logger;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {
	static protected final String configDirName = "fpsreducer";

	/**
	 * One config set: the ForgeConfigSpec values are the stored form, the plain fields (with those
	 * of Profile) are the working copy, and read/write copy between them.
	 */
	public static class Common extends Profile {
		/**
		 * Target of every write made by setIfModified. It must be assigned before
		 * writeToConfigData finds a changed value, or the set call fails with a
		 * NullPointerException.
		 */
		public CommentedConfig configData;
		public boolean enableFpsReducer;
		public static final int DETECTMOVING_OFF = 0;
		public static final int DETECTMOVING_RIDING_FLYING = 1;
		public static final int DETECTMOVING_ON = 2;
		/**
		 * Private so that it changes only through setHudReferencePos, which keeps curHudPos
		 * pointing at the matching hudPos entry.
		 */
		private int hudReferencePos;
		/**
		 * Indexed by HUD reference position. The constructor creates all nine entries. Offsets and
		 * alignments are stored, read, written and reset only for indexes 1 to 8.
		 */
		public HudPos[] hudPos = new HudPos[9];
		// HUD display scale (0.1 to 2.0)
		public double hudScale;
		public int hudBehindChatBox;
		public static final int HUD_BEHIND_CHATBOX_KEEP = 0;
		public static final int HUD_BEHIND_CHATBOX_OFF = 1;
		public static final int HUD_BEHIND_CHATBOX_DODGE = 2;

		public int hudInfo;
		public static final int HUD_INFO_DISABLED = 0;
		public static final int HUD_INFO_FPS_CPU_LONG = 1;
		public static final int HUD_INFO_FPS_CPU_SHORT = 2;
		public static final int HUD_INFO_FPS_CPU_2LINES = 3;
		public static final int HUD_INFO_FPS_ONLY = 4;
		public static final int HUD_INFO_CPU_ONLY = 5;

		private final ForgeConfigSpec.BooleanValue enableFpsReducerVal;
		private final ForgeConfigSpec.IntValue waitingTimeVal;
		private final ForgeConfigSpec.IntValue idleFpsVal;
		private final ForgeConfigSpec.IntValue guiScreenFpsVal;
		private final ForgeConfigSpec.IntValue detectMovingVal;
		private final ForgeConfigSpec.BooleanValue ignoreHoldButtonVal;
		private final ForgeConfigSpec.BooleanValue reducingInBackgroundVal;
		private final ForgeConfigSpec.BooleanValue suppressSoundVal;
		private final ForgeConfigSpec.IntValue suppressedVolumeVal;
		private final ForgeConfigSpec.BooleanValue hudEnabledVal;
		private final ForgeConfigSpec.IntValue hudReferencePosVal;
		/**
		 * Two entries per position: index i*2 holds X and i*2+1 holds Y for hudPos[i+1]. For
		 * example, i=2 gives indexes 4 and 5, topRight_X/Y, which belong to hudPos[3].
		 */
		private final ForgeConfigSpec.IntValue[] hudOffsetVal = new ForgeConfigSpec.IntValue[16];
		/**
		 * Entry i holds the alignment for hudPos[i+1]. The order matches hudOffsetVal.
		 */
		private final ForgeConfigSpec.IntValue[] hudAlignmentVal = new ForgeConfigSpec.IntValue[8];
		private final ForgeConfigSpec.DoubleValue hudScaleVal;
		private final ForgeConfigSpec.IntValue hudBehindChatBoxVal;
		private final ForgeConfigSpec.IntValue hudInfoVal;
		private final ForgeConfigSpec.IntValue profileVal;
		private final ForgeConfigSpec.IntValue noActFpsVal;
		private final ForgeConfigSpec.BooleanValue reducingInGameMenuVal;

		// Default HUD Position
		protected HudPos[] hudPosDefault = new HudPos[9];

		// Current reference position of the HUD.
		public HudPos curHudPos;
		/**
		 * Prefix for the translation key of every entry, for example "fpsreducer.config.idleFps".
		 */
		protected final String config = "fpsreducer.config.";

		/**
		 * Builder order matters. Each push opens a section that prefixes the paths of the entries
		 * defined after it, and each pop closes that section.
		 */
		Common(final ForgeConfigSpec.Builder builder) {
			for (int i = 0; i < 9; i++) {
				hudPos[i] = new HudPos(i);
				hudPosDefault[i] = new HudPos(i);
			}

			// Must run before the hud_offset and hud_alignment entries are defined, because their
			// defaults are read from hudPosDefault.
			initDefaultValues();

			builder.comment("General options").push("general");
			enableFpsReducerVal = builder.comment("Enable FPS Reducer features.").translation(config + "enableFpsReducer").define("enableFpsReducer", true);
			// The upper bound 24*60*60 is 86400 seconds, one day.
			waitingTimeVal = builder.comment("Waiting time(sec) until reducing FPS. (0:OFF)").translation(config + "waitingTime").defineInRange("waitingTime", 300, 0, 24*60*60);
			idleFpsVal = builder.comment("Frame rate during reducing.").translation(config + "idleFps").defineInRange("idleFps", 10, 1, 60);
			guiScreenFpsVal = builder.comment("Frame rate during GUI screen(Inventory/Menu) is opened.(0:OFF)").translation(config + "guiScreenFps").defineInRange("guiScreenFps", 0, 0, 260);
			detectMovingVal = builder.comment("Detect movement of player position. (0:OFF, 1:Riding/Flying, 2:Always)").translation(config + "detectMoving").defineInRange("detectMoving", DETECTMOVING_RIDING_FLYING, DETECTMOVING_OFF, DETECTMOVING_ON);
			ignoreHoldButtonVal = builder.comment("Ignore the mouse button holding.").translation(config + "ignoreHoldButton").define("ignoreHoldButton", false);
			reducingInBackgroundVal = builder.comment("Force reducing FPS if the window is inactive.").translation(config + "reducingInBackground").define("reducingInBackground", true);
			suppressSoundVal = builder.comment("Suppress master volume if the window is inactive.").translation(config + "suppressSound").define("suppressSound", true);
			suppressedVolumeVal = builder.comment("Suppression master volume ratio in inactive (0-100).").translation(config + "suppressedVolume").defineInRange("suppressedVolume", 20, 0, 100);
			hudEnabledVal = builder.comment("Enable HUD.").translation(config + "hudEnabled").define("hudEnabled", true);
			hudReferencePosVal = builder.comment("Reference position of HUD.").translation(config + "hudReferencePos").defineInRange("hudReferencePos", HudPos.TOPRIGHT, HudPos.TOPLEFT, HudPos.CENTERLEFT);
			hudScaleVal = builder.comment("HUD scale (default: 1.0)").translation(config + "hudScale").defineInRange("hudScale", 1.0, 0.1, 2.0);
			hudBehindChatBoxVal = builder.comment("Behavior of HUD display when a chat window opened. (0:keep to display, 1:off, 2:dodge a chat box)").translation(config + "hudBehindChatBox").defineInRange("hudBehindChatBox", HUD_BEHIND_CHATBOX_DODGE, HUD_BEHIND_CHATBOX_KEEP, HUD_BEHIND_CHATBOX_DODGE);
			// The range starts at HUD_INFO_DISABLED (0), so a stored 0 passes validation;
			// convertOldValues then turns it into hudEnabled=false.
			hudInfoVal = builder.comment("HUD information (1:FPS/CPU(long), 1:FPS/CPU(short), 3:FPS/CPU(2lines), 4:FPS only, 5:CPU only)").translation(config + "hudInfo").defineInRange("hudInfo", HUD_INFO_FPS_ONLY, HUD_INFO_DISABLED, HUD_INFO_CPU_ONLY);
			profileVal = builder.comment("Profile the settings came from. (0:custom, 1:modest, 2:eco, 3:cool1, 4:cool2)").translation(config + "profile").defineInRange("profile", PROFILE_CUSTOM, PROFILE_CUSTOM, PROFILE_COOL2);
			noActFpsVal = builder.comment("Frame rate without activity. (0:OFF)").translation(config + "noActFps").defineInRange("noActFps", 0, 0, 260);
			reducingInGameMenuVal = builder.comment("Reduce FPS in the game menu.").translation(config + "reducingInGameMenu").define("reducingInGameMenu", true);
			builder.pop();

			builder.comment("HUD offsets from reference positions at the screen edge.").push("hud_offset");
			// Defaults come from hudPosDefault[1..8] in the same order as the hud_offset keys. The
			// range is the full int range, so any offset is accepted.
			hudOffsetVal[0] = builder.translation(config + "topLeft_X").defineInRange("topLeft_X", hudPosDefault[1].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[1] = builder.translation(config + "topLeft_Y").defineInRange("topLeft_Y", hudPosDefault[1].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[2] = builder.translation(config + "topCenter_X").defineInRange("topCenter_X", hudPosDefault[2].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[3] = builder.translation(config + "topCenter_Y").defineInRange("topCenter_Y", hudPosDefault[2].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[4] = builder.translation(config + "topRight_X").defineInRange("topRight_X", hudPosDefault[3].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[5] = builder.translation(config + "topRight_Y").defineInRange("topRight_Y", hudPosDefault[3].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[6] = builder.translation(config + "centerRight_X").defineInRange("centerRight_X", hudPosDefault[4].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[7] = builder.translation(config + "centerRight_Y").defineInRange("centerRight_Y", hudPosDefault[4].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[8] = builder.translation(config + "bottomRight_X").defineInRange("bottomRight_X", hudPosDefault[5].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[9] = builder.translation(config + "bottomRight_Y").defineInRange("bottomRight_Y", hudPosDefault[5].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[10] = builder.translation(config + "bottomCenter_X").defineInRange("bottomCenter_X", hudPosDefault[6].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[11] = builder.translation(config + "bottomCenter_Y").defineInRange("bottomCenter_Y", hudPosDefault[6].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[12] = builder.translation(config + "bottomLeft_X").defineInRange("bottomLeft_X", hudPosDefault[7].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[13] = builder.translation(config + "bottomLeft_Y").defineInRange("bottomLeft_Y", hudPosDefault[7].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[14] = builder.translation(config + "centerLeft_X").defineInRange("centerLeft_X", hudPosDefault[8].offsetX, Integer.MIN_VALUE, Integer.MAX_VALUE);
			hudOffsetVal[15] = builder.translation(config + "centerLeft_Y").defineInRange("centerLeft_Y", hudPosDefault[8].offsetY, Integer.MIN_VALUE, Integer.MAX_VALUE);
			builder.pop();
			
			builder.comment("Alignments of HUD strings.").push("hud_alignment");
			// The accepted range runs from HUD_ALIGN_LEFT to HUD_ALIGN_CENTER.
			hudAlignmentVal[0] = builder.translation(config + "topLeft").defineInRange("topLeft", hudPosDefault[1].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[1] = builder.translation(config + "topCenter").defineInRange("topCenter", hudPosDefault[2].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[2] = builder.translation(config + "topRight").defineInRange("topRight", hudPosDefault[3].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[3] = builder.translation(config + "centerRight").defineInRange("centerRight", hudPosDefault[4].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[4] = builder.translation(config + "bottomRight").defineInRange("bottomRight", hudPosDefault[5].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[5] = builder.translation(config + "bottomCenter").defineInRange("bottomCenter", hudPosDefault[6].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[6] = builder.translation(config + "bottomLeft").defineInRange("bottomLeft", hudPosDefault[7].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			hudAlignmentVal[7] = builder.translation(config + "centerLeft").defineInRange("centerLeft", hudPosDefault[8].alignment, HudPos.HUD_ALIGN_LEFT, HudPos.HUD_ALIGN_CENTER);
			builder.pop();
		}

		/**
		 * Only indexes 1 to 8 get defaults. X offsets of 2 or -2 move away from the left or right
		 * edge, and 0 is used for the center column. Y offsets do the same for the top and bottom
		 * edges.
		 */
		protected void initDefaultValues() {
			// Set default offset values of HUD.
			hudPosDefault[1].setOffset(2, 2);
			hudPosDefault[2].setOffset(0, 2);
			hudPosDefault[3].setOffset(-2, 2);
			hudPosDefault[4].setOffset(-2, 0);
			hudPosDefault[5].setOffset(-2, -2);
			hudPosDefault[6].setOffset(0, -2);
			hudPosDefault[7].setOffset(2, -2);
			hudPosDefault[8].setOffset(2, 0);
			// Set default alignment
			hudPosDefault[1].alignment = HudPos.HUD_ALIGN_LEFT; // top_left
			hudPosDefault[2].alignment = HudPos.HUD_ALIGN_CENTER; // top_center
			hudPosDefault[3].alignment = HudPos.HUD_ALIGN_RIGHT; // top_right
			hudPosDefault[4].alignment = HudPos.HUD_ALIGN_RIGHT; // center_right
			hudPosDefault[5].alignment = HudPos.HUD_ALIGN_RIGHT; // bottom_right
			hudPosDefault[6].alignment = HudPos.HUD_ALIGN_CENTER; // bottom_center
			hudPosDefault[7].alignment = HudPos.HUD_ALIGN_LEFT; // bottom_left
			hudPosDefault[8].alignment = HudPos.HUD_ALIGN_LEFT; // center_left
		}

		// Convert values from older config versions
		public void convertOldValues() {
			// Calculate the state of hudEnabled according to hudInfo when upgrading from an older version.
			boolean changed = false;
			// hudInfo 0 becomes hudEnabled=false plus hudInfo=HUD_INFO_FPS_ONLY (4). Run after
			// readFromConfigData so the loaded value is what gets checked.
			if (hudInfo == HUD_INFO_DISABLED) {
				hudEnabled = false;
				hudInfo = HUD_INFO_FPS_ONLY; // FPS only(default).
				changed = true;
			}
			// Writes only when something was converted, so an unchanged config leaves configData
			// untouched.
			if (changed) writeToConfigData();
		}
		
		// Import config values from registered config values into local fields
		public void readFromConfigData() {
			// Read config values and set them to local valuables.
			enableFpsReducer = enableFpsReducerVal.get();
			waitingTime = waitingTimeVal.get();
			idleFps = idleFpsVal.get();
			guiScreenFps = guiScreenFpsVal.get();
			detectMoving = detectMovingVal.get();
			ignoreHoldButton = ignoreHoldButtonVal.get();
			reducingInBackground = reducingInBackgroundVal.get();
			suppressSound = suppressSoundVal.get();
			suppressedVolume = suppressedVolumeVal.get();
			hudEnabled = hudEnabledVal.get();
			// Goes through the setter so curHudPos is refreshed along with the index.
			setHudReferencePos(hudReferencePosVal.get());
			hudScale = hudScaleVal.get();
			hudBehindChatBox = hudBehindChatBoxVal.get();
			hudInfo = hudInfoVal.get();
			profile = profileVal.get();
			noActFps = noActFpsVal.get();
			reducingInGameMenu = reducingInGameMenuVal.get();
			// Loop i runs 0 to 7 and fills positions 1 to 8. Entry 0 of hudPos keeps whatever its
			// constructor gave it.
			for (int i = 0; i < 8; i++) {
				hudPos[i + 1].setOffset(hudOffsetVal[i * 2].get(), hudOffsetVal[i * 2 + 1].get());
				hudPos[i + 1].alignment = hudAlignmentVal[i].get();
			}
		}

		// Write local values to configData
		public void writeToConfigData() {
			// Override the values in configData by local ones.
			// If null is passed to setIfModified(), do nothing and remain the same value of configData.
			setIfModified(enableFpsReducerVal, enableFpsReducer);

			// Primitive fields are autoboxed here, so setIfModified compares them with equals: an
			// int becomes an Integer, and hudScale becomes a Double.
			setIfModified(waitingTimeVal, waitingTime);
			setIfModified(idleFpsVal, idleFps);
			setIfModified(guiScreenFpsVal, guiScreenFps);
			setIfModified(detectMovingVal, detectMoving);
			setIfModified(ignoreHoldButtonVal, ignoreHoldButton);
			setIfModified(reducingInBackgroundVal, reducingInBackground);
			setIfModified(suppressSoundVal, suppressSound);
			setIfModified(suppressedVolumeVal, suppressedVolume);
			setIfModified(hudEnabledVal, hudEnabled);
			setIfModified(hudReferencePosVal, hudReferencePos);
			setIfModified(hudScaleVal, hudScale);
			setIfModified(hudBehindChatBoxVal, hudBehindChatBox);
			setIfModified(hudInfoVal, hudInfo);
			setIfModified(profileVal, profile);
			setIfModified(noActFpsVal, noActFps);
			setIfModified(reducingInGameMenuVal, reducingInGameMenu);
			// Uses the same index mapping as readFromConfigData, so a read followed by a write
			// with no edits changes nothing.
			for (int i = 0; i < 8; i++) {
				setIfModified(hudOffsetVal[i * 2], hudPos[i + 1].offsetX);
				setIfModified(hudOffsetVal[i * 2+1], hudPos[i + 1].offsetY);
				setIfModified(hudAlignmentVal[i], hudPos[i + 1].alignment);
			}
		}

		// Set the value to be written into ConfigData if values are modified.
		protected <T> void setIfModified(ForgeConfigSpec.ConfigValue<T> configValue, T value) {
			// Skips null values and values equal to what the spec entry currently returns.
			// Example: waitingTime 300 against a stored 300 writes nothing. A value of 600 sets
			// "general.waitingTime" to 600 in configData and logs the old and new values.
			if (value != null && ! value.equals(configValue.get())) {
				Logger.debug("Config changed: ", getPath(configValue), " ", configValue.get(), "->", value);
				// The value goes into configData under the dotted path and is not set on the spec
				// entry.
				configData.set(getPath(configValue), value);
			}
		}
		
		// Set the reference position of the HUD display location
		public void setHudReferencePos(int loc) {
			// loc must be a valid index into hudPos (0 to 8), or the next line throws
			// ArrayIndexOutOfBoundsException and curHudPos keeps its old value.
			hudReferencePos = loc;
			// curHudPos is the same object as the array entry, not a copy.
			curHudPos = hudPos[loc];
		}
		
		public int getHudReferencePos() {
			return hudReferencePos;
		}
		
		/**
		 * Copies the defaults field by field into the existing hudPos objects rather than
		 * replacing them, so curHudPos still refers to an entry of hudPos. The reference position
		 * itself is not reset.
		 */
		public void resetHudOffsetsAndAlignments() {
			for (int i = 0; i < 8; i++) {
				hudPos[i + 1].setOffset(hudPosDefault[i + 1].offsetX, hudPosDefault[i + 1].offsetY);
				hudPos[i + 1].alignment = hudPosDefault[i + 1].alignment;
			}
			// Saves the reset at once. Only offsets and alignments that actually changed end up in
			// configData.
			writeToConfigData();
		}
	}
	
	// local config methods
	// If the string set to the configuration value is not hexadecimal.
	// It returns defaultVal.
	protected static int hexToDec(ForgeConfigSpec.ConfigValue<String> hexStringVal, int defaultVal) {
		// Example: "ff8000" parses to 16744448. A string that is not hex, or a value that is too
		// large for an int such as "ffffffff", throws NumberFormatException. The error path is
		// then logged and defaultVal is returned.
		try {
			return Integer.parseInt(hexStringVal.get(), 16);
		}catch (NumberFormatException ne) {
			Logger.error("Parsing configuration error: " + getPath(hexStringVal));
			return defaultVal;
		}	
	}
	
	/**
	 * Pads with zeros to at least six lowercase hex digits. For example, 255 becomes "0000ff".
	 * Larger values simply produce more digits.
	 */
	protected static String decToHex(int intValue) {
		return String.format("%06x", intValue);
	}
	
	// Returns the path of the given config value.
	// It is used as the key of the value in configData.
	protected static <T> String getPath(ForgeConfigSpec.ConfigValue<T> configValue) {
		// Joins the segments of the entry's path, section first. The waitingTime entry defined
		// inside the general push therefore gives "general.waitingTime".
		return String.join(".", configValue.getPath());
	}
}

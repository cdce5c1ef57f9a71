// The player's display and auto-play settings, kept in the RMS record SUB_SETTING.
public final class Preferences {

	/**
	 * Packs the settings into 11 bytes: five flags as 0 or 1, then effect volume, music volume and
	 * voice option, then the three choice indices in bytes 8 to 10; load reads back this same
	 * layout.
	 */
	public static void save() {
		byte[] data = new byte[11];
		data[0] = (byte) (GameWorld.showNames ? 1 : 0);
		data[1] = (byte) (GameWorld.showLabels ? 1 : 0);
		data[2] = (byte) (GameWorld.showPlayers ? 1 : 0);
		data[3] = (byte) (Inventory.volumeMode ? 1 : 0);
		data[4] = (byte) (Inventory.choiceMode ? 1 : 0);
		// Each value is cast to a byte, so only values from -128 to 127 come back unchanged.
		data[5] = (byte) VolumeSettingsScreen.effectVolume;
		data[6] = (byte) VolumeSettingsScreen.musicVolume;
		data[7] = (byte) VolumeSettingsScreen.voiceOption;
		for (int i = 0; i < 3; i++) {
			data[8 + i] = (byte) PlayerChoiceScreen.selectedIndex[i];
		}
		MathTables.saveResource("SUB_SETTING", data);
	}

	// Reads back what save() stored; entering the world calls it after the session reset.
	public static void load() {
		byte[] data = MathTables.loadResource("SUB_SETTING");
		// A missing or shorter record leaves every current setting as it is.
		if (data == null || data.length < 11) {
			return;
		}
		GameWorld.showNames = data[0] != 0;
		GameWorld.showLabels = data[1] != 0;
		GameWorld.showPlayers = data[2] != 0;
		Inventory.volumeMode = data[3] != 0;
		Inventory.choiceMode = data[4] != 0;
		VolumeSettingsScreen.effectVolume = data[5];
		VolumeSettingsScreen.musicVolume = data[6];
		VolumeSettingsScreen.voiceOption = data[7];
		for (int i = 0; i < 3; i++) {
			PlayerChoiceScreen.selectedIndex[i] = data[8 + i];
		}
	}

	/**
	 * Clears the flag and then stores the whole record again.
	 */
	public static void disableVolume() {
		Inventory.volumeMode = false;
		save();
	}

	public static void disableChoice() {
		Inventory.choiceMode = false;
		save();
	}
}

// The player's display and auto-play settings, kept in the RMS record SUB_SETTING.
public final class Preferences {

	public static void save() {
		byte[] data = new byte[11];
		data[0] = (byte) (GameWorld.showNames ? 1 : 0);
		data[1] = (byte) (GameWorld.showLabels ? 1 : 0);
		data[2] = (byte) (GameWorld.showPlayers ? 1 : 0);
		data[3] = (byte) (Inventory.volumeMode ? 1 : 0);
		data[4] = (byte) (Inventory.choiceMode ? 1 : 0);
		data[5] = (byte) VolumeSettingsScreen.effectVolume;
		data[6] = (byte) VolumeSettingsScreen.musicVolume;
		data[7] = (byte) VolumeSettingsScreen.voiceOption;
		for (int i = 0; i < 3; i++) {
			data[8 + i] = (byte) PlayerChoiceScreen.selectedIndex[i];
		}
		MathTables.saveResource("SUB_SETTING", data);
	}

	public static void disableVolume() {
		Inventory.volumeMode = false;
		save();
	}

	public static void disableChoice() {
		Inventory.choiceMode = false;
		save();
	}
}

// Applies the sound settings of VolumeSettingsScreen once they are confirmed.
public final class SoundPlayer {

	public static void refresh() {
		if (Options.saveRequested) {
			Options.saveRequested = false;
			Inventory.volumeMode = true;
			Preferences.save();
		}
	}
}

// Takes the choices of PlayerChoiceScreen into use.
public final class SettingsSync {

	public static void commit() {
		Inventory.choiceMode = true;
		Preferences.save();
	}
}

package mod;

// Sees every menu button pressed (Dialog) before its listener does; switches mod menu entries.
public final class menuHandler {

	public static void handleMenuAction(int command, int arg) {
		if (command == ModMenu.COMMAND && ModConfig.enabled != null && arg >= 0 && arg < ModConfig.enabled.length) {
			ModConfig.enabled[arg] = !ModConfig.enabled[arg];
			ModMenu.selected = arg;
		}
	}
}

package app.layout3;

public final class ListScreen extends BaseScreen {

	// Moves the selection with the up/down keys, skipping entries without a slot,
	// then hands over to the base screen.
	@Override
	public final void handleInput() {
		int newIndex = selectedIndex;

		if (Assets.keyDown[2]) {
			Assets.moveCursor(2);
			if (newIndex > 0) {
				newIndex--;
			}
		} else if (Assets.keyDown[8]) {
			Assets.moveCursor(8);
			if (newIndex < entries.itemCount() - 1) {
				newIndex++;
			}
		}

		// Unchanged at either end of the list.
		if (newIndex != selectedIndex) {
			Item item = null;
			if (newIndex < selectedIndex) {
				while (newIndex >= 0) {
					item = (Item) entries.itemAt(newIndex);
					if (item.slot > 0) {
						selectedIndex = newIndex;
						break;
					}
					newIndex--;
				}
			} else {
				while (newIndex < entries.itemCount()) {
					item = (Item) entries.itemAt(newIndex);
					if (item.slot > 0) {
						selectedIndex = newIndex;
						break;
					}
					newIndex++;
				}
			}

			selectedItem = item;
			// Stays null unless a type-1 entry is found below.
			target = null;
			if (Options.enabled()) {
				ListScreen screen = this;
				if (screen.selectedIndex >= 0 && screen.selectedIndex < screen.entries.itemCount()) {
					// Walk back from the selection and take the marker data of entries of type 1,
					// stopping at the first entry with a negative type.
					for (int j = screen.selectedIndex; j >= 0; j--) {
						Item entry;
						// Entries without a slot never end the walk, whatever their type.
						if ((entry = (Item) screen.entries.itemAt(j)).slot > 0) {
							if (entry.type < 0) {
								break;
							}
							// No break here, so a later match overwrites the marker; the one kept
							// is the topmost type-1 entry above the first negative type.
							if (entry.type == 1) {
								screen.marker = new Marker(entry.name);
								screen.marker.position = entry.position;
								screen.marker.line = entry.line;
								screen.target = screen.defaultTarget;
							}
						}
					}
				}
			}
			prepareLevel();
		}

		super.handleInput();
	}
	
}

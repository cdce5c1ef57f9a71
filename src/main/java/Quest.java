/**
 * A quest of the hero (QuestLog.quests): its state, and its talk, shown page by page (pages split on ">"),
 * ending with the accept or report choice that is sent to the server.
 */
public final class Quest implements Button.Listener {
	/** 0 offered, 1 under way, 2 ready to report, 3 done */
	public byte state;
	public short id;
	public String name;
	public String dialogText;
	private String[] entries;
	private int cursor = 0;

	public Quest(short id) {
		this.id = id;
	}

	public static Quest find(short id) {
		for (int i = 0; i < QuestLog.quests.size(); i++) {
			Quest quest = (Quest) QuestLog.quests.get(i);
			if (quest.id == id) {
				return quest;
			}
		}
		return null;
	}

	public final String label() {
		if (this.state == 0) {
			return "New";
		}
		if (this.state == 2) {
			return "Report";
		}
		if (this.state == 3) {
			return "Done";
		}
		return "Under way";
	}

	// Commands: 0 = next page, 1 = start the talk again, 2 = accept, 4 = report (finish)
	public final void handleCommand(int action, int param) {
		switch (action) {
			case 0:
				redraw();
				return;
			case 1:
				this.cursor = 0;
				redraw();
				return;
			case 2:
			case 4:
				Game.popupMenu.close();
				Network.getInstance().sendCommand(action == 2 ? 1 : 4, this.id);
				QuestLog.activeQuestId = this.id;
				return;
			default:
				return;
		}
	}

	private void redraw() {
		if (this.entries == null) {
			this.entries = TextUtil.split(this.dialogText == null ? "" : this.dialogText, ">");
		}
		if (this.cursor >= this.entries.length) {
			Game.popupMenu.close();
			return;
		}
		ObjectList options = new ObjectList();
		options.add(getLast());
		Game.popupMenu.showList(options, 2, this.entries[this.cursor].trim());
		this.cursor++;
	}

	private Button getLast() {
		if (this.cursor < this.entries.length - 1) {
			return new Button(Strings.nextLabel + " >>", 0, this);
		}
		if (this.state == 0) {
			return new Button(Strings.acceptLabel, 2, this);
		}
		if (this.state == 2) {
			return new Button(Strings.confirmLabel, 4, this);
		}
		return new Button(Strings.closeLabel, 5, this);
	}
}

/** The hero's quests, as the server lists them (-74), and the menu that shows them. */
public final class QuestLog {
	public static ObjectList quests = new ObjectList();
	/** the quest last accepted or reported */
	public static short activeQuestId = -1;

	public static void add(short id, String name, byte state, String text) {
		Quest quest = Quest.find(id);
		if (quest == null) {
			quest = new Quest(id);
			quests.add(quest);
		}
		quest.name = name;
		quest.state = state;
		quest.dialogText = text;
	}

	/** the quest menu: one row per quest with its state; a row opens the quest's talk */
	public static void show() {
		if (quests.size() == 0) {
			Game.show(Strings.questTitleText);
			return;
		}
		ObjectList rows = new ObjectList();
		for (int i = 0; i < quests.size(); i++) {
			Quest quest = (Quest) quests.get(i);
			rows.add(new Button(quest.name + " (" + quest.label() + ")", 1, quest));
		}
		Game.popupMenu.showList(rows, 2, Strings.questText);
	}
}

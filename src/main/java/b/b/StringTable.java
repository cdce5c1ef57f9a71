package b.b;

import b.b.com.silvershield.onepiece.GameMidlet;

import java.io.DataInputStream;

public final class StringTable extends BaseScreen {
    public byte selectedIndex;
    public byte pendingState;
    public int npcId;
    public int noneIndex = -32000;
    public short lastTick;
    public short extraValue;
    public short requiredLevel;
    public String description;
    public String dialogText;
    public String completionText;
    private String[] entries;
    public String titleText;
    public String hintText = "";
    public OptionList instance = new OptionList((byte) 0);
    private int cursor = 0;

    public StringTable(short id) {
        this.lastTick = id;
    }

    public static StringTable find(short id) {
        for (int i = 0; i < QuestLog.quests.size(); i++) {
            StringTable stringTable;
            if ((stringTable = (StringTable) QuestLog.quests.elementAt(i)).lastTick == id) {
                return stringTable;
            }
        }
        return null;
    }

    public final String currentTitle() {
        if (this.selectedIndex == 0) {
            return Texts.typeLabelPrimary;
        }
        if (this.selectedIndex == 2) {
            return Texts.typeLabelSecondary;
        }
        if (this.selectedIndex == 3) {
            return Texts.typeLabelTertiary;
        }
        return Texts.typeLabelDefault;
    }

    // Action codes: 0 = next line, 1 = open the option menu, 2 = finish talk,
    // 3 = restart the dialog, 4 = finish talk in the completed state.
    public final void applyStance(int action, int param) {
        switch (action) {
            case 0:
                if (GameCanvas.dialog.activeText != null && !GameCanvas.dialog.activeText.isComplete()) {
                    return;
                }
                redraw();
                return;
            case 1: {
                if (GameCanvas.dialog.activeText != null && !GameCanvas.dialog.activeText.isComplete()) {
                    return;
                }
                Npc npc;
                if ((npc = Npc.find(this.npcId, (byte) 2)) != null) {
                    npc.dialogBubble = null;
                }
                World.player.speechBubble = null;
                StringTable quest = this;
                MenuOption option = null;
                if (quest.pendingState == 0) {
                    option = new MenuOption(Texts.acceptOption, 3, quest);
                } else if (quest.pendingState == 2) {
                    option = new MenuOption(Texts.completeOption, 3, quest);
                }
                MenuOption chosen = option;
                GameCanvas.closeMenu();
                GameCanvas.menuOpen = false;
                GameCanvas.dialog.visible = false;
                chosen.select();
                return;
            }
            case 2:
                if (this.pendingState == 0 && World.player.level < this.requiredLevel && this.selectedIndex == 0) {
                    GameCanvas.dialog.reset();
                    GameCanvas.refresh();
                    return;
                }
                GameCanvas.dialog.reset();
                GameState.getInstance().postEvent((byte) 1, this.lastTick);
                GameCanvas.refresh();
                GameCanvas.showMessage(Texts.noticeMessage, true);
                return;
            case 3:
                GameCanvas.refresh();
                GameCanvas.dialog.reset();
                this.cursor = 0;
                redraw();
                return;
            case 4:
                GameCanvas.dialog.reset();
                GameState.getInstance().postEvent((byte) 4, this.lastTick);
                GameCanvas.refresh();
                GameCanvas.showMessage(Texts.noticeMessage, true);
                QuestLog.activeQuestId = (short) this.npcId;
                break;
            default:
                break;
        }
    }

    public final void pulse(short targetId) {
        this.cursor = 0;
        if (this.npcId == targetId) {
            if (this.pendingState == 2 || this.pendingState == 0) {
                applyStance(0, 0);
                return;
            }
            Npc npc;
            if (this.pendingState == 1 && (npc = Npc.find(this.npcId, (byte) 2)) != null) {
                npc.questMarker = this.completionText;
                return;
            }
        } else {
            Npc npc;
            if (this.pendingState == 2 && this.noneIndex == targetId
                    && (npc = Npc.find(this.noneIndex, (byte) 2)) != null) {
                npc.questMarker = this.completionText;
            }
        }
    }

    private void redraw() {
        if (Npc.find(this.npcId, (byte) 2) == null) {
            return;
        }
        if (this.entries == null) {
            if (this.pendingState == 0 && World.player.level < this.requiredLevel && this.selectedIndex == 0) {
                this.entries = TextUtil.split(new StringBuffer(String.valueOf(Texts.levelNotice))
                        .append(this.requiredLevel)
                        .append(".").toString(), ">");
            } else {
                this.entries = TextUtil.split(this.dialogText, ">");
            }
        }
        if (this.entries == null) {
            return;
        }
        // A line starting with "0" is spoken by the player, any other by the NPC.
        if (this.entries[this.cursor].trim().startsWith("0")) {
            Npc.find(this.npcId, (byte) 2).dialogBubble = null;
            OptionList options = new OptionList();
            options.add(getLast());
            GameCanvas.dialogRenderer.show(options,
                    GameMidlet.wrapText(this.entries[this.cursor], this.entries[this.cursor].length()),
                    World.player.actorId,
                    (byte) 0);
        } else {
            World.player.speechBubble = null;
            OptionList options = new OptionList();
            options.add(getLast());
            GameCanvas.dialogRenderer.show(options,
                    GameMidlet.wrapText(this.entries[this.cursor], this.entries[this.cursor].length()),
                    this.npcId,
                    (byte) 2);
        }
        this.cursor++;
    }

    private MenuOption getLast() {
        MenuOption option;
        if (this.cursor < this.entries.length - 1) {
            option = new MenuOption(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 0, this);
        } else if (this.pendingState == 2) {
            option = new MenuOption(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 4, this);
        } else {
            option = new MenuOption(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 2, this);
        }
        return option;
    }

    public final MenuOption isDone() {
        if (this.pendingState == 0) {
            return Menus.backOption;
        }
        return Menus.backOption;
    }

    public static void load(DataInputStream stream, boolean storeVersion) {
        if (stream == null) {
            GameState.getInstance().reportError((byte) 7);
            return;
        }
        try {
            short count;
            TextData.strings = new String[count = stream.readShort()];
            int i = 0;
            while (true) {
                if (i >= count) {
                    if (storeVersion) {
                        Storage.writeShort(GameState.dataVersion = stream.readShort(),
                                "VerdataNamePotionquest");
                    }
                    stream.close();
                    return;
                }
                TextData.strings[i] = stream.readUTF();
                i++;
            }
        } catch (Exception e) {
            return;
        }
    }
}

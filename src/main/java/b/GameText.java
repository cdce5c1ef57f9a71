/*
 * Holds one quest entry and drives its dialog with the player. The static find and load work on
 * shared tables: find searches Registry.entries by iconSet, and load fills TextBank.entries from a
 * stream. update splits dialogText on ">" into pages and shows the current page, and createDialog
 * attaches a button whose number (0, 2 or 4) matches a case of applyStance. applyStance handles
 * the actions, such as paging, opening the menu, accepting and reporting. lines and pageIndex are
 * kept between calls, and interact resets the page to zero before anything else.
 */
package b;

import b.com.silvershield.onepiece.GameMidlet;

import java.io.DataInputStream;

public final class GameText extends BaseEntity {
    public byte stance, mode;
    public int targetId;
    public int priority;
    public short iconSet, param, requiredLevel;
    public String title, dialogText, caption;
    private String[] lines;
    public String name;

    public String text = "";
    public Panel primary;
    private int pageIndex;

    public GameText(short iconSet) {
        // With priority at -32000, the mode-2 branch of interact for a non-target label matches
        // only if that exact label is passed.
        priority = -32000;
        primary = new Panel((byte) 0);
        pageIndex = 0;
        this.iconSet = iconSet;
    }

    public static GameText find(short iconSet) {
        // Linear scan that returns the first entry with a matching iconSet, or null. Every entry
        // must be a GameText because each one is cast before the comparison.
        for (int slot = 0; slot < Registry.entries.size(); slot++) {
            GameText entry;
            if ((entry = (GameText) Registry.entries.get(slot)).iconSet == iconSet)
                return entry;
        }

        return null;
    }

    public final String label() {
        if (stance == 0)
            return Texts.stateNew;
        if (stance == 2)
            return Texts.stateActive;
        if (stance == 3)
            return Texts.stateDone;
        else
            return Texts.stateOther;
    }

    public final void applyStance(int stance2, int stance3) {
        switch (stance2) {
            // next page of the dialog
            case 0:
                // While a popup is still playing, the request is ignored and the page does not
                // advance.
                if (Game.hud.popup != null && !Game.hud.popup.isFinished())
                    return;
                update();
                return;

            // open the quest menu
            case 1:
                if (Game.hud.popup != null && !Game.hud.popup.isFinished())
                    return;
                MapObject target;
                // The attachments of both the target and the player are cleared before the menu
                // replaces the HUD.
                if ((target = MapObject.find(targetId, (byte) 2)) != null)
                    target.attachment = null;
                World.player.attachment = null;
                Dialog menu = null;
                if (this.mode == 0)
                    menu = new Dialog(Texts.offerLabel, 3, this);
                else if (this.mode == 2)
                    menu = new Dialog(Texts.reportLabel, 3, this);
                Game.closeMenus();
                Game.paused = false;
                Game.hud.visible = false;
                menu.open();
                return;

            // accept the quest, unless the level requirement is not met
            case 2:
                // This is the same level test as in update. For example, level 5 against
                // requiredLevel 10 with stance 0 only closes the HUD, and no request is sent.
                if (mode == 0 && World.player.level < requiredLevel && stance == 0) {
                    Game.hud.reset();
                    Game.refresh();
                    return;
                }
                Game.hud.reset();
                Session.getInstance().send((byte) 1, iconSet);
                Game.refresh();
                Game.showMessage(Texts.requestSent, true);
                return;

            // restart the dialog from the first page
            case 3:
                Game.refresh();
                Game.hud.reset();
                // pageIndex is rewound before update, so the first page is shown again.
                pageIndex = 0;
                update();
                return;

            // report the quest
            case 4:
                Game.hud.reset();
                Session.getInstance().send((byte) 4, iconSet);
                Game.refresh();
                Game.showMessage(Texts.requestSent, true);
                // targetId is narrowed to a short when it is stored.
                Registry.activeId = (short) targetId;
                break;

            default:
                break;
        }
    }

    public final void interact(short label) {
        // Every interaction starts the dialog from the first page.
        pageIndex = 0;
        if (targetId == label) {
            if (mode == 2 || mode == 0) {
                applyStance(0, 0);
                return;
            }
            MapObject target;
            if (mode == 1 && (target = MapObject.find(targetId, (byte) 2)) != null) {
                target.message = caption;
                return;
            }
        } else {
            MapObject target;
            if (mode == 2 && priority == label && (target = MapObject.find(priority, (byte) 2)) != null) {
                target.message = caption;
            }
        }
    }

    // shows the current page of the dialog text and advances to the next one
    private void update() {
        // Without a map object for targetId, nothing is shown and pageIndex stays as it is.
        if (MapObject.find(targetId, (byte) 2) == null)
            return;
        // The split result is cached, so the text chosen on the first call (the level notice or
        // the dialog) persists on later pages.
        if (lines == null) {
            if (mode == 0 && World.player.level < requiredLevel && stance == 0) {
                lines = TextUtil.split(new StringBuffer(String.valueOf(Texts.levelRequired))
                        .append(requiredLevel)
                        .append(".").toString(), ">");
            } else {
                lines = TextUtil.split(dialogText, ">");
            }
        }
        if (lines == null)
            return;
        // pages starting with "0" are spoken by the player
        if (lines[pageIndex].trim().startsWith("0")) {
            // Before the player's line is shown, the target's attachment is removed; the else
            // branch clears the player's attachment instead.
            MapObject.find(targetId, (byte) 2).attachment = null;
            Panel panel = new Panel();
            panel.setContent(createDialog());
            Game.dialogs.show(panel,
                    GameMidlet.wrap(lines[pageIndex], lines[pageIndex].length()),
                    World.player.objectId,
                    (byte) 0);
        } else {
            World.player.attachment = null;
            Panel panel = new Panel();
            panel.setContent(createDialog());
            Game.dialogs.show(panel,
                    GameMidlet.wrap(lines[pageIndex], lines[pageIndex].length()),
                    targetId,
                    (byte) 2);
        }
        // The increment comes after createDialog, so the button is chosen from the page just
        // shown. With three pages, indices 0 and 1 get action 0, and index 2 gets action 4 in mode
        // 2 and action 2 otherwise.
        pageIndex++;
    }

    private Dialog createDialog() {
        Dialog menu;
        if (pageIndex < lines.length - 1) {
            menu = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 0, this);
        } else if (mode == 2) {
            menu = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 4, this);
        } else {
            menu = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel))
                    .append(" >>").toString(), 2, this);
        }
        return menu;
    }

    public final Dialog getMenu() {
        // Both branches return questMenu.
        if (mode == 0)
            return Menus.questMenu;
        return Menus.questMenu;
    }

    public static void load(DataInputStream stream, boolean persist) {
        // A null stream sends signal 7 instead of loading.
        if (stream == null) {
            Session.getInstance().signal((byte) 7);
            return;
        }
        try {
            // The format is a short count followed by that many UTF strings. Any read error is
            // swallowed, which can leave the array partly filled and the stream open.
            TextBank.entries = new String[stream.readShort()];
            for (int index = 0; index < TextBank.entries.length; index++) {
                TextBank.entries[index] = stream.readUTF();
            }
            // The version short is read and saved only when persist is set.
            if (persist)
                Storage.saveVersion(Session.questVersion = stream.readShort(), "VerdataNamePotionquest");
            stream.close();
            return;
        } catch (Exception e) {
            return;
        }
    }
}

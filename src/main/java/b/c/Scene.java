/*
 * Drives one quest-like entry: it holds its status and dialogue text, plays that text line by line
 * as speech bubbles between the player and an NPC, and reacts to numbered actions. Calls to move
 * or update(0) start the dialogue through step. Each posted line carries a Dialog from reset,
 * numbered to match update's cases, so update(0) advances, update(2) or update(4) logs progress
 * and update(1) offers accept or finish. The counter and names fields hold the dialogue's progress
 * between these calls, and load separately fills TextTable.entries from a stream.
 */
package b.c;

import b.c.com.silvershield.onepiece.GameMidlet;

import java.io.DataInputStream;

public final class Scene extends DataEntry {
    public byte kind;
    public byte state;
    public int bestScore;
    public int sentinel = -32000;
    public short posX;
    public short posY;
    public short posZ;
    public String label;
    public String text;
    public String caption;
    /**
     * Dialogue lines cached by step; they are rebuilt only when counter is 0.
     */
    private String[] names;
    public String tag;
    public String note = "";
    public MessageBox child = new MessageBox((byte) 0);
    /**
     * Index of the next line in names that step will post.
     */
    private int counter = 0;

    public Scene(short s) {
        posX = s;
    }

    /**
     * Linear scan of Registry.scenes that returns the first entry whose posX equals n, or null
     * when none matches.
     */
    public static Scene findPortal(final short n) {
        for (int i = 0; i < Registry.scenes.count(); ++i) {
            final Scene scene;
            if ((scene = (Scene) Registry.scenes.at(i)).posX == n) {
                return scene;
            }
        }
        return null;
    }

    /**
     * Kind 1 and any unlisted kind fall through to statusActive.
     */
    public final String label() {
        if (kind == 0) {
            return Texts.statusOpen;
        }
        if (kind == 2) {
            return Texts.statusDone;
        }
        if (kind == 3) {
            return Texts.statusFailed;
        }
        return Texts.statusActive;
    }

    /**
     * Cases 0 and 1 do nothing while an unfinished overlay is shown. Case 2 only logs progress
     * when the level check passes. Case 4 also stores bestScore as Registry.lastTarget.
     */
    public final void update(final int n, final int n2) {
        switch (n) {
            case 0: {
                if (Game.canvas.overlay != null && !Game.canvas.overlay.isFinished()) {
                    return;
                }
                step();
                return;
            }
            case 1: {
                if (Game.canvas.overlay != null && !Game.canvas.overlay.isFinished()) {
                    return;
                }
                final Npc npc;
                if ((npc = Npc.find(bestScore, (byte) 2)) != null) {
                    npc.bubble = null;
                }
                Player.current.bubble = null;
                Dialog dialog = null;
                if (state == 0) {
                    dialog = new Dialog(Texts.acceptPrompt, 3, this);
                }
                else if (state == 2) {
                    dialog = new Dialog(Texts.finishPrompt, 3, this);
                }
                Game.clearSelection();
                Game.busy = false;
                Game.canvas.dirty = false;
                dialog.show();
                return;
            }
            case 2: {
                // Same level gate as step: an open entry (kind 0, state 0) with Player level below
                // posZ is not logged.
                if (state == 0 && Player.current.level < posZ && kind == 0) {
                    Game.canvas.resetInput();
                    Game.refresh();
                    return;
                }
                Game.canvas.resetInput();
                EventLog.getInstance().log((byte) 1, posX);
                Game.refresh();
                Game.showMessage(Texts.questUpdated, true);
                return;
            }
            case 3: {
                Game.refresh();
                Game.canvas.resetInput();
                counter = 0;
                step();
                return;
            }
            case 4: {
                Game.canvas.resetInput();
                EventLog.getInstance().log((byte) 4, posX);
                Game.refresh();
                Game.showMessage(Texts.questUpdated, true);
                Registry.lastTarget = (short) bestScore;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Compares an NPC id n with bestScore, and with sentinel only when state is 2, so for state 2
     * the entry can answer either id.
     */
    public final void move(final short n) {
        this.counter = 0;
        if (bestScore == n) {
            if (state == 2 || state == 0) {
                update(0, 0);
                return;
            }
            Npc npc;
            if (state == 1 && (npc = Npc.find(bestScore, (byte) 2)) != null) {
                npc.greeting = caption;
                return;
            }
        }
        else {
            Npc npc;
            if (state == 2 && sentinel == n && (npc = Npc.find(sentinel, (byte) 2)) != null) {
                npc.greeting = caption;
            }
        }
    }

    /**
     * Each call posts names[counter] and then increments counter, so repeated update(0) calls walk
     * the lines in order. If text splits into "Hi", "0Yes" and "Bye", the first and third lines go
     * to the NPC bubble and the second to the player's bubble.
     */
    private void step() {
        if (Npc.find(bestScore, (byte) 2) == null) {
            return;
        }
        if (this.names == null || this.counter == 0) {
            if (state == 0 && Player.current.level < posZ && kind == 0) {
                // When the level requirement is unmet, the quest text is replaced by the
                // levelRequired text followed by posZ and a full stop.
                this.names = TextUtil.split(new StringBuffer(String.valueOf(Texts.levelRequired))
                        .append(posZ).append(".").toString(), ">");
            }
            else {
                this.names = TextUtil.split(text, ">");
            }
        }
        if (this.names == null) {
            return;
        }
        // Lines starting with "0" are spoken by the player, the rest by the NPC.
        if (this.names[this.counter].trim().startsWith("0")) {
            Npc.find(bestScore, (byte) 2).bubble = null;
            MessageBox box = new MessageBox();
            box.attach(reset());
            Game.hud.post(box, GameMidlet.fitText(this.names[this.counter], this.names[this.counter].length()),
                    Player.current.id, (byte) 0);
        }
        else {
            Player.current.bubble = null;
            MessageBox box = new MessageBox();
            box.attach(reset());
            Game.hud.post(box, GameMidlet.fitText(this.names[this.counter], this.names[this.counter].length()),
                    bestScore, (byte) 2);
        }
        ++this.counter;
    }

    /**
     * Picks the next action from the position in names: for three lines, counters 0 and 1 give 0
     * so the dialogue continues, and counter 2 gives 4 when state is 2, otherwise 2.
     */
    private Dialog reset() {
        Dialog dialog;
        if (this.counter < this.names.length - 1) {
            dialog = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 0, this);
        }
        else if (state == 2) {
            dialog = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 4, this);
        }
        else {
            dialog = new Dialog(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 2, this);
        }
        return dialog;
    }

    public final Dialog current() {
        if (state == 0) {
            return DialogCache.shared;
        }
        return DialogCache.shared;
    }

    /**
     * The stream holds a short count followed by that many UTF strings, then an optional short
     * version read only when b is true. A null stream reports failure code 7 instead.
     */
    public static void load(final DataInputStream dataInputStream, final boolean b) {
        if (dataInputStream == null) {
            EventLog.getInstance().fail((byte) 7);
            return;
        }
        try {
            TextTable.entries = new String[dataInputStream.readShort()];
            for (int i = 0; i < TextTable.entries.length; ++i) {
                TextTable.entries[i] = dataInputStream.readUTF();
            }
            if (b) {
                Storage.update(EventLog.dataVersion = dataInputStream.readShort(), "VerdataNamePotionquest");
            }
            dataInputStream.close();
        }
        catch (Exception ex) {}
    }
}

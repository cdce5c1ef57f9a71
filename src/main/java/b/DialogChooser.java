/*
 * Shows one speech bubble chosen by the integer dialogState, after clearing dialogPending and
 * resetting the screen. Each state from 0 to 8 except 2 fills a new Bubble with icons, builds a
 * text, mostly around playerName, and passes both to MainCanvas.showBubble. State 2 instead either
 * asks about a non-default name or loads the saved profile into the active one without showing
 * anything.
 */
package b;

import b.com.silvershield.onepiece.GameMidlet;

public final class DialogChooser {

    // Builds the speech bubble for the current dialog state and shows it.
    public final void showDialog() {
        if (dialogPending) {
            dialogPending = false;
        }
        // The reset runs for every state, including those that end up drawing nothing: state 2
        // with matching profiles, and values outside 0 to 8.
        ScreenState.resetScreen();
        Bubble bubble = new Bubble();
        switch (dialogState) {
            case 0:
                bubble.addItem(MainCanvas.images.greetingIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                // String.valueOf turns a null playerName into the text "null" instead of throwing,
                // so a name "X" becomes "X " followed by the greeting.
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(" ")
                        .append(Texts.greeting)
                        .toString(), bubble, true);
                return;
            case 1:
                bubble.addItem(MainCanvas.images.replyIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                // No space is inserted here, so replySuffix is joined straight onto the name.
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(Texts.replySuffix)
                        .toString(), bubble, true);
                return;
            case 2:
                // The profiles are compared by reference, so only the very same object counts as
                // unchanged.
                if (MainCanvas.savedProfile
                        != MainCanvas.activeProfile) {
                    // A name other than the default is asked about before the profile is taken over
                    if (!MainCanvas.nameChecked
                            && playerName.compareTo(Texts.defaultName)
                            != 0) {
                        bubble.addItem(MainCanvas.images.mismatchIcon);
                        bubble.addItem(MainCanvas.images.frameIcon);
                        MainCanvas.showBubble(new StringBuffer(String.valueOf(Texts.renamePrompt))
                                .append(" ")
                                .append(playerName)
                                .toString(), bubble, true);
                        return;
                    }
                    // This runs when the name is already checked or equals the default; the active
                    // profile is reset with the name, two empty strings, a zero byte and true,
                    // then filled from the saved profile.
                    MainCanvas.activeProfile.init(playerName,
                            "", "", (byte) 0, true);
                    MainCanvas.activeProfile.copyFrom(MainCanvas.savedProfile);
                    return;
                }
                // When both references point to the same profile, nothing is shown.
                break;
            case 3:
                {
                    // State 3 is the only one with three icons, with the choice icon first.
                    bubble.addItem(Icons.choice);
                    bubble.addItem(MainCanvas.images.optionIcon);
                    bubble.addItem(MainCanvas.images.frameIcon);
                    String s;
                    // Only a choiceMode of 1 takes the single format; any other value uses the
                    // general one. Both get the name and itemCount as text, so a count of 3
                    // becomes "3".
                    if (choiceMode
                            == 1) {
                        s = GameMidlet.formatText(Texts.choiceFormatSingle,
                                new String[]{playerName,
                                new StringBuffer()
                                .append(itemCount)
                                .toString()});
                    } else {
                        s = GameMidlet.formatText(Texts.choiceFormat,
                                new String[]{playerName,
                                new StringBuffer()
                                .append(itemCount)
                                .toString()});
                    }
                    MainCanvas.showBubble(s,
                            bubble, true);
                    return;
                }
            case 4:
                bubble.addItem(MainCanvas.images.warningIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(" ")
                        .append(Texts.warningText)
                        .toString(), bubble, true);
                return;
            case 5:
                bubble.addItem(MainCanvas.images.messageIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                // The stored custom text is shown as it is, without the player name.
                MainCanvas.showBubble(customText,
                        bubble, true);
                return;
            case 6:
                bubble.addItem(MainCanvas.images.infoIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(Texts.infoSuffix)
                        .toString(), bubble, true);
                return;
            case 7:
                // State 7 uses the answer icon where other states use the frame icon.
                bubble.addItem(MainCanvas.images.questionIcon);
                bubble.addItem(MainCanvas.images.answerIcon);
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(Texts.questionSuffix)
                        .toString(), bubble, true);
                return;
            case 8:
                bubble.addItem(MainCanvas.images.countIcon);
                bubble.addItem(MainCanvas.images.frameIcon);
                // State 8 is the only one that passes false to showBubble; it ends with break,
                // which has the same effect as return since nothing follows the switch.
                MainCanvas.showBubble(new StringBuffer(String.valueOf(playerName))
                        .append(Texts.countSuffix)
                        .toString(), bubble, false);
                break;
            default:
                break;
        }
    }
}

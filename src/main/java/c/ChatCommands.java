/*
 * Shows a waiting dialog for an outgoing player request, chosen by the value of requestMode. Each
 * mode fills a TextBlock with two or three lines and builds a title, usually from targetName plus
 * a message string. Mode 2 differs: it either refuses with a dialog or sends the request directly
 * and sets the target. The method reads shared fields of its class (refreshPending, requestMode,
 * targetName, itemCount, amount, customTitle) but changes only refreshPending.
 */
package c;

import c.com.silvershield.onepiece.GameMidlet;

public final class ChatCommands
{
    /**
     * Builds the lines for the current request mode and shows them in a dialog.
     */
    public final void showRequestDialog()
    {
        // The flag is cleared on every call before the mode is checked, so even modes that end up
        // showing nothing clear it.
        if (refreshPending)
        {
            refreshPending = false;
        }
        // Input state is reset before any dialog is built, including for modes that show nothing.
        InputState.reset();
        TextBlock lines = new TextBlock();
        switch (requestMode)
        {
            case 0:
                lines.addLine(Game.text.inviteSent);
                lines.addLine(Game.text.pleaseWait);
                // String.valueOf turns a null targetName into the text "null" instead of throwing.
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(" ")
                        .append(Messages.invited)
                        .toString(), lines, true);
                return;
            case 1:
                lines.addLine(Game.text.requestSent);
                lines.addLine(Game.text.pleaseWait);
                // Unlike mode 0, no space is inserted, so any separator must come from the message
                // text itself.
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(Messages.requested)
                        .toString(), lines, true);
                return;
            case 2:
                // If the selected player is the local player, the case breaks out of the switch
                // and shows no dialog.
                if (Game.selectedPlayer != Game.localPlayer)
                {
                    // Only the reserved name may be targeted without the check being skipped
                    if (!Game.skipNameCheck
                            && targetName.compareTo(Messages.systemName) != 0)
                    {
                        lines.addLine(Game.text.alreadyTargeted);
                        lines.addLine(Game.text.pleaseWait);
                        Game.showDialog(new StringBuffer(String.valueOf(Messages.notAllowed))
                                .append(" ")
                                .append(targetName)
                                .toString(), lines, true);
                        return;
                    }
                    // The request is sent before the selected player becomes the target, with
                    // empty strings and a zero byte for the other arguments.
                    Game.localPlayer.sendRequest(targetName, "", "", (byte) 0, true);
                    Game.localPlayer.setTarget(Game.selectedPlayer);
                    return;
                }
                break;
            case 3:
                {
                    lines.addLine(Titles.offer);
                    lines.addLine(Game.text.tradeRequest);
                    lines.addLine(Game.text.pleaseWait);
                    String s;
                    // Only a count of exactly 1 uses the singular format; 0 or 3 use the plural
                    // one. With an amount of 5, the format gets {targetName, "5"}.
                    if (itemCount == 1)
                    {
                        s = GameMidlet.format(Messages.formatSingle,
                                new String[]{targetName,
                                new StringBuffer()
                                .append(amount)
                                .toString()});
                    }
                    else
                    {
                        s = GameMidlet.format(Messages.formatPlural,
                                new String[]{targetName,
                                new StringBuffer()
                                .append(amount)
                                .toString()});
                    }
                    Game.showDialog(s, lines, true);
                    return;
                }
            case 4:
                lines.addLine(Game.text.partyRequest);
                lines.addLine(Game.text.pleaseWait);
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(" ")
                        .append(Messages.joined)
                        .toString(), lines, true);
                return;
            case 5:
                lines.addLine(Game.text.friendRequest);
                lines.addLine(Game.text.pleaseWait);
                // This mode titles the dialog with customTitle, not targetName.
                Game.showDialog(customTitle, lines, true);
                return;
            case 6:
                lines.addLine(Game.text.guildRequest);
                lines.addLine(Game.text.pleaseWait);
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(Messages.accepted)
                        .toString(), lines, true);
                return;
            case 7:
                lines.addLine(Game.text.duelRequest);
                // A hint line replaces the usual please-wait line.
                lines.addLine(Game.text.duelHint);
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(Messages.challenged)
                        .toString(), lines, true);
                return;
            case 8:
                lines.addLine(Game.text.waitTitle);
                lines.addLine(Game.text.pleaseWait);
                // This is the only mode that passes false as the dialog's third argument.
                Game.showDialog(new StringBuffer(String.valueOf(targetName))
                        .append(Messages.waitingFor)
                        .toString(), lines, false);
                break;
            // Unknown modes show nothing, though the flag clear and input reset above have already
            // run.
            default:
                break;
        }
    }
}

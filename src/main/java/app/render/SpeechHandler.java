/*
 * Turns the current incoming message into a dialog with matching commands, or, for some chat
 * messages, opens the conversation directly. handleInput reads shared fields: messageType,
 * senderName, itemCount, itemAmount and customMessage. These must be set before it is called. It
 * clears pending and resets any earlier dialog, then fills a CommandSet per message type and
 * passes text and commands to Screens.showDialog.
 */
package app.render;

import app.render.com.silvershield.onepiece.GameMidlet;

public final class SpeechHandler {

    // Builds and shows the dialog that belongs to the current message type.
    public final void handleInput() {
        // Leaves pending false after every call; when it is already false the check changes
        // nothing.
        if (pending) {
            pending = false;
        }
        // Runs before the switch, so an unknown type, or a chat message while the chat screen is
        // current, leaves no dialog at all.
        Screens.resetDialog();
        CommandSet commands = new CommandSet();
        switch (messageType) {
            case 0:
                commands.add(Screens.Commands.ACCEPT_REQUEST);
                commands.add(Screens.Commands.CANCEL);
                // Text is sender name, a space, then the request text; String.valueOf turns a null
                // sender into the word "null" instead of throwing.
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(" ")
                        .append(Strings.requestText)
                        .toString(), commands, true);
                return;
            case 1:
                commands.add(Screens.Commands.ACCEPT_INVITE);
                commands.add(Screens.Commands.CANCEL);
                // Sender name and invite text are joined with no space between them, unlike case
                // 0.
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(Strings.inviteText)
                        .toString(), commands, true);
                return;
            case 2:
                // When the chat screen is already current, this case breaks out without showing
                // anything.
                if (Screens.currentScreen != Screens.chatScreen) {
                    // compareTo returning 0 means the sender equals the system name, so a confirm
                    // dialog appears only for other senders while auto-open is off; any other
                    // combination opens the chat directly.
                    if (!Screens.autoOpenChat
                            && senderName.compareTo(Strings.systemName) != 0) {
                        commands.add(Screens.Commands.OPEN_CHAT);
                        commands.add(Screens.Commands.CANCEL);
                        Screens.showDialog(new StringBuffer(String.valueOf(Strings.chatRequestText))
                                .append(" ")
                                .append(senderName)
                                .toString(), commands, true);
                        return;
                    }
                    // Open the conversation directly, remembering the screen to return to
                    Screens.chatScreen.openConversation(senderName, "", "", (byte) 0, true);
                    Screens.chatScreen.show(Screens.currentScreen);
                    return;
                }
                break;
            case 3:
                {
                    commands.add(ItemCommands.VIEW_ITEM);
                    commands.add(Screens.Commands.ACCEPT_ITEM);
                    commands.add(Screens.Commands.CANCEL);
                    String s;
                    // The template is chosen by itemCount, but the number inserted is itemAmount,
                    // so itemCount 1 with itemAmount 5 uses the singular template with "5".
                    if (itemCount == 1) {
                        // The array order fixes the placeholders: sender name first, then the
                        // amount as text.
                        s = GameMidlet.format(Strings.itemSingular,
                                new String[]{senderName,
                                new StringBuffer()
                                .append(itemAmount)
                                .toString()});
                    } else {
                        s = GameMidlet.format(Strings.itemPlural,
                                new String[]{senderName,
                                new StringBuffer()
                                .append(itemAmount)
                                .toString()});
                    }
                    Screens.showDialog(s, commands, true);
                    return;
                }
            case 4:
                commands.add(Screens.Commands.ACCEPT_CHALLENGE);
                commands.add(Screens.Commands.CANCEL);
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(" ")
                        .append(Strings.challengeText)
                        .toString(), commands, true);
                return;
            case 5:
                commands.add(Screens.Commands.REPLY);
                commands.add(Screens.Commands.CANCEL);
                // The custom message is shown unchanged, without the sender name.
                Screens.showDialog(customMessage, commands, true);
                return;
            case 6:
                commands.add(Screens.Commands.ACCEPT_PARTY);
                commands.add(Screens.Commands.CANCEL);
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(Strings.partyText)
                        .toString(), commands, true);
                return;
            case 7:
                // Unlike the other dialogs, this one offers no Cancel command.
                commands.add(Screens.Commands.ACCEPT_GUILD);
                commands.add(Screens.Commands.GUILD_INFO);
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(Strings.guildText)
                        .toString(), commands, true);
                return;
            case 8:
                commands.add(Screens.Commands.ACCEPT_TRADE);
                commands.add(Screens.Commands.CANCEL);
                Screens.showDialog(new StringBuffer(String.valueOf(senderName))
                        .append(Strings.tradeText)
                        .toString(), commands, false);
                break;
            default:
                break;
        }
    }
}

/*
 * Builds a fixed-size dialog for one member and picks its commands by whether that member is the
 * current GameScreen player. The constructor clears the canvas commands, creates the close and
 * action commands, sizes and centres the box, and calls init. On touch screens the close command
 * is added only after init.
 */
package app.codec;

public final class PlayerMemory extends Dialog {

    public PlayerMemory(final Member player) {
        member = player;
        // A null player returns before any commands, size or position are set.
        if (player == null) {
            return;
        }
        GameCanvas.clearCommands();
        closeCommand = new STRING_ORG(Texts.closeCaption, 1, this);
        // trace text, built but not printed
        new StringBuffer("mem.name = ")
                .append(player.name)
                .append(" GameScreen.player.name ")
                .append(GameScreen.player.name);
        // another member: offer the member actions
        if (player.name.compareTo(GameScreen.player.name) != 0) {
            // Of the commands created for another member, only action 2 is passed to
            // GameCanvas.addCommand here.
            commandAction2 = new STRING_ORG(Texts.captionAction2, 2, this);
            commandAction10 = new STRING_ORG(Texts.captionAction10, 10, this);
            new STRING_ORG(Texts.captionAction4, 4, this);
            commandAction5 = new STRING_ORG(Texts.captionAction5, 5, this);
            commandAction6 = new STRING_ORG(Texts.captionAction6, 6, this);
            commandAction7 = new STRING_ORG(Texts.captionAction7, 7, this);
            new STRING_ORG(Texts.captionAction8, 8, this);
            GameCanvas.addCommand(commandAction2);
        } else {
            new StringBuffer("Player.ChucInSudo ")
                    .append(Player.ChucInSudo)
                    .append(" mem.chucInSudo ")
                    .append(player.chucInSudo);
            // Action 11 is offered only when Player.ChucInSudo is 2.
            if (Player.ChucInSudo != 1 && Player.ChucInSudo == 2) {
                commandAction11 = new STRING_ORG(Texts.captionAction11, 11, this);
                GameCanvas.addCommand(commandAction11);
            }
        }
        if (!Device.touchScreen) {
            GameCanvas.addCommand(closeCommand);
        }
        width = 160;
        height = 140;
        if (!Device.touchScreen) {
            // Keyed devices get room for a button row; for example, a buttonHeight of 20 gives 140
            // + 20 + 10 = 170.
            height += Device.buttonHeight + 10;
        }
        // centre the dialog on screen
        x = Display.halfWidth - width / 2;
        y = Display.halfHeight - height / 2;
        contentTop = 27;
        init(15, false);
        if (Device.touchScreen) {
            GameCanvas.addCommand(closeCommand);
            // With a width of 160 the button sits at x + 55, and half its height rises above the
            // top edge.
            closeCommand.setPosition(x + (width - 50) / 2,
                    y - Device.buttonHeight / 2,
                    Images.button,
                    "");
        }
        B = closeCommand;
    }
}

package game;

// Dialog that shows a clan member's details together with the actions offered for that member.
public final class MemberInfoScreen
        extends BaseScreen {

    public MemberInfoScreen(Member member) {
        this.member = member;
        // A null member leaves the screen with no buttons and no layout; only the member field is
        // set.
        if (member == null) {
            return;
        }
        // Clears the shared button list so buttons from a previous screen do not stay selectable
        // here.
        ButtonList.clear();
        closeButton = new Button(Texts.closeLabel, 1, this);
        new StringBuffer("mem.name = ").append(member.name).append(" GameScreen.player.name ").append(GameScreen.player.name);

        // Names equal only on the player's own entry, which gets at most one option.
        if (member.name.compareTo(GameScreen.player.name) != 0) {
            // another member: offer the actions on them
            firstOptionButton = new Button(Texts.firstOptionLabel, 2, this);
            secondOptionButton = new Button(Texts.secondOptionLabel, 10, this);
            new Button(Texts.thirdOptionLabel, 4, this);
            fourthOptionButton = new Button(Texts.fourthOptionLabel, 5, this);
            fifthOptionButton = new Button(Texts.fifthOptionLabel, 6, this);
            sixthOptionButton = new Button(Texts.sixthOptionLabel, 7, this);
            new Button(Texts.seventhOptionLabel, 8, this);
            ButtonList.add(firstOptionButton);
        } else {
            new StringBuffer("Player.ChucInSudo ").append(Player.chucInSudo).append(" mem.chucInSudo ").append(member.chucInSudo);
            if (Player.chucInSudo != 1 && Player.chucInSudo == 2) {
                ownOptionButton = new Button(Texts.ownOptionLabel, 11, this);
                ButtonList.add(ownOptionButton);
            }
        }

        // outside touch mode the close button sits in the button row below the dialog content
        if (!UiConfig.touchMode) {
            ButtonList.add(closeButton);
        }
        dialogWidth = 160;
        dialogHeight = 140;
        if (!UiConfig.touchMode) {
            // Adds room for the button row plus a 10 px gap, e.g. 140 + buttonHeight + 10.
            dialogHeight += UiConfig.buttonHeight + 10;
        }
        dialogX = ScreenMetrics.centerX - dialogWidth / 2;
        dialogY = ScreenMetrics.centerY - dialogHeight / 2;
        rowHeight = 27;
        layoutContent(15, false);
        if (UiConfig.touchMode) {
            // in touch mode the close button is an icon at the dialog's top-right corner
            ButtonList.add(closeButton);
            // The icon sits at centerX + 55 and straddles the top edge by half a button height.
            closeButton.setIconAt(ScreenMetrics.centerX + (dialogWidth - 50) / 2,
                    dialogY - UiConfig.buttonHeight / 2,
                    Images.closeIcon,
                    "");
        }
        selectedButton = closeButton;
    }
}

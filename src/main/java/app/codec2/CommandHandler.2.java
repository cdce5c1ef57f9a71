/*
 * Turns numeric command codes into menu displays, confirmation dialogs and messages sent on the
 * shared connection. Several codes chain: code 8 builds items carrying code 13 with values 1, 2 or
 * 10, codes 10 and 11 show confirmations whose accept items carry codes 3 and 9, and code 15 shows
 * a text input whose send item carries code 16. Most actions read the current target from
 * Selection's name and id, so Selection has to be set before those codes run. The text input lives
 * in the textInput field and is reused across calls.
 */
package app.codec2;

public final class CommandHandler
        extends BaseHandler {

    /**
     * Runs the action bound to a command code; the value is only used by command 13.
     * Unknown codes do nothing.
     */
    public final void handleCommand(int cmd,
            int value) {
        // Every case ends the call at its return or break, so no case falls through into the next.
        switch (cmd) {
            case 1:
                Game.closeMenu();
                return;
            case 2:
                {
                    // Items are added in display order, so the optional admin entry always comes
                    // last.
                    Menu menu;
                    (menu = new Menu())
                            .add(infoItem);
                    menu.add(actionItem);
                    menu.add(listItem);
                    // the extra entry is only offered for role 1
                    if (Account.role
                            == 1) {
                        menu.add(adminItem);
                    }
                    Game.display.showMenu(menu,
                            2,
                            Selection.name);
                    return;
                }
            case 3:
                // Selection.id is narrowed to a short, so ids above 32767 wrap, for example 40000
                // is sent as -25536.
                Connection.getInstance()
                        .send((byte) 16,
                        Selection.name,
                        (short) Selection.id);
                Game.closeMenu();
                return;
            case 4:
                Connection.getInstance()
                        .send((byte) 2,
                        Selection.name,
                        (short) Selection.id,
                        (byte) 0);
                return;
            case 5:
                NameList.addName(Selection.name);
                return;
            case 6:
                NameList.removeName(Selection.name);
                return;
            case 7:
                Connection.getInstance()
                        .send((byte) 0,
                        Selection.id);
                return;
            case 8:
                {
                    Menu menu = new Menu();
                    // Membership 0 gets three entries and membership 1 gets the same list without
                    // the close entry; any other value still shows the menu, but empty.
                    if (Account.membership
                            == 0) {
                        MenuItem closeItem = new MenuItem(Text.closeLabel,
                                13, 1, this);
                        MenuItem targetMenuItem = new MenuItem(Text.targetMenuLabel,
                                13, 2, this);
                        MenuItem confirmItem = new MenuItem(Text.confirmLabel,
                                13, 10, this);
                        menu.add(closeItem);
                        menu.add(targetMenuItem);
                        menu.add(confirmItem);
                    }
                    if (Account.membership
                            == 1) {
                        MenuItem targetMenuItem = new MenuItem(Text.targetMenuLabel,
                                13, 2, this);
                        MenuItem confirmItem = new MenuItem(Text.confirmLabel,
                                13, 10, this);
                        menu.add(targetMenuItem);
                        menu.add(confirmItem);
                    }
                    Game.display.showMenu(menu,
                            2,
                            Selection.name);
                    return;
                }
            case 9:
                // Unlike code 3, only the id is sent here and the name is left empty.
                Connection.getInstance()
                        .send((byte) 17,
                        "",
                        (short) Selection.id);
                Game.closeMenu();
                return;
            case 10:
                // The message reads prefix, name, a space and then suffix, and its accept item
                // fires code 3.
                Game.showMessage(new StringBuffer(String.valueOf(Text.confirmPrefix))
                        .append(Selection.name)
                        .append(" ")
                        .append(Text.confirmSuffix)
                        .toString(),
                        new MenuItem(Text.acceptLabel,
                        3, this), true);
                return;
            case 11:
                // This variant leaves out the name and the space, and its accept item fires code
                // 9.
                Game.showMessage(new StringBuffer(String.valueOf(Text.confirmPrefix))
                        .append(Text.confirmSuffix)
                        .toString(),
                        new MenuItem(Text.acceptAllLabel,
                        9, this), true);
                return;
            case 12:
                // No target is sent, so this action does not depend on Selection.
                Connection.getInstance()
                        .send((byte) 15,
                        "", 0, (byte) 0);
                Game.closeMenu();
                return;
            case 13:
                // The value is narrowed to a byte, so the menu values 1, 2 and 10 pass unchanged,
                // but 200 would be sent as -56.
                Connection.getInstance()
                        .send((byte) 3,
                        Selection.name,
                        (short) Selection.id,
                        (byte) value);
                return;
            case 14:
                {
                    // The open menu is closed before the new window replaces Game.window, and the
                    // scroll is reset so the panel shows from its top.
                    Game.closeMenu();
                    Game.window = new Window(Theme.standard);
                    Menu menu = new Menu();
                    Game.window.visible = true;
                    (Game.infoPanel = new TextPanel(Text.infoText,
                            Account.level,
                            (byte) 4,
                            Theme.standard))
                            .layout();
                    menu.add(Game.infoPanel);
                    Game.window.add(menu);
                    Game.window.scroll = 0;
                    Game.window.add(Game.statusBar);
                    Game.window.mode = 1;
                    Game.window.open();
                    return;
                }
            case 15:
                // the text input is created once and cleared on later uses
                if (textInput
                        == null) {
                    textInput = new TextInput();
                    MenuItem sendItem = new MenuItem(Text.sendLabel,
                            16, this);
                    textInput.setup(Text.inputTitle,
                            sendItem, false,
                            Text.inputHint);
                } else {
                    textInput.textField.setText("");
                }
                Game.showTextInput(textInput);
                return;
            case 16:
                // This reads the field that code 15 creates, so code 16 must not run before code
                // 15 has run at least once, or textInput is still null.
                Connection.getInstance()
                        .send((byte) 1,
                        textInput.textField.getText());
                Game.closeMenu();
                return;
            case 17:
                // Unlike most send actions, this one leaves the menu open.
                Connection.getInstance()
                        .sendSetting((byte) -95,
                        (byte) 1);
                break;
            default:
                break;
        }
    }
}

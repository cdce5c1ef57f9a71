/*
 * Dispatches numbered menu commands to navigation, server requests, confirmation dialogs and a
 * chat form. Several commands build menus or dialogs whose items are built with this object and a
 * command number (13, 3, 9 or 16) that this same method handles. The chat form is created once and
 * kept in chatForm, which command 16 reads.
 */
package c.b;

public final class CodecCommands extends AbstractCodec
{
  // Runs the action bound to a menu command; value carries the command's parameter.
  public final void handleCommand(int command, int value)
  {
	switch(command)
	{
	  case 1:
		Engine.goBack();
		return;
	  case 2:
	  {
		Menu menu = new Menu();
		menu.add(headEntry);
		menu.add(middleEntry);
		menu.add(tailEntry);
		// The extra entry is added only when extendedMenu is exactly 1; any other value gives the
		// three-entry menu.
		if (Settings.extendedMenu == 1)
		{
		  menu.add(extraEntry);
		}
		Engine.navigator.open(menu, 2, Account.name);
		return;
	  }
	  case 3:
		Connection.getInstance().sendRequest((byte) 16, Account.name, (short) Account.id);
		Engine.goBack();
		return;
	  case 4:
		Connection.getInstance().sendRequestWithFlag((byte) 2, Account.name, (short) Account.id, (byte) 0);
		return;
	  case 5:
		UserActions.primaryAction(Account.name);
		return;
	  case 6:
		UserActions.secondaryAction(Account.name);
		return;
	  case 7:
		Connection.getInstance().sendCode((byte) 0, Account.id);
		return;
	  case 8:
	  {
		Menu menu = new Menu();
		// Mode 0 offers values 1, 2 and 10 and mode 1 drops the 1; any other mode opens an empty
		// menu.
		if (Settings.amountMode == 0)
		{
		  MenuItem firstItem = new MenuItem(Strings.smallAmountLabel, 13, 1, this);
		  MenuItem secondItem = new MenuItem(Strings.mediumAmountLabel, 13, 2, this);
		  MenuItem thirdItem = new MenuItem(Strings.largeAmountLabel, 13, 10, this);
		  menu.add(firstItem);
		  menu.add(secondItem);
		  menu.add(thirdItem);
		}
		if (Settings.amountMode == 1)
		{
		  MenuItem firstItem = new MenuItem(Strings.mediumAmountLabel, 13, 2, this);
		  MenuItem secondItem = new MenuItem(Strings.largeAmountLabel, 13, 10, this);
		  menu.add(firstItem);
		  menu.add(secondItem);
		}
		Engine.navigator.open(menu, 2, Account.name);
		return;
	  }
	  case 9:
		// Unlike command 3, this sends type 17 with an empty name.
		Connection.getInstance().sendRequest((byte) 17, "", (short) Account.id);
		Engine.goBack();
		return;
	  case 10:
		Engine.showConfirm(new StringBuffer(String.valueOf(Strings.questionPrefix))
			.append(Account.name)
			.append(" ")
			.append(Strings.questionSuffix)
			.toString(),
			new MenuItem(Strings.confirmLabel, 3, this), true);
		return;
	  case 11:
		Engine.showConfirm(new StringBuffer(String.valueOf(Strings.questionPrefix))
			.append(Strings.questionSuffix)
			.toString(),
			new MenuItem(Strings.acceptLabel, 9, this), true);
		return;
	  case 12:
		Connection.getInstance().sendRequestWithCount((byte) 15, "", 0, (byte) 0);
		Engine.goBack();
		return;
	  case 13:
		// The value is cast to a byte, so values above 127 wrap negative, e.g. 200 is sent as -56.
		Connection.getInstance().sendRequestWithFlag((byte) 3, Account.name, (short) Account.id, (byte) value);
		return;
	  case 14:
	  {
		Engine.goBack();
		// goBack runs first, and only then is the modal wait screen built and opened.
		Engine.currentScreen = new Screen(Resources.defaultStyle);
		Menu menu = new Menu();
		Engine.currentScreen.modal = true;
		(Engine.waitIndicator = new Indicator(Strings.waitTitle, Settings.waitLimit, (byte) 4, Resources.defaultStyle)).start();
		menu.add(Engine.waitIndicator);
		Engine.currentScreen.setMenu(menu);
		Engine.currentScreen.selectedIndex = 0;
		Engine.currentScreen.attach(Engine.listener);
		Engine.currentScreen.state = 1;
		Engine.currentScreen.open();
		return;
	  }
	  case 15:
		// The form is built once and reused; later opens only clear its text.
		if (this.chatForm == null)
		{
		  this.chatForm = new ChatForm();
		  MenuItem sendItem = new MenuItem(Strings.sendLabel, 16, this);
		  this.chatForm.init(Strings.chatTitle, sendItem, false, Strings.chatText);
		}
		else
		{
		  this.chatForm.textField.setText("");
		}
		Engine.showForm(this.chatForm);
		return;
	  case 16:
		// chatForm is assigned only in command 15, so this needs 15 to have run first.
		Connection.getInstance().sendText((byte) 1, this.chatForm.textField.getText());
		Engine.goBack();
		return;
	  case 17:
		Connection.getInstance().sendBytes((byte) -95, (byte) 1);
		break;
	  default:
		break;
	}
  }
}

/**
 * Dice betting panel with two sides (taiName and xiuName), showing their pots, a reserve pot, the
 * last result and a countdown. The two main buttons open popup menus, and their entries either
 * send fixed bets or open an amount dialog whose typed value is checked before sendBet. update
 * counts seconds down, sends game command 2 three seconds after reaching zero and polls with
 * command 3 every five seconds. setResult stores the server's side and dice and can start
 * advanceState's animation: state 1 rolls faster for 100 ticks, state 3 slows until the
 * alternating highlight lands on the winning side, and state 4 shows the real dice and then
 * returns to state 0 with command 0. setPots and setPotsAndResult only change the displayed
 * values.
 */
public final class SicBoPanel extends LuckyWheelScreen
{
	private String title = "";

	public static SicBoPanel instance2;

	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;

	private Button closeButton;
	private Button taiButton;
	private Button xiuButton;

	private Button taiOneButton;
	private Button taiTwoButton;
	private Button taiInputButton;
	private Button xiuInputButton;
	private Button taiPresetsButton;
	private Button xiuPresetsButton;
	private Button taiPreset1Button;
	private Button taiPreset2Button;
	private Button taiPreset3Button;
	private Button taiPreset4Button;
	private Button taiPreset5Button;
	private Button xiuPreset1Button;
	private Button xiuPreset2Button;
	private Button xiuPreset3Button;
	private Button xiuPreset4Button;
	private Button xiuPreset5Button;

	private SpriteFrames taiImage;
	private SpriteFrames diceImage;

	/**
	 * Defaults; the constructor always overwrites all three pots.
	 */
	private int taiPot = 1600000;
	private int xiuPot = 160000;
	private int reservePot = 600000;

	private short countdown = 60;

	/**
	 * -1 shows "...", 0 shows xiuName and any other value shows taiName. It is set by the
	 * constructor and setPotsAndResult, and by advanceState on the first tick of state 4.
	 */
	private byte resultChoice = -1;
	/**
	 * Set by setResult; 1 highlights the tai image and 0 the xiu image.
	 */
	private byte winningChoice = 1;

	/**
	 * Die values run 1 to 6 and are drawn as frame value - 1.
	 */
	private byte die1Value = 1;
	private byte die2Value = 2;
	private byte die3Value = 3;

	private TextDialog amountInput;

	private long lastTickTime;
	private long lastPollTime;

	/**
	 * Raised when countdown reaches zero and cleared once command 2 has been sent, so that command
	 * goes out once per countdown.
	 */
	private boolean timedOut = false;

	/**
	 * -1 means no highlight; rollDiceFaces flips it between 0 and 1.
	 */
	private int selectedChoice = -1;

	/**
	 * Frame indices 0 to 5 into the six-frame dice sheet.
	 */
	private int rollFace1 = 0;
	private int rollFace2 = 1;
	private int rollFace3 = 2;

	static { Static.regClass(19); cinitclone(); }

	public SicBoPanel(String panelTitle, int taiBet, int xiuBet, int reserve, byte result, short time)
	{
		title = panelTitle;
		taiPot = taiBet;
		xiuPot = xiuBet;
		reservePot = reserve;
		resultChoice = result;
		countdown = time;
		panelWidth = 260;
		panelHeight = 215;
		panelX = ScreenSize.centerX - panelWidth / 2;
		panelY = ScreenSize.centerY - panelHeight / 2;

		closeButton = new Button(Strings.closeLabel, -1, this);
		taiButton = new Button(Strings.customBet, 1, this);
		xiuButton = new Button(Strings.quickBet, 2, this);

		// With a width of 260 the buttons sit at 65 and 260/4*3 = 195 from the left edge.
		taiButton.place(panelX + panelWidth / 4, panelY + 190, null, Strings.customBet);
		xiuButton.place(panelX + panelWidth / 4 * 3, panelY + 190, null, Strings.quickBet);

		// draw paints every button in sprites and handleTouch passes the pointer to each.
		sprites = new ObjectList();
		sprites.add(taiButton);
		sprites.add(xiuButton);
		sprites.add(closeButton);

		if (Game.touchMode)
			closeButton.place(panelX + panelWidth / 2 + 60, panelY + 10 + 8, Assets.closeIcon, "");
		else
			rightSoftKey = closeButton;

		// In draw, frames 0 and 1 of the four-frame sheet are used at the tai position and 2 and 3
		// at the xiu position, with 1 and 3 for the highlight.
		taiImage = new SpriteFrames(ScaledImage.loadResource("/interface/taixiu.png"), 4);
		diceImage = new SpriteFrames(ScaledImage.loadResource("/interface/xucxac.png"), 6);

		// These ids route handleCommand: 11 and 12 open the amount dialog, 111 and 121 confirm it,
		// 21 and 22 open the preset menus, and 31-35 and 41-45 send fixed bets.
		taiOneButton = new Button(Strings.customBet + " " + Strings.taiName, 11, this);
		taiTwoButton = new Button(Strings.customBet + " " + Strings.xiuName, 12, this);
		taiInputButton = new Button(Strings.customBet, 111, this);
		xiuInputButton = new Button(Strings.customBet, 121, this);
		taiPresetsButton = new Button(Strings.quickBet + " " + Strings.taiName, 21, this);
		taiPreset1Button = new Button(Strings.quickBet + " " + Strings.taiName + " 1M", 31, this);
		taiPreset2Button = new Button(Strings.quickBet + " " + Strings.taiName + " 2M", 32, this);
		taiPreset3Button = new Button(Strings.quickBet + " " + Strings.taiName + " 3M", 33, this);
		taiPreset4Button = new Button(Strings.quickBet + " " + Strings.taiName + " 4M", 34, this);
		taiPreset5Button = new Button(Strings.quickBet + " " + Strings.taiName + " 5M", 35, this);

		xiuPresetsButton = new Button(Strings.quickBet + " " + Strings.xiuName, 22, this);
		xiuPreset1Button = new Button(Strings.quickBet + " " + Strings.xiuName + " 1M", 41, this);
		xiuPreset2Button = new Button(Strings.quickBet + " " + Strings.xiuName + " 2M", 42, this);
		xiuPreset3Button = new Button(Strings.quickBet + " " + Strings.xiuName + " 3M", 43, this);
		xiuPreset4Button = new Button(Strings.quickBet + " " + Strings.xiuName + " 4M", 44, this);
		xiuPreset5Button = new Button(Strings.quickBet + " " + Strings.xiuName + " 5M", 45, this);

		lastTickTime = System.currentTimeMillis();
		lastPollTime = System.currentTimeMillis();

		rollFace1 = MathTables.nextInt(6);
		rollFace2 = MathTables.nextInt(6);
		rollFace3 = MathTables.nextInt(6);
		selectedChoice = -1;
		state = 0;
	}

	public final void draw(Graphics g)
	{
		if (parent != null)
			parent.draw(g);

		Game.resetClip(g);
		Hud.paintStatusBar(g, ScreenSize.screenWidth - 78, 4 + GameWorld.topOffset, false);
		Renderer.drawPanel(g, panelX, panelY, panelWidth, panelHeight, 0);

		g.setColor(-2573687);
		g.fillRoundRect(panelX + panelWidth / 2 - 60, panelY + 10, 120, 16);
		Renderer.drawText(g, title, panelX + panelWidth / 2, panelY + 12, 2, 6, 5);
		Renderer.drawText(g, countdown + "", ScreenSize.centerX, panelY + 35, 2, 1, 7);

		// Tai button area
		int btnLeft = panelX + panelWidth / 4 - 15;
		int btnTop = panelY + 60;

		taiImage.drawFrame(0, btnLeft, btnTop, 0, 3, g);
		Renderer.drawPanel(g, btnLeft - 30, btnTop + 40, 60, 15, (byte) 1, 4);
		String taiStr;
		// Amounts below 1,000,000 use the full format and larger ones the short format.
		if (taiPot < 1000000)
			taiStr = Renderer.formatMoney(taiPot);
		else
			taiStr = Renderer.formatMoneyShort(taiPot);
		Fonts.potFont.drawString(g, taiStr, btnLeft, btnTop + 40 + 2, 2);

		// Xiu button area
		btnLeft = panelX + panelWidth / 4 * 3 + 15;
		btnTop = panelY + 60;

		taiImage.drawFrame(2, btnLeft, btnTop, 0, 3, g);
		Renderer.drawPanel(g, btnLeft - 30, btnTop + 40, 60, 15, (byte) 1, 4);
		String xiuStr;
		if (xiuPot < 1000000)
			xiuStr = Renderer.formatMoney(xiuPot);
		else
			xiuStr = Renderer.formatMoneyShort(xiuPot);
		Fonts.potFont.drawString(g, xiuStr, btnLeft, btnTop + 40 + 2, 2);

		// Reserve pot display
		int reserveX = ScreenSize.centerX + 2;
		int reserveY = panelY + 150;
		Fonts.labelFont.drawString(g, Strings.reserveLabel, reserveX, reserveY, 1);
		Fonts.valueFont.drawString(g, Renderer.formatMoney(reservePot), reserveX + 2, reserveY, 0);

		// Last result display
		Fonts.labelFont.drawString(g, Strings.lastResultLabel, reserveX, reserveY + 15, 1);
		String resultStr;
		byte resultVal = resultChoice;
		if (resultVal == -1)
			resultStr = "...";
		else if (resultVal == 0)
			resultStr = Strings.xiuName;
		else
			resultStr = Strings.taiName;
		Fonts.valueFont.drawString(g, resultStr, reserveX + 2, reserveY + 15, 0);

		// Dice animation area
		int diceMidX = ScreenSize.centerX;
		int diceMidY = panelY + 100;

		// State 4 shows the real dice; every other state shows the random rollFace frames and the
		// alternating highlight.
		if (state == 4)
		{
			// Result state - show final die values
			diceImage.drawFrame(die1Value - 1, diceMidX - 18, diceMidY - 5, 0, 3, g);
			diceImage.drawFrame(die2Value - 1, diceMidX + 20, diceMidY + 5, 0, 3, g);
			diceImage.drawFrame(die3Value - 1, diceMidX - 5, diceMidY + 20, 0, 3, g);

			if (winningChoice != -1)
			{
				int choiceLeft = panelX + panelWidth / 4 - 15;
				int choiceTop = panelY + 60;

				switch (winningChoice)
				{
					case 1:
						taiImage.drawFrame(1, choiceLeft, choiceTop, 0, 3, g);
						break;
					case 0:
						taiImage.drawFrame(3, panelX + panelWidth / 4 * 3 + 15, panelY + 60, 0, 3, g);
						break;
					default:
						break;
				}
			}
		}
		else if (state != 4)
		{
			// Rolling animation state
			diceImage.drawFrame(rollFace1, diceMidX - 18, diceMidY - 5, 0, 3, g);
			diceImage.drawFrame(rollFace2, diceMidX + 20, diceMidY + 5, 0, 3, g);
			diceImage.drawFrame(rollFace3, diceMidX - 5, diceMidY + 20, 0, 3, g);

			if (selectedChoice != -1)
			{
				int choiceLeft = panelX + panelWidth / 4 - 15;
				int choiceTop = panelY + 60;

				switch (selectedChoice)
				{
					case 1:
						taiImage.drawFrame(1, choiceLeft, choiceTop, 0, 3, g);
						break;
					case 0:
						taiImage.drawFrame(3, panelX + panelWidth / 4 * 3 + 15, panelY + 60, 0, 3, g);
						break;
					default:
						break;
				}
			}
		}

		for (int i = 0; i < sprites.size(); i++)
		{
			Button btn = (Button) sprites.get(i);
			btn.draw(g, btn.posX, btn.posY);
		}

		paintEffects(g);
	}

	public final void handleCommand(int buttonId, int subId)
	{
		switch (buttonId)
		{
			case -1: // Close button
				if (parent != null)
					parent.enterFrom(parent.parent);
				else
					Game.showScreen(Game.world);
				break;

			case 1: // Custom amount sub-menu
			{
				ObjectList buttons = new ObjectList();
				buttons.add(taiOneButton);
				buttons.add(taiTwoButton);
				Game.popupMenu.showList(buttons, 2, Strings.customBet);
				break;
			}

			case 2: // Preset amount sub-menu
			{
				ObjectList buttons = new ObjectList();
				buttons.add(taiPresetsButton);
				buttons.add(xiuPresetsButton);
				Game.popupMenu.showList(buttons, 2, Strings.quickBet);
				break;
			}

			case 11: // Tai amount input button
				// The dialog is kept so that commands 111 and 121 can read its text.
				amountInput = Game.openInput(Strings.enterAmountTitle, taiInputButton, Strings.customBet + " " + Strings.taiName);
				Game.activeDialog = amountInput;
				break;

			case 12: // Xiu amount input button
				amountInput = Game.openInput(Strings.enterAmountTitle, xiuInputButton, Strings.customBet + " " + Strings.xiuName);
				Game.activeDialog = amountInput;
				break;

			case 21: // Tai presets - shows preset amounts
			{
				ObjectList buttons = new ObjectList();
				buttons.add(taiPreset1Button);
				buttons.add(taiPreset2Button);
				buttons.add(taiPreset3Button);
				buttons.add(taiPreset4Button);
				buttons.add(taiPreset5Button);
				Game.popupMenu.showList(buttons, 2, Strings.quickBet + " " + Strings.taiName);
				break;
			}

			case 22: // Xiu presets - shows preset amounts
			{
				ObjectList buttons = new ObjectList();
				buttons.add(xiuPreset1Button);
				buttons.add(xiuPreset2Button);
				buttons.add(xiuPreset3Button);
				buttons.add(xiuPreset4Button);
				buttons.add(xiuPreset5Button);
				Game.popupMenu.showList(buttons, 2, Strings.quickBet + " " + Strings.xiuName);
				break;
			}

			case 31: // Bet 1M on Tai
				// Side 1 is tai and side 0 is xiu; fixed bets pass 1 as the last argument and
				// typed amounts pass 0.
				Network.getInstance().sendBet(1000000, (byte) 1, (byte) 1);
				break;
			case 32: // Bet 2M on Tai
				Network.getInstance().sendBet(2000000, (byte) 1, (byte) 1);
				break;
			case 33: // Bet 3M on Tai
				Network.getInstance().sendBet(3000000, (byte) 1, (byte) 1);
				break;
			case 34: // Bet 4M on Tai
				Network.getInstance().sendBet(4000000, (byte) 1, (byte) 1);
				break;
			case 35: // Bet 5M on Tai
				Network.getInstance().sendBet(5000000, (byte) 1, (byte) 1);
				break;

			case 41: // Bet 1M on Xiu
				Network.getInstance().sendBet(1000000, (byte) 0, (byte) 1);
				break;
			case 42: // Bet 2M on Xiu
				Network.getInstance().sendBet(2000000, (byte) 0, (byte) 1);
				break;
			case 43: // Bet 3M on Xiu
				Network.getInstance().sendBet(3000000, (byte) 0, (byte) 1);
				break;
			case 44: // Bet 4M on Xiu
				Network.getInstance().sendBet(4000000, (byte) 0, (byte) 1);
				break;
			case 45: // Bet 5M on Xiu
				Network.getInstance().sendBet(5000000, (byte) 0, (byte) 1);
				break;

			case 111: // Tai - confirm custom amount
			{
				int amount;
				try
				{
					String inputText = amountInput.input.getText();
					// Text that fails to parse, or a negative number, becomes 0, which the check
					// below rejects.
					amount = Integer.parseInt(inputText);
					if (amount < 0)
						amount = 0;
				}
				catch (Exception e)
				{
					amount = 0;
				}
				Game.close();
				// Only positive multiples of 1000 up to 500000 are sent: 25000 passes, while 25500
				// (remainder 500) and 600000 are rejected. The dialog is closed in both cases.
				if (amount / 1000 > 0 && amount % 1000 == 0 && amount <= 500000)
					Network.getInstance().sendBet(amount, (byte) 1, (byte) 0);
				else
					Game.show(Strings.invalidAmount);
				break;
			}

			case 121: // Xiu - confirm custom amount
			{
				int amount;
				try
				{
					String inputText = amountInput.input.getText();
					amount = Integer.parseInt(inputText);
					if (amount < 0)
						amount = 0;
				}
				catch (Exception e)
				{
					amount = 0;
				}
				Game.close();
				if (amount / 1000 > 0 && amount % 1000 == 0 && amount <= 500000)
					Network.getInstance().sendBet(amount, (byte) 0, (byte) 0);
				else
					Game.show(Strings.invalidAmount);
				break;
			}
		}
	}

	public final void update()
	{
		// The inherited update runs first, then this panel's timers.
		super.update();

		// Countdown timer
		if (Game.currentTime - lastTickTime >= 1000L && countdown > 0)
		{
			lastTickTime = Game.currentTime;
			countdown--;
			if (countdown == 0)
				timedOut = true;
		}

		// Send command 2 three seconds after the countdown ends
		if (timedOut && Game.currentTime - lastTickTime >= 3000L)
		{
			// lastTickTime stops changing at zero, so the 3000 ms count starts from the decrement
			// that reached zero.
			Network.getInstance().sendGameCommand((byte) 2);
			timedOut = false;
		}

		// Poll server for updates
		if (Game.currentTime - lastPollTime >= 5000L)
		{
			lastPollTime = Game.currentTime;
			// Polling runs on its own timer, whatever the countdown is.
			Network.getInstance().sendGameCommand((byte) 3);
		}
	}

	public final void handleTouch()
	{
		if (sprites != null)
		{
			for (int i = 0; i < sprites.size(); i++)
			{
				Button btn = (Button) sprites.get(i);
				btn.handlePointer();
			}
		}
		// This panel's buttons get the pointer before the inherited handler.
		super.handleTouch();
	}

	private void rollDiceFaces()
	{
		// The highlight goes -1 to 0 to 1 to 0, alternating on every roll.
		selectedChoice++;
		if (selectedChoice > 1)
			selectedChoice = 0;

		rollFace1 = MathTables.nextInt(6);
		rollFace2 = MathTables.nextInt(6);
		rollFace3 = MathTables.nextInt(6);
	}

	public final void advanceState()
	{
		// The counter rises before any check, so the first tick of each state is 1.
		stateTicks++;

		if (state == 1)
		{
			if (stateTicks >= 0)
			{
				// Rolls come every 6 ticks below 12 (tick 6), every 4 below 20 (12 and 16) and
				// every 3 after that, so the dice speed up until tick 100 moves to state 3.
				if (stateTicks < 12)
				{
					if (stateTicks % 6 == 0)
						rollDiceFaces();
				}
				else if (stateTicks < 20)
				{
					if (stateTicks % 4 == 0)
						rollDiceFaces();
				}
				else
				{
					if (stateTicks % 3 == 0)
						rollDiceFaces();
				}
			}

			if (stateTicks >= 100)
			{
				state = 3;
				stateTicks = 0;
			}
		}
		else if (state == 3)
		{
			if (stateTicks >= 0)
			{
				// The rolls slow down, every 4 ticks below 20 and every 6 after that. Because
				// selectedChoice only changes on a roll, state 3 ends on the first tick past 50
				// where the highlight equals winningChoice, which can be tick 51.
				if (stateTicks < 20)
				{
					if (stateTicks % 4 == 0)
						rollDiceFaces();
				}
				else
				{
					if (stateTicks % 6 == 0)
						rollDiceFaces();
				}
			}

			if (stateTicks > 50 && selectedChoice == winningChoice)
			{
				state = 4;
				stateTicks = 0;
			}
		}
		else if (state == 4)
		{
			// After 200 ticks of showing the result, the panel goes idle, clears the highlight and
			// sends command 0.
			if (stateTicks == 200)
			{
				state = 0;
				stateTicks = 0;
				selectedChoice = -1;
				Network.getInstance().sendGameCommand((byte) 0);
			}

			if (stateTicks == 1 && resultChoice != -1)
			{
				if (winningChoice == resultChoice)
				{
					sendEffect((short) 177, 0, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10);
					sendEffect((short) 76, 0, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10);
				}
				else if (winningChoice != resultChoice)
				{
					sendEffect((short) 177, 1, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10);
					sendEffect((short) 77, 0, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10, panelX + panelWidth / 2, panelY + panelHeight / 2 + 10);
				}
			}
			if (stateTicks == 1)
				resultChoice = winningChoice;	// the last result: the dice's side, once shown (the bet chose the sign)
		}
	}

	public final void setResult(byte choice, byte die1, byte die2, byte die3, boolean startAnim)
	{
		winningChoice = choice;
		die1Value = die1;
		die2Value = die2;
		die3Value = die3;

		if (startAnim)
		{
			state = 1;
			stateTicks = 0;
		}

		// The roll frames are set to the final faces too, so without an animation the dice drawn
		// outside state 4 already show the result.
		rollFace1 = die1 - 1;
		rollFace2 = die2 - 1;
		rollFace3 = die3 - 1;
	}

	public final void setPotsAndResult(int taiBet, int xiuBet, int reserve, byte result)
	{
		taiPot = taiBet;
		xiuPot = xiuBet;
		reservePot = reserve;
		resultChoice = result;
	}

	public final void setPots(int taiBet, int xiuBet)
	{
		taiPot = taiBet;
		xiuPot = xiuBet;
	}

	/**
	 * Queues an effect in the inherited effects list; every call here uses the panel centre as
	 * both source and target.
	 */
	private void sendEffect(short effectId, int param, int sourceX, int sourceY, int targetX, int targetY)
	{
		EffectPacket effect = new EffectPacket(effectId, (byte) param, sourceX, sourceY, targetX, targetY, (byte) 0, null);
		effects.add(effect);
	}

	public static void clears() { instance2 = null; }
	public static void cinitclone() { }
}

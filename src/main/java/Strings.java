// The texts shown by the client. Formats hold {0}, {1}... that ResourceStore.format fills.
public final class Strings {

	/**
	 * Every other field is static, so this object carries no data; cinitclone and clears only
	 * create and drop it.
	 */
	public static Strings instance;

	static {
		// Registers with Static under id 40 before the instance exists; the block runs once, when
		// the class is first initialized.
		Static.regClass(40);
		cinitclone();
	}

	/**
	 * Calling this again after clears gives a fresh instance; the texts themselves are constants
	 * and do not change.
	 */
	public static void cinitclone() {
		instance = new Strings();
	}

	/**
	 * Only the instance reference is released; every text and array below stays reachable through
	 * the class.
	 */
	public static void clears() {
		instance = null;
	}

	// common buttons
	public static final String ok = "OK";
	/**
	 * Seven names, counting ok, hold the same "OK", and editing one changes only the screens that
	 * read that name. Each of these string fields is a compile-time constant, so Java copies its
	 * text into the classes that use it, and an edit shows only once those classes are recompiled.
	 */
	public static final String okLabel = "OK";
	public static final String okText = "OK";
	public static final String labelOk = "OK";
	public static final String volumeOkText = "OK";
	public static final String warnText = "OK";
	public static final String commonLabel = "OK";
	public static final String labelYes = "Yes";
	public static final String labelNo = "No";
	public static final String confirm = "Confirm";
	/**
	 * confirm, confirmLabel and confirmText share one text, as do the three cancel names; cancel2
	 * holds "Add", the same text as labelAdd and dialogDefault.
	 */
	public static final String confirmLabel = "Confirm";
	public static final String confirmText = "Confirm";
	public static final String cancel = "Cancel";
	public static final String cancel2 = "Add";
	public static final String startLabel = "Start";
	public static final String cancelLabel = "Cancel";
	public static final String cancelText = "Cancel";
	public static final String close = "Close";
	public static final String closeLabel = "Close";
	public static final String closeText = "Close";
	public static final String back = "Back";
	/**
	 * Four names read "Back" and three read "Close"; returnText is a separate word.
	 */
	public static final String backLabel = "Back";
	public static final String backText = "Back";
	public static final String labelBack = "Back";
	public static final String returnText = "Return";
	/**
	 * nextLabel and entityMenuOption both read "Next".
	 */
	public static final String nextLabel = "Next";
	public static final String entityMenuOption = "Next";
	/**
	 * accept reads "Go" while acceptLabel reads "Accept", so the two show different words on
	 * screen.
	 */
	public static final String accept = "Go";
	public static final String acceptLabel = "Accept";
	public static final String declineLabel = "Decline";
	public static final String enterLabel = "Enter";
	/**
	 * SlotMenu takes this text for selectCommand, and confirmLabel, cancelLabel and removeLabel
	 * for its other three rows.
	 */
	public static final String selectLabel = "Select";
	public static final String selectText = "Select";
	public static final String labelSelect = "Select";
	public static final String choose = "Choose";
	public static final String all = "All";
	public static final String menu = "Menu";
	public static final String menuTitle = "Menu";
	public static final String helpLabel = "Help";
	public static final String helpText = "Help";
	public static final String infoLabel = "Info";
	public static final String infoText = "Info";
	public static final String labelDetails = "Details";
	public static final String openText = "Open";
	public static final String viewText = "View";
	public static final String editText = "Edit";
	public static final String deleteText = "Delete";
	public static final String applyLabel = "Apply";
	public static final String sendText = "Send";
	public static final String useText = "Use";
	public static final String useLabel = "Use";
	public static final String hotkeyLabel = "Hotkey";
	public static final String storeLabel = "Store";
	public static final String sendAllLabel = "Send all";
	public static final String repairLabel = "Repair";
	public static final String useAnother = "Use another";
	public static final String dropLabel = "Drop";
	public static final String dropText = "Drop";
	public static final String equipText = "Equip";
	public static final String equipLabel = "Equipment";
	public static final String sellText = "Sell";
	public static final String sell = "Sell";
	public static final String tradeText = "Trade";
	public static final String shareText = "Share";
	public static final String discardText = "Discard";
	public static final String labelDiscard = "Discard";
	public static final String labelAdd = "Add";
	public static final String labelToggle = "Toggle";
	public static final String labelOther = "Other";
	public static final String dismissText = "Release";
	public static final String renameText = "Rename";
	/**
	 * ShopMenu.buildLabels gives this text to its primary button with command 5, which
	 * ShopMenu.handleCommand turns into a Network sendAction for the selected item.
	 */
	public static final String unlockText = "Unlock";
	public static final String upgradeText = "Upgrade";
	public static final String optionsText = "Options";
	public static final String optionsTitle = "Options";
	public static final String teamText = "Settings";
	public static final String searchLabel = "Search";
	public static final String requestLabel = "Request";
	/**
	 * leftLabel and tileBoardLeft share "Left", and rightLabel and tileBoardRight share "Right".
	 */
	public static final String leftLabel = "Left";
	public static final String rightLabel = "Right";
	public static final String tileBoardLeft = "Left";
	public static final String tileBoardRight = "Right";
	public static final String incrementLabel = "+";
	public static final String decrementLabel = "-";
	public static final String listLabel = "Positions";
	public static final String moreLabel = "...";
	public static final String nextPageText = "Next page";
	public static final String previousPageText = "Prev page";
	/**
	 * Both page-end messages are whole sentences with a full stop, unlike the short page buttons
	 * above them.
	 */
	public static final String firstPageText = "This is the first page.";
	public static final String lastPageText = "This is the last page.";
	/**
	 * The trailing space lets a page number follow directly: "Page " plus 3 reads "Page 3".
	 */
	public static final String pageLabel = "Page ";

	// titles
	public static final String title = "Shop";
	public static final String titleText = "Info";
	public static final String defaultTitle = "Options";
	/**
	 * dialogTitle, amountTitle and enterAmountTitle all read "Amount"; quantityTitle is the
	 * separate "Quantity".
	 */
	public static final String dialogTitle = "Amount";
	public static final String dialogTitleAlt = "OK";
	public static final String messageTitle = "Message";
	public static final String listTitle = "List";
	public static final String emptyListText = "List";
	public static final String noEntriesText = "Nothing here.";
	public static final String emptyTitle = "Crafting";
	public static final String emptyText = "Item";
	public static final String emptyMessage = "Trade";
	public static final String itemsTitle = "Items";
	public static final String rewardsTitle = "Rewards";
	public static final String historyTitle = "History";
	public static final String inventoryTitle = "Bag";
	public static final String membersTitle = "Members";
	public static final String ordersTitle = "Orders";
	public static final String offersTitle = "Offers";
	public static final String shopTitle = "Shop";
	public static final String shopListTitle = "Clan shop";
	public static final String storageTitle = "Storage";
	public static final String chatTitle = "Chat";
	public static final String actionsTitle = "Actions";
	public static final String labelListTitle = "Cards";
	public static final String entryListTitle = "Entries";
	public static final String entryInfoTitle = "Entry";
	public static final String entryPanelTitle = "Entries";
	public static final String promptTitle = "Notice";
	public static final String promptBody = "Please wait a moment.";
	public static final String soundTitle = "Sound";
	public static final String headerIcon = "Auto use";
	public static final String luckyWheelReward = "Lucky wheel reward";
	public static final String titleLucky = "Lucky draw";
	public static final String titleBlitz = "Blitz";
	public static final String infoHeader = "Clan info";
	public static final String statsHeader = "Clan stats";
	public static final String skillsHeader = "Clan skills";
	public static final String headerTitle = "Requirements";
	public static final String bonusHeader = "Bonus";
	public static final String effectsHeader = "Effects";

	// alchemy and crafting
	public static final String alchemyTitle = "Alchemy";
	/**
	 * Each step below has a short verb for its button and a longer title word, e.g. craft "Craft"
	 * and craftTitle "Crafting"; glyph and jewelCraft pair with glyphTitle and jewelTitle.
	 */
	public static final String craft = "Craft";
	public static final String craftTitle = "Crafting";
	public static final String enchant = "Enchant";
	public static final String enchantTitle = "Enchanting";
	public static final String highEnchant = "Enchant+";
	public static final String highEnchantTitle = "High enchanting";
	public static final String refine = "Refine";
	public static final String refineTitle = "Refining";
	public static final String reforge = "Reforge";
	public static final String reforgeTitle = "Reforging";
	public static final String separate = "Separate";
	public static final String separateTitle = "Separating";
	public static final String upgrade = "Upgrade";
	public static final String upgradeTitle = "Upgrading";
	public static final String glyph = "Inscribe";
	public static final String glyphTitle = "Glyphs";
	public static final String jewelCraft = "Cut";
	public static final String jewelTitle = "Jewels";
	public static final String jobCraft = "Make";
	public static final String jobCraftTitle = "Job crafting";
	public static final String transferTitle = "Transfer";
	public static final String transferFirstOption = "Transfer level";
	public static final String transferSecondOption = "Transfer bonus";
	public static final String completeLabel = "Done";
	public static final String removeLabel = "Remove";
	public static final String bag = "bag";
	/**
	 * successRate, rateLabel, chanceLabel and bonus end in ": " so that a value appended straight
	 * after them reads, e.g., "Success: 80%".
	 */
	public static final String successRate = "Success: ";
	public static final String rateLabel = "Rate: ";
	public static final String chanceLabel = "Chance: ";
	public static final String bonus = "Bonus: ";
	/**
	 * Six entries, from index 0 Attack to 5 Luck; any index below 0 or above 5 throws
	 * ArrayIndexOutOfBoundsException. The array is final, but only the reference is: an element
	 * written by any class changes the text for every reader.
	 */
	public static final String[] bonusNames = { "Attack", "Defense", "HP", "MP", "Speed", "Luck" };
	/**
	 * These messages are whole sentences ending with a full stop, shown as they are without
	 * placeholders.
	 */
	public static final String noItemsMessage = "You have no items for this.";
	public static final String noItemSelected = "No item selected.";
	public static final String noSelection = "Please select an item.";
	public static final String selectItemFirst = "Select an item first.";
	public static final String selectMaterial = "Select a material.";
	public static final String selectSecondItem = "Select the second item.";
	public static final String selectBothItems = "Select both items.";
	/**
	 * promptText, amountPrompt and enterAmount ask the same question; amountPrompt and enterAmount
	 * are equal.
	 */
	public static final String promptText = "How many?";
	public static final String amountPrompt = "Enter amount";
	public static final String amountTitle = "Amount";
	public static final String enterAmount = "Enter amount";
	public static final String enterAmountTitle = "Amount";
	public static final String quantityTitle = "Quantity";
	public static final String quantityPrefix = "Amount: ";
	/**
	 * invalidAmount and invalidQuantity differ only in the noun.
	 */
	public static final String invalidAmount = "Invalid amount.";
	public static final String invalidQuantity = "Invalid quantity.";
	public static final String waitingText = "Please wait...";

	// items
	public static final String levelLabel = "Level";
	public static final String level = "Level";
	public static final String minLevelLabel = "Min level";
	public static final String powerLabel = "Power";
	public static final String tierLabel = "Tier";
	/**
	 * The trailing space keeps a tier number apart: "Tier " plus 2 gives "Tier 2"; tierLabel has
	 * no trailing space.
	 */
	public static final String tierPrefix = "Tier ";
	public static final String typeLabel = "Type";
	public static final String subtypeLabel = "Kind";
	public static final String refineLabel = "Refine +";
	public static final String durationLabel = "Duration";
	/**
	 * countLabel, statPrefix and quantityPrefix end in ": " for a value placed right after them.
	 */
	public static final String countLabel = "Count: ";
	public static final String warningText = "Cannot be traded.";
	public static final String bonusLevelLabel = "Bonus at +";
	/**
	 * maxGradeText, "MAX", is the only all-caps word among the item texts.
	 */
	public static final String maxGradeText = "MAX";
	public static final String permanentLabel = "Permanent";
	/**
	 * effectJoinText and rangeText share "to"; effectAmountText is "for".
	 */
	public static final String effectJoinText = "to";
	public static final String effectAmountText = "for";
	public static final String rangeText = "to";
	public static final String statPrefix = "Stat: ";
	public static final String firstStatText = "Attack";
	public static final String secondStatText = "Defense";
	public static final String thirdStatText = "Speed";
	public static final String unitText = "days";
	public static final String emptyItemName = "(empty)";
	public static final String kindNoneLabel = "None";
	public static final String kindTwoLabel = "Set";
	public static final String captionText = "Items";
	/**
	 * Twelve entries, from index 0 Potion to 11 Special; index 12 or more throws.
	 */
	public static final String[] typeNames = { "Potion", "Armor", "Accessory", "Weapon", "Material", "Quest item", "Card", "Pet", "Mount", "Gift", "Other", "Special" };
	/**
	 * Also twelve entries: 0 to 3 are weapons, 4 to 7 clothing, and 8 to 11 other gear, ending
	 * with Other.
	 */
	public static final String[] subtypeNames = { "Sword", "Gun", "Staff", "Fist", "Hat", "Shirt", "Pants", "Shoes", "Ring", "Necklace", "Wings", "Other" };
	/**
	 * Eight entries, from index 0 HP to 7 Accuracy.
	 */
	public static final String[] effectTargetNames = { "HP", "MP", "Attack", "Defense", "Speed", "Crit", "Dodge", "Accuracy" };
	/**
	 * Six ready-made lines with their amounts inside. The last entry is crit where bonusNames has
	 * Luck, so the two arrays do not line up at index 5.
	 */
	public static final String[] bonusLines = { "+5% attack", "+5% defense", "+10% HP", "+10% MP", "+5% speed", "+5% crit" };
	/**
	 * Ten entries, from Weapon at 0 to Wings at 9; unknownTypeName is a separate text outside the
	 * array.
	 */
	public static final String[] itemTypeNames = { "Weapon", "Hat", "Armor", "Gloves", "Boots", "Ring", "Necklace", "Belt", "Cape", "Wings" };
	public static final String unknownTypeName = "Item";
	public static final String freeActionLabel = "Use";
	public static final String paidActionLabel = "Buy";
	public static final String noTargetMessage = "No ally nearby.";
	/**
	 * hpFullMessage and mpFullMessage differ only in HP and MP; noTargetMessage and
	 * unsupportedItemMessage are the other refusals for using an item.
	 */
	public static final String hpFullMessage = "HP is full.";
	public static final String mpFullMessage = "MP is full.";
	public static final String unsupportedItemMessage = "This item cannot be used here.";
	/**
	 * ResourceStore.format with args {"3", "Potion"} fills {1} and {0} wherever they sit, giving
	 * "Sell 1 Potion? (3 held)"; the order of the args, not of the marks, decides which value goes
	 * where.
	 */
	public static final String confirmFormat = "Sell 1 {1}? ({0} held)";
	/**
	 * With args {"Sword", "slot 2"} the result is "Choose Sword for slot 2?"; a missing arg leaves
	 * its mark in place, since format loops only over args.length.
	 */
	public static final String selectFormat = "Choose {0} for {1}?";

	// shop, money
	public static final String gold = "gold";
	/**
	 * goldLabel is capitalised for a heading; gold and goldUnit are the lower-case forms.
	 */
	public static final String goldLabel = "Gold";
	public static final String goldUnit = "gold";
	public static final String gemUnit = "gems";
	public static final String perUnit = "each";
	public static final String cashLabel = "Cash shop";
	public static final String cost = "Price";
	public static final String name = "Name";
	public static final String rate = "Rate";
	public static final String noGold = "Not enough gold.";
	/**
	 * buyPrefix + "Potion" + buySuffix reads "Buy Potion?": the prefix carries the space, and the
	 * suffix has none.
	 */
	public static final String buyPrefix = "Buy ";
	public static final String buySuffix = "?";
	public static final String confirmPrefix = "Confirm ";
	public static final String confirmSuffix = "now?";
	/**
	 * closeMessage and waitingText share "Please wait..."; promptBody is the longer sentence.
	 */
	public static final String closeMessage = "Please wait...";
	public static final String extraLabel = "More";
	public static final String farmLabel = "Farm";
	public static final String activeLabel = "Active";
	public static final String idleLabel = "Idle";
	/**
	 * optionA to optionD are the four farm actions Plant, Water, Harvest and Clear.
	 */
	public static final String optionA = "Plant";
	public static final String optionB = "Water";
	public static final String optionC = "Harvest";
	public static final String optionD = "Clear";
	/**
	 * Eight entries in pairs of a normal and a big kind: 0 and 1 are food, 2 and 3 candy, 4 and 5
	 * toy, then 6 is Medicine and 7 Elixir.
	 */
	public static final String[] itemNames = { "Food", "Big food", "Candy", "Big candy", "Toy", "Big toy", "Medicine", "Elixir" };
	public static final String valuePrefix = "Price:";
	/**
	 * Four entries, from 0 Selling to 3 Expired.
	 */
	public static final String[] stateLabels = { "Selling", "Listed", "Sold", "Expired" };
	/**
	 * Six row labels, A to F; slotDLabel "Cancel sale" differs from the plain cancel texts.
	 */
	public static final String slotALabel = "Buy";
	public static final String slotBLabel = "Refresh";
	public static final String slotCLabel = "Take back";
	public static final String slotDLabel = "Cancel sale";
	public static final String slotELabel = "Collect";
	public static final String slotFLabel = "Relist";
	public static final String bonusLabel = "Bonus";

	// trade
	public static final String labelFirst = "Offer";
	/**
	 * labelFirst to labelEighth are eight trade words, from Offer through Close, kept as separate
	 * fields.
	 */
	public static final String labelSecond = "Lock";
	public static final String labelThird = "Gold";
	public static final String labelFourth = "Trade";
	public static final String labelFifth = "Take out";
	public static final String labelSixth = "Say";
	public static final String labelSeventh = "Options";
	public static final String labelEighth = "Close";
	public static final String dialogQuestionA = "Add this item to the trade?";
	public static final String dialogQuestionB = "How much gold to offer?";
	public static final String dialogDefault = "Add";
	public static final String dialogPrompt = "Say to your partner";

	// orders, friends, requests
	public static final String selfName = "You";
	public static final String anonymousName = "Someone";
	public static final String acceptSuffix = "wants to be your friend.";
	/**
	 * The leading space lets a name go right before it: "Player1" + declineSuffix gives "Player1
	 * declined your request."; gotSuffix and forgetSuffix start the same way.
	 */
	public static final String declineSuffix = " declined your request.";
	public static final String leftSuffix = "wants to trade.";	// Order type 4: the trade partner's invite (-49, 0)
	public static final String gotSuffix = " received your gift.";
	public static final String forgetSuffix = " removed you from friends.";
	public static final String requestPrefix = "Request from";
	/**
	 * Args {"Player1", "42"} give "Player1 sent you a gift (#42)."; the "#" stays in the text and
	 * only {1} is replaced.
	 */
	public static final String giftTemplate = "{0} sent you a gift (#{1}).";
	/**
	 * Same shape as giftTemplate: {0} is the one who wants to trade, and {1} goes after the "#".
	 */
	public static final String tradeTemplate = "{0} wants to trade (#{1}).";
	/**
	 * Six fragments, each starting and ending with a space so they sit between a name and what
	 * follows, e.g. "Player1" + entry 0 + "hi" reads "Player1 says: hi".
	 */
	public static final String[] spamMessages = { " says: ", " whispers: ", " wants to be friends. ", " invites you to a party. ", " wants to trade. ", " challenges you. " };
	/**
	 * Four role words, from typeLabel0 "Leader" to typeLabel3 "Recruit", kept as separate fields
	 * rather than an array.
	 */
	public static final String typeLabel0 = "Leader";
	public static final String typeLabel1 = "Officer";
	public static final String typeLabel2 = "Member";
	public static final String typeLabel3 = "Recruit";
	/**
	 * Ends in ": " so that a name typed after it reads as one label.
	 */
	public static final String defaultEntryName = "New: ";
	public static final String nameLabel = "Name";
	public static final String textLabel = "Text";
	public static final String valueLabel = "x";
	public static final String entryActionLabel = "Join";
	public static final String generalActionLabel = "Info";
	public static final String nameRequiredMessage = "Please enter a name.";
	/**
	 * Six entries, from index 0 Swordsman to 5 Doctor.
	 */
	public static final String[] styleNames = { "Swordsman", "Gunner", "Fighter", "Cook", "Navigator", "Doctor" };

	// clan
	public static final String clanFirstText = "Upgrade skill";
	public static final String clanSecondText = "Edit notice";
	public static final String clanThirdText = "Level up";
	/**
	 * Four column headings here and two more in clanExtraLabels, six in all.
	 */
	public static final String[] clanLabels = { "Name", "Level", "Role", "Points" };
	public static final String[] clanExtraLabels = { "Online", "Joined" };
	/**
	 * Eight entries; 0 to 6 end with a colon for a value after them, while 7 is a heading without
	 * one.
	 */
	public static final String[] infoLabels = { "Name:", "Notice:", "Emblem:", "Level:", "Points:", "Funds:", "Rank:", "Clan notice" };
	/**
	 * Six entries, from STR at 0 to LUK at 5.
	 */
	public static final String[] attributeNames = { "STR", "AGI", "VIT", "INT", "DEX", "LUK" };
	/**
	 * Five entries, from Attack at 0 to EXP at 4; index 5 throws.
	 */
	public static final String[] skillNames = { "Attack", "Defense", "HP", "MP", "EXP" };
	public static final String cooldownLabel = "Cooldown";
	public static final String flagsLabel = "Flags";
	public static final String indexLabel = "Slot";
	public static final String upgradeReadyText = "Ready to upgrade";
	public static final String inputDialogTitle = "Enter the clan notice";
	public static final String inputDialogHint = "Notice";
	public static final String headerPrefix = "Team";
	public static final String headerSuffix = "members";
	public static final String headerHint = "Select a member to see more.";
	public static final String headerText = "Options";
	public static final String footerText = "Add friend";
	public static final String actionText = "Kick";
	public static final String actionLabel = "Action";
	public static final String positionPrefix = "Position ";
	public static final String iconNormal = "View";
	public static final String iconActive = "Take";
	public static final String iconDisabled = "Taken";

	// chat
	public static final String chatFilterLabel = "Filter";
	public static final String clearFilterLabel = "Clear filter";
	/**
	 * Six entries, from All at 0 to System at 5.
	 */
	public static final String[] chatFilterNames = { "All", "World", "Party", "Clan", "Private", "System" };
	/**
	 * The leading space puts it after a title: "Chat" + titleSuffix gives "Chat - options".
	 */
	public static final String titleSuffix = " - options";
	public static final String systemSender = "System";
	public static final String groupTitle = "Party";
	public static final String broadcastTitle = "World";
	public static final String systemTitle = "System";
	public static final String eventTitle = "Event";
	/**
	 * Seven entries that line up with hintTexts by index, e.g. entry 1 is "World chat" and
	 * hintTexts[1] is "Show world chat."; a new option needs an entry in both arrays.
	 */
	public static final String[] optionLabels = { "Auto reply", "World chat", "Friend requests", "Party invites", "Trade requests", "Duel requests", "Gifts" };
	public static final String[] hintTexts = { "Answer messages with your auto message.", "Show world chat.", "Allow friend requests.", "Allow party invites.", "Allow trade requests.", "Allow duel requests.", "Allow gifts." };

	// side menu, settings
	public static final String[] levelNames = { "Character", "Bag", "Inspect", "Social", "Quests", "Quick flag", "Party", "Follow", "Flag", "Go back", "Partner", "Events", "Chat", "Revive" };
	public static final String unknownLevel = "More";
	/**
	 * firstLabel and secondLabel end with a colon, as labels for the mode and item values after
	 * them; emptyLabel "none" is lower case.
	 */
	public static final String firstLabel = "Mode:";
	public static final String secondLabel = "Items:";
	public static final String emptyLabel = "none";
	public static final String toggleText = "Switched.";
	/**
	 * Three modes: 0 HP first, 1 MP first and 2 Off; entries 0 to 2 of optionValues hold a
	 * sentence for each in the same order.
	 */
	public static final String[] optionNames = { "HP first", "MP first", "Off" };
	/**
	 * Five entries: 0 to 2 describe the modes of optionNames, while 3 "Off: " and 4 "On: " end in
	 * ": " like offPrefix and onPrefix.
	 */
	public static final String[] optionValues = { "Use HP potions first.", "Use MP potions first: ", "Auto use is off.", "Off: ", "On: " };
	public static final String soundLabel = "Sound";
	public static final String musicLabel = "Music";
	public static final String voiceText = "Voice";
	/**
	 * Four entries: 0 and 1 end in ": " for a number after them, and 2 and 3 are the two voice
	 * choices.
	 */
	public static final String[] labels = { "HP under: ", "MP under: ", "Voice: male", "Voice: female" };

	// player menus in the world
	public static final String onPrefix = "On: ";
	/**
	 * Same text as optionValues[3]; onPrefix likewise equals optionValues[4].
	 */
	public static final String offPrefix = "Off: ";
	public static final String baseText = "Attack";
	public static final String shopText = "Party";
	public static final String shopTitleText = "Party mode";
	public static final String groupText = "Solo";
	public static final String groupTitleText = "Play solo?";
	public static final String partyText = "Join party";
	public static final String questText = "Quests";
	public static final String questTitleText = "No quests right now.";
	public static final String talkText = "Player info";
	public static final String mailText = "Go back";
	public static final String friendsText = "Flag";
	public static final String guildText = "Quick flag";
	public static final String friendsOnText = "Flag raised.";
	public static final String friendsOffText = "Flag lowered.";
	public static final String partyNoneText = "No flag";
	/**
	 * Nine entries: 0 to 2 are empty and 3 to 8 are the six flag colours, so a colour's index runs
	 * from 3 (Red) to 8 (White).
	 */
	public static final String[] partyOptionTexts = { "", "", "", "Red flag", "Blue flag", "Green flag", "Yellow flag", "Black flag", "White flag" };
	public static final String specialText = "Talk";
	public static final String bagText = "Loot bag";
	public static final String skillsText = "Inspect";
	public static final String recordText = "Records";
	public static final String recordTitleText = "No records yet.";
	public static final String altText = "Chat";
	public static final String eventsText = "Chat";
	public static final String petsText = "Follow";
	public static final String rankText = "Ranking";
	public static final String extraEventsText = "Events";
	public static final String inboxText = "Inbox";
	public static final String newsText = "Touch mode";
	public static final String newsOffText = "Keypad mode";
	public static final String touchOnText = "Keypad controls on.";
	public static final String touchOffText = "Touch controls on.";
	public static final String searchText = "Challenge";
	public static final String challengeText = "Duel";
	public static final String challengeAltText = "Ranked duel";
	public static final String observeTitleText = "Watch";
	public static final String observeCancelText = "Stop watching";
	/**
	 * Ends in a space so a name can follow: "Watch " + "Player1".
	 */
	public static final String observePrefixText = "Watch ";
	public static final String leaveText = "Revive";
	public static final String aboutText = "Find player";
	public static final String searchPromptText = "Enter a name:";
	public static final String legalText = "View";
	public static final String profileText = "Top up";
	public static final String profileSuffixText = "card";
	public static final String formText = "Top up card";
	public static final String formPromptText = "Card serial and PIN";
	public static final String formSentText = "Card sent. Please wait.";
	public static final String formUnavailableText = "Top up is not available here.";
	public static final String actionsText = "Social";
	public static final String miscText = "Trade";
	public static final String tradeWaitText = "Trade request sent. Waiting...";
	public static final String creditsText = "Add friend";
	public static final String toolsText = "Partner";
	public static final String statsText = "HP bars";
	public static final String pickupText = "Auto pick up";
	public static final String lootText = "Share loot";
	public static final String debugText = "Clear marks";
	public static final String noMarkersText = "No marks to clear.";
	public static final String emoteMenuText = "Emotes";
	/**
	 * Six emotes, 0 to 5, each written between asterisks; itemTexts also has six lines.
	 */
	public static final String[] emoteTexts = { "*waves*", "*laughs*", "*cries*", "*is angry*", "*cheers*", "*bows*" };
	public static final String[] itemTexts = { "Hi!", "Need help?", "Let's go!", "Wait for me.", "Thank you!", "Good game!" };
	public static final String reportText = "Report";
	public static final String reputationText = "Reputation";
	public static final String namesText = "Names";
	public static final String labelsText = "Labels";
	public static final String playersText = "Players";
	public static final String noticeText = "Auto message";
	public static final String transformText = "Transform";
	public static final String garrisonText = "Message filters";
	public static final String volumeText = "Auto HP/MP";
	public static final String choiceText = "Auto play";
	public static final String choiceTitle = "Auto play";
	/**
	 * Three rows, matched by index with choiceHints: 0 Target, 1 Skill and 2 Loot.
	 */
	public static final String[] choiceRowLabels = { "Target", "Skill", "Loot" };
	/**
	 * A ragged table: rows 0 and 1 have four hints each and row 2 only two, so choiceHints[2][2]
	 * throws while choiceHints[1][3] is "Use no skills."
	 */
	public static final String[][] choiceHints = {
			{ "Attack the nearest monster.", "Attack the weakest monster.", "Attack the strongest monster.", "Do not attack." },
			{ "Basic attacks only.", "Use the first skill.", "Use the second skill.", "Use no skills." },
			{ "Pick up items.", "Leave items." } };
	public static final String deadText = "You are dead.";
	public static final String noTokenText = "No token found.";
	public static final String spamTagText = "[Auto]";
	public static final String noticeLabel = "Notice";
	public static final String defaultNotice = "Cannot connect to the server. Please try again.";
	/**
	 * modeOneMessage and modeTwoMessage are short confirmations, one for an invite and one for a
	 * request.
	 */
	public static final String modeOneMessage = "Invite sent.";
	public static final String modeTwoMessage = "Request sent.";
	/**
	 * Starts with a space and ends in "Lv." so it goes between a name and a level: "Kraken" +
	 * bossSuffix + 5 reads "Kraken Boss Lv.5".
	 */
	public static final String bossSuffix = " Boss Lv.";

	// login
	public static final String userButtonText = "Play";
	public static final String passButtonText = "Log in";
	public static final String registerButtonText = "Register";
	public static final String statusText = "Set servers";
	public static final String serverButtonText = "Server";

	// games
	public static final String customBet = "Bet";
	public static final String quickBet = "Quick bet";
	public static final String taiName = "Big";
	public static final String xiuName = "Small";
	public static final String reserveLabel = "Pot";
	public static final String lastResultLabel = "Last result";
	/**
	 * Three multiplier labels, x1, x2 and x10; there is no label for any other multiple.
	 */
	public static final String choiceOneText = "x1";
	public static final String choiceTwoText = "x2";
	public static final String choiceTenText = "x10";
	/**
	 * searchingText, foundText and cancelledText are whole sentences for the three states of
	 * looking for an opponent.
	 */
	public static final String searchingText = "Searching for an opponent...";
	public static final String foundText = "Opponent found!";
	public static final String cancelledText = "The match was cancelled.";
	/**
	 * bothReadyText, selfReadyText and opponentReadyText cover who is ready: both players, only
	 * you, or only the opponent.
	 */
	public static final String bothReadyText = "Both players are ready.";
	public static final String selfReadyText = "You are ready. Waiting...";
	public static final String opponentReadyText = "Your opponent is ready.";
	public static final String entryPrefix = "You are number";
	public static final String entrySuffix = " in the queue.";
	/**
	 * rankLabel, recordLabel and statsLabel end in ": " for a value after them, e.g. "Rank: 12".
	 */
	public static final String rankLabel = "Rank: ";
	public static final String recordLabel = "Wins/losses: ";
	public static final String rewardLabel = "Reward";
	public static final String statsLabel = "Stats: ";
	public static final String leftSlotText = "Ready";
	public static final String leftSlotReadyText = "Waiting";
	public static final String rightSlotText = "Leave";
	public static final String renamePrompt = "Enter a new name";
	/**
	 * dayUnit equals unitText; hourUnit and minuteUnit have no other copy here.
	 */
	public static final String dayUnit = "days";
	public static final String hourUnit = "hours";
	public static final String minuteUnit = "minutes";

	// tutorial hints, by step
	public static final String[] texts = {
			"Welcome to the seas! Follow the hints to learn the basics.",
			"Is this your first time playing? Do you want the tutorial?",
			"Tap here to open the menu.",
			"Use the arrow keys to walk.",
			"Tap the ground to walk there.",
			"Drag the pad to walk.",
			"Press fire next to a monster to attack it.",
			"Tap the attack button to fight.",
			"Tap a monster to attack it.",
			"Press the number keys to use skills.",
			"Tap a skill to use it.",
			"Skills need MP.",
			"Press fire to talk to the person nearby.",
			"Tap the talk button.",
			"Open the menu to see your quests.",
			"Tap here to see your quests.",
			"Quests give you gold and EXP.",
			"Open the bag to equip your new item.",
			"Tap the bag to equip your new item.",
			"Walk to the person with the mark to talk.",
			"Tap the person with the mark to talk.",
			"Walk into the gate to go to the next map.",
			"Tap the gate to go to the next map.",
			"This is your bag. Select an item.",
			"Select the item to equip it.",
			"Choose Use to equip the item.",
			"Put the item on a quick slot.",
			"Well done! Your item is ready.",
			"This is the shop. Select an item to buy.",
			"Tap here to open the shop.",
			"Select a potion.",
			"Potions restore HP and MP.",
			"Your items are shown here.",
			"These are your stats. Raise them as you level.",
			"Add a point to a stat.",
			"Stats make you stronger.",
			"These are your skills.",
			"Select a skill to learn it.",
			"Put the skill on a quick slot.",
			"You can now use your new skill.",
			"These are your friends.",
			"Tap here to chat with friends.",
			"The tutorial is over. Have fun!",
			"Welcome back!",
			"Your session has ended.",
			"The server is full. Please try again later." };
}

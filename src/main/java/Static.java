
/*
 * Keeps a list of class ids and dispatches, by id, to each class's static set-up (cinitclones) or
 * static reset (clears). Classes add their id with regClass, as BaseScreen does with 1 from its
 * static initializer. The list is passed to the lib Stack superclass when an instance is built.
 * Both switches map each id to the same class, so one id both rebuilds and resets that class's
 * shared state.
 */
import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

	/**
	 * Shared by every regClass call and every instance. Ids are boxed as Integer because a Vector
	 * holds objects; they are appended in registration order, and addElement keeps duplicates.
	 */
	private static Vector staticvector = new Vector();

	/**
	 * Each instance passes the one shared id list to the Stack superclass.
	 */
	public Static() {
		super(staticvector);
	}

	/**
	 * Called from a class's static initializer. BaseScreen registers 1 before building its own
	 * scroller, so its first set-up has already run by the time the id is in the list.
	 */
	public static void regClass(int id) {
		staticvector.addElement(new Integer(id));
	}

	/**
	 * Runs the static set-up of the class registered under id. Ids 27 and 77 call methods named
	 * initStatics instead of cinitclone. Case numbers match those in clears, so a class is rebuilt
	 * and reset under the same id.
	 */
	public final void cinitclones(int id) {
		switch (id) {
			case 0 :
				Assets.cinitclone();
				break;
			// For id 1 BaseScreen replaces its shared scroller with a new one, dropping any
			// scroller it held before.
			case 1 :
				BaseScreen.cinitclone();
				break;
			case 2 :
				HotbarPanel.cinitclone();
				break;
			case 3 :
				ItemGridPanel.cinitclone();
				break;
			case 4 :
				GateTile.cinitclone();
				break;
			case 5 :
				ClanLevelPanel.cinitclone();
				break;
			case 6 :
				ImageCache.cinitclone();
				break;
			case 7 :
				ItemStrip.cinitclone();
				break;
			case 8 :
				Graphics.cinitclone();
				break;
			case 9 :
				Monster.cinitclone();
				break;
			case 10 :
				PacketHandler.cinitclone();
				break;
			case 11 :
				DialogMenu.cinitclone();
				break;
			case 12 :
				QueueScreen.cinitclone();
				break;
			case 13 :
				NameInputScreen.cinitclone();
				break;
			case 14 :
				FloatingText.cinitclone();
				break;
			case 15 :
				ItemEntry.cinitclone();
				break;
			case 16 :
				VolumeSettingsScreen.cinitclone();
				break;
			case 17 :
				Assets2.cinitclone();
				break;
			case 18 :
				ShopListPanel.cinitclone();
				break;
			case 19 :
				SicBoPanel.cinitclone();
				break;
			case 20 :
				HistoryPanel.cinitclone();
				break;
			case 21 :
				MenuScreen.cinitclone();
				break;
			case 22 :
				ResourceTable.cinitclone();
				break;
			case 23 :
				CardListScreen.cinitclone();
				break;
			case 24 :
				EnemyActor.cinitclone();
				break;
			case 25 :
				ShopPanel.cinitclone();
				break;
			case 26 :
				EffectPacket.cinitclone();
				break;
			case 27 :
				TitleScreen.initStatics();
				break;
			case 28 :
				ItemPanel.cinitclone();
				break;
			case 29 :
				ItemListDialog.cinitclone();
				break;
			case 30 :
				SpamSettingsPanel.cinitclone();
				break;
			case 31 :
				WanderingUnit.cinitclone();
				break;
			case 32 :
				LuckyWheelScreen.cinitclone();
				break;
			case 33 :
				ResourceStore.cinitclone();
				break;
			case 34 :
				PlayerChoiceScreen.cinitclone();
				break;
			case 35 :
				TravelRouteScreen.cinitclone();
				break;
			case 36 :
				AnimatedNumber.cinitclone();
				break;
			case 37 :
				AnimatedBar.cinitclone();
				break;
			// Ids 38, 39 and 54 all reach Game's set-up, so each reruns the same method. The same
			// holds for Creature (66 and 99), Network (72 and 112) and ScreenSize (89 and 96).
			case 38 :
				Game.cinitclone();
				break;
			case 39 :
				Game.cinitclone();
				break;
			case 40 :
				Strings.cinitclone();
				break;
			case 41 :
				BaseMonster.cinitclone();
				break;
			case 42 :
				ActionTile.cinitclone();
				break;
			case 43 :
				BoardScreen.cinitclone();
				break;
			case 44 :
				Item.cinitclone();
				break;
			case 45 :
				ShopEntry.cinitclone();
				break;
			case 46 :
				Dialog.cinitclone();
				break;
			case 47 :
				ItemListScreen.cinitclone();
				break;
			case 48 :
				ListPanel.cinitclone();
				break;
			case 49 :
				Flags.cinitclone();
				break;
			case 50 :
				Renderer.cinitclone();
				break;
			case 51 :
				Request.cinitclone();
				break;
			case 52 :
				TextDialog.cinitclone();
				break;
			case 53 :
				PlayerMenu.cinitclone();
				break;
			case 54 :
				Game.cinitclone();
				break;
			case 55 :
				Projectile.cinitclone();
				break;
			case 56 :
				InventoryPanel.cinitclone();
				break;
			case 57 :
				Hud.cinitclone();
				break;
			case 58 :
				Inventory.cinitclone();
				break;
			case 59 :
				DataCache.cinitclone();
				break;
			case 60 :
				Resource.cinitclone();
				break;
			case 61 :
				ServerConnection.cinitclone();
				break;
			case 62 :
				ItemActionPanel.cinitclone();
				break;
			case 63 :
				ChoiceDialog.cinitclone();
				break;
			case 64 :
				MemberListScreen.cinitclone();
				break;
			case 65 :
				Metrics.cinitclone();
				break;
			case 66 :
				Creature.cinitclone();
				break;
			case 67 :
				ShopMenu.cinitclone();
				break;
			case 68 :
				PrizeWheelScreen.cinitclone();
				break;
			case 69 :
				OptionDialog.cinitclone();
				break;
			case 70 :
				PotionItem.cinitclone();
				break;
			case 71 :
				LoginScreen.cinitclone();
				break;
			case 72 :
				Network.cinitclone();
				break;
			case 73 :
				ShopScreen.cinitclone();
				break;
			case 74 :
				InventoryScreen.cinitclone();
				break;
			case 75 :
				Fonts.cinitclone();
				break;
			case 76 :
				GarrisonPanel.cinitclone();
				break;
			case 77 :
				SpawnTimer.initStatics();
				break;
			case 78 :
				ItemWheelPanel.cinitclone();
				break;
			case 79 :
				TimedTile.cinitclone();
				break;
			case 80 :
				Sprites.cinitclone();
				break;
			case 81 :
				MathTables.cinitclone();
				break;
			case 82 :
				MenuScreen3.cinitclone();
				break;
			case 83 :
				DataBlock.cinitclone();
				break;
			case 84 :
				Button.cinitclone();
				break;
			case 85 :
				ScrollIndicator.cinitclone();
				break;
			case 86 :
				RewardPanel.cinitclone();
				break;
			case 87 :
				InventoryPanel2.cinitclone();
				break;
			case 88 :
				SheetMonster.cinitclone();
				break;
			case 89 :
				ScreenSize.cinitclone();
				break;
			case 90 :
				LuckyDrawDialog.cinitclone();
				break;
			case 91 :
				Effects.cinitclone();
				break;
			case 92 :
				GameWorld.cinitclone();
				break;
			case 93 :
				ServerScreen.cinitclone();
				break;
			case 94 :
				CardSelectionScreen.cinitclone();
				break;
			case 95 :
				LoadScreen.cinitclone();
				break;
			case 96 :
				ScreenSize.cinitclone();
				break;
			case 97 :
				AlchemyScreen.cinitclone();
				break;
			case 98 :
				BattleMenu.cinitclone();
				break;
			case 99 :
				Creature.cinitclone();
				break;
			// No case exists for 100. That id, like any below 0 or above 113, passes both switches
			// without effect.
			case 101 :
				TradeScreen.cinitclone();
				break;
			case 102 :
				MapState.cinitclone();
				break;
			// Ids 103 to 105 reach classes in the mod package, named here with their package.
			case 103 :
				mod.ModConfig.cinitclone();
				break;
			case 104 :
				mod.ModHooks.cinitclone();
				break;
			case 105 :
				mod.ModMenu.cinitclone();
				break;
			case 106 :
				AutoUsePanel.cinitclone();
				break;
			case 107 :
				LevelSelectScreen.cinitclone();
				break;
			case 108 :
				SpeechBubble.cinitclone();
				break;
			case 109 :
				ItemInfo.cinitclone();
				break;
			case 110 :
				Config.cinitclone();
				break;
			case 111 :
				Item2.cinitclone();
				break;
			case 112 :
				Network.cinitclone();
				break;
			case 113 :
				GameScene.cinitclone();
				break;
		}
	}

	/**
	 * Mirror of cinitclones: each id resets the statics of the same class. For example, id 1 sets
	 * BaseScreen's scroller to null, and it stays null until cinitclones(1) runs again.
	 */
	public final void clears(int id) {
		switch (id) {
			case 0 :
				Assets.clears();
				break;
			case 1 :
				BaseScreen.clears();
				break;
			case 2 :
				HotbarPanel.clears();
				break;
			case 3 :
				ItemGridPanel.clears();
				break;
			case 4 :
				GateTile.clears();
				break;
			case 5 :
				ClanLevelPanel.clears();
				break;
			case 6 :
				ImageCache.clears();
				break;
			case 7 :
				ItemStrip.clears();
				break;
			case 8 :
				Graphics.clears();
				break;
			case 9 :
				Monster.clears();
				break;
			case 10 :
				PacketHandler.clears();
				break;
			case 11 :
				DialogMenu.clears();
				break;
			case 12 :
				QueueScreen.clears();
				break;
			case 13 :
				NameInputScreen.clears();
				break;
			case 14 :
				FloatingText.clears();
				break;
			case 15 :
				ItemEntry.clears();
				break;
			case 16 :
				VolumeSettingsScreen.clears();
				break;
			case 17 :
				Assets2.clears();
				break;
			case 18 :
				ShopListPanel.clears();
				break;
			case 19 :
				SicBoPanel.clears();
				break;
			case 20 :
				HistoryPanel.clears();
				break;
			case 21 :
				MenuScreen.clears();
				break;
			case 22 :
				ResourceTable.clears();
				break;
			case 23 :
				CardListScreen.clears();
				break;
			case 24 :
				EnemyActor.clears();
				break;
			case 25 :
				ShopPanel.clears();
				break;
			case 26 :
				EffectPacket.clears();
				break;
			// TitleScreen is reset through resetStatics, paired with initStatics under the same id
			// in cinitclones.
			case 27 :
				TitleScreen.resetStatics();
				break;
			case 28 :
				ItemPanel.clears();
				break;
			case 29 :
				ItemListDialog.clears();
				break;
			case 30 :
				SpamSettingsPanel.clears();
				break;
			case 31 :
				WanderingUnit.clears();
				break;
			case 32 :
				LuckyWheelScreen.clears();
				break;
			case 33 :
				ResourceStore.clears();
				break;
			case 34 :
				PlayerChoiceScreen.clears();
				break;
			case 35 :
				TravelRouteScreen.clears();
				break;
			case 36 :
				AnimatedNumber.clears();
				break;
			case 37 :
				AnimatedBar.clears();
				break;
			// As in cinitclones, ids 38, 39 and 54 all call Game.clears, so a reset through any of
			// them clears the same state.
			case 38 :
				Game.clears();
				break;
			case 39 :
				Game.clears();
				break;
			case 40 :
				Strings.clears();
				break;
			case 41 :
				BaseMonster.clears();
				break;
			case 42 :
				ActionTile.clears();
				break;
			case 43 :
				BoardScreen.clears();
				break;
			case 44 :
				Item.clears();
				break;
			case 45 :
				ShopEntry.clears();
				break;
			case 46 :
				Dialog.clears();
				break;
			case 47 :
				ItemListScreen.clears();
				break;
			case 48 :
				ListPanel.clears();
				break;
			case 49 :
				Flags.clears();
				break;
			case 50 :
				Renderer.clears();
				break;
			case 51 :
				Request.clears();
				break;
			case 52 :
				TextDialog.clears();
				break;
			case 53 :
				PlayerMenu.clears();
				break;
			case 54 :
				Game.clears();
				break;
			case 55 :
				Projectile.clears();
				break;
			case 56 :
				InventoryPanel.clears();
				break;
			case 57 :
				Hud.clears();
				break;
			case 58 :
				Inventory.clears();
				break;
			case 59 :
				DataCache.clears();
				break;
			case 60 :
				Resource.clears();
				break;
			case 61 :
				ServerConnection.clears();
				break;
			case 62 :
				ItemActionPanel.clears();
				break;
			case 63 :
				ChoiceDialog.clears();
				break;
			case 64 :
				MemberListScreen.clears();
				break;
			case 65 :
				Metrics.clears();
				break;
			case 66 :
				Creature.clears();
				break;
			case 67 :
				ShopMenu.clears();
				break;
			case 68 :
				PrizeWheelScreen.clears();
				break;
			case 69 :
				OptionDialog.clears();
				break;
			case 70 :
				PotionItem.clears();
				break;
			case 71 :
				LoginScreen.clears();
				break;
			case 72 :
				Network.clears();
				break;
			case 73 :
				ShopScreen.clears();
				break;
			case 74 :
				InventoryScreen.clears();
				break;
			case 75 :
				Fonts.clears();
				break;
			case 76 :
				GarrisonPanel.clears();
				break;
			// SpawnTimer's reset is clearStatics, paired with initStatics for id 77.
			case 77 :
				SpawnTimer.clearStatics();
				break;
			case 78 :
				ItemWheelPanel.clears();
				break;
			case 79 :
				TimedTile.clears();
				break;
			case 80 :
				Sprites.clears();
				break;
			case 81 :
				MathTables.clears();
				break;
			case 82 :
				MenuScreen3.clears();
				break;
			case 83 :
				DataBlock.clears();
				break;
			case 84 :
				Button.clears();
				break;
			case 85 :
				ScrollIndicator.clears();
				break;
			case 86 :
				RewardPanel.clears();
				break;
			case 87 :
				InventoryPanel2.clears();
				break;
			case 88 :
				SheetMonster.clears();
				break;
			case 89 :
				ScreenSize.clears();
				break;
			case 90 :
				LuckyDrawDialog.clears();
				break;
			case 91 :
				Effects.clears();
				break;
			case 92 :
				GameWorld.clears();
				break;
			case 93 :
				ServerScreen.clears();
				break;
			case 94 :
				CardSelectionScreen.clears();
				break;
			case 95 :
				LoadScreen.clears();
				break;
			case 96 :
				ScreenSize.clears();
				break;
			case 97 :
				AlchemyScreen.clears();
				break;
			case 98 :
				BattleMenu.clears();
				break;
			case 99 :
				Creature.clears();
				break;
			// 101 follows 99 directly; no reset is dispatched for 100.
			case 101 :
				TradeScreen.clears();
				break;
			case 102 :
				MapState.clears();
				break;
			case 103 :
				mod.ModConfig.clears();
				break;
			case 104 :
				mod.ModHooks.clears();
				break;
			case 105 :
				mod.ModMenu.clears();
				break;
			case 106 :
				AutoUsePanel.clears();
				break;
			case 107 :
				LevelSelectScreen.clears();
				break;
			case 108 :
				SpeechBubble.clears();
				break;
			case 109 :
				ItemInfo.clears();
				break;
			case 110 :
				Config.clears();
				break;
			case 111 :
				Item2.clears();
				break;
			case 112 :
				Network.clears();
				break;
			// 113 is the highest id handled; a larger id falls through and nothing is reset.
			case 113 :
				GameScene.clears();
				break;
		}
	}
}

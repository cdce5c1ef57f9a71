/**
 * Keeps one lazily created instance and offers showNotice, which shows a notice dialog with a
 * single button unless the title screen is current.
 */
public final class TitleScreen extends Message {

  private static TitleScreen instance;

  public TitleScreen() {
    super();
    new Timer();
  }

  public static TitleScreen getInstance() {
    if(instance == null) {
      instance = new TitleScreen();
    }

    return instance;
  }

  public static void showNotice() {
    if(Game.currentScreen != Game.titleScreen) {
      String notice = Strings.defaultNotice;
      // A pending notice replaces the default only when it is longer than 10 characters, and it is
      // cleared once used.
      if(Game.pendingNotice != null && Game.pendingNotice.length() > 10) {
        notice = Game.pendingNotice;
        Game.pendingNotice = "";
      }

      if(Game.world == null) {
        Game.world = new GameWorld(); // the notice button's listener, before the world is entered
      }
      GameWorld.menuExtra = new Button(Strings.noticeLabel, 46, Game.world);
      Game.show(notice, GameWorld.menuExtra, true);
    }
  }

  public static void resetStatics() {
    instance = null;
  }

  public static void initStatics() {
  }

  static {
        Static.regClass(27);
        initStatics();
  }
}

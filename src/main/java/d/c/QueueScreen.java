package d.c;

public class QueueScreen extends BaseScreen {

  public QueueScreen(byte kind, Assets assets, String text, int widthLimit, int requestedHeight) {
      super(kind);
      this.assets = assets;
      this.frame = Resources.frame;
      this.textValue = text;
      // Box width starts at the usable display width minus 30 and is then capped by widthLimit;
      // with usable width 240 and limit 180 it becomes 210, then 180.
      this.maxSlots = Display.usableWidth - 30;
      this.slotMode = 34;
      if(this.maxSlots > widthLimit) {
         this.maxSlots = widthLimit;
      }

      this.listOffset = requestedHeight;
      // Box height is capped so the box fits below the header, at most usable height minus header
      // height.
      if(this.listOffset > Display.usableHeight - Header.height) {
         this.listOffset = Display.usableHeight - Header.height;
      }

      // centre the box on the display
      this.boxX = (Display.width - this.maxSlots) / 2;
      this.boxY = (Display.height - this.listOffset) / 2;
      // The space left for content is the box height minus the header, a 10-pixel gap and one
      // button row; with height 200, header 20 and buttons 30, it is 140.
      this.contentHeight = this.listOffset - Header.height - 10 - Button.height;
      this.primaryButton = new Button(Resources.primary, 0, 0, this);
      this.secondaryButton = new Button(Resources.secondary, 2, 0, this);
      this.backButton = new Button(Resources.back, -1, 0, this);
      this.extraButton = new Button(Resources.extra, 100, 0, this);
      this.buttonRow.clear();
      this.buttonRow.add(this.primaryButton);
      if(Header.inlineButtons) {
         // the secondary button sits in the header instead of the button row
         this.secondaryButton.place(this.boxX + 20 + this.maxSlots - 40,
               this.boxY + Header.height / 2 - 2 + 8, Fonts.normal, "");
         this.headerButton = this.secondaryButton;
      } else {
         this.buttonRow.add(this.secondaryButton);
      }

      this.selectedIndex = 0;
      this.items = new ItemList();
      // The row is inserted only after its buttons are chosen, so it holds one or two buttons.
      this.insert(0, this.buttonRow);
      this.firstToolButton = new Button(Resources.toolFirst, 4, 0, this);
      this.secondToolButton = new Button(Resources.toolSecond, 5, 0, this);
      this.thirdToolButton = new Button(Resources.toolThird, 6, 0, this);
      // The action fields point at the same Button objects created above; no new buttons are made.
      this.secondaryAction = this.secondaryButton;
      this.extraAction = this.extraButton;
      this.primaryAction = this.primaryButton;
   }
}

package app.layout3;

public class ListScreen extends BaseScreen {

    public final void initState() {
        Config.state = 2;
    }

    @Override
    public final void onLayout(BaseScreen root) {
        for (int i = 0; i < children.size(); i++) {
            // Every child must be a Creature, or this cast throws ClassCastException.
            Creature item = (Creature) children.get(i);
            // Children of type 3 or 5 keep all their entries.
            if (item.type == 3) {
                continue;
            }
            if (item.type == 5) {
                continue;
            }
            // The limit is 40 but trimming goes down to 30, so 45 entries lose the 15 oldest and
            // 10 more can be added before the next trim.
            if (item.entries.size() > 40) {
                // remove from the front until 30 entries remain
                int extra = item.entries.size() - 30;
                for (int j = 0; j < extra; j++) {
                    item.entries.remove(0);
                }
            }
        }
        layoutChildren(offset);
        super.onLayout(root);
    }

}

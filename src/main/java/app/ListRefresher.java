package app;

public final class ListRefresher extends BaseRefresher
{
    // Lets the superclass refresh first, then refreshes every entry in the item list.
    @Override
    public final void refreshAll()
    {
        super.refreshAll();
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
                ((Entry) items.get(i)).refresh();
            return;
        }
    }
}

package layout;

public final class ChatLayout extends Panel {

    /** Registers both entries with the given target, with flags 3 and 33. */
    public final void configure(Target target) {
        // Reading a field through a null reference succeeds only when that field is static.
        target.register(((PrimaryHolder) null).primaryValue,
                scope,
                owner,
                3);
        target.register(((SecondaryHolder) null).secondaryValue,
                scope,
                owner,
                33);
    }
}

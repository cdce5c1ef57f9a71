/*
 * Routes an entry by its kind. Kinds 0, 1, 4 and 3 can go straight to the header bar when a
 * matching setting is on. Otherwise an entry found by prefix and kind is reused, or a new one is
 * built, and its fields are set for that kind. New entries join EntryQueue (depending on kind) and
 * EntryStore.pending, then ChatCache.store runs.
 */
package app;

public final class MessageBuilder {

    public static void buildEntry(int id, byte kind,
            String prefix, String suffix,
            int priority, int level) {
        // kinds 0, 1, 3 and 4 may be reported at once instead of being stored
        boolean instant = false;

        // Each branch checks a different setting index and uses the label at that same index; kind
        // 4 maps to 4 and kind 3 to 5.
        if (kind == 0) {
            if (Settings.lookup(2,"")) {
                ChatPanel.headerBar.addMessage(Strings.notice, "",
                        prefix + Strings.labels[2] + ChatPanel.describe() + "\n",
                        (byte) 1, false);
                
                instant = true;
            }
        } else if (kind == 1) {
            if (Settings.lookup(3,"")) {
                ChatPanel.headerBar.addMessage(Strings.notice, "",
                        prefix + Strings.labels[3] + ChatPanel.describe() + "\n",
                        (byte) 1, false);
                
                instant = true;
            }
        } else if (kind == 4) {
            if (Settings.lookup(4,"")) {
                ChatPanel.headerBar.addMessage(Strings.notice, "",
                        prefix + Strings.labels[4] + ChatPanel.describe() + "\n",
                        (byte) 1, false);
                
                instant = true;
            }
        } else if (kind == 3) {
            if (Settings.lookup(5,"")) {
                ChatPanel.headerBar.addMessage(Strings.notice, "",
                        prefix + Strings.labels[5] + ChatPanel.describe() + "\n",
                        (byte) 1, false);
                
                instant = true;
            }
        }

        // Returning here skips the lookup, so an entry posted at once is never stored or updated.
        if (instant) {
            return;
        }

        // A null result means no match, so a new entry is built from id and marked pooled, which
        // later decides queueing and adding to pending.
        MessageBuilder entry = find(prefix , kind);
        boolean pooled = false;

        if (entry == null) {
            entry = new MessageBuilder(id);
            pooled = true;
        }

        entry.kind = kind;
        entry.prefix = prefix;
        // Every kind starts with expired true; only kind 2 clears it below.
        entry.expired = true;
        entry.suffix = suffix;
        entry.priority = priority;

        if (entry.kind == 0) {
            entry.state = 1;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 1) {
            entry.state = 2;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 2) {
            entry.state = 0;
            entry.expired = false;

            // With an empty suffix, or a prefix equal to the local name, a new kind 2 entry stays
            // unqueued and unexpired but still reaches pending.
            if (prefix.compareTo(Strings.localName) != 0
                    && suffix.length() > 0) {
                if (pooled) {
                    EntryQueue.add(entry);
                }

                entry.expired = true;
            }
        } else if (entry.kind == 3) {
            entry.state = 3;
            entry.level = (byte) level;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 4) {
            entry.state = 4;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 5) {
            entry.state = 2;
            entry.text = prefix + suffix;
            entry.suffix = prefix;

            // A suffix over 16 characters is cut to 15, so a 20-character one keeps 15, while
            // exactly 16 stays whole.
            if (entry.suffix.length() > 16) {
                entry.suffix = entry.suffix.substring(0, 15);
            }

            entry.prefix = Strings.defaultPrefix;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 6) {
            entry.state = 5;

            if (pooled) {
                EntryQueue.add(entry);
            }
        } else if (entry.kind == 7) {
            entry.state = 6;
            // The cast keeps only the low byte, so a level such as 200 is stored as -56.
            entry.level = (byte) level;

            if (pooled) {
                EntryQueue.add(entry);
            }
        }

        // Kinds outside 0–7 set only the common fields, yet a new one still lands in pending.
        if (pooled) {
            EntryStore.pending.add(entry);
        }

        ChatCache.store();
    }
}

/*
 * Updates a scrolling chat list each frame: it advances the scroll bar and child panel, then turns
 * a click inside the panel into a selected entry, and a click on a type 1 line with an active
 * session and chat mode 0 to 2 sets a reply target and activates the input box.
 */
package app.layout4;

public final class ChatPanelLayout extends Panel {

    public final void onUpdate()
    {
        scrollBar.update();
        if ( childPanel != null )
        {
            childPanel.onUpdate();
        }
        if ( Gui.mouseClicked && entries.size() > 0 && Gui.isMouseOver( x, y, width, height ) )
        {
            // Clearing the flag consumes the click, so other code checking it later sees none.
            Gui.mouseClicked = false;
            // row under the mouse, taking the scroll offset into account
            int index = ( Gui.mouseY - y + scrollBar.value ) / Gui.lineHeight;
            if ( index >= 0 && index < entries.size() )
            {
                selectedIndex = index;
                if ( selectedIndex >= 0 && selectedIndex < entries.size() )
                {
                    // walk back to the first line of the clicked entry
                    for ( int line = selectedIndex; line >= 0; line-- )
                    {
                        ChatLine chatLine = (ChatLine) entries.get( line );
                        // A positive lineCount marks the row that starts an entry; if no such row
                        // is found, the clicked row stays selected.
                        if ( chatLine.lineCount > 0 )
                        {
                            selectedIndex = line;
                            if ( chatLine.type >= 0 && chatLine.type == 1 && Session.isActive()
                                    && ( Settings.chatMode == 0 || Settings.chatMode == 1 || Settings.chatMode == 2 ) )
                            {
                                target = new ChatTarget( chatLine.sender );
                                target.icon = chatLine.icon;
                                target.channel = chatLine.channel;
                                inputBox.activate();
                                return;
                            }
                            // Other line types are only selected, without a reply target.
                            return;
                        }
                    }
                }
            }
        }
    }

}

/*
 * Adds a message entry keyed by a string or updates the one with that key, posting a one-line
 * preview notification for non-empty messages and tracking the selected index.
 */
package app.layout3;

public class MessageList extends EntryList
{

	public final void addEntry(String key, String msgBox,String msg,byte i,boolean isSelected, int capabilities)
	{
		// A null message changes nothing; an empty one still adds or selects the entry but sets no
		// text and posts no preview.
		if (msg == null)
		{
			return;
		}
		// preview: first wrapped line of the message
		if (msg.length() > 0){
			String s[] = TextWrap.font.split(msg, Screen.width - 50);
			String s1 = s[0];
			// The ellipsis marks that the message wraps past its first line.
			if (s.length > 1){
				s1 = (new StringBuffer()).append(s1).append("...").toString();
			}
			Notifications.add(-1, (byte)2,key,s1,0,0);
		}
		// update an existing entry with the same key
		for (int j = 0; j < entries.size(); j++){
			ListEntry listentry;
			if ((listentry = (ListEntry)entries.get(j))
					.key.compareTo(key) == 0){
				if (isSelected)	selectedIndex = j;			
				if (msg.length() > 0){		
					listentry.setText((new StringBuffer())
						.append(msgBox).append(msg).toString(), key , capabilities);
				}
				return;
			}
		}
		ListEntry listentry1 = new ListEntry(key, i);
		if (msg.length() > 0){
			listentry1.setText((new StringBuffer())
				.append(msgBox).append(msg).toString(), key , capabilities);
		}
		entries.add(listentry1);
		if (isSelected){
			selectedIndex = entries.size() - 1;
		}
		if (!Settings.enabled){
			Navigation.current = Screens.main;
		}
		int k;
		if ((k = (entries.size() + 1) * wrapWidth / 2 - offsetWidth) > 0){
			lines.lastIndex = k;
		}
	}
	
}

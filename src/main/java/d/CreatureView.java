/*
 * Presents a creature entry as a drawable view built from compact byte and short fields. Both
 * constructors copy those fields, build a display name that may carry an upgrade suffix, and only
 * the first picks a category icon. The draw methods each return a fresh status list whose entries
 * depend on the mode, the type id or the category, and drawEffects relies on isCharacterPart.
 */
package d;

public final class CreatureView extends BaseView {
    public CreatureView(byte typeId, String name, byte category, byte subtype, int index, short amount, byte flag) {
        this.typeId = (short) typeId;
        this.name = name;
        this.category = category;
        this.subtype = subtype;
        this.index = index;
        this.amount = amount;
        this.flag = flag;
        // The shown name carries the upgrade level when there is one
        if (upgradeLevel > 0) {
            displayName = new StringBuffer(String.valueOf(name)).append(" +").append(upgradeLevel).toString();
        } else {
            displayName = name;
        }
        // The category indexes the icon table directly, so a negative byte or any value at or past
        // the table's length takes the fallback icon.
        if (this.category >= 0 && this.category < CategoryIcons.byCategory.length) {
            icon = CategoryIcons.byCategory[this.category];
            return;
        }
        icon = CategoryIcons.fallback;
    }

  public CreatureView(byte typeId, String name, byte category, byte subtype, short secondaryAmount, int index, short amount, byte flag) {
    // This form also keeps a secondary amount, sets display mode 7 and state 1, and assigns no
    // icon.
    displayMode = 7;
    this.typeId = (short) typeId;
    this.name = name;
    this.category = category;
    this.subtype = subtype;
    this.secondaryAmount = secondaryAmount;
    this.index = index;
    this.amount = amount;
    this.flag = flag;
    state = 1;
    // The shown name carries the upgrade level when there is one
    if (upgradeLevel > 0) {
      displayName = new StringBuffer(String.valueOf(name)).append(" +").append(upgradeLevel).toString();
      return;
    }
    displayName = name;
  }

  public final CatalogEntry drawCreature() {
    // The subtype is looked up in the default catalog table, with 6500 passed as given.
    return EntryCatalog.find(subtype, EntryCatalog.defaultTable, (short) 6500);
  }

  public final StatusList drawBody(byte mode) {
    StatusList list = new StatusList();

    // Modes 3, 4 and any mode above 5 match no branch and yield an empty list, while mode 2 adds
    // two entries in order.
    if      (mode == 0) {list.add(StatusTypes.standard.forMode0);}
    else if (mode == 1) {list.add(StatusTypes.standard.forMode1);}
    else if (mode == 2) {list.add(StatusTypes.standard.forMode2First);
                         list.add(StatusTypes.standard.forMode2Second);}
    else if (mode == 5) {
      // Types 4 and 10 always qualify; any other type only when it is listed
      if (typeId != 4 && typeId != 10) {
        boolean listed = false;
        if (BaseView.specialTypeIds != null) {
          for (int k = 0; k < BaseView.specialTypeIds.length; k++) {
            if (typeId == BaseView.specialTypeIds[k]) {
              listed = true;
              break;
            }
          }
        }
        // For example, typeId 7 that is absent from the list, or a null list, returns the empty
        // list.
        if (!listed) {
          return list;
        }
      }
      list.add(StatusTypes.restricted.forMode5);
    }

    return list;
  }

  public final StatusList drawEffects() {
    // Only categories 2, 3, 4 and 7 get a list; any other category gets null rather than an empty
    // list, so callers must check.
    if (!isCharacterPart() && category != 3 && category != 7) {
      return null;
    }
    StatusList list = new StatusList();

    // Without a current session the list comes back empty.
    if (Session.current != null) {
      list.add(Session.current.upgradeLevel);
    }
    return list;
  }

  public final StatusList drawBuffsFront(byte mode) {
    // The mode is not consulted; the result is always just the selected marker.
    StatusList list = new StatusList();

    list.add(MarkerTypes.selected);
    return list;
  }

  public final StatusList drawBadge() {
    StatusList list = new StatusList();

    list.add(OverlayTypes.top);
    list.add(OverlayTypes.bottom);
    return list;
  }

	public final boolean isCharacterPart() {
		if (category != 2 && category != 4) return false;
		return true;
	}
  public final void distanceTo(RenderTarget target, int x, int y, int mode) {
    super.distanceTo(target, x, y, mode);
    // Runs the base four-argument version first, then the three-argument overload with the same
    // target and coordinates.
    distanceTo(target, x, y);
  }

}

/*
 * Models an inventory item sprite and the command menus it offers. The first constructor also
 * picks an image from ItemImages by category. The second sets a duration, usage 7 and quantity 1
 * but leaves the image alone. The menu methods choose commands from the context mode, type and
 * category. Painting draws the base sprite first, then an overlay.
 */
package b;

public final class CreatureSprite extends BaseSprite
{

    /**
     * Stores the core attributes. The display name gets a " +level" suffix when upgradeLevel is
     * positive, and the image is then chosen by category.
     */
    public CreatureSprite(byte type, String name, byte category, byte spriteId, int price, short power, byte rarity)
    {
        this.type = (short) type;
        this.name = name;
        this.category = category;
        this.spriteId = spriteId;
        this.price = price;
        this.power = power;
        this.rarity = rarity;
        if(upgradeLevel > 0)
        {
            displayName = (new StringBuffer(String.valueOf(name))).append(" +").append(upgradeLevel).toString();
        } else
        {
            displayName = name;
        }
        // Categories without an entry in the image table fall back to the default image
        if(this.category >= 0 && this.category < ItemImages.ep.length)
        {
            image = ItemImages.ep[this.category];
            return;
        }
        image = ItemImages.defaultImage;
    }

    /**
     * Timed variant that sets usage 7, duration and a quantity of 1. Unlike the first constructor,
     * it never assigns an image.
     */
    public CreatureSprite(byte type, String name, byte category, byte spriteId, short duration, int price, short power, byte rarity)
    {
        usage = 7;
        this.type = (short) type;
        this.name = name;
        this.category = category;
        this.spriteId = spriteId;
        this.duration = duration;
        this.price = price;
        this.power = power;
        this.rarity = rarity;
        quantity = 1;
        if(upgradeLevel > 0)
        {
            displayName = (new StringBuffer(String.valueOf(name))).append(" +").append(upgradeLevel).toString();
            return;
        }
        displayName = name;
    }

    public final SpriteFrame getSprite()
    {
        return SpriteLoader.load(spriteId, SpriteLoader.defaultSheet, (short)6500);
    }

    /**
     * Mode 0 gives examine, 1 discard, 2 equip plus unequip, and 5 assign. Any other mode returns
     * an empty list.
     */
    public final CommandList getCommands(byte mode)
    {
        CommandList list = new CommandList();
        if(mode == 0)
        {
            list.add(Menus.itemMenu.examine);
        } else
        if(mode == 1)
        {
            list.add(Menus.itemMenu.discard);
        } else
        if(mode == 2)
        {
            list.add(Menus.itemMenu.equip);
            list.add(Menus.itemMenu.unequip);
        } else
        if(mode == 5)
        {
            // Types 4 and 10 always qualify, others only when listed in usableTypes
            if(type != 4 && type != 10)
            {
                // A linear search of usableTypes. If the table is null, no further type qualifies.
                // For example, type 3 with usableTypes {3, 7} gets assign, but type 3 with a null
                // table gets an empty list.
                boolean found = false;
                if(BaseSprite.usableTypes != null)
                {
                    for(int i = 0; i < BaseSprite.usableTypes.length; i++)
                    {
                        if(type == BaseSprite.usableTypes[i])
                        {
                            found = true;
                            break;
                        }
                    }
                }
                if(!found)
                {
                    return list;
                }
            }
            list.add(Menus.skillMenu.assign);
        }
        return list;
    }

    public final CommandList getEquipCommands()
    {
        // Returns null unless the item is wearable (category 2 or 4) or has category 3 or 7. The
        // close command is added only when a current screen exists, so the list may be empty.
        if(!isWearable() && category != 3 && category != 7)
        {
            return null;
        }
        CommandList list = new CommandList();
        if(GameScreen.current != null)
        {
            list.add(GameScreen.current.closeCommand);
        }
        return list;
    }

    public final CommandList getShopCommands(byte mode)
    {
        // Mode is ignored, and each call returns a new list holding only sell.
        CommandList list;
        (list = new CommandList()).add(TradeCommands.sell);
        return list;
    }

    public final CommandList getUseCommands()
    {
        CommandList list;
        (list = new CommandList()).add(UseCommands.use);
        list.add(UseCommands.drop);
        return list;
    }

    public final void paint(Renderer renderer, int x, int y, int tileSize)
    {
        // The base image is drawn first so the overlay lands on top of it.
        super.paint(renderer, x, y, tileSize);
        drawOverlay(renderer, x, y);
    }

    public final boolean isWearable()
    {
        // True only for categories 2 and 4.
        return !(category != 2 && category != 4);
    }

}

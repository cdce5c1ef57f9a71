/*
 * Holds a creature's effect data and turns it into effect lists. The first constructor also picks
 * an icon by category, while the second also sets layerIndex and mode. effectsFor chooses fixed
 * effects by a selector byte, stateEffects adds the current state bonus only for certain
 * categories, and applyLayers extends the inherited layering with applyExtra.
 */
package app.codec3;

public final class CreatureEffects
extends BaseCreatureEffects
{
    public CreatureEffects(
        byte id,
        String name,
        byte category,
        byte tier,
        int amount,
        short modifier,
        byte flags)
    {
        // The byte id is sign-extended into the short field, so a negative byte id stays negative.
        this.id = (short) id;
        this.name = name;
        this.category = category;
        this.tier = tier;
        this.amount = amount;
        this.modifier = modifier;
        this.flags = flags;
        // bonus is an inherited field read here, not a parameter; with name "Wolf" and bonus 2 the
        // display name becomes "Wolf +2", while zero or negative keeps the plain name.
        if(bonus > 0)
            displayName = new StringBuffer(String.valueOf(name))
			.append(" +").append(bonus).toString();
        else
            displayName = name;
        // Categories without an icon of their own fall back to the default one
        if(this.category >= 0 && this.category < EffectIcons.ep.length)
        {
            icon = EffectIcons.ep[this.category];
            return;
        }
        icon = EffectIcons.defaultIcon;
    }
    public CreatureEffects(
        byte id,
        String name,
        byte category,
        byte tier,
        short extraValue,
        int amount,
        short modifier,
        byte flags)
    {
        // Only this constructor sets layerIndex to 7 and mode to 1.
        layerIndex = 7;
        this.id = (short) id;
        this.name = name;
        this.category = category;
        this.tier = tier;
        this.extraValue = extraValue;
        this.amount = amount;
        this.modifier = modifier;
        this.flags = flags;
        mode = 1;
        if(bonus > 0)
        {
            displayName = (new StringBuffer(String.valueOf(name))).append(" +").append(bonus).toString();
            return;
        }
        displayName = name;
    }

    public final Effect createEffect()
    {
        return Effects.create(tier, Effects.defaultKind, (short)6500);
    }

    /**
     * Selectors 0 and 1 add one effect, 2 adds two, 5 adds one conditionally, and any other value
     * returns an empty list, never null.
     */
    public final EffectList effectsFor(byte byte0)
    {
        EffectList creatureEffects = new EffectList();
        if(byte0 == 0)
        {
            creatureEffects.addEffect(ReceiveTask.standard.none);
        } else
        if(byte0 == 1)
        {
            creatureEffects.addEffect(ReceiveTask.standard.one);
        } else
        if(byte0 == 2)
        {
            creatureEffects.addEffect(ReceiveTask.standard.two);
            creatureEffects.addEffect(ReceiveTask.standard.three);
        } else
        if(byte0 == 5)
        {
            // Ids 4 and 10 always qualify, any other id only if it is listed in specialIds
            if(id != 4 && id != 10)
            {
                boolean found = false;
                // When specialIds is null, only ids 4 and 10 get the special effect.
                if(BaseCreatureEffects.specialIds != null)
                    for(int i = 0; i < BaseCreatureEffects.specialIds.length; i++)
                    {
                        if(id == BaseCreatureEffects.specialIds[i])
                        {
                            found = true;
                            break;
                        }
                    }

                // An unmatched id still gets a non-null, empty list.
                if(!found)
                    return creatureEffects;
            }
            creatureEffects.addEffect(ReceiveTask.special.five);
        }
        return creatureEffects;

    }

    public final EffectList stateEffects()
    {
        // Returns null for every category except 2, 3, 4 and 7; otherwise the list is empty when
        // no current state exists.
        if(!isSpecialCategory() && category != 3 && category != 7)
            return null;
        EffectList creatureEffects = new EffectList();
        if(EffectState.current != null)
            creatureEffects.addEffect(EffectState.current.bonus);
        return creatureEffects;
    }
    public final EffectList addEffect(byte b)
    {
        EffectList creatureEffects;
        (creatureEffects = new EffectList()).addEffect(BaseEffects.base);
        return creatureEffects;

    }
    public final EffectList addEffect2()
    {
        EffectList creatureEffects;
        (creatureEffects = new EffectList()).addEffect(LayerEffects.layer);
        creatureEffects.addEffect(LayerEffects.overlay);
        return creatureEffects;

    }

    public final void applyLayers(Creature creature, int i, int j, int k)
    {
        // The inherited layering runs first, then applyExtra with only the first two coordinates.
        super.applyLayers(creature, i, j, k);
        applyExtra(creature, i, j);
    }

    public final boolean isSpecialCategory()
    {
        return category == 2 || category == 4;
    }

}

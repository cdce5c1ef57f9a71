/*
 * Draws an effect template (type 107) using its own cached sprite when one is loaded, otherwise a
 * frame of the shared effect sheet, and creates instances stamped with a start frame from the
 * game's counters.
 */
package d;

public final class Effect
  extends EffectTemplate
{
  public Effect(short id, short spriteId, String name, String description)
  {
    this.id = id;
    this.spriteId = spriteId;
    type = 107;
    this.name = name;
    this.description = description;
    displayName = name;
  }
  
  public final void drawEffect(Renderer renderer, int x, int y, int anchor)
  {
    drawBase(renderer, x, y, anchor);
    Resource resource;
    if ((resource = app.codec2.ResourceCache.find(spriteId))
        != null
        && resource.image
        != null)
    {
      // Returning here keeps the fallback sheet from drawing over the sprite.
      drawResource(renderer, resource, x, y);
      return;
    }
    // No sprite loaded: fall back to the shared animated effect sheet
    Assets.effectSheet.drawFrame(app.codec2.Game.instance.frameCounter % Assets.effectSheet.frameCount, x, y, 0, 3, renderer);
  }
  
  public final EffectInstance create(byte unused)
  {
    EffectInstance instance = new EffectInstance();
    // Mode 1 stamps the frame counter; every other mode uses the tick counter.
    if (mode == 1) {
      instance.setStartFrame(app.codec2.Game.instance.frameCounter);
    } else {
      instance.setStartFrame(app.codec2.Game.instance.tickCounter);
    }
    return instance;
  }
}

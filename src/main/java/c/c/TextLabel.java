/*
 * A label widget with type code 107 that paints a registry item keyed by its comY value, or an
 * animated placeholder, and picks its style by state.
 */
package c.c;

public final class TextLabel extends Widget{
	public TextLabel(short comX,short comY,String txt,String cap) {
		this.comX=comX;
		this.comY=comY;
		typeCode=107;
		text=txt;
		caption=cap;
		originalText=txt;
	}

	public final void paint(DrawContext ctx,int x,int y,int width) {
		paintFrame(ctx,x,y,width);
		ItemRecord item;
		// A found item whose content is null still falls through to the placeholder.
		if((item=ItemRegistry.find(comY))!=null&&item.content!=null){
			paintItem(ctx,item,x,y);
			return;
		}
		// nothing to show yet: draw the animated placeholder frame
		Resources.sprite.drawFrame(Session.frameCounter%Resources.sprite.frameCount,x,y,0,3,ctx);
	}

	public final LabelAppearance createAppearance(byte b) {
		LabelAppearance appearance=new LabelAppearance();
		// Only state 1 gets the highlighted style; every other state gets the normal one.
		if(state==1){
			appearance.apply(Session.labelStyles.highlighted);
		}else{
			appearance.apply(Session.labelStyles.normal);
		}
		return appearance;
	}
}

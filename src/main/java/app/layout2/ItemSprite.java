/*
 * Item whose constructor fills inherited fields, fixing value at 105 and reusing title as label;
 * render draws its layer, then the slot's node or an animated world frame, then a "+count"
 * overlay, and createSprite picks a drawing mode from the badnum fields.
 */
package app.layout2;

public final class ItemSprite extends BaseItem{
	
	public ItemSprite(short id, short type, String title, String description, short[] items){
		super();
		this.id = id;
		this.type = type;
		this.value = 105;
		this.title = title;
		this.description = description;
		this.label = title;
		this.data = items;
	}
	
	public final void render(Target destination,int x,int y,int z){	
		Slot t =getSlot();
		drawLayer(destination,x,y,z);
		if (t!=null&&t.node!=null)
				drawNode(destination,t,x,y);
		else Owner.world.drawFrame(Shapes.frameCounter%Owner.world.count,x, y, 0, 3,destination);
		
		if (lineCount>0)
		Owner.drawText(destination,"+"+lineCount,x+Grid.cellSize/2-2,y+Grid.cellSize/2-9-2,1,6,0);
	}

	public final Sprite createSprite(byte salt){
		Sprite sprite = new Sprite();
		// With salt 114 and both badnum fields zero, no mode is set.
		if (salt!=114||badnum!=0||badnum2!=0)
		if (badnum==0&&badnum2==0){
			if (badnum4==4)
				sprite.setMode(Modes.ALPHA);
			else sprite.setMode(Modes.BETA);
		} else sprite.setMode(Modes.GAMMA);
		return sprite;
	}

}

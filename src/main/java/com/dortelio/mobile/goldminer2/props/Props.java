/*
 * Base class for the shop items. Each subclass constructor fills in the textures, position,
 * bounds, price and lock flag, and render then draws the item according to its locked, purchased
 * and selected flags.
 */
package com.dortelio.mobile.goldminer2.props;

import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.ShopAssets;

public abstract class Props {
	public Rectangle bounds;
	/**
	 * Subclass constructors overwrite this with the value stored in preferences, then clear it
	 * when their unlock condition holds.
	 */
	public boolean isLocked = true;
	public boolean isSelected = false;
	public boolean isPurchased = false;
	public Vector2 position;
	
	public int price;
	TextureRegion propsTexReg;
	TextureRegion infoTexReg;
	
	/**
	 * A locked item draws only the lock texture, and a purchased item draws nothing. An
	 * unpurchased item that is selected also draws its info panel at (630, 240) and its price with
	 * the shop price font.
	 */
	public void render(SpriteBatcher batcher){
		if(!isLocked){
			if(!isPurchased){
				batcher.drawSprite(position, propsTexReg);
				if(isSelected){
					batcher.drawSprite(630, 240, infoTexReg);
					ShopAssets.priceFont.drawText(batcher, price, true, 546, 205);
				}
			}
		} else {
			batcher.drawSprite(position, ShopAssets.lockTexReg);
		}
	}
}

/*
 * Shop shown between levels: constructing it clears last level's props except bombs, advances
 * App.level, resets App.time to 60 and builds the eleven props from the "prefs_mg" preferences.
 * Each frame, update routes touch input and present draws the background and then one layer chosen
 * by shopState. The buy state handles selecting and buying props and starting the next MineScreen.
 * The share and rate states are overlays that always return to the buy state. shopBgTex exists
 * only between resume and pause, so present depends on resume having run.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.Input;
import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.Camera2D;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLScreen;
import com.dortelio.mobile.framework.math.OverlapTester;
import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;
import com.dortelio.mobile.goldminer2.props.Beer;
import com.dortelio.mobile.goldminer2.props.BlueHook;
import com.dortelio.mobile.goldminer2.props.Bomb;
import com.dortelio.mobile.goldminer2.props.Book;
import com.dortelio.mobile.goldminer2.props.Clock;
import com.dortelio.mobile.goldminer2.props.Clover;
import com.dortelio.mobile.goldminer2.props.GreenHook;
import com.dortelio.mobile.goldminer2.props.Props;
import com.dortelio.mobile.goldminer2.props.RedHook;
import com.dortelio.mobile.goldminer2.props.Ring;
import com.dortelio.mobile.goldminer2.props.Water;
import com.dortelio.mobile.goldminer2.props.YellowHook;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends GLScreen {
	/**
	 * Values of shopState; update and present both switch on them, so a new state needs a branch
	 * in each.
	 */
	static final int STATE_BUY = 0;
	static final int STATE_SHARE = 1;
	static final int STATE_RATE = 2;	
	
	/**
	 * Advances only in updateBuy, so the earn-money animation freezes while an overlay is shown.
	 */
	float earnMoneyStateTime;
	Texture shopBgTex;
	TextureRegion shopBgTexReg;
	/**
	 * Indices line up with App.propsArray: index 1 is the bomb, 3 the clock and 7 to 10 the hooks,
	 * which updateBuy and lockOtherHooks rely on.
	 */
	Props[] propsArray = new Props[11];
	int shopState = STATE_BUY;
	Camera2D guiCam;
	SpriteBatcher batcher;
	Vector2 touchPoint;
	/**
	 * Exactly one prop has isSelected true, the one at this index; updateBuy clears the old flag
	 * before setting the new one to keep that so.
	 */
	int selectedPropsIndex;
	Rectangle buyBounds;
	Rectangle nextBounds;
	Rectangle earnMoneyBounds;
	/**
	 * Set only for this visit, once any share succeeds; it hides and disables the earn-money
	 * button. The per-network flags below are loaded from preferences instead, so they persist
	 * across visits.
	 */
	boolean isShared;
	boolean isSharedViaFb;
	boolean isSharedViaTw;
	boolean isSharedViaGo;
	Rectangle shareViaFbBounds;
	Rectangle shareViaTwBounds;
	Rectangle shareViaGoBounds;
	Rectangle shareViaOtBounds;
	Rectangle closeBounds;
	Rectangle rateBounds;
	Rectangle notNowBounds;
	
	public ShopScreen(Game game) {
		super(game);
		// touchToWorld maps screen touches into this camera's space, the same coordinates used by
		// drawSprite and the bounds rectangles.
		guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, 40);
		touchPoint = new Vector2();
		
		// Bought props only last one level, except bombs (index 1)
		for(int i = 0, len = App.propsArray.length; i < len; i++){
			if(i != 1){
				App.propsArray[i] = false;
			}
		}
		
		// Incremented before the rate check below, so finishing level 4 gives level 5 and can
		// trigger the prompt.
		App.level++;
		// Reset each visit; buying the clock adds 15, giving 75.
		App.time = 60;
		
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		propsArray[0] = new Book(prefs);
		propsArray[1] = new Bomb(prefs);
		propsArray[2] = new Beer(prefs);
		propsArray[3] = new Clock(prefs);
		propsArray[4] = new Clover(prefs);
		propsArray[5] = new Ring(prefs);
		propsArray[6] = new Water(prefs);
		propsArray[7] = new GreenHook(prefs);
		propsArray[8] = new RedHook(prefs);
		propsArray[9] = new BlueHook(prefs);
		propsArray[10] = new YellowHook(prefs);
		
		this.selectedPropsIndex = 0;
		propsArray[0].isSelected = true;
		
		// Same positions as the matching drawSprite calls in presentBuy, so the hit boxes use the
		// same positions as the drawn buttons.
		this.buyBounds = new Rectangle(570, 130, ShopAssets.buyTexReg);
		this.nextBounds = new Rectangle(695, 130, ShopAssets.nextTexReg);
		this.earnMoneyBounds = new Rectangle(710, 425, ShopAssets.earnMoneyAnim.keyFrames[0]);
		this.isShared = false;
		this.isSharedViaFb = false;
		this.isSharedViaTw = false;
		this.isSharedViaGo = false;
		this.shareViaFbBounds = new Rectangle(400, 348, ShopAssets.shareViaFbTexReg);
		// All four share regions are 294x75, so building these bounds from shareViaOtTexReg yields
		// the same size as their own regions would.
		this.shareViaTwBounds = new Rectangle(400, 276, ShopAssets.shareViaOtTexReg);
		this.shareViaGoBounds = new Rectangle(400, 204, ShopAssets.shareViaOtTexReg);
		this.shareViaOtBounds = new Rectangle(400, 132, ShopAssets.shareViaOtTexReg);
		this.closeBounds = new Rectangle(576, 416, ShopAssets.closeTexReg);
		this.rateBounds = new Rectangle(330, 140, ShopAssets.rateTexReg);
		this.notNowBounds = new Rectangle(470, 140, ShopAssets.notNowTexReg);		
		
		boolean isRated = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE).getBoolean("app_rated", false);
		// The rate prompt appears on every fifth level until "app_rated" is stored, for example at
		// level 10 with the flag still false.
		if(isRated == false && App.level % 5 == 0){
			shopState = STATE_RATE;
		}
		
		this.isSharedViaFb = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE).getBoolean("shared_via_fb", false);
		this.isSharedViaTw = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE).getBoolean("shared_via_tw", false);
		this.isSharedViaGo = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE).getBoolean("shared_via_go", false);
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// The background is drawn opaque first, then each state layer is drawn with alpha blending
		// on top of it.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(shopBgTex);
		batcher.drawSprite(400, 240, shopBgTexReg);
		batcher.endBatch();
		
		switch(shopState){
		case STATE_BUY:			
			presentBuy(gl);
			break;
		case STATE_SHARE:
			presentShare(gl);
			break;
		case STATE_RATE:
			presentRate(gl);
			break;
		}
	}
	
	private void presentBuy(GL10 gl){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		
		batcher.beginBatch(ShopAssets.shopAtlasTex);
		
		// Each prop draws itself, including its selected, locked or purchased look, into the atlas
		// batch opened above.
		for(int i = 0; i < propsArray.length; i++){
			propsArray[i].render(batcher);
		}
		
		batcher.drawSprite(90, 425, ShopAssets.moneyLabelTexReg);
		ShopAssets.moneyFont.drawText(batcher, App.money, false, 110, 425);
		// Hidden after a share in this visit; updateBuy checks the same flag, so the hidden button
		// cannot be tapped.
		if(isShared == false){
			batcher.drawSprite(710, 425, ShopAssets.earnMoneyAnim.getKeyFrame(earnMoneyStateTime, Animation.ANIMATION_LOOPING));
		}
		batcher.drawSprite(570, 130, ShopAssets.buyTexReg);
		batcher.drawSprite(695, 130, ShopAssets.nextTexReg);
		batcher.drawSprite(172, 130, ShopAssets.lockTexReg);
		batcher.drawSprite(255, 130, ShopAssets.lockTexReg);
		batcher.drawSprite(340, 130, ShopAssets.lockTexReg);
		batcher.drawSprite(420, 130, ShopAssets.lockTexReg);
		
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void presentShare(GL10 gl){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		
		batcher.beginBatch(ShopAssets.shopAtlasTex);
		
		batcher.drawSprite(400, 240, ShopAssets.shareBgTexReg);
		batcher.drawSprite(400, 415, ShopAssets.shareTitleTexReg);
		// Networks already shared in an earlier visit are neither drawn nor tappable; the generic
		// share button is drawn regardless of these flags.
		if(this.isSharedViaFb == false){
			batcher.drawSprite(400, 348, ShopAssets.shareViaFbTexReg);
		}
		if(this.isSharedViaTw == false){
			batcher.drawSprite(400, 276, ShopAssets.shareViaTwTexReg);
		}
		if(this.isSharedViaGo == false){
			batcher.drawSprite(400, 204, ShopAssets.shareViaGoTexReg);
		}
		batcher.drawSprite(400, 132, ShopAssets.shareViaOtTexReg);
		batcher.drawSprite(576, 416, ShopAssets.closeTexReg);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void presentRate(GL10 gl){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		
		batcher.beginBatch(ShopAssets.shopAtlasTex);
		
		batcher.drawSprite(400, 240, ShopAssets.shareBgTexReg);
		batcher.drawSprite(400, 415, ShopAssets.rateTitleTexReg);
		// Drawn after the shared backdrop at the same centre, so the text panel sits on top of it.
		batcher.drawSprite(400, 240, ShopAssets.rateContentTexReg);
		batcher.drawSprite(330, 140, ShopAssets.rateTexReg);
		batcher.drawSprite(470, 140, ShopAssets.notNowTexReg);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);		
	}

	@Override
	public void update(float deltaTime) {
		switch(shopState){
		case STATE_BUY:
			updateBuy(deltaTime);
			break;
		case STATE_SHARE:
			updateShare(deltaTime);
			break;
		case STATE_RATE:
			updateRate(deltaTime);
			break;
		}
	}
	
	private void updateBuy(float deltaTime){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Only TOUCH_UP events act, so a press fires when the finger lifts.
		for(int i = 0, len = touchEvents.size(); i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP){	
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);	
				
				// Only unlocked, unpurchased props can be selected. The first hit wins, and the
				// return skips the rest of this frame's events and the animation time update.
				for(int j = 0; j < propsArray.length; j++){
					if(propsArray[j].isLocked == false){
						if(propsArray[j].isPurchased == false){
							if(OverlapTester.pointInRectangle(propsArray[j].bounds, touchPoint)){
								propsArray[selectedPropsIndex].isSelected = false;
								propsArray[j].isSelected = true;
								selectedPropsIndex = j;
								MainAssets.playSound(MainAssets.clickSound);
								return;
							}
						}
					}
				}
				
				if(OverlapTester.pointInRectangle(buyBounds, touchPoint)){
					// Needs the prop unbought and enough money: with 500 money and a price of 300,
					// money drops to 200. Otherwise the stone sound plays; the selection stays on
					// a bought prop, so pressing Buy again also plays it.
					if(propsArray[selectedPropsIndex].isPurchased == false && App.money >= propsArray[selectedPropsIndex].price){
						App.money -= propsArray[selectedPropsIndex].price;
						propsArray[selectedPropsIndex].isPurchased = true;
						// Marks the prop as active for the next level; the constructor clears
						// these flags on the following visit except for the bomb.
						App.propsArray[selectedPropsIndex] = true;
						
						// Bombs stack. If bombNumber was 0 or negative, for example -3, the
						// increment gives -2 and it is forced to 1, so a purchase always leaves at
						// least one bomb.
						if(selectedPropsIndex == 1){
							App.bombNumber++;
							if(App.bombNumber <= 0){
								App.bombNumber = 1;
							}
						}
						
						if(selectedPropsIndex == 3){
							App.time += 15;
						}
						
						// Runs after every purchase but only changes anything when a hook was
						// bought.
						lockOtherHooks();
						MainAssets.playSound(MainAssets.clickSound);		
						return;
					}
					MainAssets.playSound(MainAssets.stoneSound);
					return;
				}
				
				if(OverlapTester.pointInRectangle(nextBounds, touchPoint)){
					// App.level was already advanced in this screen's constructor, so MineScreen
					// starts the new level.
					game.setScreen(new MineScreen(game));
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				
				if(isShared == false){
					if(OverlapTester.pointInRectangle(earnMoneyBounds, touchPoint)){
						shopState = STATE_SHARE;
						MainAssets.playSound(MainAssets.clickSound);
						return;
					}
				}
			}
		}
		
		// Reached only when no tap ended the method early this frame.
		earnMoneyStateTime += deltaTime;
	}
	
	private void updateShare(float deltaTime){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for(int i = 0, len = touchEvents.size(); i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);		
				// Each network pays 300 once; the flag is committed to preferences so the
				// constructor hides this button on later visits.
				if(this.isSharedViaFb == false){
					if(OverlapTester.pointInRectangle(this.shareViaFbBounds, touchPoint)){
						Helper.shareViaFacebook(glGame);
						this.isShared = true;
						this.shopState = STATE_BUY;
						App.money += 300;
						MainAssets.playSound(MainAssets.clickSound);						
						
						// commit writes synchronously, so the flag is stored before the next shop
						// visit reads it.
						SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("shared_via_fb", true);
						editor.commit();
					}
				}
				
				if(this.isSharedViaTw == false){
					if(OverlapTester.pointInRectangle(shareViaTwBounds, touchPoint)){
						Helper.shareViaTwitter(glGame);
						this.isShared = true;
						this.shopState = STATE_BUY;
						App.money += 300;
						MainAssets.playSound(MainAssets.clickSound);						
						
						SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("shared_via_tw", true);
						editor.commit();
					}
				}
				
				if(this.isSharedViaGo == false){
					if(OverlapTester.pointInRectangle(shareViaGoBounds, touchPoint)){
						Helper.shareViaGoogle(glGame);
						this.isShared = true;
						this.shopState = STATE_BUY;
						App.money += 300;
						MainAssets.playSound(MainAssets.clickSound);						
						
						SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("shared_via_go", true);
						editor.commit();
					}
				}
				
				// The generic share pays 200 and stores nothing, so it stays available on every
				// visit until a share sets isShared.
				if(OverlapTester.pointInRectangle(this.shareViaOtBounds, touchPoint)){
					Helper.share(glGame);
					this.isShared = true;
					this.shopState = STATE_BUY;
					App.money += 200;
					MainAssets.playSound(MainAssets.clickSound);					
				}
				
				// Closing leaves isShared false, so the earn-money button stays available.
				if(OverlapTester.pointInRectangle(closeBounds, touchPoint)){
					this.shopState = STATE_BUY;
					MainAssets.playSound(MainAssets.clickSound);
				}
			}
		}
	}
	
	private void updateRate(float deltaTime){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for(int i = 0, len = touchEvents.size(); i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// Storing "app_rated" stops the constructor from opening this prompt on later
				// multiples of five.
				if(OverlapTester.pointInRectangle(this.rateBounds, touchPoint)){
					Helper.rate(glGame);
					this.shopState = STATE_BUY;
					MainAssets.playSound(MainAssets.clickSound);
					
					SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("app_rated", true);
					editor.commit();
				}
				
				// Nothing is stored, so the prompt returns at the next multiple of five.
				if(OverlapTester.pointInRectangle(this.notNowBounds, touchPoint)){
					this.shopState = STATE_BUY;
					MainAssets.playSound(MainAssets.clickSound);
				}
			}
		}
	}
	
	// Only one hook (indices 7..10) can be bought per visit
	private void lockOtherHooks(){
		// For example, buying the red hook at index 8 locks 7, 9 and 10; locked props are skipped
		// by the selection loop in updateBuy.
		if(selectedPropsIndex == 7){
			propsArray[8].isLocked = true;
			propsArray[9].isLocked = true;
			propsArray[10].isLocked = true;
		}
		
		if(selectedPropsIndex == 8){
			propsArray[7].isLocked = true;
			propsArray[9].isLocked = true;
			propsArray[10].isLocked = true;
		}
		
		if(selectedPropsIndex == 9){
			propsArray[7].isLocked = true;
			propsArray[8].isLocked = true;
			propsArray[10].isLocked = true;
		}
		
		if(selectedPropsIndex == 10){
			propsArray[7].isLocked = true;
			propsArray[8].isLocked = true;
			propsArray[9].isLocked = true;
		}
	}

	@Override
	public void resume() {
		// Recreated on every resume because pause disposes it; the region covers the full 800x480
		// image, which is drawn centred at (400, 240).
		shopBgTex = new Texture(glGame, "bg_shop.png");
		shopBgTexReg = new TextureRegion(shopBgTex, 0, 0, 800, 480);
	}

	@Override
	public void pause() {
		// Frees the background texture, which resume creates again.
		shopBgTex.dispose();
	}

	@Override
	public void dispose() {
		
	}
}

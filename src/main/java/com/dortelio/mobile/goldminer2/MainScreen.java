/*
 * Shows the main menu: it draws a background and eight buttons, and turns touch releases into
 * navigation, a sound toggle or calls into Helper. The background texture is created in resume and
 * disposed in pause, so present relies on resume having run first. The button art comes from
 * MainAssets, which must already be loaded. Each hit rectangle is built at the same position its
 * sprite is drawn at in present, so moving a button means changing both places.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Intent;

import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.Input;
import com.dortelio.mobile.framework.gl.Camera2D;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLScreen;
import com.dortelio.mobile.framework.math.OverlapTester;
import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainScreen extends GLScreen{
	Camera2D guiCam;
	SpriteBatcher batcher;
	
	Rectangle newGameBounds;
	Rectangle continueBounds;
	Rectangle helpBounds;
	Rectangle highscoreBounds;
	Rectangle soundBounds;
	Rectangle moreBounds;
	Rectangle rateBounds;
	Rectangle shareBounds;
	Vector2 touchPoint;
	
	Texture mainBgTex;
	TextureRegion mainBgTexReg;

	public MainScreen(Game game) {
		super(game);
		guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
		// Ten sprites is enough for the largest batch, which draws eight.
		batcher = new SpriteBatcher(glGraphics, 10);
		touchPoint = new Vector2();
		newGameBounds = new Rectangle(200, 280, MainAssets.newGameTexReg);
		continueBounds = new Rectangle(400, 350, MainAssets.continueTexReg);
		highscoreBounds = new Rectangle(580, 300, MainAssets.highscoreTexReg);
		helpBounds = new Rectangle(710, 330, MainAssets.helpTexReg);
		soundBounds = new Rectangle(30, 34, MainAssets.soundOnTexReg);
		rateBounds = new Rectangle(90, 34, MainAssets.rateTexReg);
		shareBounds = new Rectangle(710, 34, MainAssets.shareTexReg);
		moreBounds = new Rectangle(770, 34, MainAssets.moreTexReg);
		
		//重置除第二项以外的所有道具
		int size = App.propsArray.length;
		// This runs each time the menu screen is built, so props from an earlier game do not carry
		// into the next, except index 1.
		for(int i =0; i<size; i++){	
			if(i!=1)
			App.propsArray[i] = false;
		}
		
	}
	@Override
	public void present(float deltaTime) {
		GL10 gl =glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// batch 1: the background
		batcher.beginBatch(mainBgTex);
		// The point 400,240 is half of the 800 by 480 background region. The background is drawn
		// before blending is enabled, so it is opaque.
		batcher.drawSprite(400, 240, mainBgTexReg);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// batch 2: the buttons and icons
		batcher.beginBatch(MainAssets.mainAtlasTex);
		batcher.drawSprite(200, 280, MainAssets.newGameTexReg);
		batcher.drawSprite(400, 350, MainAssets.continueTexReg);
		batcher.drawSprite(580, 300, MainAssets.highscoreTexReg);
		batcher.drawSprite(710, 330, MainAssets.helpTexReg);
		// The sound icon is picked every frame from Settings.soundEnabled, so a toggle made in
		// update shows on the next present.
		batcher.drawSprite(30, 34, Settings.soundEnabled?MainAssets.soundOnTexReg:MainAssets.soundOffTexReg);
		batcher.drawSprite(90, 34, MainAssets.rateTexReg);
		batcher.drawSprite(710, 34, MainAssets.shareTexReg);
		batcher.drawSprite(770, 34, MainAssets.moreTexReg);
		
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
		
		
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		
		for(int i =0; i<len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP){
				touchPoint.set(event.x, event.y);
				// Touch coordinates are mapped into the camera's world space, so they use the same
				// units as the bounds and the drawSprite positions.
				guiCam.touchToWorld(touchPoint);
				if(OverlapTester.pointInRectangle(newGameBounds, touchPoint)){
					// New game and continue both open SceneScreen and differ only in this flag.
					// The return stops handling events meant for a screen that has already been
					// replaced.
					App.isNewGame = true;
					game.setScreen(new SceneScreen(game));
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
									
				if(OverlapTester.pointInRectangle(continueBounds, touchPoint)){
					App.isNewGame = false;
					game.setScreen(new SceneScreen(game));
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
								
				if(OverlapTester.pointInRectangle(highscoreBounds, touchPoint)){
					MainAssets.playSound(MainAssets.clickSound);
					glGame.startActivity(new Intent(glGame, RankActivity.class));
					return;
				}
								
				if(OverlapTester.pointInRectangle(helpBounds, touchPoint)){
					MainAssets.playSound(MainAssets.clickSound);
					game.setScreen(new HelpScreen(game));
					return;
				}
				
				if(OverlapTester.pointInRectangle(soundBounds, touchPoint)){
					//先切换声音开关，再播放点击音效
					Settings.soundEnabled = !Settings.soundEnabled;
					MainAssets.playSound(MainAssets.clickSound);
					
				}
				
				// Unlike the navigation buttons, the sound toggle and the three Helper buttons do
				// not return, so later events in the same list are still handled.
				if(OverlapTester.pointInRectangle(moreBounds, touchPoint)){
					Helper.more(glGame);
					MainAssets.playSound(MainAssets.clickSound);
					
				}
				
				if(OverlapTester.pointInRectangle(rateBounds, touchPoint)){
					Helper.rate(glGame);
					MainAssets.playSound(MainAssets.clickSound);
					
				}
				
				if(OverlapTester.pointInRectangle(shareBounds, touchPoint)){
					Helper.share(glGame);
					MainAssets.playSound(MainAssets.clickSound);
					
				}
							
			}
		}
	}

	@Override
	public void resume() {
		// The texture is loaded here rather than in the constructor so that it is recreated after
		// every pause, which disposes it.
		mainBgTex = new Texture(glGame, "bg_main.png");
		mainBgTexReg = new TextureRegion(mainBgTex, 0, 0, 800, 480);
	}

	@Override
	public void pause() {
		Settings.save(glGame);
		mainBgTex.dispose();
	
	}

	@Override
	public void dispose() {
		
	}

}

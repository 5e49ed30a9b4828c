/*
 * Scene-selection screen: the player taps one of three scenes, which either starts a fresh run or
 * resumes saved progress for that scene. update and present both switch on sceneState; the normal
 * state handles scene and back buttons, while the warn state shows a panel when the saved run has
 * reached the final level. Scene 0 is always open; scenes 1 and 2 respond only when their stored
 * lock flags are false. Chosen progress is moved between the static App fields and per-scene
 * preference keys prefixed with the scene index.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.Input.TouchEvent;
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

public class SceneScreen extends GLScreen {
	
	/**
	 * STATE_WARN is entered only from continueGame when the saved level equals
	 * App.LEVELS_PER_SCENE.
	 */
	static final int STATE_NORM = 0;
	static final int STATE_WARN = 1;
	int sceneState = STATE_NORM;
	Camera2D guiCam;
	SpriteBatcher batcher;
	Vector2 touchPoint;
	Texture sceneBgTex;
	TextureRegion sceneBgTexReg;
	
	Rectangle pyramidBounds, qinshihuangBounds, mayaBounds;
	Rectangle backBounds, closeBounds, continueBounds;
	boolean isScene1Locked, isScene2Locked;

	public SceneScreen(Game game) {
		super(game);
		
		guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, 10);
		touchPoint = new Vector2();
		// Hit areas are in camera world coordinates, matching the touch point after touchToWorld.
		pyramidBounds = new Rectangle(60, 245, 160, 60);
		qinshihuangBounds = new Rectangle(255, 275, 160, 60);
		mayaBounds = new Rectangle(585, 220, 160, 60);
		// These take their size from SceneAssets regions, so SceneAssets.load must already have
		// run.
		backBounds = new Rectangle(80, 440, SceneAssets.backTexReg);
		closeBounds = new Rectangle(576, 376, SceneAssets.closeTexReg);
		continueBounds = new Rectangle(400, 115, SceneAssets.continueTexReg);
		
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		// Both later scenes start locked when no flag has been saved.
		isScene1Locked = prefs.getBoolean("1_locked", true);
		isScene2Locked = prefs.getBoolean("2_locked", true);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// The background is drawn first without blending; overlays follow in their own batch.
		batcher.beginBatch(sceneBgTex);
		batcher.drawSprite(400, 240, sceneBgTexReg);
		batcher.endBatch();
		
		switch (sceneState) {
		case STATE_NORM:
			presentNorm(gl);
			break;
		case STATE_WARN:
			presentWarn(gl);
			break;
		}
	}
	
	private void presentNorm(GL10 gl) {
		// Blending is on only for atlas sprites with transparency and is turned off afterwards, so
		// the next frame's background draws opaque.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(SceneAssets.sceneAtlasTex);
		batcher.drawSprite(80, 440, SceneAssets.backTexReg);
		// The lock icons sit over the hit areas of scenes 1 and 2 while those stay locked.
		if (isScene1Locked)
			batcher.drawSprite(335, 305, SceneAssets.lockTexReg);
		if (isScene2Locked)
			batcher.drawSprite(665, 250, SceneAssets.lockTexReg);
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void presentWarn(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(SceneAssets.sceneAtlasTex);
		batcher.drawSprite(400, 240, SceneAssets.warnBgTexReg);
		batcher.drawSprite(576, 376, SceneAssets.closeTexReg);
		batcher.drawSprite(400, 115, SceneAssets.continueTexReg);
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void update(float deltaTime) {
		switch (sceneState) {
		case STATE_NORM:
			updateNorm(deltaTime);
			break;
		case STATE_WARN:
			updateWarn(deltaTime);
			break;
		}
	}
	
	private void updateNorm(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			
			// touch released
			if (event.type == TouchEvent.TOUCH_UP) {
				// Only touch-up events count, converted from screen to world coordinates.
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				// Each handler returns after the first hit, so remaining events in this batch are
				// skipped.
				if (OverlapTester.pointInRectangle(backBounds, touchPoint)) {
					game.setScreen(new MainScreen(game));
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				
				// Selecting a scene sets App.scene first, because newGame and continueGame build
				// their preference keys from it.
				if (OverlapTester.pointInRectangle(pyramidBounds, touchPoint)) {
					App.scene = 0;
					if (App.isNewGame)
						newGame();
					else
						continueGame();
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				
				// A locked scene ignores touches inside its area entirely.
				if (!isScene1Locked) {
					if (OverlapTester.pointInRectangle(qinshihuangBounds, touchPoint)) {
						App.scene = 1;
						if (App.isNewGame)
							newGame();
						else
							continueGame();
						MainAssets.playSound(MainAssets.clickSound);
						return;
					}
				}
				
				if (!isScene2Locked) {
					if (OverlapTester.pointInRectangle(mayaBounds, touchPoint)) {
						App.scene = 2;
						if (App.isNewGame)
							newGame();
						else
							continueGame();
						MainAssets.playSound(MainAssets.clickSound);
						return;
					}
				}
			}
		}
	}
	
	private void updateWarn(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			
			// touch released
			if (event.type == TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				// Close returns to scene selection without touching saved progress.
				if (OverlapTester.pointInRectangle(closeBounds, touchPoint)) {
					sceneState = STATE_NORM;
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				
				// Continue discards the finished run for the current App.scene and starts over.
				if (OverlapTester.pointInRectangle(continueBounds, touchPoint)) {
					newGame();
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
			}
		}
	}
	
	/**
	 * Resets the in-memory run and overwrites the scene's saved progress before opening the mine.
	 */
	private void newGame() {
		App.money = 0;
		App.goal = 0;
		App.level = 1;
		App.time = 60;
		App.bombNumber = 1;
		App.propsArray[1] = true;
		App.diamondsArray[0] = false;
		App.diamondsArray[1] = false;
		App.diamondsArray[2] = false;
		App.diamondsArray[3] = false;
		
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(App.scene + "_money", App.money);
		editor.putInt(App.scene + "_goal", 0);
		// The level is saved as 0 while App.level is 1; a later continue then takes the level-0
		// branch and goes straight to the mine at level 1.
		editor.putInt(App.scene + "_level", 0);
		editor.putInt(App.scene + "_bomb_number", 1);
		editor.putBoolean(App.scene + "_green_diamond", false);
		editor.putBoolean(App.scene + "_cyan_diamond", false);
		editor.putBoolean(App.scene + "_yellow_diamond", false);
		editor.putBoolean(App.scene + "_purple_diamond", false);
		editor.commit();
		
		game.setScreen(new MineScreen(game));
	}
	
	private void continueGame() {
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		App.money = prefs.getInt(App.scene + "_money", 0);
		App.goal = prefs.getInt(App.scene + "_goal", 0);
		App.level = prefs.getInt(App.scene + "_level", 0);
		App.time = 60;
		App.bombNumber = prefs.getInt(App.scene + "_bomb_number", 1);
		// The bomb prop is available only while at least one bomb is saved.
		if (App.bombNumber > 0)
			App.propsArray[1] = true;
		else
			App.propsArray[1] = false;
		App.diamondsArray[0] = prefs.getBoolean(App.scene + "_green_diamond", false);
		App.diamondsArray[1] = prefs.getBoolean(App.scene + "_cyan_diamond", false);
		App.diamondsArray[2] = prefs.getBoolean(App.scene + "_yellow_diamond", false);
		App.diamondsArray[3] = prefs.getBoolean(App.scene + "_purple_diamond", false);
		
		// A finished scene raises the warning panel instead of leaving the screen.
		if (App.level == App.LEVELS_PER_SCENE)
			sceneState = STATE_WARN;
		else if (App.level == 0) {
			App.level++;
			game.setScreen(new MineScreen(game));
		} else
			game.setScreen(new ShopScreen(game));
	}

	@Override
	public void pause() {
		// The background texture is released on pause and rebuilt in resume, so present relies on
		// resume having run.
		sceneBgTex.dispose();
	}

	@Override
	public void resume() {
		sceneBgTex = new Texture(glGame, "bg_scene.png");
		sceneBgTexReg = new TextureRegion(sceneBgTex, 0, 0, 800, 480);
	}

	@Override
	public void dispose() {

	}
}

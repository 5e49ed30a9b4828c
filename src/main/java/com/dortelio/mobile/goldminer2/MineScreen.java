/*
 * Runs one mining level as a state machine over level start, running, paused, level finish and
 * game over. update() consumes touch input and advances the game objects for the current state,
 * and present() draws that state. Score, goal, time, level, scene, props, bombs, diamonds and
 * targets live in static fields of App, which other screens share, and are persisted in the
 * "prefs_mg" SharedPreferences under keys prefixed by the scene number. The hook swings and is
 * thrown; hookTarget attaches what it touches, and unhookTarget scores it when the hook returns to
 * its source point. finish() ends the level when every target is gone or the Timer countdown
 * reaches zero; the background texture is created only in resume(), so resume must run before the
 * first present().
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.FloatMath;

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
import com.dortelio.mobile.goldminer2.targets.Bag;
import com.dortelio.mobile.goldminer2.targets.Diamond;
import com.dortelio.mobile.goldminer2.targets.Gold;
import com.dortelio.mobile.goldminer2.targets.Mouse;
import com.dortelio.mobile.goldminer2.targets.Stone;
import com.dortelio.mobile.goldminer2.targets.Target;
import com.dortelio.mobile.goldminer2.targets.Tnt;
import com.dortelio.mobile.goldminer2.targets.TntMouse;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

public class MineScreen extends GLScreen {	
	/**
	 * Values of gameState; update() and present() switch on the same values, so a new state needs
	 * a case in both.
	 */
	static final int STATE_LEVEL_START = 0;
	static final int STATE_RUNNING = 1;
	static final int STATE_PAUSED = 2;
	static final int STATE_LEVEL_FINISH = 3;
	static final int STATE_GAME_OVER = 4;
	
	Texture mineBgTex;
	TextureRegion mineBgTexReg;
	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;

	int gameState;
	/**
	 * State that the pause menu's Resume returns to; both the pause button and pause() set it.
	 */
	int prevGameState;
	    
	Board board;
	Hook hook;
	John john;
	/**
	 * Index into App.targetArray of the target being pulled up, or -1 when the hook returns empty
	 * (missed, bombed or TNT); unhookTarget scores only when it is above -1.
	 */
	int targetIndex;
	Combo combo;
	AnimatedScore animScore;
	AnimatedMouse animMouse;
	AnimatedProps[] animPropsArray;
	AnimatedBomb animBomb;
	AnimatedStone animStone;
	AnimatedCollector animCollector;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle restartBounds;
	Rectangle exitBounds;
	Timer timer;
	Random rand;

	public MineScreen(Game game) {
		super(game);
		// One slot per prop icon; the draw and update loops read App.propsArray with the same
		// index i, so that array needs at least seven entries.
		animPropsArray = new AnimatedProps[7];
		animMouse = new AnimatedMouse();
		animScore = new AnimatedScore();
		animBomb = new AnimatedBomb();
		animStone = new AnimatedStone();
		animCollector = new AnimatedCollector();
		rand = new Random();
		gameState = STATE_LEVEL_START;

		guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
		touchPoint = new Vector2();		
		batcher = new SpriteBatcher(glGraphics, 100);
		// initLevel must run before anything reads App.targetArray, and it raises App.goal for
		// this level.
		initLevel();

		hook = new Hook(glGraphics);
		john = new John(415.99985f, 418.0f-0.50f);
		john.hook = hook;
		
		board = new Board();
		board.reset(MineAssets.goalTextTexReg);
		MainAssets.playSound(MainAssets.levelStartSound);

		pauseBounds = new Rectangle(640, 456, MineAssets.pauseTexReg);
		resumeBounds = new Rectangle(400, 308, MineAssets.pauseResumeTexReg);
		restartBounds = new Rectangle(400, 240, MineAssets.pauseRestartTexReg);
		exitBounds = new Rectangle(400, 172, MineAssets.pauseExitTexReg);

		// Slots are filled out of order: even indices are placed to the right of the miner, odd
		// indices to the left.
		animPropsArray[0] = new AnimatedProps(484, 406, MineAssets.bookTexReg);
		animPropsArray[2] = new AnimatedProps(532, 406, MineAssets.beerTexReg);
		animPropsArray[4] = new AnimatedProps(580, 406, MineAssets.cloverTexReg);
		animPropsArray[6] = new AnimatedProps(628, 406, MineAssets.waterTexReg);
		animPropsArray[1] = new AnimatedProps(346, 406, MineAssets.bombTexReg);
		animPropsArray[3] = new AnimatedProps(298, 406, MineAssets.clockTexReg);
		animPropsArray[5] = new AnimatedProps(250, 406, MineAssets.ringTexReg);

		combo = new Combo();
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);			
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);		

		// The background gets its own batch because it uses mineBgTex rather than the atlas, and
		// it is drawn before blending is enabled.
		batcher.beginBatch(mineBgTex);
		batcher.drawSprite(400, 240, mineBgTexReg);
		batcher.endBatch();

		switch(gameState) {
		case STATE_LEVEL_START:
			presentLevelStart(gl);
			break;
		case STATE_RUNNING:				
			presentRunning(gl);
			break;
		case STATE_PAUSED:			
			presentPaused(gl);
			break;
		case STATE_LEVEL_FINISH:				
			presentLevelFinish(gl);
			break;
		case STATE_GAME_OVER:
			presentGameOver(gl);
			break;
		}
	}
	
	private void presentLevelStart(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(MineAssets.mineAtlasTex);
		board.render(batcher);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);	
	}

	private void presentRunning(GL10 gl) {	
		gl.glEnable(GL10.GL_BLEND);		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(MineAssets.mineAtlasTex);
		batcher.drawSprite(640, 456, MineAssets.pauseTexReg);
		john.render(batcher);
		
		if (App.targetArray != null) {
			int len = App.targetArray.length;
			for (int i=0; i < len; i++) {
				// Targets use state 0 on the field, 1 while carried and 2 once gone; only state 0
				// is drawn here, and a carried target is shown through hook.hookTexReg.
				if (App.targetArray[i].state == 0) App.targetArray[i].render(batcher);	
			}
		}
		
		batcher.drawSprite(550, 450, MineAssets.collectorBgTexReg);
		// Collector slots 0 to 3 are set in unhookTarget from Diamond types 2 to 5.
		if (App.diamondsArray[0]) batcher.drawSprite(520, 460, MineAssets.collectorDiaGreenTexReg);
		if (App.diamondsArray[1]) batcher.drawSprite(540, 440, MineAssets.collectorDiaCyanTexReg);
		if (App.diamondsArray[2]) batcher.drawSprite(560, 460, MineAssets.collectorDiaYellowTexReg);
		if (App.diamondsArray[3]) batcher.drawSprite(580, 440, MineAssets.collectorDiaPurpleTexReg);
		if (animMouse.isAlive) {
			animMouse.render(batcher);
		}
		
		for (int i=0; i < animPropsArray.length; i++) {
			if (App.propsArray[i]) {
				animPropsArray[i].render(batcher);
				// The bomb slot is index 1; its icon is drawn again with the remaining bomb count
				// on top.
				if (i == 1 && App.bombNumber > 0) {
					batcher.drawSprite(346, 406, MineAssets.bombTexReg);
					MineAssets.labelFont1.drawText(batcher, App.bombNumber, false, 346, 406);
				}
			}
		}

		batcher.drawSprite(90, 452, MineAssets.goalLabelTexReg);
		MineAssets.labelFont1.drawText(batcher, App.goal, false, 110, 452);

		batcher.drawSprite(90, 407, MineAssets.moneyLabelTexReg);
		MineAssets.labelFont1.drawText(batcher, App.money, false, 110, 407);

		batcher.drawSprite(735, 452, MineAssets.levelLabelTexReg);
		MineAssets.labelFont1.drawText(batcher, App.level, false, 725, 452);
		
		batcher.drawSprite(735, 407, MineAssets.timeLabelTexReg);
		// At 10 seconds or less the time is drawn with labelFont2.
		if (App.time > 10) {
			MineAssets.labelFont1.drawText(batcher, App.time, false, 725, 407);	
		}
		else {
			MineAssets.labelFont2.drawText(batcher, App.time, false, 725, 407);
		}
		
		if (animBomb.isAlive) {
			animBomb.render(batcher);
		}
		if (animStone.isAlive) {
			animStone.render(batcher);
		}
		if (animCollector.isAlive) {
			animCollector.render(batcher);
		}
		if (animScore.isAlive) {
			animScore.render(batcher);
		}
		if (combo.isAlive) {
			combo.render(batcher);
		}			
		
		batcher.endBatch();
		// The hook and rope are drawn after the batch ends because they take gl directly; the rope
		// is drawn after blending is turned off.
		hook.renderHook(batcher, gl);
		gl.glDisable(GL10.GL_BLEND);	
		hook.renderRope(gl);
	}
	
	private void presentPaused(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);				
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(MineAssets.mineAtlasTex);		
		batcher.drawSprite(400, 240, MineAssets.pauseBgTexReg);
		batcher.drawSprite(400, 308, MineAssets.pauseResumeTexReg);
		batcher.drawSprite(400, 240, MineAssets.pauseRestartTexReg);
		batcher.drawSprite(400, 172, MineAssets.pauseExitTexReg);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);	
	}
	
	private void presentLevelFinish(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(MineAssets.mineAtlasTex);
		board.render(batcher);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);	
	}
	
	private void presentGameOver(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);				
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(MineAssets.mineAtlasTex);
		board.render(batcher);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);	
	}

	@Override
	public synchronized void update(float deltaTime) {
		// Capping the step keeps a long frame from moving the hook far in one step; a 0.5 s stall
		// advances only 0.1 s.
		if (deltaTime > 0.1f) deltaTime = 0.1f;
		
		switch(gameState) {
		case STATE_LEVEL_START:
			updateStart(deltaTime);
			break;
		case STATE_RUNNING:				
			updateRunning(deltaTime);
			break;
		case STATE_PAUSED:			
			updatePaused();
			break;
		case STATE_LEVEL_FINISH:				
			updateFinish(deltaTime);
			break;
		case STATE_GAME_OVER:
			updateGameOver(deltaTime);
			break;
		}
	}

	private void updateStart(float deltaTime) {
		// Touches are fetched and ignored while the start board is shown.
		game.getInput().getTouchEvents();
		if (board.isAlive) {
			board.update(deltaTime);
		}
		else{
			gameState = STATE_RUNNING;
			// The countdown starts only when the board has finished, so the board's display time
			// is not taken from the level.
			initTimer();
		}
	}

	private void updateRunning(float deltaTime) {
		// read touch or stylus events object
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();  
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// Pausing saves the high score and cancels the timer; initTimer makes a new one on
				// resume. The return skips the rest of this frame.
				if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					prevGameState = STATE_RUNNING;
					gameState = STATE_PAUSED;		
					saveHighscore();
					if (timer != null) timer.cancel();
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				// With propsArray[7] set, a tap while the hook is going down sends it back up
				// empty.
				if (hook.state == Hook.STATE_DOWN && App.propsArray[7]) {
					hook.state = Hook.STATE_UP;
					hook.velocity.mul(-1);
					targetIndex = -1;
				}
				// After the reversal above the state is already up, so the same tap cannot throw
				// the hook again.
				if (hook.state == Hook.STATE_SWING) {
					hook.throwDown();
				}
				// Bomb while pulling: the carried target is destroyed and counted dead. The speed
				// is multiplied back by its weight (by half its weight with propsArray[2]).
				// targetIndex -1 means unhookTarget will score nothing for this pull.
				if (hook.state == Hook.STATE_UP && targetIndex > -1 && App.bombNumber > 0) {
					hook.setHookTexReg();
					if (App.propsArray[2]) {
						hook.velocity.mul(App.targetArray[targetIndex].weight / 2);	
					}
					else {
						hook.velocity.mul(App.targetArray[targetIndex].weight);
					}
					// The bombed target counts as dead, so the level can still end early once
					// every target is gone.
					App.targetArray[targetIndex].state = 2;
					App.deadTargetNumber++;
					targetIndex = -1;
					animBomb.reset(hook.position);
					App.bombNumber--;
					// At zero bombs the bomb prop is cleared and the count is clamped to 0.
					if (App.bombNumber <= 0) {
						App.propsArray[1] = false;
						App.bombNumber = 0;
					}
					MainAssets.playSound(MainAssets.explodeTntSound);
				}
			}
		}
		
		if (App.targetArray != null) {
			int targetNum = App.targetArray.length;
			for (int i=0; i < targetNum; i++) {
				if (App.targetArray[i].state == 0) {
					App.targetArray[i].update(deltaTime);	
				}
			}
		}
		hook.update(deltaTime);
		if (hook.state == Hook.STATE_DOWN) {
			// Each edge is checked only in the hook's direction of travel: past the right edge (x
			// 800), the left edge (x 0) or the bottom (y 0), the hook reverses empty.
			if ((hook.velocity.x > 0 && hook.position.x >= 800) || 
			    (hook.velocity.x < 0 && hook.position.x <= 0) || 
			    (hook.velocity.y < 0 && hook.position.y <= 0)) {
				hook.velocity.mul(-1);
				targetIndex = -1;
				hook.state = Hook.STATE_UP;
			}
			// Only the first colliding live target in array order is taken, because of the break.
			int targetNum = App.targetArray.length;
			for (int i=0; i < targetNum; i++) {
				if (App.targetArray[i].state == 0 && isCollided(App.targetArray[i])) {
					// With propsArray[9] a stone is smashed instead of hooked, and the hook keeps
					// going down; the animation is told whether the stone's value exceeds 10.
					if (App.propsArray[9] && (App.targetArray[i] instanceof Stone)) {
						App.targetArray[i].state = 2;
						App.deadTargetNumber++;
						animStone.reset(App.targetArray[i].position, App.targetArray[i].value > 10);
						MainAssets.playSound(MainAssets.explodeStoneSound);
					}
					else {
						targetIndex = i;
						hookTarget();
					}
					break;
				}
			}
		}			
		else if (hook.state == Hook.STATE_UP && hook.velocity.y > 0 && hook.position.y >= Hook.SRC_Y) {
			hook.position.set(Hook.SRC_X, Hook.SRC_Y);
			unhookTarget();
		}

		if (animMouse.isAlive) {
			animMouse.update(deltaTime);	
		}
		for (int i=0; i < animPropsArray.length; i++) {
			if (App.propsArray[i]) {
				animPropsArray[i].update(deltaTime);
				// A thief mouse takes the first prop it overlaps while carrying none (index -1),
				// and the prop gets the mouse's horizontal speed so they move together.
				if (animMouse.isAlive && animMouse.isThief && animMouse.carriedPropsIndex == -1 && 
					OverlapTester.overlapRectangles(animMouse.bounds, animPropsArray[i].bounds)) {
					animMouse.carriedPropsIndex = i;
					animPropsArray[i].velocity.x = animMouse.velocity.x;
					MainAssets.playSound(MainAssets.noSound);
				}
			}
		}

		if (animBomb.isAlive) {
			animBomb.update(deltaTime);
		}
		if (animStone.isAlive) {
			animStone.update(deltaTime);
		}
		if (animCollector.isAlive) {
			animCollector.update(deltaTime);
		}
		if (animScore.isAlive) {
			animScore.update(deltaTime);
		}
		if (combo.isAlive) {
			combo.update(deltaTime);
		}
		john.update(deltaTime);
	}

	private void updatePaused() {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);				
			// The pause menu acts on TOUCH_UP, while the running state acts on TOUCH_DOWN.
			if (event.type == TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if (OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
					gameState = prevGameState;
					// A pause during the start board returns there without a timer; only the
					// running state restarts the countdown.
					if (gameState == STATE_RUNNING) {
						initTimer();	
					}
					MainAssets.playSound(MainAssets.clickSound);
					return;
				}
				if (OverlapTester.pointInRectangle(restartBounds, touchPoint)) {
					// Restart restores this scene's values as saveLevel last stored them, resets
					// time to 60 and opens the shop; with nothing saved, money, goal and level are
					// 0 and bombs are 1.
					SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
					App.money = prefs.getInt(App.scene + "_money", 0);
					App.goal = prefs.getInt(App.scene + "_goal", 0);
					App.level = prefs.getInt(App.scene + "_level", 0);
					App.time = 60;
					App.bombNumber = prefs.getInt(App.scene + "_bomb_number", 1);	
					if (App.bombNumber > 0) App.propsArray[1] = true;
					else App.propsArray[1] = false;
					App.diamondsArray[0] = prefs.getBoolean(App.scene + "_green_diamond", false);
					App.diamondsArray[1] = prefs.getBoolean(App.scene + "_cyan_diamond", false);
					App.diamondsArray[2] = prefs.getBoolean(App.scene + "_yellow_diamond", false);
					App.diamondsArray[3] = prefs.getBoolean(App.scene + "_purple_diamond", false);
					MainAssets.playSound(MainAssets.clickSound);
					game.setScreen(new ShopScreen(game));
					return;
				}
				if (OverlapTester.pointInRectangle(exitBounds, touchPoint)) {
					MainAssets.playSound(MainAssets.clickSound);
					game.setScreen(new MainScreen(game));
					return;
				}
			}
		}
	}

	private void updateFinish(float deltaTime) {
		game.getInput().getTouchEvents();
		if (board.isAlive) {
			board.update(deltaTime);
		}
		else{
			// When the success board ends, play moves to the shop.
			game.setScreen(new ShopScreen(game));
		}
	}
	
	private void updateGameOver(float deltaTime) {
		game.getInput().getTouchEvents();
		if (board.isAlive) {
			board.update(deltaTime);
		}
		else{
			// The board's texture records the outcome: an unlock board clears isNewGame and opens
			// scene selection; the fail and congratulations boards open the main screen.
			if (board.textTexReg == MineAssets.unlockQinTextTexReg || board.textTexReg == MineAssets.unlockMayaTextTexReg) {
				App.isNewGame = false;
				game.setScreen(new SceneScreen(game));	
			}
			else {
				game.setScreen(new MainScreen(game));
			}
		}
	}

	/**
	 * Cheap rectangle overlap first, then a circle test. The hook point lies a quarter of the hook
	 * sprite's height along the rope angle (angle 0 puts it straight below). Example: a 20x40 hook
	 * gives radius (20+20)*0.25 = 10, a 40x40 target gives 20, so they collide at a distance of 26
	 * or less.
	 */
	private boolean isCollided(Target target) {
		boolean isThisCollided = false;
		if (OverlapTester.overlapRectangles(hook.bounds, target.bounds)) {
			float angleInRadian = hook.angle * Vector2.TO_RADIANS;
			float hookPointX = hook.position.x + FloatMath.sin(angleInRadian) * (hook.hookTexReg.height*0.25f);
			float hookPointY = hook.position.y - FloatMath.cos(angleInRadian) * (hook.hookTexReg.height*0.25f);
			float hookRadius = ((hook.hookTexReg.width + hook.hookTexReg.height/2.0f) * 0.25f);
			float targetRadius = (target.standTexReg.width + target.standTexReg.height) * 0.25f;
			float distance = FloatMath.sqrt((hookPointX - target.position.x) * (hookPointX - target.position.x)
			           + (hookPointY - target.position.y) * (hookPointY - target.position.y)); 				
			if (distance <= (hookRadius + targetRadius)-4.0f){
				isThisCollided = true;
			}
			else{
				isThisCollided = false;
			}
		}
		return isThisCollided;
	}
	
	private void hookTarget() {
		// A value of 500 or more plays the large-gold sound for any type; below that, only Gold
		// and Stone play a sound here.
		if (App.targetArray[targetIndex].value >= 500) {
			MainAssets.playSound(MainAssets.largeGoldSound);
		}
		else {
			if (App.targetArray[targetIndex] instanceof Gold) {
				MainAssets.playSound(MainAssets.smallGoldSound);
			}
			if (App.targetArray[targetIndex] instanceof Stone) {
				MainAssets.playSound(MainAssets.stoneSound);
			}
		}
		// TNT explodes instead of being carried; the hook reverses at unchanged speed with nothing
		// on it.
		if (App.targetArray[targetIndex] instanceof Tnt) {
			((Tnt)App.targetArray[targetIndex]).explode();
			targetIndex = -1;
			hook.velocity.mul(-1);
		}
		else if (App.targetArray[targetIndex] instanceof TntMouse) {
			((TntMouse)App.targetArray[targetIndex]).explode();
			targetIndex = -1;
			hook.velocity.mul(-1);
		}
		else {
			// The carried target is state 1 and the hook shows its pull sprite. Speed is
			// multiplied by -1 / weight (half the weight with propsArray[2]); the bomb branch in
			// updateRunning multiplies by the same weight to undo this.
			App.targetArray[targetIndex].state = 1;
			hook.hookTexReg = App.targetArray[targetIndex].pullTexReg;
			if (App.propsArray[2]) {
				hook.velocity.mul(-1 / (App.targetArray[targetIndex].weight / 2));
			}
			else {
				hook.velocity.mul(-1 / App.targetArray[targetIndex].weight);
			}
		}
		hook.state = Hook.STATE_UP;
	}
    
	/**
	 * Bags skip the multipliers. Only the first matching prop applies: propsArray[0] triples
	 * stones, [5] gives gold 1.5x (truncated, 75 becomes 112), and [6] adds 300 to diamonds and to
	 * mice worth at least 600.
	 */
	private void unhookTarget() {
		if (targetIndex > -1 && App.targetArray[targetIndex].state == 1) {
			boolean isBag = (App.targetArray[targetIndex] instanceof Bag);
			int score = App.targetArray[targetIndex].value;
			if (!isBag) {
				if (App.propsArray[0] && (App.targetArray[targetIndex] instanceof Stone)) {
					score = App.targetArray[targetIndex].value * 3;
				}		
				else if (App.propsArray[5] && (App.targetArray[targetIndex] instanceof Gold)) {
					score = (int) (App.targetArray[targetIndex].value * 1.5f);
				}
				else if (App.propsArray[6] && ((App.targetArray[targetIndex] instanceof Diamond) || 
					((App.targetArray[targetIndex] instanceof Mouse) && App.targetArray[targetIndex].value >= 600))) {
					score = App.targetArray[targetIndex].value + 300;
				}
				else  {
					score = App.targetArray[targetIndex].value;
				}					
			}	
			
			// Marked gone and counted before the finish check at the end of this method.
			App.targetArray[targetIndex].state = 2;
			App.deadTargetNumber++;
			
			if (isBag) {
				// Every bag adds to the combo, whatever it yields.
				combo.value++;
				if (App.propsArray[4]) {
					// With propsArray[4] a bag draws a prop index 0 to 6. A draw of 1 or 4 adds a
					// bomb; a prop already owned pays value + 300; otherwise the prop is granted,
					// and index 3 also adds 15 seconds.
					int propsIndex = rand.nextInt(7);
					if (propsIndex == 1 || propsIndex == 4) {
						App.propsArray[1] = true;
						App.bombNumber++;
						MainAssets.playSound(MainAssets.gotItSound);
					}
					else {
						if (App.propsArray[propsIndex]) {
							score = App.targetArray[targetIndex].value + 300;
							App.money += score;
							MainAssets.playSound(MainAssets.addScoreSound);
							// The bonus is added only when positive, that is, once combo.value
							// exceeds Combo.THRESHOLD.
							int comboScore = (combo.value - Combo.THRESHOLD) * Combo.BONUS;
							if (comboScore > 0) App.money += comboScore;
							animScore.reset(score, comboScore);
						}
						else {
							App.propsArray[propsIndex] = true;
							if (propsIndex == 3) App.time += 15; 
							MainAssets.playSound(MainAssets.gotItSound);
						}
					}
				}
				else {
					App.money += score;
					MainAssets.playSound(MainAssets.addScoreSound);
					int comboScore = (combo.value - Combo.THRESHOLD) * Combo.BONUS;
					if (comboScore > 0) App.money += comboScore;
					animScore.reset(score, comboScore);
				}
			}
			else {
				// The test uses the score after multipliers: pulls of 100 or more extend the
				// combo, smaller ones reset it.
				if (score >= 100) {
					combo.value++; 
				}
				else {
					combo.value = 0;
				}
				
				App.money += score;
				MainAssets.playSound(MainAssets.addScoreSound);
				int comboScore = (combo.value - Combo.THRESHOLD) * Combo.BONUS;
				if (comboScore > 0) App.money += comboScore;
				animScore.reset(score, comboScore);
				
				// Mice worth under 10 start the mouse animation, which is told whether their
				// weight is at least 4.
				if ((App.targetArray[targetIndex] instanceof Mouse) && App.targetArray[targetIndex].value < 10) {
					animMouse.reset(!(App.targetArray[targetIndex].weight < 4.0f));	
				}
				
				if (App.targetArray[targetIndex] instanceof Diamond) {
					Diamond diamond = (Diamond) App.targetArray[targetIndex];
					// Types 2 to 5 fill slots 0 to 3 (type 3 sets slot 1). Completing all four
					// pays 1000 and clears the set.
					if (diamond.type >= 2) {
						App.diamondsArray[diamond.type-2] = true;
						if (App.diamondsArray[0] && App.diamondsArray[1] && App.diamondsArray[2] && App.diamondsArray[3]) {
							App.money += 1000;
							animCollector.reset();
							App.diamondsArray[0] = false;
							App.diamondsArray[1] = false;
							App.diamondsArray[2] = false;
							App.diamondsArray[3] = false;
						}
					}
				}
			}
		}
		
		// An empty return breaks the combo.
		if (targetIndex == -1) {
			combo.value = 0;	
		}
		combo.reset();
 
		// The level ends early once every target is dead.
		if (App.deadTargetNumber >= App.targetArray.length) {
			finish();
		}
		
		// The hook returns to its empty sprite and starts swinging, ready for the next throw.
		hook.setHookTexReg();
		hook.state = Hook.STATE_SWING;
	}

	private void initLevel() {
		App.deadTargetNumber = 0;
		NativeLib nativeLib = new NativeLib();
		// The level id combines scene and level as scene * LEVELS_PER_SCENE + level; the same id
		// is used for the percentage below.
		int levelNumber = nativeLib.getLevel(glGame, App.scene * App.LEVELS_PER_SCENE + App.level);
		App.targetArray = App.dbOpenHelper.dbDao.queryTargetsByLevel(levelNumber, nativeLib, glGame);
		int totalScore = 0;
		int len = App.targetArray.length;
		for (int i=0; i < len; i++) {
			totalScore += App.targetArray[i].value;
		}	
		float percent = nativeLib.getPercent(glGame, App.scene * App.LEVELS_PER_SCENE + App.level);
		// Later levels raise the percentage by 0.1 per level past the scene's threshold; scene 1,
		// level 14 adds 0.2.
		if (App.scene == 0 && App.level >= 15) {
			percent += (App.level - 15) * 0.1f;
		}
		if (App.scene == 1 && App.level >= 12) {
			percent += (App.level - 12) * 0.1f;
		}
		if (App.scene == 2 && App.level >= 8) {
			percent += (App.level - 8) * 0.1f;
		}
		// The float product is truncated into the int goal. Example: a total of 2000 at 0.35 adds
		// 700.
		App.goal += totalScore * percent;
	}

	/**
	 * The countdown runs on a java.util.Timer thread, first tick immediately, then every 1000 ms.
	 * finish() can therefore be called from that thread, so a tick holds the screen's lock, as
	 * update does, and counts only while running. A new Timer is created each time because a
	 * cancelled one cannot be reused.
	 */
	private void initTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				synchronized (MineScreen.this) {
					if (gameState != STATE_RUNNING) return;
					App.time -= 1;
					// At 45 seconds ads are hidden, and at 0 they are shown again before finish().
					if (App.time == 45) {
						glGame.showAds(false);		
					}
					if (App.time <= 10) {
						MainAssets.playSound(MainAssets.alarmSound);
						if (App.time <=0) {
							glGame.showAds(true);
							finish();
							return; 		
						}
					}
					// While the hook is rising, a quieter pull sound plays on each tick.
					if (hook.state == Hook.STATE_UP) {
						MainAssets.playSound(MainAssets.hookUpSound, 0.5f);
					}
				}
			}
		};
		timer = new Timer();
		timer.scheduleAtFixedRate(task, 0, 1000);
	}
	
	/**
	 * Called from update (holding the lock) or from the timer task (inside synchronized), and the
	 * high score is always saved. Reaching the goal saves the level; a missed goal shows the fail
	 * board.
	 */
	void finish() {
		saveHighscore();
		timer.cancel();
		if (App.money >= App.goal) {
			saveLevel();
			// Below a combined index of 60, the last level of a scene unlocks the next scene and
			// shows its unlock board; other levels show the success board. From 60 on, the
			// congratulations board is shown.
			if ((App.scene * App.LEVELS_PER_SCENE + App.level) < 60) {
				if (App.level == App.LEVELS_PER_SCENE) {
					App.scene++;
					SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean(App.scene + "_locked", false);
					// The unlock flag is committed at once, so scene selection sees it.
					editor.commit();
					if (App.scene == 1) {
						board.reset(MineAssets.unlockQinTextTexReg);
					}
					else if (App.scene == 2) {
						board.reset(MineAssets.unlockMayaTextTexReg);
					}
					gameState = STATE_GAME_OVER;	
				}
				else {
					board.reset(MineAssets.successTextTexReg);
					gameState = STATE_LEVEL_FINISH;	
					MainAssets.playSound(MainAssets.levelEndSound);
				}
			}
			else {
				board.reset(MineAssets.congTextTexReg);
				gameState = STATE_GAME_OVER;			
			}
		} else {
			board.reset(MineAssets.failTextTexReg);
			gameState = STATE_GAME_OVER;	
		}
	}
	
	/**
	 * Stores this scene's progress, which the pause menu's Restart reads back.
	 */
	private void saveLevel() {
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(App.scene + "_money", App.money);
		editor.putInt(App.scene + "_goal", App.goal);
		editor.putInt(App.scene + "_level", App.level);
		editor.putInt(App.scene + "_bomb_number", App.bombNumber);
		editor.putBoolean(App.scene + "_green_diamond", App.diamondsArray[0]);
		editor.putBoolean(App.scene + "_cyan_diamond", App.diamondsArray[1]);
		editor.putBoolean(App.scene + "_yellow_diamond", App.diamondsArray[2]);
		editor.putBoolean(App.scene + "_purple_diamond", App.diamondsArray[3]);			
		editor.commit();
	}

	private void saveHighscore() {
		SharedPreferences prefs = glGame.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Keeps the larger of the stored high score and the current money.
		editor.putInt(App.scene + "_highscore", Math.max(prefs.getInt(App.scene + "_highscore", 0), App.money));
		editor.commit();
	}
	
	@Override
	public void pause() {
		// If the game is already paused, prevGameState is left alone so Resume returns to the real
		// earlier state.
		if (gameState != STATE_PAUSED) {
			prevGameState = gameState;
			gameState = STATE_PAUSED;		
			saveHighscore();
		}
		if (timer != null) timer.cancel();
		// The texture is released here and recreated in resume().
		mineBgTex.dispose();	
	}

	@Override
	public void resume() {		
		if (App.scene == 0) {
			// rand.nextInt(2) + 1 picks background 1 or 2 for the scene.
			mineBgTex = new Texture(glGame, "bg_mine_pyramid_" + (rand.nextInt(2) + 1) + ".png");
		}
		else if (App.scene == 1) {
			mineBgTex = new Texture(glGame, "bg_mine_qinshihuang_" + (rand.nextInt(2) + 1) + ".png");
		}
		else if (App.scene == 2) {
			mineBgTex = new Texture(glGame, "bg_mine_maya_" + (rand.nextInt(2) + 1) + ".png");
		}		
		mineBgTexReg = new TextureRegion(mineBgTex, 0, 0, 800, 480);
	}

	@Override
	public void dispose() {
	}
}

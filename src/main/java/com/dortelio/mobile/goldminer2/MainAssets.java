/*
 * Holds the main-menu atlas, its button and icon regions, and the game's sound effects as static
 * fields shared across screens. load must run once before any field is read, because every field
 * stays null until then. reload re-creates only the atlas texture and leaves the regions and
 * sounds as they are. Both playSound overloads do nothing while Settings.soundEnabled is false.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.Sound;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLGame;

public class MainAssets {
	public static Texture mainAtlasTex;
	
	public static TextureRegion newGameTexReg, continueTexReg, helpTexReg, highscoreTexReg; 
	public static TextureRegion soundOnTexReg, soundOffTexReg, rateTexReg, shareTexReg, moreTexReg;
	public static Sound clickSound, eatSound, noSound;
	public static  Sound largeGoldSound, smallGoldSound, stoneSound;
	public static Sound alarmSound, gotItSound, hookDownSound, hookUpSound, addScoreSound;
	public static Sound explodeTntSound, explodeStoneSound, levelStartSound, levelEndSound;
	
	public static void load(GLGame glGame){
		mainAtlasTex = new Texture(glGame, "atlas_main1.png");
		// The five square icons share one 48-pixel column at x 0, and each starts 48 below the
		// previous one: 80, 128, 176, 224 and 272.
		moreTexReg = new TextureRegion(mainAtlasTex, 0, 80, 48, 48);
		rateTexReg = new TextureRegion(mainAtlasTex, 0, 128, 48, 48);
		shareTexReg = new TextureRegion(mainAtlasTex, 0, 176, 48, 48);
		soundOffTexReg = new TextureRegion(mainAtlasTex, 0, 224, 48, 48);
		soundOnTexReg = new TextureRegion(mainAtlasTex, 0, 272, 48, 48);
		
		// The wide buttons sit end to end along the top row, 40 high: new game spans 0 to 168,
		// highscore spans 168 to 332 and continue spans 332 to 482. Help sits alone on the second
		// row at y 40.
		continueTexReg = new TextureRegion(mainAtlasTex, 332, 0, 150, 40);
		helpTexReg = new TextureRegion(mainAtlasTex, 0, 40, 86, 40);
		highscoreTexReg = new TextureRegion(mainAtlasTex, 168, 0, 164, 40);
		newGameTexReg = new TextureRegion(mainAtlasTex, 0, 0, 168, 40);		
		
		clickSound = glGame.getAudio().newSound("click_button.mp3");
		largeGoldSound = glGame.getAudio().newSound("large_gold.mp3");
		smallGoldSound = glGame.getAudio().newSound("small_gold.mp3");
		stoneSound = glGame.getAudio().newSound("stone.mp3");
		alarmSound = glGame.getAudio().newSound("alarm.mp3");
		gotItSound = glGame.getAudio().newSound("got_it.mp3");
		hookDownSound = glGame.getAudio().newSound("hook_down.mp3");
		hookUpSound = glGame.getAudio().newSound("hook_up.mp3");
		addScoreSound = glGame.getAudio().newSound("add_score.mp3");
		explodeTntSound = glGame.getAudio().newSound("explode_tnt.mp3");
		explodeStoneSound = glGame.getAudio().newSound("explode_stone.mp3");
		eatSound = glGame.getAudio().newSound("eat.mp3");
		noSound = glGame.getAudio().newSound("no.mp3");
		levelStartSound = glGame.getAudio().newSound("level_start.mp3");
		levelEndSound = glGame.getAudio().newSound("level_end.mp3");
	}
	
	public static void reload(){
		mainAtlasTex.reload();
	}
	
	public static void playSound(Sound sound){
		// Plays at full volume, 1.
		if(Settings.soundEnabled) sound.play(1);
	}
	
	public static void playSound(Sound sound, float volume){
		if(Settings.soundEnabled) sound.play(volume);
	}
	
}

/*
 * Shows a splash image for more than three seconds, then switches to the main screen, waiting
 * longer while MineGold's firstTimeCreate flag is still true. The texture is created in resume and
 * released in pause, so present depends on resume having run.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.gl.Camera2D;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.Texture;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class LoadScreen extends GLScreen {

  float elapsedTime;
  Camera2D guiCam;
  SpriteBatcher batcher;

  Texture loadBgTex;
  TextureRegion loadBgTexReg;

  public LoadScreen(Game game) {
    super(game);
    guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
    batcher = new SpriteBatcher(glGraphics, 1);
  }

  @Override
  public void update(float deltaTime) {
    elapsedTime += deltaTime;
    // Casts game to MineGold, so this screen needs that Game subclass; the switch happens on the
    // first frame where both conditions hold.
    if (elapsedTime > 3 && !((MineGold) game).firstTimeCreate) {
      game.setScreen(new MainScreen(game));
    }
  }

  @Override
  public void present(float deltaTime) {
    GL10 gl = glGraphics.getGL();
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    guiCam.setViewportAndMatrices();
    gl.glEnable(GL10.GL_TEXTURE_2D);

    batcher.beginBatch(loadBgTex);
    // Centres the 800x480 region at (400,240) so it fills the view.
    batcher.drawSprite(400, 240, loadBgTexReg);
    batcher.endBatch();
  }

  @Override
  public void pause() {
    loadBgTex.dispose();
  }

  @Override
  public void resume() {
    loadBgTex = new Texture(glGame, "bg_load.png");
    loadBgTexReg = new TextureRegion(loadBgTex, 0, 0, 800, 480);
  }

  @Override
  public void dispose() {
  }

}

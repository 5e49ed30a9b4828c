/*
 * Shows a full-screen help image and returns to the main screen when a touch is released inside
 * the back area. The background texture is created in resume and disposed in pause, so present
 * relies on resume having run first; the one camera serves both touch mapping and drawing.
 */
package com.dortelio.mobile.goldminer2;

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

public class HelpScreen extends GLScreen {

  Camera2D guiCam;
  SpriteBatcher batcher;

  Texture helpBgTex;
  TextureRegion helpBgTexReg;

  Rectangle backBounds;
  Vector2 touchPoint;

  public HelpScreen(Game game) {
    super(game);
    guiCam = new Camera2D(glGraphics, App.FRUSTUM_WIDTH, App.FRUSTUM_HEIGHT);
    batcher = new SpriteBatcher(glGraphics, 1);
    touchPoint = new Vector2();
    // Back area in world units: lower-left corner at (3,15), 114 wide and 50 high.
    backBounds = new Rectangle(3, 15, 114, 50);
  }

  @Override
  public void update(float deltaTime) {
    List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
    int len = touchEvents.size();
    for (int i = 0; i < len; i++) {
      Input.TouchEvent event = touchEvents.get(i);
      touchPoint.set(event.x, event.y);
      // Maps the touch from screen pixels into the camera's world coordinates so it can be tested
      // against backBounds.
      guiCam.touchToWorld(touchPoint);

      if (event.type == Input.TouchEvent.TOUCH_UP) {
        if (OverlapTester.pointInRectangle(backBounds, touchPoint)) {
          game.setScreen(new MainScreen(game));
          MainAssets.playSound(MainAssets.clickSound);
          // Stops at the first hit so the remaining events are not handled after the screen has
          // been replaced.
          return;
        }
      }
    }
  }

  @Override
  public void present(float deltaTime) {
    GL10 gl = glGraphics.getGL();
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    guiCam.setViewportAndMatrices();
    gl.glEnable(GL10.GL_TEXTURE_2D);

    batcher.beginBatch(helpBgTex);
    // Centres the 800x480 region at (400,240) so it fills the view.
    batcher.drawSprite(400, 240, helpBgTexReg);
    batcher.endBatch();
  }

  @Override
  public void pause() {
    // The texture is rebuilt in resume, which pairs with this release.
    helpBgTex.dispose();
  }

  @Override
  public void resume() {
    helpBgTex = new Texture(glGame, "bg_help.png");
    helpBgTexReg = new TextureRegion(helpBgTex, 0, 0, 800, 480);
  }

  @Override
  public void dispose() {
  }
}

/*
 * Draws the miner with a frame chosen from the hook's state: fixed frames while swinging or going
 * down, and a looping animation while the hook rises. update advances the animation clock only in
 * STATE_UP, so the loop resumes where it stopped on the next rise. The hook field has no setter
 * here and must be assigned before render or update runs.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.Animation;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.math.Vector2;

public class John {
  public static final float WIDTH = 72;
  public static final float HEIGHT = 75;

  Vector2 position;
  float stateTime;
  Hook hook;

  public John(float x, float y) {
    position = new Vector2(x, y);
    stateTime = 0;
  }

  public void render(SpriteBatcher batcher) {
    if (hook.state == Hook.STATE_SWING) {
      batcher.drawSprite(position, MineAssets.johnAnim.keyFrames[0]);
    } else if (hook.state == Hook.STATE_UP) {
      batcher.drawSprite(position, MineAssets.johnAnim.getKeyFrame(stateTime, Animation.ANIMATION_LOOPING));
    } else if (hook.state == Hook.STATE_DOWN){
      batcher.drawSprite(position, MineAssets.johnAnim.keyFrames[1]);
    }
  }

  public void update(float deltaTime) {
    if (hook.state == Hook.STATE_UP) {
      stateTime += deltaTime;
    }
  }
}

/*
 * Models the claw: it swings around a fixed pivot, is launched along its current angle, and then
 * moves by its velocity each frame. update advances the angle while swinging and the position in
 * the other two states; throwDown turns the angle into a downward velocity and sets STATE_DOWN.
 * state is public and throwDown is the only method here that changes it. Flags in App.propsArray
 * choose the claw texture, speed up the swing and turn on an aiming line.
 */
package com.dortelio.mobile.goldminer2;

import android.util.FloatMath;

import com.dortelio.mobile.framework.GameObject;
import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.gl.Vertices;
import com.dortelio.mobile.framework.impl.GLGraphics;
import com.dortelio.mobile.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class Hook extends GameObject {

  public static final int STATE_SWING = 0;
  public static final int STATE_DOWN = 1;
  public static final int STATE_UP = 2;
  public static final float SRC_X = 400f;
  public static final float SRC_Y = 400.00024f;
  public static final float MAX_ANGLE = 85;
  /**
   * Distance from the pivot to the origin, about 565.7 for (400, 400.00024); used as the aiming
   * line's length.
   */
  public static final float MAX_LEN = FloatMath.sqrt((SRC_X*SRC_X + SRC_Y*SRC_Y));

  TextureRegion hookTexReg;
  /**
   * Sign of each swing step; since angle starts at MAX_ANGLE, -1 makes the first swing go towards
   * -MAX_ANGLE.
   */
  private int direction = -1;
  Vertices ropeVertices;
  /**
   * Holds x1,y1,x2,y2; the constructor fixes the first point to the pivot and only the second
   * point is rewritten when drawing.
   */
  float[] ropeVerticesArr = new float[4];
  Vertices rayVertices;
  float[] rayVerticesArr = new float[4];

  public final Vector2 velocity;
  public int state;
  public float angle;

  public Hook(GLGraphics glGraphics) {
    super(SRC_X, SRC_Y, 36, 72);
    velocity = new Vector2();
    state = STATE_SWING;
    angle = MAX_ANGLE;
    setHookTexReg();

    ropeVertices = new Vertices(glGraphics, 2, 0, false, false);
    rayVertices = new Vertices(glGraphics, 2, 0, false, false);
    rayVerticesArr[0] = ropeVerticesArr[0] = Hook.SRC_X;
    rayVerticesArr[1] = ropeVerticesArr[1] = Hook.SRC_Y;
  }

  public void renderHook(SpriteBatcher batcher, GL10 gl) {
    gl.glPushMatrix();
    // Moves to the claw position and rotates by angle, so the sprite drawn at the local origin
    // turns around its own centre.
    gl.glTranslatef(position.x, position.y, 1);
    gl.glRotatef(angle, 0, 0, 1);
    batcher.beginBatch(MineAssets.mineAtlasTex);
    batcher.drawSprite(0, 0, hookTexReg);
    batcher.endBatch();
    gl.glPopMatrix();
  }

  public void renderRope(GL10 gl) {
    // prop 8 shows an aiming ray along the current angle
    if (App.propsArray[8]) {
      // Angle 0 points straight down: x follows sin and y falls with cos, so 30 degrees ends near
      // (682.8, -89.9).
      rayVerticesArr[2] = SRC_X + MAX_LEN*FloatMath.sin(angle*Vector2.TO_RADIANS);
      rayVerticesArr[3] = SRC_Y - MAX_LEN*FloatMath.cos(angle*Vector2.TO_RADIANS);
      rayVertices.setVertices(rayVerticesArr, 0, 4);
      rayVertices.bind();
      rayVertices.draw(GL10.GL_LINES, 0, 2);
      rayVertices.unbind();
    }

    // The rope is drawn only while the claw is away from the pivot, from the pivot to the claw's
    // current position.
    if (state == STATE_DOWN || state == STATE_UP) {
      ropeVerticesArr[2] = position.x;
      ropeVerticesArr[3] = position.y;
      ropeVertices.setVertices(ropeVerticesArr, 0, 4);
      ropeVertices.bind();
      ropeVertices.draw(GL10.GL_LINES, 0, 2);
      ropeVertices.unbind();
    }
  }

  public void update(float deltaTime) {
    if (state == STATE_SWING) {
      if (App.propsArray[10]) {
        // Degrees per second times direction; prop 10 raises the rate from 64 to 96.
        angle += 96 * deltaTime * direction;
      } else {
        angle += 64 * deltaTime * direction;
      }
      // Within 1 degree of either limit the angle is clamped to ±84 and the direction flips.
      // Clamping one degree inside stops the next frame from flipping again: at -84.5 the sum is
      // 0.5, so angle becomes -84, where the sum is 1 and the test fails.
      if (angle < 0 && angle + MAX_ANGLE < 1) {
        angle = -84;
        direction = -direction;
      }
      if (angle > 0 && MAX_ANGLE - angle < 1) {
        angle = 84;
        direction = -direction;
      }
    } else if (state == STATE_DOWN) {
      position.add(velocity.x * deltaTime, velocity.y * deltaTime);
      // Offsets the bounds' lower-left by half the texture region's size so the box stays centred
      // on position.
      bounds.lowerLeft.set(position).sub(hookTexReg.width / 2, hookTexReg.height / 2);
    } else if (state == STATE_UP) {
      position.add(velocity.x * deltaTime, velocity.y * deltaTime);
      bounds.lowerLeft.set(position).sub(hookTexReg.width / 2, hookTexReg.height / 2);
    }
  }

  public void throwDown() {
    // Speed 500 per second split by the angle, with y negated so the claw moves down: angle 0
    // gives (0, -500) and 30 degrees about (250, -433).
    float velocityX = 500f * FloatMath.sin(Vector2.TO_RADIANS * angle);
    float velocityY = 500f * FloatMath.cos(Vector2.TO_RADIANS * angle);
    velocity.set(velocityX, -1*velocityY);
    state = STATE_DOWN;
    MainAssets.playSound(MainAssets.hookDownSound);
  }

  public void setHookTexReg() {
    // Props 7 to 10 are checked in order, so the lowest set flag decides the texture.
    if (App.propsArray[7]) {
      hookTexReg = MineAssets.hookGreenTexReg;
    } else if (App.propsArray[8]) {
      hookTexReg = MineAssets.hookRedTexReg;
    } else if (App.propsArray[9]) {
      hookTexReg = MineAssets.hookBlueTexReg;
    } else if (App.propsArray[10]) {
      hookTexReg = MineAssets.hookYellowTexReg;
    } else {
      hookTexReg = MineAssets.hookNormTexReg;
    }
  }
}

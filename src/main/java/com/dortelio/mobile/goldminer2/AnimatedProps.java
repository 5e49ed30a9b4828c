/*
 * Sprite of a prop with a position, a horizontal velocity that starts at zero, and bounds built
 * around the start point from its texture size.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.framework.gl.SpriteBatcher;
import com.dortelio.mobile.framework.gl.TextureRegion;
import com.dortelio.mobile.framework.math.Rectangle;
import com.dortelio.mobile.framework.math.Vector2;

public class AnimatedProps {

    TextureRegion texReg; //buy from shop had shown as this TextureRegion
    Vector2 position;
    Vector2 velocity;
    Rectangle bounds;


    public AnimatedProps(float x, float y, TextureRegion texReg) {
        this.texReg = texReg;
        position = new Vector2(x, y);
        bounds = new Rectangle(x, y, texReg);
        velocity = new Vector2(0, 0);
    }

    public void render(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y, texReg);
    }

    public void update(float deltaTime) {
        // Only the x component moves; bounds are not touched here and keep the constructor's box.
        position.add(velocity.x * deltaTime, 0);
    }
}

package com.dortelio.mobile.framework.impl;

import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.Screen;

/**
 * A screen of a GLGame, with its GL graphics at hand.
 */
public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        // The game must be a GLGame, or this cast throws.
        glGame = (GLGame) game;
        glGraphics = glGame.getGLGraphics();
    }
}

/*
 * Base for game screens: each one holds its Game and must supply per-frame update and present
 * steps plus pause, resume and dispose hooks.
 */
package com.dortelio.mobile.framework;

/* 每一个屏幕继承这个类 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}

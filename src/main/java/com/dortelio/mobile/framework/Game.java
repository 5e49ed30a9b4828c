/*
 * Gives access to the engine's input, file, graphics and audio subsystems, and tracks which Screen
 * is current and which one starts the game.
 */
package com.dortelio.mobile.framework;

/** Game 接口列出了我们从引擎所期望的不同的子系统：*/
public interface Game {
    public Input getInput();

    public FileIO getFileIO();

    public Graphics getGraphics();

    public Audio getAudio();

    public void setScreen(Screen screen);

    public Screen getCurrentScreen();

    public Screen getStartScreen();
}

/*
 * Controls one music stream: start, pause and stop, looping and volume, state queries, and release
 * through dispose.
 */
package com.dortelio.mobile.framework;

/** Music 接口表示一个音乐流，只能完成简单操作，如播放，暂停，停止等。*/
public interface Music {

    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    public void dispose();
}

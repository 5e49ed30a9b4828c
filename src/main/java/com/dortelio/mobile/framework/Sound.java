/*
 * Short sound effect played at a given volume and freed with dispose.
 */
package com.dortelio.mobile.framework;

/** Sound 接口表示一个短音。*/
public interface Sound {

    public void play(float volume);

    public void dispose();
}

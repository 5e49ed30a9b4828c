/*
 * Wraps one sample id in a SoundPool. play starts it at the given volume on both channels, with
 * priority 0, no looping and rate 1; dispose unloads it.
 */
package com.dortelio.mobile.framework.impl;

import android.media.SoundPool;

import com.dortelio.mobile.framework.Sound;

public class AndroidSound implements Sound {
    final SoundPool soundPool;
    final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}

/*
 * Every AndroidSound returned wraps an id in the same pool, so disposing a sound unloads it from
 * that pool.
 */
package com.dortelio.mobile.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dortelio.mobile.framework.Audio;
import com.dortelio.mobile.framework.Music;
import com.dortelio.mobile.framework.Sound;

import java.io.IOException;

/**
 * Short sounds from assets, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
    final AssetManager assets;
    final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // The hardware volume keys then adjust the music stream, which is the stream the pool
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // At most 20 sounds play at once; the last argument is the sample-rate-converter quality.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * The game plays no music streams.
     */
    @Override
    public Music newMusic(String filename) {
        throw new UnsupportedOperationException("No music in this game: " + filename);
    }

    @Override
    public Sound newSound(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            // The descriptor is closed once load returns. A failed open becomes a RuntimeException
            // naming the file.
            int soundId = soundPool.load(assetDescriptor, 0);
            assetDescriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }
}

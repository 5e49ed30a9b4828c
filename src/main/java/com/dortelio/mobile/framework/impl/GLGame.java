/*
 * Builds the GL view inside a layout that also holds an ad view, and in onCreate creates the
 * graphics, file, audio and touch services. Screens reach these services through Game. Screens
 * change through setScreen, and showAds toggles the ad view.
 */
package com.dortelio.mobile.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dortelio.mobile.framework.Audio;
import com.dortelio.mobile.framework.FileIO;
import com.dortelio.mobile.framework.Game;
import com.dortelio.mobile.framework.Graphics;
import com.dortelio.mobile.framework.Input;
import com.dortelio.mobile.framework.Screen;
import com.dortelio.mobile.goldminer2.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An Activity whose GLSurfaceView renderer runs the current Screen once a frame. The screen is
 * paused with the activity, under the same lock as a frame, so pausing never waits for the
 * renderer; the next onSurfaceCreated resumes it.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    SingleTouchHandler input;
    protected FileIO fileIO;
    Screen screen;
    View adView;
    /**
     * running is true only between onSurfaceCreated and onPause, and it guards onDrawFrame. Both
     * running and screen are read and written under stateChanged.
     */
    boolean running = false;
    long startTime = System.nanoTime();
    final Object stateChanged = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adwhirl);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        ((ViewGroup) findViewById(R.id.layout_adwhirl)).addView(glView, 0);
        adView = findViewById(R.id.adwhirl_layout);

        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new SingleTouchHandler(glView);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    /**
     * Runs on the render thread whenever the surface and its GL context are first made or remade.
     * GL is therefore set before the start screen is created or resumed.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        synchronized (stateChanged) {
            if (screen == null) {
                screen = getStartScreen();
            }
            running = true;
            screen.resume();
            // Resetting the clock keeps the paused time out of the first frame's delta.
            startTime = System.nanoTime();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (stateChanged) {
            if (!running) {
                return;
            }
            // Nanoseconds to seconds: a gap of 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    public void onPause() {
        synchronized (stateChanged) {
            if (running) {
                screen.pause();
                running = false;
            }
            // The screen is disposed only when the activity is finishing, not on an ordinary
            // pause.
            if (isFinishing() && screen != null) {
                screen.dispose();
            }
        }
        // The GL view is paused only after the screen has been paused and, if the activity is
        // finishing, disposed.
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    /**
     * Screens draw through getGLGraphics; there is no Pixmap canvas.
     */
    @Override
    public Graphics getGraphics() {
        throw new IllegalStateException("We are using OpenGL!");
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        if (screen == null) {
            throw new IllegalArgumentException("Screen must not be null");
        }
        // The old screen is paused and disposed, and the new one is resumed and updated once with
        // zero time before it becomes current.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    /**
     * Shows or hides the ad view; may be called from any thread.
     */
    public void showAds(final boolean show) {
        // Views may only be changed on the UI thread, so the change is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}

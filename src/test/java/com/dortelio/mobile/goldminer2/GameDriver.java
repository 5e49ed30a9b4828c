package com.dortelio.mobile.goldminer2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dortelio.mobile.stubs.NoGL;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the game under Robolectric as a device would: builds MineGold, hands its Renderer the GL
 * stand-in, draws frames, and sends touches, keys and clicks to whatever is in front.
 */
public class GameDriver {
    /**
     * The step of simulated time. As a long it is 33 ms, so real-time runs sleep a little short of
     * 1/30 s.
     */
    static final float FRAME = 1 / 30f;

    final GL10 gl = NoGL.create();
    ActivityController<MineGold> gameController;
    MineGold game;
    ActivityController<RankActivity> rankController;
    Intent lastIntent;

    /** Each driver opens the database of its own Robolectric application; AsyncTasks run in step. */
    public GameDriver() {
        // AsyncTasks run at once on the calling thread, so the level fill is done when launch
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // App.dbOpenHelper is static and outlives a test, so the helper of an earlier application
        // is closed before this application's database is opened.
        if (App.dbOpenHelper != null) {
            App.dbOpenHelper.close();
        }
        DbOpenHelper.init(RuntimeEnvironment.getApplication());
        App.dbOpenHelper = DbOpenHelper.singleton();
    }

    /** A launch of the game, as from the launcher, with its surface created. */
    public MineGold launch() {
        gameController = Robolectric.buildActivity(MineGold.class).setup();
        game = gameController.get();
        surface();
        return game;
    }

    /** The old game activity goes away and a new one starts, in the same process. */
    public MineGold relaunch() {
        // The old activity is destroyed before the new one is built, so only one game activity
        // exists at a time.
        gameController.pause().stop().destroy();
        return launch();
    }

    /** The game goes to the background, which pauses its screen and any level countdown. */
    public void stop() {
        if (gameController != null) {
            gameController.pause();
        }
    }

    /**
     * Robolectric creates no GL surface, so the Renderer callbacks are called here with the
     * screen's own size.
     */
    void surface() {
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, game.getGLGraphics().getWidth(), game.getGLGraphics().getHeight());
    }

    /** Runs seconds of frames: on the real clock, or stepped by FRAME when simulated. */
    public void run(float seconds, boolean realTime) throws InterruptedException {
        // While the leaderboard is in front no frames are drawn, but the looper still advances and
        // follow() still runs.
        for (float t = 0; t < seconds; t += FRAME) {
            if (rankController == null) {
                if (realTime) {
                    // Frames through onDrawFrame are spaced by a real sleep, so game timing that
                    // follows the clock moves as on a device.
                    Thread.sleep((long) (FRAME * 1000));
                    game.onDrawFrame(gl);
                } else {
                    // The simulated path skips onDrawFrame and gives the screen exactly FRAME, so
                    // results do not depend on the machine's speed.
                    game.getCurrentScreen().update(FRAME);
                    game.getCurrentScreen().present(FRAME);
                }
            }
            // The looper moves by the same frame, so delayed messages come due along with the
            // frames.
            idle((long) (FRAME * 1000));
            follow();
        }
    }

    /** Lets the main looper run what is due within ms. */
    public void idle(long ms) {
        // idleFor runs what falls due within ms, and idle then runs what those tasks posted for
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at a point of the 800x480 world, y up. */
    public void tap(float x, float y) {
        // The game's view is the first child of layout_adwhirl.
        View view = ((ViewGroup) game.findViewById(R.id.layout_adwhirl)).getChildAt(0);
        // World (0,0) is bottom left and views count y down. On an 800x480 view, world (400, 120)
        // becomes (400, 360).
        float vx = x / 800f * view.getWidth();
        float vy = (1 - y / 480f) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
        // The up follows the down by 50 ms, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    public Activity front() {
        return rankController != null ? rankController.get() : game;
    }

    public void back() {
        // Both halves of the key are sent, and then follow() picks up any activity that was
        // started.
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        follow();
    }

    /** The dialog in front: the latest one still showing. */
    public static Dialog dialog() {
        // Dismissed dialogs stay in this list, so it is walked from the newest back to the first
        // one still showing. Returns null if none is showing.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Types into the front dialog's text field. */
    public void type(String text) {
        ((EditText) find(dialog().getWindow().getDecorView(), EditText.class)).setText(text);
    }

    /** Clicks the view with this id, or the front dialog's button with this text. */
    public void click(String name) {
        // An unknown name gives 0, which skips the id lookup, so only button text can match.
        int id = front().getResources().getIdentifier(name, "id", front().getPackageName());
        Dialog dialog = dialog();
        // A showing dialog takes the lookup before the activity behind it.
        View view = id == 0 ? null : dialog != null ? dialog.findViewById(id) : front().findViewById(id);
        if (view == null && dialog instanceof AlertDialog) {
            // Only the positive and negative buttons are tried. If both match, the negative one
            // wins.
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && name.contentEquals(button.getText())) {
                    view = button;
                }
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to click named " + name);
        }
        view.performClick();
        // Runs what the click posted without moving the clock.
        idle(0);
        follow();
    }

    /** Brings up the leaderboard when the game starts it, and the game again when it ends. */
    void follow() {
        // getNextStartedActivity consumes the intent, so each start is seen once. Intents without
        // a component, such as market or chooser ones, are only recorded.
        Intent intent = shadowOf(front()).getNextStartedActivity();
        if (intent != null) {
            lastIntent = intent;
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(RankActivity.class.getName())) {
                // The game is paused as it would be when another activity comes in front.
                gameController.pause();
                rankController = Robolectric.buildActivity(RankActivity.class, intent).setup();
            }
        }
        // When the leaderboard finishes, it is torn down and the game resumes and gets its surface
        // callbacks again.
        if (rankController != null && rankController.get().isFinishing()) {
            rankController.pause().stop().destroy();
            rankController = null;
            gameController.resume();
            surface();
        }
    }

    /**
     * Depth first, in child order. Returns the first view of the type, or null.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One line of what a person would see now. */
    public String status() {
        // The first word names the front activity, but the screen is always the game's.
        StringBuilder line = new StringBuilder(front().getClass().getSimpleName());
        line.append(" screen=").append(game.getCurrentScreen().getClass().getSimpleName())
                .append(" scene=").append(App.scene).append(" level=").append(App.level)
                .append(" money=").append(App.money).append(" goal=").append(App.goal)
                .append(" time=").append(App.time).append(" bombs=").append(App.bombNumber)
                .append(" sound=").append(Settings.soundEnabled)
                .append(" ads=").append(game.findViewById(R.id.adwhirl_layout).getVisibility() == View.VISIBLE);
        line.append(" toast=").append(ShadowToast.getTextOfLatestToast());
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            line.append(" dialog=").append(shadowOf((AlertDialog) dialog).getMessage());
        } else if (dialog != null) {
            line.append(" dialog=").append(dialog.getClass().getSimpleName());
        }
        if (lastIntent != null) {
            line.append(" started=").append(lastIntent.getAction()).append(' ').append(lastIntent.getDataString());
        }
        if (rankController != null) {
            RankActivity rank = rankController.get();
            line.append(" record=").append(rank.recordTv.getText());
            for (int i = 0; i < rank.rankList.size(); i++) {
                line.append(" | ").append(rank.rankList.get(i).values());
            }
        }
        return line.toString();
    }
}

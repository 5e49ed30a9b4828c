/*
 * Registers itself as the view's touch listener and turns down, up and cancel actions into
 * TouchEvent records in a buffer. It also keeps the last touch position and the pressed flag for
 * polling.
 */
package com.dortelio.mobile.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.dortelio.mobile.framework.Input;
import com.dortelio.mobile.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one finger on the view and is the game's Input: events are gathered on the UI thread
 * and handed out on the render thread.
 */
public class SingleTouchHandler implements TouchHandler, Input {
    boolean isTouched;
    int touchX;
    int touchY;
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public SingleTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The lock pairs with the synchronized getters, so the render thread never sees a
        // half-added event or swaps the list during an add.
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    isTouched = true;
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel is reported as TOUCH_UP, so a cancelled press still ends with an up
                // event.
                case MotionEvent.ACTION_CANCEL:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    isTouched = false;
                    break;
                // Moves and other actions are consumed, but they are not recorded and do not
                // update touchX or touchY.
                default:
                    return true;
            }
            touchEvent.x = touchX = (int) event.getX();
            touchEvent.y = touchY = (int) event.getY();
            touchEventsBuffer.add(touchEvent);
            return true;
        }
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return pointer == 0 && isTouched;
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The caller keeps the returned list and new events go into a fresh one, so each event is
        // handed out once.
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}

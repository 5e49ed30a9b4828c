/*
 * Android touch listener that also reports, for each pointer index, whether it is down and its
 * coordinates, and hands out the list of touch events.
 */
package com.dortelio.mobile.framework.impl;

import android.view.View;

import com.dortelio.mobile.framework.Input;

import java.util.List;

/** Handler for touch events */
public interface TouchHandler extends View.OnTouchListener {

    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<Input.TouchEvent> getTouchEvents();
}

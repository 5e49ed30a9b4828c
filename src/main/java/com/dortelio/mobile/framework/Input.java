/*
 * Each touch record holds TOUCH_DOWN or TOUCH_UP in type, plus view x and y. getTouchEvents drains
 * the records.
 */
package com.dortelio.mobile.framework;

import java.util.List;

/** Input 接口给出自上次读取以来的触摸事件。*/
public interface Input {

    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;

        public int type;
        public int x, y;
    }

    public List<TouchEvent> getTouchEvents();
}

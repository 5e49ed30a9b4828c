package com.dortelio.mobile.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES: a GL10 whose every call does nothing and answers 0,
 * false or null. Robolectric has no GL context, so the start and the tests hand this to the
 * game's Renderer.
 */
public final class NoGL {

    public static GL10 create() {
        // Unlike real GL, glGenTextures leaves its array unfilled here.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return null;
                });
    }
}

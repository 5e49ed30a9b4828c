/*
 * Factory for loading music streams and short sound effects by file name.
 */
package com.dortelio.mobile.framework;

public interface Audio {

    public Music newMusic(String filename);

    public Sound newSound(String filename);

}

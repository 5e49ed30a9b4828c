/*
 * Each call opens a new stream that the caller must close. File names resolve against getFilesDir.
 */
package com.dortelio.mobile.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.dortelio.mobile.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets come from the package; files live in the app's private files folder.
 */
public class AndroidFileIO implements FileIO {
    final Context context;
    final AssetManager assets;

    public AndroidFileIO(Context context) {
        this.context = context;
        this.assets = context.getAssets();
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        // Names are relative to the assets root, as AssetManager expects.
        return assets.open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        // A missing file throws FileNotFoundException, which is an IOException.
        return new FileInputStream(new File(context.getFilesDir(), fileName));
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // FileOutputStream truncates an existing file, so each write replaces its contents instead
        // of appending.
        return new FileOutputStream(new File(context.getFilesDir(), fileName));
    }
}

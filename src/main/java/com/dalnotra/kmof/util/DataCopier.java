/*
 * Runs at start-up. copyAssets points AppConfig.dataDir at the internal files folder and creates
 * its images subfolder. It then copies into that subfolder each asset listed under images that is
 * not there yet, streaming each one through copy.
 */
package com.dalnotra.kmof.util;

import android.content.Context;

import com.dalnotra.kmof.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled question pictures into the app's data folder and sets AppConfig.dataDir.
 * Files already there are kept, so later starts copy nothing.
 */
public class DataCopier {

    private static final String IMAGES = "images";

    public static void copyAssets(Context context) {
        File dataDir = context.getFilesDir();
        // The trailing slash lets callers append a relative path directly, e.g. dataDir +
        // "images/q1.png".
        AppConfig.dataDir = dataDir.getAbsolutePath() + "/";
        File imageDir = new File(dataDir, IMAGES);
        imageDir.mkdirs();
        try {
            String[] names = context.getAssets().list(IMAGES);
            if (names == null) {
                return;
            }
            for (String name : names) {
                File target = new File(imageDir, name);
                // Only existence is checked, so a file that is already present is never rewritten.
                if (!target.exists()) {
                    copy(context, IMAGES + "/" + name, target);
                }
            }
        } catch (IOException e) {
            // An IOException from the listing or from any copy ends the loop. Files copied before
            // it stay in place.
            e.printStackTrace();
        }
    }

    private static void copy(Context context, String asset, File target) throws IOException {
        // try-with-resources closes both streams even when a read or write throws; the exception
        // then passes up to copyAssets.
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. Only the n bytes actually read are
            // written, since the last chunk can be shorter than 8192.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

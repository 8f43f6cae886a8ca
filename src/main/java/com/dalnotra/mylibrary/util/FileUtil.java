package com.dalnotra.mylibrary.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled assets.
 */
public class FileUtil {

    /**
     * Whether the asset at path can be opened.
     */
    public static boolean exists(Context context, String path) {
        try {
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The whole asset as UTF-8 text with carriage returns removed, or "" when it cannot be read.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\r", "");
        } catch (IOException e) {
            return "";
        }
    }

    public static String readAssetText(Context context, String path) {
        return readAsset(context, path);
    }
}

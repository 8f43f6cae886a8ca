package com.dalnotra.kmof.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures from the assets, from files and from the network.
 */
public class ImageLoader {

    /**
     * The picture at an asset path, or null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows the picture at an asset path; a missing one leaves the view empty.
     */
    public static void load(Context context, String path, ImageView view) {
        view.setImageBitmap(loadBitmap(context, path));
    }

    /**
     * Loads url (http, file:// or file:///android_asset/) into the view in the background. A
     * width of 0 keeps the picture's size; a height of 0 keeps its aspect. The placeholder, if
     * any, shows until the picture arrives; the callback hears how it ended.
     */
    public static void display(Context context, String url, ImageView view, int width, int height,
                               Drawable placeholder, Callback callback) {
        RequestCreator request = Picasso.with(context).load(url);
        if (placeholder != null) {
            request.placeholder(placeholder);
        }
        if (width > 0) {
            request.resize(width, height).onlyScaleDown();
        }
        request.into(view, callback);
    }
}

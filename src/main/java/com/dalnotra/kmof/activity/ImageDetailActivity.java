/*
 * Shows one image full screen, with zoom and pan from a PhotoViewAttacher wrapped around the
 * ImageView. The intent carries the image address under photo_url and an optional local
 * placeholder name under default_image. initData resolves the placeholder from local storage
 * first, then hands both to ImageLoader.display along with a listener for the load result. Closing
 * uses a fade transition in place of the slide used by the base class.
 */
package com.dalnotra.kmof.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.image.ImageLoader;
import com.dalnotra.kmof.util.StringUtils;
import com.dalnotra.mylibrary.util.FileUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseActivity {

    String photoUrl;
    private ImageView imageView;
    PhotoViewAttacher attacher;
    ProgressBar loadingBar;
    private String defaultImage;
    boolean hasDefaultImage = false;

    @Override
    protected void initViews() {

        photoUrl = getIntent().getStringExtra("photo_url");
        defaultImage = getIntent().getStringExtra("default_image");

        imageView = findViewById(R.id.image);
        loadingBar = findViewById(R.id.loading);
        // The attacher takes over touch handling on the ImageView, so tap and long-click listeners
        // are set on it rather than on the view.
        attacher = new PhotoViewAttacher(imageView);
    }

    @Override
    protected void initListeners() {
        attacher.setOnPhotoTapListener(new PhotoTapListener(this));
        attacher.setOnLongClickListener(new PhotoLongClickListener(this));
    }

    @Override
    protected void initData() {

        BitmapDrawable drawable = null;
        if (!StringUtils.isEmpty(defaultImage)) {
            hasDefaultImage = true;
            String imageName = defaultImage;
            String file = AppConfig.imageBasePath + imageName;
            // fall back to the .webp variant when the original image is missing
            if (!FileUtil.exists(context, file)) {
                // Example: sign.jpg becomes sign.webp under the same base path; replace changes
                // every match in the name, not only the extension.
                imageName = imageName.replace(".jpg", ".webp").replace(".png", ".webp");
                file = AppConfig.imageBasePath + imageName;
            }
            Bitmap bitmap = ImageLoader.loadBitmap(context, file);
            if (bitmap != null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                // This second fallback looks under dataDir/images using the unmodified name, not
                // the .webp variant tried above.
                String filePath = AppConfig.dataDir + "images/" + defaultImage;
                File defaultFile = new File(filePath);
                if (defaultFile.exists()) {
                    drawable = new BitmapDrawable(getResources(), filePath);
                }
            }
        }

        // The spinner shows whenever no placeholder loaded, a given name included.
        if (drawable == null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        ImageLoader.display(context, photoUrl, imageView, AppConfig.screenWidth, 0, drawable, new ImageLoadListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        // BaseActivity.onBackPressed already finishes through finishWithAnim; the following
        // finish() runs this class's override, so the fade pair is requested last.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        // Fullscreen flags hide the status bar while the viewer is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
        initListeners();
        initData();
    }
}

/*
 * Splash screen that hosts a splash ad and then moves to MainActivity. onCreate makes the window
 * edge-to-edge, then builds the views, sets the skip listener and posts WelcomeDelayRunnable to
 * run after 600 ms. Shown ways to reach the main screen are the skip button and returning to this
 * screen after a pause. The jumped flag keeps those two from both starting MainActivity.
 * cancelJumpTasks drops pending handler callbacks on skip, pause and destroy.
 */
package com.dalnotra.kmof.mvp.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.kmof.MainActivity;
import com.dalnotra.kmof.R;
import com.dalnotra.kmof.ad.AdHelper;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

    private RelativeLayout adContainer;
    private TextView countdownView;
    private ImageView adImageView;

    LinearLayout skipLayout;
    TextView skipText;

    Runnable adStartRunnable;
    /**
     * Set once a shown path has started MainActivity; onResume checks it so a second start is
     * avoided.
     */
    boolean jumped;
    private SplashAD splashAd;
    private Runnable adTimeoutTask = null;
    private int countdownSeconds = 4;
    /**
     * Time of the last accepted skip tap in milliseconds, used to ignore repeat taps.
     */
    private long lastJumpClickTime = 0;

    /**
     * Set on every pause, so the next resume always goes on to the main screen.
     */
    private boolean comeFromAd = false;

    Handler handler = new Handler();

    /**
     * Example: a screen height of 1920 gives a container height of 1632 (0.85 × 1920, truncated)
     * and the full screen width. AppConfig.screenHeight and screenWidth must be set before this
     * runs.
     */
    private void adjustAdSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        params.height = (int) (0.85 * AppConfig.screenHeight);
        params.width = AppConfig.screenWidth;
        adContainer.setLayoutParams(params);
    }

    /**
     * Sizes the container before loading, so the ad is loaded into its final dimensions.
     */
    final void setUpAd() {
        adjustAdSize();
       loadSplashAd();
    }

    private void loadSplashAd(){
       splashAd=AdHelper.loadSplashAd(this,adContainer,skipText,new AdSplashListener(this));
    }

    /**
     * overridePendingTransition is called right after startActivity and finish, so the fade
     * animations apply to this switch.
     */
    final void jumpToMain() {
        startActivityWithAnim(new Intent(context,MainActivity.class));
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }

    /**
     * Clears both fields so a later cancel does not touch already-removed tasks.
     */
    private void cancelJumpTasks() {
        handler.removeCallbacks(adStartRunnable);
        adStartRunnable = null;
        if (adTimeoutTask != null) {
            handler.removeCallbacks(adTimeoutTask);
            adTimeoutTask = null;
        }
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.rl_ad);
        skipLayout = findViewById(R.id.ly_ad_jump);
        skipText = findViewById(R.id.tv_ad_jump);
        // The full-size image is added before the countdown text, so the countdown is drawn on top
        // of it.
        adImageView = new ImageView(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        adImageView.setLayoutParams(lp);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setImageResource(0);
        adContainer.addView(adImageView);

        countdownView = new TextView(this);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countdownView.setVisibility(View.GONE);
        // Pinned bottom-right over the ad and hidden at first.
        adContainer.addView(countdownView, rl);

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initListeners() {
        skipLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adStartRunnable=new WelcomeDelayRunnable(this);
        // Delay in milliseconds before adStartRunnable runs.
        handler.postDelayed(adStartRunnable, 600);
    }

    /**
     * Back presses are ignored, so the splash can't be left except by the paths above.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_ad_jump:
                // Taps within 1000 ms of the last accepted one are ignored. Example: a tap at
                // t=5000 is accepted, one at 5600 is dropped and one at 6100 would pass.
                if (System.currentTimeMillis() - lastJumpClickTime > 1000) {
                    lastJumpClickTime = System.currentTimeMillis();
                    // jumped is set before leaving, so the resume path won't start MainActivity
                    // again.
                    jumped = true;
                    cancelJumpTasks();
                    jumpToMain();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21+ both system bars are made transparent and content is laid out behind them,
        // with navigation hidden in immersive mode. On API 19–20 only the navigation bar is made
        // translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_welcome);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes pending runnables so none run after the activity is destroyed.
        cancelJumpTasks();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause cancels the delayed start, and the resume that follows takes over moving on.
        cancelJumpTasks();
        comeFromAd=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // returning after leaving this screen (e.g. an ad was opened): go on to the main screen once
        if (comeFromAd) {
            Log.i("WelcomeActivity","isComeFromAd");
            if (!jumped) {
                jumped = true;
                jumpToMain();
            }
        }
    }
}

/*
 * Splash screen that shows an ad area, counts down and then moves to MainActivity. initData posts
 * AdStartRunnable after 600 ms. startCountdown starts an AdCountDownTimer and posts
 * AutoJumpRunnable for the same total time. The skip button, the delayed jump, or a return after
 * the screen was paused all lead to jumpToMain. cancelJumps removes pending runnables from the
 * shared handler before a jump is made by another path. Back presses are ignored.
 */
package com.dalnotra.kmof.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.kmof.MainActivity;
import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

    private LinearLayout jumpLayout;
    TextView jumpText;

    private ImageView adImage;
    private TextView countdownView;
    private RelativeLayout adContainer;
    Runnable adStartRunnable;
    private AdCountDownTimer countDownTimer;
    Runnable jumpRunnable = null;
    private int countdownSeconds = 4;
    private long lastClickTime = 0;
    boolean ready;

    private boolean paused = false;

    private Handler handler = new Handler();

    /**
     * Can run more than once: adStartRunnable is nulled after removal and jumpRunnable is checked
     * before removal.
     */
    private void cancelJumps() {
        handler.removeCallbacks(adStartRunnable);
        adStartRunnable = null;
        if (jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
            jumpRunnable = null;
        }
    }

    /**
     * With countdownSeconds at 4, both the timer and the delayed jump span (4 + 1) * 1000 = 5000
     * ms, and the timer ticks every 1000 ms.
     */
    final void startCountdown() {
        countDownTimer = new AdCountDownTimer(this, (countdownSeconds + 1) * 1000, 1000);
        countDownTimer.start();
        jumpRunnable = new AutoJumpRunnable(this);
        handler.postDelayed(jumpRunnable, (countdownSeconds + 1) * 1000);

        adjustAdSize();
    }

    /**
     * Example: a screenHeight of 1920 gives a container 1632 px high and as wide as the screen;
     * the int cast truncates any fraction.
     */
    private void adjustAdSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        params.height = (int) (AppConfig.screenHeight * 0.85);
        params.width = AppConfig.screenWidth;
        adContainer.setLayoutParams(params);
    }

    /**
     * finish follows the start so the splash leaves the back stack; the fade pair is requested
     * after the slide pair from startActivityWithAnim.
     */
    final void jumpToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivityWithAnim(intent);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.rl_ad);
        jumpLayout = findViewById(R.id.ly_ad_jump);
        jumpText = findViewById(R.id.tv_ad_jump);

        adImage = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(params);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setImageResource(0);

        adContainer.addView(adImage);

        // The countdown label is pinned to the container's bottom-right corner and starts hidden.
        countdownView = new TextView(this);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countdownView.setVisibility(View.GONE);
        adContainer.addView(countdownView, textParams);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initListeners() {
        jumpLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        adStartRunnable = new AdStartRunnable(this);
        handler.postDelayed(adStartRunnable, 600);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ly_ad_jump:
                long currTime = System.currentTimeMillis();
                // Debounces taps: lastClickTime starts at 0, so the first tap passes. A tap 500 ms
                // after the previous accepted one is dropped because 500 is not above 1000.
                if (currTime - lastClickTime > 1000) {
                    lastClickTime = currTime;
                    cancelJumps();
                    jumpToMain();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        cancelJumps();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the screen removes pending jumps so none fires in the background; paused makes
        // the next resume go straight to the main screen instead of restarting the countdown.
        super.onPause();
        cancelJumps();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            jumpToMain();
        }
    }
}

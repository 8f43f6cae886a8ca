/*
 * A profile screen that shows the chosen car type and city, the WeChat login state with avatar and
 * nickname, and links to the question bank, city picker, settings and ranking screens. loggedIn
 * and userInfo mirror the "is_login" and "user_info" preferences: initData loads them, logout and
 * bus event 1009 clear them, and event 1008 reloads them. Tapping the user area while logged out
 * sends a WeChat SendAuth request, and the result arrives in WXEntryActivity. Redraws triggered by
 * bus events go through RefreshHandler message 1000. initData and initListeners use the view
 * fields that initViews assigns, so initViews must run first.
 */
package com.symezo.subjectonefour.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.symezo.subjectonefour.entity.UserInfoEntity;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.symezo.subjectonefour.util.JsonUtil;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.symezo.subjectonefour.ui.base.BaseActivity;
import com.dalnotra.kmof.widget.DustbinDialog;
import com.dalnotra.kmof.widget.ToastUtil;
import com.symezo.subjectonefour.ui.widget.transform.CircleCornerForm;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout carTypeLayout;
    private LinearLayout cityLayout;
    private LinearLayout settingsLayout;
    private LinearLayout rankLayout;
    private LinearLayout userInfoLayout;
    private TextView carTypeText;
    private TextView cityText;
    private TextView nameText;
    private Button logoutButton;
    private ImageView avatarImage;
    private UserInfoEntity userInfo;
    private boolean loggedIn;

    /**
     * RefreshHandler created in initData. Message 1000 makes it call refreshUserView on the looper
     * of the thread that created it.
     */
    private Handler handler;
    private DustbinDialog logoutDialog;

    private IWXAPI wxApi;

    /**
     * Asks WeChat for login with the snsapi_userinfo scope. WXEntryActivity.onResp receives the
     * result and posts the auth code as RxBus event 1006.
     */
    private void sendWechatLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_for_jr";
        wxApi.sendReq(req);
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep it alive. Once the
     * activity is collected, messages are dropped, and only what == 1000 does anything.
     */
    private static class RefreshHandler extends Handler {

        private final WeakReference<MineActivity> activityRef;

        public RefreshHandler(MineActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MineActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1000:
                        activity.refreshUserView();
                        break;
                }
            }
        }
    }

    /**
     * Listeners and labels pair by index: the first button only dismisses, and the second
     * dismisses and then logs out. The listeners read logoutDialog only when clicked, and by then
     * it has been assigned.
     */
    private void showLogoutDialog() {
        logoutDialog = new DustbinDialog(context, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        logout();
                    }
                }
        }, new String[]{"取消", "确定"}, "提示", "确定要退出登录吗？");
        logoutDialog.show();
    }

    private void updateLogoutButton() {
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private void refreshUserView() {
        if (loggedIn && userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeadimgurl())) {
                Picasso.with(context).load(userInfo.getHeadimgurl().replaceFirst("http://", "https://")).transform(new CircleCornerForm()).error(R.drawable.ic_wechat_head).into(avatarImage);
            } else {
                avatarImage.setImageResource(R.drawable.ic_wechat_head);
            }
            nameText.setText(userInfo.getNickname());
        } else {
            avatarImage.setImageResource(R.drawable.ic_wechat_head);
            nameText.setText("未登录，点击微信登陆");
        }
        updateLogoutButton();
    }

    /**
     * Clears both login preferences and posts event 1008 with false. It then resets the local
     * fields and redraws directly rather than through the handler.
     */
    private void logout() {
        PrefsUtil.putBoolean(context, "is_login", false);
        PrefsUtil.putString(context, "user_info", "");
        RxBus.getInstance().post(BusEvent.create(1008, false));
        ToastUtil.getInstance(context).show("已退出登录");
        loggedIn = false;
        userInfo = null;
        refreshUserView();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mine);
    }

    @Override
    protected void initData() {
        handler = new RefreshHandler(this);

        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "WECHAT_APP_ID", false);

        carTypeText.setText(getCarTypeName(AppConfig.carType));
        String city = PrefsUtil.getString(context, "city_name");
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
        // userInfo is parsed only when logged in with a non-empty "user_info". For example,
        // is_login true with user_info "" leaves userInfo null, so the login prompt shows while
        // the logout button stays visible.
        loggedIn = PrefsUtil.getBoolean(context, "is_login", false);
        if (loggedIn) {
            String userInfoString = PrefsUtil.getString(context, "user_info");
            if (!TextUtils.isEmpty(userInfoString)) {
                userInfo = JsonUtil.fromJson(userInfoString, UserInfoEntity.class);
            }
        }
        refreshUserView();
        updateLogoutButton();

        subscribeEvent(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {
                if (event == null) {
                    return;
                }
                switch (event.getCode()) {
                    case 1003:
                        // The event data is cast to String, so data of another type throws
                        // ClassCastException. An empty name keeps the current text.
                        String city = (String) event.getData();
                        if (!TextUtils.isEmpty(city)) {
                            cityText.setText(city);
                        }
                        break;
                    case 1005:
                        // This branch uses no event data and re-reads the saved city and
                        // AppConfig.carType instead.
                        String savedCity = PrefsUtil.getString(context, "city_name");
                        if (!TextUtils.isEmpty(savedCity)) {
                            cityText.setText(savedCity);
                        }
                        carTypeText.setText(getCarTypeName(AppConfig.carType));
                        break;
                    case 1008:
                        // Reloads login state from preferences. When "user_info" is empty, the
                        // previous userInfo is kept. A redraw is queued only when userInfo has a
                        // non-empty unionid, so otherwise loggedIn changes but the view does not.
                        String userInfoString = PrefsUtil.getString(context, "user_info");
                        loggedIn = PrefsUtil.getBoolean(context, "is_login", false);
                        if (!TextUtils.isEmpty(userInfoString)) {
                            userInfo = JsonUtil.fromJson(userInfoString, UserInfoEntity.class);
                        }
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUnionid())) {
                            handler.sendEmptyMessage(1000);
                        }
                        break;
                    case 1009:
                        // Resets preferences and fields like logout, but with no toast and no 1008
                        // post, and the redraw is queued through the handler.
                        PrefsUtil.putBoolean(context, "is_login", false);
                        PrefsUtil.putString(context, "user_info", "");
                        loggedIn = false;
                        userInfo = null;
                        handler.sendEmptyMessage(1000);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void initListeners() {
        carTypeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        carTypeLayout = findViewById(R.id.ly_car_type);
        carTypeText = findViewById(R.id.tv_car_type);
        cityLayout = findViewById(R.id.ly_city);
        cityText = findViewById(R.id.tv_city);
        settingsLayout = findViewById(R.id.ly_settings);
        logoutButton = findViewById(R.id.btn_logout);
        userInfoLayout = findViewById(R.id.cl_user_info);
        avatarImage = findViewById(R.id.iv_photo);
        nameText = findViewById(R.id.tv_user_name);
        rankLayout = findViewById(R.id.ly_rank);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_car_type:
                intent = new Intent(context, QuestionBankTypeActivity.class);
                openActivity(intent);
                break;
            case R.id.ly_city:
                intent = new Intent(context, CityPickActivity.class);
                openActivity(intent);
                break;
            case R.id.ly_settings:
                intent = new Intent(context, SettingsActivity.class);
                openActivity(intent);
                break;
            case R.id.ly_rank:
                intent = new Intent(context, RankingActivity.class);
                openActivity(intent);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.cl_user_info:
                // Tapping the user area while logged in does nothing.
                if (!loggedIn) {
                    sendWechatLoginRequest();
                }
                break;
        }
    }

}

/*
 * Base for the app's activities. It sets the status bar and restores and saves the shared
 * AppConfig selection (car type, subject and two sequence numbers) across activity recreation. It
 * also derives per-subject keys, builds localized titles, wraps activity starts and finishes with
 * slide transitions, and reports page visits to MobclickAgent. onCreate here does not call
 * initViews, initListeners or initData, so subclasses must run them after super.onCreate and
 * setting their layout. Subscriptions added to subscriptions, plus the one made by subscribeEvent,
 * are released in onDestroy.
 */
package com.dalnotra.kmof.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.util.StringUtils;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    protected TextView headerTitle;
    protected ImageView headerImage;
    /**
     * Subclasses may add subscriptions here; onDestroy unsubscribes each one that is still active.
     */
    protected List<Subscription> subscriptions;
    private Subscription busSubscription;

    public BaseActivity() {
        subscriptions = new ArrayList<>();
    }

    /**
     * Example: module 3 yields the subject name, car type name and chapter label joined by single
     * spaces.
     */
    protected String buildTitle(int examModule) {
        return getSubjectName(AppConfig.subjectType) + " " + getCarTypeName(AppConfig.carType) + " " + getExamModuleName(examModule);
    }

    /**
     * Reads AppConfig.carType.value rather than the argument: values 1 through 4 pick their own
     * labels and any other value gets the same label as 1.
     */
    protected String getCarTypeName(CarType carType) {
        String value = null;
        switch (AppConfig.carType.value) {
            case 1:
                value = getString(R.string.car_type_xc);
                break;
            case 2:
                value = getString(R.string.car_type_kc);
                break;
            case 3:
                value = getString(R.string.car_type_hc);
                break;
            case 4:
                value = getString(R.string.car_type_mtc);
                break;
            default:
                value = getString(R.string.car_type_xc);
                break;
        }

        return value;
    }

    /**
     * ONE maps to subject_name and every other subject to subject_four.
     */
    protected String getSubjectName(SubjectType subjectType) {
        if (subjectType.value == SubjectType.ONE.value) {
            return getString(R.string.subject_name);
        } else {
            return getString(R.string.subject_four);
        }
    }


    protected abstract void initViews();

    /**
     * Slides the new screen in from the right; finishWithAnim plays the mirror pair on the way
     * out.
     */
    public void startActivityWithAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * A null bundle means a fresh start and leaves AppConfig as set at application startup.
     * Missing keys read as 0, so the car type falls back to CAR and both sequence numbers become
     * 0. The subject changes only for a value equal to ONE or FOUR.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            switch (savedInstanceState.getInt("car")) {
                case 1:
                    AppConfig.carType = CarType.CAR;
                    break;
                case 2:
                    AppConfig.carType = CarType.BUS;
                    break;
                case 3:
                    AppConfig.carType = CarType.TRUCK;
                    break;
                case 4:
                    AppConfig.carType = CarType.MOTOR;
                    break;
                default:
                    AppConfig.carType = CarType.CAR;
                    break;
            }

            int subjectValue = savedInstanceState.getInt("subject");
            if (subjectValue == SubjectType.ONE.value) {
                AppConfig.subjectType = SubjectType.ONE;
            } else if (subjectValue == SubjectType.FOUR.value) {
                AppConfig.subjectType = SubjectType.FOUR;
            }

            AppConfig.sequenceNo = savedInstanceState.getInt("sqh");
            AppConfig.lastSequenceNo = savedInstanceState.getInt("last_sqh");
        }
    }

    public void setHeaderTitle(String title) {
        if (headerTitle != null && !StringUtils.isEmpty(title)) {
            headerTitle.setText(title);
        }
    }

    /**
     * Only the latest subscription is kept in busSubscription, so only that one is released by
     * unsubscribeBus and onDestroy.
     */
    protected void subscribeEvent(Action1<BusEvent> action) {
        busSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .subscribe(action);
    }

    /**
     * Reads context, so onCreate must set context before calling this.
     */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.header_bg));
    }

    protected abstract void initListeners();

    protected abstract void initData();

    /**
     * Calls the framework finish directly, bypassing any finish override in a subclass, then
     * requests the slide-out pair.
     */
    public void finishWithAnim() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Codes 1 to 7 pick module labels; any other code, 0 included, gets the generic exercise
     * label.
     */
    protected String getExamModuleName(int examModule) {
        String name = null;

        switch (examModule) {
            case 1:
                name = getString(R.string.exam_module_practice);
                break;
            case 2:
                name = getString(R.string.exam_module_order);
                break;
            case 3:
                name = getString(R.string.exam_module_chapter);
                break;
            case 4:
                name = getString(R.string.exam_module_special);
                break;
            case 5:
                name = getString(R.string.exam_module_random);
                break;
            case 6:
                name = getString(R.string.exam_module_strengthen);
                break;
            case 7:
                name = getString(R.string.exam_module_wrong);
                break;
            default:
                name = getString(R.string.exercise);
                break;
        }

        return name;
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    /**
     * The key joins sequence number, car code and subject code, so sequenceNo 5 with codes A and B
     * yields 5_A_B_exercise; the app key and the QQ and WeChat ids switch on subject ONE versus
     * any other.
     */
    protected void initSubjectConfig() {
        AppConfig.exerciseKey = AppConfig.sequenceNo + "_" + AppConfig.carType.code + "_" + AppConfig.subjectType.code + "_exercise";
        if (AppConfig.subjectType == SubjectType.ONE) {
            AppConfig.appKey = "YOUR_APP_KEY_SUBJECT_ONE";
            AppConfig.qqAppId = "YOUR_QQ_APP_ID_SUBJECT_ONE";
            AppConfig.wechatAppId = "YOUR_WECHAT_APP_ID_SUBJECT_ONE";
        } else {
            AppConfig.appKey = "YOUR_APP_KEY_SUBJECT_FOUR";
            AppConfig.qqAppId = "YOUR_QQ_APP_ID_SUBJECT_FOUR";
            AppConfig.wechatAppId = "YOUR_WECHAT_APP_ID_SUBJECT_FOUR";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("onCreate");
        // context must be set before initStatusBar, which reads it for the header colour.
        context = this;
        initStatusBar();

        // Restoring first makes initSubjectConfig derive its keys from the restored selection
        // after a recreation.
        restoreState(savedInstanceState);
        initSubjectConfig();
    }

    protected void onAfterInit() {

    }

    protected void unsubscribeBus() {
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the tracked subscriptions and the bus subscription taken in subscribeEvent.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        unsubscribeBus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pages are reported under the runtime subclass name; onPause ends the same page.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(context);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the four values that restoreState reads back, under the same keys.
        outState.putInt("car", AppConfig.carType.value);
        outState.putInt("subject", AppConfig.subjectType.value);
        outState.putInt("sqh", AppConfig.sequenceNo);
        outState.putInt("last_sqh", AppConfig.lastSequenceNo);
    }
}

/*
 * Base for fragments, mirroring BaseActivity. It captures the host in onCreate, looks up views
 * under rootView and launches activities through a BaseActivity host's slide transition. In
 * onDestroy it releases tracked and bus subscriptions, and it reports page start and end to
 * MobclickAgent on resume and pause. onCreateView returns null here, so a fragment with a layout
 * must override it.
 */
package com.dalnotra.kmof.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context activity;
    protected LayoutInflater layoutInflater;
    protected View rootView;
    protected List<Subscription> subscriptions;
    private Subscription busSubscription;

    public BaseFragment() {
        subscriptions = new ArrayList<>();
    }

    /**
     * Returns null until a subclass assigns rootView; this class never assigns it.
     */
    public View findView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    protected abstract void initViews();

    /**
     * Does nothing when the host is not a BaseActivity, including before onCreate has set
     * activity.
     */
    public void startHostActivity(Intent intent) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivityWithAnim(intent);
        }
    }

    protected void subscribeEvent(Action1<BusEvent> action) {
        busSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .subscribe(action);
    }

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored as a plain Context; startHostActivity checks its type before use.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only subscriptions still active are unsubscribed; the bus subscription is null-checked
        // because subscribeEvent may never have been called.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}

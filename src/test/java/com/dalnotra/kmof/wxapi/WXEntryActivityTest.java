/*
 * Feeds WXEntryActivity the way WeChat does. deliver() sends a bundle through the SDK's
 * MMessageActV2 channel, takes back the intent that started, adds the token mark and sets the
 * activity up. authAnswer() builds a login reply bundle. The test listens on RxBus, sends a denied
 * login and a plain request, and expects both to finish the activity and exactly one event, 1006
 * with no data, to be posted.
 */
package com.dalnotra.kmof.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.symezo.subjectonefour.ui.activity.RankingActivityTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Delivers the bundle to the callback as the WeChat app does (through the SDK's own channel)
     * and returns the screen it started.
     */
    public static WXEntryActivity deliver(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The shadow application records the activity that send() starts, so the intent can be
        // taken back and used to build the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The mark the WeChat app puts on what it sends.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** WeChat's answer to a login request: its auth code, null when the user denied it. */
    public static Bundle authAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the bundle in the form the SDK reads back.
        resp.toBundle(bundle);
        return bundle;
    }

    @Test
    public void deniedLoginPostsNoCodeAndAsksNothingAndEveryAnswerFinishes() throws Exception {
        final List<BusEvent> events = new ArrayList<>();
        // Collects every BusEvent posted while subscribed; unsubscribing after the wait keeps
        // later events out of this list.
        Subscription subscription = RxBus.getDefault().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {
                events.add(event);
            }
        });
        assertTrue(deliver(authAnswer(null)).isFinishing());

        BaseReq req = new GetMessageFromWX.Req();
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        // A request from WeChat, not a reply, must also finish the screen.
        assertTrue(deliver(bundle).isFinishing());
        // An asked server (none listens) would answer 1009.
        RankingActivityTest.awaitAnswers();
        subscription.unsubscribe();

        // Only the denied login posts an event; the request posts none, and no 1009 arrives.
        assertEquals(1, events.size());
        assertEquals(1006, events.get(0).getCode());
        assertNull(events.get(0).getData());
    }
}

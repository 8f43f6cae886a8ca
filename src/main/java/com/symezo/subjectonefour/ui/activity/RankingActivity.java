/*
 * Shows the leaderboard for AppConfig.carType and AppConfig.subjectType. initData requests the
 * list through ApiService. A successful response refills rankingResults and sends message 10000,
 * which RankingHandler turns into a call to refreshRanking. refreshRanking creates the adapter on
 * first use and updates it afterwards. It then sets a banner with the logged-in user's place,
 * found by matching union ids.
 */
package com.symezo.subjectonefour.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.activity.ImageDetailActivity;
import com.dalnotra.kmof.config.AppConfig;
import com.symezo.subjectonefour.dto.CommonResult;
import com.symezo.subjectonefour.dto.RankingResult;
import com.symezo.subjectonefour.entity.UserInfoEntity;
import com.symezo.subjectonefour.net.api.ApiService;
import com.symezo.subjectonefour.net.callback.BaseObserver;
import com.symezo.subjectonefour.util.JsonUtil;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.symezo.subjectonefour.view.adapter.RankingAdapter;
import com.symezo.subjectonefour.ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    private RecyclerView rankingList;
    /**
     * Refilled in place by onNext. The same instance goes to the adapter and is read by the item
     * click listener.
     */
    private List<RankingResult> rankingResults;
    private RankingAdapter rankingAdapter;
    private TextView bannerText;

    private Handler handler;

    private void refreshRanking() {
        if (rankingAdapter == null) {
            rankingAdapter = new RankingAdapter(this, rankingResults);
            rankingAdapter.setOnItemClickListener(new RankingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions beyond the current list. A tapped row opens
                    // ImageDetailActivity with that user's head image URL as "photo_url".
                    if (position < rankingResults.size()) {
                        RankingResult result = rankingResults.get(position);
                        if (result != null) {
                            Intent intent = new Intent(context, ImageDetailActivity.class);
                            intent.putExtra("photo_url", result.getUser().getHead_img());
                            context.startActivity(intent);
                            ((BaseActivity) context).overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
                        }
                    }
                }
            });
            rankingList.setAdapter(rankingAdapter);
        } else {
            rankingAdapter.updateData(rankingResults);
        }
        // The banner stays hidden unless the user is logged in and "user_info" parses to an entity
        // with a non-empty unionid.
        if (!PrefsUtil.getBoolean(context, "is_login", false)) {
            bannerText.setVisibility(View.GONE);
            return;
        }
        String userInfo = PrefsUtil.getString(context, "user_info");
        if (TextUtils.isEmpty(userInfo)) {
            bannerText.setVisibility(View.GONE);
            return;
        }
        UserInfoEntity entity = JsonUtil.fromJson(userInfo, UserInfoEntity.class);
        if (entity != null && !TextUtils.isEmpty(entity.getUnionid())) {
            bannerText.setVisibility(View.VISIBLE);
        } else {
            bannerText.setVisibility(View.GONE);
            return;
        }
        // Finds the first entry whose union_id equals the user's unionid. The 0-based index is
        // shown 1-based, so a match at index 2 reads as place 3, and no match (-1) shows the
        // not-ranked message. equals is called on the non-empty user id, so null union_ids never
        // match.
        int index = -1;
        for (int i = 0; i < rankingResults.size(); i++) {
            RankingResult result = rankingResults.get(i);
            if (result != null && entity.getUnionid().equals(result.getUnion_id())) {
                index = i;
                break;
            }
        }
        bannerText.setText(index >= 0 ? "恭喜您已上榜，排名第" + (index + 1) +"位~" : "很遗憾您未上榜，继续加油~");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ranking);
    }

    @Override
    protected void initData() {
        // Created before the request, since onNext sends to it.
        handler = new RankingHandler(this);

        rankingResults = new ArrayList<>();

        // onFinish and onError do nothing, so a failed request leaves the list and banner
        // unchanged.
        ApiService.getRanking(AppConfig.carType, AppConfig.subjectType, new BaseObserver<CommonResult<List<RankingResult>>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onNext(CommonResult<List<RankingResult>> listCommonResult) {
                // A null result, a non-zero code or null data leaves the list untouched.
                if (listCommonResult == null || listCommonResult.getCode() != 0) {
                    return;
                }
                if (listCommonResult.getData() != null) {
                    if (rankingResults != null) {
                        rankingResults.clear();
                    } else {
                        rankingResults = new ArrayList<>();
                    }
                    rankingResults.addAll(listCommonResult.getData());
                    handler.sendEmptyMessage(10000);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        rankingList = findViewById(R.id.rv_ranking);
        rankingList.setLayoutManager(new LinearLayoutManager(this));
        bannerText = findViewById(R.id.tv_banner);
    }

    /**
     * Holds the activity weakly so a pending message does not keep it alive. Messages that arrive
     * after it is collected, or that have a what other than 10000, are dropped.
     */
    private static class RankingHandler extends Handler {

        private final WeakReference<RankingActivity> activityRef;

        public RankingHandler(RankingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RankingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 10000:
                        activity.refreshRanking();
                        break;
                }
            }
        }
    }
}

/*
 * Builds the special-practice index. It shows three grids of categories (types 300, 200 and 400,
 * each without zero-count entries), a fourth grid of tag entries gathered from types 100 and 600,
 * and an expandable list of three groups whose children are fetched only when a group is clicked
 * with none loaded. Tapping a child that has questions opens NewExerciseActivity with that child's
 * id and title, while a zero-count child with id 601 or 602 only shows a message. onCreate looks
 * up the views before attaching the docking header to the expandable list, and each resume posts a
 * task to run 100 ms later.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.ad.AdHelper;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.module.license.adapter.ClassificationAdapter;
import com.dalnotra.kmof.module.license.adapter.ExamAdapter;
import com.dalnotra.kmof.module.license.bean.ExerciseGroup;
import com.dalnotra.kmof.widget.ToastUtil;
import com.dalnotra.kmof.widget.dockingexpandable.DockingExpandableListView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class SpecialTestIndexActivity extends BaseExerciseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private ImageView rightIcon;
    private LinearLayout classificationLayout;
    private DockingExpandableListView classificationList;
    /**
     * groups and groupChildren are parallel by position. An empty child list means that group's
     * children have not been fetched yet.
     */
    List<ExerciseGroup> groups;
    private List<List<Exercise>> groupChildren;
    private ClassificationAdapter classificationAdapter;
    /**
     * groupTypeIds, groupTitles and groupIcons are read with the same index i in initData.
     * groupIcons holds six icons, but only indexes 0 to 2 are reached because the loop is bounded
     * by groupTypeIds.
     */
    private static int[] groupTypeIds = new int[] {300, 200, 400};
    private static String[] groupTitles = new String[] {"题型分类", "知识点分类", "文字和图片分类"};
    private static int[] groupIcons = new int[] {R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3,
            R.drawable.ic_dot4, R.drawable.ic_dot5, R.drawable.ic_dot1};
    private ExamAdapter subTypeAdapter;
    private ExamAdapter knowledgeAdapter;
    private ExamAdapter wordPicAdapter;
    ExamAdapter tagAdapter;
    Exercise undoneItem;
    private RecyclerView knowledgeView;
    private RecyclerView subTypeView;
    private RecyclerView wordPicView;
    private RecyclerView tagView;
    private List<Exercise> subTypeItems;
    private List<Exercise> knowledgeItems;
    private List<Exercise> wordPicItems;
    List<Exercise> tagItems;
    private NativeExpressAD nativeAd;
    RelativeLayout nativeAdContainer;
    NativeExpressADView nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_special_test_index);
        initViews();
        initListeners();
        // Inflated with the list as parent but not attached, so its layout params suit the list.
        // This needs classificationList, which initViews has already set.
        View groupHeaderView = inflater.inflate(R.layout.classification_group_item_list, classificationList, false);
        classificationList.setDockingHeader(groupHeaderView, new DockingHeaderListener(this));
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts DelayedInitTask to the main thread 100 ms after every resume, not only the first.
        new Handler().postDelayed(new DelayedInitTask(this), 100L);
    }

    /**
     * Creates the ad object only on the first call, sized to the container's current width with a
     * height two thirds of it (900 px wide gives 600 px). Each call then requests one ad, and
     * later calls keep the first size even if the container's width has changed.
     */
    final void loadNativeAd() {
        if (nativeAd == null) {
            ADSize adSize = new ADSize(nativeAdContainer.getWidth(), nativeAdContainer.getWidth() * 2 / 3);
            nativeAd = AdHelper.createNativeExpressAD(context, adSize, new NativeAdListener(this));
        }
        nativeAd.loadAD(1);
    }

    /**
     * Appends to tagItems the type 100 entries whose id is 104 or 105, in the order DataManager
     * returns them. tagItems must already exist.
     */
    private void addMarkedItems() {
        List<Exercise> markedItems = DataManager.getInstance().getExercises(carType, subjectType, 100);
        for (Exercise item : markedItems) {
            if (item.getId() == 104) {
                tagItems.add(item);
            }
            if (item.getId() == 105) {
                tagItems.add(item);
            }
        }
    }

    /**
     * Adds only the first type 600 entry with id 602 and also keeps it in undoneItem. Nothing is
     * added if there is no such entry.
     */
    private void addCompletionItem() {
        // Runs after addMarkedItems in initData, so this entry follows the 104 and 105 entries in
        // the tag grid.
        List<Exercise> doneItems = DataManager.getInstance().getExercises(carType, subjectType, 600);
        for (Exercise item : doneItems) {
            if (item.getId() == 602) {
                undoneItem = item;
                tagItems.add(item);
                break;
            }
        }
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_right_2);
        classificationLayout = findViewById(R.id.ly_classification);
        classificationList = findViewById(R.id.eplv_classification);
        subTypeView = findViewById(R.id.rv_sub_type);
        knowledgeView = findViewById(R.id.rv_knowledge);
        wordPicView = findViewById(R.id.rv_word_pic);
        tagView = findViewById(R.id.rv_tag);
        nativeAdContainer = findViewById(R.id.rl_native_spot_ad);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        classificationList.setOnGroupClickListener(this);
        classificationList.setOnChildClickListener(this);
        classificationLayout.setOnTouchListener(new ClassificationTouchListener(this));
    }

    @Override
    protected void initData() {
        headerTitle.setText("专项练习");
        subscribeEvent(new BaseInitCallback(this));
        // categories without questions are not shown
        subTypeItems = DataManager.getInstance().getExercises(carType, subjectType, 300);
        // Zero-count items are gathered first and removed after the loop, because removing from
        // the list inside the for-each would throw ConcurrentModificationException. The knowledge
        // and word/picture lists below use the same pattern.
        List<Exercise> toDel = new ArrayList<>();
        for (Exercise item : subTypeItems) {
            if (item.getCount() == 0) {
                toDel.add(item);
            }
        }
        if (toDel.size() > 0) {
            subTypeItems.removeAll(toDel);
        }
        // Two columns per row, as in the three grids set up after this one.
        SubTypeLayoutManager subTypeGridLayoutManager = new SubTypeLayoutManager(this, this, 2);
        subTypeView.setLayoutManager(subTypeGridLayoutManager);
        subTypeAdapter = new ExamAdapter(context, subTypeItems, carType, subjectType);
        subTypeView.setAdapter(subTypeAdapter);
        knowledgeItems = DataManager.getInstance().getExercises(carType, subjectType, 200);
        toDel = new ArrayList<>();
        for (Exercise item : knowledgeItems) {
            if (item.getCount() == 0) {
                toDel.add(item);
            }
        }
        if (toDel.size() > 0) {
            knowledgeItems.removeAll(toDel);
        }
        KnowledgeLayoutManager knowledgeGridLayoutManager = new KnowledgeLayoutManager(this, this, 2);
        knowledgeView.setLayoutManager(knowledgeGridLayoutManager);
        knowledgeAdapter = new ExamAdapter(context, knowledgeItems, carType, subjectType);
        knowledgeView.setAdapter(knowledgeAdapter);
        wordPicItems = DataManager.getInstance().getExercises(carType, subjectType, 400);
        toDel = new ArrayList<>();
        for (Exercise item : wordPicItems) {
            if (item.getCount() == 0) {
                toDel.add(item);
            }
        }
        if (toDel.size() > 0) {
            wordPicItems.removeAll(toDel);
        }
        WordPicLayoutManager wordPicGridLayoutManager = new WordPicLayoutManager(this, this, 2);
        wordPicView.setLayoutManager(wordPicGridLayoutManager);
        wordPicAdapter = new ExamAdapter(context, wordPicItems, carType, subjectType);
        wordPicView.setAdapter(wordPicAdapter);
        // Created before the two helpers below, which append to it.
        tagItems = new ArrayList<Exercise>();
        addMarkedItems();
        addCompletionItem();
        TagLayoutManager tagGridLayoutManager = new TagLayoutManager(this, this, 2);
        tagView.setLayoutManager(tagGridLayoutManager);
        tagAdapter = new ExamAdapter(context, tagItems, carType, subjectType);
        tagView.setAdapter(tagAdapter);
        groups = new ArrayList<ExerciseGroup>();
        groupChildren = new ArrayList<List<Exercise>>();
        // One group per entry in groupTypeIds, each starting with an empty child list.
        for (int i = 0; i < groupTypeIds.length; i++) {
            groups.add(new ExerciseGroup(groupTitles[i], groupTypeIds[i], groupIcons[i]));
            groupChildren.add(new ArrayList<Exercise>());
        }
        classificationAdapter = new ClassificationAdapter(context, groups, groupChildren);
        classificationList.setAdapter(classificationAdapter);
    }

    /**
     * Always returns true, so the list's own expand and collapse handling does not run. A group
     * whose children are loaded toggles, and expanding it first collapses every other group. A
     * group with no children fetches them by its type, stores them and then expands as the only
     * open group. For example, a first click on position 1 fetches type 200, collapses groups 0
     * and 2 and expands group 1.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groups.get(groupPosition) != null && groupChildren.get(groupPosition).size() > 0) {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                int groupCount = classificationAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        parent.collapseGroup(i);
                    }
                }
                parent.expandGroup(groupPosition, false);
                // groupPosition + 1 targets the row just below this group's header while the
                // groups before it are collapsed, which the loop above ensures.
                parent.smoothScrollToPosition(groupPosition + 1);
            }
        } else {
            // If this fetch returns an empty list, the group stays on this branch and is fetched
            // again on the next click.
            List<Exercise> children = DataManager.getInstance().getExercises(carType, subjectType,
                    groups.get(groupPosition).getType());
            groupChildren.set(groupPosition, children);
            classificationAdapter.setChildren(groupChildren);
            int groupCount = classificationAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (i != groupPosition) {
                    parent.collapseGroup(i);
                }
            }
            parent.expandGroup(groupPosition, false);
            parent.smoothScrollToPosition(groupPosition + 1);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions outside the loaded children are ignored and reported as not handled.
        if (groupPosition < 0 || groupChildren == null || groupPosition >= groupChildren.size() || childPosition < 0
                || groupChildren.get(groupPosition) == null || childPosition >= groupChildren.get(groupPosition).size()) {
            return false;
        }
        Exercise item = groupChildren.get(groupPosition).get(childPosition);
        // Only entries with questions open the exercise screen. The intent carries exam_type 4,
        // the entry's title and id, and the current car and subject.
        if (item.getCount() != 0) {
            Intent intent = new Intent(context, NewExerciseActivity.class);
            intent.putExtra("exam_type", 4);
            intent.putExtra("key_title", item.getTitle());
            intent.putExtra("key_special_id", item.getId());
            intent.putExtra("car", carType);
            intent.putExtra("subject", subjectType);
            startActivityWithAnim(intent);
        } else if (item.getId() == 602) {
            ToastUtil.getInstance(context).show("您已经完成所有的题目了~");
        } else if (item.getId() == 601) {
            ToastUtil.getInstance(context).show("您还没有做过题目，赶紧去做题吧~");
        }
        // Returns false in every case, including after starting the activity.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the left header icon is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the stored ad view if there is one.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

}

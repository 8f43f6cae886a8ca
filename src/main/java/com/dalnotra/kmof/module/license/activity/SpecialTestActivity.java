/*
 * Shows a list of practice entries filtered by one of six categories, chosen from a drop-down
 * under the title. Category N (1 to 6) is fetched from DataManager as type N*100 for the
 * configured car and subject, cached in the matching itemsN list and copied into displayItems,
 * which backs the list adapter. The screen opens on category 2. onZxLx switches category and
 * closes the drop-down, title clicks in onClick open and close it, and onResume refetches category
 * 6 whenever that is the one on screen.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;

import java.util.ArrayList;
import java.util.List;

public class SpecialTestActivity extends BaseExerciseActivity {

    private TextView titleText;
    private LinearLayout titleLayout;
    /**
     * The one list handed to the adapter. Every category switch clears and refills this same
     * object and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    List<Exercise> displayItems = new ArrayList<>();
    private QuestionAdapter adapter;
    private ImageView arrowImage;
    private ScrollView dropdownScroll;
    /**
     * Per-category caches for categories 1 to 6. An empty list means not loaded yet, so a category
     * whose query returns nothing is queried again on every pick.
     */
    private List<Exercise> items1 = new ArrayList<>();
    private List<Exercise> items2 = new ArrayList<>();
    private List<Exercise> items3 = new ArrayList<>();
    private List<Exercise> items4 = new ArrayList<>();
    private List<Exercise> items5 = new ArrayList<>();
    private List<Exercise> items6 = new ArrayList<>();
    /**
     * True while the drop-down is shown. Flipped by title clicks and reset to false whenever an
     * option is picked.
     */
    private boolean dropdownExpanded = false;
    private ListView listView;
    /**
     * The filter on screen: set by loadItems and by every pick in onZxLx, cached list or not.
     */
    private int currentType = 0;
    /**
     * Indexed by category minus one: category 2 shows filterLabels[1].
     */
    private static String[] filterLabels = new String[]{"按难易程度", "按知识点类型", "按试题类型", "按内容类型", "按答案类型", "按已做未做"};
    static int[] circleIcons = new int[]{R.drawable.ic_circle1, R.drawable.ic_circle2, R.drawable.ic_circle3,
            R.drawable.ic_circle4, R.drawable.ic_circle5};
    private ImageView option1Icon;
    private ImageView option2Icon;
    private ImageView option3Icon;
    private ImageView option4Icon;
    private ImageView option5Icon;
    private ImageView option6Icon;

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.header_left_iv);
        dropdownScroll = findViewById(R.id.zxLxTitle);
        option1Icon = findViewById(R.id.zx1_opt_iv);
        option2Icon = findViewById(R.id.zx2_opt_iv);
        option3Icon = findViewById(R.id.zx3_opt_iv);
        option4Icon = findViewById(R.id.zx4_opt_iv);
        option5Icon = findViewById(R.id.zx5_opt_iv);
        option6Icon = findViewById(R.id.zx6_opt_iv);
        listView = findViewById(R.id.lvZxLx);
        titleLayout = findViewById(R.id.lyTitle);
        titleText = findViewById(R.id.tvTitle);
        arrowImage = findViewById(R.id.xiaShang);
        // Matches category 2, which initData loads first.
        titleText.setText(filterLabels[1]);
    }

    @Override
    protected void initListeners() {
        titleLayout.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        listView.setOnItemClickListener(new ZxItemClickListener(this));
    }

    @Override
    protected void initData() {
        displayItems.clear();
        // Sets currentType to 2 and fills items2 before it is copied into the adapter's list.
        loadItems(2);
        displayItems.addAll(items2);
        adapter = new QuestionAdapter(this, this, displayItems);
        listView.setAdapter(adapter);
    }

    /**
     * Fetches the category with DataManager code type*100 (3 gives 300), replaces the matching
     * cache list and records type as currentType. A value outside 1 to 6 changes only currentType.
     */
    private void loadItems(int type) {
        currentType = type;
        switch (type) {
            case 1:
                items1 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 100);
                break;
            case 2:
                items2 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 200);
                break;
            case 3:
                items3 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 300);
                break;
            case 4:
                items4 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 400);
                break;
            case 5:
                items5 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 500);
                break;
            case 6:
                items6 = DataManager.getInstance().getExercises(AppConfig.carType, AppConfig.subjectType, 600);
                break;
        }
    }

    /**
     * Acts only when category 6 is on screen: it refetches that category, refills displayItems,
     * resets the title and refreshes the list. Other categories keep their cached lists.
     */
    private void reloadDoneItems() {
        if (currentType == 6) {
            displayItems.clear();
            loadItems(6);
            displayItems.addAll(items6);
            titleText.setText(filterLabels[5]);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.header_left_iv:
                finishWithAnim();
                break;
            case R.id.lyTitle:
                // Toggles the drop-down. When closed, it slides in and the arrow points up; when
                // open, it slides out, is hidden and the arrow points down.
                if (!dropdownExpanded) {
                    Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
                    dropdownScroll.setAnimation(showAnim);
                    dropdownScroll.setVisibility(View.VISIBLE);
                    dropdownExpanded = true;
                    arrowImage.setImageResource(R.drawable.ic_up_arrow);
                } else {
                    Animation finishAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
                    dropdownScroll.setAnimation(finishAnim);
                    dropdownScroll.setVisibility(View.GONE);
                    dropdownExpanded = false;
                    arrowImage.setImageResource(R.drawable.ic_down_arrow);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_test);
        // initViews must run before initListeners and initData, which use the views it looks up.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops the references to the adapter and every list before the base class tears down.
        adapter = null;
        displayItems = null;
        items1 = null;
        items2 = null;
        items3 = null;
        items4 = null;
        items5 = null;
        items6 = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so category 6 is refetched each time it is the one shown.
        reloadDoneItems();

    }

    /**
     * Handles a pick of option zx1 to zx6. It hides all six check icons, loads the chosen category
     * only if its cache is empty, copies it into displayItems, sets the title label and shows that
     * option's icon. For example, zx3 with items3 empty calls loadItems(3), which fetches type
     * 300, and the title then shows filterLabels[2]. A view id that is not one of the six leaves
     * the list empty, because displayItems is cleared first.
     */
    public void onZxLx(View v) {
        option1Icon.setVisibility(View.GONE);
        option2Icon.setVisibility(View.GONE);
        option3Icon.setVisibility(View.GONE);
        option4Icon.setVisibility(View.GONE);
        option5Icon.setVisibility(View.GONE);
        option6Icon.setVisibility(View.GONE);

        displayItems.clear();
        switch (v.getId()) {
            case R.id.zx1:
                if (items1.size() == 0) {
                    loadItems(1);
                }
                // Set here as well because loadItems, which also sets it, is skipped when the
                // cache is already filled.
                currentType = 1;
                displayItems.addAll(items1);
                titleText.setText(filterLabels[0]);
                option1Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zx2:
                if (items2.size() == 0) {
                    loadItems(2);
                }
                currentType = 2;
                displayItems.addAll(items2);
                titleText.setText(filterLabels[1]);
                option2Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zx3:
                if (items3.size() == 0) {
                    loadItems(3);
                }
                currentType = 3;
                displayItems.addAll(items3);
                titleText.setText(filterLabels[2]);
                option3Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zx4:
                if (items4.size() == 0) {
                    loadItems(4);
                }
                currentType = 4;
                displayItems.addAll(items4);
                titleText.setText(filterLabels[3]);
                option4Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zx5:
                if (items5.size() == 0) {
                    loadItems(5);
                }
                currentType = 5;
                displayItems.addAll(items5);
                titleText.setText(filterLabels[4]);
                option5Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zx6:
                if (items6.size() == 0) {
                    loadItems(6);
                }
                currentType = 6;
                displayItems.addAll(items6);
                titleText.setText(filterLabels[5]);
                option6Icon.setVisibility(View.VISIBLE);
                break;
        }
        // Whatever was picked, the drop-down closes with the slide-out animation and the arrow
        // points down again.
        dropdownExpanded = false;
        arrowImage.setImageResource(R.drawable.ic_down_arrow);
        adapter.notifyDataSetChanged();
        Animation finishAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
        dropdownScroll.setAnimation(finishAnim);
        dropdownScroll.setVisibility(View.GONE);
    }

}

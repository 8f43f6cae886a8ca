package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.activity.ImageDetailActivity;
import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.image.ImageLoader;
import com.dalnotra.kmof.module.license.activity.BaseExerciseActivity;
import com.dalnotra.kmof.type.AnswerStatus;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.ExerciseType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.util.DisplayUtil;
import com.dalnotra.kmof.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One question per page: the question (and its picture) as the list header, the options as rows,
 * the answer and explanation below. Three uses:
 * practice (any module but 1): a tap answers, the page marks right and wrong and shows the answer
 * and explanation, and the answer is stored at once;
 * mock exam (module 1): a tap answers and the page shows only the choice, kept in the question's
 * tag until the exam is handed in;
 * review (after setExamMap): read-only, the recorded answer (tag, "none" for unanswered) against
 * the correct one.
 * A user answer is 正确/错误 for true/false questions (options A/B), else the chosen letters in
 * A–F order; multiple choice waits for the confirm button.
 */
public class ExercisePagerAdapter extends PagerAdapter {

    private static final String LETTERS = "ABCDEF";

    private final Context context;
    private final List<String> ids;
    private final SubjectType subject;
    private final int module;
    private final CarType carType;
    private final SparseArray<AppExam> exams = new SparseArray<>();
    /**
     * The letters checked so far on multiple-choice pages not yet confirmed.
     */
    private final SparseArray<String> checkedLetters = new SparseArray<>();
    private final Set<Object> livePages = new HashSet<>();
    private final Set<Object> stalePages = new HashSet<>();
    private Map<String, AppExam> examMap;
    private boolean adVisible;

    /**
     * The exercise type does not change how pages look or answer. carType is the car type
     * practice answers are stored for; null stands for AppConfig.carType.
     */
    public ExercisePagerAdapter(Context context, List<String> ids, ExerciseType type, SubjectType subject, int module,
                                CarType carType) {
        this.context = context;
        this.ids = ids;
        this.subject = subject;
        this.module = module;
        this.carType = carType == null ? AppConfig.carType : carType;
    }

    /**
     * Makes the pages a read-only review of these records (base id to correct answer, user answer
     * in the tag and status).
     */
    public void setExamMap(Map<String, AppExam> examMap) {
        this.examMap = examMap;
    }

    /**
     * Pages built from now on get (or do not get) a header tagged "adView" making room for the
     * banner.
     */
    public void setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
    }

    /**
     * Marks every page built so far for rebuilding on the next notifyDataSetChanged.
     */
    public void reload() {
        stalePages.addAll(livePages);
    }

    /**
     * The question of a page, with the user's answer in its tag (null while unanswered).
     */
    public AppExam getExam(int position) {
        AppExam exam = exams.get(position);
        if (exam == null) {
            exam = DataManager.getInstance().getAppExam(ids.get(position), subject);
            AppExam record = examMap == null ? null : examMap.get(ids.get(position));
            if (record != null) {
                exam.setAnswer(record.getAnswer());
                exam.setTag(record.getTag());
                exam.setAnswerStatus(record.getAnswerStatus());
            }
            exams.put(position, exam);
        }
        return exam;
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return stalePages.remove(object) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        livePages.remove(object);
        stalePages.remove(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final BaseExerciseActivity activity = (BaseExerciseActivity) context;
        final AppExam exam = getExam(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        View page = inflater.inflate(R.layout.exercise_page_layout, container, false);
        page.setTag("tag" + position);
        final ListView listView = page.findViewById(R.id.exercise_lv);

        if (adVisible) {
            View adView = new View(context);
            adView.setTag("adView");
            adView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 50)));
            listView.addHeaderView(adView, null, false);
        }
        View header = inflater.inflate(R.layout.exercise_question_layout, listView, false);
        TextView questionTv = header.findViewById(R.id.question_tv);
        questionTv.setText((position + 1) + ". [" + exam.getTypeName() + "] " + exam.getQuestion());
        questionTv.setTextColor(context.getResources().getColor(activity.getThemeResId("question_content")));
        final String picture = exam.getPicturePath();
        if (!StringUtils.isEmpty(picture)) {
            ImageView pictureIv = header.findViewById(R.id.question_picture_iv);
            pictureIv.setVisibility(View.VISIBLE);
            ImageLoader.load(context, AppConfig.imageBasePath + picture, pictureIv);
            pictureIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("default_image", picture);
                    intent.putExtra("photo_url", "file:///android_asset/" + AppConfig.imageBasePath + picture);
                    context.startActivity(intent);
                }
            });
        }
        listView.addHeaderView(header, null, false);

        final View footer = inflater.inflate(R.layout.exercise_answer_layout, listView, false);
        footer.findViewById(R.id.exercise_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(position, checkedLetters.get(position));
                bindPage(listView, footer, position);
            }
        });
        listView.addFooterView(footer, null, false);

        final List<String> letters = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        String[] options = exam.getType() == 1 ? new String[]{"正确", "错误"} : new String[]{exam.getOptionA(),
                exam.getOptionB(), exam.getOptionC(), exam.getOptionD(), exam.getOptionE(), exam.getOptionF()};
        for (int i = 0; i < options.length; i++) {
            if (!StringUtils.isEmpty(options[i])) {
                letters.add(LETTERS.substring(i, i + 1));
                rows.add(LETTERS.charAt(i) + ". " + options[i]);
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.exercise_option_item, rows) {
            @Override
            public View getView(int row, View convertView, ViewGroup parent) {
                TextView optionTv = (TextView) super.getView(row, convertView, parent);
                String mark = optionMark(position, letters.get(row));
                optionTv.setText(mark + getItem(row));
                String colour = mark.isEmpty() ? "option_text" : mark.startsWith("✓") ? "option_right_text"
                        : mark.startsWith("✗") ? "option_wrong_text" : "option_checked_text";
                optionTv.setTextColor(context.getResources().getColor(activity.getThemeResId(colour)));
                return optionTv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                String letter = letters.get(row - listView.getHeaderViewsCount());
                if (examMap != null || exam.getTag() != null) {
                    return;
                }
                if (exam.getType() == 3) {
                    checkedLetters.put(position, toggle(checkedLetters.get(position, ""), letter));
                } else {
                    answer(position, exam.getType() == 1 ? ("A".equals(letter) ? "正确" : "错误") : letter);
                }
                bindPage(listView, footer, position);
            }
        });
        bindPage(listView, footer, position);

        container.addView(page);
        livePages.add(page);
        return page;
    }

    /**
     * Takes the user's answer: practice stores it at once (and posts 10010), the mock exam keeps
     * it in the tag.
     */
    private void answer(int position, String userAnswer) {
        AppExam exam = getExam(position);
        exam.setTag(userAnswer);
        exam.setAnswerStatus(TextUtils.equals(userAnswer, exam.getAnswer()) ? AnswerStatus.RIGHT : AnswerStatus.ERROR);
        checkedLetters.remove(position);
        if (module != 1) {
            DataManager.getInstance().saveAnswer(carType, subject, exam.getBaseId(), exam.getAnswer(), userAnswer);
            RxBus.getInstance().post(BusEvent.create(10010, ""));
        }
    }

    /**
     * Whether the page shows right and wrong: the review, and practice once answered.
     */
    private boolean showsResult(AppExam exam) {
        return examMap != null || (module != 1 && exam.getTag() != null);
    }

    /**
     * "✓ " for a correct option and "✗ " for a wrong choice once graded, "● " for a choice not
     * graded, else "".
     */
    private String optionMark(int position, String letter) {
        AppExam exam = getExam(position);
        if (showsResult(exam)) {
            if (holds(exam, exam.getAnswer(), letter)) {
                return "✓ ";
            }
            return holds(exam, exam.getTag(), letter) ? "✗ " : "";
        }
        String chosen = exam.getTag() != null ? exam.getTag() : checkedLetters.get(position, "");
        return holds(exam, chosen, letter) ? "● " : "";
    }

    /**
     * Whether an answer includes the option of that letter (A is 正确 and B 错误 for true/false).
     */
    private static boolean holds(AppExam exam, String answer, String letter) {
        if (answer == null) {
            return false;
        }
        if (exam.getType() == 1) {
            return answer.equals("A".equals(letter) ? "正确" : "错误");
        }
        return answer.contains(letter);
    }

    /**
     * The letters with that one letter checked or unchecked, in A–F order.
     */
    private static String toggle(String letters, String letter) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < LETTERS.length(); i++) {
            String each = LETTERS.substring(i, i + 1);
            if (letters.contains(each) != each.equals(letter)) {
                result.append(each);
            }
        }
        return result.toString();
    }

    /**
     * Redraws the options, the confirm button and the answer and explanation of a page.
     */
    private void bindPage(ListView listView, View footer, int position) {
        AppExam exam = getExam(position);
        Button confirmBtn = footer.findViewById(R.id.exercise_confirm_btn);
        confirmBtn.setVisibility(examMap == null && exam.getTag() == null && exam.getType() == 3 ? View.VISIBLE : View.GONE);
        confirmBtn.setEnabled(!StringUtils.isEmpty(checkedLetters.get(position)));
        View explainLayout = footer.findViewById(R.id.exercise_explain_layout);
        if (showsResult(exam)) {
            int textColour = context.getResources().getColor(((BaseExerciseActivity) context).getThemeResId("option_text"));
            TextView answerTv = footer.findViewById(R.id.exercise_answer_tv);
            TextView explainTv = footer.findViewById(R.id.exercise_explain_tv);
            String userAnswer = "none".equals(exam.getTag()) ? "未作答" : exam.getTag();
            answerTv.setText("答案：" + exam.getAnswer() + "　你的答案：" + userAnswer);
            explainTv.setText("解析：" + exam.getDescription());
            answerTv.setTextColor(textColour);
            explainTv.setTextColor(textColour);
            explainLayout.setVisibility(View.VISIBLE);
        } else {
            explainLayout.setVisibility(View.GONE);
        }
        listView.invalidateViews();
    }
}

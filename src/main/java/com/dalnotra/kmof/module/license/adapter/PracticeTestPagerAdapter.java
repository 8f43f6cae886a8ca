/*
 * Builds the pages of a pager for a driving-license practice exercise, one page per entry in the
 * AppBase list, and keeps the running score for the session. instantiateItem inflates a page,
 * createViewHolder collects its views and bindExam fills them from the AppExam that getExam loads
 * through DataManager and caches by position. An unanswered question gets checked-change, click
 * and confirm listeners, each given this adapter, the position and the holder. A question with a
 * stored answer, or any question while practiceMode is 1, gets disabled options styled by
 * markAllOptions. submitAnswer builds the selection string, marks the options, updates the score
 * and count fields and posts RxBus events; invalidatePages and getItemPosition together rebuild
 * every page once.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.AppBase;
import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.greendao.ExamEntity;
import com.dalnotra.kmof.media.ImageLoader;
import com.dalnotra.kmof.media.VideoPlayer;
import com.dalnotra.kmof.module.license.activity.BaseExerciseActivity;
import com.dalnotra.kmof.type.ADType;
import com.dalnotra.kmof.type.AnswerStatus;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.util.AppInitializer;
import com.dalnotra.kmof.util.FileNameUtils;
import com.dalnotra.kmof.util.StringUtils;
import com.dalnotra.mylibrary.log.LogUtils;
import com.dalnotra.mylibrary.util.FileUtil;
import com.dalnotra.mylibrary.util.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Each page is inflated fresh and removed on destroy, so no views are recycled and bindExam never
 * has to undo a previous binding.
 */
public class PracticeTestPagerAdapter extends PagerAdapter {

    /**
     * bindExam and markOption cast this to BaseExerciseActivity without a check, so any page that
     * has an exam needs that activity as its context; only createViewHolder guards the cast.
     */
    Context context;
    /**
     * Held by reference, not copied; its size is the page count and each entry's baseId selects
     * the question shown at that position.
     */
    private List<AppBase> bases;
    /**
     * Cache of loaded questions keyed by pager position, not by baseId; getExam re-checks the
     * baseId on every hit, so a reordered list cannot serve a stale question.
     */
    private Map<Integer,AppExam> exams;

    /**
     * Sum of getScore() over questions answered right in submitAnswer; setExams does not recompute
     * it, only setRightScore can reset it.
     */
    private int rightScore;
    /**
     * Sum of getScore() over questions answered wrong in submitAnswer, kept the same way as
     * rightScore.
     */
    private int wrongScore;
    /**
     * Set by invalidatePages and cleared in getItemPosition once as many distinct page objects as
     * getCount() have been answered with POSITION_NONE.
     */
    private boolean needsRefresh = false;
    /**
     * Value 1 shows the explanation, hides the confirm button and binds every question as answered
     * and read-only; any other value makes unanswered questions answerable.
     */
    private int practiceMode = 0;

    // 是否显示百度抄题布局
    private boolean copyBaiduVisible;

    /**
     * 正确题 答对的统计
     */
    private int rightCount = 0;
    /**
     * 错误题 答错的统计
     */
    private int wrongCount = 0;
    /**
     * 保存但没有确定的答案
     */
    Map<String, List<String>> savedAnswers;
    /**
     * bindExam writes 0 here for each position it wires up for answering.
     */
    SparseIntArray answeredPositions = new SparseIntArray();

    /**
     * 刷新时已标记为需要重建的View
     */
    private List<Object> destroyedViews;

    /**
     * Falls back to AppConfig.defaultCarType when the constructor gets null; its code is stored in
     * every AppExam that getExam builds.
     */
    private CarType carType;
    /**
     * Used as the DataManager lookup key in getExam and sent as the payload of one of the events
     * posted on a wrong answer; null is replaced by AppConfig.defaultSubjectType.
     */
    private SubjectType subjectType;
    private ADType adType = ADType.NONE;

    /**
     * The list and context are kept as given; the two fallbacks run after initAdType, which only
     * needs the context.
     */
    public PracticeTestPagerAdapter(Context context, List<AppBase> bases, CarType carType, SubjectType subjectType) {
        this.context = context;
        this.bases = bases;
        this.destroyedViews = new ArrayList<>();
        this.exams = new HashMap<>();
        this.savedAnswers = new HashMap<>();
        this.carType = carType;
        this.subjectType = subjectType;
        initAdType();
        if (this.carType == null) {
            this.carType = AppConfig.defaultCarType;
        }
        if (this.subjectType == null) {
            this.subjectType = AppConfig.defaultSubjectType;
        }
    }

    /**
     * Asks AppInitializer for the ad type using the context and the argument 2.
     */
    private void initAdType() {
        this.adType = AppInitializer.getAdType(context, 2);
    }

    /**
     * A null list gives zero pages rather than an exception.
     */
    @Override
    public int getCount() {
        return bases == null ? 0 : bases.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The page is tagged "tag" plus its position, e.g. "tag3" for the fourth page, and inflated
     * with no parent, so its layout params come from addView. When getExam returns null the page
     * is still added, with the bare layout and no listeners. bindExam calls getExam again, which
     * is then a cache hit.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppExam exam = getExam(position);
        View view = LayoutInflater.from(context).inflate(R.layout.practice_item_layout, null);
        view.setTag("tag" + position);
        PracticeViewHolder holder = createViewHolder(view);
        if (exam!=null) {
            bindExam(holder, position);
        }
        container.addView(view);

        return view;
    }

    /**
     * The removed view is dropped; a page scrolled back into range is inflated and bound again
     * through instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * After invalidatePages, the first query for each page object returns POSITION_NONE, which
     * makes the pager destroy and re-instantiate it. A repeat query for an object already in
     * destroyedViews falls through to the default. With getCount() at 5, the flag clears on the
     * fifth distinct object.
     */
    @Override
    public int getItemPosition(Object object) {
        // 刷新时每个页面只重建一次
        if (needsRefresh && !destroyedViews.contains(object)) {
            destroyedViews.add(object);
            if (destroyedViews.size() == getCount()) {
                needsRefresh = false;
            }
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * copyBaiduVisible is read only here, so setCopyBaiduVisible affects only pages created
     * afterwards. Theme colours for the question and the six option texts are applied only when
     * the context is a BaseExerciseActivity; otherwise the layout's own colours remain.
     */
    private PracticeViewHolder createViewHolder(View view) {
        PracticeViewHolder holder = new PracticeViewHolder();
        holder.scrollView = view.findViewById(R.id.practice_sv);
        holder.copyBaiduLayout = view.findViewById(R.id.copy_baidu_layout);
        if (copyBaiduVisible) {
            AppInitializer.setupView(holder.copyBaiduLayout);
            holder.copyBaiduLayout.setVisibility(View.VISIBLE);
        } else {
            holder.copyBaiduLayout.setVisibility(View.GONE);
        }

        holder.itemLayout = view.findViewById(R.id.practice_item_layout);
        holder.questionView = view.findViewById(R.id.tmView);
        holder.imageView = view.findViewById(R.id.tpView);
        holder.gifView = view.findViewById(R.id.gifView);
        holder.videoView = view.findViewById(R.id.spView);
        holder.optionA = view.findViewById(R.id.aView);
        holder.optionAImage = view.findViewById(R.id.aImageView);
        holder.optionB = view.findViewById(R.id.bView);
        holder.optionBImage = view.findViewById(R.id.bImageView);
        holder.optionC = view.findViewById(R.id.cView);
        holder.optionCImage = view.findViewById(R.id.cImageView);
        holder.optionD = view.findViewById(R.id.dView);
        holder.optionDImage = view.findViewById(R.id.dImageView);
        holder.optionE = view.findViewById(R.id.eView);
        holder.optionEImage = view.findViewById(R.id.eImageView);
        holder.optionF = view.findViewById(R.id.fView);
        holder.optionFImage = view.findViewById(R.id.fImageView);
        holder.confirmButton = view.findViewById(R.id.dtBotton);
        holder.explainLayout = view.findViewById(R.id.explainLayout);
        holder.answerView = view.findViewById(R.id.daView);
        holder.explainView = view.findViewById(R.id.fxView);

        if (context != null && context instanceof BaseExerciseActivity) {
            BaseExerciseActivity exerciseActivity = (BaseExerciseActivity) context;

            holder.questionView.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("question_content")));

            holder.optionA.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
            holder.optionB.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
            holder.optionC.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
            holder.optionD.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
            holder.optionE.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
            holder.optionF.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("option_text")));
        }
        return holder;
    }

    /**
     * Fills a freshly created holder in a fixed order: texts and theme, font size, options by
     * type, question image, media, explanation, then either answering listeners or the read-only
     * result view. The type codes are 1 for true/false and 2 for single choice; any other value
     * takes the multi-choice branch.
     */
    private void bindExam(final PracticeViewHolder holder, final int position) {
        AppExam exam = getExam(position);
        if (exam != null) {
            final BaseExerciseActivity exerciseActivity = (BaseExerciseActivity) context;
            holder.questionView.setText((position + 1) + "." + exam.getQuestion());
            holder.answerView.setText("  " + exam.getAnswer());
            holder.explainView.setText(exam.getExplain());
            exam.getCategory().intValue();
            int type = exam.getType();
            AppInitializer.setupView(holder.imageView);
            AppInitializer.setupView(holder.gifView);
            holder.gifView.setOnClickListener(new GifClickListener(this,exam));
            holder.itemLayout.setBackgroundResource(exerciseActivity.getThemeResId("exercise_bg"));

            holder.confirmButton.setTextColor(context.getResources().getColor(exerciseActivity.getThemeResId("multiple_choice_text")));
            holder.confirmButton.setBackgroundResource(exerciseActivity.getThemeResId("btn_confirm_disable_bg"));

            holder.explainView.setText(exam.getExplain());
            // A stored size of 0, which includes the case where nothing is stored, keeps the
            // layout's sizes; otherwise the question is one size larger than the options.
            int fontSize = SpUtils.getInt(context, "font_size");
            if (fontSize != 0) {
                holder.questionView.setTextSize(fontSize + 1);
                holder.optionA.setTextSize(fontSize);
                holder.optionB.setTextSize(fontSize);
                holder.optionC.setTextSize(fontSize);
                holder.optionD.setTextSize(fontSize);
                holder.optionE.setTextSize(fontSize);
                holder.optionF.setTextSize(fontSize);

                // Scales the option icon with the font, taking 14 as the base: with
                // answer_image_size 28px and fontSize 16 this gives 28 / 14 * 16 = 32px.
                // getDimension returns a float, so the division does not truncate before the cast.
                float imageSize = context.getResources().getDimension(R.dimen.answer_image_size) / 14 * fontSize;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.optionAImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionAImage.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.optionBImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionBImage.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.optionCImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionCImage.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.optionDImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionDImage.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.optionEImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionEImage.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.optionFImage.getLayoutParams();
                params.width = (int) imageSize;
                params.height = (int) imageSize;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.optionFImage.setLayoutParams(params);
            }
            // A true/false question reuses views A and B with fixed labels and hides C to F and
            // the confirm button. submitAnswer and findCheckBox depend on that A/B mapping.
            if (type == 1) {
                holder.optionA.setText("正确");
                holder.optionA.setChecked(false);
                holder.optionAImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_a"));

                holder.optionB.setText("错误");
                holder.optionB.setChecked(false);
                holder.optionBImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_b"));

                holder.optionC.setVisibility(View.GONE);
                holder.optionCImage.setVisibility(View.GONE);
                holder.optionD.setVisibility(View.GONE);
                holder.optionDImage.setVisibility(View.GONE);
                holder.optionE.setVisibility(View.GONE);
                holder.optionEImage.setVisibility(View.GONE);
                holder.optionF.setVisibility(View.GONE);
                holder.optionFImage.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
            } else if(type == 2){
                if (!TextUtils.isEmpty(exam.getOptionA())) {
                    holder.optionA.setText(exam.getOptionA());
                    holder.optionA.setChecked(false);
                    holder.optionAImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_a"));
                } else {
                    holder.optionA.setVisibility(View.GONE);
                    holder.optionAImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionB())) {
                    holder.optionB.setText(exam.getOptionB());
                    holder.optionB.setChecked(false);
                    holder.optionBImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_b"));
                } else {
                    holder.optionB.setVisibility(View.GONE);
                    holder.optionBImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionC())) {
                    holder.optionC.setText(exam.getOptionC());
                    holder.optionC.setChecked(false);
                    holder.optionCImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_c"));
                } else {
                    holder.optionC.setVisibility(View.GONE);
                    holder.optionCImage.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(exam.getOptionD())) {
                    holder.optionD.setText(exam.getOptionD());
                    holder.optionD.setChecked(false);
                    holder.optionDImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_d"));
                } else {
                    holder.optionD.setVisibility(View.GONE);
                    holder.optionDImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionE())) {
                    holder.optionE.setText(exam.getOptionE());
                    holder.optionE.setChecked(false);
                    holder.optionEImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_e"));
                } else {
                    holder.optionE.setVisibility(View.GONE);
                    holder.optionEImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionF())) {
                    holder.optionF.setText(exam.getOptionF());
                    holder.optionF.setChecked(false);
                    holder.optionFImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_f"));
                } else {
                    holder.optionF.setVisibility(View.GONE);
                    holder.optionFImage.setVisibility(View.GONE);
                }
                holder.confirmButton.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(exam.getOptionA())) {
                    holder.optionA.setText(exam.getOptionA());
                    holder.optionA.setChecked(false);
                    holder.optionAImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_a"));
                } else {
                    holder.optionA.setVisibility(View.GONE);
                    holder.optionAImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionB())) {
                    holder.optionB.setText(exam.getOptionB());
                    holder.optionB.setChecked(false);
                    holder.optionBImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_b"));
                } else {
                    holder.optionB.setVisibility(View.GONE);
                    holder.optionBImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionC())) {
                    holder.optionC.setText(exam.getOptionC());
                    holder.optionC.setChecked(false);
                    holder.optionCImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_c"));
                } else {
                    holder.optionC.setVisibility(View.GONE);
                    holder.optionCImage.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(exam.getOptionD())) {
                    holder.optionD.setText(exam.getOptionD());
                    holder.optionD.setChecked(false);
                    holder.optionDImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_d"));
                } else {
                    holder.optionD.setVisibility(View.GONE);
                    holder.optionDImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionE())) {
                    holder.optionE.setText(exam.getOptionE());
                    holder.optionE.setChecked(false);
                    holder.optionEImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_e"));
                } else {
                    holder.optionE.setVisibility(View.GONE);
                    holder.optionEImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(exam.getOptionF())) {
                    holder.optionF.setText(exam.getOptionF());
                    holder.optionF.setChecked(false);
                    holder.optionFImage.setBackgroundResource(exerciseActivity.getThemeResId("ic_f"));
                } else {
                    holder.optionF.setVisibility(View.GONE);
                    holder.optionFImage.setVisibility(View.GONE);
                }
                if(practiceMode == 1){
                    holder.confirmButton.setVisibility(View.GONE);
                }else {
                    holder.confirmButton.setVisibility(View.VISIBLE);
                }
            }

            // The image name is appended to AppConfig.imagePath. If that file is missing, the path
            // is tried again in webp form, e.g. "q12.jpg" becomes "q12.webp". replace() changes
            // every occurrence of ".jpg" or ".png" in the path, not only the suffix.
            if (!TextUtils.isEmpty(exam.getImage())){
                String path = AppConfig.imagePath + exam.getImage();

                holder.imageView.setVisibility(View.VISIBLE);
                // 原图不存在时改用webp格式
                if (!FileUtil.exists(context, path)) {
                    path = path.replace(".jpg", ".webp").replace(".png", ".webp");
                }
                Bitmap bitmap = ImageLoader.loadBitmap(context, path);
                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap);
                    // A bitmap with zero width or height is still set on the view; the case is
                    // only written to the log.
                    if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0){
                        FileUtil.writeLog("试题图片展示错误 position:"+position+" baseId:"+exam.getBaseId()+" image path:"+path+" image width:"+bitmap.getWidth()+" height:"+bitmap.getHeight());
                    }
                } else {
                    String dataImagePath = AppConfig.dataDir + "images/" + exam.getImage();
                    if (new File(dataImagePath).exists()) {
                        ImageLoader.display(context, "file://"+ dataImagePath, holder.imageView);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                        FileUtil.writeLog("试题图片展示错误 position:"+position+" baseId:"+exam.getBaseId()+" image path:"+path+" image is null");
                    }
                }
            }else{
                holder.imageView.setVisibility(View.GONE);
            }


            // The click listener is attached even when the image view has been hidden.
            holder.imageView.setOnClickListener(new ImageClickListener(this,position));

            // A GIF is tried first, from dataDir + "gif/" plus the name from resolveMediaName, and
            // only when external storage is mounted. isPlay stays false when the file is missing
            // or GifDrawable throws, and that falls through to video playback.
            if (!TextUtils.isEmpty(exam.getMedia())) {
                boolean isPlay = false;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File gifFile = new File(AppConfig.dataDir + "gif/" + resolveMediaName(exam.getMedia()));
                    if (gifFile.exists()) {
                        try {
                            GifDrawable drawable = new GifDrawable(gifFile);
                            holder.gifView.setVisibility(View.VISIBLE);
                            holder.gifView.setImageDrawable(drawable);
                            MediaController mediaController = new MediaController(context);
                            // The controller drives the drawable just set on gifView, read back
                            // through getDrawable, and is shown at once.
                            mediaController.setMediaPlayer((GifDrawable) holder.gifView.getDrawable());
                            mediaController.show();
                            isPlay = true;
                        } catch (Exception e) {
                            LogUtils.error(e);
                        }
                    }
                }
                // Video playback starts only when VideoPlayer resolves a URI. The error, prepared
                // and completion listeners each get this adapter.
                if (!isPlay) {
                    holder.gifView.setVisibility(View.GONE);
                    VideoPlayer videoPlayer = new VideoPlayer();
                    videoPlayer.init(context);
                    Uri uri = videoPlayer.getUri(exam.getMedia());
                    if (uri != null) {
                        holder.videoView.setOnErrorListener(new VideoErrorListener(this));
                        holder.videoView.setOnPreparedListener(new VideoPreparedListener(this));
                        holder.videoView.setOnCompletionListener(new VideoCompletionListener(this));
                        holder.videoView.setVideoURI(uri);
                        holder.videoView.start();
                        holder.videoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.videoView.setVisibility(View.GONE);
                }
            } else {
                holder.gifView.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.GONE);
            }

            if(practiceMode == 1){
                holder.explainLayout.setVisibility(View.VISIBLE);
            }else{
                holder.explainLayout.setVisibility(View.GONE);
            }

            // Only a question still marked NONE, outside practiceMode 1, is made answerable. The
            // options are unchecked before any listener is attached, so those calls trigger no
            // callbacks.
            if (getExam(position).getAnswerStatus() == AnswerStatus.NONE && practiceMode != 1) {
                answeredPositions.put(position, 0);
                holder.optionA.setChecked(false);
                holder.optionB.setChecked(false);
                holder.optionC.setChecked(false);
                holder.optionD.setChecked(false);
                holder.optionE.setChecked(false);
                holder.optionF.setChecked(false);
                final CompoundButton.OnCheckedChangeListener listener;
                // 判断题和单选题
                if (type == 1 || type == 2) {
                    listener = new SingleAnswerCheckedListener(this, position, holder);
                    holder.optionA.setOnCheckedChangeListener(listener);
                    holder.optionB.setOnCheckedChangeListener(listener);
                    if (type == 2) {
                        holder.optionC.setOnCheckedChangeListener(listener);
                        holder.optionD.setOnCheckedChangeListener(listener);
                        holder.optionE.setOnCheckedChangeListener(listener);
                        holder.optionF.setOnCheckedChangeListener(listener);
                    }
                } else {
                    listener = new MultiChoiceCheckedListener(this, position, holder, exerciseActivity);
                    holder.optionA.setOnCheckedChangeListener(listener);
                    holder.optionB.setOnCheckedChangeListener(listener);
                    holder.optionC.setOnCheckedChangeListener(listener);
                    holder.optionD.setOnCheckedChangeListener(listener);
                    holder.optionE.setOnCheckedChangeListener(listener);
                    holder.optionF.setOnCheckedChangeListener(listener);

                    CompoundButton.OnClickListener clickListener = new MultiChoiceClickListener(this, exam ,holder);
                    holder.optionA.setOnClickListener(clickListener);
                    holder.optionB.setOnClickListener(clickListener);
                    holder.optionC.setOnClickListener(clickListener);
                    holder.optionD.setOnClickListener(clickListener);
                    holder.optionE.setOnClickListener(clickListener);
                    holder.optionF.setOnClickListener(clickListener);

                    // Saved picks are keyed by baseId and restored after the listeners are
                    // attached, so the multi-choice listener sees these checks as well. Only the
                    // strings "A" to "F" are applied; any other entry is skipped.
                    if (savedAnswers.containsKey(exam.getBaseId())) {
                        List<String> saved = savedAnswers.get(exam.getBaseId());
                        for (String str : saved) {
                            switch (str) {
                                case "A":
                                    holder.optionA.setChecked(true);
                                    break;
                                case "B":
                                    holder.optionB.setChecked(true);
                                    break;
                                case "C":
                                    holder.optionC.setChecked(true);
                                    break;
                                case "D":
                                    holder.optionD.setChecked(true);
                                    break;
                                case "E":
                                    holder.optionE.setChecked(true);
                                    break;
                                case "F":
                                    holder.optionF.setChecked(true);
                                    break;

                            }
                        }
                    }

                    holder.confirmButton.setOnClickListener(new ConfirmClickListener(this, position, holder));
                }
            } else {
                holder.optionA.setEnabled(false);
                holder.optionB.setEnabled(false);
                holder.optionC.setEnabled(false);
                holder.optionD.setEnabled(false);
                holder.optionE.setEnabled(false);
                holder.optionF.setEnabled(false);
                holder.confirmButton.setVisibility(View.GONE);
                markAllOptions(holder, exam.getAnswer(), getExam(position).getUserAnswer(), type);
            }
        }
    }

    /**
     * 解析文件名字
     */
    private String resolveMediaName(String url) {
        String result = FileNameUtils.getFileName(url);

        if (StringUtils.isEmpty(result)) {
            result = url + ".ybjk";
        }

        return result;
    }

    /**
     * Locks the question, then builds the selection string. For true/false it is "正确" if A is
     * checked, else "错误" if B is checked, else empty. Otherwise it is the checked letters in
     * A-to-F order, e.g. A and C give "AC". The options are marked before the answer is stored.
     */
    private void submitAnswer(PracticeViewHolder holder, AppExam exam) {
        holder.optionA.setEnabled(false);
        holder.optionB.setEnabled(false);
        holder.optionC.setEnabled(false);
        holder.optionD.setEnabled(false);
        holder.optionE.setEnabled(false);
        holder.optionF.setEnabled(false);
        holder.confirmButton.setVisibility(View.GONE);

        String select = "";
        int type = exam.getType();
        if (type == 1) {
            if (holder.optionA.isChecked()) {
                select += "正确";
            } else if (holder.optionB.isChecked()) {
                select += "错误";
            }
        } else {
            if (holder.optionA.isChecked()) {
                select += "A";
            }

            if (holder.optionB.isChecked()) {
                select = select + "B";
            }

            if (holder.optionC.isChecked()) {
                select = select + "C";
            }

            if (holder.optionD.isChecked()) {
                select = select + "D";
            }

            if (holder.optionE.isChecked()) {
                select = select + "E";
            }

            if (holder.optionF.isChecked()) {
                select = select + "F";
            }
        }

        markAllOptions(holder, exam.getAnswer(), select, type);

        exam.setUserAnswer(select);
        // The check is an exact string match, so a correct multi-choice answer must be stored in
        // the same A-to-F order. An empty selection counts as wrong unless the stored answer is
        // empty too.
        if (TextUtils.equals(exam.getAnswer(), select)) {
            rightScore += exam.getScore();
            exam.setAnswerStatus(AnswerStatus.RIGHT);
            rightCount++;
        } else {
            wrongScore += exam.getScore();
            wrongCount++;
            exam.setAnswerStatus(AnswerStatus.ERROR);
            // A wrong answer posts two events, the second carrying the subject type; every
            // submission then posts the event below, whatever the result.
            RxBus.getInstance().post(BusEvent.create(10011, ""));
            RxBus.getInstance().post(BusEvent.create(30004,subjectType));
        }
        RxBus.getInstance().post(BusEvent.create(10010, ""));
    }

    /**
     * Maps a letter or one of the two true/false words to its option view, with "正确" and "错误"
     * sharing views A and B. Any other string gives null.
     */
    private CheckBox findCheckBox(PracticeViewHolder holder,String option){
        CheckBox checkBox = null;
        if ("A".equals(option)) {
            checkBox = holder.optionA;
        } else if ("B".equals(option)) {
            checkBox = holder.optionB;
        } else if ("C".equals(option)) {
            checkBox = holder.optionC;
        } else if ("D".equals(option)) {
            checkBox =holder.optionD;
        } else if ("E".equals(option)) {
            checkBox = holder.optionE;
        } else if ("F".equals(option)) {
            checkBox = holder.optionF;
        } else if ("正确".equals(option)) {
            checkBox = holder.optionA;
        } else if ("错误".equals(option)) {
            checkBox = holder.optionB;
        }
        return checkBox;
    }

    /**
     * Same mapping as findCheckBox, but returns the option's icon view.
     */
    private ImageView findOptionImage(PracticeViewHolder holder,String option){
        ImageView optionImage = null;
        if ("A".equals(option)) {
            optionImage = holder.optionAImage;
        } else if ("B".equals(option)) {
            optionImage = holder.optionBImage;
        } else if ("C".equals(option)) {
            optionImage = holder.optionCImage;
        } else if ("D".equals(option)) {
            optionImage =holder.optionDImage;
        } else if ("E".equals(option)) {
            optionImage = holder.optionEImage;
        } else if ("F".equals(option)) {
            optionImage = holder.optionFImage;
        } else if ("正确".equals(option)) {
            optionImage = holder.optionAImage;
        } else if ("错误".equals(option)) {
            optionImage = holder.optionBImage;
        }
        return optionImage;
    }

    /**
     * Tests membership with String.contains, so option "B" matches inside "ABD". Picked and
     * correct gives right text and ic_right. Correct but not picked gives right text, with a
     * per-letter "_mul" icon when type is 3 and ic_right otherwise. Picked but wrong gives wrong
     * text and ic_wrong. An option in neither string is left unchanged.
     */
    private void markOption(PracticeViewHolder holder, String correctAnswer, String select, String option, int type){
        CheckBox checkBox = findCheckBox(holder,option);
        ImageView optionImage = findOptionImage(holder,option);

        if (select.contains(option) && correctAnswer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeResId("option_right_text")));
            optionImage.setBackgroundResource(((BaseExerciseActivity)context).getThemeResId("ic_right"));
        }

        if (!select.contains(option) && correctAnswer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeResId("option_right_text")));
            if(type == 3){
                String iconName = null;
                if ("A".equals(option)) {
                    iconName = "ic_a_mul";
                } else if ("B".equals(option)) {
                    iconName = "ic_b_mul";
                } else if ("C".equals(option)) {
                    iconName = "ic_c_mul";
                } else if ("D".equals(option)) {
                    iconName =  "ic_d_mul";
                } else if ("E".equals(option)) {
                    iconName =  "ic_e_mul";
                } else if ("F".equals(option)) {
                    iconName =  "ic_f_mul";
                }
                optionImage.setBackgroundResource(((BaseExerciseActivity)context).getThemeResId(iconName));
            }else{
                optionImage.setBackgroundResource(((BaseExerciseActivity)context).getThemeResId("ic_right"));
            }

        }

        if (select.contains(option) && !correctAnswer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeResId("option_wrong_text")));
            optionImage.setBackgroundResource(((BaseExerciseActivity)context).getThemeResId("ic_wrong"));
        }
    }

    /**
     * Runs markOption for all eight labels, so both letter answers and true/false answers are
     * styled by the one call. Example: answer "正确" and selection "错误" give view A right text with
     * ic_right, and view B wrong text with ic_wrong. The letter labels match neither string, so
     * those calls change nothing.
     */
    public void markAllOptions(PracticeViewHolder holder, String correctAnswer, String select, int type){
        markOption(holder,correctAnswer,select,"A",type);
        markOption(holder,correctAnswer,select,"B",type);
        markOption(holder,correctAnswer,select,"C",type);
        markOption(holder,correctAnswer,select,"D",type);
        markOption(holder,correctAnswer,select,"E",type);
        markOption(holder,correctAnswer,select,"F",type);
        markOption(holder,correctAnswer,select,"正确",type);
        markOption(holder,correctAnswer,select,"错误",type);
    }

    /**
     * Returns null for a position past the end of the list, or when DataManager has no entity for
     * the baseId. A cache entry is reused only if its baseId still matches the list: if position 4
     * was cached for "x" and the list now holds "y", the question is queried again. A newly built
     * AppExam always starts as NONE. The mark is copied from the base on every call, cached or
     * not. A null map, possible after setExams(null), is recreated here.
     */
    public AppExam getExam(int position) {
        if (exams == null) {
            exams = new HashMap<>();
        }
        AppBase base = null;
        AppExam exam = null;
        if (position < bases.size() ) {
            base = bases.get(position);
        }

        if (base != null) {
            if (exams.containsKey(position)) {
                exam = exams.get(position);
                // 缓存的题目与当前位置的题目不一致时重新查询
                if (exam == null || !TextUtils.equals(exam.getBaseId(), base.getBaseId())) {
                    exam = null;
                }
            }

            if (exam == null) {
                ExamEntity entity = DataManager.getInstance().getExam(base.getBaseId(), subjectType);
                if (entity != null) {
                    exam = new AppExam( entity.getQuestion(),
                            entity.getBaseId(), entity.getAnswer(),
                            entity.getType(),
                            entity.getCategory(),
                            entity.getScore(),
                            entity.getOptions(),
                            entity.getImage(),
                            entity.getMedia(),subjectType.code, base.getChapterId(), AnswerStatus.NONE, carType.code,entity.getExplain());
                } else {
                    LogUtils.error("Base表中查不到指定题目 BaseID：" +base.getBaseId());
                }
                // A failed lookup caches nothing, so the map handed to setExams() holds no null.
                if (exam != null) {
                    exams.put(position, exam);
                }
            }
            if (exam != null) {
                exam.setMark(base.getMark());
            }
        }

        return exam;
    }

    /**
     * Returns the live map, so callers and bindExam share the same saved multi-choice picks.
     */
    public Map<String, List<String>> getSavedAnswers() {
        return savedAnswers;
    }

    public void setCopyBaiduVisible(boolean copyBaiduVisible) {
        this.copyBaiduVisible = copyBaiduVisible;
    }

    /**
     * Replacing the map affects only pages bound after this call.
     */
    public void setSavedAnswers(Map<String, List<String>> savedAnswers) {
        this.savedAnswers = savedAnswers;
    }

    /**
     * Derives each cached exam's status from its stored user answer and recounts rightCount and
     * wrongCount; the scores are left as they were. Example: user answers "", "A" against answer
     * "A", and "B" against answer "C" give NONE, RIGHT and ERROR, so rightCount is 1 and
     * wrongCount is 1.
     */
    public void setExams(HashMap<Integer, AppExam> exams) {
        this.exams = exams;
        if (this.exams != null) {
            wrongCount = 0;
            rightCount = 0;
            for (Map.Entry<Integer, AppExam> entry : this.exams.entrySet()) {
                AppExam appExam = entry.getValue();
                if (StringUtils.isEmpty(appExam.getUserAnswer())) {
                    appExam.setAnswerStatus(AnswerStatus.NONE);
                } else if (TextUtils.equals(appExam.getAnswer(), appExam.getUserAnswer())) {
                    appExam.setAnswerStatus(AnswerStatus.RIGHT);
                    rightCount++;
                } else {
                    appExam.setAnswerStatus(AnswerStatus.ERROR);
                    wrongCount++;
                }
            }
        }
    }

    /**
     * Marks every page for one rebuild. The pager consults getItemPosition after
     * notifyDataSetChanged, so the rebuild happens only once that is called.
     */
    public void invalidatePages() {
        this.needsRefresh = true;
        this.destroyedViews.clear();
    }

    /**
     * The cast holds because the constructor and getExam create a HashMap, and setExams accepts
     * only a HashMap.
     */
    public HashMap<Integer, AppExam> getExams() {
        return (HashMap<Integer, AppExam>) exams;
    }

    public int getRightScore() {
        return rightScore;
    }

    public void setRightScore(int rightScore) {
        this.rightScore = rightScore;
    }

    public int getWrongScore() {
        return wrongScore;
    }

    public void setWrongScore(int wrongScore) {
        this.wrongScore = wrongScore;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    /**
     * Counts only answered questions; unanswered ones are in neither counter.
     */
    public int getTotalCount() {
        return wrongCount + rightCount;
    }
}

/*
 * Builds one ViewPager page per exam question, fills in its stem, options, picture or video and
 * analysis, and grades an answer when the user gives one. instantiateItem inflates the layout,
 * collects its views into a ViewHolder and calls bindItem. bindItem lays out the page by question
 * type (0 judge, 1 single choice, 2 multiple choice) and attaches the listeners that lead to
 * submitAnswer. submitAnswer stores the answered flag, selections and an ExamRecord on the
 * ExamQuestions object itself, then redraws the options through bindOptions and bindOption.
 * Because that state lives on the shared question objects, a page rebuilt after swiping away shows
 * the same answered state.
 */
package com.symezo.subjectonefour.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.dalnotra.kmof.R;
import com.symezo.subjectonefour.DriverExamOneApplication;
import com.symezo.subjectonefour.config.AppFlags;
import com.symezo.subjectonefour.db.WrongQuestionRepository;
import com.symezo.subjectonefour.database.entity.ExamQuestions;
import com.symezo.subjectonefour.database.entity.ExamRecord;
import com.symezo.subjectonefour.database.entity.WrongQuestion;
import com.symezo.subjectonefour.event.AppEventBus;
import com.symezo.subjectonefour.event.EventFactory;
import com.symezo.subjectonefour.util.AssetImageLoader;
import com.symezo.subjectonefour.util.DeviceInfo;
import com.symezo.subjectonefour.util.ParseUtils;
import com.symezo.subjectonefour.util.VoicePlayer;
import com.symezo.subjectonefour.ui.widget.common.CommonToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Each page view is its own key object, which is why instantiateItem returns the view and
 * isViewFromObject compares by identity.
 */
public class ExamModePagerAdapter extends PagerAdapter {

    /**
     * Used for inflating layouts, reading colors and drawables, building the video resource URI
     * and showing toasts.
     */
    private Context context;
    /**
     * Page position is the list index; getCount tolerates a null list, but instantiateItem indexes
     * into it directly.
     */
    private List<ExamQuestions> questions;
    /**
     * When this is 1, every page opens with the analysis shown, the checkboxes disabled and the
     * correct options marked, whether or not the question was answered.
     */
    private int mode;
    /**
     * Page objects that have already returned POSITION_NONE while pendingRefresh is set, so that
     * each page is rebuilt at most once per refresh.
     */
    private List<Object> refreshedViews;
    /**
     * The list is stored by reference, so answer state written into its ExamQuestions objects is
     * visible to the caller.
     */
    public ExamModePagerAdapter(Context context, List<ExamQuestions> questions, int mode) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.refreshedViews = new ArrayList<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A null element still gets an inflated page, but it is left unbound, with no text and no
        // listeners.
        final ExamQuestions question = questions.get(position);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_exercise_exam_mode, null);

        // Views are looked up once per page and passed to every later step, so no method searches
        // the view tree again.
        final ViewHolder holder = createViewHolder(contentView);

        if (question != null) {
            bindItem(question, holder);
        }

        // The adapter must add the page to the container itself; the same view is returned as the
        // key that destroyItem later removes.
        container.addView(contentView);
        return contentView;
    }

    private void bindItem(final ExamQuestions question, final ViewHolder holder) {
        // getType is compared by unboxing below, so a null type is turned into 0 first, which
        // makes untyped questions render as judge questions.
        if (question.getType() == null) {
            question.setType(0);
        }

        // The disabled look is the default here, and only the multiple-choice branch can switch it
        // to the enabled background.
        holder.btnConfirm.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);

        // 1.设置数据和视图
        int drawableId = R.drawable.ic_single_choice;

        // A type outside 0 to 2 matches no branch, so the option groups keep their layout
        // visibility and the stem gets the single-choice icon.
        if (question.getType() == 0) {
            // 是否题只显示两个选项，隐藏剩余布局
            drawableId = R.drawable.ic_judge;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.GONE);
            holder.groupD.setVisibility(View.GONE);
            holder.cbA.setText(question.getOptionA());
            holder.cbB.setText(question.getOptionB());
            // Judge questions have no confirm step; the first checkbox change submits at once
            // through the shared listener.
            holder.btnConfirm.setVisibility(View.GONE);
        } else if(question.getType() == 1) {
            // 单选题
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.groupD.setVisibility(View.VISIBLE);
            holder.cbA.setText(question.getOptionA());
            holder.cbB.setText(question.getOptionB());
            holder.cbC.setText(question.getOptionC());
            holder.cbD.setText(question.getOptionD());
            holder.btnConfirm.setVisibility(View.GONE);
        } else if (question.getType() == 2) {
            //多选题
            drawableId = R.drawable.ic_multiple_choice;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.groupD.setVisibility(View.VISIBLE);
            holder.cbA.setText(question.getOptionA());
            holder.cbB.setText(question.getOptionB());
            holder.cbC.setText(question.getOptionC());
            holder.cbD.setText(question.getOptionD());
            holder.btnConfirm.setVisibility(View.VISIBLE);
            // Restores the enabled confirm look when two or more selections survive from an
            // earlier binding of this same question object.
            if (question.getSelectedOptions() != null && question.getSelectedOptions().size() >= 2) {
                holder.btnConfirm.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
            } else {
                holder.btnConfirm.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
            }
        }

        // The type icon chosen above is drawn in front of the stem text.
        holder.tvQuestion.setText(ParseUtils.buildTextWithIcon(context, question.getQuestion(), drawableId));
        //图片 视频
        if(!TextUtils.isEmpty(question.getMediaName())){

            // A media name ending in .mp4 is played from a raw resource; any other name is loaded
            // as a webp image from assets.
            if(question.getMediaName().endsWith(".mp4")){
                // 视频显示
                holder.ivPic.setVisibility(View.GONE);
                // The brand string decides between showing the clip as an animated GIF and playing
                // it in the VideoView.
                String model = DeviceInfo.getDeviceBrand(context);
                int resid = DeviceInfo.getRawResId(question.getMediaName());
                // For a matching brand, the raw resource id is decoded as a GIF; if decoding
                // fails, the trace is printed and the GIF view stays empty.
                if(model.contains("xiaomi")){
                    // 显示gif图
                    holder.gifVideo.setVisibility(View.VISIBLE);
                    try {
                        GifDrawable gifDrawable=new GifDrawable(context.getResources(), resid);
                        holder.gifVideo.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    Uri videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resid);
                    if(videoUri != null){
                        // Returning true marks the error as handled, so VideoView neither shows
                        // its default error dialog nor calls the completion listener.
                        holder.vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });
                        // Playback starts once the player is prepared and loops, so the clip keeps
                        // repeating while the page exists.
                        holder.vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    mediaPlayer.setLooping(true);
                                }
                            }
                        });
                        holder.vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // 播放完成后的逻辑
                            }
                        });
                        holder.vvVideo.setVideoURI(videoUri);
                        holder.vvVideo.start();
                        holder.vvVideo.setVisibility(View.VISIBLE);
                    }else{
                        holder.vvVideo.setVisibility(View.GONE);
                    }
                }
            }else{
                // A media name such as abc resolves to the asset path onefour/abc.webp.
                String fileName = "onefour/" + question.getMediaName() + ".webp";
                Bitmap bitmap = AssetImageLoader.loadBitmap(context, fileName);
                if(bitmap != null){
                    holder.ivPic.setImageBitmap(bitmap);
                    holder.ivPic.setVisibility(View.VISIBLE);
                }else{
                    // If the asset cannot be loaded, the image view is hidden instead of being
                    // shown empty.
                    holder.ivPic.setVisibility(View.GONE);
                }
            }
        }else{
            holder.ivPic.setVisibility(View.GONE);
        }

        // 点击图片跳转大图预览
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(question.getMediaName())){
                    DeviceInfo.showBigPicture(context, question.getMediaName());
                }
            }
        });

        // 显示答案
        holder.tvAnswer.setText(question.getAnswer());
        // Analysis text is HTML; on API 24 and later the flagged overload is used, and older
        // versions fall back to the single-argument fromHtml.
        if (!TextUtils.isEmpty(question.getAnalysis())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvAnalysisContent.setText(Html.fromHtml(question.getAnalysis(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvAnalysisContent.setText(Html.fromHtml(question.getAnalysis()));
            }
        } else {
            // Cleared explicitly so an empty analysis shows nothing.
            holder.tvAnalysisContent.setText("");
        }

        // Passed to bindOptions; true makes it draw the right and wrong marks rather than the
        // in-progress selection.
        boolean animShow = false;
        // Review mode, or a question already submitted, locks all four checkboxes, so a page
        // recreated after swiping back cannot be answered again.
        if (mode == 1 || question.isAnswered()) {
            holder.groupAnalysis.setVisibility(View.VISIBLE);
            holder.cbA.setEnabled(false);
            holder.cbB.setEnabled(false);
            holder.cbC.setEnabled(false);
            holder.cbD.setEnabled(false);

            animShow = true;
        } else {
            holder.groupAnalysis.setVisibility(View.GONE);
            holder.cbA.setEnabled(true);
            holder.cbB.setEnabled(true);
            holder.cbC.setEnabled(true);
            holder.cbD.setEnabled(true);
        }

        // Options are drawn before any checked listener is attached, so the setChecked(true)
        // inside bindOption, which restores multiple-choice picks, does not trigger a submit or
        // change the selection list.
        bindOptions(holder, question, animShow);

        // 2.设置监听事件
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            // One listener serves all option checkboxes; it tells them apart by view id.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 判断题和单选题，直接提交
                if (question.getType() != 2) {
                    // For judge and single-choice questions, the first checked change submits the
                    // answer, and submitAnswer then disables every checkbox, so only one option
                    // can be picked.
                    submitAnswer(question, holder);
                } else {
                    // 多选题
                    List<String> selectList = question.getSelectedOptions();
                    // Starts a fresh list the first time; it is written back to the question below
                    // so the selection outlives this page view.
                    if(selectList == null){
                        selectList = new ArrayList<>();
                    }

                    String charContent = "";
                    // The contains checks keep each letter at most once, so the list acts as a set
                    // in click order, for example A then C gives [A, C].
                    switch (buttonView.getId()) {
                        case R.id.cb_a:
                            charContent = "A";
                            if (isChecked) {
                                holder.ivA.setBackgroundResource(R.drawable.ic_a_selected);
                                holder.cbA.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!selectList.contains(charContent)){
                                    selectList.add(charContent);
                                }
                            } else {
                                holder.ivA.setBackgroundResource(R.drawable.ic_option_a);
                                holder.cbA.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(selectList.contains(charContent)){
                                    selectList.remove(charContent);
                                }
                            }
                            break;
                        case R.id.cb_b:
                            charContent = "B";
                            if (isChecked) {
                                holder.ivB.setBackgroundResource(R.drawable.ic_b_selected);
                                holder.cbB.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!selectList.contains(charContent)){
                                    selectList.add(charContent);
                                }
                            } else {
                                holder.ivB.setBackgroundResource(R.drawable.ic_option_b);
                                holder.cbB.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(selectList.contains(charContent)){
                                    selectList.remove(charContent);
                                }
                            }
                            break;
                        case R.id.cb_c:
                            charContent = "C";
                            if (isChecked) {
                                holder.ivC.setBackgroundResource(R.drawable.ic_c_selected);
                                holder.cbC.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!selectList.contains(charContent)){
                                    selectList.add(charContent);
                                }
                            } else {
                                holder.ivC.setBackgroundResource(R.drawable.ic_option_c);
                                holder.cbC.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(selectList.contains(charContent)){
                                    selectList.remove(charContent);
                                }
                            }
                            break;
                        case R.id.cb_d:
                            charContent = "D";
                            if (isChecked) {
                                holder.ivD.setBackgroundResource(R.drawable.ic_d_selected);
                                holder.cbD.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!selectList.contains(charContent)){
                                    selectList.add(charContent);
                                }
                            } else {
                                holder.ivD.setBackgroundResource(R.drawable.ic_option_d);
                                holder.cbD.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(selectList.contains(charContent)){
                                    selectList.remove(charContent);
                                }
                            }
                            break;
                    }

                    // Storing the list on the question lets a rebuilt page restore the checked
                    // boxes through bindOption.
                    question.setSelectedOptions(selectList);

                    // Only the confirm button's look changes here. For example, [A, C] shows it
                    // enabled, and unchecking C drops the list to one entry and shows it disabled
                    // again.
                    if(selectList.size() >= 2){
                        holder.btnConfirm.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
                    }else{
                        holder.btnConfirm.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
                    }
                }
            }
        };
        // 绑定选项的checked监听，C、D 仅在单选题和多选题时绑定
        holder.cbA.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.cbB.setOnCheckedChangeListener(onCheckedChangeListener);
        // Options C and D are hidden for judge questions, so they get the listener only for types
        // 1 and 2.
        if(question.getType() >= 1){
            holder.cbC.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.cbD.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        // 点击确定按钮
        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> selectList = question.getSelectedOptions();

                // The button stays clickable while it shows the disabled look, so the count is
                // checked again here and a toast is shown when fewer than two options are picked.
                if (selectList != null && selectList.size() >= 2) {
                    // submitAnswer reads the checkbox states, not this list. The list is cleared
                    // afterwards, so a rebuilt page relies on the answered flag and the exam
                    // record rather than on in-progress selections.
                    submitAnswer(question, holder);
                    // 清空已选答案
                    selectList.clear();
                    question.setSelectedOptions(selectList);
                } else {
                    CommonToast.getInstance().showToast(context, "多选题至少选择两个答案~");
                }
            }
        });

        // 点击小喇叭
        holder.ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(question != null){
                    if (VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).isPlaying()) {
                        VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).stop();
                    } else {
                        speakQuestion(question);
                    }
                }
            }
        });
    }

    // 提交答案，对单选、判断、多选均有效
    private void submitAnswer(final ExamQuestions question, final ViewHolder holder) {
        // The answered flag is set first, so any later binding of this question opens in the
        // locked, graded state.
        question.setAnswered(true);

        holder.btnConfirm.setVisibility(View.GONE);
        holder.groupAnalysis.setVisibility(View.VISIBLE);
        holder.cbA.setEnabled(false);
        holder.cbB.setEnabled(false);
        holder.cbC.setEnabled(false);
        holder.cbD.setEnabled(false);

        // Letters are joined in fixed A to D order from the checkbox states, whatever order they
        // were clicked in, so checking D and then B gives "BD".
        String userAnswer = "";
        if (holder.cbA.isChecked()) {
            userAnswer = userAnswer + "A";
        }
        if (holder.cbB.isChecked()) {
            userAnswer = userAnswer + "B";
        }
        if (holder.cbC.isChecked()) {
            userAnswer = userAnswer + "C";
        }
        if (holder.cbD.isChecked()) {
            userAnswer = userAnswer + "D";
        }

        // 保存当前答题记录
        ExamRecord examRecord = new ExamRecord();
        examRecord.setQuestionId(question.getQuestionId());
        // The record takes the current value of the shared AppFlags.adShownCount counter.
        examRecord.setClickTimes(AppFlags.adShownCount);
        examRecord.setQuestionMode(question.getQuestionMode());
        examRecord.setAnswer(question.getAnswer());
        examRecord.setUserAnswer(userAnswer);
        // 未作答为0，答对为1，答错为-1
        int result = 0;
        if (!TextUtils.isEmpty(userAnswer)) {
            result = userAnswer.equals(question.getAnswer()) ? 1 : -1;
        }
        examRecord.setUserResult(result);
        // bindOption reads the user answer from this record to choose the right, wrong and missed
        // marks.
        question.setExamRecord(examRecord);

        // 答错的保存到错题本
        if (result == -1) {
            WrongQuestion wrongQuestion = new WrongQuestion();
            wrongQuestion.setQuestionId(question.getQuestionId());
            wrongQuestion.setClickTimes(AppFlags.adShownCount);
            wrongQuestion.setQuestionMode(question.getQuestionMode());
            wrongQuestion.setErrorTime(question.getErrorTime());
            wrongQuestion.setFirstErrorTime(question.getFirstErrorTime());
            wrongQuestion.setIsDelete(0);
            // 保存到错题本
            WrongQuestionRepository.getInstance().insert(wrongQuestion);
        }

        // Redraws all four options in result mode now that the record exists.
        bindOptions(holder, question, true);

        // Posts event code 1002 with the result (1, -1 or 0) for listeners elsewhere in the app.
        AppEventBus.getInstance().post(EventFactory.create(1002, result));
    }

    @NonNull
    private ViewHolder createViewHolder(View view) {
        // Collects every view the binding code uses from the freshly inflated page layout.
        ViewHolder holder = new ViewHolder();
        holder.tvQuestion = view.findViewById(R.id.tv_question); // 题干
        holder.ivPic = view.findViewById(R.id.iv_pic); // 图片
        holder.vvVideo = view.findViewById(R.id.vv_video); // 视频
        holder.gifVideo = view.findViewById(R.id.gif_video); // 小米视频

        holder.cbA = view.findViewById(R.id.cb_a); // A选项
        holder.cbB = view.findViewById(R.id.cb_b); // B选项
        holder.cbC = view.findViewById(R.id.cb_c); // C选项
        holder.cbD = view.findViewById(R.id.cb_d); // D选项

        holder.ivA = view.findViewById(R.id.iv_a); // 选项A
        holder.ivB = view.findViewById(R.id.iv_b); // 选项B
        holder.ivC = view.findViewById(R.id.iv_c); // 选项C
        holder.ivD = view.findViewById(R.id.iv_d); // 选项D

        holder.groupA = view.findViewById(R.id.group_a); // A选项
        holder.groupB = view.findViewById(R.id.group_b); // B选项
        holder.groupC = view.findViewById(R.id.group_c); // C选项
        holder.groupD = view.findViewById(R.id.group_d); // D选项

        holder.btnConfirm = view.findViewById(R.id.btn_confirm); // 多选提交按钮

        holder.ivVoice = view.findViewById(R.id.iv_voice); // 语音阅读

        holder.tvAnswer = view.findViewById(R.id.tv_answer); // 显示答案
        holder.tvAnalysisContent = view.findViewById(R.id.tv_anaysis_content); // 显示解析
        holder.groupAnalysis = view.findViewById(R.id.group_anaysis); // 显示答案和解析部分

        return holder;
    }

    /**
     * showResult true means draw right and wrong result marks. false means draw the in-progress
     * selection state.
     */
    private void bindOptions(ViewHolder holder, ExamQuestions question, boolean showResult) {
        // Each option passes three drawables: a plain letter, a letter for a correct option the
        // user did not pick, and a selected letter for in-progress multiple choice.
        bindOption("A", holder.ivA, holder.cbA, question, showResult, R.drawable.ic_option_a, R.drawable.ic_a_mul, R.drawable.ic_a_selected);
        bindOption("B", holder.ivB, holder.cbB, question, showResult, R.drawable.ic_option_b, R.drawable.ic_b_mul, R.drawable.ic_b_selected);
        bindOption("C", holder.ivC, holder.cbC, question, showResult, R.drawable.ic_option_c, R.drawable.ic_c_mul, R.drawable.ic_c_selected);
        bindOption("D", holder.ivD, holder.cbD, question, showResult, R.drawable.ic_option_d, R.drawable.ic_d_mul, R.drawable.ic_d_selected);
    }

    /**
     * The branches are tested in order and the first match sets the letter background; the text
     * color chosen by that branch is applied at the end.
     */
    private void bindOption(String option, ImageView optionImageView, CheckBox checkBox, ExamQuestions question, boolean showResult, int optionNormalDrawableResId, int optionRightDrawableResId, int selectedRes) {
        int textColor;
        // For judge and single choice, the correct letter is marked right whenever results are
        // shown or the mode is 1, even if nothing was answered.
        if (question.getAnswer() != null && question.getAnswer().contains(option) && (showResult || mode == 1) && question.getType() < 2) {
            //非多选的题目（包括判断题、单选题）显示正确答案
            optionImageView.setBackgroundResource(R.drawable.ic_option_right); // 正确答案
            textColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if (question.getAnswer() != null && question.getAnswer().contains(option) && !(question.getExamRecord() != null && !TextUtils.isEmpty(question.getExamRecord().getUserAnswer()) && (question.getExamRecord() == null || !question.getExamRecord().getUserAnswer().contains(option))) && (showResult || mode == 1) && question.getType() == 2) {
            // 多选题：正确答案且已选中（或没有作答记录）
            optionImageView.setBackgroundResource(R.drawable.ic_option_right); // 正确答案
            textColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if (showResult && question.getAnswer() != null && !question.getAnswer().contains(option) && question.getExamRecord() != null && question.getExamRecord().getUserAnswer().contains(option)) {
            optionImageView.setBackgroundResource(R.drawable.ic_option_wrong); // 错误答案
            textColor = context.getResources().getColor(R.color.mode_option_wrong_text_color);
        } else if (!showResult && question.getType() == 2 && question.getSelectedOptions() != null && question.getSelectedOptions().contains(option)) {
            // 多选题   选中状态
            optionImageView.setBackgroundResource(selectedRes); // 选中状态
            checkBox.setChecked(true);
            textColor = context.getResources().getColor(R.color.option_selected_text_color);
        }
        else if (showResult && question.getAnswer() != null && question.getAnswer().contains(option) && question.getExamRecord() != null && !question.getExamRecord().getUserAnswer().contains(option)) {
            // 正确答案但未选中
            optionImageView.setBackgroundResource(optionRightDrawableResId);
            textColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        }
        else {
            // Any other case, including a null answer, shows the plain letter in the normal color.
            optionImageView.setBackgroundResource(optionNormalDrawableResId);
            textColor = context.getResources().getColor(R.color.mode_answer_text_color);
        }

        checkBox.setTextColor(textColor);
    }

    /**
     * Builds text such as "stem,A.first,B.second," and skips empty parts, so a judge question with
     * no C or D text reads only two options.
     */
    private void speakQuestion(ExamQuestions question) {
        String content = "";
        if (!TextUtils.isEmpty(question.getQuestion())) {
            content = content + question.getQuestion() + ",";
        }
        if (!TextUtils.isEmpty(question.getOptionA())) {
            content = content + "A." + question.getOptionA() + ",";
        }
        if (!TextUtils.isEmpty(question.getOptionB())) {
            content = content + "B." + question.getOptionB() + ",";
        }
        if (!TextUtils.isEmpty(question.getOptionC())) {
            content = content + "C." + question.getOptionC() + ",";
        }
        if (!TextUtils.isEmpty(question.getOptionD())) {
            content = content + "D." + question.getOptionD() + ",";
        }

        // Nothing is spoken when the stem and all options are empty.
        if (!TextUtils.isEmpty(content)) {
            VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).speak(content);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem uses the page view itself as its key.
        return view == object;
    }

    /**
     * While this is true, getItemPosition reports each distinct page once as gone, which makes the
     * ViewPager destroy and rebuild it.
     */
    private boolean pendingRefresh = false;
    @Override
    public int getItemPosition(Object object) {
        // A page returns POSITION_NONE the first time it is seen during a refresh. When the number
        // of recorded pages equals getCount, the flag is cleared; for example, with 3 questions it
        // is cleared on the third distinct page.
        if(pendingRefresh && !refreshedViews.contains(object)){
            refreshedViews.add(object);
            if(refreshedViews.size() == getCount()){
                pendingRefresh = false;
            }
            return POSITION_NONE;
        }else {
            return super.getItemPosition(object);
        }
    }

    /**
     * A plain view cache; its fields are private but are read directly by the enclosing adapter,
     * which Java allows for nested classes.
     */
    public static class ViewHolder {
        private TextView tvQuestion; // 题干
        private ImageView ivPic; // 题目图片
        /**
         * Shows video questions as a GIF on devices whose brand matches the check in bindItem; on
         * other devices the VideoView is used.
         */
        private GifImageView gifVideo; // 小米视频
        private VideoView vvVideo; //视频
        private CheckBox cbA; // A选项
        private CheckBox cbB; // B选项
        private CheckBox cbC; // C选项
        private CheckBox cbD; // D选项
        private ImageView ivA; // A
        private ImageView ivB; // B
        private ImageView ivC; // C
        private ImageView ivD; // D
        private Group groupA; // A选项
        private Group groupB; // B选项
        private Group groupC; // C选项
        private Group groupD; // D选项
        private Button btnConfirm; // 判断题和单选题不显示，多选后点击确定按钮提交题目
        private ImageView ivVoice; // 播放语音
        private TextView tvAnswer; // 答案内容
        private TextView tvAnalysisContent; // 解析内容
        private Group groupAnalysis; // 答案解析组
    }

}

/*
 * Shows a pager of practice questions: each page gets a fresh layout, its views are gathered into
 * an ItemViewHolder, and bindQuestion fills in the stem, media, options, answer and analysis from
 * one ExamQuestions. Checking an option, or confirming a multiple-choice set, leads to
 * submitAnswer. It grades the checked boxes, stores an ExerciseRecord, and on a wrong answer also
 * stores a WrongQuestion and requests a native ad; it then restyles the options through
 * styleOption and posts the old and new state on the EventBus. Answer state lives on the
 * ExamQuestions objects themselves, so a rebuilt page shows the same state. setMode and resetItems
 * force the held pages to be rebuilt through getItemPosition.
 */
package com.symezo.subjectonefour.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.dalnotra.kmof.R;
import com.symezo.subjectonefour.DriverExamOneApplication;
import com.symezo.subjectonefour.ads.AdFactory;
import com.symezo.subjectonefour.config.AppFlags;
import com.symezo.subjectonefour.database.entity.ExamQuestions;
import com.symezo.subjectonefour.database.entity.ExerciseRecord;
import com.symezo.subjectonefour.database.entity.WrongQuestion;
import com.symezo.subjectonefour.db.WrongQuestionRepository;
import com.symezo.subjectonefour.event.EventBus;
import com.symezo.subjectonefour.event.EventFactory;
import com.symezo.subjectonefour.entity.AnswerStates;
import com.symezo.subjectonefour.util.AssetImageLoader;
import com.symezo.subjectonefour.util.DeviceInfo;
import com.symezo.subjectonefour.util.ParseUtils;
import com.symezo.subjectonefour.util.VoicePlayer;
import com.symezo.subjectonefour.ui.widget.common.CommonToast;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ExerciseModePagerAdapter extends PagerAdapter {

    /**
     * Held by reference; binding and answering write back into these items (type, selected
     * options, answered flag, record), which is how a recreated page keeps its state.
     */
    private List<ExamQuestions> questions;

    /**
     * Any value other than 1 hides the answer and analysis until the question is answered. It is
     * read on every bind and in styleOption, so a change only shows once pages are rebuilt.
     */
    private int mode; // 1: 背题模式
    private Context context;

    /**
     * Set only for the length of setMode or resetItems; while set, getItemPosition reports each
     * page object as POSITION_NONE once so that ViewPager recreates it.
     */
    private boolean refreshPending = false;
    /**
     * Page objects already reported as POSITION_NONE in the current refresh, so that one page is
     * not rebuilt twice.
     */
    private List<Object> refreshedItems;

    /**
     * Loader of the latest ad request; each loadAd call replaces it.
     */
    private com.qq.e.ads.nativ.NativeExpressAD adLoader;
    /**
     * One ad view shared by all pages: a newly loaded ad destroys the previous one, so at most one
     * stays alive, and destroyAd releases it.
     */
    private com.qq.e.ads.nativ.NativeExpressADView adView;

    /**
     * Compared with "mistake" and "collection" in getItemPosition to choose how positions are
     * reported.
     */
    private String source;

    /**
     * Not a page index: when it is >= 0 it is written as the category id of saved records,
     * otherwise each question's own category id is used. Page methods take their own position
     * parameter, which hides this field.
     */
    private int position;

    public ExerciseModePagerAdapter(Context context, List<ExamQuestions> questions, int mode, String source, int position) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.refreshedItems = new ArrayList<>();
        this.source = source;
        this.position = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A null entry still yields a page, inflated but left unbound.
        final ExamQuestions question = questions.get(position);
        // A new layout is inflated for every page with no recycling; the holder is local and lives
        // on only through the listeners attached in bindQuestion.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exercise_exam_mode, null);
        final ItemViewHolder holder = createHolder(itemView);

        if (null != question) {
            bindQuestion(question, holder, position);
        }
        container.addView(itemView);
        return itemView;
    }

    /**
     * Layout follows the type. Type 0 shows two options with the judge icon, type 1 shows four
     * with the single-choice icon, and type 2 shows four plus a confirm button with the
     * multiple-choice icon. Types outside 0–2 keep the layout's default visibility and the
     * single-choice icon.
     */
    private void bindQuestion(final ExamQuestions question, final ItemViewHolder holder, final int position) {
        // A null type is written back as 0 on the shared question, so from then on it is treated
        // as a two-option question.
        if (null == question.getType()) {
            question.setType(0);
        }
        // Starts with the disabled look; only type 2 with two or more pending selections switches
        // to the enabled background.
        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
        int drawableId = R.drawable.ic_single_choice;
        if (question.getType() == 0) {
            drawableId = R.drawable.ic_judge;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.GONE);
            holder.groupD.setVisibility(View.GONE);
            holder.optionACheck.setText(question.getOptionA());
            holder.optionBCheck.setText(question.getOptionB());

            holder.confirmButton.setVisibility(View.GONE);

        } else if (question.getType() == 1) {
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.groupD.setVisibility(View.VISIBLE);
            holder.optionACheck.setText(question.getOptionA());
            holder.optionBCheck.setText(question.getOptionB());
            holder.optionCCheck.setText(question.getOptionC());
            holder.optionDCheck.setText(question.getOptionD());

            holder.confirmButton.setVisibility(View.GONE);

        } else if (question.getType() == 2) {
            drawableId = R.drawable.ic_multiple_choice;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.groupD.setVisibility(View.VISIBLE);
            holder.optionACheck.setText(question.getOptionA());
            holder.optionBCheck.setText(question.getOptionB());
            holder.optionCCheck.setText(question.getOptionC());
            holder.optionDCheck.setText(question.getOptionD());
            holder.confirmButton.setVisibility(View.VISIBLE);
            // Restores the enabled look when a page is rebuilt with, say, A and C already
            // selected.
            if (question.getSelectedOptions() != null && question.getSelectedOptions().size() >= 2) {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
            } else {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
            }
        }

        // 题干
        final CharSequence questionSpan = ParseUtils.buildQuestionText(context, question.getQuestion(), drawableId);
        // The stem span is built with the type icon, so drawableId must be settled before this
        // point.
        holder.questionText.setText(questionSpan);

        // pic/video
        if (!TextUtils.isEmpty(question.getMediaName())) {
            // Names ending in .mp4 are treated as video and hide the static picture; any other
            // name is loaded as a webp image asset.
            if (question.getMediaName().endsWith(".mp4")) {
                holder.picture.setVisibility(View.GONE);
                String phone = DeviceInfo.getPhoneBrand(context);
                int rid = DeviceInfo.getVideoResId(question.getMediaName());
                // When the phone brand string contains that name, the clip is shown as an animated
                // GIF from the same resource id instead of in the VideoView. A failed decode is
                // only printed and leaves the GIF view visible but empty.
                if (phone.contains("xiaomi")) {
                    holder.videoGif.setVisibility(View.VISIBLE);
                    try {
                        GifDrawable gifDrawable = new GifDrawable(context.getResources(), rid);
                        holder.videoGif.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rid);
                    if (null != uri) {
                        // 播放出错时自行处理，不弹出系统错误提示
                        holder.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });
                        // 准备完成后循环播放
                        holder.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (null != mp) {
                                    // Calling setLooping on the prepared player keeps the clip
                                    // repeating, so the completion listener below has nothing to
                                    // do.
                                    mp.start();
                                    mp.setLooping(true);
                                }
                            }
                        });
                        // 播放完成回调
                        holder.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                        holder.video.setVideoURI(uri);
                        // Calling start right after setting the URI only marks the target state;
                        // VideoView begins playback once it is prepared.
                        holder.video.start();
                        holder.video.setVisibility(View.VISIBLE);
                    } else {
                        holder.video.setVisibility(View.GONE);
                    }
                }
            } else {
                // Example: media name 1024 is read from assets as onefour/1024.webp; a null bitmap
                // hides the picture.
                String filename = "onefour/" + question.getMediaName() + ".webp";
                Bitmap bitmap = AssetImageLoader.loadBitmap(context, filename);
                if (null != bitmap) {
                    holder.picture.setImageBitmap(bitmap);
                    holder.picture.setVisibility(View.VISIBLE);
                } else {
                    holder.picture.setVisibility(View.GONE);
                }
            }
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        // The click listener is set on every page, but a preview opens only when the question has
        // a media name.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(question.getMediaName())) {
                    DeviceInfo.showImagePreview(context, question.getMediaName());
                }
            }
        });

        // 答案
        holder.answerText.setText(question.getAnswer());

        // 解析
        if (!TextUtils.isEmpty(question.getAnalysis())) {
            // Android N added the overload that takes flags; older versions use the one-argument
            // form. A null or empty analysis sets an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis()));
            }
        } else {
            holder.analysisText.setText("");
        }

        // 模式1：默认显示解析
        if (mode == 1 || question.isAnswered()) {
            // Answered questions are locked the same way, so revisiting a page cannot change a
            // graded answer; C and D are disabled even when hidden.
            holder.analysisGroup.setVisibility(View.VISIBLE);
            holder.optionACheck.setEnabled(false);
            holder.optionBCheck.setEnabled(false);
            holder.optionCCheck.setEnabled(false);
            holder.optionDCheck.setEnabled(false);
            holder.confirmButton.setVisibility(View.GONE);
        } else {
            holder.analysisGroup.setVisibility(View.GONE);
            holder.optionACheck.setEnabled(true);
            holder.optionBCheck.setEnabled(true);
            holder.optionCCheck.setEnabled(true);
            holder.optionDCheck.setEnabled(true);
        }

        // Styling runs before the check listener is attached, so the boxes of a pending
        // multiple-choice selection are checked again here without firing it.
        refreshOptions(holder, question, mode == 1 || question.isAnswered());

        // One listener serves every box. Types 0 and 1 submit on the first change, and because
        // submitAnswer disables the boxes only one submission can come from them. Type 2 only
        // tracks the selected letters and leaves submission to the confirm button.
        final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 判断题、单选题选中即提交；多选题至少选择2个时才能点击确定
                if (question.getType() == 2) { // 多选，逐一记录选中项
                    List<String> selectedOptions = question.getSelectedOptions();
                    // When no list exists a new one is created and stored back after the switch,
                    // so the first tap on a question starts its selection list.
                    if (null == selectedOptions) {
                        selectedOptions = new ArrayList<String>();
                    }
                    switch (buttonView.getId()) {
                        case R.id.cb_a:
                            if (isChecked) {
                                holder.optionAImage.setBackgroundResource(R.drawable.ic_a_selected);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                // The contains checks keep each letter in the list at most once,
                                // and removing a letter that is absent does nothing.
                                if (!selectedOptions.contains("A")) {
                                    selectedOptions.add("A");
                                }
                            } else {
                                holder.optionAImage.setBackgroundResource(R.drawable.ic_option_a);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if (selectedOptions.contains("A")) {
                                    selectedOptions.remove("A");
                                }
                            }
                            break;
                        case R.id.cb_b:
                            if (isChecked) {
                                holder.optionBImage.setBackgroundResource(R.drawable.ic_b_selected);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if (!selectedOptions.contains("B")) {
                                    selectedOptions.add("B");
                                }
                            } else {
                                holder.optionBImage.setBackgroundResource(R.drawable.ic_option_b);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if (selectedOptions.contains("B")) {
                                    selectedOptions.remove("B");
                                }
                            }
                            break;
                        case R.id.cb_c:
                            if (isChecked) {
                                holder.optionCImage.setBackgroundResource(R.drawable.ic_c_selected);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if (!selectedOptions.contains("C")) {
                                    selectedOptions.add("C");
                                }
                            } else {
                                holder.optionCImage.setBackgroundResource(R.drawable.ic_option_c);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if (selectedOptions.contains("C")) {
                                    selectedOptions.remove("C");
                                }
                            }
                            break;
                        case R.id.cb_d:
                            if (isChecked) {
                                holder.optionDImage.setBackgroundResource(R.drawable.ic_d_selected);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if (!selectedOptions.contains("D")) {
                                    selectedOptions.add("D");
                                }
                            } else {
                                holder.optionDImage.setBackgroundResource(R.drawable.ic_option_d);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if (selectedOptions.contains("D")) {
                                    selectedOptions.remove("D");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    question.setSelectedOptions(selectedOptions);
                    // Only the background changes at two selections; the button stays clickable,
                    // and its click handler enforces the minimum with a toast.
                    if (selectedOptions.size() >= 2) {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
                    } else {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
                    }

                } else {
                    // Fires on both check and uncheck, but the boxes are disabled at once, so the
                    // first check is what submits.
                    submitAnswer(question, holder, position);
                }
            }
        };
        holder.optionACheck.setOnCheckedChangeListener(listener);
        holder.optionBCheck.setOnCheckedChangeListener(listener);
        // C and D get the listener only for types of 1 or more; for type 0 their groups are
        // hidden.
        if (question.getType() >= 1) {
            holder.optionCCheck.setOnCheckedChangeListener(listener);
            holder.optionDCheck.setOnCheckedChangeListener(listener);
        }

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only with at least two letters. submitAnswer grades from the checked
                // boxes, not from this list, so clearing the list afterwards does not change the
                // saved answer.
                List<String> selectedOptions = question.getSelectedOptions();
                if (null != selectedOptions && selectedOptions.size() >= 2) {
                    submitAnswer(question, holder, position);
                    selectedOptions.clear();
                    question.setSelectedOptions(selectedOptions);
                } else {
                    CommonToast.getInstance().showToast(context, "多选题至少选择两个答案~");
                }

            }
        });

        // 语音
        holder.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping while speech is playing stops it; otherwise the stem and options are
                // read aloud. The player is fetched through the application instance on each tap.
                if (null != question) {
                    if (VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
                        VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).stop();
                    } else {
                        speakQuestion(question);
                    }
                }
            }
        });
    }


    /**
     * Grades the answer built from the checked boxes, saves it and updates the page. The new
     * record is set on the question before refreshOptions runs, because styleOption compares each
     * letter with that record's user answer.
     */
    private void submitAnswer(ExamQuestions question, ItemViewHolder holder, int position) {
        question.setAnswered(true);

        holder.confirmButton.setVisibility(View.GONE);
        holder.analysisGroup.setVisibility(View.VISIBLE);
        holder.optionACheck.setEnabled(false);
        holder.optionBCheck.setEnabled(false);
        holder.optionCCheck.setEnabled(false);
        holder.optionDCheck.setEnabled(false);

        // Letters are appended in fixed A–D order whatever the tap order, then compared with the
        // stored answer by exact string equality. Example: ticking C then A gives "AC", which
        // matches a stored answer "AC" but not "CA".
        String answer = "";
        if (holder.optionACheck.isChecked()) {
            answer = answer + "A";
        }
        if (holder.optionBCheck.isChecked()) {
            answer = answer + "B";
        }
        if (holder.optionCCheck.isChecked()) {
            answer = answer + "C";
        }
        if (holder.optionDCheck.isChecked()) {
            answer = answer + "D";
        }

        ExerciseRecord rawRecord = question.getExerciseRecord();
        int oldstate = 0; // 0未答，-1答错，1答对
        // The previous state stays 0 when there is no record or its state is null.
        if (null != rawRecord) {
            if (null != rawRecord.getState()) {
                oldstate = rawRecord.getState();
            }
        }

        // 处理此题答案，存入数据库，答错的存入错题表中
        // result 1对；-1错；0未做
        int result = 0;

        ExerciseRecord record = new ExerciseRecord();
        // The id hashes the question id and the ad counter joined as text, so answering the same
        // question again under the same counter gives the same id.
        record.setId(ParseUtils.hash("" + question.getQuestionId() + AppFlags.adShownCount));
        record.setQuestionId(question.getQuestionId());
        record.setAdShownCount(AppFlags.adShownCount);
        record.setCategoryType(question.getCategoryType());
        record.setCategoryName(question.getCategoryName());
        // Uses the adapter's position field, not the page position parameter.
        record.setCategoryId(this.position >= 0 ? String.valueOf(this.position) : question.getCategoryId());
        record.setCorrectAnswer(question.getAnswer());
        record.setUserAnswer(answer);

        // If no box is checked the answer is empty and the state is 0, so it is recorded as
        // unanswered rather than wrong.
        if (!TextUtils.isEmpty(answer)) {
            if (answer.equals(question.getAnswer())) {
                result = 1;
            } else {
                result = -1;
            }
        } else {
            result = 0;
        }
        record.setState(result);
        question.setExerciseRecord(record);
        WrongQuestionRepository.getInstance().saveExerciseRecord(record);

        // 错题
        if (result == -1) {
            // Only wrong answers add a WrongQuestion, stored with state 0, and trigger an ad on
            // this page.
            WrongQuestion wrongQuestion = new WrongQuestion();
            wrongQuestion.setQuestionId(question.getQuestionId());
            wrongQuestion.setAdShownCount(AppFlags.adShownCount);
            wrongQuestion.setCategoryType(question.getCategoryType());
            wrongQuestion.setCategoryName(question.getCategoryName());
            wrongQuestion.setCategoryId(this.position >= 0 ? String.valueOf(this.position) : question.getCategoryId());
            wrongQuestion.setState(0);
            WrongQuestionRepository.getInstance().saveWrongQuestion(wrongQuestion);

            // 显示广告
            loadAd(holder, position);
        }
        // Passing true forces answer styling even outside mode 1.
        refreshOptions(holder, question, true);
        AnswerStates states = new AnswerStates();
        states.setOldState(oldstate);
        states.setNewState(result);
        // Event type 1001 carries the before and after states, for example old 0 and new -1 for a
        // first wrong answer.
        EventBus.getInstance().post(EventFactory.create(1001, states));
    }


    /**
     * Even page positions use the secondary native ad and odd ones use the analysis ad: position 4
     * gets the secondary ad and position 5 the analysis ad. Each call replaces adLoader and
     * requests one ad; if the factory returns null, no request is made.
     */
    private void loadAd(ItemViewHolder holder, int position) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (position % 2 == 0) { // 偶数
            adLoader = AdFactory.createSecondaryNativeAd(context, adSize, new ExerciseNativeADListener(holder));
        } else {
            adLoader = AdFactory.createAnalysisNativeAd(context, adSize, new ExerciseNativeADListener(holder));
        }
        if (null != adLoader) {
            adLoader.loadAD(1);
        }
    }

    /**
     * Tied to the page that asked for the ad, so the result lands in that page's container even
     * after the user has moved to another page.
     */
    private class ExerciseNativeADListener implements com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener {

        private ExerciseModePagerAdapter.ItemViewHolder holder;

        public ExerciseNativeADListener(ExerciseModePagerAdapter.ItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onADLoaded(List<com.qq.e.ads.nativ.NativeExpressADView> list) {
            // The previous view is destroyed before the field is replaced, which keeps only one
            // live ad across the adapter.
            if (null != adView) {
                adView.destroy();
            }
            Log.i("liuqf", "onADLoaded");
            // 早前的广告已释放，改用新返回的广告
            adView = list.get(0);
            // The ad is rendered before it is attached. Existing children of the container are
            // cleared first, so a page shows at most one ad.
            adView.render();
            if (holder != null) {
                if (holder.adContainer.getChildCount() > 0) {
                    holder.adContainer.removeAllViews();
                }
                holder.adContainer.addView(adView);
            }
        }

        @Override
        public void onRenderFail(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onRenderSuccess(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADExposure(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADClicked(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADClosed(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
            Log.i("liuqf", "onADClosed");
            // 移除所有广告
            if (null != holder.adContainer) {
                if (holder.adContainer.getChildCount() > 0) {
                    holder.adContainer.removeAllViews();
                }
            }
        }

        @Override
        public void onADLeftApplication(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onNoAD(AdError adError) {
            // A failed load is only logged, and the container is left as it was.
            Log.i("liuqf", "onNoAD：" + adError.getErrorCode() + ";" + adError.getErrorMsg());
        }
    }

    /**
     * Restyles all four letters, including hidden C and D on two-option questions. Each letter
     * gets its plain, correct-but-not-chosen and selected drawables.
     */
    private void refreshOptions(ItemViewHolder holder, ExamQuestions question, boolean isShowAnswer) {
        styleOption(
                "A",
                holder.optionAImage,
                holder.optionACheck,
                question,
                isShowAnswer,
                R.drawable.ic_option_a,
                R.drawable.ic_a_mul,
                R.drawable.ic_a_selected
        );

        styleOption(
                "B",
                holder.optionBImage,
                holder.optionBCheck,
                question,
                isShowAnswer,
                R.drawable.ic_option_b,
                R.drawable.ic_b_mul,
                R.drawable.ic_b_selected
        );

        styleOption(
                "C",
                holder.optionCImage,
                holder.optionCCheck,
                question,
                isShowAnswer,
                R.drawable.ic_option_c,
                R.drawable.ic_c_mul,
                R.drawable.ic_c_selected
        );

        styleOption(
                "D",
                holder.optionDImage,
                holder.optionDCheck,
                question,
                isShowAnswer,
                R.drawable.ic_option_d,
                R.drawable.ic_d_mul,
                R.drawable.ic_d_selected
        );

    }

    /**
     * Chooses the icon and text colour for one letter, checking in this order. First, a correct
     * letter while answers show (for type 2, only if it was also chosen or no answer is recorded).
     * Then a chosen wrong letter, then a correct letter not chosen (bgRight), and otherwise the
     * plain or pending-selected look. Example: correct "ABD" and user "AC" with answers shown give
     * A right, B bgRight, C wrong and D bgRight.
     */
    private void styleOption(
            String option,
            ImageView image,
            CheckBox checkBox,
            ExamQuestions question,
            boolean isShowAnswer,
            int bgNormal,
            int bgRight,
            int bgSelected
    ) {
        int textColor;

        String correctAnswer = question.getAnswer();
        ExerciseRecord record = question.getExerciseRecord();
        boolean contains = correctAnswer != null && correctAnswer.contains(option);
        // Mode 1 counts as showing answers even when the caller passes false.
        boolean showFinalAnswer = isShowAnswer || mode == 1;
        // 已作答，且所选答案中没有该选项
        boolean recordMissesOption = record != null
                && !TextUtils.isEmpty(record.getUserAnswer())
                && !record.getUserAnswer().contains(option);

        // For types 0 and 1, every correct letter is marked right once answers show. For type 2, a
        // correct letter is marked right only if the user chose it or no non-empty answer is
        // recorded.
        if (
                (showFinalAnswer && contains && question.getType() < 2) ||
                        (showFinalAnswer && contains && !recordMissesOption && question.getType() == 2)
        ) {
            // correct
            image.setBackgroundResource(R.drawable.ic_option_right);
            textColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if (isShowAnswer
                && correctAnswer != null
                && !correctAnswer.contains(option)
                && record != null
                && record.getUserAnswer().contains(option)
        ) {
            // Needs isShowAnswer itself, not mode alone, and a recorded answer that includes a
            // letter outside the correct answer.
            image.setBackgroundResource(R.drawable.ic_option_wrong);
            textColor = context.getResources().getColor(R.color.mode_option_wrong_text_color);
        } else if (isShowAnswer
                && correctAnswer != null
                && correctAnswer.contains(option)
                && record != null
                && !record.getUserAnswer().contains(option)) {
            // For types 0 and 1 the first branch already takes every shown correct letter, so this
            // icon appears only on multiple-choice pages.
            image.setBackgroundResource(bgRight);
            textColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else {
            // default
            List<String> selectedOptions;
            // Re-checks a box from the question's pending selections, so a partial multiple-choice
            // pick comes back when a page is rebuilt before it is confirmed.
            if (!isShowAnswer && question.getType() == 2
                    && (selectedOptions = question.getSelectedOptions()) != null && selectedOptions.contains(option)) {
                image.setBackgroundResource(bgSelected);
                checkBox.setChecked(true);
                textColor = context.getResources().getColor(R.color.option_selected_text_color);
            } else {
                image.setBackgroundResource(bgNormal);
                textColor = context.getResources().getColor(R.color.mode_answer_text_color);
            }
        }
        checkBox.setTextColor(textColor);
    }

    /**
     * Builds text such as "Stem,A.Yes,B.No," from the non-empty stem and options, each followed by
     * a comma; nothing is spoken if every part is empty.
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
        if (!TextUtils.isEmpty(content)) {
            VoicePlayer.getInstance(DriverExamOneApplication.getInstance()).speak(content);
        }
    }

    /**
     * Looks up each view once per page; an id missing from the layout leaves its field null.
     */
    private ItemViewHolder createHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.questionText = view.findViewById(R.id.tv_question);
        holder.picture = view.findViewById(R.id.iv_pic);
        holder.video = view.findViewById(R.id.vv_video);
        holder.videoGif = view.findViewById(R.id.gif_video);


        holder.optionACheck = view.findViewById(R.id.cb_a);
        holder.optionBCheck = view.findViewById(R.id.cb_b);
        holder.optionCCheck = view.findViewById(R.id.cb_c);
        holder.optionDCheck = view.findViewById(R.id.cb_d);

        holder.optionAImage = view.findViewById(R.id.iv_a);
        holder.optionBImage = view.findViewById(R.id.iv_b);
        holder.optionCImage = view.findViewById(R.id.iv_c);
        holder.optionDImage = view.findViewById(R.id.iv_d);

        holder.groupA = view.findViewById(R.id.group_a);
        holder.groupB = view.findViewById(R.id.group_b);
        holder.groupC = view.findViewById(R.id.group_c);
        holder.groupD = view.findViewById(R.id.group_d);
        holder.confirmButton = view.findViewById(R.id.btn_confirm);
        holder.voiceButton = view.findViewById(R.id.iv_voice);

        holder.answerText = view.findViewById(R.id.tv_answer);
        holder.analysisText = view.findViewById(R.id.tv_anaysis_content);
        holder.analysisGroup = view.findViewById(R.id.group_anaysis);
        holder.adContainer = view.findViewById(R.id.rl_native_spot_ad);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is its root view, so it is removed directly.
        container.removeView((View) object);
    }

    // 销毁
    public void destroyAd() {
        // Releases the shared ad view, if any; adLoader and the page containers are left
        // unchanged.
        if (null != adView) {
            adView.destroy();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 答题后释放临时缓存对象，让ViewPage的缓存对象重建以及新数据的绑定
        if (refreshPending && !refreshedItems.contains(object)) {
            // Each page object is reported as POSITION_NONE once per refresh, which makes
            // ViewPager destroy it and build it again with the current mode and data. Once every
            // page has been seen, the flag clears itself.
            refreshedItems.add(object);
            if (refreshedItems.size() == getCount()) {
                refreshPending = false;
            }
            return POSITION_NONE;
        }
        // For these two sources the position comes from the list lookup, and a miss gives
        // POSITION_NONE so the page is removed; other sources keep the default POSITION_UNCHANGED.
        if ("mistake".equals(source) || "collection".equals(source)) {
            int currentPosition = questions.indexOf(object);
            if (currentPosition >= 0) {
                return currentPosition;
            } else {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    /**
     * Holds one page's views; the enclosing adapter reads its private fields directly.
     */
    public static class ItemViewHolder {
        private TextView questionText;
        private ImageView picture;
        private VideoView video;
        private GifImageView videoGif;
        private CheckBox optionACheck;
        private CheckBox optionBCheck;
        private CheckBox optionCCheck;
        private CheckBox optionDCheck;

        private ImageView optionAImage;
        private ImageView optionBImage;
        private ImageView optionCImage;
        private ImageView optionDImage;


        private Group groupA;
        private Group groupB;
        private Group groupC;
        private Group groupD;
        private Button confirmButton;
        private ImageView voiceButton;
        private TextView answerText;
        private TextView analysisText;
        private Group analysisGroup;

        /**
         * The container that the ad listener fills or empties.
         */
        private RelativeLayout adContainer;
    }

    /**
     * notifyDataSetChanged makes ViewPager ask getItemPosition about each page it holds during
     * that call, so the flag is needed only for the call and is cleared right after. Only the held
     * pages are rebuilt; other pages bind the new mode when they are first created.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // 设置变更
        refreshPending = true;
        if (refreshedItems == null) {
            refreshedItems = new ArrayList<>();
        } else {
            refreshedItems.clear();
        }
        notifyDataSetChanged();
        refreshPending = false;
    }

    /**
     * The same rebuild as setMode without changing the mode, so held pages pick up changes made to
     * the question objects.
     */
    public void resetItems() {
        refreshPending = true;
        if (refreshedItems == null) {
            refreshedItems = new ArrayList<>();
        } else {
            refreshedItems.clear();
        }
        notifyDataSetChanged();
        refreshPending = false;
    }
}

/*
 * Turns the data loaded for the elevator training home screen into rendering holders that a view
 * reads: service availability, toolbar title, score block, one row per part, and the check-in
 * area. The constructor stores the withdrawal notice, training, stat, part list and finished flag,
 * and each getter builds a fresh holder from them on every call. Some holders also carry methods
 * that run animations on views passed in, and two of them reuse the outer scale-and-fade
 * animation. getToolbarTitle also writes or removes a stored room id, so calling it changes
 * preferences.
 */
package com.solvilix.biz.elevator.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.storage.PreferenceStore;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.util.ScoreAnimator;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.biz.elevator.sdk.WithDrawal;
import com.solvilix.tools.lottie.BayLottie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ElevatorHomeViewModel extends Model {

    static final String URL_TRAINING_PROGRESS = "https://www.learning.example/web/elevator/user/trainings/%s/stat";
    static final String URL_TRAINING_SCORE = "https://www.learning.example/testprepare/mobile/elevator/integral/instructions";
    /**
     * Preference key that getToolbarTitle fills with a level-dependent value, or removes when
     * there is no training.
     */
    static final String ELEVATOR_ROOM_ID = "elevator_key_room_id";

    public Context mContext;
    private WithDrawal mWithDrawal;
    private Training mTraining;
    private TrainingStat mTrainingStat;
    private List<PartInfo> mPartsInfo;
    /**
     * Chooses, in getCheckInRendering, between showing the check-in button and showing the hint
     * text.
     */
    boolean mIsFinished;

    /**
     *
     * @param withDrawal 服务不可用数据信息
     * @param training 当前阶梯课程数据
     * @param trainingStat 当前阶梯进度
     * @param partsInfo 子部分完成情况
     */
    ElevatorHomeViewModel(Context context, WithDrawal withDrawal, Training training,
                          TrainingStat trainingStat, List<PartInfo> partsInfo, boolean isFinished) {
        // No argument is checked here; later getters read mWithDrawal, mTrainingStat and
        // mPartsInfo directly.
        this.mContext = context;
        this.mWithDrawal = withDrawal;
        this.mTraining = training;
        this.mTrainingStat = trainingStat;
        this.mPartsInfo = partsInfo;
        this.mIsFinished = isFinished;
    }

    /**
     * Only an action value of 1 marks the service as out of service; any other value leaves it
     * available. The content is copied through either way.
     */
    RenderingService getServiceRendering() {
        RenderingService renderingService = new RenderingService();
        renderingService.isOutOfService = mWithDrawal.action == 1;
        renderingService.content = mWithDrawal.content;
        return renderingService;
    }

    /**
     * Picks the title by training level and keeps the stored room id in step. A null training
     * clears it, and levels 1 and 2 each store their own value. Any other level leaves the
     * previously stored value untouched and returns the generic title.
     */
    String getToolbarTitle() {
        if (mTraining == null) {
            PreferenceStore.remove(mContext, ELEVATOR_ROOM_ID);
            return "阶梯训练";
        } else if (mTraining.level == 1) {
            PreferenceStore.putString(mContext, ELEVATOR_ROOM_ID, "lcnsc");
            return "四级阶梯训练";
        } else if (mTraining.level == 2) {
            PreferenceStore.putString(mContext, ELEVATOR_ROOM_ID, "bqydkq");
            return "六级阶梯训练";
        } else {
            return "阶梯训练";
        }
    }

    /**
     * A positive total shows the counted-up total in the Oswald font. Zero or a negative total
     * shows the prompt text in Roboto and pops in the alternative element instead. In each branch
     * exactly one of the two views is visible and animated.
     */
    RenderingScore getHomeScoreRendering() {
        RenderingScore renderingScore = new RenderingScore();
        renderingScore.numScoreTotal = mTrainingStat.totalScore;
        if (mTrainingStat.totalScore > 0) {
            renderingScore.textScoreDesc = "训练总积分";
            renderingScore.typefaceScore = FontUtils.getTypeface(mContext,
                    "Oswald-Medium.otf");
            renderingScore.isVisibleScoreTotal = true;
            renderingScore.isVisibleScoreHi = false;
            renderingScore.isShowScoreTotalAnim = true;
            renderingScore.isShowScoreHiAnim = false;
        } else {
            renderingScore.textScoreDesc = "开始学习吧";
            renderingScore.typefaceScore = FontUtils.getTypeface(mContext,
                    "Roboto-Bold.otf");
            renderingScore.isVisibleScoreTotal = false;
            renderingScore.isVisibleScoreHi = true;
            renderingScore.isShowScoreTotalAnim = false;
            renderingScore.isShowScoreHiAnim = true;
        }
        return renderingScore;
    }

    /**
     * Adds a row only for parts whose progress is non-null; parts with null progress get no row
     * and are not counted as remaining. The status follows from which of the last and next stages
     * exist. With neither, the part has reached the top. With only next, it is still remaining.
     * With last, the last stage is shown.
     */
    RenderingPartsWrapper getPartsWrapperRendering() {
        List<RenderingPart> renderingPartList = new ArrayList<>();
        StringBuilder remainPartListName = new StringBuilder();
        int remainCount = 0;
        for (int idx = 0; idx < mPartsInfo.size(); idx++) {
            PartStatus status;
            PartInfo partInfo = mPartsInfo.get(idx);
            RenderingPart renderingPart = new RenderingPart();
            // The divider flag uses the index in mPartsInfo, not in the output list. With three
            // parts, indices 0 and 1 get a divider, so if the final part is skipped, the last
            // added row still has one.
            renderingPart.isVisibleDivider = idx < mPartsInfo.size() - 1;
            renderingPart.partLogoUrls = partInfo.logoUrls;

            if (partInfo.progress != null) {
                // With no last stage, a missing next stage means the top was reached. Otherwise
                // the next task is shown and the part counts as remaining.
                if (partInfo.progress.last == null) {
                    if (partInfo.progress.next == null) {
                        status = PartStatus.STATUS_SHOW_TOP_ELEVATOR;
                        renderingPart.currentPartStatus = status;
                        renderingPart.partTitle = "恭喜你!";
                        renderingPart.partTitleColor = ContextCompat.getColor(
                                mContext, R.color.biz_elevator_color_3ba_red_cd0);
                        renderingPart.partDesc = String.format(Locale.US, "已登顶%s阶梯",
                                partInfo.title);
                        renderingPart.partStarsNum = 0;
                        renderingPart.isVisibleStars = false;
                        renderingPart.isVisibleStatus = false;
                        renderingPart.isVisibleTopElevator = true;
                        renderingPart.isShowStarsAnim = false;
                        renderingPart.isShowHookAnim = true;
                        renderingPart.userPartUrl = String.format(Locale.US,
                                RenderingPart.URL_USER_PART, partInfo.id);
                    } else {
                        status = PartStatus.STATUS_SHOW_NEXT;
                        renderingPart.currentPartStatus = status;
                        renderingPart.partTitle = partInfo.title;
                        renderingPart.partTitleColor = ContextCompat.getColor(mContext,
                                R.color.color_base_text1);
                        renderingPart.partDesc = partInfo.progress.next.title;
                        renderingPart.partStarsNum = partInfo.progress.next.stars;
                        renderingPart.isVisibleStars = true;
                        renderingPart.isVisibleStatus = true;
                        renderingPart.isVisibleTopElevator = false;
                        renderingPart.isShowStarsAnim = true;
                        renderingPart.isShowHookAnim = false;
                        renderingPart.stageType = partInfo.progress.next.stageType;
                        renderingPart.taskType = partInfo.progress.next.taskType;
                        renderingPart.objectId = partInfo.progress.next.objectId;
                        // Only this branch (next present, last absent) increments the count and
                        // appends the title with a trailing ", " separator.
                        remainCount += 1;
                        remainPartListName.append(partInfo.title + ", ");
                    }
                } else {
                    // With a last stage, its title and stars are shown and the status row stays
                    // hidden. If a next stage exists, its ids are kept for navigation. If not, the
                    // status becomes top-reached and the part URL is set, but title, color and
                    // stars stay those of the last stage, unlike the top case above.
                    status = PartStatus.STATUS_SHOW_LAST;
                    renderingPart.currentPartStatus = status;
                    renderingPart.partTitle = partInfo.title;
                    renderingPart.partTitleColor = ContextCompat.getColor(mContext,
                            R.color.color_base_text1);
                    renderingPart.partDesc = partInfo.progress.last.title;
                    renderingPart.partStarsNum = partInfo.progress.last.stars;
                    renderingPart.isVisibleStars = true;
                    renderingPart.isVisibleStatus = false;
                    renderingPart.isVisibleTopElevator = false;
                    renderingPart.isShowStarsAnim = true;
                    renderingPart.isShowHookAnim = false;
                    if (partInfo.progress.next != null) {
                        renderingPart.stageType = partInfo.progress.next.stageType;
                        renderingPart.taskType = partInfo.progress.next.taskType;
                        renderingPart.objectId = partInfo.progress.next.objectId;
                    } else {
                        status = PartStatus.STATUS_SHOW_TOP_ELEVATOR;
                        renderingPart.currentPartStatus = status;
                        renderingPart.userPartUrl = String.format(Locale.US,
                                RenderingPart.URL_USER_PART, partInfo.id);
                    }
                }
                renderingPartList.add(renderingPart);
            }
        }
        RenderingPartsWrapper renderingPartsWrapper = new RenderingPartsWrapper();
        renderingPartsWrapper.partRenderingList = renderingPartList;
        // The exit prompt is built only when some part is remaining; otherwise remainCount stays 0
        // and content is empty. Example: remaining parts A and B give the buffer "A, B, " and a
        // count of 2. Cutting the last two characters leaves "A, B" inside the message.
        if (StringUtils.isNotBlank(remainPartListName.toString())) {
            renderingPartsWrapper.remainCount = remainCount;
            // drop the trailing ", " of the part name list
            renderingPartsWrapper.content = String.format(Locale.US,
                    "再完成%d阶 (%s) 就可以打卡啦，确定要退出吗?",
                    remainCount, remainPartListName.toString().substring(0,
                            remainPartListName.toString().length() - 2));
        } else {
            renderingPartsWrapper.content = "";
        }
        // The button labels are set in every case, even when content is empty.
        renderingPartsWrapper.positiveText = "继续学习";
        renderingPartsWrapper.negativeText = "暂时退出";
        return renderingPartsWrapper;
    }

    /**
     * When finished, shows the check-in button with the scroll animation. Otherwise it shows a
     * hint listing every part title joined with "、", including parts that have no progress and so
     * no row.
     */
    RenderingCheckIn getCheckInRendering() {
        RenderingCheckIn renderingCheckIn = new RenderingCheckIn();
        if (mIsFinished) {
            renderingCheckIn.isVisibleCheckInBtn = true;
            renderingCheckIn.isVisibleCheckInDesc = false;
            renderingCheckIn.isShowScrollAnim = true;
        } else {
            renderingCheckIn.isVisibleCheckInBtn = false;
            renderingCheckIn.isVisibleCheckInDesc = true;
            renderingCheckIn.isShowScrollAnim = false;
            List<String> partListName = new ArrayList<>();
            for (PartInfo partInfo : mPartsInfo) {
                partListName.add(partInfo.title);
            }
            renderingCheckIn.checkInDesc = String.format(Locale.US,
                    "%s各完成一个任务就可以打卡哦～", StringUtils.join(partListName, "、"));
        }
        return renderingCheckIn;
    }

    /**
     * Holds the out-of-service flag and notice text built by getServiceRendering.
     */
    class RenderingService extends Model {

        public boolean isOutOfService;

        public String content;
    }

    /**
     * Score block state; getHomeScoreRendering sets the visibility and animation flags as matching
     * pairs.
     */
    class RenderingScore extends Model {
        public int numScoreTotal;
        public Typeface typefaceScore;
        public String textScoreDesc;

        public boolean isVisibleScoreTotal;
        public boolean isVisibleScoreHi;
        public boolean isShowScoreTotalAnim;
        public boolean isShowScoreHiAnim;

        /**
         * Counts the text view up from 0 to numScoreTotal using ScoreAnimator.
         */
        public void executeAnimatorScoreTotal(TextView totalScore) {
            ScoreAnimator.animateNumber(totalScore, 0, numScoreTotal);
        }

        /**
         * Uses the outer instance's scale-and-fade animation.
         */
        public void executeAnimatorScoreHi(View scoreHi) {
            executeScaleAnimator(scoreHi);
        }
    }

    class RenderingCheckIn extends Model {
        public boolean isVisibleCheckInBtn;
        public boolean isVisibleCheckInDesc;
        public boolean isShowScrollAnim;
        public String checkInDesc = "";

        /**
         * After a 500 ms delay posted on parent, scrolls to parent.getBottom() and fades target to
         * full opacity over one second. It then scrolls back to the top when the fade ends. The
         * fade is only visible if target starts below full alpha.
         */
        public void executeScrollViewAnimator(final ViewGroup parent, final ScrollView scrollView,
                                              final View target) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, parent.getBottom());
                    target.animate().alpha(1).setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    scrollView.smoothScrollTo(0, 0);
                                }
                            }).start();
                }
            }, 500);
        }
    }

    /**
     * Holds the row list, the exit-confirmation message with its remaining count, and the two
     * button labels.
     */
    class RenderingPartsWrapper extends Model {
        public List<RenderingPart> partRenderingList;
        public int remainCount;
        public String content;
        public String positiveText;
        public String negativeText;
    }

    class RenderingPart extends Model {

        /**
         * Format that takes the part id; it is filled only for rows that reached the top.
         */
        public static final String URL_USER_PART = "https://www.learning.example/web/elevator/user/parts/%s";

        /**
         * Set by getPartsWrapperRendering; a row with a last stage and no next stage ends as
         * STATUS_SHOW_TOP_ELEVATOR.
         */
        public PartStatus currentPartStatus;

        public boolean isVisibleDivider;

        public List<String> partLogoUrls;

        public String partTitle;
        public int partTitleColor;
        public String partDesc;

        public int partStarsNum;
        public boolean isVisibleStars;
        public boolean isShowStarsAnim;

        public boolean isVisibleStatus;
        /**
         * Copied from the next stage when one exists; otherwise these keep their defaults of 0, 0
         * and null.
         */
        public int stageType;
        public int taskType;
        public String objectId;

        /**
         * True only for the no-last, no-next case; the top case reached through a last stage keeps
         * it false.
         */
        public boolean isVisibleTopElevator;
        public boolean isShowHookAnim;

        /**
         * Null unless the row's status is top-reached.
         */
        public String userPartUrl;

        /**
         * Plays the star Lottie asset at 0.75 speed and stops at partStarsNum times 0.19 of its
         * length. For example, 3 stars stop at 0.57 and 5 at 0.95.
         */
        public void executeAnimatorStars(ImageView stars) {
            BayLottie.BayLottieBuilder builder = new BayLottie.BayLottieBuilder(stars)
                    .setSpeed(0.75f)
                    .setAssetsPath("biz_elevator/lottie/stars/lottie_stars_entrance.json");
            builder.maxProgress = partStarsNum * 0.19f;
            builder.autoPlay = true;
            builder.build();
        }

        /**
         * Same bounce scale-in as the score hint, applied to the hook image.
         */
        public void executeAnimatorHook(final ImageView hook) {
            executeScaleAnimator(hook);
        }

    }

    /**
     * The row states chosen in getPartsWrapperRendering from which progress stages exist.
     */
    enum PartStatus {
        STATUS_SHOW_LAST,
        STATUS_SHOW_NEXT,
        STATUS_SHOW_TOP_ELEVATOR
    }

    /**
     * Fades the view in and scales it from zero to full size on both axes together, over one
     * second with a bounce interpolator. It sits on the outer class so RenderingScore and
     * RenderingPart reach it through their enclosing instance.
     */
    void executeScaleAnimator(final View target) {
        ObjectAnimator animAlpla = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animAlpla, animScaleX, animScaleY);
        animSet.setDuration(1000);
        animSet.setInterpolator(new BounceInterpolator());
        animSet.start();
    }
}

/*
 * Shows a user's sentence-training progress and lets them choose a level, driven by the sync
 * lifecycle inherited from BaseSyncActivity: a sync start shows loading, success loads the user
 * record, and failure shows a tappable overlay that restarts the sync. Level items are built in
 * rows of two only once the category container has been measured, each carrying an ItemTag that
 * links its view to its level number. Picking an item highlights it and loads that level's
 * sentences. Every service call runs on the io scheduler, delivers on the main thread and is
 * dropped when the activity is destroyed.
 */
package com.solvilix.listen.learning.activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.util.FadeAnimator;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.common.model.UserLevel;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.sync.activity.BaseSyncActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SentenceViewActivity extends BaseSyncActivity implements View.OnClickListener {

    private LinearLayout resetContainer;
    private LinearLayout startContainer;
    private View totalSentenceContainer;
    private Button startButton;
    private Button courseStartButton;
    private Button resetButton;
    private TextView totalSentenceText;
    private TextView finishedLevelText;
    private View levelDesp;
    private ImageView levelSwitch;
    LinearLayout rootContainer;
    LinearLayout sentenceContainer;
    LinearLayout categoryContainer;
    private LinearLayout failureContainer;
    private ImageView helpButton;
    private ImageView helpCloseButton;
    LinearLayout helpContainer;
    LinearLayout choiceLevelContainer;

    /**
     * Level item views in the order addLevelItem created them; selectLevel and highlightLevelView
     * search this list, and renderLevels empties it before a rebuild.
     */
    private List<View> levelViews = new ArrayList<>();
    private LinearLayout levelContainer;

    /**
     * Row currently being filled; an even index replaces it and the following odd index adds to
     * it.
     */
    private LinearLayout currentRow;
    /**
     * Level passed to the review screen when the start button is tapped; set by bindUserRecord,
     * selectLevel and item clicks.
     */
    int currentLevel;
    UserRecord userRecord;

    private LinearLayout finishedContainer;

    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_training_view);

        initViews();
        setListeners();
    }

    private void initViews() {

        // The listener gets this activity so it can act once the root view has been laid out.
        rootContainer = (LinearLayout) findViewById(R.id.container_sentence_root);
        sentenceContainer = (LinearLayout) findViewById(R.id.container_sentence);
        choiceLevelContainer = (LinearLayout) findViewById(R.id.container_choice_level);
        failureContainer = (LinearLayout) findViewById(R.id.container_failure);
        levelContainer = (LinearLayout) findViewById(R.id.container_level);
        finishedContainer = (LinearLayout) findViewById(R.id.container_finished);
        finishedLevelText = (TextView) findViewById(R.id.finished_level_text);
        totalSentenceContainer = findViewById(R.id.total_sentence_container);

        categoryContainer = (LinearLayout) findViewById(R.id.container_category);

        resetContainer = (LinearLayout) findViewById(R.id.container_btn_reset);

        courseStartButton = (Button) findViewById(R.id.btn_course_start);
        resetButton = (Button) findViewById(R.id.btn_sentence_reset);

        startContainer = (LinearLayout) findViewById(R.id.container_btn_start);

        levelText = (TextView) findViewById(R.id.level);

        totalSentenceText = (TextView) findViewById(R.id.total_sentence_num);

        levelDesp = findViewById(R.id.level_desp);
        levelSwitch = (ImageView) findViewById(R.id.level_switch);
        startButton = (Button) findViewById(R.id.btn_sentence_start);
        helpContainer = (LinearLayout) findViewById(R.id.container_help);
        helpButton = (ImageView) findViewById(R.id.help);
        helpCloseButton = (ImageView) findViewById(R.id.help_close);

        // Registered after every view is looked up, so by the time the listener runs the fields it
        // may touch are assigned.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));
    }

    private void setListeners() {
        levelText.setOnClickListener(this);
        levelSwitch.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        helpCloseButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        courseStartButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        failureContainer.setOnClickListener(this);
    }

    /**
     * 显示级别选择界面
     */
    final void showLevelSelection() {
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so switching
        // panels does not reflow the screen.
        levelDesp.setVisibility(View.VISIBLE);
        choiceLevelContainer.setVisibility(View.VISIBLE);
        sentenceContainer.setVisibility(View.INVISIBLE);
        levelSwitch.setVisibility(View.INVISIBLE);
    }

    final void renderLevels(final List<UserLevel> levelItems) {

        // Old views and tags are cleared first so selectLevel cannot match an item from an earlier
        // render.
        levelViews.clear();
        categoryContainer.removeAllViews();
        //动态渲染级别列表
        categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LevelLayoutListener(this, levelItems));
    }

    @Override
    protected void onSyncStarted() {
        failureContainer.setVisibility(View.INVISIBLE);
        showLoading();
    }

    @Override
    protected void onSyncSucceeded() {
        loadUserRecord();
    }

    @Override
    protected void onSyncFailed() {
        showFinished();
    }

    private void loadUserRecord() {
        // The record is fetched only after a successful sync; UserRecordSubscriber receives it on
        // the main thread.
        ListenService.getInstance(this)
                .getUserRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserRecord>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new UserRecordSubscriber(this));
    }

    final void loadLevels() {
        // The map runs upstream of observeOn, so UserLevelsMapper does its work on the io thread
        // and only the mapped list reaches the main thread.
        ListenService.getInstance(this)
                .getBookLevels()
                .map(new UserLevelsMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<UserLevel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new UserLevelsSubscriber(this));
    }

    /**
     * 添加级别项，每行两个
     */
    final void addLevelItem(int index, int level, String text) {

        // Two items per row: indices 0 and 1 share one row and index 2 starts another. The row
        // width is the container's measured width, so this must run after layout, which is why
        // renderLevels defers it to a layout listener. The first call needs an even index, or no
        // row exists yet.
        if (index % 2 == 0) {
            currentRow = new LinearLayout(this);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    categoryContainer.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            currentRow.setLayoutParams(params);
        }

        if (currentRow != null) {
            ItemTag itemTag = new ItemTag();
            View levelItemLayout = LayoutInflater.from(this).inflate(R.layout.item_book_level, null);
            itemTag.level = level;
            itemTag.checkedIcon = (ImageView) levelItemLayout.findViewById(R.id.image_checked);
            itemTag.categoryText = (TextView) levelItemLayout.findViewById(R.id.category);
            itemTag.categoryText.setText(text);
            levelItemLayout.setTag(itemTag);
            // Each item takes half the measured width, e.g. 1080 px gives two 540 px items.
            int width = categoryContainer.getMeasuredWidth() / 2;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            levelItemLayout.setLayoutParams(itemParams);
            levelItemLayout.setOnClickListener(new ItemClickListener());
            currentRow.addView(levelItemLayout);

            levelViews.add(levelItemLayout);
        }

        // A row is attached only once; the scan finds it already attached when the odd-index item
        // is added to an existing row.
        boolean added = false;
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            View child = categoryContainer.getChildAt(i);
            if (child == currentRow) {
                added = true;
                break;
            }
        }
        if (!added) {
            categoryContainer.addView(currentRow);
        }
    }

    final void selectLevel(int level) {
        currentLevel = level;
        View levelView = null;
        // The loop does not stop at a match, so if two items share a level the last one wins; with
        // no match levelView stays null and only currentLevel changes.
        for (int i = 0; i < levelViews.size(); i++) {
            View view = levelViews.get(i);
            ItemTag itemTag = (ItemTag) view.getTag();
            if (itemTag != null && level == itemTag.level) {
                levelView = levelViews.get(i);
            }
        }
        highlightLevelView(levelView);
    }

    private void highlightLevelView(View levelView) {

        // A null view leaves every item's state as it was. Each view in the list is assumed to
        // carry an ItemTag, which addLevelItem always sets.
        if (levelView != null) {
            for (int i = 0; i < levelViews.size(); i++) {
                View view = levelViews.get(i);
                view.setSelected(false);
                ItemTag itemTag = (ItemTag) view.getTag();
                itemTag.checkedIcon.setVisibility(View.INVISIBLE);
            }

            levelView.setSelected(true);
            ItemTag itemTag = (ItemTag) levelView.getTag();
            itemTag.checkedIcon.setVisibility(View.VISIBLE);
            // The chosen item's label is copied into the header level text so the header shows the
            // current choice.
            String text = itemTag.categoryText.getText().toString();
            levelText.setText(text);
        }
    }

    final void showSentenceView(UserRecord userRecord) {
        sentenceContainer.setVisibility(View.VISIBLE);
        choiceLevelContainer.setVisibility(View.INVISIBLE);
        totalSentenceContainer.setVisibility(View.VISIBLE);
        startContainer.setVisibility(View.VISIBLE);
        resetContainer.setVisibility(View.GONE);
        levelSwitch.setVisibility(View.VISIBLE);
        levelContainer.setVisibility(View.VISIBLE);
        finishedContainer.setVisibility(View.GONE);
        // Binding comes last so the level highlight is applied after the sentence panel has been
        // made visible.
        bindUserRecord(userRecord);
    }

    private void bindUserRecord(UserRecord record) {
        currentLevel = record.level;
        selectLevel(record.level);
        // Formatting with %s turns the numeric count into its text form.
        totalSentenceText.setText(String.format("%s", record.numFinished));
        finishedLevelText.setText(String.format("厉害哦！%s句子都被你听完了。", record.levelDisplay));
    }

    final void loadSentences(int level) {
        showLoading();
        // Shows loading before the request starts; SentenceLevelsSubscriber gets the mapped list
        // on the main thread.
        ListenService.getInstance(this)
                .getUserSentenceLevels(level)
                .map(new SentenceLevelsMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<SentenceLevel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SentenceLevelsSubscriber(this));
    }

    /**
     * 显示空数据状态下的界面
     */
    final void showEmptyState(List<SentenceLevel> sentenceLevels) {
        // Only an empty or null list changes the layout, swapping the start button for the reset
        // button; a non-empty list leaves the views untouched.
        if (sentenceLevels == null || sentenceLevels.isEmpty()) {
            finishedContainer.setVisibility(View.VISIBLE);
            totalSentenceContainer.setVisibility(View.GONE);
            startContainer.setVisibility(View.GONE);
            resetContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The level text and the switch icon trigger the same animation.
        switch (v.getId()) {
            case R.id.level:
            case R.id.level_switch:
                playLevelSwitchAnimation();
                break;
            case R.id.help:
                showHelp();
                break;
            case R.id.help_close:
                hideHelp();
                break;
            case R.id.container_failure:
                hideFailure();
                startSync();
                break;
            case R.id.btn_sentence_start:
                // The review screen receives the level currently held in currentLevel, not what
                // the header text shows.
                SentenceReviewInfo reviewInfo = new SentenceReviewInfo();
                reviewInfo.setLevel(currentLevel);
                startActivity(SentenceReviewActivity.newIntent(this, reviewInfo));
                break;
            case R.id.btn_course_start:
                startCourseView();
                break;
            case R.id.btn_sentence_reset:
                startActivity(new Intent(this, SentenceLevelResetActivity.class));
                break;
        }

    }

    public void startCourseView() {
        // This screen is finished so going back from the course view does not return here.
        startActivity(new Intent(this, CourseViewActivity.class));
        finish();
    }

    /**
     * 获取数据失败，显示失败浮层
     */
    private void showFailure() {
        failureContainer.setVisibility(View.VISIBLE);
        // A one-second fade from transparent to opaque after the overlay is made visible.
        FadeAnimator.fade(failureContainer, 0f, 1f, 1000);
    }

    /**
     * 点击浮层后隐藏
     */
    private void hideFailure() {
        FadeAnimator.fade(failureContainer, 1f, 0f, 1000);
    }

    /**
     * 显示帮助浮层。
     */
    protected void showHelp() {
        helpContainer.setVisibility(View.VISIBLE);
        // bringToFront draws the help overlay above its siblings in the root layout.
        helpContainer.bringToFront();
        // Slides the overlay up by the root container's full height in 300 ms; hideHelp runs the
        // same move in reverse.
        FadeAnimator.translateY(helpContainer, 0, -rootContainer.getHeight(), 300);
    }

    /**
     * 隐藏帮助浮层。
     */
    protected void hideHelp() {
        helpContainer.bringToFront();
        // HelpHideListener receives this activity and is called as the slide-down animation
        // progresses.
        FadeAnimator.translateYWithListener(helpContainer, -rootContainer.getHeight(), 0, 300, new HelpHideListener(this));
    }

    final void showFinished() {
        // Reached from onSyncFailed, so a failed sync shows the failure overlay and removes the
        // loading indicator.
        showFailure();
        hideLoading();
    }

    /**
     * Per-item state stored as the view tag: the level number plus the views that show its check
     * mark and label.
     */
    private class ItemTag {
        public int level;
        public ImageView checkedIcon;
        public TextView categoryText;
    }

    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Highlights before loading so the selection shows while the sentences are fetched.
            highlightLevelView(v);
            ItemTag itemTag = (ItemTag) v.getTag();
            currentLevel = itemTag.level;
            loadSentences(itemTag.level);
        }
    }

    /**
     * 级别切换。
     */
    final void playLevelSwitchAnimation() {
        // The cast requires the animator resource to define a single object animator; an animator
        // set would throw ClassCastException.
        ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.anim_scale);
        // The scale animation targets the whole root container, and LevelSwitchAnimatorListener
        // receives this activity.
        objectAnimator.setTarget(rootContainer);
        objectAnimator.addListener(new LevelSwitchAnimatorListener(this));
        objectAnimator.start();
    }
}

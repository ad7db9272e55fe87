/*
 * Shows the entry screen for sentence listening. It loads the sentence levels through ListenApi,
 * lays out level items in two-column rows, highlights the recorded level, and shows either a start
 * button or, when that level is finished, a reset button. Building the level grid is deferred to a
 * global-layout listener, because item widths come from categoryContainer's measured width.
 * Choosing a level highlights it, stores selectedLevel and calls updateSentenceLevel. The start
 * button then launches SentenceReviewActivity at that level. A failure panel, a sliding help panel
 * and a scale animation for switching levels are all driven from the single onClick handler.
 */
package com.solvilix.listen.activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.listen.ListenApi;
import com.solvilix.listen.R;
import com.solvilix.listen.model.SentenceReviewInfo;
import com.solvilix.listen.model.UserLevel;
import com.solvilix.listen.model.UserRecord;
import com.solvilix.listen.util.AnimationUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 听句子主页，听句子练习入口
 */
public class SentenceViewActivity extends BaseLevelActivity implements View.OnClickListener {

    LinearLayout rootContainer;

    LinearLayout sentenceContainer;

    LinearLayout choiceLevelContainer;

    private LinearLayout failureContainer;

    private LinearLayout levelContainer;

    private LinearLayout finishedContainer;

    private TextView finishedLevelText;

    private View totalSentenceContainer;

    LinearLayout categoryContainer;

    private LinearLayout resetContainer;

    private Button courseStartButton;

    private Button resetButton;

    private LinearLayout startContainer;

    private TextView levelText;

    private TextView totalSentenceNum;

    private View levelDescription;

    private ImageView levelSwitch;

    private Button startButton;

    LinearLayout helpContainer;

    private ImageView helpButton;

    private ImageView helpCloseButton;

    //数据列表
    private List<UserLevel> levels = new ArrayList<>();

    //当前选中的级别
    private int selectedLevel;

    /**
     * The row that addLevelItem is currently filling. A new row is created at every even position,
     * so each row holds at most two items.
     */
    private LinearLayout currentRow;
    /**
     * Holds every inflated level item in insertion order. selectLevel and highlightLevel search
     * and reset through this list, so it is cleared whenever the grid is rebuilt.
     */
    private List<View> levelViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_training_view);
        bindViews();
        bindListeners();
    }

    private void bindViews(){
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
        totalSentenceNum = (TextView) findViewById(R.id.total_sentence_num);
        levelDescription = findViewById(R.id.level_desp);
        levelSwitch = (ImageView) findViewById(R.id.level_switch);
        startButton = (Button) findViewById(R.id.btn_sentence_start);
        helpContainer = (LinearLayout) findViewById(R.id.container_help);
        helpButton = (ImageView) findViewById(R.id.help);
        helpCloseButton = (ImageView) findViewById(R.id.help_close);
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    private void bindListeners(){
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
     * Swaps the record panel for the level chooser. The sentence panel and the switch icon become
     * INVISIBLE, so they keep their space in the layout.
     */
    final void showChoiceLevel(){
        levelDescription.setVisibility(View.VISIBLE);
        choiceLevelContainer.setVisibility(View.VISIBLE);
        sentenceContainer.setVisibility(View.INVISIBLE);
        levelSwitch.setVisibility(View.INVISIBLE);
    }

    private void renderLevels(List<UserLevel> levels) {
        // Old items are removed here, and rendering of the new ones is handed to a global-layout
        // listener. addLevelItem sizes rows from getMeasuredWidth, which reads zero before the
        // first measure.
        levelViews.clear();
        categoryContainer.removeAllViews();
        ViewTreeObserver vto = categoryContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LevelRenderListener(this, levels));
    }



    private class LevelItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Highlighting happens first. The level number then comes from the LevelItemHolder
            // stored as the tapped view's tag and is both stored and sent as a record request.
            highlightLevel(v);
            LevelItemHolder h = (LevelItemHolder) v.getTag();
            selectedLevel = h.level;
            fetchLevelRecord(h.level);
        }
    }

    private class LevelItemHolder {
        public int level;
        public ImageView checkedIcon;
        public TextView categoryText;
    }

    @Override
    protected void hideFailureView() {
        failureContainer.setVisibility(View.INVISIBLE);
        showLoading();
    }

    @Override
    protected void loadLevels() {
        fetchLevels();
    }

    @Override
    protected void retryLoading() {
        reloadAndSync();
    }

    private void fetchLevels() {
        ListenApi api = (ListenApi) apiClient;
        api.fetchSentenceLevels(this, new LevelsCallback(this, UserLevel.class));
    }

    private void fetchRecords(List<UserLevel> levels) {
        ListenApi api = (ListenApi) apiClient;
        api.fetchSentenceRecord(this, new RecordsCallback(this, UserRecord.class, levels));
    }

    /**
     * Positions 0 and 1 share a row, 2 and 3 share the next, and so on. An even pos starts a new
     * horizontal row as wide as categoryContainer, and each item takes half that width. Example:
     * with a measured width of 720, items at pos 0, 1 and 2 give a first row holding two 360-wide
     * items and a second row holding one.
     */
    private void addLevelItem(int pos, int level, String text) {
        if (pos % 2 == 0) {
            currentRow = new LinearLayout(this);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            currentRow.setLayoutParams(new LinearLayout.LayoutParams(
                    this.categoryContainer.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

        }
        if (this.currentRow != null) {
            LevelItemHolder holder = new LevelItemHolder();
            View v = LayoutInflater.from(this).inflate(R.layout.item_book_level, null);
            holder.level = level;
            holder.checkedIcon = (ImageView) v.findViewById(R.id.image_checked);
            holder.categoryText = (TextView) v.findViewById(R.id.category);
            holder.categoryText.setText(text);
            // The holder tag is read back by the click listener, selectLevel and highlightLevel.
            v.setTag(holder);
            int width = this.categoryContainer.getMeasuredWidth() / 2;
            v.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setOnClickListener(new LevelItemClickListener());
            this.currentRow.addView(v);
            this.levelViews.add(v);
        }
        // A row is attached to categoryContainer only once. The second item of a pair finds its
        // row already present and returns early.
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            if (this.categoryContainer.getChildAt(i) == this.currentRow) return;
        }
        this.categoryContainer.addView(this.currentRow);
    }

    //选中当前的level
    private void selectLevel(int level) {
        this.selectedLevel = level;
        View v = null;
        // The loop keeps the last item whose holder matches the level. If nothing matches, v stays
        // null and highlightLevel returns without changing anything.
        for (int i = 0; i < this.levelViews.size(); i++) {
            LevelItemHolder lih = ((LevelItemHolder) this.levelViews.get(i).getTag());
            v = (lih != null && level == lih.level) ? this.levelViews.get(i) : v;
        }
        highlightLevel(v);
    }

    private void highlightLevel(View view) {
        if(view==null){
            return;
        }
        // Every item is first unselected and its check icon hidden, so only the chosen item ends
        // up checked. Its text is then copied into the level label.
        for (int i = 0; i < levelViews.size(); i++) {
            View v = levelViews.get(i);
            v.setSelected(false);
            LevelItemHolder lih = ((LevelItemHolder) v.getTag());
            lih.checkedIcon.setVisibility(View.INVISIBLE);
        }
        view.setSelected(true);
        LevelItemHolder h = (LevelItemHolder) view.getTag();
        h.checkedIcon.setVisibility(View.VISIBLE);
        String text = h.categoryText.getText().toString();
        levelText.setText(text);
    }

    private void showRecords(List<UserLevel> levels, UserRecord record) {
        // A null list keeps the previously stored levels. Otherwise the stored list is replaced.
        if (levels != null) {
            this.levels.clear();
            this.levels.addAll(levels);
        }
        levelContainer.setVisibility(View.VISIBLE);
        sentenceContainer.setVisibility(View.VISIBLE);
        choiceLevelContainer.setVisibility(View.INVISIBLE);
        showProgress(record);
    }

    private void showProgress(UserRecord record) {
        this.selectedLevel = record.level;
        selectLevel(record.level);
        totalSentenceNum.setText(String.format("%s", record.numFinished));
        finishedLevelText.setText(String.format("厉害哦！%s句子都被你听完了。", record.levelDisplay));
        totalSentenceContainer.setVisibility(View.VISIBLE);
        startContainer.setVisibility(View.VISIBLE);
        resetContainer.setVisibility(View.GONE);
        levelSwitch.setVisibility(View.VISIBLE);
        levelContainer.setVisibility(View.VISIBLE);
        finishedContainer.setVisibility(View.GONE);
        // The finished state applies when the record's level has numSentences at or below
        // numFinished. Example: a level with 200 sentences and a numFinished of 200 hides the
        // count and the start button, and shows the finished text and the reset button. With no
        // matching level, or an empty list, the start layout set above stays.
        if(!levels.isEmpty())
          for (UserLevel level : levels) {
            if (level.level == record.level && level.numSentences <= record.numFinished) {
                finishedContainer.setVisibility(View.VISIBLE);
                totalSentenceContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                resetContainer.setVisibility(View.VISIBLE);
              return;
            }
        }

    }

    private void fetchLevelRecord(int level) {
        // Loading is shown before updateSentenceLevel is called with the chosen level. The reply
        // goes to a LevelRecordCallback that holds this activity.
        showLoading();
        ListenApi api = (ListenApi) apiClient;
        api.updateSentenceLevel(this, level, new LevelRecordCallback(this, UserRecord.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either the level text or the switch icon runs the same scale animation.
            case R.id.level_switch:
            case R.id.level:
                animateLevelSwitch();
                break;
            case R.id.container_failure:
                // The failure panel fades out over 1000 ms while reloadData runs.
                hideFailure();
                reloadData();
                break;
            case R.id.help:
                showHelp();
                break;
            case R.id.help_close:
                hideHelp();
                break;
            case R.id.btn_sentence_start:
                // The review starts at selectedLevel, whether that value came from the record or
                // from a tapped item.
                SentenceReviewInfo reviewInfo = new SentenceReviewInfo();
                reviewInfo.setLevel(selectedLevel);
                startActivity(SentenceReviewActivity.createIntent(this, reviewInfo));
                break;
            case R.id.btn_course_start:
                openCourseView();
                break;
            case R.id.btn_sentence_reset:
                startActivity(new Intent(this, SentenceLevelResetActivity.class));
                break;
            default:
                break;
        }
    }

    public void openCourseView() {
        Intent intent = new Intent(this, CourseViewActivity.class);
        startActivity(intent);
        // This screen finishes after launching the course view, so pressing back does not return
        // to it.
        finish();
    }

    private void showFailure() {
        failureContainer.setVisibility(View.VISIBLE);
        AnimationUtils2.alpha(failureContainer, 0f, 1f, 1000);
    }

    private void hideFailure() {
        AnimationUtils2.alpha(failureContainer, 1f, 0f, 1000);
    }

    protected void showHelp() {
        helpContainer.setVisibility(View.VISIBLE);
        helpContainer.bringToFront();
        // The help panel slides up by the root's height over 300 ms. hideHelp moves it back over
        // the same distance and passes a HelpHideListener for the end of the move.
        AnimationUtils2.translateY(helpContainer, 0, -rootContainer.getHeight(), 300);
    }

    protected void hideHelp() {
        helpContainer.bringToFront();
        AnimationUtils2.translateY(helpContainer, -rootContainer.getHeight(), 0, 300, new HelpHideListener(this));
    }

    /**
     * retryLoading ends up here. It fades in the failure panel and hides the loading indicator.
     */
    final void reloadAndSync() {
        showFailure();
        hideLoading();
    }

    final void animateLevelSwitch(){
        // The loaded resource is cast to ObjectAnimator, so R.animator.anim_scale must define an
        // objectAnimator. The animation targets the root container, and SwitchAnimListener
        // receives its events.
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(SentenceViewActivity.this,
                R.animator.anim_scale);
        anim.setTarget(rootContainer);
        anim.addListener(new SwitchAnimListener(this));
        anim.start();
    }
}

/*
 * Shows the entry screen for one elevator stage, either a single task or a collection. onCreate
 * reads the stage id and type from the intent, finds the views and calls refreshStage.
 * refreshStage fetches the task or collection detail on an IO thread and turns the result into
 * TaskMetadata. bindMetadata then fills in the title, the theme for the task type, the star
 * animation, the knowledge entry and the check-in hint. The click handlers open the training
 * screen, the knowledge pages, or web pages for the part and its mistakes, all using the metadata
 * field from the last successful load. Reloads also happen on an indicator retry and on any
 * ElevatorEvent received through EventBus.
 */
package com.solvilix.biz.elevator.task.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.common.api.ElevatorApi3;
import com.solvilix.biz.elevator.common.event.ElevatorEvent;
import com.solvilix.biz.elevator.sdk.CollectionDetail;
import com.solvilix.biz.elevator.sdk.TaskDetail;
import com.solvilix.biz.elevator.task.knowledge.activity.ElevatorGrammarKnowledgeActivity;
import com.solvilix.biz.elevator.task.knowledge.activity.ElevatorVocabularyKnowledgeActivity;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.lottie.BayLottie;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;

import indicator.FailureListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ElevatorTaskEntranceActivity extends BizActivity implements View.OnClickListener {

    private String stageId;
    private int stageType;
    private TaskMetadata metadata;

    private RelativeLayout bannerLayout;
    private TextView stageText;
    private TextView titleText;
    private TextView introText;
    private ImageView labelImage;
    private IndicatorWrapper indicator;
    private ScrollView introScrollView;

    private View checkinHintLine;
    private View knowledgeLine;

    private View gotoKnowledgeView;
    private Button trainingButton;
    private View gotoStageView;
    private View gotoMistakeView;
    private View collectionTypeView;

    private TextView stageDescriptionText;
    private TextView mistakeDescriptionText;
    private ImageView starsView;
    private TextView checkinHintText;

    private static final String KEY_STAGE_ID = "key_stage_id";
    private static final String KEY_STAGE_TYPE = "key_stage_type";

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen in
     * the task. The stage type decides whether refreshStage loads a task (1) or a collection (2).
     */
    public static Intent createIntent(Context context, String stageId, int stageType) {
        final Intent intent = new Intent(context, ElevatorTaskEntranceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_STAGE_ID, stageId);
        intent.putExtra(KEY_STAGE_TYPE, stageType);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ElevatorEvents only arrive while the
        // activity exists.
        EventBusUtils.register(this);
        setContentView(R.layout.biz_elevator_activity_task_entrance);
        stageId = getIntent().getStringExtra(KEY_STAGE_ID);
        // If the extra is missing, the type defaults to 1 and the id is treated as a task.
        stageType = getIntent().getIntExtra(KEY_STAGE_TYPE, 1);

        bannerLayout = (RelativeLayout) findViewById(R.id.biz_elevator_task_layout_banner);
        stageText = (TextView) findViewById(R.id.biz_elevator_task_stage);
        titleText = (TextView) findViewById(R.id.biz_elevator_task_title);
        titleText.getPaint().setFakeBoldText(true);
        introText = (TextView) findViewById(R.id.biz_elevator_task_intro);
        introText.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
        labelImage = (ImageView) findViewById(R.id.biz_elevator_task_iv_label);

        introScrollView = (ScrollView) findViewById(R.id.biz_elevator_task_intro_scrollview);
        checkinHintLine = findViewById(R.id.biz_elevator_task_checkin_hint_line);
        knowledgeLine = findViewById(R.id.biz_elevator_task_knowledge_line);

        gotoKnowledgeView = findViewById(R.id.biz_elevator_task_goto_knowledge);
        trainingButton = (Button) findViewById(R.id.biz_elevator_task_goto_training);
        gotoStageView = findViewById(R.id.biz_elevator_task_goto_stage);
        gotoStageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The URL is built from the part id in the metadata of the last successful load.
                // The tracking call runs before the web page opens.
                ElevatorTracker.trackOpenStage(v.getContext(), metadata.getTrainingId(), metadata.getTaskType());
                String url = String.format(Locale.US,
                        "https://www.language-app.example/web/elevator/user/parts/%s",
                        metadata.getPartId());
                Intent intent = new WebIntentBuilder(ElevatorTaskEntranceActivity.this)
                        .setUrl(url)
                        .setListener(DefaultWebViewListener.class)
                        .build();
                startActivity(intent);
            }
        });
        gotoMistakeView = findViewById(R.id.biz_elevator_task_goto_mistake);
        gotoMistakeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ElevatorTracker.trackOpenMistakes(v.getContext(), metadata.getTrainingId(), metadata.getTaskType());
                String url = String.format(Locale.US,
                        "https://www.language-app.example/web/elevator/user/parts/%s/wrong",
                        metadata.getPartId());
                Intent intent = new WebIntentBuilder(ElevatorTaskEntranceActivity.this)
                        .setUrl(url)
                        .setListener(DefaultWebViewListener.class)
                        .build();
                startActivity(intent);
            }
        });

        stageDescriptionText = (TextView) findViewById(R.id.biz_elevator_task_goto_stage_description);
        mistakeDescriptionText = (TextView) findViewById(R.id.biz_elevator_task_goto_mistake_description);
        starsView = (ImageView) findViewById(R.id.biz_elevator_task_stars);
        checkinHintText = (TextView) findViewById(R.id.biz_elevator_task_checkin_hint);

        trainingButton.setOnClickListener(this);
        gotoKnowledgeView.setOnClickListener(this);

        indicator = (IndicatorWrapper) findViewById(R.id.biz_elevator_task_indicator_wrapper);
        // When the failure state is shown, the user's retry runs the same load as the first time.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                refreshStage();
            }
        });

        collectionTypeView = findViewById(R.id.biz_elevator_finish_stage_type_collection);

        // This is the first load. Until it succeeds, metadata stays unset.
        refreshStage();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Only the training button and the knowledge view register this activity as their listener, so
     * these two ids are the only ones handled.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.biz_elevator_task_goto_training) {
            startTraining();
        } else if (v.getId() == R.id.biz_elevator_task_goto_knowledge) {
            openKnowledge(metadata.getTaskType());
        }
    }

    /**
     * Tracking runs for every task type. A screen opens only for type 3 (vocabulary) or type 2
     * (grammar); any other type, such as 1, is tracked but opens nothing.
     */
    private void openKnowledge(int taskType) {
        ElevatorTracker.trackOpenKnowledge(this, metadata.getTrainingId(), metadata.getTaskType());
        if (taskType == 3) { //vocabulary
            startActivity(ElevatorVocabularyKnowledgeActivity.createIntent(this, metadata));
        } else if (taskType == 2) { //grammar
            startActivity(ElevatorGrammarKnowledgeActivity.createIntent(this, metadata));
        }
    }

    /**
     * Type 1 hides the collection view and loads a task; type 2 shows it and loads a collection.
     * Any other value loads nothing and leaves the indicator unchanged. The null checks guard the
     * view before it is used.
     */
    private void refreshStage() {
        switch (stageType) {
            case 1:
                if (collectionTypeView != null) {
                    collectionTypeView.setVisibility(View.GONE);
                }
                loadTask(stageId);
                break;
            case 2:
                if (collectionTypeView != null) {
                    collectionTypeView.setVisibility(View.VISIBLE);
                }
                loadCollection(stageId);
                break;

        }
    }

    /**
     * The fetch runs on the IO scheduler and results are delivered on the main thread.
     * bindUntilEvent stops delivery once the activity is destroyed. On success the content is
     * shown and metadata is replaced before binding. On failure the retryable failure state is
     * shown, and a toast appears only when handleRespException does not handle the error.
     */
    private void loadTask(String taskId) {
        indicator.showLoading();

        ElevatorApi3.getInstance(this).fetchTaskDetail(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<TaskDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<TaskDetail>() {
                    @Override
                    public void onSuccess(TaskDetail detail) {
                        indicator.showContent();
                        metadata = TaskMetadata.from(detail);
                        bindMetadata(metadata);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Works like loadTask, but fetches a CollectionDetail and builds the metadata from it.
     */
    private void loadCollection(String collectionId) {
        indicator.showLoading();

        ElevatorApi3.getInstance(this).fetchCollectionDetail(collectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CollectionDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CollectionDetail>() {
                    @Override
                    public void onSuccess(CollectionDetail detail) {
                        indicator.showContent();
                        metadata = TaskMetadata.from(detail);
                        bindMetadata(metadata);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field; this.metadata is used for the part title. Both callers pass
     * the field itself, so they refer to the same object.
     */
    private void bindMetadata(TaskMetadata metadata) {
        setTitle(metadata.getTitle());
        applyTaskTheme(metadata.getTaskType());
        showStars(metadata.getStars());
        stageText.setText(String.format(Locale.US, "第 %d 阶", metadata.getStageIndex()));
        titleText.setText(metadata.getTitle());
        introText.setText(metadata.getIntro());
        // Posting waits until the new intro text has been laid out, so measured heights are
        // current. The knowledge line appears only when the intro is taller than its scroll view,
        // meaning the text overflows.
        introText.post(new Runnable() {
            @Override
            public void run() {
                if (introText.getMeasuredHeight() > introScrollView.getMeasuredHeight()) {
                    knowledgeLine.setVisibility(View.VISIBLE);
                } else {
                    knowledgeLine.setVisibility(View.GONE);
                }
            }
        });
        if (metadata.isKnowledgeExist()) {
            gotoKnowledgeView.setVisibility(View.VISIBLE);
        } else {
            gotoKnowledgeView.setVisibility(View.GONE);
        }

        String partTitle = this.metadata.getPartTitle();
        stageDescriptionText.setText(String.format(Locale.US, "%s阶梯", partTitle));
        mistakeDescriptionText.setText(R.string.biz_elevator_tab_record);

        // The hint shows only for 1 or 2 stars. At 0 or 3 stars it is hidden with INVISIBLE, which
        // keeps its space in the layout.
        if (metadata.getStars() > 0 && metadata.getStars() < 3) {
            checkinHintText.setVisibility(View.VISIBLE);
            checkinHintLine.setVisibility(View.VISIBLE);
        } else {
            checkinHintText.setVisibility(View.INVISIBLE);
            checkinHintLine.setVisibility(View.INVISIBLE);
        }
        // startTraining compares against this exact text to decide whether to track a repeat
        // attempt.
        if (metadata.getStars() > 0) {
            trainingButton.setText("再练一次");
        }
    }

    /**
     * The animation plays at 0.75 speed and stops at a fraction of its length that depends on the
     * stars. For example, 1 star gives 0.19, 2 give 0.38 and 3 give 0.57.
     */
    private void showStars(int stars) {
        BayLottie.BayLottieBuilder builder = new BayLottie.BayLottieBuilder(starsView)
                .setSpeed(0.75f)
                .setAssetsPath("biz_elevator/lottie/stars/lottie_stars_entrance.json");
        builder.maxProgress = stars * 0.19f;
        builder.autoPlay = true;
        builder.build();
    }

    /**
     * Despite the parameter name, bindMetadata passes the task type here. Type 1 gets light blue
     * with the listening label, 2 blue with the grammar label, and 3 red with the vocabulary
     * label. Any other value leaves the current drawables in place.
     */
    private void applyTaskTheme(int stageType) {
        switch (stageType) {
            case 1:
                bannerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_card_gradient_light_blue));
                trainingButton.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_btn_gradient_light_blue));
                labelImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.biz_elevator_icon_entrance_listen_label));
                break;
            case 2:
                bannerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_card_gradient_blue));
                trainingButton.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_btn_gradient_blue));
                labelImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.biz_elevator_icon_entrance_grammar_label));
                break;
            case 3:
                bannerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_card_gradient_red));
                trainingButton.setBackground(ContextCompat.getDrawable(this, R.drawable.biz_elevator_bg_btn_gradient_red));
                labelImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.biz_elevator_icon_entrance_vocabulary_label));
                break;
        }
    }

    private void startTraining() {
        // The button shows "再练一次" only after bindMetadata saw at least one star, so only a repeat
        // attempt is tracked as training again.
        if (TextUtils.equals(trainingButton.getText(), "再练一次")) {
            ElevatorTracker.trackTrainAgain(this, metadata.getTrainingId(), metadata.getTaskType());
        }
        // Passes the current metadata to the training screen, which serializes it into the intent.
        startActivity(ElevatorTaskActivity.createIntent(this, metadata));
    }

    /**
     * EventBus calls this on the main thread for each ElevatorEvent. The event's content is not
     * read; every event reloads the stage.
     */
    public void onEventMainThread(ElevatorEvent event) {
        refreshStage();
    }
}

/*
 * Drives a NotePanel for one review sentence: it shows the sentence's translation or a trial and
 * purchase banner, and it lists the user's own note ahead of shared notes, which the user can
 * create or edit. setArgs must run first, because it clears cached state, bumps a version and
 * stores the args that every request reads. After that, show4 and the panel's click callbacks
 * steer everything. Loading the note list fires two requests, and each sets a bit in loadFlags
 * when it finishes; the list is drawn only once both bits are set. Each ListenService call runs on
 * the io scheduler, returns on the main thread and is bound to the activity's DESTROY event.
 */
package app.guide2;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Author;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceNote;
import com.solvilix.listen.common.model.Translation;
import com.trello.rxlifecycle.ActivityEvent;

import purchase.TranslationPurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import app.listen.util.TranslationCache;

import app.listen.notes.NotePanel;

import review2.ReviewCard;

import app.eventbus.EventBusPoster;

import scheduler.MainSchedulers;

import com.solvilix.biz.common.utils.ViewUtils;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

/**
 * Holds the per-sentence state: translation, own note id and text, note list and load flags. Panel
 * callbacks and request results read and update this state on the main thread.
 */
public class TranslationNotePresenter {
    // bits set in loadFlags once each note request has finished
    private static final int FLAG_LOAD_NOTE = 1;
    /**
     * Set when loadMoreNotes, the shared-notes request, finishes; together with FLAG_LOAD_NOTE the
     * complete mask is 1 | 16 = 17.
     */
    private static final int FLAG_LOAD_TRANSLATION = 16;

    /**
     * Host activity: it supplies the fragment manager, the progress dialog, response error
     * handling and the lifecycle binding for every request.
     */
    private ListenActivity activity;
    private View view;
    private NotePanel notePanel;
    /**
     * Shown in the translation section; show4 fills it from args and fetchTranslation fills it
     * from the server, while a blank value makes updateTrialBanner fetch it.
     */
    private String translation;
    /**
     * -1 means the user has no note for this sentence, so submitNote creates one; any other value
     * is the id that updateNote edits.
     */
    private long noteId = -1;
    /**
     * Text of the user's own note, prefilled into the input when adding or editing.
     */
    private String noteContent = "";
    /**
     * When the user has a note it is kept at index 0, ahead of the shared notes.
     */
    private List<SentenceNote> notes = new ArrayList<>();
    /**
     * Zero means no note list has been requested for the current args, which makes refreshView
     * start loading.
     */
    private int loadFlags;
    /**
     * Optional; called when the note input is clicked.
     */
    private DismissListener dismissListener;
    /**
     * Null until setArgs runs, so every getter that reads it needs setArgs first.
     */
    private ReviewArgs args;
    // Raised on every setArgs so that note responses for an earlier sentence are dropped.
    private int argsVersion;

    /**
     * Inflates the note and translation layout with no parent, so the caller must attach getView()
     * itself.
     */
    public TranslationNotePresenter(ListenActivity activity) {
        this(activity, LayoutInflater.from(activity).inflate(R.layout.layout_note_translation, null));
    }

    /**
     * Uses a view supplied by the caller; the NotePanel is built over it and reports clicks back
     * through the listener below.
     */
    public TranslationNotePresenter(ListenActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        notePanel = new NotePanel(this.activity, this.view, new NotePanel.NoteListener() {
            @Override
            public void onAuthorClicked(Author author) {
                openAuthorHomepage(author);
            }

            // Closes the keyboard and returns to the note list, which is loaded if it has not been
            // loaded yet.
            @Override
            public void onNoteCancelClicked() {
                if (!isActivityAlive()) return;
                ViewUtils.hideSoftKeyboard(TranslationNotePresenter.this.activity, TranslationNotePresenter.this.view);
                refreshView();
            }

            @Override
            public void onNoteSubmitted(String content) {
                if (!isActivityAlive()) {
                    return;
                }

                // Blank input is rejected with a prompt toast, and no request is sent.
                if (StringUtils.isBlank(content)) {
                    showToast("请输入你的笔记");
                    return;
                }

                ViewUtils.hideSoftKeyboard(TranslationNotePresenter.this.activity, TranslationNotePresenter.this.view);
                submitNote(content);
            }

            // Adding a note and tapping the reminder both open the input prefilled with the
            // current note text, so an existing note gets edited rather than a second one created.
            @Override
            public void onAddNoteClicked() {
                refreshNoteWithContent();
            }

            @Override
            public void onNoteInputClicked() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            // Acts as a toggle: if the translation section is visible the panel is cleared,
            // otherwise the translation or banner is built.
            @Override
            public void onTranslationClicked() {
                if (isTranslationLoading()) {
                    refreshNotePanel();
                } else {
                    updateTrialBanner();
                }
            }

            // The same toggle for the notes section: clears it when shown, otherwise shows or
            // loads the list.
            @Override
            public void onNoteClicked() {
                if (isNoteLoading()) {
                    refreshNotePanel();
                } else {
                    refreshView();
                }
            }

            @Override
            public void onReminderClicked() {
                refreshNoteWithContent();
            }
        });
    }

    private long getReviewId() {
        return args.getReviewId();
    }

    /**
     * Opens the author's homepage in a web view; a null author does nothing.
     */
    private void openAuthorHomepage(Author author) {

        if (!isActivityAlive()) {
            return;
        }

        if (author != null) {
            Intent intent = new WebIntentBuilder(activity)
                    .url("https://web.example/op/users/homepage/" + author.id + "?solvilix_immersive_mode=true")
                    .webViewListener(DefaultWebViewListener.class)
                    .build();
            activity.startActivity(intent);
        }
    }

    /**
     * Records one finished note request. Only when both bits are present does it hide the note
     * progress and draw the list. For example, shared notes landing first give 16 and the method
     * returns; then the own-note result gives 1 | 16 = 17 and the list is shown, so order of
     * arrival does not matter.
     */
    private void markLoaded(int flag) {
        loadFlags |= flag;
        if (loadFlags != (FLAG_LOAD_NOTE | FLAG_LOAD_TRANSLATION)) {
            return;
        }

        stopLoading();
        refreshView();
    }

    /**
     * Hides the note progress indicator shown by prepareNoteLoading.
     */
    private void stopLoading() {
        if (notePanel != null) {
            notePanel.hideNoteProgress();
        }
    }

    /**
     * Hides the translation progress indicator that showSubmitLoading displayed; fetchTranslation
     * calls it on both success and failure.
     */
    private void startLoading() {
        if (notePanel != null) {
            notePanel.hideTranslationProgress();
        }
    }

    /**
     * True when the panel's notes section is visible; onNoteClicked uses it to toggle.
     */
    private boolean isNoteLoading() {
        return notePanel != null && notePanel.isNoteVisible();
    }

    private boolean isTranslationLoading() {
        return notePanel != null && notePanel.isTranslationVisible();
    }

    /**
     * Clears all per-sentence state; setting loadFlags back to 0 makes the next refreshView reload
     * the notes.
     */
    private void reset() {
        translation = "";
        noteId = -1L;
        noteContent = "";
        notes.clear();
        loadFlags = 0;
    }

    private void refreshNotePanel() {
        if (notePanel != null) {
            notePanel.hideAll();
        }
    }

    /**
     * Shows only the note input, filled with noteContent, which is empty when the user has no
     * note.
     */
    private void refreshNoteWithContent() {
        if (notePanel == null) {
            return;
        }

        notePanel.hideAll();
        notePanel.showNoteInput(noteContent);
    }

    /**
     * Clears the panel and shows the note progress; used before loading the list and before
     * submitting a note.
     */
    private void prepareNoteLoading() {
        if (notePanel != null) {
            notePanel.hideAll();
            notePanel.showNoteProgress();
        }
    }

    /**
     * Shows the note list, or starts loading it when nothing has been requested for the current
     * args. The second showNotes argument is true only when the user has no note of their own.
     */
    private void refreshView() {
        if (notePanel == null) {
            return;
        }

        notePanel.hideAll();

        if (loadFlags == 0) {
            loadNotes();
        } else {
            notePanel.showNotes(notes, noteId == -1);
        }
    }

    /**
     * Shows the purchase dialog for the current task. A previous fragment tagged dialog is removed
     * in the same transaction so only one is shown, and a completed selection rebuilds the banner.
     */
    private void showPurchaseDialog() {
        if (!isActivityAlive()) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // 开启一个事务
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null); // 将一个fragment事务添加到回退栈中
        TranslationPurchaseDialog dialog = TranslationPurchaseDialog.newInstance(getTaskType(), getTaskId());
        dialog.setOnTranslationSelectedListener(new TranslationPurchaseDialog.OnTranslationSelectedListener() {
            @Override
            public void onTranslationSelected() {
                updateTrialBanner();
            }
        });
        dialog.show(transaction, "dialog");
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the translation section from TranslationCache state. When the state is active, the
     * translation is shown with an optional expiry tip; otherwise a reminder with trial or
     * purchase links is shown. Missing translation text triggers fetchTranslation, which calls
     * back here once the text arrives.
     */
    private void updateTrialBanner() {
        if (notePanel == null) {
            return;
        }

        notePanel.hideAll();

        if (!isActivityAlive()) {
            return;
        }

        boolean isActive = TranslationCache.isActiveState(activity, getTaskType(), getTaskId());
        SpannableStringBuilder tip = null;
        // Default span bounds, used only if a branch below sets tip.
        int start = 0, end = 4;
        if (isActive) {
            int remain = TranslationCache.getRemainDays(activity, getTaskType(), getTaskId());
            // The expiry tip appears only when 1 to 5 days remain; with 0 days or 6 or more, tip
            // stays null and the translation is shown without it.
            if (remain <= 5 && remain > 0) {
                switch (TranslationCache.getState(activity, getTaskType(), getTaskId())) {
                    case 1:
                        tip = new SpannableStringBuilder("剩余" + remain + "天试用，立即购买");
                        // The clickable part is the trailing purchase phrase: for remain = 3 the
                        // text has 11 characters, so start = 11 - 4 = 7 and end = 11.
                        start = tip.length() - "立即购买".length();
                        end = tip.length();
                        break;

                    case 2:
                        tip = new SpannableStringBuilder("剩余" + remain + "天使用，去续费");
                        // Same approach with a three-character renewal phrase at the end of the
                        // text.
                        start = tip.length() - "去续费".length();
                        end = tip.length();
                        break;
                }

                if (tip != null) {
                    tip.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            showPurchaseDialog();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(activity.getResources().getColor(com.arialyy.aria.R.color.color_298_green));
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // With no translation yet, fetchTranslation shows progress and calls this method again
            // on success, so the tip built here is not shown on this pass.
            if (StringUtils.isBlank(translation)) {
                fetchTranslation();
            } else {
                notePanel.showTranslation(translation, tip);
            }
        } else {
            // States other than 0 and 3 leave tip null, so the reminder is shown with no links.
            switch (TranslationCache.getState(activity, getTaskType(), getTaskId())) {
                case 0:
                    tip = new SpannableStringBuilder("点击试用 或者 前往购买");
                    // Characters 0 to 4, the first phrase of the 12-character text, start a trial;
                    // the purchase link set below covers 8 to 12, the last phrase.
                    tip.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            startTrial();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(activity.getResources().getColor(com.arialyy.aria.R.color.color_298_green));
                        }
                    }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = 8;
                    end = 12;
                    break;

                case 3:
                    tip = new SpannableStringBuilder("已过期，前往购买");
                    // The 8-character text gets its purchase link on its last four characters, 4
                    // to 8.
                    start = 4;
                    end = 8;
                    break;
            }

            // Attaches the purchase link for whichever state set tip, using the bounds chosen
            // above.
            if (tip != null) {
                tip.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        showPurchaseDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(activity.getResources().getColor(com.arialyy.aria.R.color.color_298_green));
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            notePanel.showReminder(tip);
        }
    }

    /**
     * Shows the translation progress while the translation is fetched.
     */
    private void showSubmitLoading() {
        if (notePanel != null) {
            notePanel.hideAll();
            notePanel.showTranslationProgress();
        }
    }

    /**
     * Shows note progress, then creates a note when the user has none (noteId -1) or otherwise
     * updates the existing one.
     */
    private void submitNote(String content) {
        prepareNoteLoading();

        if (noteId == -1) {
            // create
            createNote(content);
        } else {
            // update
            updateNote(noteId, content);
        }
    }

    /**
     * Checked before touching the UI or starting requests; false once the activity is finishing.
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Buys the trial using the trial price id from TranslationCache. On success the returned
     * Translation is saved to the cache, so the banner rebuild that follows sees the new state.
     */
    private void startTrial() {
        if (!isActivityAlive()) {
            return;
        }

        activity.showProgressDialog();
        ListenService.getInstance(activity)
                .buyTranslation(getTaskType(), TranslationCache.getTrialPriceId(activity, getTaskType(), getTaskId()), getTaskId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Translation>() {
                    @Override
                    public void onSuccess(Translation result) {
                        if (isActivityAlive()) {
                            activity.dismissProgressDialog();
                            TranslationCache.saveTranslation(activity, result);
                            showToast("已试用");
                            updateTrialBanner();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive()) {
                            // handleRespException gets the first chance at the error; only errors
                            // it leaves unhandled are shown as a toast.
                            if (!activity.handleRespException(error)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the edited note. The result replaces index 0, where the user's own note is kept, and
     * its id and text become noteId and noteContent. A null result leaves the list unchanged
     * before the redraw.
     */
    private void updateNote(long noteId, String content) {
        if (!isActivityAlive()) {
            return;
        }

        ListenService.getInstance(activity)
                .updateSentenceNote(noteId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SentenceNote>() {
                    @Override
                    public void onSuccess(SentenceNote result) {
                        if (isActivityAlive()) {
                            stopLoading();

                            if (result != null) {
                                result.isMine = true;
                                notes.remove(0);
                                notes.add(0, result);
                                TranslationNotePresenter.this.noteId = result.id;
                                noteContent = result.content;
                            }
                            refreshView();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive()) {
                            stopLoading();
                            if (!activity.handleRespException(error)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Posts a ReviewCard event, shows the translation progress, then fetches the review for the
     * current review id. On success it stores translationZh and reruns updateTrialBanner, which
     * then shows the text.
     */
    private void fetchTranslation() {
        if (!isActivityAlive()) {
            return;
        }

        EventBusPoster.postEvent(new ReviewCard());
        showSubmitLoading();
        ListenService.getInstance(activity)
                .getReviewBySentenceId(getReviewId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Review>() {
                    @Override
                    public void onSuccess(Review result) {
                        if (isActivityAlive()) {
                            startLoading();
                            translation = result.translationZh;
                            updateTrialBanner();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive()) {
                            startLoading();
                            if (!activity.handleRespException(error)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Publishes a new note for the current review id. On success the note goes to the front of
     * notes so later edits replace index 0, and its id switches later submits to updateNote.
     */
    private void createNote(String content) {
        if (!isActivityAlive()) {
            return;
        }

        ListenService.getInstance(activity)
                .publishSentenceNote(getReviewId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SentenceNote>() {
                    @Override
                    public void onSuccess(SentenceNote result) {
                        if (!isActivityAlive()) return;

                        stopLoading();

                        if (result != null) {
                            result.isMine = true;
                            notes.add(0, result);
                            noteId = result.id;
                            noteContent = result.content;
                        }

                        refreshView();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive()) {
                            stopLoading();
                            if (!activity.handleRespException(error)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's notes for the sentence and keeps only the first as their own. It is
     * inserted at index 0, so it stays ahead of shared notes whichever request returns first.
     */
    private void loadMyNote() {
        if (!isActivityAlive()) {
            return;
        }

        // Captures the version so that a response arriving after setArgs for another sentence is
        // discarded without touching state.
        final int version = argsVersion;
        ListenService.getInstance(activity)
                .getMyNotes(getReviewId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<SentenceNote>>() {
                    @Override
                    public void onSuccess(List<SentenceNote> result) {
                        if (!isActivityAlive() || version != argsVersion) return;

                        if (result != null && !result.isEmpty()) {
                            SentenceNote myNote = result.get(0);
                            if (notes != null && myNote != null) {
                                noteId = myNote.id;
                                noteContent = myNote.content;
                                myNote.isMine = true;
                                notes.add(0, myNote);
                            }
                        }

                        // Marked on empty results too, so the list still appears with shared notes
                        // only.
                        markLoaded(FLAG_LOAD_NOTE);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!isActivityAlive() || version != argsVersion) return;

                        // A failure also sets the bit, so the list can still be drawn once the
                        // shared notes return.
                        markLoaded(FLAG_LOAD_NOTE);
                        if (!activity.handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts both note requests together; each sets its own bit in loadFlags through markLoaded.
     */
    private void loadNotes() {
        prepareNoteLoading();
        loadMyNote();
        loadMoreNotes();
    }

    /**
     * Fetches shared notes and appends them after the user's note; empty, null and failed results
     * still set FLAG_LOAD_TRANSLATION.
     */
    private void loadMoreNotes() {
        if (!isActivityAlive()) {
            return;
        }

        final int version = argsVersion;
        ListenService.getInstance(activity)
                .getSharedNotes(getReviewId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<SentenceNote>>() {
                    @Override
                    public void onSuccess(List<SentenceNote> result) {
                        if (version != argsVersion) return;
                        if (result != null && !result.isEmpty()) {
                            if (notes != null) {
                                notes.addAll(result);
                            }
                            markLoaded(FLAG_LOAD_TRANSLATION);
                        } else {
                            markLoaded(FLAG_LOAD_TRANSLATION);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive() && version == argsVersion) {
                            markLoaded(FLAG_LOAD_TRANSLATION);
                            if (!activity.handleRespException(error)) {
                                showToast(error.getMessage());
                            }
                        }
                    }
                });
    }

    public int getTaskType() {
        return args.getTaskType();
    }

    public long getTaskId() {
        return args.getTaskId();
    }

    public View getView() {
        return view;
    }

    /**
     * Hides the translation section of the panel.
     */
    public void resetInput() {
        if (notePanel != null) {
            notePanel.hideTranslation();
        }
    }

    /**
     * Must be called before any method that reads args. reset clears the previous sentence's notes
     * and flags, and bumping argsVersion makes pending note responses for that sentence drop out.
     */
    public void setArgs(ReviewArgs args) {
        reset();
        argsVersion++;
        this.args = args;
    }

    /**
     * Prepares the panel for the current args. It takes the translation from the review data so
     * updateTrialBanner can skip a fetch, and passes the cached hasTranslation flag to the panel.
     */
    public void show4() {
        if (!isActivityAlive()) {
            return;
        }

        boolean hasTranslation = TranslationCache.hasTranslation(activity, getTaskType(), getTaskId());
        translation = args.getTranslationZh();
        if (notePanel != null) {
            notePanel.hideTranslation();
            notePanel.showNoteTranslation(hasTranslation);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Input for one sentence: the review wrapper, plus the task type and id used for
     * TranslationCache lookups, the trial purchase and the purchase dialog.
     */
    public static class ReviewArgs {
        private ReviewWrapper review;
        private int taskType;
        private long taskId;

        public ReviewArgs(ReviewWrapper review, int taskType, long taskId) {
            this.review = review;
            this.taskType = taskType;
            this.taskId = taskId;
        }

        public int getTaskType() {
            return taskType;
        }

        public long getTaskId() {
            return taskId;
        }

        /**
         * Id of the review data, used as the review id in every note and translation request.
         */
        public long getReviewId() {
            return review.getReviewData().getId();
        }

        public String getTranslationZh() {
            return review.getReviewData().getTranslationZh();
        }
    }

}

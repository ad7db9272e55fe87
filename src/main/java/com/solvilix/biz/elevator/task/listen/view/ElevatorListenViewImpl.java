/*
 * Builds a listening-task screen: a RecyclerView whose rows are drawn by six registered binders.
 * The presenter supplies rows through showItems or showItemsAndScroll, and this view reports word
 * taps, answers and note actions back to it. All audio goes through one ListenPlayer: a binder's
 * onPlay callback starts a row, progress and playing-state changes are pushed to that row as
 * adapter payloads, and each completion moves on to the next playable row. The items list is
 * shared by the adapter and every callback, so it is cleared and refilled in place rather than
 * replaced. A floating note button scrolls to the last row and is shown or hidden depending on
 * whether the notes layout has reached it.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.elevator.task.listen.activity.ElevatorListenScriptActivity;
import com.solvilix.biz.elevator.task.listen.player.ListenPlayer;
import com.solvilix.biz.elevator.task.listen.presenter.ListenPresenter;
import com.solvilix.biz.elevator.task.listen.view.item.ListenChoiceItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenNoteItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenOptionItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenRecordItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptBinder;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenSelectedItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenWordItem;
import com.solvilix.biz.elevator.task.note.model.NoteItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Presenter-facing view for the listening task; answers are read back from the item objects at
 * submit time rather than kept in separate fields.
 */
public class ElevatorListenViewImpl extends SBMvpView<ListenPresenter> implements ListenView {
    /**
     * One player shared by every row; showItems reads its current speed into script items.
     */
    private ListenPlayer player;
    /**
     * Backing list for the adapter. The same instance is handed to setItems and later mutated, and
     * every callback position indexes into it.
     */
    private List<ListenItem> items;
    private MultiTypeAdapter itemAdapter;

    /**
     * One binder per row kind; choiceBinder and optionBinder are also called directly by
     * focusScriptItem and highlightNextItem to start playback.
     */
    private ChoiceBinder choiceBinder;
    private OptionBinder optionBinder;
    private WordBinder wordBinder;
    private ScriptBinder scriptBinder;
    private RecordBinder recordBinder;
    private NoteBinder noteBinder;

    private View rootView;
    private RecyclerView contentList;
    private final View floatingNoteButton;
    /**
     * Last computed overlap result; updateNoteButtonVisibility touches the button only when this
     * value flips.
     */
    private boolean isNoteVisible = false;
    /**
     * Row index of the latest note action, read by showNotes to pick the ListenNoteItem that
     * receives loaded notes; starts at 0.
     */
    private int currentPosition;
    /**
     * Scratch buffers, refilled on each visibility check instead of being allocated per call.
     */
    private Rect visibleRect = new Rect();
    private int[] screenLocation = new int[2];
    private int[] viewLocation = new int[2];
    private Rect buttonVisibleRect = new Rect();


    public ElevatorListenViewImpl(Activity activity) {
        super(activity);

        rootView = View.inflate(activity, R.layout.biz_elevator_layout_task_listen, null);
        rootView.setKeepScreenOn(true);

        floatingNoteButton = rootView.findViewById(R.id.biz_elevator_floating_note_btn);
        floatingNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached before contentList and itemAdapter are assigned further
                // down, so this guard covers a click in between.
                if (contentList != null && itemAdapter != null) {
                    // The scroll is posted so it runs after pending layout; the target is the last
                    // adapter position, e.g. 7 rows give position 6.
                    contentList.post(new Runnable() {
                        @Override
                        public void run() {
                            contentList.smoothScrollToPosition(itemAdapter.getItemCount() - 1);
                        }
                    });
                    // The button hides at once, before the posted scroll runs.
                    floatingNoteButton.setVisibility(View.GONE);
                }

            }
        });

        contentList = (RecyclerView) rootView.findViewById(R.id.training_listen_layout_content);
        // Must follow the assignment of contentList, since it reads that list's item animator.
        disableItemAnimations();
        items = new ArrayList<>();
        itemAdapter = new MultiTypeAdapter();

        // Word taps are forwarded to the presenter when one is attached; row clicks are ignored.
        wordBinder = new WordBinder(activity, new WordBinder.Callback() {
            @Override
            public void onWordClick(View view, String sentence) {
                if (getPresenter() != null) {
                    getPresenter().onWordClick(view, sentence);
                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        // Registered below for ListenScriptItem rows; the row at the given position is read as a
        // ListenChoiceItem.
        choiceBinder = new ChoiceBinder(activity, new ChoiceBinder.Callback() {
            @Override
            public void onPlay(final int position) {
                // Positions outside 0..size-1 are ignored, e.g. a stale position after the list
                // was replaced with fewer rows.
                if (position < 0 || position >= items.size()) {
                    return;
                }

                ListenChoiceItem item = (ListenChoiceItem) items.get(position);
                // The third argument is true here, while the option binder passes the negation of
                // canAutoPlay.
                player.play(item, new ListenPlayer.Callback() {
                    @Override
                    public void onProgress(long progress, long duration) {
                        ListenChoiceItem.ProgressChange change = new ListenChoiceItem.ProgressChange();
                        // Progress and duration are narrowed from long to int for the payload;
                        // values above Integer.MAX_VALUE would wrap.
                        change.progress = (int) progress;
                        change.duration = (int) duration;
                        // Passing a payload lets the row rebind with just this change instead of a
                        // full bind.
                        itemAdapter.notifyItemChanged(position, change);
                    }

                    @Override
                    public void onPlayingChanged(boolean isPlaying) {
                        final ListenChoiceItem.PlayingChange change = new ListenChoiceItem.PlayingChange();
                        change.playing = isPlaying;
                        // Unlike the progress update, this notification is posted to the list's
                        // queue, so it runs after any layout in progress.
                        contentList.post(new Runnable() {
                            @Override
                            public void run() {
                                itemAdapter.notifyItemChanged(position, change);
                            }
                        });
                    }

                    @Override
                    public void onCompletion() {
                        // Completion chains playback to the following row; see highlightNextItem.
                        highlightNextItem(position);
                    }
                }, true);
            }

            @Override
            public void onRegularSpeedClick(int position) {
                if (position < 0 || position >= items.size()) {
                    return;
                }

                // Payload speed codes used by the three speed handlers: slow 1, regular 2, fast 3.
                ListenScriptItem.ListenStateChange change = new ListenScriptItem.ListenStateChange();
                change.speed = 2;

                player.setRegularSpeed();

                itemAdapter.notifyItemChanged(position, change);
                ElevatorTracker.trackPlaySpeed(getActivity(), getPresenter().getTaskId(), "regular");
            }

            @Override
            public void onSlowSpeedClick(int position) {
                if (position < 0 || position >= items.size()) {
                    return;
                }

                ListenScriptItem.ListenStateChange change = new ListenScriptItem.ListenStateChange();
                change.speed = 1;

                player.setSlowSpeed();

                itemAdapter.notifyItemChanged(position, change);
                ElevatorTracker.trackPlaySpeed(getActivity(), getPresenter().getTaskId(), "slow");

            }

            @Override
            public void onFastSpeedClick(int position) {
                if (position < 0 || position >= items.size()) {
                    return;
                }

                ListenScriptItem.ListenStateChange change = new ListenScriptItem.ListenStateChange();
                change.speed = 3;

                player.setFastSpeed();

                itemAdapter.notifyItemChanged(position, change);
                ElevatorTracker.trackPlaySpeed(getActivity(), getPresenter().getTaskId(), "fast");
            }
        });

        // Binder for ListenOptionItem rows; it both plays option audio and reports choices.
        optionBinder = new OptionBinder(activity, new OptionBinder.Callback() {

            /**
             * 点击选项后收集所有选项的结果并提交
             */
            @Override
            public void onOptionChosen(View view, int position) {
                // The tapped view animates first, then all answers are gathered and submitted.
                highlightSelectedView(view);

                // Rebuilds answers from every ListenOptionItem in list order, so each tap submits
                // all options' current selectedIndex, not only the tapped one; type 256 marks an
                // option answer.
                List<ListenSelectedItem> listenSelectedItems = new ArrayList<>();
                for (ListenItem item : items) {
                    if (item instanceof ListenOptionItem) {
                        ListenSelectedItem selectedItem = new ListenSelectedItem();
                        selectedItem.selectedIndex = ((ListenOptionItem) item).selectedIndex;
                        selectedItem.questionId = ((ListenOptionItem) item).questionId;
                        selectedItem.type = 256;
                        listenSelectedItems.add(selectedItem);
                    }
                }

                if (getPresenter() != null) {
                    getPresenter().submitAnswers(listenSelectedItems);
                }
            }

            @Override
            public void onWordClick(View view, String word) {
                if (getPresenter() != null) {
                    getPresenter().onWordClick(view, word);
                }
            }

            @Override
            public void onPlay(final int position, boolean canAutoPlay) {
                if (position < 0 || position >= items.size()) {
                    return;
                }

                // Option rows are read as ListenChoiceItem, so they must be of that type for this
                // cast to hold.
                ListenChoiceItem listenChoiceItem = (ListenChoiceItem) items.get(position);
                player.play(listenChoiceItem, new ListenPlayer.Callback() {
                    @Override
                    public void onProgress(long progress, long duration) {
                        ListenChoiceItem.ProgressChange change = new ListenChoiceItem.ProgressChange();
                        change.progress = (int) progress;
                        change.duration = (int) duration;
                        itemAdapter.notifyItemChanged(position, change);
                    }

                    @Override
                    public void onPlayingChanged(boolean isPlaying) {
                        ListenChoiceItem.PlayingChange change = new ListenChoiceItem.PlayingChange();
                        change.playing = isPlaying;
                        // Unlike the choice binder, the playing-state payload here is sent
                        // directly without posting.
                        itemAdapter.notifyItemChanged(position, change);
                    }

                    @Override
                    public void onCompletion() {
                        highlightNextItem(position);
                    }
                }, !canAutoPlay);
            }

            @Override
            public void onOptionSelected(View view, int position) {
                // Only animates and highlights; nothing is submitted, unlike onOptionChosen.
                highlightSelectedItem(view, position);
            }
        });

        scriptBinder = new ScriptBinder(activity, new ScriptBinder.Callback() {
            @Override
            public void onWordClick(View view, String sentence) {
                if (getPresenter() != null) {
                    getPresenter().onWordClick(view, sentence);
                }
            }

            @Override
            public void onScriptClick() {
                // Opens the script screen for the first ListenScriptItem only, carrying its audio
                // name, URLs and content; the break skips any later script rows.
                for (ListenItem item : items) {
                    if (item instanceof ListenScriptItem) {
                        ListenScriptItem scriptItem = (ListenScriptItem) item;
                        ElevatorListenScriptActivity.ListenScriptData scriptData = new ElevatorListenScriptActivity.ListenScriptData(scriptItem.audioName, scriptItem.audioUrls, scriptItem.content);
                        Intent intent = ElevatorListenScriptActivity.createIntent(getActivity(), scriptData);
                        getActivity().startActivity(intent);
                        break;
                    }
                }
            }
        });

        recordBinder = new RecordBinder(activity);
        recordBinder.setCallback(new RecordBinder.Callback() {
            @Override
            public void onSubmit() {
                // Collects word answers (type 257) and option answers (type 256) in list order;
                // e.g. rows [script, word, option, record] yield [word, option]. With neither kind
                // present, an empty list is submitted.
                List<ListenSelectedItem> listenSelectedItems = new ArrayList<>();
                for (ListenItem item : items) {
                    // 选词
                    if (item instanceof ListenWordItem) {
                        ListenSelectedItem selectedItem = new ListenSelectedItem();
                        selectedItem.word = ((ListenWordItem) item).word;
                        selectedItem.questionId = ((ListenWordItem) item).questionId;
                        selectedItem.type = 257;
                        listenSelectedItems.add(selectedItem);
                        // 选项
                    } else if (item instanceof ListenOptionItem) {
                        ListenSelectedItem selectedItem = new ListenSelectedItem();
                        selectedItem.selectedIndex = ((ListenOptionItem) item).selectedIndex;
                        selectedItem.questionId = ((ListenOptionItem) item).questionId;
                        selectedItem.type = 256;
                        listenSelectedItems.add(selectedItem);
                    }
                }

                if (getPresenter() != null) {
                    getPresenter().submitAnswers(listenSelectedItems);
                }
            }
        });

        noteBinder = new NoteBinder(getActivity(), new NoteBinder.Callback() {
            @Override
            public void onLoadNotes(int position, int noteId) {
                if (getPresenter() != null) {
                    // The position is stored before the presenter call so the later showNotes
                    // knows which row to fill.
                    currentPosition = position;
                    getPresenter().loadNotes(noteId);
                }
            }

            @Override
            public void onSubmitNote(int position, int noteId, String contributor, String content) {
                if (getPresenter() != null) {
                    currentPosition = position;
                    getPresenter().submitNote(noteId, contributor, content);
                }
            }

            @Override
            public void onOpenNote(int position) {
                if (getPresenter() != null) {
                    // Unlike the other note callbacks, this one leaves currentPosition unchanged.
                    getPresenter().openNote(position);
                }
            }

            @Override
            public void onNoteCheck(View v, String sentence, boolean isCheck, int wordTopicId, int wordNoteId, int position) {
                if (getPresenter() != null) {
                    currentPosition = position;
                    getPresenter().onNoteCheck(v, sentence, isCheck, wordTopicId, wordNoteId);
                }
            }

            @Override
            public void onNoteClick(View v, String sentence, int topicId, int noteId, int position) {
                if (getPresenter() != null) {
                    currentPosition = position;
                    getPresenter().onNoteClick(v, sentence, topicId, noteId);
                }
            }

            @Override
            public void onNoteLongClick(View v, String sentence, int topicId, int noteId, int position) {
                if (getPresenter() != null) {
                    currentPosition = position;
                    getPresenter().onNoteLongClick(v, sentence, topicId, noteId);
                }
            }
        });

        // Each item class is dispatched to the binder registered for it; ListenScriptItem rows are
        // drawn by choiceBinder.
        itemAdapter.register(ListenScriptItem.class, choiceBinder);
        itemAdapter.register(ListenOptionItem.class, optionBinder);
        itemAdapter.register(ListenWordItem.class, wordBinder);
        itemAdapter.register(ListenScriptBinder.class, scriptBinder);
        itemAdapter.register(ListenNoteItem.class, noteBinder);
        itemAdapter.register(ListenRecordItem.class, recordBinder);

        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentList.setAdapter(itemAdapter);

        // Created after the callbacks, which reach player only when they are invoked.
        player = new ListenPlayer(getActivity());
    }

    /**
     * 选项高亮显示，执行动画
     */
    private void highlightSelectedItem(final View itemView, final int position) {
        AnimatorSet bouncer = createBounceAnimator(itemView);
        bouncer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background changes when the bounce starts, so the highlight shows through
                // the whole animation, and the empty onAnimationEnd leaves it in place.
                itemView.findViewById(R.id.training_choice_layout_select).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_selected));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        bouncer.start();
    }

    /**
     * 选项高亮显示
     */
    private void highlightSelectedView(final View itemView) {
        // Same bounce and highlight as highlightSelectedItem, with no position involved.
        AnimatorSet bouncer = createBounceAnimator(itemView);
        bouncer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                itemView.findViewById(R.id.training_choice_layout_select).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_selected));
            }
        });
        bouncer.start();
    }

    /**
     * @param itemView 需要执行动画的item
     * @return 动画对象
     */
    private AnimatorSet createBounceAnimator(View itemView) {
        // Keyframes 1, 0.8, 1, 1.05, 1 shrink the view to 80%, restore it, overshoot to 105% and
        // settle; the five values split the animation fraction into four equal quarters.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 1, 0.8f, 1, 1.05f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 1, 0.8f, 1, 1.05f, 1);

        final AnimatorSet mAnimatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet is applied to both child animators.
        mAnimatorSet.setDuration(300);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.playTogether(scaleX, scaleY);
        return mAnimatorSet;
    }


    /**
     * 禁用item动画
     */
    private void disableItemAnimations() {
        // Zero durations, plus no change animations, let each playback payload redraw the existing
        // row in place instead of cross-fading between holders.
        contentList.getItemAnimator().setAddDuration(0);
        contentList.getItemAnimator().setChangeDuration(0);
        contentList.getItemAnimator().setMoveDuration(0);
        contentList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) contentList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void showItems(List<ListenItem> newItems) {
        for (ListenItem item : newItems) {
            if (item instanceof ListenScriptItem) {
                // The ListenScriptItem field speed is set from the player's current speed in reverse
                // order: speed 1 gives 3, 2 gives 2 and 3 gives 1. Any other speed value leaves speed
                // as the item already had it.
                switch (player.getSpeed()) {
                    case 1:
                        ((ListenScriptItem) item).speed = 3;
                        break;
                    case 2:
                        ((ListenScriptItem) item).speed = 2;
                        break;
                    case 3:
                        ((ListenScriptItem) item).speed = 1;
                        break;
                }
            }
        }
        // Cleared and refilled in place because the adapter and all callbacks share this list
        // instance.
        items.clear();
        items.addAll(newItems);
        itemAdapter.setItems(items);
        itemAdapter.notifyDataSetChanged();
        // Auto-play is posted so it starts after the adapter has laid out the new rows.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                focusScriptItem();
            }
        });

        // With the state false and the button hidden, updateNoteButtonVisibility keeps the button
        // hidden until the overlap first turns true and then false again.
        isNoteVisible = false;
        if (floatingNoteButton != null) {
            floatingNoteButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void showItemsAndScroll(List<ListenItem> newItems, boolean isSuccess) {
        // Same reverse speed mapping as in showItems.
        for (ListenItem item : newItems) {
            if (item instanceof ListenScriptItem) {
                switch (player.getSpeed()) {
                    case 1:
                        ((ListenScriptItem) item).speed = 3;
                        break;
                    case 2:
                        ((ListenScriptItem) item).speed = 2;
                        break;
                    case 3:
                        ((ListenScriptItem) item).speed = 1;
                        break;
                }
            }
        }
        items.clear();
        items.addAll(newItems);
        itemAdapter.notifyDataSetChanged();
        // The adapter already holds items, so only a notify is needed here. It is sent at once and
        // posted again, so the list also refreshes after a layout pass that may be in progress.
        contentList.post(new Runnable() {
            @Override
            public void run() {
                itemAdapter.notifyDataSetChanged();
            }
        });
        // The button is made visible here without changing isNoteVisible.
        floatingNoteButton.setVisibility(View.VISIBLE);

        // On failure, after layout, the list scrolls so the option layout in the second attached
        // child reaches the top; index 1 counts attached views, not adapter positions.
        if (!isSuccess) {
            contentList.post(new Runnable() {
                @Override
                public void run() {
                    // At least two attached children are needed; with fewer, nothing scrolls.
                    if (contentList.getChildCount() > 1 && contentList.getChildAt(1) != null) {
                        View child = contentList.getChildAt(1);
                        View optionLayout = child.findViewById(R.id.training_layout_option);
                        if (optionLayout != null) {
                            contentList.smoothScrollBy(0, computeOffsetTop(optionLayout));
                        }
                    }
                }
            });
        } else {
            contentList.post(new Runnable() {
                @Override
                public void run() {
                    contentList.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Sums getTop up the parent chain until reaching a direct child of contentList, giving the
     * view's top within the list: an option layout at 40 inside a row whose top is 300 yields 340.
     * The view must descend from contentList.
     */
    private int computeOffsetTop(View view) {
        if(view.getParent() == contentList) {
            return view.getTop();
        } else {
            return view.getTop() + computeOffsetTop((View) view.getParent());
        }
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 自动播放第一个听力原文item
     */
    private void focusScriptItem() {
        // Only the first ListenScriptItem is started here; later rows start through completion
        // chaining in highlightNextItem.
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position) instanceof ListenScriptItem) {
                choiceBinder.play(position);

                break;
            }
        }
    }

    /**
     * 执行下一个
     */
    private void highlightNextItem(final int position) {
        // Only the row right after the finished one is considered: a script row plays, an option
        // row plays only if it has audio, anything else ends the chain. E.g. finishing row 2 of 3
        // gives nextPosition 3, which is out of range, so playback stops.
        int nextPosition = position + 1;

        if (nextPosition < 0 || nextPosition >= items.size()) {
            return;
        }
        if (items.get(nextPosition) instanceof ListenScriptItem) {
            choiceBinder.play(nextPosition);
        } else if (items.get(nextPosition) instanceof ListenOptionItem) {
            // Option rows are read as ListenChoiceItem here, as in the option binder's onPlay.
            ListenChoiceItem listenChoiceItem = (ListenChoiceItem) items.get(nextPosition);
            // An option item is played only if its audioName is non-empty and its audioUrls list is non-null
            // and non-empty. Otherwise the chain of plays stops here.
            if (!TextUtils.isEmpty(listenChoiceItem.audioName) && listenChoiceItem.audioUrls != null && !listenChoiceItem.audioUrls.isEmpty()) {
                optionBinder.play(nextPosition);
            }
        }
    }

    @Override
    public void showNotes(List<NoteItem> notes) {
        // An out-of-range currentPosition gives null, e.g. 5 with 4 rows; the notes are then
        // dropped, but the scroll below still runs.
        ListenItem listenItem = currentPosition >= 0 && currentPosition < items.size() ? items.get(currentPosition) : null;
        if (listenItem != null && listenItem instanceof ListenNoteItem) {
            ((ListenNoteItem) listenItem).notes = notes;

            // Full rebind of the note row, without a payload.
            itemAdapter.notifyItemChanged(currentPosition);
        }
        // Always scrolls to the last row after notes arrive, whether or not they were stored.
        contentList.post(new Runnable() {
            @Override
            public void run() {
                contentList.smoothScrollToPosition(itemAdapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public void startListening() {
        // Playback start and stop both delegate to the shared player.
        player.start();
    }

    @Override
    public void updateNoteButtonVisibility() {
        if (floatingNoteButton != null) {
            // Searches only attached rows, so a notes row that is scrolled off and recycled is not
            // found.
            View noteLayout = contentList.findViewById(R.id.training_layout_notes);

            if (noteLayout != null) {
                // 计算当前 View 是否有部分被「笔记」按钮所遮挡
                boolean isOverlappingNoteButton = noteLayout.getLocalVisibleRect(visibleRect) && isOverlappingNoteButton(noteLayout);
                // Only a change in the overlap result touches the button's visibility.
                if (isNoteVisible != isOverlappingNoteButton) {
                    isNoteVisible = isOverlappingNoteButton;
                    floatingNoteButton.setVisibility(isNoteVisible ? View.GONE : View.VISIBLE);
                }
            } else {
                // With no notes layout attached, the state clears and the button shows; if the
                // state is already false, nothing changes.
                if (isNoteVisible) {
                    isNoteVisible = false;
                    floatingNoteButton.setVisibility(isNoteVisible ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void stopListening() {
        player.stop();
    }

    /**
     * 计算当前 View 是否有部分被「笔记」按钮所遮挡
     */
    private boolean isOverlappingNoteButton(View noteLayout) {
        // Stays false when the button itself has no visible area on screen.
        boolean isOverlapping = false;
        if (floatingNoteButton.getLocalVisibleRect(buttonVisibleRect) && noteLayout != null) {
            floatingNoteButton.getLocationOnScreen(screenLocation);
            noteLayout.getLocationOnScreen(viewLocation);
            // Compares tops in screen coordinates: button top 1800 and notes top 1805 give 5,
            // under 10, so they overlap and the button hides; notes top 1900 gives 100, so no
            // overlap. A notes top above the button gives a negative difference, which also counts
            // as overlapping.
            if (viewLocation[1] - screenLocation[1] < 10) {
                isOverlapping = true;
            } else {
                isOverlapping = false;
            }
        }
        return isOverlapping;
    }
}

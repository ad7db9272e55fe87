/*
 * Renders one vocabulary multiple-choice task inside a scrolling layout: the word and question
 * text, a list of choices, an optional explanation, up to two notes, and a floating button that
 * scrolls to the end. showQuestion builds tappable choices, while showAnswer rebuilds them
 * read-only, colours the picked and correct choices by child index, then shows the explanation and
 * notes and scrolls. Taps, word lookups and note actions go to the presenter only while
 * getPresenter() is non-null. The choice row's bottom margin and the notesVisible flag are state
 * shared between calls, and the choices must be rebuilt before any index-based marking.
 */
package com.solvilix.biz.elevator.task.vocabulary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;
import com.solvilix.text.TextFormatUtils;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.biz.elevator.task.note.view.NoteItemWidget;
import com.solvilix.biz.elevator.task.vocabulary.presenter.ElevatorVocabularyPresenter;
import com.solvilix.ui.cview.slidelayout.SlideScrollView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Builds and wires every widget once in the constructor; later calls only change content,
 * visibility, colours and scroll position of those same views.
 */
public class ElevatorVocabularyViewImpl extends SBMvpView<ElevatorVocabularyPresenter> implements ElevatorVocabularyView {

    /**
     * Scratch rectangle for getLocalVisibleRect on the notes section, reused on each visibility
     * check instead of being allocated each time.
     */
    private Rect visibleRect = new Rect();
    /**
     * Last result of the overlap check in updateFloatingNoteVisibility; the floating button's
     * visibility is changed only when this value flips, and fillNotes reads it to decide whether
     * to show the button.
     */
    private boolean notesVisible = false;

    /**
     * Reused screen-coordinate buffers for the button and the notes section; index 1 holds the y
     * coordinate used by the overlap test.
     */
    private int[] floatingBtnLocation = new int[2];
    private int[] parentLocation = new int[2];
    private Rect floatingBtnVisibleRect = new Rect();

    private final View rootView;
    private TextView vocabularyLabel, parseLabel, notesLabel, createNoteLabel;
    private WordSearchingView questionView, parseContentView;
    private LinearLayout optionLayout, parseLayout, notesLayout, notesListLayout;
    private SlideScrollView scrollView;
    private final View floatingNoteBtn;
    private View createNoteBtn, notesMoreLabel;
    /**
     * Baseline bottom margin of the choice row as inflated from the layout, restored by
     * showOptions after markOptionWrong has widened it.
     */
    private int optionBottomMargin;

    public ElevatorVocabularyViewImpl(Activity activity) {
        super(activity);
        // Inflated with a null parent, so the root has no attached layout params until whoever
        // calls getContentView adds it to a container.
        rootView = View.inflate(getActivity(), R.layout.biz_elevator_layout_task_vocabulary, null);
        scrollView = (SlideScrollView) rootView.findViewById(R.id.training_vocabulary_root_scroll_view);
        floatingNoteBtn = rootView.findViewById(R.id.biz_elevator_floating_note_btn);
        createNoteBtn = rootView.findViewById(R.id.training_create_note);
        notesMoreLabel = rootView.findViewById(R.id.training_notes_more_label);
        questionView = (WordSearchingView) rootView.findViewById(R.id.training_question);
        vocabularyLabel = (TextView) rootView.findViewById(R.id.training_vocabulary_label);
        parseLabel = (TextView) rootView.findViewById(R.id.training_parse_label);
        parseLabel.getPaint().setFakeBoldText(true);
        notesLabel = (TextView) rootView.findViewById(R.id.training_notes_label);
        notesLabel.getPaint().setFakeBoldText(true);
        createNoteLabel = (TextView) rootView.findViewById(R.id.training_create_note_label);
        createNoteLabel.getPaint().setFakeBoldText(true);
        parseLayout = (LinearLayout) rootView.findViewById(R.id.training_layout_parse);
        optionLayout = (LinearLayout) rootView.findViewById(R.id.training_layout_option);
        // Read here, before any answer is shown, so the value is the layout's own margin and not
        // the enlarged one set for a wrong answer.
        optionBottomMargin = ((LinearLayout.LayoutParams) optionLayout.getLayoutParams()).bottomMargin;
        notesLayout = (LinearLayout) rootView.findViewById(R.id.training_layout_notes);
        notesListLayout = (LinearLayout) rootView.findViewById(R.id.training_notes_layout);
        parseContentView = (WordSearchingView) rootView.findViewById(R.id.training_parse_content);
        parseContentView.setTypeface(FontUtils.getTypeface(getActivity(), "NotoSans-Regular.otf"));
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Each listener forwards the click only while getPresenter() returns non-null; otherwise
        // the tap does nothing.
        createNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onCreateNoteClick();
                }
            }
        });
        notesMoreLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onMoreNotesClick();
                }
            }
        });
        // The floating button needs no presenter: it only scrolls the content down to its last
        // child's bottom.
        floatingNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });
    }

    @Override
    public void showQuestion(QuestionData questionData) {
        // Clears the explanation, notes and floating button left from an earlier answer, since
        // question mode never shows them.
        hideAllSections();
        showVocabulary(questionData.vocabulary, questionData.question);
        showOptions(questionData, true);
        // Posted so the scroll runs after the pending layout pass that includes the newly added
        // choice views.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void showAnswer(AnswerData answer, boolean isReviewTask) {
        if (answer != null) {
            hideAllSections();
            showVocabulary(answer.questionData.vocabulary, answer.questionData.question);
            showOptions(answer.questionData, false);
            // Must run after showOptions, because the marking methods find choices with
            // optionLayout.getChildAt and rely on the freshly rebuilt children matching the index
            // order.
            handleOptionSelected(answer.selectedIndex, answer.rightIndex, answer.analysis, isReviewTask);
            showParse(answer.parse);
            fillNotes(answer.notes);
            // After a normal answer the view scrolls so the choice row is at the top; in review
            // mode it returns to the top of the content.
            if (!isReviewTask) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, getTopInScroll(optionLayout));
                    }
                });
            } else {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        }
    }

    @Override
    public void showNotes(List<NoteItem> noteItemList) {
        // Rebuilds the notes section, then scrolls down twice: once with a posted fullScroll after
        // layout, and once immediately through scrollToBottom using current measurements.
        fillNotes(noteItemList);
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Distance equals the last child's bottom plus bottom padding minus the visible bottom
        // edge; for example child bottom 3000, padding 20, scrollY 1000 and height 1800 give 3020
        // − 2800 = 220 pixels to scroll.
        if (scrollView != null) {
            // 计算距离底部的位移
            int scrollDownY = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                    + scrollView.getPaddingBottom() - (scrollView.getScrollY() + scrollView.getHeight());
            scrollView.smoothScrollBy(0, scrollDownY);
        }
    }

    @Override
    public void updateFloatingNoteVisibility() {
        if (notesLayout == null) {
            return;
        }
        // True only when some part of the notes section is on screen and its top has reached the
        // floating button; the && skips the position lookup when the notes are off screen.
        boolean overlap = notesLayout.getLocalVisibleRect(visibleRect)
                && isFloatingNoteOverlapping(notesLayout);
        if (notesVisible != overlap) {
            notesVisible = overlap;
            // The button hides while it would sit over the notes section and reappears once the
            // notes move away.
            floatingNoteBtn.setVisibility(notesVisible ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isFloatingNoteOverlapping(View parent) {
        boolean overLap = false;
        // If the button itself is not on screen, overlap stays false whatever the parent's
        // position.
        if (floatingNoteBtn.getLocalVisibleRect(floatingBtnVisibleRect) && parent != null) {
            floatingNoteBtn.getLocationOnScreen(floatingBtnLocation);
            parent.getLocationOnScreen(parentLocation);
            // Compares screen tops: with the button at y 1500 and the notes section at y 1505 the
            // difference is 5, below 10, so they count as overlapping; at y 1600 the difference is
            // 100 and they do not.
            overLap = parentLocation[1] - floatingBtnLocation[1] < 10;
        }
        return overLap;
    }

    private void fillNotes(List<NoteItem> noteList) {
        notesLayout.setVisibility(View.VISIBLE);
        // The button is restored only when the last overlap check found the notes away from it;
        // hideAllSections hides it without resetting notesVisible.
        if (!notesVisible) {
            floatingNoteBtn.setVisibility(View.VISIBLE);
        }
        if (noteList.isEmpty()) {
            //无笔记
            notesMoreLabel.setVisibility(View.GONE);
            notesListLayout.setVisibility(View.GONE);
            createNoteBtn.setVisibility(View.VISIBLE);
        } else {
            //已写笔记
            if (StringUtils.equals(noteList.get(0).userId, AccountHelper.getUserId(getActivity()))) {
                createNoteBtn.setVisibility(View.GONE);
            } else {
                createNoteBtn.setVisibility(View.VISIBLE);
            }
            // The more label is shown for any non-empty list, even one with a single note, while
            // the list below caps what is drawn.
            notesMoreLabel.setVisibility(View.VISIBLE);
            notesListLayout.setVisibility(View.VISIBLE);
            notesListLayout.removeAllViews();
            // At most two notes are drawn; for a list of five, indices 0 and 1 are added and the
            // rest are reached through the more label.
            for (int i = 0; i < noteList.size() && i < 2; i++) {
                final int position = i;
                NoteItem item = noteList.get(i);
                // A fresh final info per iteration lets each widget's callbacks report the id and
                // content of its own note.
                final NoteItemWidget.NoteInfo info = new NoteItemWidget.NoteInfo();
                info.id = item.id;
                info.userId = item.userId;
                info.userName = item.userName;
                info.avatar = item.avatar;
                info.content = item.content;
                info.isPraised = item.isPraised;
                info.praiseNum = item.praiseNum;
                info.isVoteDown = item.isVoteDown;
                NoteItemWidget itemWidget = new NoteItemWidget.NoteItemBuilder(notesListLayout)
                        .setListener(new NoteItemWidget.NoteItemListener() {
                            @Override
                            public void onPraiseToggled(TextView praiseView, int praiseNum, boolean isPraise) {
                                if (getPresenter() != null) {
                                    getPresenter().onPraiseToggled(praiseView, info.id, isPraise, praiseNum);
                                }
                            }

                            @Override
                            public void onDislike(View item, int position) {
                                if (getPresenter() != null) {
                                    getPresenter().onDislike(item, info.id, position);
                                }
                            }

                            @Override
                            public void onEdit(View item, int position) {
                                if (getPresenter() != null) {
                                    getPresenter().onEdit(info.id, info.content);
                                }
                            }

                            @Override
                            public void onReport(View item, int position) {
                                if (getPresenter() != null) {
                                    getPresenter().onReport(item, info.id, position);
                                }
                            }
                        })
                        .build();
                itemWidget.updateNote(info, position);
                notesListLayout.addView(itemWidget.getView());
            }
        }
    }

    private int getTopInScroll(View view) {
        // Adds each ancestor's top offset until the scroll view is reached, so the view must be a
        // descendant of scrollView; a view at top 40 inside a container at top 300 that sits in
        // scrollView yields 340.
        if (view.getParent() == scrollView) {
            return view.getTop();
        } else {
            return view.getTop() + getTopInScroll((View) view.getParent());
        }
    }

    private void showParse(String parse) {
        // A null, empty or whitespace-only explanation hides the whole explanation section.
        if (StringUtils.isNotBlank(parse)) {
            parseLayout.setVisibility(View.VISIBLE);
            parseContentView.setContent(TextFormatUtils.format(parse));
            parseContentView.setWordClickable(true);
            parseContentView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View anchor, String searchWord) {
                    if (getPresenter() != null) {
                        // Clearing the question's selection keeps only one text block highlighted
                        // when a word in the explanation is tapped.
                        questionView.clearSelection();
                        getPresenter().onWordClick(anchor, searchWord);
                    }
                }
            });
        } else {
            parseLayout.setVisibility(View.GONE);
        }

    }

    private void showOptions(QuestionData questionData, boolean canSelect) {
        List<Pair<String, String>> options = questionData.options;
        // Resets the row's bottom margin on every call so a widened margin from a previous wrong
        // answer does not carry into the next question.
        LinearLayout.LayoutParams optionParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        optionParams.bottomMargin = optionBottomMargin;
        optionLayout.setLayoutParams(optionParams);
        // With null or empty options the existing children are left in place; only a non-empty
        // list clears and rebuilds the row.
        if (options != null && !options.isEmpty()) {
            //显示选项
            optionLayout.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                final View option = LayoutInflater.from(getActivity())
                        .inflate(R.layout.biz_elevator_layout_task_answer_option, optionLayout, false);
                TextView index = (TextView) option.findViewById(R.id.training_vocabulary_select_index);
                index.setText(options.get(i).first);
                WordSearchingView answer = (WordSearchingView) option.findViewById(R.id.training_vocabulary_select_a);
                answer.setContent(options.get(i).second);
                // In question mode the whole row is the tap target and word lookup inside the
                // choice text is switched off so taps reach the row.
                if (canSelect) {
                    answer.setWordClickable(false);
                    final int position = i;
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The animation starts while the presenter is told at the same moment,
                            // so the selection is reported without waiting for the 300 ms scale.
                            playSelectAnimation(option);
                            if (getPresenter() != null) {
                                getPresenter().onOptionSelected(position);
                            }
                        }
                    });
                } else {
                    // In answer mode the row ignores taps and each choice's text offers word
                    // lookup instead.
                    option.setClickable(false);
                    answer.setWordClickable(true);
                    answer.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                        @Override
                        public void onWordClick(View anchor, String searchWord) {
                            if (getPresenter() != null) {
                                getPresenter().onWordClick(anchor, searchWord);
                            }
                        }
                    });
                }
                // Every choice spans the full width with 2 dp above and below, converted to pixels
                // by createMarginParams.
                optionLayout.addView(option, createMarginParams(optionLayout, 0, 2, 0, 2));
            }
        }
    }

    private void playSelectAnimation(final View target) {
        // Both axes shrink to 80%, spring back, overshoot to 105% and settle at full size within
        // the 300 ms set below.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.8f, 1.0f, 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.8f, 1.0f, 1.05f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The selected background is applied as the animation starts, so the row changes
                // colour while it bounces.
                View selectLayout = target.findViewById(R.id.training_choice_layout_select);
                selectLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_selected));
            }
        });
        animatorSet.start();
    }

    private void handleOptionSelected(int selectedIndex, int rightAnswerIndex, String parse, boolean isReviewTask) {
        //如果选择了其中一个选项
        if (selectedIndex != -1) {
            if (selectedIndex != rightAnswerIndex) {
                //标注错误选项
                markOptionWrong(selectedIndex, rightAnswerIndex);
            }
        }
        // The correct case needs both indices set; for selected 1 and right 1 the choice turns
        // right-coloured, and outside review mode the presenter hears about the correct answer.
        if (selectedIndex != -1 && rightAnswerIndex != -1) {
            //如果正确，标注正确选项
            if (selectedIndex == rightAnswerIndex) {
                markOptionRight(rightAnswerIndex);

                if (!isReviewTask && getPresenter() != null) {
                    getPresenter().onAnswerCorrect();
                }
            }
        }
    }

    private void markOptionRight(int rightIndex) {
        // The index must point at an existing child of optionLayout, which holds for any index
        // taken from the options list just rebuilt.
        View rightOptionView = optionLayout.getChildAt(rightIndex);
        View selectLayout = rightOptionView.findViewById(R.id.training_choice_layout_select);
        selectLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_right));
        TextView rightAnswer = (TextView) rightOptionView.findViewById(R.id.training_vocabulary_select_a);
        rightAnswer.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_base_bg2));
        TextView rightIndexView = (TextView) rightOptionView.findViewById(R.id.training_vocabulary_select_index);
        rightIndexView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_base_bg2));
    }

    private void markOptionWrong(int selectedIndex, int rightIndex) {
        //错误选项
        View selectedOptionView = optionLayout.getChildAt(selectedIndex);
        View selectLayout = selectedOptionView.findViewById(R.id.training_choice_layout_select);
        selectLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_wrong));
        TextView selectedAnswer = (TextView) selectedOptionView.findViewById(R.id.training_vocabulary_select_a);
        selectedAnswer.setTextColor(ContextCompat.getColor(getActivity(), R.color.biz_elevator_color_e55_red_d13));
        TextView selectedIndexView = (TextView) selectedOptionView.findViewById(R.id.training_vocabulary_select_index);
        selectedIndexView.setTextColor(ContextCompat.getColor(getActivity(), R.color.biz_elevator_color_e55_red_d13));

        //正确选项
        if (rightIndex != -1) {
            markOptionRight(rightIndex);
        }

        //加大选项布局的下边距
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        itemParams.bottomMargin = DensityUtils.dp2px(getActivity(), 25);
        optionLayout.setLayoutParams(itemParams);
    }

    private void showVocabulary(String word, String content) {
        vocabularyLabel.setText(TextFormatUtils.format(word));
        questionView.setContent(TextFormatUtils.format(content));
        questionView.setWordClickable(true);
        // Question and explanation each clear the other's selection before a lookup, so at most
        // one of the two shows a highlighted word.
        questionView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View anchor, String searchWord) {
                if (getPresenter() != null) {
                    parseContentView.clearSelection();
                    getPresenter().onWordClick(anchor, searchWord);
                }
            }
        });
    }

    private void hideAllSections() {
        // Leaves the word, question and choice row as they are, since both show methods refill
        // them right after.
        parseLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        floatingNoteBtn.setVisibility(View.GONE);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    private ViewGroup.MarginLayoutParams createMarginParams(ViewGroup parent,
                                                            int left,
                                                            int top,
                                                            int right,
                                                            int bottom) {
        ViewGroup.MarginLayoutParams marginParams = null;
        // Picks the params class matching the parent so addView keeps the margins; LinearLayout
        // covers the choice row used here.
        if (parent instanceof LinearLayout) {
            marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (parent instanceof FrameLayout) {
            marginParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Margins are given in dp and converted to pixels, so 2 dp becomes 4 pixels on a density-2
        // screen.
        marginParams.topMargin = DensityUtils.dp2px(getActivity(), top);
        marginParams.leftMargin = DensityUtils.dp2px(getActivity(), left);
        marginParams.rightMargin = DensityUtils.dp2px(getActivity(), right);
        marginParams.bottomMargin = DensityUtils.dp2px(getActivity(), bottom);
        return marginParams;
    }
}

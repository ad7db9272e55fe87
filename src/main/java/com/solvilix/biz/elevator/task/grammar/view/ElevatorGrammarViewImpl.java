/*
 * Renders one grammar multiple-choice task in a scrolling page: a grammar label, a question stem
 * whose words can be tapped, option rows, an optional explanation and up to two notes.
 * showQuestion and showAnswer both start with hideSections and then refill the stem and rebuild
 * every option row, so each call redraws from the same base state. showAnswer also colours the
 * chosen and correct rows, reveals the explanation and notes, and picks where to scroll. Taps on
 * options, words and notes are passed to the presenter only when one is attached. The floating
 * note button and the notesOnScreen flag are kept in step by updateFloatingButton, which compares
 * the screen position of the notes container with that of the button.
 */
package com.solvilix.biz.elevator.task.grammar.view;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;
import com.solvilix.text.TextFormatUtils;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.grammar.presenter.GrammarPresenter;
import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.biz.elevator.task.note.view.NoteItemWidget;
import com.solvilix.ui.cview.slidelayout.SlideScrollView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * getPresenter() comes from the base class and may return null, so every callback here checks it
 * before forwarding.
 */
public class ElevatorGrammarViewImpl extends SBMvpView<GrammarPresenter> implements GrammarView {

    private View rootView;
    private SlideScrollView scrollView;
    private View floatingNoteButton;
    private View createNoteButton;
    private View notesMoreView;

    private TextView grammarLabel;
    private TextView parseLabel;
    private TextView notesLabel;
    private TextView createNoteLabel;
    private WordSearchingView questionView;
    private WordSearchingView parseContentView;
    private LinearLayout parseLayout;
    private LinearLayout optionLayout;
    private LinearLayout notesContainer;
    private LinearLayout notesListLayout;
    /**
     * The bottom margin of the option layout as inflated from XML, saved once so hideSections can
     * undo the larger margin that markWrongOption sets.
     */
    private int optionBottomMargin;

    /**
     * Last result of updateFloatingButton. The button's visibility is changed only when this value
     * flips, and renderNotes shows the button only while it is false.
     */
    private boolean notesOnScreen = false;
    /**
     * Reused buffers for the visibility and position checks, so repeated checks do not allocate
     * new objects.
     */
    private Rect visibleRect = new Rect();
    private int[] buttonLocation = new int[2];
    private int[] viewLocation = new int[2];

    private Activity activity;

    public ElevatorGrammarViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        // The layout is inflated with no parent. The host gets it through getView().
        rootView = View.inflate(activity, R.layout.biz_elevator_layout_task_grammar, null);
        initViews();
        // Listeners are bound after initViews because they use the fields that initViews assigns.
        bindClickListeners();
    }

    private void initViews() {
        scrollView = (SlideScrollView) rootView.findViewById(R.id.training_grammar_root_scroll_view);
        floatingNoteButton = rootView.findViewById(R.id.biz_elevator_floating_note_btn);
        createNoteButton = rootView.findViewById(R.id.training_create_note);
        notesMoreView = rootView.findViewById(R.id.training_notes_more_label);
        grammarLabel = (TextView) rootView.findViewById(R.id.training_grammar_label);
        parseLabel = (TextView) rootView.findViewById(R.id.training_parse_label);
        parseLabel.getPaint().setFakeBoldText(true);
        notesLabel = (TextView) rootView.findViewById(R.id.training_notes_label);
        notesLabel.getPaint().setFakeBoldText(true);
        createNoteLabel = (TextView) rootView.findViewById(R.id.training_create_note_label);
        createNoteLabel.getPaint().setFakeBoldText(true);
        questionView = (WordSearchingView) rootView.findViewById(R.id.training_question);
        parseContentView = (WordSearchingView) rootView.findViewById(R.id.training_parse_content);
        parseContentView.setTypeface(FontUtils.getTypeface(activity, "NotoSans-Regular.otf"));
        parseLayout = (LinearLayout) rootView.findViewById(R.id.training_layout_parse);
        optionLayout = (LinearLayout) rootView.findViewById(R.id.training_layout_option);
        // Read before any answer is drawn, so this is the XML margin rather than the 25dp margin
        // set after a wrong answer.
        optionBottomMargin = ((LinearLayout.LayoutParams) optionLayout.getLayoutParams()).bottomMargin;
        notesContainer = (LinearLayout) rootView.findViewById(R.id.training_layout_notes);
        notesListLayout = (LinearLayout) rootView.findViewById(R.id.training_notes_layout);
    }

    private void bindClickListeners() {
        createNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().createNote();
                }
            }
        });
        notesMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().showMoreNotes();
                }
            }
        });
        floatingNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button only scrolls the page. Its visibility is decided by
                // updateFloatingButton.
                scrollToBottom();
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showQuestion(final GrammarView.QuestionData data) {
        if (data == null) {
            return;
        }
        //隐藏部分视图
        hideSections();
        //设置题干内容
        setQuestionContent(data.grammar, data.questionStem);
        //设置选项内容
        renderOptions(data, true);
        //将列表滚动到顶部
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void showAnswer(final GrammarView.AnswerData answer, boolean reviewing) {
        if (answer == null) {
            return;
        }
        //隐藏部分视图
        hideSections();
        //设置题干内容
        setQuestionContent(answer.question.grammar, answer.question.questionStem);
        //设置选项内容
        renderOptions(answer.question, false);
        //标注错误与正确选项，如果是正常答完，则提交答案
        handleAnswer(answer.selectedIndex, answer.answerIndex, answer.sentence, reviewing);
        //显示解析
        showParse(answer.parse);
        //显示笔记
        showNotes(answer.notes);
        // A fresh answer scrolls to the options so the right/wrong marking is in view. Reviewing
        // scrolls to the top so the whole task is visible.
        if (!reviewing) {
            //将列表滚动到选项位置
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // getOffsetInScroll adds up view tops up to the scroll view's direct child.
                    // For example, optionLayout at top 300 inside a child at top 16 gives 316.
                    scrollView.smoothScrollTo(0, getOffsetInScroll(optionLayout));
                }
            });
        } else {
            //将列表滚到到最顶部
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void showNotes(List<NoteItem> data) {
        renderNotes(data);
        scrollToBottom();
    }

    private void renderNotes(List<NoteItem> data) {
        //显示笔记容器
        notesContainer.setVisibility(View.VISIBLE);
        // The button is shown only if the notes were not already last seen on screen. The posted
        // check below corrects it after layout.
        if (!notesOnScreen) {
            floatingNoteButton.setVisibility(View.VISIBLE);
        }
        // 笔记容器布局完成后，根据其位置更新浮动按钮的显示状态
        notesContainer.post(new Runnable() {
            @Override
            public void run() {
                updateFloatingButton();
            }
        });
        // With no notes, only the create-note entry is shown.
        if (data.isEmpty()) {
            //隐藏笔记本，隐藏查看更多按钮，显示创建笔记按钮
            notesMoreView.setVisibility(View.GONE);
            notesListLayout.setVisibility(View.GONE);
            createNoteButton.setVisibility(View.VISIBLE);
        } else {
            // Only the first note is checked. If it belongs to the current account, the create
            // button is hidden. StringUtils.equals also treats two nulls as equal.
            if (StringUtils.equals(data.get(0).userId, AccountHelper.getUserId(activity))) {
                //第一条笔记属于当前用户时，隐藏创建笔记按钮
                createNoteButton.setVisibility(View.GONE);
            } else {
                createNoteButton.setVisibility(View.VISIBLE);
            }
            notesMoreView.setVisibility(View.VISIBLE);
            notesListLayout.setVisibility(View.VISIBLE);
            //清空原有笔记本
            notesListLayout.removeAllViews();
            //加载笔记本数据，最多两条
            for (int i = 0; i < data.size() && i < 2; i++) {
                NoteItem item = data.get(i);
                // Declared final so each listener below captures this note's own id and content,
                // not those of the last note in the loop.
                final NoteItemWidget.NoteInfo noteInfo = new NoteItemWidget.NoteInfo();
                noteInfo.id = item.id;
                noteInfo.userId = item.userId;
                noteInfo.userName = item.userName;
                noteInfo.avatar = item.avatar;
                noteInfo.content = item.content;
                noteInfo.isPraised = item.isPraised;
                noteInfo.praiseNum = item.praiseNum;
                noteInfo.isVoteDown = item.isVoteDown;
                NoteItemWidget.NoteItemBuilder builder = new NoteItemWidget.NoteItemBuilder(notesListLayout);
                NoteItemWidget widget = builder.setListener(new NoteItemWidget.NoteItemListener() {
                    @Override
                    public void onPraiseToggled(TextView v, int index, boolean check) {
                        if (getPresenter() != null) {
                            getPresenter().onPraiseToggled(v, noteInfo.id, check, index);
                        }
                    }

                    @Override
                    public void onReport(View v, int index) {
                        if (getPresenter() != null) {
                            getPresenter().onReport(v, noteInfo.id, index);
                        }
                    }

                    @Override
                    public void onEdit(View v, int index) {
                        if (getPresenter() != null) {
                            getPresenter().onEdit(noteInfo.id, noteInfo.content);
                        }
                    }

                    @Override
                    public void onDislike(View v, int index) {
                        if (getPresenter() != null) {
                            getPresenter().onDislike(v, noteInfo.id, index);
                        }
                    }
                }).build();
                // The loop position i is given as the widget's index, and the listener callbacks
                // pass that index back to the presenter.
                widget.updateNote(noteInfo, i);
                notesListLayout.addView(widget.getView());
            }
        }
    }

    private void scrollToBottom() {
        // 滚动到底部
        if (scrollView != null) {
            // The last child holds the content. The offset is the gap between the bottom of the
            // viewport and the bottom of the content plus padding. For example, with child bottom
            // 2000, padding 20, scrollY 500 and height 1200, the offset is 2020 - 1700 = 320 px
            // down. A value of zero or less means the page is already at the bottom or past it.
            View child = scrollView.getChildAt(scrollView.getChildCount() - 1);
            int offset = child.getBottom() + scrollView.getPaddingBottom() - (scrollView.getScrollY() + scrollView.getHeight());
            scrollView.smoothScrollBy(0, offset);
        }
    }

    @Override
    public void updateFloatingButton() {
        // 笔记容器可见且已到达浮动按钮位置时隐藏浮动按钮，否则显示
        if (notesContainer == null || floatingNoteButton == null) {
            return;
        }
        // Both checks must pass. getLocalVisibleRect returns false when no part of the container
        // is visible, for example when it is GONE or scrolled out of view.
        boolean noteOnScreen = notesContainer.getLocalVisibleRect(visibleRect) && isOverlappingFloatingButton(notesContainer);
        // Visibility is written only on a change, so calling this repeatedly while the page
        // scrolls does no extra work.
        if (notesOnScreen != noteOnScreen) {
            this.notesOnScreen = noteOnScreen;
            floatingNoteButton.setVisibility(notesOnScreen ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isOverlappingFloatingButton(View v) {
        boolean overlapping = false;
        // The button's last known position is used even while it is hidden, so hiding it does not
        // change the result.
        if (v != null) {
            floatingNoteButton.getLocationOnScreen(buttonLocation);
            v.getLocationOnScreen(viewLocation);
            // Overlap means the container's top is less than 10 px below the button's top. For
            // example, container y 1500 and button y 1495 gives 5, which counts as overlap;
            // container y 1600 gives 105, which does not. A container above the button gives a
            // negative value and also counts.
            overlapping = viewLocation[1] - buttonLocation[1] < 10;
        }
        return overlapping;
    }


    private int getOffsetInScroll(View view) {
        // Walks up through the parents recursively. The view must be nested somewhere under
        // scrollView.
        if (view.getParent() == scrollView) {
            return view.getTop();
        } else {
            return view.getTop() + getOffsetInScroll((View) view.getParent());
        }
    }

    /**
     * 显示题干
     */
    private void setQuestionContent(String grammar, String questionStem) {
        grammarLabel.setText(TextFormatUtils.format(grammar));
        questionView.setContent(TextFormatUtils.format(questionStem));
        questionView.setWordClickable(true);
        // A new listener replaces the previous one on each redraw.
        questionView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View view, String s) {
                if (getPresenter() != null) {
                    // Clears the selection in the explanation so only one word is highlighted
                    // across the stem and the explanation. showParse does the reverse.
                    parseContentView.clearSelection();
                    getPresenter().onWordClick(view, s);
                }
            }
        });
    }


    private void playBounceAnimation(final View view) {

        // The scale keyframes 1 → 0.8 → 1 → 1.05 → 1 over 300 ms give a press-in followed by a
        // slight overshoot.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f, 1.05f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f, 1.05f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                //设置选中背景图片
                View background = view.findViewById(R.id.training_choice_layout_select);
                // The selected background is applied when the animation starts, so the row is
                // highlighted as soon as it is tapped. showAnswer later rebuilds the rows with
                // right or wrong backgrounds.
                background.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_selected));
            }
        });
        animatorSet.start();
    }

    /**
     * 渲染选项视图
     *
     * @param data      题目数据
     * @param clickable 选项是否可点击作答
     */
    private void renderOptions(GrammarView.QuestionData data, boolean clickable) {
        final List<Pair<String, String>> options = data.options;
        // With null or empty options, this returns before clearing, so any rows already in
        // optionLayout stay as they are.
        if (options == null || options.isEmpty()) {
            return;
        }
        // Removing all rows first keeps each child index equal to its option index, which
        // markCorrectOption and markWrongOption rely on through getChildAt.
        optionLayout.removeAllViews();
        // 渲染出所有的选项信息
        for (int i = 0; i < options.size(); i++) {
            final View optionView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_elevator_layout_task_answer_option, optionLayout, false);
            ((TextView) optionView.findViewById(R.id.training_vocabulary_select_index)).setText(options.get(i).first);
            WordSearchingView contentView = (WordSearchingView) optionView.findViewById(R.id.training_vocabulary_select_a);
            contentView.setContent(options.get(i).second);
            final int finalI = i;
            if (clickable) {
                // While the question is open, word lookup on the option text is turned off and the
                // whole row answers taps.
                contentView.setWordClickable(false);
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playBounceAnimation(optionView);
                        if (getPresenter() != null) {
                            getPresenter().onOptionSelected(finalI);
                        }
                    }
                });
            } else {
                //设置选项不可选
                optionView.setClickable(false);
                contentView.setWordClickable(true);
                contentView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                    @Override
                    public void onWordClick(View view, String s) {
                        if (getPresenter() != null) {
                            getPresenter().onWordClick(view, s);
                        }
                    }
                });
            }
            // Each row gets 2dp above and below, converted to pixels by buildOptionMargins.
            optionLayout.addView(optionView, buildOptionMargins(0, 2, 0, 2));
        }
    }

    /**
     * 显示解析
     */
    private void showParse(String parse) {
        // An explanation that is null, empty or only whitespace hides the whole section.
        if (StringUtils.isNotBlank(parse)) {
            parseLayout.setVisibility(View.VISIBLE);
            parseContentView.setContent(TextFormatUtils.format(parse));
            parseContentView.setWordClickable(true);
            parseContentView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View view, String s) {
                    if (getPresenter() != null) {
                        questionView.clearSelection();
                        getPresenter().onWordClick(view, s);
                    }
                }
            });
        } else {
            parseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means "none" for both indexes. With selected 1 and answer 2, only the wrong branch runs,
     * and it also marks row 2 correct. With selected 2 and answer 2, only the second branch runs.
     * With selected -1, nothing is marked.
     */
    private void handleAnswer(int selected, int answerIndex, String sentence, boolean reviewing) {
        //错误答案
        if (selected != -1 && selected != answerIndex) {
            markWrongOption(selected, answerIndex);
        }
        // 正确答案
        if (selected != -1 && answerIndex != -1) {
            if (selected == answerIndex) {
                markCorrectOption(answerIndex);
                //非review条件下的回答，则提交答案
                if (!reviewing && getPresenter() != null) {
                    getPresenter().onAnswered();
                }
            }
        }
    }


    /**
     * @param answerIndex 正确答案的位置
     */
    private void markCorrectOption(int answerIndex) {
        // answerIndex must be within the rows built by renderOptions.
        View optionView = optionLayout.getChildAt(answerIndex);
        //设置正确背景图片
        View background = optionView.findViewById(R.id.training_choice_layout_select);
        background.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_right));
        //更新选项文字颜色
        TextView optionContentView = (TextView) optionView.findViewById(R.id.training_vocabulary_select_a);
        optionContentView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_base_bg2));

        TextView indexView = (TextView) optionView.findViewById(R.id.training_vocabulary_select_index);
        indexView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_base_bg2));
    }

    /**
     * @param selected    用户选择错误答案
     * @param answerIndex 正确答案
     */
    private void markWrongOption(int selected, int answerIndex) {
        //显示用户选择错误背景
        View optionView = optionLayout.getChildAt(selected);
        View background = optionView.findViewById(R.id.training_choice_layout_select);
        background.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_bg_choice_wrong));
        // 更新选项文字颜色
        TextView contentView = (TextView) optionView.findViewById(R.id.training_vocabulary_select_a);
        contentView.setTextColor(ContextCompat.getColor(getActivity(), R.color.biz_elevator_color_e55_red_d13));

        TextView indexView = (TextView) optionView.findViewById(R.id.training_vocabulary_select_index);
        indexView.setTextColor(ContextCompat.getColor(getActivity(), R.color.biz_elevator_color_e55_red_d13));

        //显示正确的背景
        if (answerIndex != -1) {
            markCorrectOption(answerIndex);
        }

        // Adds 25dp below the options after a wrong answer. hideSections restores the original
        // margin before the next question or answer is drawn.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        // Converts 25dp to pixels. hideSections restores optionBottomMargin.
        params.bottomMargin = DensityUtils.dpToPx(getActivity(), 25.0F);
        optionLayout.setLayoutParams(params);
    }

    /**
     * All four arguments are in dp and are converted to pixels. Rows fill the width and wrap their
     * height.
     */
    private LinearLayout.LayoutParams buildOptionMargins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(getActivity(), top);
        params.leftMargin = DensityUtils.dpToPx(getActivity(), left);
        params.rightMargin = DensityUtils.dpToPx(getActivity(), right);
        params.bottomMargin = DensityUtils.dpToPx(getActivity(), bottom);
        return params;
    }

    /**
     * Undoes everything showAnswer may have changed: it hides the explanation, the notes and the
     * floating button, and resets the option margin.
     */
    private void hideSections() {
        parseLayout.setVisibility(View.GONE);
        notesContainer.setVisibility(View.GONE);
        floatingNoteButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        params.bottomMargin = optionBottomMargin;
        optionLayout.setLayoutParams(params);
    }

}

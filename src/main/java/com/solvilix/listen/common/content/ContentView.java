/*
 * Turns layout tokens into reusable views for fill-in-the-blank text: addText and addAnswer reuse
 * a detached TextView or AnswerView from their pools, inflating one if none is free, and return it
 * for the caller to place. Answer views get increasing IDs and focus links, so focus follows the
 * order they were added. Whitespace typed into an answer, the IME done or enter action, and a
 * correct answer each move focus to the next unanswered view, wrapping to the first. When no other
 * unanswered view remains and the focused answer submits, the completion listener fires and the
 * keyboard hides. Call reset before building new content; it detaches every view and makes answer
 * views editable again.
 */
package com.solvilix.listen.common.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.layout.PositionedToken;
import text.layout.TextToken;
import text.layout.WordToken;

public class ContentView {

    private Context context;
    /**
     * Answers of the current content in the order added; focus order, the next-answer search and
     * allAnswered all use this list, while the views themselves stay in answerViewPool after
     * reset.
     */
    private ArrayList<AnswerView> answerViews;
    /**
     * Every AnswerView ever inflated; a pooled view counts as free only while it has no parent.
     */
    private ArrayList<AnswerView> answerViewPool;

    /**
     * Serves as the pool for plain text views, with the same no-parent rule for being free.
     */
    private ArrayList<TextView> textViews;
    private ArrayList<TextView> pendingViews;

    private FocusListener focusListener;
    private TextSubmitListener tagClickListener;
    private ContentReadyListener allAnsweredListener;

    /**
     * Set when an answer gains focus and not cleared when it loses focus, so it keeps pointing at
     * the last focused answer.
     */
    private AnswerView focusedView;
    private float textSize;

    // 用于缓存空格宽度
    private int cachedSpaceWidth;

    public ContentView(Context context) {
        this.context = context;
        answerViews = new ArrayList<>();
        pendingViews = new ArrayList<>();
        textViews = new ArrayList<>();
        answerViewPool = new ArrayList<>();
        textSize = context.getResources().getDimension(R.dimen.textsize_px20);
        cachedSpaceWidth = 0;
    }

    public interface FocusListener {
        void onAnswerFocusChanged(View view, boolean focused);
    }

    public interface TextSubmitListener {
        void onTagClick(TextView tv);
    }

    public interface ContentReadyListener {
        void onAllAnswered();
    }

    private View.OnClickListener tagClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only views tagged with a PositionedToken reach the listener; the click is tracked
            // either way.
            if (v.getTag() != null && v.getTag() instanceof PositionedToken) {
                // 点击文字，如果tag是PositionedToken，则进行回调
                if (tagClickListener != null) {
                    tagClickListener.onTagClick((TextView) v);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener editClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Focusability is restored here because disableFocus may have turned it off.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            if (!v.isFocused()) {
                v.requestFocus();
            }

            ContentView.logDebug("onEdit");
            AnswerView ans = (AnswerView) v;
            ans.setCursorVisible(true);
            // Case-insensitive prefix test: for the word "Apple", typing "ap" restores the normal
            // look, "ax" leaves the current look, and empty text always counts as a prefix.
            if (ans.getWord().getText().toLowerCase(Locale.US).startsWith(
                    ans.getText().toString().toLowerCase(Locale.US))) {
                ans.showNormal(); // 该回答处于正确的路上
            }
            if (focusListener != null) {
                focusListener.onAnswerFocusChanged(v, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private TextView.OnEditorActionListener editorActionHandler = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 完成键，或回车键抬起
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (actionId == EditorInfo.IME_NULL
                            && event.getAction() == KeyEvent.ACTION_UP)) {
                if (focusedView.submitAnswer()) {
                    moveFocusToNextAnswer();
                }
            }
            return true;
        }
    };

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 如果新加入的字符中有空格，则丢弃该输入，然后移动焦点
            for (; start < end; start++) {
                if (Character.isWhitespace(source.charAt(start))) {
                    moveFocusToNextAnswer();
                    return "";
                }
            }
            return null;
        }
    };

    private AnswerView.FocusChangeListener focusChangeHandler = new AnswerView.FocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            AnswerView ans = (AnswerView) view;
            ContentView.logDebug("focus " + view + " " + hasFocus);
            if (hasFocus) {
                focusedView = ans;
                if (focusedView.getWord().getText().toLowerCase(Locale.US).startsWith(
                        focusedView.getText().toString().toLowerCase(Locale.US))) {
                    focusedView.showNormal(); // 该回答处于正确的路上
                }
            } else {
                // Losing focus submits the answer; if that succeeds the view stops being focusable
                // and later clicks go to the tag handler.
                deactivateFocusedView();
            }
            if (focusListener != null) {
                focusListener.onAnswerFocusChanged(view, hasFocus);
            }
        }
    };

    /**
     * 移动焦点到下一个回答，
     * 如果无法移动，说明已经全部完成
     */
    private void moveFocusToNextAnswer() {
        // Null until some answer has had focus.
        if (focusedView != null) {
            AnswerView nextView = findNextEditableView(focusedView);
            // A null result means every other answer is already correct.
            if (nextView instanceof AnswerView) {
                nextView.setSelection(nextView.getText().length());
                nextView.requestFocus();
            } else {
                // Completion needs the current answer to submit successfully too; if it is wrong,
                // nothing happens and focus stays.
                if (deactivateFocusedView()) {
                    if (allAnsweredListener != null) {
                        allAnsweredListener.onAllAnswered();
                    }
                    // 用户全部完成后进行键盘的隐藏
                    ViewUtils.hideKeyboard(focusedView);
                }
            }
        }
    }

    /**
     * 提交当前回答，成功后该回答不再可获得焦点
     *
     * @return true表示提交成功
     */
    private boolean deactivateFocusedView() {
        // On success the view becomes a plain clickable word for the rest of this content.
        if (focusedView.submitAnswer()) {
            // 之后点击只触发文字点击回调
            focusedView.setOnClickListener(tagClickHandler);
            focusedView.setFocusable(false);
            return true;
        }
        return false;
    }

    private void inflateAnswerViews(int num) {
        for (int i = 0; i < num; i++) {
            // Inflating with no parent leaves the view detached, so the pool treats it as free.
            AnswerView v = (AnswerView) LayoutInflater.from(context)
                    .inflate(R.layout.item_answer_view, null);
            v.setOnClickListener(editClickHandler);
            v.setOnFocusChangeListener(focusChangeHandler);

            v.setFilters(new InputFilter[]{inputFilter});
            v.setOnEditorActionListener(editorActionHandler);

            v.setOnAnswerCorrectListener(new AnswerView.OnAnswerCorrectListener() {
                @Override
                public void onCorrect() {
                    // 正确后自动到下一个
                    moveFocusToNextAnswer();
                }
            });

            v.setTextSize(textSize);
            answerViewPool.add(v);
        }
    }

    private void inflateTextViews(int num) {
        for (int i = 0; i < num; i++) {
            TextView tv = new TextView(this.context);
            tv.setTextSize(textSize);
            tv.setTextColor(Color.BLACK);
            tv.setOnClickListener(tagClickHandler);
            textViews.add(tv);
        }
    }

    private static void logDebug(String msg) {
        Log.d("AnswerViewManager", msg);
    }

    /**
     * Returns the first not-yet-correct answer after the given one; failing that, the first one
     * before it; else null. Example: answers A, B, C with C correct and B current, nothing after B
     * qualifies, so A is returned.
     */
    private AnswerView findNextEditableView(AnswerView view) {
        AnswerView after = null;
        boolean curTargetFound = false;
        AnswerView firstUnansweredView = null;

        for (AnswerView v : answerViews) {
            if (view == v) {
                curTargetFound = true;
                continue;
            }

            if (v.isAnswerCorrect()) {
                continue;
            }

            if (curTargetFound) {
                after = v;
                break;
            }

            if (firstUnansweredView == null) {
                // 找出第一个未回答的进行备用
                firstUnansweredView = v;
            }
        }
        return after != null ? after : firstUnansweredView;
    }

    /**
     * Because free means parentless, the caller must attach each returned view before obtaining
     * another, or the same view comes back twice.
     */
    private AnswerView obtainAnswerView() {
        AnswerView ans = null;
        for (int i = 0; i < answerViewPool.size(); i++) {
            if (answerViewPool.get(i).getParent() == null) {
                ans = answerViewPool.get(i);
                break;
            }
        }
        if (ans == null) {
            inflateAnswerViews(1);
            ans = answerViewPool.get(answerViewPool.size() - 1);
        }
        return ans;
    }

    private TextView obtainTextView() {
        TextView tv = null;
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).getParent() == null) {
                tv = textViews.get(i);
                break;
            }
        }
        if (tv == null) {
            inflateTextViews(1);
            tv = textViews.get(textViews.size() - 1);
        }
        return tv;
    }

    /**
     * 下一个回答View的ID，
     * 递增以为了实现正确的顺序选择
     *
     * @return ID
     */
    private int nextViewId() {
        // IDs rise by one per answer so addAnswer can link neighbours with id − 1 and id + 1.
        if (answerViews.size() == 0) {
            return 0x23FA001;
        } else {
            // Relies on the last answer carrying the ID addAnswer gave it.
            return answerViews.get(answerViews.size() - 1).getId() + 1;
        }
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setTagClickListener(TextSubmitListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * Correct answers stay non-focusable so focus only lands on open blanks.
     */
    public void enableFocus() {
        for (AnswerView ans : answerViews) {
            if (!ans.isAnswerCorrect()) {
                ans.setFocusable(true);
                ans.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * 测量回答view的宽度
     *
     * @param ans 回答
     * @return 宽度
     */
    public int measureWordWidth(AnswerView ans) {
        // Text width plus 0.5 is truncated, which rounds, then horizontal padding is added: 41.6
        // px text with 8 px padding each side gives (int) 58.1 = 58.
        return (int) (
                ans.getPaint().measureText(ans.getWord().text) + 0.5 +
                        ans.getPaddingLeft() + ans.getPaddingRight()
        );
    }

    public List<AnswerView> getAnswerViews() {
        return answerViews;
    }

    public AnswerView getFocusedView() {
        return focusedView;
    }

    public int getSpaceWidth() {
        // The space is measured as the difference between "a b" and "ab", e.g. 30.2 − 24.0 = 6.2,
        // rounded to 6; a result of 0 gets measured again on the next call.
        if (cachedSpaceWidth == 0) {
            // May inflate a text view into the pool just for measuring.
            TextView tv = obtainTextView();
            Paint p = tv.getPaint();
            float both = p.measureText("a b");
            float merge = p.measureText("ab");
            cachedSpaceWidth = (int) (both - merge + 0.5);
        }
        return cachedSpaceWidth;
    }

    /**
     * With no answers this returns true.
     */
    public boolean allAnswered() {
        if (answerViews.size() > 0) {
            for (AnswerView ans : answerViews) {
                if (!ans.isAnswerCorrect()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike enableFocus this affects every answer, correct or not.
     */
    public void disableFocus() {
        for (AnswerView ans : answerViews) {
            ans.setFocusable(false);
            ans.setFocusableInTouchMode(false);
        }
    }

    public AnswerView addAnswer(WordToken wt) {
        AnswerView ans = obtainAnswerView();
        ans.setWord(wt);
        ans.setWidth(measureWordWidth(ans));
        // The WordToken tag lets the tag click handler report this word once it is answered.
        ans.setTag(wt);

        // 配置焦点
        int id = nextViewId();
        ans.setId(id);

        // The previous answer's down and right links point to this one, so keyboard navigation
        // moves forward through the blanks.
        if (answerViews.size() > 0) {
            answerViews.get(answerViews.size() - 1).setNextFocusDownId(id);
            answerViews.get(answerViews.size() - 1).setNextFocusRightId(id);
        }
        // For the first answer this points to the ID just below the base, which no answer here
        // uses.
        ans.setNextFocusLeftId(id - 1);

        answerViews.add(ans);
        return ans;
    }

    public TextView addText(TextToken tt) {
        TextView tv = obtainTextView();
        tv.setText(tt.text);
        // The tag decides whether a click reaches the tag listener.
        tv.setTag(tt);
        return tv;
    }

    public void reset() {
        // Emptying this list also restarts nextViewId at its base.
        answerViews.clear();
        pendingViews.clear();

        for (TextView tv : textViews) {
            if (tv.getParent() != null) {
                // Restores the colour set at inflation before the view goes back to the pool.
                tv.setTextColor(Color.BLACK);
                ((ViewGroup) tv.getParent()).removeView(tv);
            }
        }
        for (AnswerView ans : answerViewPool) {
            // Clearing IDs keeps old focus links from resolving to pooled views.
            ans.setId(View.NO_ID);
            ans.clearFocus();
            ans.setText("");

            ans.setFocusable(true);
            ans.setFocusableInTouchMode(true);
            // Undoes the tag click handler that deactivateFocusedView installs on answered views.
            ans.setOnClickListener(editClickHandler);
            ans.setFirstCorrectRight(true);

            if (ans.getParent() != null) {
                ((ViewGroup) ans.getParent()).removeView(ans);
            }
            ans.textChangeSuppressed = false;
        }
        // Only the focus listener is dropped; the tag and completion listeners and focusedView are
        // kept, so the focus listener must be set again after each reset.
        focusListener = null;
    }

    public void focusFirstAnswer() {
        if (answerViews.size() > 0) {
            // Focus goes to the first answer even when it is already correct, though by then it is
            // no longer focusable.
            answerViews.get(0).requestFocus();
            for (AnswerView ans : answerViews) {
                ans.setCursorVisible(true);
            }
        } else {
            Log.w("AnswerViewManager", "No answer view to focus");
        }
    }

    public void setCompleteListener(ContentReadyListener completeListener) {
        this.allAnsweredListener = completeListener;
    }

}

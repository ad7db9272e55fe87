/*
 * Shows one profile question, passed in as a Parcelable argument. The screen has the question text
 * with an optional icon drawn over its last character, a hint about how many answers may be
 * chosen, and the answer list. When any answer has an icon, the list is a three-column grid backed
 * by IconAnswerAdapter. Otherwise it uses TextAnswerAdapter in a fixed-column grid or a wrapping
 * flexbox. Answer toggles arrive through onAnswerCheckChanged and are forwarded to the host
 * context, which must implement OnAnswerClickListener. The host pushes selections back through
 * updateSelection. Build the fragment with newInstance so that bindQuestion finds its argument.
 */
package app.listen.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.model.ProfileAnswer;
import com.solvilix.listen.common.model.ProfileQuestion;
import com.solvilix.listen.misc.image.ImageLoader;

import image.ImageCallback;

import java.util.List;
import java.util.Random;

import listen.list.BaseListAdapter;

import profile.AnswerListener;
import profile.IconAnswerAdapter;
import profile.TextAnswerAdapter;

import span.CenterImageSpan;

public class ProfileQuestionFragment extends BaseFragment implements AnswerListener {

    /**
     * The same key is used to write the question in newInstance and to read it in bindQuestion, so
     * both must stay in step.
     */
    private  static String ARG_QUESTION = "extra_question";

    // 回答选项列表中的事件回调监听器
    public interface OnAnswerClickListener {
        /**
         * selected is true when the answer became checked and false when it became unchecked.
         */
        void onAnswerSelected(ProfileAnswer answer, boolean selected);
    }

    // 回答选项监听器
    private OnAnswerClickListener answerListener;

    // 图片加载工具
    private ImageLoader imageLoader;

    /**
     * Stored in onAttach and later used to build the layout managers and adapters in bindQuestion.
     */
    private Context context;

    // 背景图
    private ImageView background1;

    private ImageView background2;

    private ImageView background3;

    private ImageView background4;

    // 题目
    private TextView questionView;

    // 选择数量提示
    private TextView limitView;

    // 回答的列表
    private RecyclerView answerRecycler;

    // 回答列表的适配器
    private BaseListAdapter answerAdapter;

    // 题目的答案选项
    private List<ProfileAnswer> answers;

    public static ProfileQuestionFragment newInstance(ProfileQuestion question) {
        ProfileQuestionFragment fragment = new ProfileQuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUESTION, question);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
        // 设置图片加载器
        imageLoader = new ImageLoader(this);

        // The host is checked at attach time, so a host without OnAnswerClickListener fails
        // immediately rather than at the first answer tap.
        if (context instanceof OnAnswerClickListener) {
            answerListener = (OnAnswerClickListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnAnswerClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);

        // 初始化UI
        background1 = view.findViewById(R.id.background_1);
        background2 = view.findViewById(R.id.background_2);
        background3 = view.findViewById(R.id.background_3);
        background4 = view.findViewById(R.id.background_4);
        questionView = view.findViewById(R.id.question);
        limitView = view.findViewById(R.id.limit);
        answerRecycler = view.findViewById(com.arialyy.aria.R.id.recycler_view);

        // 关闭更新动画
        if (answerRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) answerRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // 随机显示背景
        showRandomBackground();
        // Runs after every view lookup because it writes to questionView, limitView and
        // answerRecycler.
        bindQuestion();

        return view;
    }

    // 是否有答案的图标
    private boolean hasAnswerIcon(List<ProfileAnswer> answers) {
        if (answers != null && !answers.isEmpty()) {
            // The loop does not stop at the first match; the result is true if any answer has a
            // non-empty icon. For example, answers of text, icon and text give true.
            boolean hasIcon = false;

            // 一个项目存在图片，就用RecyclerView的GridLayout显示
            for (ProfileAnswer answer : answers) {
                if (!TextUtils.isEmpty(answer.icon)) {
                    hasIcon = true;
                }
            }

            return hasIcon;
        }

        return false;
    }

    private void bindQuestion() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // A missing argument or question leaves the views at their layout defaults, and answers
        // and answerAdapter stay null.
        final ProfileQuestion question = args.getParcelable(ARG_QUESTION);
        if (question == null) {
            return;
        }

        if (!TextUtils.isEmpty(question.icon)) {
            // The icon loads asynchronously, so the question text is only set once one of the
            // callbacks runs.
            imageLoader.loadUrl(question.icon).intoDrawable(new ImageCallback<Drawable>() {
                @Override
                public void onFailed(ImageLoader il) {
                    questionView.setText(question.content);
                }

                @Override
                public void onLoaded(ImageLoader il, Drawable result) {
                    // A null drawable is handled like a failed load and falls back to plain
                    // question text.
                    if (result == null) {
                        onFailed(il);
                        return;
                    }

                    // The content is wrapped in a string template, and the last character of the
                    // formatted result is covered by the icon span below.
                    final String content = getString(R.string.listen_create_profile_question, question.content);

                    SpannableString sp = new SpannableString(content);

                    // 设置图片的大小
                    result.setBounds(0, 0, result.getMinimumWidth(), result.getMinimumHeight());
                    // 用图标替换末尾字符
                    CenterImageSpan span = new CenterImageSpan(result, -100, 1.0f);
                    int length = sp.length();
                    // The span covers only the final character; for a 12-character string it spans
                    // index 11 to 12.
                    sp.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    questionView.setText(sp);
                }
            });
        } else {
            questionView.setText(question.content);
        }

        // Without a tip only the limit text is shown; with a tip, the tip and the limit text are
        // combined through a template. A maxAnsNum of 1 or less gives the single-choice text,
        // while 3, for example, formats the limit string with 3.
        if (TextUtils.isEmpty(question.tip)) {
            if (question.maxAnsNum <= 1) {
                limitView.setText(R.string.listen_create_profile_single_choice);
            } else {
                limitView.setText(getString(R.string.listen_create_profile_limit, question.maxAnsNum));
            }
        } else {
            String limit;

            if (question.maxAnsNum <= 1) {
                limit = getString(R.string.listen_create_profile_single_choice);
            } else {
                limit = getString(R.string.listen_create_profile_limit, question.maxAnsNum);
            }

            limitView.setText(getString(R.string.listen_create_profile_tip, question.tip, limit));
        }

        RecyclerView.LayoutManager layoutManager;
        answers = question.answers;

        // 一个项目存在图片，就用RecyclerView的GridLayout显示
        if (hasAnswerIcon(answers)) {
            // Icon answers always use three columns, whatever ansRowNum is.
            answerRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            answerAdapter = new IconAnswerAdapter(context);
            // Stable ids are turned on only for the icon adapter.
            answerAdapter.setHasStableIds(true);

            answerRecycler.setAdapter(answerAdapter);
            ((IconAnswerAdapter) answerAdapter).setItems(question.answers);
            ((IconAnswerAdapter) answerAdapter).setListener(this);
        } else {
            int ansRow = question.ansRowNum;
            // A positive ansRowNum is passed as the grid's span count, so 2 gives two columns;
            // zero or less switches to the flexbox.
            boolean ansRowFixed = ansRow > 0;

            if (ansRowFixed) {
                layoutManager = new GridLayoutManager(context, ansRow);
            } else {
                // Without a fixed count, answers flow left to right in rows and wrap to new lines
                // as the width fills.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager = flexboxLayoutManager;
            }

            answerRecycler.setLayoutManager(layoutManager);

            // ansRowFixed tells the text adapter whether it is laid out in the fixed grid or the
            // flexbox.
            answerAdapter = new TextAnswerAdapter(context, ansRowFixed);
            answerRecycler.setAdapter(answerAdapter);
            ((TextAnswerAdapter) answerAdapter).setItems(question.answers);
            ((TextAnswerAdapter) answerAdapter).setListener(this);
        }

    }

    /**
     * 随机显示背景
     */
    private void showRandomBackground() {
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2. Case 1 shows background2 and background4 together, while
        // the other two cases show a single image.
        int index = random.nextInt(3);

        switch (index) {
            case 0:
                background1.setVisibility(View.VISIBLE);
                background2.setVisibility(View.GONE);
                background3.setVisibility(View.GONE);
                background4.setVisibility(View.GONE);
                break;
            case 1:
                background1.setVisibility(View.GONE);
                background2.setVisibility(View.VISIBLE);
                background3.setVisibility(View.GONE);
                background4.setVisibility(View.VISIBLE);
                break;
            case 2:
                background1.setVisibility(View.GONE);
                background2.setVisibility(View.GONE);
                background3.setVisibility(View.VISIBLE);
                background4.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    // 列表点击事件
    @Override
    public void onItemClick(int position) {
    }

    // 内部回答选项个事件回调
    @Override
    public void onAnswerCheckChanged(int position, boolean selected) {
        // Positions outside the answers list are ignored, as are all calls when answers is null
        // because binding returned early.
        if (answers == null || answers.isEmpty() || position < 0 || position >= answers.size()) {
            return;
        }

        // Non-null once onAttach succeeds, since onAttach throws for any host that does not
        // implement the interface.
        if (answerListener != null) {
            answerListener.onAnswerSelected(answers.get(position), selected);
        }
    }

    // 更新选中的值
    public void updateSelection(List<String> selection) {
        // If binding returned early, answerAdapter is null, neither instanceof check matches, and
        // the call does nothing.
        if (answerAdapter instanceof IconAnswerAdapter) {
            ((IconAnswerAdapter) answerAdapter).setSelection(selection);
        } else if (answerAdapter instanceof TextAnswerAdapter) {
            ((TextAnswerAdapter) answerAdapter).setSelection(selection);
        }
    }
}

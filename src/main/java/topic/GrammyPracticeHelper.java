package topic;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文章练习的挖空句: 句子里每个 "${}" 是一个空, 下方乱序列出被挖掉的词; 按顺序点词填空, 点对的词
 * 落进当前的空, 点错的词闪红; 所有空填对后回调 onSuccess。回看上一句时直接显示填好的句子
 */
public class GrammyPracticeHelper {

    private static final String BLANK_MARK = "${}";

    private final Activity activity;
    private final SimpleFlowLayout blankLayout;
    private final SimpleFlowLayout choicesLayout;
    private final List<TextView> blankViews = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private int nextBlank;
    private Callback callback;

    public GrammyPracticeHelper(Activity activity) {
        this.activity = activity;
        this.blankLayout = activity.findViewById(R.id.blank);
        this.choicesLayout = activity.findViewById(R.id.choices);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param words 依次填入各空的词
     * @param text  挖空后的句子, 空写作 "${}" (后面可跟标点)
     * @param isPrev 回看上一句: 空里直接填好答案, 不列选项
     */
    public void showDeductedText(List<String> words, String text, boolean isPrev) {
        blankLayout.removeAllViews();
        choicesLayout.removeAllViews();
        blankViews.clear();
        answers.clear();
        nextBlank = 0;
        for (String token : text.trim().split("\\s+")) {
            if (token.startsWith(BLANK_MARK) && answers.size() < words.size()) {
                String answer = words.get(answers.size());
                answers.add(answer);
                TextView blank = createWord(isPrev ? answer : emptyBlank(answer));
                blank.setTextColor(Color.parseColor("#28BEA0"));
                blankViews.add(blank);
                blankLayout.addView(blank);
                String rest = token.substring(BLANK_MARK.length());
                if (!rest.isEmpty()) {
                    blankLayout.addView(createWord(rest));
                }
            } else {
                blankLayout.addView(createWord(token));
            }
        }
        if (isPrev) {
            nextBlank = blankViews.size();
            return;
        }
        List<String> choices = new ArrayList<>(answers);
        Collections.shuffle(choices);
        for (String choice : choices) {
            final TextView choiceView = createWord(choice);
            choiceView.setBackgroundResource(R.drawable.bg_grammy_fill_blank_choice_normal);
            choiceView.setOnClickListener(v -> onChoiceClick(choiceView));
            choicesLayout.addView(choiceView);
        }
        if (answers.isEmpty() && callback != null) {
            callback.onSuccess();
        }
    }

    private void onChoiceClick(TextView choiceView) {
        if (nextBlank >= answers.size()) {
            return;
        }
        String choice = choiceView.getText().toString();
        if (!choice.equals(answers.get(nextBlank))) {
            choiceView.setBackgroundResource(R.drawable.bg_grammy_fill_blank_choice_wrong);
            choiceView.postDelayed(() -> choiceView.setBackgroundResource(
                    R.drawable.bg_grammy_fill_blank_choice_normal), 500);
            return;
        }
        blankViews.get(nextBlank).setText(choice);
        choiceView.setVisibility(View.INVISIBLE);
        nextBlank++;
        if (nextBlank == answers.size() && callback != null) {
            callback.onSuccess();
        }
    }

    private static String emptyBlank(String answer) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Math.max(answer.length(), 2); i++) {
            builder.append('_');
        }
        return builder.toString();
    }

    private TextView createWord(String text) {
        TextView view = new TextView(activity);
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#222222"));
        view.setText(text);
        return view;
    }

    public interface Callback {

        void onSuccess();
    }
}

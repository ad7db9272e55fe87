/*
 * Renders the answer sheet as a vertical list of section groups, each holding a row of answer
 * slots, above a grid keyboard of answer choices. Keyboard taps go to the presenter's inputAnswer
 * and slot choices go to selectAnswer. The presenter then calls updateAnswer, which writes the
 * answer into the adapter's items, moves the highlight and scrolls on once a group is full. The
 * submit menu item starts hidden and is shown on request, and confirming the submit dialog calls
 * the presenter's submitAnswers.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.view;

import com.solvilix.biz.exam.training.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.exam.training.common.cview.AnswerSectionView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisWebViewListener;
import com.solvilix.biz.web.WebIntentBuilder;

import app.exam.AnswerKeyboardAdapter;
import app.exam.AnswerSheetAdapter;
import app.exam.AnswerSheetCallback;
import app.player.ConfirmDialog;
import presenters.AnswerSheetPresenter;
import app.ui2.ClickableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnswerSheetViewImpl extends SBMvpView<AnswerSheetPresenter> implements AnswerSheetView {

    private LinearLayoutManager layoutManager;
    private AnswerSheetAdapter sectionAdapter;
    private TextView introView;
    private TextView errorHintView;
    private RecyclerView sectionList;

    private AnswerKeyboardAdapter keyBoardAdapter;
    private RecyclerView keyBoard;

    private View bottomShadow;

    /**
     * Null until createOptionsMenu runs.
     */
    private MenuItem submitItem;

    public AnswerSheetViewImpl(Activity activity) {
        super(activity);

        introView = (TextView) activity.findViewById(R.id.answer_sheet_intro);
        errorHintView = (TextView) activity.findViewById(R.id.answer_sheet_error_hint);

        sectionList = (RecyclerView) activity.findViewById(R.id.answer_sheet_container);
        layoutManager = new LinearLayoutManager(getActivity());
        sectionList.setLayoutManager(layoutManager);
        sectionAdapter = new AnswerSheetAdapter(getActivity());
        // Row taps are ignored. Only choosing an answer slot reaches the presenter, and only while
        // one is attached.
        sectionAdapter.setListener(new AnswerSheetCallback() {
            @Override
            public void onItemClick(int sectionIndex) {
            }

            @Override
            public void onAnswerSelected(int sectionIndex, int answerIndex) {
                if (getPresenter() != null) {
                    getPresenter().selectAnswer(sectionIndex, answerIndex);
                }
            }
        });
        sectionList.setAdapter(sectionAdapter);

        bottomShadow = activity.findViewById(R.id.answer_sheet_bottom_shadow);

        keyBoard = (RecyclerView) activity.findViewById(R.id.answer_sheet_key_board);
        keyBoard.setNestedScrollingEnabled(false);
        keyBoardAdapter = new AnswerKeyboardAdapter(getActivity());
        keyBoardAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Both the keyboard position and its label go to the presenter. A null label is
                // dropped.
                String answer = keyBoardAdapter.getItem(position);
                if (answer != null && getPresenter() != null) {
                    getPresenter().inputAnswer(position, answer);
                }
            }
        });
        // Starts with four columns, and showKeyBoard resets the span to fit each set of choices.
        keyBoard.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        keyBoard.setAdapter(keyBoardAdapter);
    }

    /**
     * 清除所有组的高亮；当前组除本次填写的位置外还有空答案时高亮当前组，
     * 否则高亮下一组
     */
    private void refreshSectionState(List<AnswerSheetAdapter.AnswerSheetItem> answerSheetItemList, int sectionIndex, int answerIndex) {
        AnswerSheetAdapter.AnswerSheetItem answerSheetItem = answerSheetItemList.get(sectionIndex);
        for (AnswerSheetAdapter.AnswerSheetItem item : answerSheetItemList) {
            item.highlighted = false;
        }
        // This runs before updateAnswer stores the new value, so the slot being filled is skipped
        // as if already filled. For example, with slots [A, empty, empty] and answerIndex 1, slot
        // 2 is empty, so the current group stays highlighted.
        boolean shouldLightCurrent = false;
        for (int i = 0; i < answerSheetItem.options.size(); i++) {
            AnswerSectionView.Option section = answerSheetItem.options.get(i);
            if (TextUtils.isEmpty(section.answer) && i != answerIndex) { //之前该section是空的
                shouldLightCurrent = true;
                break;
            }
        }
        answerSheetItem.highlighted = shouldLightCurrent;
        if (!shouldLightCurrent){
            // The modulo wraps from the last group back to the first. With 5 groups and
            // sectionIndex 4, group 0 is highlighted.
            int nextSection = (sectionIndex + 1) % answerSheetItemList.size();
            AnswerSheetAdapter.AnswerSheetItem nextItem = answerSheetItemList.get(nextSection);
            nextItem.highlighted = true;
        }
    }


    @Override
    public void showKeyBoard(List<String> items) {

        // The keyboard and its shadow are revealed on the first call and stay visible afterwards.
        if (keyBoard.getVisibility() != View.VISIBLE) {
            keyBoard.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }

        // Five or more choices are split into two rows. For example, 7 choices give ceil(7/2) = 4
        // columns, while 4 choices stay on one row of 4. No choices give 1 column.
        int innerSpanCount = Math.max(1, items.size() >= 5 ? (int) Math.ceil(((float) items.size()) / 2) : items.size());

        RecyclerView.LayoutManager keyBoardLayoutManager = keyBoard.getLayoutManager();
        if (keyBoardLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) keyBoardLayoutManager;
            if (gridLayoutManager.getSpanCount() != innerSpanCount) {
                gridLayoutManager.setSpanCount(innerSpanCount);
            }
        }
        keyBoardAdapter.setItems(items);
        keyBoard.post(new Runnable() {
            @Override
            public void run() {
                keyBoardLayoutManager.requestLayout(); //下一帧重新布局键盘
            }
        });
    }

    @Override
    public void setIndicatorSelected(int position) {
        // Only rows currently attached to the list are walked, so off-screen groups are not
        // touched here. Each attached row shows its indicator only if its bound position equals
        // position.
        int childCount = sectionList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = sectionList.getChildAt(i);
            RecyclerView.ViewHolder holder = sectionList.getChildViewHolder(itemView);
            if (holder != null && holder instanceof AnswerSheetAdapter.AnswerSheetViewHolder) {
                AnswerSheetAdapter.AnswerSheetViewHolder answerSheetViewHolder = (AnswerSheetAdapter.AnswerSheetViewHolder) holder;
                answerSheetViewHolder.answerSection.showIndicator(answerSheetViewHolder.getBoundPosition() == position);
            }
        }

    }

    @Override
    public void openAnalysis(PartMetaData partMetaData) {
        // Builds the web analysis page address from the exam id, part id and numeric part type,
        // and attaches the part metadata as JSON. Finishing this screen means going back does not
        // return to the answer sheet.
        WebIntentBuilder builder = new WebIntentBuilder(getActivity());
        final String url = String.format(Locale.US, "https://www.learning-site.example/web/assistant/exams/%s/examParts/%s/part-page?part_type=%d", partMetaData.examId , partMetaData.partId, partMetaData.partType);
        Intent intent = builder.url(url).layout(R.layout.biz_exam_training_activity_reading_analysis).webViewListener(ExamAnalysisWebViewListener.class).
                extra("key_part_metadata",Model.toJson(partMetaData)).build();

        getActivity().startActivity(intent);
        getActivity().finish();
    }


    @Override
    protected int getLoadingViewId() {
        return R.id.answer_sheet_indicator_wrapper;
    }

    @Override
    public void showSubmitMenu() {
        // Does nothing if the menu has not been created yet, because submitItem is still null
        // then.
        if (submitItem != null) {
            submitItem.setVisible(true);
        }
    }

    public boolean createOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.biz_exam_training_actionbar_answer_sheet, menu);
        submitItem = menu.findItem(R.id.submit);
        // Submit stays hidden until showSubmitMenu is called.
        submitItem.setVisible(false);
        return true;
    }

    @Override
    public void updateAnswer(int sectionIndex, int answerIndex, String answer) {
        List<AnswerSheetAdapter.AnswerSheetItem> answerSheetItemList = sectionAdapter.getItems();
        // Out-of-range group or slot indexes are ignored, with no change made.
        if (sectionIndex < 0 || sectionIndex >= answerSheetItemList.size()) {
            return;
        }
        AnswerSheetAdapter.AnswerSheetItem answerSheetItem = answerSheetItemList.get(sectionIndex);
        if (answerIndex < 0 || answerIndex >= answerSheetItem.options.size()) {
            return;
        }
        // The highlight is moved before the new answer is stored, which is the order
        // refreshSectionState depends on.
        refreshSectionState(answerSheetItemList, sectionIndex, answerIndex);
        AnswerSectionView.Option option = answerSheetItem.options.get(answerIndex);
        option.answer = answer;

        // The whole list is redrawn, because the answer and the highlights of up to two groups may
        // have changed.
        sectionAdapter.notifyDataSetChanged();

        // Scrolling is considered only once every slot of this group holds an answer.
        for (AnswerSectionView.Option section : answerSheetItem.options) {
            if (TextUtils.isEmpty(section.answer)) {
                //still has empty answer
                return;
            }
        }
        // Scrolls only when the next group exists and is not fully on screen. With the last
        // completely visible row at 3 and sectionIndex 3, row 4 is scrolled into view. After the
        // final group nothing scrolls.
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int nextItemIndex = sectionIndex + 1;
        if (nextItemIndex > lastPosition && nextItemIndex < answerSheetItemList.size()) {
            sectionList.smoothScrollToPosition(nextItemIndex);
        }
    }

    @Override
    public void showSections(List<SectionGroup> items) {
        List<AnswerSheetAdapter.AnswerSheetItem> answerSheetItemList = new ArrayList<>();
        // Each group becomes one adapter item whose options keep the group's order of labels and
        // answers. The first item starts highlighted, and an empty list leaves nothing
        // highlighted.
        for (SectionGroup sectionGroup : items) {
            AnswerSheetAdapter.AnswerSheetItem answerSheetItem = new AnswerSheetAdapter.AnswerSheetItem();
            answerSheetItem.options = new ArrayList<>();
            for (SectionAnswer sectionAnswer : sectionGroup.items) {
                answerSheetItem.options.add(new AnswerSectionView.Option(sectionAnswer.label, sectionAnswer.answer));
            }
            answerSheetItem.title = sectionGroup.title;
            answerSheetItemList.add(answerSheetItem);
        }
        if (!answerSheetItemList.isEmpty()) {
            AnswerSheetAdapter.AnswerSheetItem sectionItem = answerSheetItemList.get(0);
            sectionItem.highlighted = true;
        }

        sectionAdapter.setItems(answerSheetItemList);
    }

    @Override
    public void showSubmitConfirm(int questionSize) {
        Activity activity = getActivity();
        // The given count is shown in the message. Cancelling does nothing, and confirming submits
        // through the presenter if one is still attached.
        String msg = String.format(Locale.US, "你填写了%d个 section 的答案确定提交吗？", questionSize);
        ConfirmDialog.Callback2 callback2 = new ConfirmDialog.Callback2() {
            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {
            }

            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                if (getPresenter() != null) {
                    getPresenter().submitAnswers();
                }
            }
        };
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, msg, "确定", "取消", callback2);
        confirmDialog.show();
    }
}

/*
 * Binds the answer-sheet screen to its presenter: a vertical list of collapsible sections of
 * answer cells, with a grid keyboard below it. Cell and key taps go to the presenter, which drives
 * the screen back through showSections, showKeyBoard, fillAnswer and updateIndicator. The
 * adapter's item list is the shared state. showSections replaces it, while fillAnswer,
 * setErrorHintVisible and moveToNextUnanswered change its items in place and then ask the adapter
 * to redraw. fillAnswer and updateIndicator work with section indexes, so they rely on
 * showSections having been called with the presenter's section order.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.view;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import decoration.DividerDecoration;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.assistant.main.common.answersheet.adapter.AnswerSheetAdapter;
import com.solvilix.biz.exam.assistant.main.common.answersheet.adapter.AnswerSheetAdapter.AnswerSheetItem;
import com.solvilix.biz.exam.assistant.main.common.answersheet.adapter.AnswerSheetItemListener;
import com.solvilix.biz.exam.assistant.main.common.answersheet.adapter.KeyBoardAdapter;
import com.solvilix.biz.exam.assistant.main.common.answersheet.cview.AnswerSectionView.CellItem;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.AnswerSheetPresenter;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetViewImpl extends SBMvpView<AnswerSheetPresenter> implements AnswerSheetView {

    private TextView introView, errorHintView;

    private AnswerSheetAdapter answerSheetAdapter;
    /**
     * Kept as a field because fillAnswer reads the last completely visible position from it to
     * decide whether to scroll on to the next section.
     */
    private LinearLayoutManager layoutManager;
    private KeyBoardAdapter keyBoardAdapter;
    private RecyclerView answerSheetList, keyBoardList;
    private View bottomShadow;

    public AnswerSheetViewImpl(Activity activity) {
        super(activity);

        introView = (TextView) activity.findViewById(R.id.answer_sheet_intro);
        errorHintView = (TextView) activity.findViewById(R.id.answer_sheet_error_hint);

        answerSheetList = (RecyclerView) activity.findViewById(R.id.answer_sheet_container);
        layoutManager = new LinearLayoutManager(getActivity());
        answerSheetList.setLayoutManager(layoutManager);
        answerSheetList.addItemDecoration(new DividerDecoration(getActivity()));
        answerSheetAdapter = new AnswerSheetAdapter(getActivity());
        answerSheetAdapter.setAnswerSheetItemListener(new AnswerSheetItemListener() {
            @Override
            public void onSectionClick(int secIndex) {
                // just do nothing
            }

            @Override
            public void onCellClick(int secIndex, int cellIndex) {
                // Taps that arrive while no presenter is attached are dropped.
                if (null != getPresenter()) {
                    getPresenter().onCellClicked(secIndex, cellIndex);
                }
            }
        });
        answerSheetList.setAdapter(answerSheetAdapter);

        bottomShadow = activity.findViewById(R.id.answer_sheet_bottom_shadow);

        keyBoardList = (RecyclerView) activity.findViewById(R.id.answer_sheet_key_board);
        keyBoardList.setNestedScrollingEnabled(false);
        keyBoardAdapter = new KeyBoardAdapter(getActivity());
        keyBoardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                String key = keyBoardAdapter.getItem(pos);
                // Only a non-null key text is forwarded, together with its position in the grid.
                if (key != null && null != getPresenter()) {
                    getPresenter().onKeyClicked(pos, key);
                }
            }
        });
        // Four columns is only the starting layout; showKeyBoard resets the span count to suit
        // each set of keys.
        keyBoardList.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        keyBoardList.setAdapter(keyBoardAdapter);
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.answer_sheet_indicator_wrapper;
    }

    @Override
    public void showSections(List<AnswerSheetSection> sections) {
        // Each section becomes one item whose cells carry the question label and any existing
        // answer. Order is kept, so list positions equal the section indexes that fillAnswer and
        // updateIndicator receive.
        List<AnswerSheetItem> sectionItems = new ArrayList<>();
        for (AnswerSheetSection section : sections) {
            AnswerSheetItem item = new AnswerSheetItem();
            List<CellItem> questions = new ArrayList<>();
            for (AnswerSheetQuestion question : section.questions) {
                questions.add(new CellItem(question.label, question.answer));
            }
            item.cells = questions;
            item.title = section.title;
            sectionItems.add(item);
        }

        // The guard keeps an empty section list from failing on get(0), and leaves every panel
        // collapsed.
        if (!sectionItems.isEmpty()) {
            // expand the first sec item panel
            sectionItems.get(0).expanded = true;
        }

        answerSheetAdapter.setData(sectionItems);
    }

    @Override
    public void setIntroVisible(boolean visible) {
        introView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorHintVisible(boolean visible) {
        errorHintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The flag is copied into every section item so each panel can draw its own error state;
        // notifyDataSetChanged then redraws them all.
        for (AnswerSheetItem item : answerSheetAdapter.getData()) {
            item.errorVisible = visible;
        }
        answerSheetAdapter.notifyDataSetChanged();
    }

    @Override
    public void showKeyBoard(List<String> cells) {
        // This method only ever shows the keyboard and its shadow; it never hides them.
        if (keyBoardList.getVisibility() != View.VISIBLE) {
            keyBoardList.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        // Fewer than 5 keys fit on one row; otherwise two rows are used, e.g. 7 keys give
        // ceil(3.5) = 4 columns. An empty list gives a span of 1.
        int span = Math.max(1, cells.size() < 5 ? cells.size() : (int) Math.ceil(cells.size() / 2f));
        final RecyclerView.LayoutManager manager = keyBoardList.getLayoutManager();
        // The span is changed only when the manager is a grid and its count differs, which avoids
        // needless relayouts.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            if (gridManager.getSpanCount() != span) {
                gridManager.setSpanCount(span);
            }
        }
        keyBoardAdapter.setData(cells);
        // The layout request is posted to the list's queue, so it runs after the new data and span
        // count are already in place.
        keyBoardList.post(new Runnable() {
            @Override
            public void run() {
                manager.requestLayout();
            }
        });
    }

    @Override
    public void fillAnswer(int secIndex, int index, String answer) {
        List<AnswerSheetItem> items = answerSheetAdapter.getData();

        // Section or cell indexes that are out of range return without any change or redraw.
        if (secIndex < 0 || secIndex >= items.size())
            return;

        AnswerSheetItem item = items.get(secIndex);

        if (index < 0 || index >= item.cells.size())
            return;

        // Expansion is decided before the answer is stored. moveToNextUnanswered skips the cell at
        // index, so that cell already counts as answered. Example: three cells with only cell 2
        // empty, filling cell 2 gives no remaining empty cell, and the next section opens.
        moveToNextUnanswered(items, secIndex, index);

        CellItem cell = item.cells.get(index);
        cell.answer = answer;

        answerSheetAdapter.notifyDataSetChanged();

        // Any cell that is still empty ends the method here; only a fully answered section goes on
        // to the scroll check.
        for (CellItem c : item.cells) {
            if (TextUtils.isEmpty(c.answer))
                return;
        }
        // all the questions has been answered, jump to next sec
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // Example: with five sections and last fully visible position 1, finishing section 1 gives
        // nextSec 2 > 1, so the list scrolls. Finishing the last section gives nextSec == size, so
        // nothing scrolls.
        int nextSec = secIndex + 1;
        if (nextSec > lastPosition && nextSec < items.size()) {
            // scroll to next section panel if current panel at bottom
            answerSheetList.smoothScrollToPosition(nextSec);
        }
    }

    /**
     * Collapses every panel, then reopens the current section if it still has an empty cell other
     * than index. Otherwise it opens the following section, wrapping by modulo, so finishing
     * section 2 of 3 opens section 0. Only the expanded flags change; the caller does the redraw.
     */
    private void moveToNextUnanswered(List<AnswerSheetItem> sections, int secIndex, int index) {

        AnswerSheetItem item = sections.get(secIndex);
        // close all panel, and open one if have un-answer question
        for (AnswerSheetItem sec : sections) {
            sec.expanded = false;
        }

        // check if has un-answered question
        boolean hasNext = false;
        for (int i = 0; i < item.cells.size(); i++) {
            if (TextUtils.isEmpty(item.cells.get(i).answer) && i != index) {
                hasNext = true;
                break;
            }
        }

        item.expanded = hasNext;
        if (!hasNext) {
            int nextSec = (secIndex + 1) % sections.size();
            sections.get(nextSec).expanded = true;
        }
    }

    @Override
    public void openAnalysis(ExamMetadata metadata, String sectionId) {
        Intent intent = ExamAnalysisActivity.newIntent(getActivity(), metadata, sectionId);
        getActivity().startActivity(intent);
        // The sheet is finished right after the analysis screen starts, so going back does not
        // return to it.
        getActivity().finish();
    }

    @Override
    public void updateIndicator(int sectionIndex) {
        View childView;
        // Only the list's attached child views are visited. The holder whose section index equals
        // sectionIndex is marked selected and every other visited holder is cleared.
        for (int i = 0; i < answerSheetList.getChildCount(); i++) {
            childView = answerSheetList.getChildAt(i);
            RecyclerView.ViewHolder holder = answerSheetList.getChildViewHolder(childView);
            if (holder != null && holder instanceof AnswerSheetAdapter.AnswerSheetViewHolder) {
                AnswerSheetAdapter.AnswerSheetViewHolder sectionHolder = (AnswerSheetAdapter.AnswerSheetViewHolder) holder;
                sectionHolder.sectionView.setCurrentCellSelected((sectionHolder.getSectionIndex() == sectionIndex));
            }
        }
    }
}

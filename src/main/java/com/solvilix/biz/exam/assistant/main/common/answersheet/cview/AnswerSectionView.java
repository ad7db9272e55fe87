/*
 * Shows a titled grid of answer cells built from a list of CellItem, inflating one cell layout per
 * item into TableRows of columnsNum cells each. A flat item index maps to row index / columnsNum
 * and column index % columnsNum. The same formula is used in reverse to find the item behind a
 * tapped view, so the table must stay in step with the cells list; setCells rebuilds both
 * together. Clicking a cell makes it the current cell and clears its answer. setCurrentCell or
 * setCellAnswer then stores text into the item and the view and, when autoNext is on, moves the
 * selection onward. A CellSelectListener is told the flat index of each selection.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.exam.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerSectionView extends FrameLayout implements View.OnClickListener {

  /**
   * The one selected answer view; it is reset to null whenever the table is rebuilt, and while it
   * is null setCurrentCell and setCurrentCellSelected do nothing.
   */
  private AnswerEditView currentCell;

  /**
   * Data for one cell: the label text and the current answer, which setCellAnswer and onClick
   * overwrite in place.
   */
  public static class CellItem {
    public String label;
    public String answer;

    public CellItem() {}

    public CellItem(String label, String answer) {
      this.label = label;
      this.answer = answer;
    }
  }

  private TextView titleView;
  private TableLayout tableLayout;
  private CellSelectListener callback;

  /**
   * Layout inflated for each cell; the label and edit views inside it are looked up by id, and
   * binding skips either one if it is absent.
   */
  private int cellLayoutId = R.layout.biz_exam_item_section_table_cell;

  /**
   * Top margin in pixels placed above every row, including the first.
   */
  private int cellSpace = 0;
  private int columnsNum = 3;

  private boolean autoNext = true;

  /**
   * Holds the items passed to setCells; getCellsContent returns this same list, so callers see
   * later answer edits.
   */
  private List<CellItem> cells = new ArrayList<>();

  public AnswerSectionView(Context context) {
    this(context, null);
  }

  public AnswerSectionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnswerSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs, defStyleAttr);
  }

  private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView = inflater.inflate(R.layout.biz_exam_item_section, this, false);
    titleView = (TextView) itemView.findViewById(R.id.exam_item_section_title);
    tableLayout = (TableLayout) itemView.findViewById(R.id.exam_item_section_table);
    addView(itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // Without XML attributes the field defaults above stay in force: 3 columns, the default cell
    // layout, no spacing, and autoNext on.
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = null;
    try {
      typedArray = context.obtainStyledAttributes(attrs, R.styleable.biz_exam_AnswerSectionView,
          defStyleAttr, 0);
      columnsNum = typedArray.getInteger(R.styleable.biz_exam_AnswerSectionView_biz_exam_columnsNum,
          columnsNum);
      cellLayoutId = typedArray.getResourceId(
          R.styleable.biz_exam_AnswerSectionView_biz_exam_tableCellLayoutId, cellLayoutId);
      cellSpace = (int) typedArray.getDimension(R.styleable.biz_exam_AnswerSectionView_biz_exam_space,
          0);
      autoNext =
          typedArray.getBoolean(R.styleable.biz_exam_AnswerSectionView_biz_exam_autoNext, true);
    } finally {
      // Recycling in finally releases the TypedArray even if reading an attribute throws.
      if (typedArray != null) typedArray.recycle();
    }
  }

  public void setCells(List<CellItem> cellItems) {
    // A zero column count would divide by zero in the row maths, so the call is ignored and the
    // previous cells stay.
    if (columnsNum == 0) return;

    cells.clear();
    cells.addAll(cellItems);
    currentCell = null;

    renderTable();
  }

  private void renderTable() {
    tableLayout.removeAllViews();
    // The row count rounds up: e.g. 7 items in 3 columns gives ceil(2.33) = 3 rows, and the last
    // row holds one cell.
    for (int i = 0; i < Math.ceil(cells.size() * 1.0 / columnsNum); i++) {
      addRow(i);
    }
  }

  private void addRow(int rowIndex) {
    Context context = getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    TableRow tableRow = new TableRow(context);
    for (int j = 0; j < columnsNum; j++) {
      int index = rowIndex * columnsNum + j;
      // Stops early on a last row that is only partly filled.
      if (index >= cells.size()) {
        break;
      }
      CellItem cellItem = cells.get(index);
      // Width 0 with weight 1 gives each cell an equal share of the row width.
      TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0,
          ViewGroup.LayoutParams.WRAP_CONTENT, 1);

      View cell = inflater.inflate(cellLayoutId, tableRow, false);
      AnswerEditView editTextView =
          (AnswerEditView) cell.findViewById(R.id.biz_exam_section_table_cell_edit_text);
      if (editTextView != null) {
        editTextView.setOnClickListener(this);
      }
      bindCell(cell, cellItem);
      tableRow.addView(cell, layoutParams);
    }

    // The weight sum stays columnsNum even on a short row, so e.g. one leftover cell in 3 columns
    // fills a third of the width and lines up with the cells above.
    tableRow.setWeightSum(columnsNum);

    TableLayout.LayoutParams rowParam = new TableLayout.LayoutParams(
        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    rowParam.topMargin = cellSpace;
    tableLayout.addView(tableRow, rowParam);
  }

  private void bindCell(View cell, CellItem cellItem) {
    TextView label =
        (TextView) cell.findViewById(R.id.biz_exam_section_table_cell_label);
    if (label != null) label.setText(cellItem.label);
    AnswerEditView editTextView =
        (AnswerEditView) cell.findViewById(R.id.biz_exam_section_table_cell_edit_text);
    if (editTextView != null) {
      editTextView.setText(cellItem.answer);
    }
  }

  /**
   * Returns whether a cell was found and selected; selecting also notifies the callback.
   */
  public boolean selectNextEmptyCell() {
    AnswerEditView nextCell = findNextEmptyCell();
    if (nextCell != null) {
      selectCell(nextCell);
      return true;
    }

    return false;
  }

  // Prefers the cell after the current one, otherwise the first cell without an answer.
  private AnswerEditView findNextEmptyCell() {
    if (currentCell != null) {
      int index = indexOfCell(currentCell);
      int nextIndex = index + 1;
      if (nextIndex < cells.size()) {
        // This cell is returned without checking its answer; the empty-answer scan below runs only
        // when there is no current cell or it is the last item.
        return getCellEditView(nextIndex);
      }
    }

    for (int i = 0; i < cells.size(); i++) {
      if (TextUtils.isEmpty(cells.get(i).answer)) {
        return getCellEditView(i);
      }
    }

    return null;
  }

  /**
   * No row or column bounds are checked here, so index must be below cells.size() and the table
   * must already be rendered.
   */
  private AnswerEditView getCellEditView(int index) {
    if (columnsNum == 0) return null;
    int rowIndex = index / columnsNum;
    int cellIndex = index % columnsNum;

    ViewGroup tableRow = (ViewGroup) tableLayout.getChildAt(rowIndex);
    View cellContainer = tableRow.getChildAt(cellIndex);

    // Returns null if the cell layout has no edit view with this id.
    return (AnswerEditView) cellContainer.findViewById(
        R.id.biz_exam_section_table_cell_edit_text);
  }

  private int indexOfCell(AnswerEditView cellEditView) {
    View cell = findCellContainer(cellEditView);
    ViewGroup row = (ViewGroup) cell.getParent();

    // Inverse of getCellEditView: e.g. row 2, column 1 with 3 columns gives index 2 * 3 + 1 = 7.
    return tableLayout.indexOfChild(row) * columnsNum + row.indexOfChild(cell);
  }

  // Walks up to the cell root that sits directly inside a TableRow.
  private View findCellContainer(View view) {
    // The search starts at the parent, so the edit view must be nested at least one level inside
    // the cell root.
    View parent = ((View) view.getParent());
    while (!(parent.getParent() instanceof TableRow)) {
      parent = (View) parent.getParent();
    }
    return parent;
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setCellAnswer(int index, String answer) {
    if (columnsNum == 0) return;
    int rowIndex = index / columnsNum;
    int cellIndex = index % columnsNum;

    // Indexes beyond the rendered table are ignored silently instead of throwing.
    if (rowIndex >= tableLayout.getChildCount()) return;
    ViewGroup tableRow = (ViewGroup) tableLayout.getChildAt(rowIndex);

    if (cellIndex >= tableRow.getChildCount()) return;
    View cell = tableRow.getChildAt(cellIndex);

    CellItem cellItem = cells.get(index);
    cellItem.answer = answer;
    bindCell(cell, cellItem);

    AnswerEditView editTextView =
        (AnswerEditView) cell.findViewById(R.id.biz_exam_section_table_cell_edit_text);
    if (editTextView != null) {
      // An empty answer shows both the error overlay and the cursor; a filled answer clears both.
      editTextView.setShowError(TextUtils.isEmpty(cellItem.answer));
      editTextView.setShowCursor(TextUtils.isEmpty(cellItem.answer));
    }

    // With autoNext on, storing an answer moves the selection onward, which also fires the
    // callback.
    if (autoNext) selectNextEmptyCell();
  }

  public void setCurrentCell(String text) {
    if (currentCell == null) return;
    // Goes through setCellAnswer, so the autoNext step applies here too.
    setCellAnswer(indexOfCell(currentCell), text);
  }

  public List<CellItem> getCellsContent() {
    return cells;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // v is always an edit view, because addRow registers this listener only on those views.
    selectCell(v);

    // Tapping a filled cell wipes its answer in both the view and the item, so the cell can be
    // answered again.
    if (!TextUtils.isEmpty(currentCell.getText())) {
      currentCell.setText("");
      CellItem cellItem = cells.get(indexOfCell(currentCell));
      cellItem.answer = "";
    }
    currentCell.setShowCursor(true);

    currentCell.setShowError(false);
    // Reports the click to the Sensors Data analytics SDK.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void selectCell(View cellView) {
    // The previous cell is deselected only when a different cell is picked; selecting the same
    // cell again keeps its state.
    if (currentCell != cellView && currentCell != null) {
      currentCell.setShowCursor(false);
      currentCell.setSelected(false);
    }
    currentCell = (AnswerEditView) cellView;
    // The cursor shows only on an empty cell; onClick then forces it on after clearing the text.
    currentCell.setShowCursor(TextUtils.isEmpty(currentCell.getText()));
    currentCell.setShowError(false);
    currentCell.setSelected(true);

    if (callback != null) {
      // The index is computed from the view's position in the table, so it matches the item's
      // position in cells.
      callback.onCellSelected(this, indexOfCell(currentCell));
    }
  }

  public interface CellSelectListener {
    void onCellSelected(View section, int index);
  }

  public void setCallback(CellSelectListener callback) {
    this.callback = callback;
  }

  /**
   * Only cells whose view text is empty are changed; filled cells keep their current overlay
   * state.
   */
  public void markEmptyCellsError(boolean showError) {
    for (int i = 0; i < cells.size(); i++) {
      AnswerEditView editTextView = getCellEditView(i);
      if (editTextView != null && TextUtils.isEmpty(editTextView.getText())) {
        editTextView.setShowError(showError);
      }
    }
  }

  public void setCurrentCellSelected(boolean selected) {
    if (currentCell == null) return;

    // Does nothing when the cursor flag already matches; otherwise the selected state is set to
    // match the cursor.
    if (currentCell.isShowCursor() == selected) {
      return;
    }

    currentCell.setShowCursor(selected);
    currentCell.setSelected(selected);
  }
}

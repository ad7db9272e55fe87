/*
 * Collects a paragraph's selection. startSelection takes a pooled ParagraphSelection, and
 * visitSelection runs the inherited paragraph visit. Each segment the subclass accepts is added as
 * a box, and runs of accepted segments on one line merge into one rect. The result replaces the
 * paragraph's old selection, or is recycled if empty.
 */
package texas.visitor;

import common.HorizontalBounds;
import common.Poolable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.ParagraphRenderer;
import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.utils.TexasUtils;

import texas.layout.node.Box;
import texas.layout.node.Line;

/** implement selection related visit */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseSelectionVisitor extends ParagraphVisitor {

  protected ParagraphSelection selectionHelper;
  protected Selection.Type selectionType;
  protected ParagraphRenderer renderer;
  private HorizontalBounds pendingRect;
  private float lineTop;
  private float baseline;

  /**
   * Starts a rect at the first accepted segment of a run and then widens its right edge. For
   * example, accepted [0,10] and [10,25] followed by rejected [25,40] give one rect from 0 to 25.
   */
  private void updateBounds(HorizontalBounds geometryBounds) {
    if (pendingRect == null) {
      TexasUtils.setRect(pendingRect = new HorizontalBounds(), geometryBounds.left, lineTop,
          geometryBounds.right, baseline);
    }
    pendingRect.right = geometryBounds.right;
  }

  /**
   * Hands the open rect to the selection and drops it, so the next run allocates a new rect and
   * does not alter one already added.
   */
  private void flushSelection() {
    if (pendingRect != null) {
      selectionHelper.addRect(pendingRect);
      pendingRect = null;
    }
  }

  @Override public void visitSegment(Box currentBox, HorizontalBounds contentBounds,
                                     HorizontalBounds paddingRect, @NonNull RendererContext context) {
    boolean accept = accept(currentBox, contentBounds, paddingRect);
    if (accept) {
      updateBounds(paddingRect);
      // add to selection
      selectionHelper.addBox(currentBox);
    } else {
      flushSelection();
    }
  }

  /**
   * Closes any open run at the end of the line, so a rect never spans two lines.
   */
  @Override public void endLine(Line line, float topEdgeTopY, float baseline) {
    if (pendingRect != null) {
      selectionHelper.addRect(pendingRect);
      pendingRect = null;
    }
  }

  @Override public void startLine(Line line, float topEdgeTopY, float baseline) {
    this.baseline = baseline;
    // The top is the line height above the baseline: baseline 50 and height 20 give 30.
    // topEdgeTopY is unused.
    this.lineTop = baseline - line.getHeight();
  }

  @Override protected void visitLine(Paragraph paragraph) {
  }

  /**
   * Direct calls are rejected; visitSelection reaches the inherited visit through super.
   */
  @Override public final void visitParagraph(Paragraph paragraph) throws VisitException {
    throw new UnsupportedOperationException("use startVisit instead");
  }

  @Override public void startVisit(Paragraph paragraph) {
  }

  @CallSuper public void reset() {
    selectionHelper = null;
    lineTop = -1;
    baseline = -1;
    pendingRect = null;
  }

  public void startSelection(Selection.Type selectionType, Selection.Styles styles, Paragraph paragraph,
                             ParagraphRenderer paragraphRenderer) {
    // Throws until reset runs, because selectionHelper stays set even after an empty result is
    // recycled.
    if (selectionHelper != null) {
      throw new IllegalStateException("missing call clear before reuse visitor?");
    }
    this.selectionType = selectionType;
    this.selectionHelper = ParagraphSelection.obtain(selectionType,
        styles, paragraph);
    this.renderer = paragraphRenderer;
  }

  /**
   * The old selection is read before being cleared and is recycled only after the new one is
   * attached or discarded.
   */
  public void visitSelection(Paragraph paragraph) throws VisitException {
    // backup old selection
    Poolable oldSelection = paragraph.getSelection(selectionType);
    // start new selection
    paragraph.setSelection(selectionType, null);
    super.visitParagraph(paragraph);
    if (selectionHelper.isEmpty()) {
      // empty selection, recycle it
      selectionHelper.recycle();
    } else {
      paragraph.setSelection(selectionType, selectionHelper);
    }
    if (oldSelection != null) {
      oldSelection.recycle();
    }
  }

  /**
   * check whether the box selected
   *
   * @param currentBox current visiting box
   * @return true if should extend current selection
   */
  protected abstract boolean accept(Box currentBox, HorizontalBounds contentBounds,
                                    HorizontalBounds paddingRect);
}

package texas.visitor;

import common.HorizontalBounds;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.node.Box;

/**
 * visitor used to stub visit
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StubParagraphVisitor extends BaseSelectionVisitor {

  /**
   * Delegates directly, so it keeps the base class behavior of doing nothing.
   */
  @Override public void startVisit(Paragraph paragraph) {
    super.startVisit(paragraph);
  }

  /**
   * Touches the paragraph tag and then throws, so any visit that reaches a line or box here fails.
   */
  @Override protected void visitLine(Paragraph paragraph) {
    paragraph.getTag();
    // always fails with a NullPointerException
    throw null;
  }

  @Override protected boolean accept(Box box, HorizontalBounds contentBounds,
                                     HorizontalBounds paddingRect) {
    box.getTag();
    // always fails with a NullPointerException
    throw null;
  }
}

/*
 * Selects the boxes whose tag passes a TagFilter. accept calls filter.accept with filterArg and
 * the box's tag, and matched latches true once any box passes. setFilter must run before a visit.
 * reset clears the filter, its argument and the flag along with the base state.
 */
package texas.visitor;

import common.HorizontalBounds;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.TagFilter;

import texas.layout.node.Box;

/**
 * visitor to filter match
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FilterVisitor extends BaseSelectionVisitor {

  private TagFilter filter;
  private Object filterArg;
  private boolean matched = false;

  @Override public void reset() {
    super.reset();
    filterArg = null;
    filter = null;
    matched = false;
  }

  @Override protected boolean accept(Box currentBox, HorizontalBounds contentBounds,
                                     HorizontalBounds paddingRect) {
    boolean accept = filter.accept(filterArg, currentBox.getTag());
    if (accept) {
      matched = true;
    }
    return accept;
  }

  public boolean isMatched() {
    return matched;
  }

  public void setFilter(TagFilter filter, Object filterArg) {
    this.filter = filter;
    this.filterArg = filterArg;
  }
}

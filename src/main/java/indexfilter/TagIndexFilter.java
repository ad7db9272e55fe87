/*
 * Passes a source index when no index list was given, or when the given list holds it.
 */
package indexfilter;

import java.util.ArrayList;
import java.util.List;

import filter.SourceFilter;

/**
 * 按标记序号筛选来源: 没给序号时接受全部, 否则只接受列出的
 */
public class TagIndexFilter implements SourceFilter {

    private final List<Integer> tagIndexes;

    public TagIndexFilter() {
        this.tagIndexes = null;
    }

    public TagIndexFilter(List<Integer> tagIndexes) {
        // The list is copied, so later changes to the caller's list don't change what passes; a
        // null argument throws NullPointerException.
        this.tagIndexes = new ArrayList<>(tagIndexes);
    }

    @Override
    public boolean accepts(int source) {
        return tagIndexes == null || tagIndexes.contains(source);
    }
}

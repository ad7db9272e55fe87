/*
 * Decides, for each source code, whether that source is accepted.
 */
package filter;

/**
 * 词汇来源的筛选: 只有被接受的来源才按它的样式高亮
 */
public interface SourceFilter {
    boolean accepts(int source);
}

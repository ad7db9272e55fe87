/*
 * Immutable pair of a text label and an integer count, both set in the constructor.
 */
package com.solvilix.listen.learning.extensive.course;

/**
 * 融合有标签的值
 */
public class LabeledCount {
    public final String label;
    public final int count;

    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}

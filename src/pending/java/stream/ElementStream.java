/*
 * A cursor that moves forward and backward over a Paragraph's elements. index is the position of
 * the element that next will return: next reads and then advances, previous steps back and then
 * reads, and peek and peekAt read without moving. A read out of range gives null and leaves index
 * unchanged.
 */
package stream;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.node.Node;

/**
 * 负责遍历 nodes
 * 方便把这个东西封装在内部, 做一些常用的抽象
 * <p>
 */
@RestrictTo
public final class ElementStream {

    private final Paragraph paragraph;
    /**
     * Starts at 0 and equals the element count once every element has been read.
     */
    private int index;

    public ElementStream(Paragraph paragraph) {
        this.paragraph = paragraph;
        this.index = 0;
    }

    // 判断 index 是否规定的位置
    public boolean isAt(int i) {
        return index == i;
    }

    // 判断是否到达最后一个
    public boolean isAtEnd() {
        return index >= paragraph.getElementCount();
    }

    // 获取下一个
    @Nullable
    public Node next() {
        return nextWithin(paragraph.getElementCount());
    }

    // 获取上一个
    @Nullable
    public Node previous() {
        int i = index - 1;
        // Example: with index 3 and three elements this returns element 2 and leaves index at 2,
        // while at index 0 it returns null.
        return i >= 0 && i < paragraph.getElementCount()
                ? paragraph.getElement(--index)
                : null;
    }

    // 拿到 index
    public int getIndex() {
        return index;
    }

    // 设置 index
    public void setIndex(int index) {
        // Has no range check, and an index past the end makes both next and previous return null.
        this.index = index;
    }

    // 拿到 index + delta 的 node
    @Nullable
    public Node peek(int delta) {
        return peekAt(index, delta);
    }

    // 拿到 x + i 的 node
    @Nullable
    public Node peekAt(int x, int i) {
        int j = x + i;
        return j < paragraph.getElementCount() && j >= 0
                ? paragraph.getElement(j)
                : null;
    }

    @Override
    public String toString() {
        return new StringBuilder(0x20)
                .append("ElementStream{")
                .append(0)
                .append("...")
                .append(paragraph != null && !paragraph.isRecycled() ? paragraph.getElementCount() : 0)
                .append("}, ")
                .append("state: ").append(index)
                .toString();
    }

    // 在上限范围内返回下一个
    @Nullable
    private Node nextWithin(int index) {
        int i = this.index;
        // The limit is exclusive: with a count of 2 and index 2, 3 exceeds 2, so this returns null
        // and index stays at 2.
        if (i + 1 > index) return null;
        this.index = i + 1;
        return paragraph.getElement(i);
    }

    // 原样返回
    public static int identity(int i) {
        return i;
    }

    // 总是返回两数之和
    public int add(int first, int second) {
        return first + second;
    }

}

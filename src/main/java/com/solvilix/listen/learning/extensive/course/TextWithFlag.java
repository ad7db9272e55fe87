package com.solvilix.listen.learning.extensive.course;

/**
 * 真假二元组
 */
public class TextWithFlag {
    /**
     * An immutable pairing of a string with a boolean; both fields are final.
     */
    public final String text;
    public final boolean flag;

    /**
     * c'tor
     * @param text 文字
     * @param flag 是否
     */
    public TextWithFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}

/*
 * Converts between the editor's item list and the stored post string, one item per line.
 */
package com.solvilix.bay.biz.studyroom.postwrite.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子内容与编辑器各段之间的转换: 文字段原样, 图片段独占一行写作 ![](地址)
 */
public class PostContentUtils {

    /**
     * Matches a whole trimmed line of the form ![](...) with at least one character inside the
     * parentheses.
     */
    private static final Pattern IMAGE = Pattern.compile("^!\\[\\]\\((.+)\\)$");

    public static String buildContent(List<ImageItem> items) {
        return toContentString(items);
    }

    public static String toContentString(List<ImageItem> items) {
        StringBuilder builder = new StringBuilder();
        for (ImageItem item : items) {
            String line = item.type == 2 ? "![](" + item.path + ")" : item.text;
            // Null or blank items are skipped. For example, the items "a", "  " and an image at p
            // give "a\n![](p)".
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            // Each kept line is trimmed, so leading and trailing spaces are lost.
            builder.append(line.trim());
        }
        return builder.toString();
    }

    public static List<ImageItem> fromContentString(String content) {
        List<ImageItem> items = new ArrayList<>();
        if (content == null) {
            return items;
        }
        StringBuilder text = new StringBuilder();
        // Consecutive non-image lines join into one text item that keeps their line breaks; each
        // image line closes the text item before it.
        for (String line : content.split("\n")) {
            Matcher matcher = IMAGE.matcher(line.trim());
            if (matcher.matches()) {
                if (text.length() > 0) {
                    items.add(ImageItem.text(text.toString()));
                    text.setLength(0);
                }
                // Parsed images get a zero size, because the string holds only the path.
                items.add(ImageItem.image(matcher.group(1), new android.graphics.Point()));
            } else {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        // Guarantees at least one item: null returns empty before this point, but "" gives a
        // single empty text item.
        if (text.length() > 0 || items.isEmpty()) {
            items.add(ImageItem.text(text.toString()));
        }
        return items;
    }
}

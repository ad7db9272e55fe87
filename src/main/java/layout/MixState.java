/*
 * Holds the paint and width one layout pass uses. Both are set once in the constructor and handed
 * out as they are, so a change to the paint reaches everyone holding it.
 */
package layout;

import android.text.TextPaint;

/**
 * 一次排版的状态: 排版用的基础画笔 (字号、颜色、字体) 与可用宽度; 由 ParagraphView 交给段落来源
 */
public class MixState {

    private final TextPaint paint;
    private final int width;

    public MixState(TextPaint paint, int width) {
        this.paint = paint;
        this.width = width;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public int getWidth() {
        return width;
    }
}

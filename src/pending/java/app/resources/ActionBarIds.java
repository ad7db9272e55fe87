/*
 * Mirrors menu item ids from R.id as int constants under the same names, so code can refer to them
 * through one final holder that cannot be instantiated.
 */
package app.resources;

public final class ActionBarIds {

    /**
     * ActionBar 菜单 Id
     * */

    /**
     * 金币详情
     * */
    public static final int biz_actionbar_coins_detail =
            R.id.biz_actionbar_coins_detail;

    /**
     * 图片预览
     * */
    public static final int biz_actionbar_preview_picture =
            R.id.biz_actionbar_preview_picture;

    /**
     * 单词 ActionBar 菜单
     * */
    public static final int biz_actionbar_vocabulary_book_detail =
            R.id.biz_actionbar_vocabulary_book_detail;

    /**
     * 考试 ActionBar 菜单
     * */
    public static final int biz_exam_training_actionbar_answer_sheet =
            R.id.biz_exam_training_actionbar_answer_sheet;
    /**
     * Falls under the exam javadoc above together with the answer-sheet id; the two are separate
     * R.id values.
     */
    public static final int biz_exam_training_actionbar_analysis_redo =
            R.id.biz_exam_training_actionbar_analysis_redo;

    /**
     * biz actionbar webview 相关
     * */
    public static final int biz_actionbar_debug_webview =
            R.id.biz_actionbar_debug_webview;
    /**
     * Both webview ids are R.id entries like the rest, so renaming the menu item id breaks
     * compilation here.
     */
    public static final int biz_actionbar_webview_share =
            R.id.biz_actionbar_webview_share;

    /**
     * Declared after the webview group without a javadoc of its own, using the same R.id naming.
     */
    public static final int biz_sharing_actionbar_weibo_web_share =
            R.id.biz_sharing_actionbar_weibo_web_share;

    /**
     * Private and empty, so the holder is only ever read through its static fields.
     */
    private ActionBarIds() {
    }
}

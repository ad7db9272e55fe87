/*
 * Holds fixed int identifiers named after actionbar and menu entries. As static final compile-time
 * constants they are inlined where used, and the private constructor prevents instances.
 */
package app.resources2;

public final class ResourceIds {

    public static final int biz_actionbar_coins_detail = 2131623945;

    public static final int biz_actionbar_debug_webview = 2131623946;

    public static final int biz_actionbar_preview_picture = 2131623947;

    public static final int biz_actionbar_vocabulary_book_detail = 2131623948;

    public static final int biz_actionbar_webview_share = 2131623949;

    public static final int biz_exam_plan_menu_course = 2131623954;

    public static final int biz_exam_plan_menu_download = 2131623955;

    public static final int biz_sharing_actionbar_weibo_web_share = 2131623961;

    private ResourceIds() {
    }
}

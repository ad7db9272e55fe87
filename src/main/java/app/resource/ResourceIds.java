/*
 * Holds fixed integer identifiers, named for action-bar, sharing and post-graduate menu resources,
 * as public static constants. The class is final and has a private constructor, so it serves only
 * as a namespace and is never instantiated.
 */
package app.resource;

/**
 * IDs defined for resources.
 */
public final class ResourceIds {

    public static final int biz_actionbar_coins_detail = 2131623945;

    public static final int biz_actionbar_debug_webview = 2131623946;

    public static final int biz_actionbar_preview_picture = 2131623947;

    public static final int biz_actionbar_vocabulary_book_detail = 2131623948;

    public static final int biz_actionbar_webview_share = 2131623949;

    public static final int biz_sharing_actionbar_weibo_web_share = 2131623961;

    public static final int biz_post_graduate_menu_download = 2131623959;

    public static final int biz_post_graduate_video_course = 2131623960;

    private ResourceIds() {
        // private constructor
    }
}

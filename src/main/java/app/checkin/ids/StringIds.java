/*
 * Lists string identifiers alphabetically, with values rising by one from 2131886252 to
 * 2131886263; all but one are compile-time constants that the compiler copies into the classes
 * that read them.
 */
package app.checkin.ids;

public final class StringIds {
    public static final int biz_checkin_label_checkin = 2131886252;
    public static final int biz_checkin_label_checkin_all_diary = 2131886253;
    public static final int biz_checkin_label_checkin_detail = 2131886254;
    public static final int biz_checkin_label_checkin_diary = 2131886255;
    public static final int biz_checkin_label_checkin_makeup = 2131886256;
    public static final int biz_checkin_label_share_achievement = 2131886257;
    public static final int biz_checkin_text_checkin_diary_notice_hint = 2131886258;
    /**
     * The only blank final, set to 2131886259 in the static block to close the run between its
     * neighbours; it is read from this class at run time rather than inlined.
     */
    public static final int biz_checkin_text_checkin_diary_unchanged;
    public static final int biz_checkin_text_checkin_list_no_diary = 2131886260;
    public static final int biz_checkin_text_checkin_pop = 2131886261;
    public static final int biz_checkin_text_diary_toast = 2131886262;
    public static final int biz_checkin_text_loading_more = 2131886263;

    private StringIds() {}

    static {
        biz_checkin_text_checkin_diary_unchanged = 2131886259;
    }
}

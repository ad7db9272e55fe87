/*
 * Maps each layout name to one int identifier, listed alphabetically with values rising in the
 * same order. All fields but biz_quote_layout_daily_quote_setting are blank finals that the static
 * initializer sets when the class is first initialized, and other classes read them from here at
 * run time. That one field is a compile-time constant, which the compiler copies into each class
 * that reads it. No value changes after initialization.
 */
package app.checkin.ids;

public final class LayoutIds {
    public static final int biz_activity_notification_setting;
    public static final int biz_checkin_activity_checkin;
    public static final int biz_checkin_activity_checkin_detail;
    public static final int biz_checkin_activity_checkin_diary;
    public static final int biz_checkin_activity_checkin_list;
    public static final int biz_checkin_activity_checkin_makeup_list;
    public static final int biz_checkin_activity_describe_checkin;
    public static final int biz_checkin_activity_share;
    public static final int biz_checkin_common_item_load_more;
    public static final int biz_checkin_fragment_checked;
    public static final int biz_checkin_item_checkin;
    public static final int biz_checkin_item_checkin_make_up;
    public static final int biz_checkin_layout_diary_toast;
    public static final int biz_checkin_layout_link;
    public static final int biz_checkin_layout_need_help_dialog;
    public static final int biz_checkin_layout_snapshot;
    public static final int biz_checkin_layout_tab_item;
    public static final int biz_fragment_checkin_remind_modify;
    public static final int biz_item_notification_setting;
    public static final int biz_layout_picker;
    public static final int biz_message_activity_message_center;
    public static final int biz_message_activity_message_detail;
    public static final int biz_message_layout_message_center_hint;
    public static final int biz_message_layout_message_center_list_empty;
    public static final int biz_message_layout_message_center_list_item;
    public static final int biz_message_layout_message_center_more_menu;
    public static final int biz_quote_activity_daily_quote;
    public static final int biz_quote_item_daily_quote;
    public static final int biz_quote_item_setting;
    /**
     * Initialized in place, so this is a constant expression: classes compiled against it keep
     * 2131558814 until they are recompiled, and it works as a switch case label, which the blank
     * finals around it do not.
     */
    public static final int biz_quote_layout_daily_quote_setting = 2131558814;
    public static final int biz_quote_layout_daily_quote_setting_new;
    public static final int biz_quote_layout_daily_quote_share;

    private LayoutIds() {}

    static {
        // Each blank final above must be assigned exactly once here or the class fails to compile;
        // the first read of any of them runs this block, while reading the in-place constant does
        // not.
        biz_activity_notification_setting = 2131558570;
        biz_checkin_activity_checkin = 2131558619;
        biz_checkin_activity_checkin_detail = 2131558620;
        biz_checkin_activity_checkin_diary = 2131558621;
        biz_checkin_activity_checkin_list = 2131558622;
        biz_checkin_activity_checkin_makeup_list = 2131558623;
        biz_checkin_activity_describe_checkin = 2131558624;
        biz_checkin_activity_share = 2131558625;
        biz_checkin_common_item_load_more = 2131558626;
        biz_checkin_fragment_checked = 2131558627;
        biz_checkin_item_checkin = 2131558628;
        biz_checkin_item_checkin_make_up = 2131558629;
        biz_checkin_layout_diary_toast = 2131558630;
        biz_checkin_layout_link = 2131558631;
        biz_checkin_layout_need_help_dialog = 2131558632;
        biz_checkin_layout_snapshot = 2131558633;
        biz_checkin_layout_tab_item = 2131558634;
        // The checkin group ends at 2131558634 and numbering resumes at 2131558700, so values are
        // contiguous only within a group, and adding an offset to one identifier need not give
        // another.
        biz_fragment_checkin_remind_modify = 2131558700;
        biz_item_notification_setting = 2131558706;
        biz_layout_picker = 2131558741;
        biz_message_activity_message_center = 2131558755;
        biz_message_activity_message_detail = 2131558756;
        biz_message_layout_message_center_hint = 2131558757;
        biz_message_layout_message_center_list_empty = 2131558758;
        biz_message_layout_message_center_list_item = 2131558759;
        biz_message_layout_message_center_more_menu = 2131558760;
        biz_quote_activity_daily_quote = 2131558811;
        biz_quote_item_daily_quote = 2131558812;
        biz_quote_item_setting = 2131558813;
        // biz_quote_layout_daily_quote_setting is skipped because it already holds 2131558814,
        // between the 2131558813 and 2131558815 set here; a second assignment to a final field
        // would not compile.
        biz_quote_layout_daily_quote_setting_new = 2131558815;
        biz_quote_layout_daily_quote_share = 2131558816;
    }
}

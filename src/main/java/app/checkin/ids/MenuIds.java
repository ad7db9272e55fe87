/*
 * Holds two menu identifiers as blank finals that the static initializer sets once, when the class
 * is first initialized.
 */
package app.checkin.ids;

public final class MenuIds {
    public static final int biz_checkin_actionbar_checkin_diary;
    public static final int biz_message_menu_message_center;

    private MenuIds() {}

    static {
        biz_checkin_actionbar_checkin_diary = 2131623952;
        biz_message_menu_message_center = 2131623958;
    }
}

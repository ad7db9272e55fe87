/*
 * Holds two int arrays and small ints that fit as positions in them: 0 and 1 reach 2130969188 and
 * 2130969911 in TimePickerView, and 0 reaches the sole entry of biz_checkin_TimeMachineView.
 */
package app.checkin.ids;

public final class StyleableIds {
    public static final int[] TimePickerView;
    public static final int TimePickerView_endValue;
    public static final int TimePickerView_startValue;
    public static final int[] biz_checkin_TimeMachineView;
    public static final int biz_checkin_TimeMachineView_biz_checkin_enable = 0;

    private StyleableIds() {}

    static {
        TimePickerView_endValue = 0;
        TimePickerView_startValue = 1;
        TimePickerView = new int[]{2130969188, 2130969911};
        biz_checkin_TimeMachineView = new int[]{2130968690};
    }
}

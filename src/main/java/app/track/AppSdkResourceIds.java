/*
 * Holds fixed integer resource identifiers for the app SDK screens. They are grouped as list
 * items, activity screens, and layout and settings parts. The class cannot be instantiated.
 */
package app.track;

public final class AppSdkResourceIds {
    /**
     * The private constructor keeps the class as a holder of constants only.
     */
    private AppSdkResourceIds () {}

    /**
     * The values are literals and nothing here checks them, so each must stay equal to the
     * identifier that its resource name is looked up by.
     */
    public static final int biz_app_sdk_item_mine = 2131558588;
    public static final int biz_app_sdk_item_mine_with_notification = 2131558589;

    /**
     * The activity group, one entry for each screen name.
     */
    public static final int biz_app_sdk_activity_about_solvilix = 2131558580;
    public static final int biz_app_sdk_activity_about_us = 2131558581;
    public static final int biz_app_sdk_activity_network_detect = 2131558582;
    public static final int biz_app_sdk_activity_network_detect_txc = 2131558583;
    public static final int biz_app_sdk_activity_privacy_settings = 2131558584;
    public static final int biz_app_sdk_activity_recommend_setting = 2131558585;
    public static final int biz_app_sdk_activity_splash_advert_daily_quote = 2131558586;
    public static final int biz_app_sdk_activity_splash_advert_solvilix = 2131558587;

    /**
     * The layout and settings item group.
     */
    public static final int biz_app_sdk_layout_about_solvilix_link_item = 2131558590;
    public static final int biz_app_sdk_layout_academy = 2131558591;
    public static final int biz_app_sdk_layout_discovery = 2131558592;
    public static final int biz_app_sdk_layout_menu_notification = 2131558593;
    public static final int biz_app_sdk_layout_mine_grid_cell = 2131558594;
    public static final int biz_app_sdk_layout_mine_grid_content = 2131558595;
    public static final int biz_app_sdk_layout_mine_grid_row = 2131558596;
    public static final int biz_app_sdk_layout_user = 2131558597;
    public static final int biz_app_sdk_layout_user_header = 2131558598;
    public static final int biz_app_sdk_layout_user_profile = 2131558599;
    public static final int biz_app_sdk_network_detect_item = 2131558600;
    public static final int biz_app_sdk_settings_item_clickable = 2131558601;
    public static final int biz_app_sdk_settings_item_eyes_and_night = 2131558602;
    public static final int biz_app_sdk_settings_item_toggle = 2131558603;
}

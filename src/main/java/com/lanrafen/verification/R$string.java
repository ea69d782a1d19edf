/*
 * Holds one named integer constant per string resource in the app's package. Other code reads
 * these fields directly to refer to a string. There are no methods and no mutable state, so no
 * call order matters. Each value is fixed when the class is compiled.
 */
package com.lanrafen.verification;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so only the default
 * one exists, and an instance would carry no data of its own.
 */
public final class R$string {
    /**
     * Every field here is a static final int with a constant initializer, which makes it a
     * compile-time constant. The Java compiler copies such values into each class that reads them.
     * If a value changes here, those readers must be recompiled or they keep the old number.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Values rise in step with the alphabetical order of the names, but they are not consecutive
     * across the class. For example, abc_toolbar_collapse_description is 2131820570 and the next
     * field is 2131820620, a gap of 50. Code must therefore never derive one id by adding an
     * offset to another.
     */
    public static final int appbar_scrolling_view_behavior = 2131820620;
    public static final int baomi = 2131820641;
    public static final int bottom_sheet_behavior = 2131820660;
    public static final int character_counter_content_description = 2131820683;
    public static final int character_counter_overflowed_content_description = 2131820684;
    public static final int character_counter_pattern = 2131820685;
    /**
     * check_fail and check_success happen to be adjacent, at 2131820691 and 2131820692. That
     * adjacency follows only from their names sorting next to each other and is not a rule to
     * depend on.
     */
    public static final int check_fail = 2131820691;
    public static final int check_success = 2131820692;
    public static final int chip_text = 2131820704;
    public static final int clear_text_end_icon_content_description = 2131820720;
    /**
     * Every value in the class is distinct. Because they are compile-time constants, they can
     * serve as case labels in one switch without a duplicate-label error.
     */
    public static final int data_loading = 2131820777;
    public static final int drag_login = 2131820804;
    public static final int error_icon_content_description = 2131820816;
    public static final int exposed_dropdown_menu_content_description = 2131820866;
    public static final int fab_transformation_scrim_behavior = 2131820867;
    public static final int fab_transformation_sheet_behavior = 2131820868;
    public static final int finnish_safe_check = 2131820892;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820972;
    public static final int icon_content_description = 2131821109;
    public static final int item_view_role_description = 2131821133;
    public static final int loading_fail = 2131821182;
    public static final int man = 2131821202;
    public static final int material_slider_range_end = 2131821207;
    public static final int material_slider_range_start = 2131821208;
    public static final int mtrl_badge_numberless_content_description = 2131821230;
    public static final int mtrl_chip_close_icon_content_description = 2131821231;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821232;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821233;
    /**
     * The mtrl_picker entries form the longest unbroken run. Thirty-one fields cover 2131821234
     * through 2131821264, each one above the last.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821234;
    public static final int mtrl_picker_a11y_prev_month = 2131821235;
    public static final int mtrl_picker_announce_current_selection = 2131821236;
    public static final int mtrl_picker_cancel = 2131821237;
    public static final int mtrl_picker_confirm = 2131821238;
    public static final int mtrl_picker_date_header_selected = 2131821239;
    public static final int mtrl_picker_date_header_title = 2131821240;
    public static final int mtrl_picker_date_header_unselected = 2131821241;
    public static final int mtrl_picker_day_of_week_column_header = 2131821242;
    public static final int mtrl_picker_invalid_format = 2131821243;
    public static final int mtrl_picker_invalid_format_example = 2131821244;
    public static final int mtrl_picker_invalid_format_use = 2131821245;
    public static final int mtrl_picker_invalid_range = 2131821246;
    public static final int mtrl_picker_navigate_to_year_description = 2131821247;
    public static final int mtrl_picker_out_of_range = 2131821248;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821249;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821250;
    public static final int mtrl_picker_range_header_selected = 2131821251;
    public static final int mtrl_picker_range_header_title = 2131821252;
    public static final int mtrl_picker_range_header_unselected = 2131821253;
    public static final int mtrl_picker_save = 2131821254;
    public static final int mtrl_picker_text_input_date_hint = 2131821255;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821256;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821257;
    public static final int mtrl_picker_text_input_day_abbr = 2131821258;
    public static final int mtrl_picker_text_input_month_abbr = 2131821259;
    public static final int mtrl_picker_text_input_year_abbr = 2131821260;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821261;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821262;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821263;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821264;
    public static final int password_toggle_content_description = 2131821343;
    public static final int path_password_eye = 2131821344;
    public static final int path_password_eye_mask_strike_through = 2131821345;
    public static final int path_password_eye_mask_visible = 2131821346;
    public static final int path_password_strike_through = 2131821347;
    /**
     * please_kick is 2131821381, while the following search_menu_title is 2131821695. This is
     * another wide jump, so nearness of names says nothing about nearness of values.
     */
    public static final int please_kick = 2131821381;
    public static final int search_menu_title = 2131821695;
    public static final int status_bar_notification_info_overflow = 2131821831;
    /**
     * woman (2131822064) and man (2131821202) are far apart even though they name a matched pair.
     * Code that handles both must reference each field by name.
     */
    public static final int woman = 2131822064;
    /**
     * word_login carries the largest value in the class, 2131822065. It is exactly one above woman
     * because the two names sort next to each other.
     */
    public static final int word_login = 2131822065;
}

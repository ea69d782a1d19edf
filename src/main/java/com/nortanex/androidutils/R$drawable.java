/*
 * Maps drawable names to fixed int identifiers through one final class of public static final int
 * fields, with no methods, shared state or call order to respect. The fields are listed in
 * alphabetical order of name, and their values rise strictly with that order, from 2131230728 to
 * 2131231906. So no two names share a value, and any value listed here maps back to exactly one
 * field. Values often step by one but also jump, so an identifier cannot be derived from its
 * neighbour by arithmetic.
 */
package com.nortanex.androidutils;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance holds nothing, and callers read the constants through the class name. Every field is a
 * compile-time constant, so javac copies its number into each reading class and allows it as a
 * switch case label. An edited value here therefore reaches a reader only after that reader is
 * recompiled.
 */
public final class R$drawable {
    /**
     * First and smallest value, 2131230728. The 89 fields from here through account_ic_et_show_pwd
     * take consecutive values up to 2131230816, so within that run a field's value is 2131230728
     * plus its position counted from zero.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    /**
     * Worked example of the run rule: this is the sixth field, position 5, so 2131230728 + 5 =
     * 2131230733, matching the value given.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    /**
     * These names end in 00001 and 00012, yet their values 2131230741 and 2131230742 are adjacent;
     * digits inside a name have no arithmetic link to its value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_star_black_16dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230762;
    public static final int abc_ic_star_black_48dp = 2131230763;
    public static final int abc_ic_star_half_black_16dp = 2131230764;
    public static final int abc_ic_star_half_black_36dp = 2131230765;
    public static final int abc_ic_star_half_black_48dp = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_material = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230771;
    public static final int abc_list_focused_holo = 2131230772;
    public static final int abc_list_longpressed_holo = 2131230773;
    public static final int abc_list_pressed_holo_dark = 2131230774;
    public static final int abc_list_pressed_holo_light = 2131230775;
    /**
     * "_dark" sorts before "_light", so each dark and light pair sits one apart with the dark one
     * lower, here 2131230776 and 2131230777.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;
    public static final int abc_list_selector_background_transition_holo_light = 2131230777;
    public static final int abc_list_selector_disabled_holo_dark = 2131230778;
    public static final int abc_list_selector_disabled_holo_light = 2131230779;
    public static final int abc_list_selector_holo_dark = 2131230780;
    public static final int abc_list_selector_holo_light = 2131230781;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;
    public static final int abc_popup_background_mtrl_mult = 2131230783;
    public static final int abc_ratingbar_indicator_material = 2131230784;
    public static final int abc_ratingbar_material = 2131230785;
    public static final int abc_ratingbar_small_material = 2131230786;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;
    public static final int abc_seekbar_thumb_material = 2131230792;
    public static final int abc_seekbar_tick_mark_material = 2131230793;
    public static final int abc_seekbar_track_material = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230795;
    public static final int abc_spinner_textfield_background_material = 2131230796;
    public static final int abc_switch_thumb_material = 2131230797;
    public static final int abc_switch_track_mtrl_alpha = 2131230798;
    public static final int abc_tab_indicator_material = 2131230799;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;
    public static final int abc_text_cursor_material = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    /**
     * Last abc_ field, 2131230813; the step by one carries straight on into the account_ names, so
     * the runs are not tied to any prefix.
     */
    public static final int abc_vector_test = 2131230813;
    /**
     * The three account_ fields, 2131230814 to 2131230816, close the first unbroken run.
     */
    public static final int account_ic_et_clear = 2131230814;
    public static final int account_ic_et_hide_pwd = 2131230815;
    public static final int account_ic_et_show_pwd = 2131230816;
    /**
     * First jump: after 2131230816 the next value is 2131230833, a step of 17, so a reverse lookup
     * of 2131230817 through 2131230832 against these fields finds nothing.
     */
    public static final int androidutils_ic_qq = 2131230833;
    public static final int androidutils_ic_wechatmoments = 2131230834;
    public static final int androidutils_ic_weixin = 2131230835;
    /**
     * Another jump, 14 from 2131230835 to 2131230849; the two avd_ fields then run on to
     * base_progress_bg at 2131230851.
     */
    public static final int avd_hide_password = 2131230849;
    public static final int avd_show_password = 2131230850;
    public static final int base_progress_bg = 2131230851;
    /**
     * The bg_ fields start at 2131230868, 17 above 2131230851, and break again inside the prefix:
     * 2131230870 to 2131230879 after bg_f44336_r2, then 2131230879 to 2131230889.
     */
    public static final int bg_dialog_album_items_background_easy_photos = 2131230868;
    public static final int bg_dialog_loading_easy_photos = 2131230869;
    public static final int bg_f44336_r2 = 2131230870;
    public static final int bg_menu_done_easy_photos = 2131230879;
    public static final int bg_reset_pwd_edittext_selected = 2131230889;
    public static final int bg_reset_pwd_edittext_unselected = 2131230890;
    public static final int bg_second_level_menu_easy_photos = 2131230891;
    public static final int bg_seek_bar_alpha_easy_photos = 2131230892;
    public static final int bg_select_false_easy_photos = 2131230893;
    public static final int bg_select_false_unable_easy_photos = 2131230894;
    public static final int bg_select_true_easy_photos = 2131230895;
    public static final int bg_selected_frame_easy_photos = 2131230896;
    public static final int bg_selected_frame_puzzle_easy_photos = 2131230897;
    /**
     * At 2131230906 this sits 9 above the preceding 2131230897, so even fields sharing a suffix
     * are not contiguous.
     */
    public static final int bg_text_sticker_editor_easy_photos = 2131230906;
    /**
     * The two brvah_ fields are adjacent, 2131230914 and 2131230915.
     */
    public static final int brvah_sample_footer_loading = 2131230914;
    public static final int brvah_sample_footer_loading_progress = 2131230915;
    /**
     * Four btn_checkbox_ fields run 2131230920 to 2131230923; "checked_mtrl" comes before
     * "checked_to_unchecked" because 'm' sorts before 't'.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230920;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230921;
    public static final int btn_checkbox_unchecked_mtrl = 2131230922;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230923;
    /**
     * The btn_close_ fields, 2131230925 to 2131230927, skip just 2131230924, so a gap can be as
     * small as one number.
     */
    public static final int btn_close_gg = 2131230925;
    public static final int btn_close_gray = 2131230926;
    public static final int btn_close_small = 2131230927;
    /**
     * Six fields run unbroken from 2131230944 to 2131230949 across both the btn_radio_ and
     * btn_return_ names.
     */
    public static final int btn_radio_off_mtrl = 2131230944;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230945;
    public static final int btn_radio_on_mtrl = 2131230946;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230947;
    public static final int btn_return_black = 2131230948;
    public static final int btn_return_white = 2131230949;
    /**
     * The six design_ fields take 2131230977 to 2131230982 consecutively.
     */
    public static final int design_bottom_navigation_item_background = 2131230977;
    public static final int design_fab_background = 2131230978;
    public static final int design_ic_visibility = 2131230979;
    public static final int design_ic_visibility_off = 2131230980;
    public static final int design_password_eye = 2131230981;
    public static final int design_snackbar_background = 2131230982;
    /**
     * The dialog_ pair takes 2131230985 and 2131230986; edit_bg_round_gray follows at 2131230999,
     * 13 higher.
     */
    public static final int dialog_botton_bg = 2131230985;
    public static final int dialog_confirm_bg = 2131230986;
    public static final int edit_bg_round_gray = 2131230999;
    /**
     * Widest step between neighbours: 159, from 2131230999 to 2131231158, followed by another 89
     * up to 2131231247 for the next field.
     */
    public static final int gonggao = 2131231158;
    public static final int ic_album_item_choose_easy_photos = 2131231247;
    public static final int ic_album_items_name_easy_photos = 2131231248;
    public static final int ic_arrow_back_easy_photos = 2131231249;
    public static final int ic_arrow_down_easy_photos = 2131231250;
    public static final int ic_arrow_up_easy_photos = 2131231251;
    public static final int ic_black_easy_photos = 2131231255;
    public static final int ic_blue_easy_photos = 2131231256;
    public static final int ic_camera_easy_photos = 2131231258;
    public static final int ic_clear_easy_photos = 2131231262;
    public static final int ic_cyan_easy_photos = 2131231264;
    /**
     * Its spelling places this name between the cyan and edit fields, so it takes 2131231265,
     * directly after 2131231264.
     */
    public static final int ic_delete_easyy_photos = 2131231265;
    public static final int ic_edit_easy_photos = 2131231268;
    public static final int ic_gray_easy_photos = 2131231278;
    public static final int ic_green_easy_photos = 2131231279;
    public static final int ic_more_session = 2131231289;
    public static final int ic_mtrl_checked_circle = 2131231290;
    public static final int ic_mtrl_chip_checked_black = 2131231291;
    public static final int ic_mtrl_chip_checked_circle = 2131231292;
    public static final int ic_mtrl_chip_close_circle = 2131231293;
    public static final int ic_notifications_easy_photos = 2131231296;
    public static final int ic_orange_easy_photos = 2131231297;
    public static final int ic_play_easy_photos = 2131231300;
    public static final int ic_purple_easy_photos = 2131231302;
    public static final int ic_puzzle_corner_easy_photos = 2131231303;
    public static final int ic_puzzle_flip_easy_photos = 2131231304;
    public static final int ic_puzzle_mirror_easy_photos = 2131231305;
    public static final int ic_puzzle_padding_easy_photos = 2131231306;
    public static final int ic_puzzle_replace_easy_photos = 2131231307;
    public static final int ic_puzzle_rotate_easy_photos = 2131231308;
    public static final int ic_red_easy_photos = 2131231309;
    /**
     * Adjacent at 2131231318 and 2131231319, since "easy" sorts before "true".
     */
    public static final int ic_selector_easy_photos = 2131231318;
    public static final int ic_selector_true_easy_photos = 2131231319;
    public static final int ic_settings_easy_photos = 2131231321;
    public static final int ic_white_easy_photos = 2131231330;
    /**
     * Ends the ic_ run at 2131231331; icon_addition follows at 2131231336 because '_' sorts before
     * 'o', which puts every ic_ name ahead of every icon_ name.
     */
    public static final int ic_yelow_easy_photos = 2131231331;
    public static final int icon_addition = 2131231336;
    /**
     * A jump of 56, from 2131231336 to 2131231392.
     */
    public static final int icon_return_left = 2131231392;
    /**
     * "see" is a prefix of "seeno", so the shorter name comes first, and the pair takes 2131231395
     * and 2131231396.
     */
    public static final int icon_see = 2131231395;
    public static final int icon_seeno = 2131231396;
    public static final int img_head_default = 2131231406;
    /**
     * The seven material_ fields are consecutive, 2131231439 to 2131231445.
     */
    public static final int material_ic_calendar_black_24dp = 2131231439;
    public static final int material_ic_clear_black_24dp = 2131231440;
    public static final int material_ic_edit_black_24dp = 2131231441;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231442;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231443;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231444;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231445;
    /**
     * The three mn_ fields take 2131231468 to 2131231470; the mtrl_ run starts two numbers later.
     */
    public static final int mn_browser_default_placeholder = 2131231468;
    public static final int mn_browser_num_bg = 2131231469;
    public static final int mn_browser_white_radius = 2131231470;
    /**
     * The nine mtrl_ fields run 2131231473 to 2131231481; mtrl_popupmenu_background sits one below
     * its _dark variant because the shorter name sorts first.
     */
    public static final int mtrl_dialog_background = 2131231473;
    public static final int mtrl_dropdown_arrow = 2131231474;
    public static final int mtrl_ic_arrow_drop_down = 2131231475;
    public static final int mtrl_ic_arrow_drop_up = 2131231476;
    public static final int mtrl_ic_cancel = 2131231477;
    public static final int mtrl_ic_error = 2131231478;
    public static final int mtrl_popupmenu_background = 2131231479;
    public static final int mtrl_popupmenu_background_dark = 2131231480;
    public static final int mtrl_tabs_default_indicator = 2131231481;
    /**
     * Thirteen fields from here through notify_panel_notification_icon_bg are unbroken, 2131231483
     * to 2131231495.
     */
    public static final int navigation_empty_icon = 2131231483;
    public static final int notification_action_background = 2131231484;
    public static final int notification_bg = 2131231485;
    public static final int notification_bg_low = 2131231486;
    public static final int notification_bg_low_normal = 2131231487;
    public static final int notification_bg_low_pressed = 2131231488;
    public static final int notification_bg_normal = 2131231489;
    public static final int notification_bg_normal_pressed = 2131231490;
    public static final int notification_icon_background = 2131231491;
    public static final int notification_template_icon_bg = 2131231492;
    public static final int notification_template_icon_low_bg = 2131231493;
    public static final int notification_tile_bg = 2131231494;
    public static final int notify_panel_notification_icon_bg = 2131231495;
    /**
     * These two fields take 2131231499 and 2131231503, 4 apart.
     */
    public static final int photo_dialog_bg_white_r12 = 2131231499;
    public static final int progress_bar_easy_photos = 2131231503;
    /**
     * The qmui_ fields form the longest unbroken run after the first: 33 values, 2131231506 to
     * 2131231538.
     */
    public static final int qmui_divider = 2131231506;
    public static final int qmui_divider_bottom_bitmap = 2131231507;
    public static final int qmui_divider_top_bitmap = 2131231508;
    public static final int qmui_icon_checkbox_checked = 2131231509;
    public static final int qmui_icon_checkbox_normal = 2131231510;
    public static final int qmui_icon_checkmark = 2131231511;
    public static final int qmui_icon_chevron = 2131231512;
    public static final int qmui_icon_notify_done = 2131231513;
    public static final int qmui_icon_notify_error = 2131231514;
    public static final int qmui_icon_notify_info = 2131231515;
    public static final int qmui_icon_popup_close = 2131231516;
    public static final int qmui_icon_popup_close_with_bg = 2131231517;
    public static final int qmui_icon_pull_down = 2131231518;
    public static final int qmui_icon_quick_action_more_arrow_left = 2131231519;
    public static final int qmui_icon_quick_action_more_arrow_right = 2131231520;
    public static final int qmui_icon_scroll_bar = 2131231521;
    public static final int qmui_icon_switch_checked = 2131231522;
    public static final int qmui_icon_switch_normal = 2131231523;
    public static final int qmui_icon_tip_new = 2131231524;
    public static final int qmui_icon_topbar_back = 2131231525;
    public static final int qmui_popup_arrow_down = 2131231526;
    public static final int qmui_popup_bg = 2131231527;
    /**
     * qmui_s_ names sort after qmui_popup_ names because 's' follows 'p', so they start at
     * 2131231528, inside the same unbroken run.
     */
    public static final int qmui_s_checkbox = 2131231528;
    public static final int qmui_s_icon_switch = 2131231529;
    public static final int qmui_s_list_item_bg_1 = 2131231530;
    public static final int qmui_s_list_item_bg_2 = 2131231531;
    public static final int qmui_s_switch_thumb = 2131231532;
    public static final int qmui_s_switch_track = 2131231533;
    public static final int qmui_switch_thumb = 2131231534;
    public static final int qmui_switch_thumb_checked = 2131231535;
    public static final int qmui_switch_track = 2131231536;
    public static final int qmui_switch_track_checked = 2131231537;
    public static final int qmui_tips_point = 2131231538;
    /**
     * 2131231577 lies 39 above the last qmui_ value, 2131231538.
     */
    public static final int sel_titlebar_ok_multichoose = 2131231577;
    public static final int shape_notice_bg = 2131231600;
    public static final int static_item_arrow = 2131231612;
    /**
     * The tab_, test_ and thumb_ fields take 2131231616 to 2131231619 consecutively.
     */
    public static final int tab_category_bg = 2131231616;
    public static final int tab_filter_arrow = 2131231617;
    public static final int test_custom_background = 2131231618;
    public static final int thumb_seek_bar_alpha_easy_photos = 2131231619;
    /**
     * The tio_ fields are split: 2131231629 here, three dialog button fields at 2131231661 to
     * 2131231663, then 2131231736 and 2131231751.
     */
    public static final int tio_base_progress_bg = 2131231629;
    public static final int tio_dialog_negative_btn_bg = 2131231661;
    public static final int tio_dialog_positive_btn_bg = 2131231662;
    public static final int tio_dialog_positive_btn_bg_red = 2131231663;
    public static final int tio_progress_dialog_bg = 2131231736;
    public static final int tio_titlebar_ic_cancel = 2131231751;
    /**
     * The tooltip_ and ucrop_ fields run fourteen values unbroken, 2131231754 to 2131231767.
     */
    public static final int tooltip_frame_dark = 2131231754;
    public static final int tooltip_frame_light = 2131231755;
    public static final int ucrop_ic_angle = 2131231756;
    public static final int ucrop_ic_crop = 2131231757;
    public static final int ucrop_ic_cross = 2131231758;
    public static final int ucrop_ic_done = 2131231759;
    public static final int ucrop_ic_next = 2131231760;
    public static final int ucrop_ic_reset = 2131231761;
    public static final int ucrop_ic_rotate = 2131231762;
    public static final int ucrop_ic_scale = 2131231763;
    public static final int ucrop_shadow_upside = 2131231764;
    public static final int ucrop_vector_ic_crop = 2131231765;
    public static final int ucrop_vector_loader = 2131231766;
    public static final int ucrop_vector_loader_animated = 2131231767;
    /**
     * 2131231775, 8 above the last ucrop_ value.
     */
    public static final int utils_toast_bg = 2131231775;
    /**
     * Last and largest value, 2131231906, 131 above utils_toast_bg. Any listed identifier lies
     * between 2131230728 and 2131231906, but a value in that range is listed only if it matches a
     * field exactly, because of the gaps.
     */
    public static final int wt_btn_forward = 2131231906;
}

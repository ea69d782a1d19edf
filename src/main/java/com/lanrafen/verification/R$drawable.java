/*
 * Holds one public static final int per drawable name and has no methods, so the whole class is a
 * fixed table from names to numbers with no state that changes at run time. Each field is a
 * compile-time constant, so Java copies its value into any class that reads it when that class is
 * compiled. A value edited here reaches those readers only after they are rebuilt. The values rise
 * strictly in the order the fields are declared, and no two fields share a value, so each number
 * picks out exactly one name.
 */
package com.lanrafen.verification;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but an instance would carry nothing because every field is static.
 */
public final class R$drawable {
   /**
    * The fields from here through abc_vector_test rise in steps of one from 2131230728 to
    * 2131230813, so each equals the first value plus its position in this run. For example,
    * abc_btn_check_material is fourth, so it holds 2131230728 + 3 = 2131230731.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
   /**
    * Every value in this table is positive and well below Integer.MAX_VALUE (2147483647), so the
    * values compare and sort correctly as plain ints with no overflow.
    */
   public static final int abc_action_bar_item_background_material = 2131230729;
   public static final int abc_btn_borderless_material = 2131230730;
   public static final int abc_btn_check_material = 2131230731;
   public static final int abc_btn_check_material_anim = 2131230732;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
   public static final int abc_btn_colored_material = 2131230735;
   public static final int abc_btn_default_mtrl_shape = 2131230736;
   public static final int abc_btn_radio_material = 2131230737;
   public static final int abc_btn_radio_material_anim = 2131230738;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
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
   public static final int abc_vector_test = 2131230813;
   /**
    * Here the values jump from 2131230813 to 2131230849, so neighbouring fields need not hold
    * neighbouring numbers. Adding an offset to one field's value gives another field's value only
    * inside a single unbroken run.
    */
   public static final int avd_hide_password = 2131230849;
   public static final int avd_show_password = 2131230850;
   /**
    * The four checkbox fields form one unbroken run (2131230920 to 2131230923), and the four radio
    * fields below form another (2131230944 to 2131230947).
    */
   public static final int btn_checkbox_checked_mtrl = 2131230920;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230921;
   public static final int btn_checkbox_unchecked_mtrl = 2131230922;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230923;
   public static final int btn_radio_off_mtrl = 2131230944;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230945;
   public static final int btn_radio_on_mtrl = 2131230946;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230947;
   /**
    * The six design_ fields run from 2131230977 to 2131230982 without a gap.
    */
   public static final int design_bottom_navigation_item_background = 2131230977;
   public static final int design_fab_background = 2131230978;
   public static final int design_ic_visibility = 2131230979;
   public static final int design_ic_visibility_off = 2131230980;
   public static final int design_password_eye = 2131230981;
   public static final int design_snackbar_background = 2131230982;
   /**
    * These four fields hold 2131231290 to 2131231293, a jump of more than three hundred from the
    * previous field.
    */
   public static final int ic_mtrl_checked_circle = 2131231290;
   public static final int ic_mtrl_chip_checked_black = 2131231291;
   public static final int ic_mtrl_chip_checked_circle = 2131231292;
   public static final int ic_mtrl_chip_close_circle = 2131231293;
   /**
    * The seven material_ic fields run from 2131231439 to 2131231445 in steps of one.
    */
   public static final int material_ic_calendar_black_24dp = 2131231439;
   public static final int material_ic_clear_black_24dp = 2131231440;
   public static final int material_ic_edit_black_24dp = 2131231441;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231442;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231443;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231444;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231445;
   /**
    * The mtrl_ fields run from 2131231473 to 2131231481. The next field, navigation_empty_icon,
    * holds 2131231483, so the value between them belongs to no field here.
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
   public static final int navigation_empty_icon = 2131231483;
   /**
    * From navigation_empty_icon at 2131231483 through notify_panel_notification_icon_bg at
    * 2131231495, the values rise by one per field, giving thirteen consecutive numbers.
    */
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
    * The next three entries stand apart: 2131231618, then the tooltip pair at 2131231754 and
    * 2131231755, so none of them continues the run above.
    */
   public static final int test_custom_background = 2131231618;
   public static final int tooltip_frame_dark = 2131231754;
   public static final int tooltip_frame_light = 2131231755;
   /**
    * utils_toast_bg holds 2131231775, one below the first vercode_ value, so it and the fifteen
    * fields after it form one unbroken run.
    */
   public static final int utils_toast_bg = 2131231775;
   /**
    * The fifteen vercode_ fields hold 2131231776 through 2131231790. Because they are distinct
    * constant expressions, they can serve together as case labels in one switch without a
    * duplicate-label error.
    */
   public static final int vercode_bg_default = 2131231776;
   public static final int vercode_drag_btn_error = 2131231777;
   public static final int vercode_drag_btn_n = 2131231778;
   public static final int vercode_drag_btn_success = 2131231779;
   public static final int vercode_drag_flash = 2131231780;
   public static final int vercode_drag_seek_progress = 2131231781;
   public static final int vercode_drag_seek_progress_fail = 2131231782;
   public static final int vercode_drag_seek_progress_success = 2131231783;
   public static final int vercode_et_delete = 2131231784;
   public static final int vercode_icon_refresh = 2131231785;
   public static final int vercode_selector_btn_bg = 2131231786;
   public static final int vercode_shape_bottom_title_bg = 2131231787;
   public static final int vercode_shape_btn_bg_press = 2131231788;
   public static final int vercode_shape_btn_bg_unpress = 2131231789;
   /**
    * vercode_shape_dot_bg holds 2131231790, the largest value in the table. Because the values
    * rise in declaration order, this last field is also the upper bound of every value here.
    */
   public static final int vercode_shape_dot_bg = 2131231790;
}

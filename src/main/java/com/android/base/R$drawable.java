/*
 * Holds int identifiers for drawable resources, with one public static final field per name, so
 * other code can refer to a drawable by field name instead of a raw number. All fields except the
 * two shadow entries are compile-time constants written in hex, so javac copies their values into
 * any class that reads them. The two shadow fields are assigned in the static initializer, so
 * reads of them go through this class at run time and trigger its initialization. There are no
 * methods and no mutable state; the class is only read from.
 */
package com.android.base;

/**
 * Final, with a private constructor, so it is never subclassed or instantiated and is used only
 * through its static fields.
 */
public final class R$drawable {
    /**
     * Every hex value here starts with 0x7F07 and the values rise in the same order as the
     * alphabetical field names, so sorting by name and sorting by value give the same order. A
     * value in a stack trace or log can be matched to its name by searching for the hex literal.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;
    public static final int abc_action_bar_item_background_material = 0x7F070007;
    public static final int abc_btn_borderless_material = 0x7F070008;
    public static final int abc_btn_check_material = 0x7F070009;
    public static final int abc_btn_check_material_anim = 0x7F07000A;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;
    public static final int abc_btn_colored_material = 0x7F07000D;
    public static final int abc_btn_default_mtrl_shape = 0x7F07000E;
    public static final int abc_btn_radio_material = 0x7F07000F;
    public static final int abc_btn_radio_material_anim = 0x7F070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;
    public static final int abc_cab_background_internal_bg = 0x7F070015;
    public static final int abc_cab_background_top_material = 0x7F070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;
    public static final int abc_control_background_material = 0x7F070018;
    public static final int abc_dialog_material_background = 0x7F070019;
    public static final int abc_edit_text_material = 0x7F07001A;
    public static final int abc_ic_ab_back_material = 0x7F07001B;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;
    public static final int abc_ic_clear_material = 0x7F07001D;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;
    public static final int abc_ic_go_search_api_material = 0x7F07001F;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;
    public static final int abc_ic_menu_overflow_material = 0x7F070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;
    public static final int abc_ic_search_api_material = 0x7F070026;
    public static final int abc_ic_voice_search_api_material = 0x7F070027;
    public static final int abc_item_background_holo_dark = 0x7F070028;
    public static final int abc_item_background_holo_light = 0x7F070029;
    public static final int abc_list_divider_material = 0x7F07002A;
    public static final int abc_list_divider_mtrl_alpha = 0x7F07002B;
    public static final int abc_list_focused_holo = 0x7F07002C;
    public static final int abc_list_longpressed_holo = 0x7F07002D;
    public static final int abc_list_pressed_holo_dark = 0x7F07002E;
    public static final int abc_list_pressed_holo_light = 0x7F07002F;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7F070033;
    public static final int abc_list_selector_holo_dark = 0x7F070034;
    public static final int abc_list_selector_holo_light = 0x7F070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F070036;
    public static final int abc_popup_background_mtrl_mult = 0x7F070037;
    public static final int abc_ratingbar_indicator_material = 0x7F070038;
    public static final int abc_ratingbar_material = 0x7F070039;
    public static final int abc_ratingbar_small_material = 0x7F07003A;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F07003B;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F07003C;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F07003D;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F07003E;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F07003F;
    public static final int abc_seekbar_thumb_material = 0x7F070040;
    public static final int abc_seekbar_tick_mark_material = 0x7F070041;
    public static final int abc_seekbar_track_material = 0x7F070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F070043;
    public static final int abc_spinner_textfield_background_material = 0x7F070044;
    public static final int abc_star_black_48dp = 0x7F070045;
    public static final int abc_star_half_black_48dp = 0x7F070046;
    public static final int abc_switch_thumb_material = 0x7F070047;
    public static final int abc_switch_track_mtrl_alpha = 0x7F070048;
    public static final int abc_tab_indicator_material = 0x7F070049;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004A;
    public static final int abc_text_cursor_material = 0x7F07004B;
    public static final int abc_text_select_handle_left_mtrl = 0x7F07004C;
    public static final int abc_text_select_handle_middle_mtrl = 0x7F07004D;
    public static final int abc_text_select_handle_right_mtrl = 0x7F07004E;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F07004F;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F070050;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070051;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070052;
    public static final int abc_textfield_search_material = 0x7F070053;
    public static final int abc_vector_test = 0x7F070054;
    /**
     * The numbering is not dense: abc_vector_test is 0x7F070054 and the next field is 0x7F070059,
     * so no field here holds 0x7F070055 through 0x7F070058. An ID cannot be worked out by counting
     * fields from a known one; look it up by name.
     */
    public static final int avd_hide_password = 0x7F070059;
    public static final int avd_show_password = 0x7F07005A;
    public static final int base_action_bg = 0x7F07005B;
    public static final int base_actionbar_action_bg = 0x7F07005C;
    public static final int base_actionbar_bg = 0x7F07005D;
    public static final int base_bg_footer = 0x7F07005E;
    public static final int base_border_top = 0x7F07005F;
    public static final int base_dialog_action_bg = 0x7F070060;
    public static final int base_dialog_bg = 0x7F070061;
    public static final int base_divider = 0x7F070062;
    public static final int base_divider_v = 0x7F070063;
    public static final int base_overlay_r = 0x7F070064;
    public static final int base_sheet_action_bg = 0x7F070065;
    public static final int base_toast_bg = 0x7F070066;
    /**
     * Another gap: base_toast_bg ends at 0x7F070066 and this group starts at 0x7F070088, so the
     * four checkbox and four radio IDs are contiguous among themselves but not with the base_
     * entries above.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F070088;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070089;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F07008A;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F07008B;
    public static final int btn_radio_off_mtrl = 0x7F07008C;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F07008D;
    public static final int btn_radio_on_mtrl = 0x7F07008E;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07008F;
    /**
     * The design_ entries run from 0x7F07009B to 0x7F07009F, and divider follows directly at
     * 0x7F0700A0, so these six names hold consecutive values.
     */
    public static final int design_fab_background = 0x7F07009B;
    public static final int design_ic_visibility = 0x7F07009C;
    public static final int design_ic_visibility_off = 0x7F07009D;
    public static final int design_password_eye = 0x7F07009E;
    public static final int design_snackbar_background = 0x7F07009F;
    public static final int divider = 0x7F0700A0;
    /**
     * From here on the IDs jump in larger steps, for example 0x7F0700A0 to 0x7F07011E and later
     * 0x7F07012B to 0x7F0701FE. Adjacent lines in this part of the listing say little about
     * adjacent numbers.
     */
    public static final int ic_clock_black_24dp = 0x7F07011E;
    public static final int ic_keyboard_black_24dp = 0x7F070125;
    public static final int ic_mtrl_checked_circle = 0x7F070128;
    public static final int ic_mtrl_chip_checked_black = 0x7F070129;
    public static final int ic_mtrl_chip_checked_circle = 0x7F07012A;
    public static final int ic_mtrl_chip_close_circle = 0x7F07012B;
    public static final int list_divider_horizontal = 0x7F0701FE;
    public static final int material_cursor_drawable = 0x7F070204;
    public static final int material_ic_calendar_black_24dp = 0x7F070205;
    public static final int material_ic_clear_black_24dp = 0x7F070206;
    public static final int material_ic_edit_black_24dp = 0x7F070207;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F070208;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F070209;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F07020A;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F07020B;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F07020C;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F07020D;
    public static final int mtrl_dialog_background = 0x7F070217;
    public static final int mtrl_dropdown_arrow = 0x7F070218;
    public static final int mtrl_ic_arrow_drop_down = 0x7F070219;
    public static final int mtrl_ic_arrow_drop_up = 0x7F07021A;
    public static final int mtrl_ic_cancel = 0x7F07021B;
    public static final int mtrl_ic_error = 0x7F07021C;
    public static final int mtrl_navigation_bar_item_background = 0x7F07021D;
    public static final int mtrl_popupmenu_background = 0x7F07021E;
    public static final int mtrl_popupmenu_background_dark = 0x7F07021F;
    public static final int mtrl_tabs_default_indicator = 0x7F070220;
    public static final int navigation_empty_icon = 0x7F070222;
    /**
     * Within the notification_ names the values are consecutive except between
     * notification_bg_normal_pressed at 0x7F07022A and notification_icon_background at 0x7F07022D,
     * where two values are skipped.
     */
    public static final int notification_action_background = 0x7F070224;
    public static final int notification_bg = 0x7F070225;
    public static final int notification_bg_low = 0x7F070226;
    public static final int notification_bg_low_normal = 0x7F070227;
    public static final int notification_bg_low_pressed = 0x7F070228;
    public static final int notification_bg_normal = 0x7F070229;
    public static final int notification_bg_normal_pressed = 0x7F07022A;
    public static final int notification_icon_background = 0x7F07022D;
    public static final int notification_template_icon_bg = 0x7F07022E;
    public static final int notification_template_icon_low_bg = 0x7F07022F;
    public static final int notification_tile_bg = 0x7F070230;
    public static final int notify_panel_notification_icon_bg = 0x7F070231;
    public static final int progress_bg = 0x7F070280;
    public static final int safe_mode_drawable = 0x7F070286;
    /**
     * A blank final with no initializer. Java requires it to be assigned exactly once in the
     * static block below before class initialization completes. Because it is not a constant
     * variable, it cannot be used as a case label in a switch statement.
     */
    public static final int shadow_left;
    /**
     * Same rule as shadow_left: assigned once in the static block, and read from this class at run
     * time instead of being copied into callers.
     */
    public static final int shadow_right;
    /**
     * Resumes the hex constants at 0x7F0702AD. This is above the two shadow values set in the
     * static block, so the ascending order by name still holds across them.
     */
    public static final int test_custom_background = 0x7F0702AD;
    public static final int theme_stroke_selector = 0x7F0702AE;
    public static final int tooltip_frame_dark = 0x7F0702B0;
    public static final int tooltip_frame_light = 0x7F0702B1;

    static {
        // Written in decimal, unlike the other fields. 2131165853 minus 0x7F070000 (2131165184) is
        // 669, which is 0x29D, so the value is 0x7F07029D. That places it between
        // safe_mode_drawable at 0x7F070286 and test_custom_background at 0x7F0702AD.
        shadow_left = 2131165853;
        // One more than shadow_left: 2131165854 is 0x7F07029E, which keeps the two shadow names
        // adjacent and in name order.
        shadow_right = 2131165854;
    }

    /**
     * Private and empty, so no instance is ever created; the class is only a holder for its static
     * fields.
     */
    private R$drawable() {}
}

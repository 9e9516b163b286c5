/*
 * Collects named int constants in the nested Strings class, so code can refer to a value by name
 * rather than by number.
 */
package ru.zenriza.cinema.resources;

public final class AppResources {

    /**
     * Silences the warnings that public constants which are unused or could have narrower
     * visibility would raise.
     */
    @SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
    public static final class Strings {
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
        // Values increase down the list but are not contiguous throughout; this one is 2131820575,
        // five above the 2131820570 on the line before.
        public static final int app_launcher_name = 2131820575;
        public static final int app_name = 2131820576;
        // A blank final assigned in the static block is not a constant expression. It cannot serve
        // as a switch case label or an annotation value, and it is read at run time once the class
        // is initialized.
        public static final int app_name_untranslatable;
        public static final int app_title = 2131820578;
        public static final int appbar_scrolling_view_behavior = 2131820581;
        public static final int bottom_sheet_behavior = 2131820600;
        public static final int character_counter_content_description = 2131820621;
        public static final int character_counter_overflowed_content_description = 2131820622;
        public static final int character_counter_pattern = 2131820623;
        public static final int chip_text = 2131820624;
        public static final int clear_text_end_icon_content_description = 2131820627;
        public static final int date_default_format = 2131820694;
        public static final int date_today = 2131820695;
        public static final int date_tomorrow = 2131820696;
        public static final int error_icon_content_description = 2131820735;
        public static final int exposed_dropdown_menu_content_description = 2131820796;
        public static final int fab_transformation_scrim_behavior = 2131820797;
        public static final int fab_transformation_sheet_behavior = 2131820798;
        public static final int hide_bottom_view_on_scroll_behavior = 2131820836;
        public static final int icon_content_description = 2131820838;
        public static final int mtrl_badge_numberless_content_description = 2131820860;
        public static final int mtrl_chip_close_icon_content_description = 2131820861;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131820862;
        public static final int mtrl_picker_a11y_next_month = 2131820863;
        public static final int mtrl_picker_a11y_prev_month = 2131820864;
        public static final int mtrl_picker_announce_current_selection = 2131820865;
        public static final int mtrl_picker_cancel = 2131820866;
        public static final int mtrl_picker_confirm = 2131820867;
        public static final int mtrl_picker_date_header_selected = 2131820868;
        public static final int mtrl_picker_date_header_title = 2131820869;
        public static final int mtrl_picker_date_header_unselected = 2131820870;
        public static final int mtrl_picker_day_of_week_column_header = 2131820871;
        public static final int mtrl_picker_invalid_format = 2131820872;
        public static final int mtrl_picker_invalid_format_example = 2131820873;
        public static final int mtrl_picker_invalid_format_use = 2131820874;
        public static final int mtrl_picker_invalid_range = 2131820875;
        public static final int mtrl_picker_navigate_to_year_description = 2131820876;
        public static final int mtrl_picker_out_of_range = 2131820877;
        public static final int mtrl_picker_range_header_only_end_selected = 2131820878;
        public static final int mtrl_picker_range_header_only_start_selected = 2131820879;
        public static final int mtrl_picker_range_header_selected = 2131820880;
        public static final int mtrl_picker_range_header_title = 2131820881;
        public static final int mtrl_picker_range_header_unselected = 2131820882;
        public static final int mtrl_picker_save = 2131820883;
        public static final int mtrl_picker_text_input_date_hint = 2131820884;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131820885;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131820886;
        public static final int mtrl_picker_text_input_day_abbr = 2131820887;
        public static final int mtrl_picker_text_input_month_abbr = 2131820888;
        public static final int mtrl_picker_text_input_year_abbr = 2131820889;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820890;
        public static final int mtrl_picker_toggle_to_day_selection = 2131820891;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131820892;
        public static final int mtrl_picker_toggle_to_year_selection = 2131820893;
        public static final int no = 2131820897;
        public static final int password_toggle_content_description = 2131820948;
        public static final int path_password_eye = 2131820949;
        public static final int path_password_eye_mask_strike_through = 2131820950;
        public static final int path_password_eye_mask_visible = 2131820951;
        public static final int path_password_strike_through = 2131820952;
        public static final int search_menu_title = 2131821086;
        public static final int status_bar_notification_info_overflow = 2131821103;
        public static final int yes = 2131821181;

        static {
            // Java requires exactly one assignment of a blank static final in a static
            // initializer. The value 2131820577 sits between app_name's 2131820576 and app_title's
            // 2131820578, keeping the ascending order.
            app_name_untranslatable = 2131820577;
        }
    }
    
}

/*
 * Declares named int constants in two static nested holder classes: one whose field names match
 * drawable entries and one whose field names match string entries. There are no methods and no
 * mutable state. Most fields are constant variables, so javac copies their values into every class
 * that reads them, and a caller sees a changed value only after it is recompiled. A few fields in
 * each group are blank finals filled by that group's static initializer, which makes reading them
 * a run-time read that also triggers the nested class's initialization. Apart from those blank
 * finals, values ascend in declaration order, and the two groups use separate numeric ranges, so
 * no value appears twice in the file.
 */
package ru.zenriza.cinema.firebase;

/**
 * Serves only as a namespace for the two nested classes and declares no fields or methods of its
 * own, so every lookup goes through DrawableResourceIds or StringResourceIds by qualified name.
 */
public final class AppResourceIds {

  /**
   * Every value here lies between 2131230728 (the first entry) and 2131231047
   * (tooltip_frame_light), all below the lowest StringResourceIds value of 2131820544, so an int
   * taken from this class cannot equal one taken from the string class. The class is final and its
   * fields are static, so it is used only through qualified field access.
   */
  public static final class DrawableResourceIds {

    /**
     * The abc_ entries from here through abc_vector_test form an unbroken run of 86 constants,
     * 2131230728 through 2131230813, each exactly one above the one before it. After that run the
     * numbering starts skipping (arrow_back is 2131230815, not 2131230814), so from that point a
     * constant's position in the list no longer gives its value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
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
    public static final int arrow_back = 2131230815;
    public static final int arrow_back_white = 2131230816;
    public static final int arrow_close = 2131230817;
    public static final int arrow_down = 2131230818;
    /**
     * avd_hide_password (2131230821) and avd_show_password (2131230822) follow arrow_down
     * (2131230818) after two skipped numbers, another place where counting lines would give the
     * wrong value.
     */
    public static final int avd_hide_password = 2131230821;
    public static final int avd_show_password = 2131230822;
    /**
     * The background_ entries keep ascending order with one skip, between
     * background_grouped_underline (2131230825) and background_round_rect_border (2131230827).
     */
    public static final int background_bottom_round_rect_grouped_secondary = 2131230823;
    public static final int background_card_round_rect = 2131230824;
    public static final int background_grouped_underline = 2131230825;
    public static final int background_round_rect_border = 2131230827;
    public static final int background_round_rect_grouped_secondary = 2131230828;
    public static final int background_round_rect_grouped_tertiary = 2131230829;
    public static final int background_top_right_round_corner_grouped_secondary = 2131230830;
    public static final int background_top_round_rect_grouped_secondary = 2131230831;
    /**
     * Four static states and four transitions alternate here, each _mtrl entry followed by its
     * _to_..._animation partner, with values 2131230834 through 2131230841 and no skips.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230834;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230835;
    public static final int btn_checkbox_unchecked_mtrl = 2131230836;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230837;
    public static final int btn_radio_off_mtrl = 2131230838;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230839;
    public static final int btn_radio_on_mtrl = 2131230840;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230841;
    public static final int checkmark_raw = 2131230842;
    public static final int checkmark_round_32dp = 2131230843;
    public static final int checkmark_round_32dp_opaque = 2131230844;
    public static final int collapsing_toolbar_gradient_bottom = 2131230846;
    public static final int collapsing_toolbar_gradient_top = 2131230847;
    /**
     * The common_google_signin_btn_ entries come in an icon series and a text series, each with
     * dark, light and disabled forms plus _focused, _normal and _normal_background variants of
     * dark and light, giving 18 consecutive values from 2131230852 to 2131230869;
     * common_full_open_on_phone (2131230850) sits one skip before them.
     */
    public static final int common_full_open_on_phone = 2131230850;
    public static final int common_google_signin_btn_icon_dark = 2131230852;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230853;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230854;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230855;
    public static final int common_google_signin_btn_icon_disabled = 2131230856;
    public static final int common_google_signin_btn_icon_light = 2131230857;
    public static final int common_google_signin_btn_icon_light_focused = 2131230858;
    public static final int common_google_signin_btn_icon_light_normal = 2131230859;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230860;
    public static final int common_google_signin_btn_text_dark = 2131230861;
    public static final int common_google_signin_btn_text_dark_focused = 2131230862;
    public static final int common_google_signin_btn_text_dark_normal = 2131230863;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230864;
    public static final int common_google_signin_btn_text_disabled = 2131230865;
    public static final int common_google_signin_btn_text_light = 2131230866;
    public static final int common_google_signin_btn_text_light_focused = 2131230867;
    public static final int common_google_signin_btn_text_light_normal = 2131230868;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230869;
    public static final int day_background = 2131230872;
    public static final int day_background_top = 2131230873;
    public static final int day_tab_background = 2131230874;
    public static final int design_bottom_navigation_item_background = 2131230875;
    public static final int design_fab_background = 2131230876;
    public static final int design_ic_visibility = 2131230877;
    public static final int design_ic_visibility_off = 2131230878;
    public static final int design_password_eye = 2131230879;
    public static final int design_snackbar_background = 2131230880;
    public static final int dialog_bottom_sheet_header_tick = 2131230882;
    /**
     * The error_image_ run holds 28 consecutive values, 2131230883 through 2131230910. Its
     * suffixes are not the same set as the error_title_ and error_subtitle_ suffixes in
     * StringResourceIds: this run has error_image_internal and error_image_online_sale_prohibited,
     * while the strings have error_title_online_sales_prohibited and no internal entry, so an
     * image cannot be paired with its text by suffix alone.
     */
    public static final int error_image_bar_already_issued = 2131230883;
    public static final int error_image_card_not_found = 2131230884;
    public static final int error_image_cashbox_unavailable = 2131230885;
    public static final int error_image_cashbox_unavailable_icon = 2131230886;
    public static final int error_image_empty = 2131230887;
    public static final int error_image_exceeded_number_of_seats = 2131230888;
    public static final int error_image_exceeded_number_of_subsales = 2131230889;
    public static final int error_image_exceeded_number_of_verification_errors = 2131230890;
    public static final int error_image_feedback_already_posted = 2131230891;
    public static final int error_image_feedback_timeout = 2131230892;
    public static final int error_image_internal = 2131230893;
    public static final int error_image_invalid_phone_number = 2131230894;
    public static final int error_image_invalid_verification_code = 2131230895;
    public static final int error_image_online_sale_prohibited = 2131230896;
    public static final int error_image_payment_invalid_account_token = 2131230897;
    public static final int error_image_profile_empty = 2131230898;
    public static final int error_image_profile_invalid_account_token = 2131230899;
    public static final int error_image_refund_already_started = 2131230900;
    public static final int error_image_sale_items_already_issued = 2131230901;
    public static final int error_image_sale_refund_timeout = 2131230902;
    public static final int error_image_seances_empty = 2131230903;
    public static final int error_image_ticket_already_printed = 2131230904;
    public static final int error_image_ticket_empty = 2131230905;
    public static final int error_image_token_already_verified = 2131230906;
    public static final int error_image_type_a = 2131230907;
    public static final int error_image_type_b = 2131230908;
    public static final int error_image_type_c = 2131230909;
    public static final int error_image_unacceptable_sale_time = 2131230910;
    /**
     * Has no initializer, so this is a blank final rather than a constant variable, and its value
     * comes from the static block at the end of this class. Callers read it at run time, which
     * triggers initialization of DrawableResourceIds on first use, and it cannot serve as a switch
     * case label or an annotation value. By value it belongs between ic_vip (2131230956) and
     * input_background (2131230958), not here beside the error_image_ entries.
     */
    public static final int icon_notification;
    /**
     * Ascending order resumes after the out-of-place declaration above: 2131230915 and 2131230916
     * follow error_image_unacceptable_sale_time (2131230910).
     */
    public static final int googleg_disabled_color_18 = 2131230915;
    public static final int googleg_standard_color_18 = 2131230916;
    /**
     * The ic_ entries ascend from 2131230919 to 2131230956 with several skips, for example from
     * 2131230930 (ic_edit_black_24dp) to 2131230933 (ic_keyboard_arrow_left_black_24dp), so
     * neighbouring names may be more than one apart.
     */
    public static final int ic_arrow_down = 2131230919;
    public static final int ic_arrow_revert = 2131230920;
    public static final int ic_calendar_black_24dp = 2131230921;
    public static final int ic_card = 2131230922;
    public static final int ic_checkmark_green_bold = 2131230923;
    public static final int ic_checkmark_green_thin = 2131230924;
    public static final int ic_checkmark_grey_circled = 2131230925;
    public static final int ic_checkmark_white_circled = 2131230926;
    public static final int ic_clear_black_24dp = 2131230927;
    public static final int ic_close_dark = 2131230928;
    public static final int ic_close_light = 2131230929;
    public static final int ic_edit_black_24dp = 2131230930;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131230933;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131230934;
    public static final int ic_menu_arrow_down_black_24dp = 2131230936;
    public static final int ic_menu_arrow_up_black_24dp = 2131230937;
    public static final int ic_mtrl_checked_circle = 2131230938;
    public static final int ic_mtrl_chip_checked_black = 2131230939;
    public static final int ic_mtrl_chip_checked_circle = 2131230940;
    public static final int ic_mtrl_chip_close_circle = 2131230941;
    public static final int ic_round = 2131230944;
    public static final int ic_search = 2131230946;
    public static final int ic_settings = 2131230948;
    public static final int ic_share = 2131230949;
    public static final int ic_share_white = 2131230950;
    public static final int ic_ticket = 2131230951;
    public static final int ic_time = 2131230952;
    public static final int ic_user_profile = 2131230955;
    public static final int ic_vip = 2131230956;
    /**
     * The three input_background entries are consecutive (2131230958 to 2131230960), directly
     * above the 2131230957 that the static block gives icon_notification.
     */
    public static final int input_background = 2131230958;
    public static final int input_background_confirm = 2131230959;
    public static final int input_background_error = 2131230960;
    /**
     * From logo_archive (2131230966) through red_minus (2131231000), each value is exactly one
     * above the previous, 35 entries in a row spanning the logo_, mtrl_, notification_,
     * placeholder and qr_ groups.
     */
    public static final int logo_archive = 2131230966;
    public static final int logo_attention = 2131230967;
    public static final int logo_checkmark_green = 2131230968;
    public static final int logo_loader = 2131230969;
    public static final int logo_refund = 2131230970;
    public static final int mtrl_dialog_background = 2131230971;
    public static final int mtrl_dropdown_arrow = 2131230972;
    public static final int mtrl_ic_arrow_drop_down = 2131230973;
    public static final int mtrl_ic_arrow_drop_up = 2131230974;
    public static final int mtrl_ic_cancel = 2131230975;
    public static final int mtrl_ic_error = 2131230976;
    public static final int mtrl_popupmenu_background = 2131230977;
    public static final int mtrl_popupmenu_background_dark = 2131230978;
    public static final int mtrl_tabs_default_indicator = 2131230979;
    public static final int navigation_empty_icon = 2131230980;
    /**
     * The notification_ entries take 2131230981 to 2131230991; notify_panel_notification_icon_bg
     * shares part of the prefix, is declared after them and takes the next value, 2131230992.
     */
    public static final int notification_action_background = 2131230981;
    public static final int notification_bg = 2131230982;
    public static final int notification_bg_low = 2131230983;
    public static final int notification_bg_low_normal = 2131230984;
    public static final int notification_bg_low_pressed = 2131230985;
    public static final int notification_bg_normal = 2131230986;
    public static final int notification_bg_normal_pressed = 2131230987;
    public static final int notification_icon_background = 2131230988;
    public static final int notification_template_icon_bg = 2131230989;
    public static final int notification_template_icon_low_bg = 2131230990;
    public static final int notification_tile_bg = 2131230991;
    public static final int notify_panel_notification_icon_bg = 2131230992;
    public static final int placeholder = 2131230993;
    public static final int placeholder_big = 2131230994;
    public static final int qr_background = 2131230995;
    public static final int qr_foreground_black = 2131230996;
    public static final int qr_foreground_grey40 = 2131230997;
    public static final int rating_background = 2131230998;
    public static final int recycler_view_divider_grey = 2131230999;
    public static final int red_minus = 2131231000;
    /**
     * Declaration order here follows the characters of the names rather than the numbers inside
     * them: 1 precedes 4, so the 16dp entry gets the lower value, 2131231002.
     */
    public static final int round_rect_16dp_accent = 2131231002;
    public static final int round_rect_4dp_fill = 2131231003;
    /**
     * The widest step in this class falls here: round_rect_4dp_fill is 2131231003 and
     * selector_tab_background is 2131231022, a difference of 19.
     */
    public static final int selector_tab_background = 2131231022;
    public static final int selector_text_black = 2131231023;
    public static final int selector_text_white = 2131231024;
    public static final int tab_idle_background = 2131231028;
    public static final int tab_selected_background = 2131231032;
    public static final int test_custom_background = 2131231034;
    /**
     * The highest values in the class, 2131231046 and 2131231047, are here, which keeps every
     * drawable value below the 2131820544 at which StringResourceIds begins.
     */
    public static final int tooltip_frame_dark = 2131231046;
    public static final int tooltip_frame_light = 2131231047;

    static {
      // Runs once, when DrawableResourceIds is first initialized, and is the only place
      // icon_notification gets a value. Java requires a blank static final to be assigned exactly
      // once, so removing or repeating this assignment is a compile error. The value 2131230957
      // matches no other constant in the class.
      icon_notification = 2131230957;
    }
  }

  /**
   * Values here run from 2131820544 (abc_action_bar_home_description) to 2131821181 (yes). Most
   * fields are constant variables, while the twelve channel_ fields are blank finals set by this
   * class's static block. Values ascend down the list with skips, so a value cannot be worked out
   * from its position.
   */
  public static final class StringResourceIds {

    /**
     * The abc_ strings fill 2131820544 through 2131820570 without a skip: 27 constants, each one
     * above the last.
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
     * After the abc_ run the numbering jumps from 2131820570 to 2131820575, and the three app_
     * entries then skip a value before app_title (2131820575, 2131820576, 2131820578).
     */
    public static final int app_launcher_name = 2131820575;
    public static final int app_name = 2131820576;
    public static final int app_title = 2131820578;
    public static final int appbar_scrolling_view_behavior = 2131820581;
    public static final int bottom_sheet_behavior = 2131820600;
    public static final int calendar_event_description = 2131820601;
    public static final int calendar_event_description_row = 2131820602;
    /**
     * These twelve channel_ fields are blank finals, not constant variables: they have no
     * initializer here and take their values from the static block at the end of the class. Those
     * values span 2131820609 to 2131820620, inside the gap between calendar_event_description_row
     * (2131820602) and character_counter_content_description (2131820621). Reads happen at run
     * time and trigger StringResourceIds initialization, and none of these fields can be a switch
     * case label.
     */
    public static final int channel_feedback_description;
    public static final int channel_feedback_name;
    public static final int channel_premieres_description;
    public static final int channel_premieres_name;
    public static final int channel_promotion_description;
    public static final int channel_promotion_name;
    public static final int channel_release_description;
    public static final int channel_release_name;
    public static final int channel_seance_soon_description;
    public static final int channel_seance_soon_name;
    public static final int channel_seance_updates_description;
    public static final int channel_seance_updates_name;
    /**
     * Numbering continues straight on from the last channel_ value: 2131820621 is one above the
     * 2131820620 that the static block gives channel_seance_updates_name.
     */
    public static final int character_counter_content_description = 2131820621;
    public static final int character_counter_overflowed_content_description = 2131820622;
    public static final int character_counter_pattern = 2131820623;
    public static final int chip_text = 2131820624;
    public static final int cinema_contacts_about_cinema = 2131820625;
    public static final int clear_text_end_icon_content_description = 2131820627;
    /**
     * common_cancel (2131820657) opens a run of 19 consecutive values through
     * common_signin_button_text_long (2131820675), taking in every common_google_play_services_
     * message.
     */
    public static final int common_cancel = 2131820657;
    public static final int common_google_play_services_enable_button = 2131820658;
    public static final int common_google_play_services_enable_text = 2131820659;
    public static final int common_google_play_services_enable_title = 2131820660;
    public static final int common_google_play_services_install_button = 2131820661;
    public static final int common_google_play_services_install_text = 2131820662;
    public static final int common_google_play_services_install_title = 2131820663;
    public static final int common_google_play_services_notification_channel_name = 2131820664;
    public static final int common_google_play_services_notification_ticker = 2131820665;
    public static final int common_google_play_services_unknown_issue = 2131820666;
    public static final int common_google_play_services_unsupported_text = 2131820667;
    public static final int common_google_play_services_update_button = 2131820668;
    public static final int common_google_play_services_update_text = 2131820669;
    public static final int common_google_play_services_update_title = 2131820670;
    public static final int common_google_play_services_updating_text = 2131820671;
    public static final int common_google_play_services_wear_update_text = 2131820672;
    public static final int common_open_on_phone = 2131820673;
    public static final int common_signin_button_text = 2131820674;
    public static final int common_signin_button_text_long = 2131820675;
    /**
     * data_usage_explanation and the date_ and day_ entries are consecutive (2131820693 to
     * 2131820698); date_today and day_today are separate constants two apart (2131820695 and
     * 2131820697), as are date_tomorrow and day_tomorrow.
     */
    public static final int data_usage_explanation = 2131820693;
    public static final int date_default_format = 2131820694;
    public static final int date_today = 2131820695;
    public static final int date_tomorrow = 2131820696;
    public static final int day_today = 2131820697;
    public static final int day_tomorrow = 2131820698;
    /**
     * The six error_action_ entries take 2131820729 through 2131820734, and
     * error_icon_content_description takes 2131820735, directly before the subtitle block.
     */
    public static final int error_action_choose_seance = 2131820729;
    public static final int error_action_enter = 2131820730;
    public static final int error_action_exit = 2131820731;
    public static final int error_action_next_day = 2131820732;
    public static final int error_action_return = 2131820733;
    public static final int error_action_update = 2131820734;
    public static final int error_icon_content_description = 2131820735;
    /**
     * The error_subtitle_ block holds 30 entries, 2131820736 through 2131820765, and the
     * error_title_ block below repeats the same 30 suffixes in the same order from 2131820766.
     * With the values shown, each title is its subtitle plus 30: error_subtitle_type_a is
     * 2131820762 and error_title_type_a is 2131820792. Nothing in this class enforces that offset;
     * it holds only because the two lists match entry for entry.
     */
    public static final int error_subtitle_already_released = 2131820736;
    public static final int error_subtitle_bar_already_issued = 2131820737;
    public static final int error_subtitle_cashbox_unavailable = 2131820738;
    public static final int error_subtitle_empty = 2131820739;
    public static final int error_subtitle_exceeded_number_of_seats = 2131820740;
    public static final int error_subtitle_exceeded_number_of_subsales = 2131820741;
    public static final int error_subtitle_exceeded_number_of_verification_errors = 2131820742;
    public static final int error_subtitle_feedback_already_posted = 2131820743;
    public static final int error_subtitle_feedback_timeout = 2131820744;
    public static final int error_subtitle_invalid_phone_number = 2131820745;
    public static final int error_subtitle_invalid_verification_code = 2131820746;
    public static final int error_subtitle_online_sales_prohibited = 2131820747;
    public static final int error_subtitle_payment_cancel_sale_unsuitable_status = 2131820748;
    public static final int error_subtitle_payment_invalid_account_token = 2131820749;
    public static final int error_subtitle_payment_sale_unsuitable_status = 2131820750;
    public static final int error_subtitle_profile_card_not_found = 2131820751;
    public static final int error_subtitle_profile_invalid_account_token = 2131820752;
    public static final int error_subtitle_reached_max_hall_capacity = 2131820753;
    public static final int error_subtitle_refund_already_started = 2131820754;
    public static final int error_subtitle_sale_items_already_issued = 2131820755;
    public static final int error_subtitle_sale_refund_timeout = 2131820756;
    public static final int error_subtitle_seance_not_found = 2131820757;
    public static final int error_subtitle_seances_empty = 2131820758;
    public static final int error_subtitle_ticket_already_printed = 2131820759;
    public static final int error_subtitle_ticket_empty = 2131820760;
    public static final int error_subtitle_token_already_verified = 2131820761;
    public static final int error_subtitle_type_a = 2131820762;
    public static final int error_subtitle_type_b = 2131820763;
    public static final int error_subtitle_type_c = 2131820764;
    public static final int error_subtitle_unacceptable_sale_time = 2131820765;
    /**
     * The title block mirrors the subtitle block from here to error_title_unacceptable_sale_time
     * at 2131820795, which pairs with the subtitle block's last entry at 2131820765.
     */
    public static final int error_title_already_released = 2131820766;
    public static final int error_title_bar_already_issued = 2131820767;
    public static final int error_title_cashbox_unavailable = 2131820768;
    public static final int error_title_empty = 2131820769;
    public static final int error_title_exceeded_number_of_seats = 2131820770;
    public static final int error_title_exceeded_number_of_subsales = 2131820771;
    public static final int error_title_exceeded_number_of_verification_errors = 2131820772;
    public static final int error_title_feedback_already_posted = 2131820773;
    public static final int error_title_feedback_timeout = 2131820774;
    public static final int error_title_invalid_phone_number = 2131820775;
    public static final int error_title_invalid_verification_code = 2131820776;
    public static final int error_title_online_sales_prohibited = 2131820777;
    public static final int error_title_payment_cancel_sale_unsuitable_status = 2131820778;
    public static final int error_title_payment_invalid_account_token = 2131820779;
    public static final int error_title_payment_sale_unsuitable_status = 2131820780;
    public static final int error_title_profile_card_not_found = 2131820781;
    public static final int error_title_profile_invalid_account_token = 2131820782;
    public static final int error_title_reached_max_hall_capacity = 2131820783;
    public static final int error_title_refund_already_started = 2131820784;
    public static final int error_title_sale_items_already_issued = 2131820785;
    public static final int error_title_sale_refund_timeout = 2131820786;
    public static final int error_title_seance_not_found = 2131820787;
    public static final int error_title_seances_empty = 2131820788;
    public static final int error_title_ticket_already_printed = 2131820789;
    public static final int error_title_ticket_empty = 2131820790;
    public static final int error_title_token_already_verified = 2131820791;
    /**
     * These titles take 2131820792 to 2131820794, the subtitle values 2131820762 to 2131820764
     * plus 30, and the error_image_type_ drawables use the same three suffixes.
     */
    public static final int error_title_type_a = 2131820792;
    public static final int error_title_type_b = 2131820793;
    public static final int error_title_type_c = 2131820794;
    public static final int error_title_unacceptable_sale_time = 2131820795;
    /**
     * Values continue straight from the title block, 2131820796 to 2131820799, through
     * fcm_fallback_notification_channel_label; hall_format then jumps to 2131820835.
     */
    public static final int exposed_dropdown_menu_content_description = 2131820796;
    public static final int fab_transformation_scrim_behavior = 2131820797;
    public static final int fab_transformation_sheet_behavior = 2131820798;
    public static final int fcm_fallback_notification_channel_label = 2131820799;
    public static final int hall_format = 2131820835;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820836;
    public static final int icon_content_description = 2131820838;
    /**
     * The three login_required_dialog_ entries are consecutive, 2131820840 to 2131820842, and each
     * holds its own value.
     */
    public static final int login_required_dialog_cancel = 2131820840;
    public static final int login_required_dialog_enter = 2131820841;
    public static final int login_required_dialog_message = 2131820842;
    /**
     * mtrl_ strings run from 2131820860 to 2131820893 with no skip: 34 entries, of which all but
     * the first three carry the mtrl_picker_ prefix.
     */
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
    /**
     * no is 2131820897 and yes, the last constant in the class, is 2131821181. The no_ entries
     * after no are separate constants; no_hall_no_prefix (2131820904) and no_movie_title
     * (2131820906) each follow a skipped value.
     */
    public static final int no = 2131820897;
    public static final int no_age_rating = 2131820898;
    public static final int no_cinema = 2131820899;
    public static final int no_date = 2131820900;
    public static final int no_format = 2131820901;
    public static final int no_genre = 2131820902;
    public static final int no_hall_no_prefix = 2131820904;
    public static final int no_movie_title = 2131820906;
    /**
     * The order_ strings fill 2131820908 through 2131820946 without a skip: 39 constants, each one
     * above the last.
     */
    public static final int order_bonus_card_change = 2131820908;
    public static final int order_bonus_count = 2131820909;
    public static final int order_bonus_unavailable = 2131820910;
    public static final int order_card = 2131820911;
    public static final int order_card_discount = 2131820912;
    public static final int order_card_number = 2131820913;
    public static final int order_card_number_error = 2131820914;
    public static final int order_cinema = 2131820915;
    public static final int order_date = 2131820916;
    public static final int order_date_format = 2131820917;
    public static final int order_date_time_format = 2131820918;
    public static final int order_discount = 2131820919;
    public static final int order_discounts = 2131820920;
    public static final int order_element_quantity = 2131820921;
    public static final int order_element_ticket_name = 2131820922;
    public static final int order_hall = 2131820923;
    public static final int order_login = 2131820924;
    public static final int order_no_cinema = 2131820925;
    public static final int order_no_date = 2131820926;
    public static final int order_no_hall = 2131820927;
    public static final int order_no_movie = 2131820928;
    public static final int order_no_time = 2131820929;
    public static final int order_number = 2131820930;
    public static final int order_product_count = 2131820931;
    public static final int order_products = 2131820932;
    public static final int order_row_element = 2131820933;
    public static final int order_seats_element = 2131820934;
    public static final int order_seats_element_separator = 2131820935;
    public static final int order_subsale_cart = 2131820936;
    public static final int order_support_label = 2131820937;
    public static final int order_support_phone = 2131820938;
    public static final int order_ticket_template = 2131820939;
    public static final int order_tickets = 2131820940;
    public static final int order_time = 2131820941;
    public static final int order_time_format = 2131820942;
    public static final int order_total = 2131820943;
    public static final int order_total_subsale = 2131820944;
    public static final int order_use_bonus = 2131820945;
    public static final int order_use_card = 2131820946;
    /**
     * overlay_warning_continue (2131820947) follows order_use_card (2131820946) directly, and
     * password_toggle_content_description plus the four path_password_ entries continue the run to
     * 2131820952.
     */
    public static final int overlay_warning_continue = 2131820947;
    public static final int password_toggle_content_description = 2131820948;
    public static final int path_password_eye = 2131820949;
    public static final int path_password_eye_mask_strike_through = 2131820950;
    public static final int path_password_eye_mask_visible = 2131820951;
    public static final int path_password_strike_through = 2131820952;
    /**
     * poster_description through price_format_single take 2131820972 to 2131820975, after a jump
     * of 20 from the 2131820952 of path_password_strike_through.
     */
    public static final int poster_description = 2131820972;
    public static final int premiere = 2131820973;
    public static final int price_format_from = 2131820974;
    public static final int price_format_single = 2131820975;
    /**
     * The profile_ entries take 2131820989 and 2131820990, then 2131820992 for profile_settings,
     * with one value skipped.
     */
    public static final int profile_logout_confirmation = 2131820989;
    public static final int profile_logout_error = 2131820990;
    public static final int profile_settings = 2131820992;
    /**
     * The three rate_app_dialog_ entries are consecutive, 2131821010 to 2131821012.
     */
    public static final int rate_app_dialog_leave_feedback = 2131821010;
    public static final int rate_app_dialog_remind_later = 2131821011;
    public static final int rate_app_dialog_title = 2131821012;
    /**
     * same_items_multiplied (2131821048) sits 36 above rate_app_dialog_title, and the seance_
     * entries start 32 above it.
     */
    public static final int same_items_multiplied = 2131821048;
    /**
     * The seance_ entries are consecutive (2131821080 to 2131821084) and are separate from
     * hall_format (2131820835) and the price_format_ constants (2131820974, 2131820975) earlier in
     * the list.
     */
    public static final int seance_hall_format = 2131821080;
    public static final int seance_no_format = 2131821081;
    public static final int seance_no_hall = 2131821082;
    public static final int seance_price_from = 2131821083;
    public static final int seance_price_single = 2131821084;
    public static final int search_menu_title = 2131821086;
    public static final int share = 2131821088;
    /**
     * state_update and state_updates_are_available differ only by the s in their names but hold
     * different values, 2131821101 and 2131821102.
     */
    public static final int state_update = 2131821101;
    public static final int state_updates_are_available = 2131821102;
    public static final int status_bar_notification_info_overflow = 2131821103;
    /**
     * After status_bar_notification_info_overflow (2131821103) the values jump by 54 to 2131821157
     * here, the widest step between neighbours in this class.
     */
    public static final int ticket_info_header_row_title = 2131821157;
    public static final int ticket_info_header_seats_title = 2131821158;
    /**
     * The four ticket_status_ entries are consecutive, 2131821169 through 2131821172.
     */
    public static final int ticket_status_approved = 2131821169;
    public static final int ticket_status_processing = 2131821170;
    public static final int ticket_status_refund_issued = 2131821171;
    public static final int ticket_status_seance_passed = 2131821172;
    /**
     * unknown_generic, vip and yes close the class at 2131821176, 2131821178 and 2131821181, and
     * yes holds the highest value in the file.
     */
    public static final int unknown_generic = 2131821176;
    public static final int vip = 2131821178;
    public static final int yes = 2131821181;

    static {
      // Runs once, when StringResourceIds is initialized, and is the only assignment of the twelve
      // channel_ blank finals. Each description takes an odd value and its name the next one up,
      // so for every channel the name is the description plus 1 (feedback: 2131820609 and
      // 2131820610). Java requires each field to be assigned exactly once, so dropping or
      // repeating a line is a compile error.
      channel_feedback_description = 2131820609;
      channel_feedback_name = 2131820610;
      channel_premieres_description = 2131820611;
      channel_premieres_name = 2131820612;
      channel_promotion_description = 2131820613;
      channel_promotion_name = 2131820614;
      channel_release_description = 2131820615;
      channel_release_name = 2131820616;
      channel_seance_soon_description = 2131820617;
      channel_seance_soon_name = 2131820618;
      channel_seance_updates_description = 2131820619;
      // Last of the block at 2131820620, one below character_counter_content_description
      // (2131820621), so no channel_ value equals that of a constant-variable field.
      channel_seance_updates_name = 2131820620;
    }
  }
}

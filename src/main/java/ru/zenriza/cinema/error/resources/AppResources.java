/*
 * Groups Android resource ids as int constants in three static nested holders: strings under the
 * upper half 0x7f13, view ids under 0x7f0a and drawables under 0x7f08. Most fields carry a hex
 * literal in their declaration and are compile-time constants, so javac copies their values into
 * every class that reads them. The rest are blank finals that get values in their holder's static
 * block, some as literals and some copied from ru.zenriza.cinema.R. Nothing is computed beyond
 * those assignments, and the holders share no state: a holder's static block runs only when that
 * holder is first initialized.
 */
package ru.zenriza.cinema.error.resources;

/**
 * Serves only as a namespace for the three holders: it declares no fields or methods of its own,
 * and final stops subclassing. No constructor is written, so Java supplies a public no-argument
 * one, and new AppResources() compiles but gives an object with nothing to read. Static nested
 * classes initialize independently. Touching AppResources runs no holder's static block, and
 * reading a StringResources blank final does not initialize IdResources or DrawableResources.
 */
public final class AppResources {

	/**
	 * String ids. Every value here shares the upper half 0x7f13, so string ids never collide with
	 * the 0x7f0a ids or 0x7f08 drawable ids below. A new entry must keep that prefix and must not
	 * reuse an existing lower half. The ids the screens read are taken from R: this build's
	 * strings are type 0x11 (the other holder's, pinned), so 0x7f13 names no string here.
	 */
	public static final class StringResources {

		/**
		 * Literal-initialized entries are compile-time constants. A caller compiled against this
		 * holder embeds the number itself, for example 0x7f130000 for this field, and does not
		 * read the field. A changed literal therefore only reaches callers that are recompiled,
		 * and reading such a field does not start the holder's static block. Entries are listed by
		 * name, and their lower halves rise in that same order, with gaps.
		 */
		public static final int abc_action_bar_home_description = 0x7f130000;
		public static final int abc_action_bar_up_description = 0x7f130001;
		public static final int abc_action_menu_overflow_description = 0x7f130002;
		public static final int abc_action_mode_done = 0x7f130003;
		public static final int abc_activity_chooser_view_see_all = 0x7f130004;
		public static final int abc_activitychooserview_choose_application = 0x7f130005;
		public static final int abc_capital_off = 0x7f130006;
		public static final int abc_capital_on = 0x7f130007;
		public static final int abc_menu_alt_shortcut_label = 0x7f130008;
		public static final int abc_menu_ctrl_shortcut_label = 0x7f130009;
		public static final int abc_menu_delete_shortcut_label = 0x7f13000a;
		public static final int abc_menu_enter_shortcut_label = 0x7f13000b;
		public static final int abc_menu_function_shortcut_label = 0x7f13000c;
		public static final int abc_menu_meta_shortcut_label = 0x7f13000d;
		public static final int abc_menu_shift_shortcut_label = 0x7f13000e;
		public static final int abc_menu_space_shortcut_label = 0x7f13000f;
		public static final int abc_menu_sym_shortcut_label = 0x7f130010;
		public static final int abc_prepend_shortcut_label = 0x7f130011;
		public static final int abc_search_hint = 0x7f130012;
		public static final int abc_searchview_description_clear = 0x7f130013;
		public static final int abc_searchview_description_query = 0x7f130014;
		public static final int abc_searchview_description_search = 0x7f130015;
		public static final int abc_searchview_description_submit = 0x7f130016;
		public static final int abc_searchview_description_voice = 0x7f130017;
		public static final int abc_shareactionprovider_share_with = 0x7f130018;
		public static final int abc_shareactionprovider_share_with_application = 0x7f130019;
		public static final int abc_toolbar_collapse_description = 0x7f13001a;
		/**
		 * Lower halves jump from 0x001a to 0x001f between these neighbours, so no field in this
		 * holder names 0x7f13001b through 0x7f13001e. Such a gap shows only what this holder
		 * declares, not whether a number is in use.
		 */
		public static final int app_launcher_name = 0x7f13001f;
		public static final int app_name = 0x7f130020;
		public static final int app_title = 0x7f130022;
		public static final int appbar_scrolling_view_behavior = 0x7f130025;
		public static final int bottom_sheet_behavior = 0x7f130038;
		public static final int calendar_event_description = 0x7f130039;
		public static final int calendar_event_description_row = 0x7f13003a;
		public static final int character_counter_content_description = 0x7f13004d;
		public static final int character_counter_overflowed_content_description = 0x7f13004e;
		public static final int character_counter_pattern = 0x7f13004f;
		public static final int chip_text = 0x7f130050;
		public static final int cinema_contacts_about_cinema = 0x7f130051;
		public static final int clear_text_end_icon_content_description = 0x7f130053;
		public static final int common_cancel = 0x7f130071;
		public static final int data_usage_explanation = 0x7f130095;
		public static final int date_default_format = 0x7f130096;
		public static final int date_today = 0x7f130097;
		public static final int date_tomorrow = 0x7f130098;
		public static final int day_today = 0x7f130099;
		public static final int day_tomorrow = 0x7f13009a;
		/**
		 * These are blank finals: the declaration has no value, and the static block makes the one
		 * assignment. Their initializer is not a constant expression, so javac does not embed
		 * their values in callers. They also cannot serve as switch case labels or annotation
		 * values, unlike the literal-initialized fields around them.
		 */
		public static final int error_action_choose_seance;
		public static final int error_action_enter;
		public static final int error_action_exit;
		public static final int error_action_next_day;
		public static final int error_action_return;
		public static final int error_action_update;
		/**
		 * This literal, 0x7f1300bf, sits just below the 0x7f1300c0 that the static block gives
		 * error_subtitle_already_released, so the error subtitle and title values start right
		 * after it.
		 */
		public static final int error_icon_content_description = 0x7f1300bf;
		/**
		 * First of thirty subtitle fields, listed by name from already_released to
		 * unacceptable_sale_time. Most get their value in the static block, where they run from
		 * 0x7f1300c0 up to 0x7f1300dd in declaration order. Two keep a literal in the declaration,
		 * and one is copied from ru.zenriza.cinema.R, so the run mixes embedded constants with
		 * values read at run time.
		 */
		public static final int error_subtitle_already_released;
		public static final int error_subtitle_bar_already_issued;
		public static final int error_subtitle_cashbox_unavailable;
		public static final int error_subtitle_empty;
		public static final int error_subtitle_exceeded_number_of_seats;
		public static final int error_subtitle_exceeded_number_of_subsales;
		public static final int error_subtitle_exceeded_number_of_verification_errors;
		public static final int error_subtitle_feedback_already_posted;
		public static final int error_subtitle_feedback_timeout;
		public static final int error_subtitle_invalid_phone_number;
		public static final int error_subtitle_invalid_verification_code;
		public static final int error_subtitle_online_sales_prohibited;
		/**
		 * Unlike its neighbours, this subtitle is a compile-time constant. Its 0x7f1300cc falls
		 * between the static values 0x7f1300cb for online_sales_prohibited and 0x7f1300cd for
		 * payment_invalid_account_token, so the numeric run stays unbroken. Moving it into the
		 * static block, or a neighbour out of it, changes two things: whether callers embed the
		 * number or read the field, and whether a read initializes this holder. The value itself
		 * is the same either way.
		 */
		public static final int error_subtitle_payment_cancel_sale_unsuitable_status = 0x7f1300cc;
		public static final int error_subtitle_payment_invalid_account_token;
		public static final int error_subtitle_payment_sale_unsuitable_status;
		/**
		 * Another compile-time constant inside the static-assigned run, at 0x7f1300cf. Its title,
		 * error_title_profile_card_not_found, is also a literal in its declaration, 0x7f1300ed,
		 * which is 0x1e above it.
		 */
		public static final int error_subtitle_profile_card_not_found = 0x7f1300cf;
		/**
		 * Gets its value from ru.zenriza.cinema.R.string in the static block, not from a literal.
		 * The literals around it stop at 0x7f1300cf and resume at 0x7f1300d1, and no literal in
		 * this holder uses 0x7f1300d0. Callers see whatever number the copied field holds, and
		 * nothing here checks it against the 0x7f13 upper half of the other strings.
		 */
		public static final int error_subtitle_profile_invalid_account_token;
		public static final int error_subtitle_reached_max_hall_capacity;
		public static final int error_subtitle_refund_already_started;
		public static final int error_subtitle_sale_items_already_issued;
		public static final int error_subtitle_sale_refund_timeout;
		public static final int error_subtitle_seance_not_found;
		public static final int error_subtitle_seances_empty;
		public static final int error_subtitle_ticket_already_printed;
		public static final int error_subtitle_ticket_empty;
		public static final int error_subtitle_token_already_verified;
		/**
		 * The three type_ subtitles get 0x7f1300da, 0x7f1300db and 0x7f1300dc in the static block,
		 * in name order. Their titles sit 0x1e higher, at 0x7f1300f8 through 0x7f1300fa, and the
		 * drawables with the same suffixes are 0x7f0800bb through 0x7f0800bd.
		 */
		public static final int error_subtitle_type_a;
		public static final int error_subtitle_type_b;
		public static final int error_subtitle_type_c;
		public static final int error_subtitle_unacceptable_sale_time;
		/**
		 * Titles are declared in the same name order as the subtitles and start at 0x7f1300de,
		 * directly after the last subtitle value 0x7f1300dd. Both groups have thirty entries, so
		 * every pair whose values are written here as literals differs by 0x1e. For example,
		 * already_released goes from 0x7f1300c0 to 0x7f1300de, and unacceptable_sale_time from
		 * 0x7f1300dd to 0x7f1300fb. The profile_invalid_account_token pair is read from
		 * ru.zenriza.cinema.R and falls outside that pattern, and nothing in this class derives a
		 * title from a subtitle.
		 */
		public static final int error_title_already_released;
		public static final int error_title_bar_already_issued;
		public static final int error_title_cashbox_unavailable;
		public static final int error_title_empty;
		public static final int error_title_exceeded_number_of_seats;
		public static final int error_title_exceeded_number_of_subsales;
		public static final int error_title_exceeded_number_of_verification_errors;
		public static final int error_title_feedback_already_posted;
		public static final int error_title_feedback_timeout;
		public static final int error_title_invalid_phone_number;
		public static final int error_title_invalid_verification_code;
		public static final int error_title_online_sales_prohibited;
		/**
		 * This pair is split differently from its subtitle.
		 * error_subtitle_payment_cancel_sale_unsuitable_status has its literal in the declaration,
		 * while this title is a blank final set to 0x7f1300ea in the static block. Callers
		 * therefore embed the subtitle's number but read this field at run time.
		 */
		public static final int error_title_payment_cancel_sale_unsuitable_status;
		public static final int error_title_payment_invalid_account_token;
		public static final int error_title_payment_sale_unsuitable_status;
		/**
		 * Literal 0x7f1300ed, 0x1e above its subtitle's 0x7f1300cf. Like that subtitle it stays a
		 * compile-time constant, while its neighbours are assigned in the static block.
		 */
		public static final int error_title_profile_card_not_found = 0x7f1300ed;
		/**
		 * Copied from ru.zenriza.cinema.R.string in the static block, like its subtitle. The
		 * literals around it jump from 0x7f1300ed to 0x7f1300ef, so no literal in this holder
		 * writes 0x7f1300ee.
		 */
		public static final int error_title_profile_invalid_account_token;
		public static final int error_title_reached_max_hall_capacity;
		public static final int error_title_refund_already_started;
		public static final int error_title_sale_items_already_issued;
		public static final int error_title_sale_refund_timeout;
		public static final int error_title_seance_not_found;
		public static final int error_title_seances_empty;
		public static final int error_title_ticket_already_printed;
		public static final int error_title_ticket_empty;
		public static final int error_title_token_already_verified;
		public static final int error_title_type_a;
		public static final int error_title_type_b;
		public static final int error_title_type_c;
		public static final int error_title_unacceptable_sale_time;
		/**
		 * Literal constants resume here. 0x7f1300fc follows the last title value 0x7f1300fb, so
		 * every error title and subtitle written as a literal lies between
		 * error_icon_content_description (0x7f1300bf) and this field.
		 */
		public static final int exposed_dropdown_menu_content_description = 0x7f1300fc;
		public static final int fab_transformation_scrim_behavior = 0x7f1300fd;
		public static final int fab_transformation_sheet_behavior = 0x7f1300fe;
		/**
		 * The value after 0x7f1300fe is 0x7f130123, a jump of 0x25. The lower halves are sparse,
		 * so a name's position in the list gives no way to compute its value.
		 */
		public static final int hall_format = 0x7f130123;
		public static final int hide_bottom_view_on_scroll_behavior = 0x7f130124;
		public static final int icon_content_description = 0x7f130126;
		public static final int login_required_dialog_cancel = 0x7f130128;
		public static final int login_required_dialog_enter = 0x7f130129;
		public static final int login_required_dialog_message = 0x7f13012a;
		/**
		 * From here to mtrl_picker_toggle_to_year_selection the values are contiguous: thirty-four
		 * entries from 0x7f13013c to 0x7f13015d, each one more than the one before.
		 */
		public static final int mtrl_badge_numberless_content_description = 0x7f13013c;
		public static final int mtrl_chip_close_icon_content_description = 0x7f13013d;
		public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13013e;
		public static final int mtrl_picker_a11y_next_month = 0x7f13013f;
		public static final int mtrl_picker_a11y_prev_month = 0x7f130140;
		public static final int mtrl_picker_announce_current_selection = 0x7f130141;
		public static final int mtrl_picker_cancel = 0x7f130142;
		public static final int mtrl_picker_confirm = 0x7f130143;
		public static final int mtrl_picker_date_header_selected = 0x7f130144;
		public static final int mtrl_picker_date_header_title = 0x7f130145;
		public static final int mtrl_picker_date_header_unselected = 0x7f130146;
		public static final int mtrl_picker_day_of_week_column_header = 0x7f130147;
		public static final int mtrl_picker_invalid_format = 0x7f130148;
		public static final int mtrl_picker_invalid_format_example = 0x7f130149;
		public static final int mtrl_picker_invalid_format_use = 0x7f13014a;
		public static final int mtrl_picker_invalid_range = 0x7f13014b;
		public static final int mtrl_picker_navigate_to_year_description = 0x7f13014c;
		public static final int mtrl_picker_out_of_range = 0x7f13014d;
		public static final int mtrl_picker_range_header_only_end_selected = 0x7f13014e;
		public static final int mtrl_picker_range_header_only_start_selected = 0x7f13014f;
		public static final int mtrl_picker_range_header_selected = 0x7f130150;
		public static final int mtrl_picker_range_header_title = 0x7f130151;
		public static final int mtrl_picker_range_header_unselected = 0x7f130152;
		public static final int mtrl_picker_save = 0x7f130153;
		public static final int mtrl_picker_text_input_date_hint = 0x7f130154;
		public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f130155;
		public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130156;
		public static final int mtrl_picker_text_input_day_abbr = 0x7f130157;
		public static final int mtrl_picker_text_input_month_abbr = 0x7f130158;
		public static final int mtrl_picker_text_input_year_abbr = 0x7f130159;
		public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f13015a;
		public static final int mtrl_picker_toggle_to_day_selection = 0x7f13015b;
		public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f13015c;
		public static final int mtrl_picker_toggle_to_year_selection = 0x7f13015d;
		/**
		 * The no entries run from 0x7f130161 to 0x7f13016a but skip 0x7f130167 and 0x7f130169, so
		 * unlike the mtrl and order entries they do not form an unbroken block.
		 */
		public static final int no = 0x7f130161;
		public static final int no_age_rating = 0x7f130162;
		public static final int no_cinema = 0x7f130163;
		public static final int no_date = 0x7f130164;
		public static final int no_format = 0x7f130165;
		public static final int no_genre = 0x7f130166;
		public static final int no_hall_no_prefix = 0x7f130168;
		public static final int no_movie_title = 0x7f13016a;
		/**
		 * Thirty-nine contiguous values, 0x7f13016c through 0x7f130192, from
		 * order_bonus_card_change to order_use_card. A new order_ entry placed by name would land
		 * inside this range, where a neighbour already holds every number.
		 */
		public static final int order_bonus_card_change = 0x7f13016c;
		public static final int order_bonus_count = 0x7f13016d;
		public static final int order_bonus_unavailable = 0x7f13016e;
		public static final int order_card = 0x7f13016f;
		public static final int order_card_discount = 0x7f130170;
		public static final int order_card_number = 0x7f130171;
		public static final int order_card_number_error = 0x7f130172;
		public static final int order_cinema = 0x7f130173;
		public static final int order_date = 0x7f130174;
		public static final int order_date_format = 0x7f130175;
		public static final int order_date_time_format = 0x7f130176;
		public static final int order_discount = 0x7f130177;
		public static final int order_discounts = 0x7f130178;
		public static final int order_element_quantity = 0x7f130179;
		public static final int order_element_ticket_name = 0x7f13017a;
		public static final int order_hall = 0x7f13017b;
		public static final int order_login = 0x7f13017c;
		public static final int order_no_cinema = 0x7f13017d;
		public static final int order_no_date = 0x7f13017e;
		public static final int order_no_hall = 0x7f13017f;
		public static final int order_no_movie = 0x7f130180;
		public static final int order_no_time = 0x7f130181;
		public static final int order_number = 0x7f130182;
		public static final int order_product_count = 0x7f130183;
		public static final int order_products = 0x7f130184;
		public static final int order_row_element = 0x7f130185;
		public static final int order_seats_element = 0x7f130186;
		public static final int order_seats_element_separator = 0x7f130187;
		public static final int order_subsale_cart = 0x7f130188;
		public static final int order_support_label = 0x7f130189;
		public static final int order_support_phone = 0x7f13018a;
		public static final int order_ticket_template = 0x7f13018b;
		public static final int order_tickets = 0x7f13018c;
		public static final int order_time = 0x7f13018d;
		public static final int order_time_format = 0x7f13018e;
		public static final int order_total = 0x7f13018f;
		public static final int order_total_subsale = 0x7f130190;
		public static final int order_use_bonus = 0x7f130191;
		public static final int order_use_card = 0x7f130192;
		public static final int overlay_warning_continue = 0x7f130193;
		public static final int password_toggle_content_description = 0x7f130194;
		public static final int path_password_eye = 0x7f130195;
		public static final int path_password_eye_mask_strike_through = 0x7f130196;
		public static final int path_password_eye_mask_visible = 0x7f130197;
		public static final int path_password_strike_through = 0x7f130198;
		public static final int poster_description = 0x7f1301ac;
		public static final int premiere = 0x7f1301ad;
		public static final int price_format_from = 0x7f1301ae;
		public static final int price_format_single = 0x7f1301af;
		public static final int profile_logout_confirmation = 0x7f1301bd;
		public static final int profile_logout_error = 0x7f1301be;
		public static final int profile_settings = 0x7f1301c0;
		public static final int rate_app_dialog_leave_feedback = 0x7f1301d2;
		public static final int rate_app_dialog_remind_later = 0x7f1301d3;
		public static final int rate_app_dialog_title = 0x7f1301d4;
		public static final int same_items_multiplied = 0x7f1301f8;
		public static final int seance_hall_format = 0x7f130218;
		public static final int seance_no_format = 0x7f130219;
		public static final int seance_no_hall = 0x7f13021a;
		public static final int seance_price_from = 0x7f13021b;
		public static final int seance_price_single = 0x7f13021c;
		public static final int search_menu_title = 0x7f13021e;
		public static final int share = 0x7f130220;
		public static final int state_update = 0x7f13022d;
		public static final int state_updates_are_available = 0x7f13022e;
		public static final int status_bar_notification_info_overflow = 0x7f13022f;
		public static final int ticket_info_header_row_title = 0x7f130265;
		public static final int ticket_info_header_seats_title = 0x7f130266;
		public static final int ticket_status_approved = 0x7f130271;
		public static final int ticket_status_processing = 0x7f130272;
		public static final int ticket_status_refund_issued = 0x7f130273;
		public static final int ticket_status_seance_passed = 0x7f130274;
		public static final int unknown_generic = 0x7f130278;
		public static final int vip = 0x7f13027a;
		/**
		 * Highest string literal here, 0x7f13027d, so the lower halves written as literals in this
		 * holder span 0x0000 to 0x027d.
		 */
		public static final int yes = 0x7f13027d;

		static {
			// Runs once, on the first read of any blank final above or on any other first
			// initialization of StringResources. Reads of literal-initialized fields are resolved
			// at compile time and never start it. The compiler demands that each blank final be
			// assigned exactly once here, so leaving out or repeating a line does not compile.
			// These first six copy action ids from ru.zenriza.cinema.R.string, so they take
			// whatever values those fields hold at that moment, and nothing here checks them
			// against the 0x7f13 upper half.
			error_action_choose_seance = ru.zenriza.cinema.R.string.error_action_choose_seance;
			error_action_enter = ru.zenriza.cinema.R.string.error_action_enter;
			error_action_exit = ru.zenriza.cinema.R.string.error_action_exit;
			error_action_next_day = ru.zenriza.cinema.R.string.error_action_next_day;
			error_action_return = ru.zenriza.cinema.R.string.error_action_return;
			error_action_update = ru.zenriza.cinema.R.string.error_action_update;
			// From here to error_title_unacceptable_sale_time almost every value is a literal in
			// ascending order. Each field is written once, so the language does not care about
			// assignment order. Keeping it equal to declaration order makes the 0x1e
			// subtitle-to-title offset easy to check: this 0x7f1300c0 pairs with 0x7f1300de for
			// error_title_already_released below.
			error_subtitle_already_released = 0x7f1300c0;
			error_subtitle_bar_already_issued = 0x7f1300c1;
			error_subtitle_cashbox_unavailable = 0x7f1300c2;
			error_subtitle_empty = 0x7f1300c3;
			error_subtitle_exceeded_number_of_seats = 0x7f1300c4;
			error_subtitle_exceeded_number_of_subsales = 0x7f1300c5;
			error_subtitle_exceeded_number_of_verification_errors = 0x7f1300c6;
			error_subtitle_feedback_already_posted = 0x7f1300c7;
			error_subtitle_feedback_timeout = 0x7f1300c8;
			error_subtitle_invalid_phone_number = 0x7f1300c9;
			error_subtitle_invalid_verification_code = 0x7f1300ca;
			error_subtitle_online_sales_prohibited = 0x7f1300cb;
			// 0x7f1300cc is skipped here because
			// error_subtitle_payment_cancel_sale_unsuitable_status already has it in its
			// declaration. A second assignment here would not compile, since a final field
			// initialized where it is declared cannot be assigned again.
			error_subtitle_payment_invalid_account_token = 0x7f1300cd;
			error_subtitle_payment_sale_unsuitable_status = 0x7f1300ce;
			// Unlike the literals around it, this subtitle is read from
			// ru.zenriza.cinema.R.string, as are the matching title below and the six action ids
			// above. The value is stored as it comes, with no range check.
			error_subtitle_profile_invalid_account_token = ru.zenriza.cinema.R.string.error_subtitle_profile_invalid_account_token;
			error_subtitle_reached_max_hall_capacity = 0x7f1300d1;
			error_subtitle_refund_already_started = 0x7f1300d2;
			error_subtitle_sale_items_already_issued = 0x7f1300d3;
			error_subtitle_sale_refund_timeout = 0x7f1300d4;
			error_subtitle_seance_not_found = 0x7f1300d5;
			error_subtitle_seances_empty = 0x7f1300d6;
			error_subtitle_ticket_already_printed = 0x7f1300d7;
			error_subtitle_ticket_empty = 0x7f1300d8;
			error_subtitle_token_already_verified = 0x7f1300d9;
			error_subtitle_type_a = 0x7f1300da;
			error_subtitle_type_b = 0x7f1300db;
			error_subtitle_type_c = 0x7f1300dc;
			error_subtitle_unacceptable_sale_time = 0x7f1300dd;
			// Titles begin at 0x7f1300de, one past the last subtitle literal, and follow the same
			// name order as the subtitles.
			error_title_already_released = 0x7f1300de;
			error_title_bar_already_issued = 0x7f1300df;
			error_title_cashbox_unavailable = 0x7f1300e0;
			error_title_empty = 0x7f1300e1;
			error_title_exceeded_number_of_seats = 0x7f1300e2;
			error_title_exceeded_number_of_subsales = 0x7f1300e3;
			error_title_exceeded_number_of_verification_errors = 0x7f1300e4;
			error_title_feedback_already_posted = 0x7f1300e5;
			error_title_feedback_timeout = 0x7f1300e6;
			error_title_invalid_phone_number = 0x7f1300e7;
			error_title_invalid_verification_code = 0x7f1300e8;
			error_title_online_sales_prohibited = 0x7f1300e9;
			// This title is assigned here, but its subtitle is not.
			// error_subtitle_payment_cancel_sale_unsuitable_status took 0x7f1300cc in its
			// declaration, while this one, 0x7f1300ea, is set at class initialization.
			error_title_payment_cancel_sale_unsuitable_status = 0x7f1300ea;
			error_title_payment_invalid_account_token = 0x7f1300eb;
			error_title_payment_sale_unsuitable_status = 0x7f1300ec;
			// Read from ru.zenriza.cinema.R.string like its subtitle. The next assignment resumes
			// the literals at 0x7f1300ef, passing over 0x7f1300ee, which sits just above
			// error_title_profile_card_not_found at 0x7f1300ed.
			error_title_profile_invalid_account_token = ru.zenriza.cinema.R.string.error_title_profile_invalid_account_token;
			error_title_reached_max_hall_capacity = 0x7f1300ef;
			error_title_refund_already_started = 0x7f1300f0;
			error_title_sale_items_already_issued = 0x7f1300f1;
			error_title_sale_refund_timeout = 0x7f1300f2;
			error_title_seance_not_found = 0x7f1300f3;
			error_title_seances_empty = 0x7f1300f4;
			error_title_ticket_already_printed = 0x7f1300f5;
			error_title_ticket_empty = 0x7f1300f6;
			error_title_token_already_verified = 0x7f1300f7;
			error_title_type_a = 0x7f1300f8;
			error_title_type_b = 0x7f1300f9;
			error_title_type_c = 0x7f1300fa;
			// Last assignment and highest title value. Of the sixty numbers from 0x7f1300c0 to
			// 0x7f1300fb, fifty-five are written in this block and three in declarations
			// (0x7f1300cc, 0x7f1300cf, 0x7f1300ed). No literal names 0x7f1300d0 or 0x7f1300ee.
			error_title_unacceptable_sale_time = 0x7f1300fb;
		}

	}

	/**
	 * View and tag ids sharing the upper half 0x7f0a, listed by name with values rising in that
	 * order. Four blank finals, the error_ view ids, are set in this holder's own static block.
	 * All four values there are literals, so nothing in this holder depends on
	 * ru.zenriza.cinema.R.
	 */
	public static final class IdResources {

		/**
		 * Uppercase names come first because the ordering is by character code, and capitals come
		 * before lowercase letters. BOTTOM_END at 0x7f0a0001 and TOP_START at 0x7f0a0009 both sort
		 * ahead of accelerate at 0x7f0a000a.
		 */
		public static final int BOTTOM_END = 0x7f0a0001;
		public static final int BOTTOM_START = 0x7f0a0002;
		public static final int TOP_END = 0x7f0a0008;
		public static final int TOP_START = 0x7f0a0009;
		public static final int accelerate = 0x7f0a000a;
		public static final int accessibility_action_clickable_span = 0x7f0a000b;
		/**
		 * Suffixes are ordered as text, not as numbers, so _10 through _19 come between _1 and _2.
		 * For example, accessibility_custom_action_10 is 0x7f0a000e while
		 * accessibility_custom_action_2 is 0x7f0a0018. An action's id therefore cannot be computed
		 * as a base plus its suffix; each has to be read by name.
		 */
		public static final int accessibility_custom_action_0 = 0x7f0a000c;
		public static final int accessibility_custom_action_1 = 0x7f0a000d;
		public static final int accessibility_custom_action_10 = 0x7f0a000e;
		public static final int accessibility_custom_action_11 = 0x7f0a000f;
		public static final int accessibility_custom_action_12 = 0x7f0a0010;
		public static final int accessibility_custom_action_13 = 0x7f0a0011;
		public static final int accessibility_custom_action_14 = 0x7f0a0012;
		public static final int accessibility_custom_action_15 = 0x7f0a0013;
		public static final int accessibility_custom_action_16 = 0x7f0a0014;
		public static final int accessibility_custom_action_17 = 0x7f0a0015;
		public static final int accessibility_custom_action_18 = 0x7f0a0016;
		public static final int accessibility_custom_action_19 = 0x7f0a0017;
		public static final int accessibility_custom_action_2 = 0x7f0a0018;
		public static final int accessibility_custom_action_20 = 0x7f0a0019;
		public static final int accessibility_custom_action_21 = 0x7f0a001a;
		public static final int accessibility_custom_action_22 = 0x7f0a001b;
		public static final int accessibility_custom_action_23 = 0x7f0a001c;
		public static final int accessibility_custom_action_24 = 0x7f0a001d;
		public static final int accessibility_custom_action_25 = 0x7f0a001e;
		public static final int accessibility_custom_action_26 = 0x7f0a001f;
		public static final int accessibility_custom_action_27 = 0x7f0a0020;
		public static final int accessibility_custom_action_28 = 0x7f0a0021;
		public static final int accessibility_custom_action_29 = 0x7f0a0022;
		public static final int accessibility_custom_action_3 = 0x7f0a0023;
		public static final int accessibility_custom_action_30 = 0x7f0a0024;
		public static final int accessibility_custom_action_31 = 0x7f0a0025;
		public static final int accessibility_custom_action_4 = 0x7f0a0026;
		public static final int accessibility_custom_action_5 = 0x7f0a0027;
		public static final int accessibility_custom_action_6 = 0x7f0a0028;
		public static final int accessibility_custom_action_7 = 0x7f0a0029;
		public static final int accessibility_custom_action_8 = 0x7f0a002a;
		public static final int accessibility_custom_action_9 = 0x7f0a002b;
		/**
		 * The same character-code ordering applies: '0' sorts before '_', so action0 at 0x7f0a002c
		 * comes just ahead of action_bar at 0x7f0a002d.
		 */
		public static final int action0 = 0x7f0a002c;
		public static final int action_bar = 0x7f0a002d;
		public static final int action_bar_activity_content = 0x7f0a002e;
		public static final int action_bar_container = 0x7f0a002f;
		public static final int action_bar_root = 0x7f0a0030;
		public static final int action_bar_spinner = 0x7f0a0031;
		public static final int action_bar_subtitle = 0x7f0a0032;
		public static final int action_bar_title = 0x7f0a0033;
		public static final int action_container = 0x7f0a0034;
		public static final int action_context_bar = 0x7f0a0035;
		public static final int action_divider = 0x7f0a0036;
		public static final int action_image = 0x7f0a0037;
		public static final int action_menu_divider = 0x7f0a0038;
		public static final int action_menu_presenter = 0x7f0a0039;
		public static final int action_mode_bar = 0x7f0a003a;
		public static final int action_mode_bar_stub = 0x7f0a003b;
		public static final int action_mode_close_button = 0x7f0a003c;
		public static final int action_text = 0x7f0a003d;
		public static final int actions = 0x7f0a003e;
		public static final int activity_chooser_view_content = 0x7f0a003f;
		public static final int add = 0x7f0a0040;
		public static final int alertTitle = 0x7f0a0043;
		public static final int appbar = 0x7f0a004c;
		public static final int arrow = 0x7f0a004e;
		public static final int async = 0x7f0a0059;
		public static final int auto = 0x7f0a005a;
		public static final int baseline = 0x7f0a0065;
		public static final int blocking = 0x7f0a0067;
		public static final int bonus_card_layout = 0x7f0a0068;
		public static final int bottom = 0x7f0a006a;
		public static final int bounce = 0x7f0a006b;
		public static final int buttonPanel = 0x7f0a006c;
		public static final int cancel_action = 0x7f0a0073;
		public static final int cancel_button = 0x7f0a0074;
		public static final int card_background = 0x7f0a007b;
		public static final int card_icon = 0x7f0a0082;
		public static final int card_number_value = 0x7f0a0087;
		public static final int center = 0x7f0a0088;
		public static final int checkbox = 0x7f0a008e;
		public static final int checked = 0x7f0a008f;
		public static final int chip = 0x7f0a0090;
		public static final int chip_group = 0x7f0a0091;
		public static final int chronometer = 0x7f0a0092;
		public static final int cinema_contacts_about_button = 0x7f0a0093;
		public static final int cinema_contacts_address = 0x7f0a0094;
		public static final int cinema_contacts_name = 0x7f0a0095;
		public static final int cinema_contacts_phone = 0x7f0a0096;
		public static final int cinema_schedule_location = 0x7f0a0098;
		public static final int cinema_schedule_seances = 0x7f0a0099;
		public static final int cinema_schedule_title = 0x7f0a009a;
		public static final int city_selector = 0x7f0a009c;
		public static final int city_selector_city_title = 0x7f0a009f;
		public static final int city_selector_city_value = 0x7f0a00a0;
		public static final int clear_text = 0x7f0a00a3;
		public static final int column = 0x7f0a00ae;
		public static final int column_reverse = 0x7f0a00af;
		public static final int confirm_bonus_action_switch = 0x7f0a00c4;
		public static final int confirm_bonus_card_available_bonus = 0x7f0a00c5;
		public static final int confirm_bonus_card_change = 0x7f0a00c6;
		public static final int confirm_bonus_card_count = 0x7f0a00c7;
		public static final int confirm_bonus_card_exit = 0x7f0a00c8;
		public static final int confirm_bonus_card_number = 0x7f0a00c9;
		public static final int confirm_button = 0x7f0a00ca;
		public static final int confirm_content_enter_bonus_card_view = 0x7f0a00cc;
		public static final int confirm_content_login = 0x7f0a00cd;
		public static final int confirm_content_use_card = 0x7f0a00ce;
		public static final int container = 0x7f0a00df;
		public static final int content = 0x7f0a00e0;
		public static final int contentPanel = 0x7f0a00e1;
		public static final int coordinator = 0x7f0a00e2;
		public static final int cover = 0x7f0a00e3;
		public static final int custom = 0x7f0a00e4;
		public static final int customPanel = 0x7f0a00e5;
		public static final int cut = 0x7f0a00e8;
		public static final int date_picker_actions = 0x7f0a00ea;
		public static final int day_month = 0x7f0a00eb;
		public static final int day_number = 0x7f0a00ec;
		public static final int day_tab_background = 0x7f0a00ee;
		public static final int day_tab_day_number = 0x7f0a00ef;
		public static final int day_tab_label = 0x7f0a00f0;
		public static final int day_tab_weekday = 0x7f0a00f1;
		public static final int day_text = 0x7f0a00f2;
		public static final int decor_content_parent = 0x7f0a00f3;
		public static final int default_activity_button = 0x7f0a00f4;
		public static final int design_bottom_sheet = 0x7f0a00f5;
		public static final int design_menu_item_action_area = 0x7f0a00f6;
		public static final int design_menu_item_action_area_stub = 0x7f0a00f7;
		public static final int design_menu_item_text = 0x7f0a00f8;
		public static final int design_navigation_view = 0x7f0a00f9;
		public static final int detailed_status = 0x7f0a0104;
		public static final int dialog_bottom_sheet_title = 0x7f0a0106;
		public static final int dialog_button = 0x7f0a0107;
		public static final int dropdown_menu = 0x7f0a010d;
		public static final int edit_query = 0x7f0a010e;
		public static final int end = 0x7f0a010f;
		public static final int end_padder = 0x7f0a0110;
		/**
		 * A blank final, set to 0x7f0a0114 in the static block below, so callers read it at run
		 * time and the first read initializes IdResources. Its neighbours error_content_previous
		 * and error_internal keep literals in their declarations. Together the six error_ ids
		 * still fill 0x7f0a0114 through 0x7f0a0119 with no gap.
		 */
		public static final int error_action;
		public static final int error_content_previous = 0x7f0a0115;
		public static final int error_image;
		public static final int error_internal = 0x7f0a0117;
		/**
		 * These two, together with error_action and error_image, are the ids whose values live in
		 * the static block. They are not constant expressions, so they cannot be switch case
		 * labels in a switch over view ids, while literal ids such as error_internal can.
		 */
		public static final int error_subtitle;
		public static final int error_title;
		public static final int expand_activities_button = 0x7f0a011b;
		public static final int expanded_menu = 0x7f0a011c;
		public static final int fade = 0x7f0a011d;
		public static final int fill = 0x7f0a0131;
		public static final int filled = 0x7f0a0134;
		public static final int filter_chip = 0x7f0a0135;
		public static final int fixed = 0x7f0a0137;
		public static final int flex_end = 0x7f0a0138;
		public static final int flex_start = 0x7f0a0139;
		public static final int forever = 0x7f0a013a;
		public static final int frame_parent = 0x7f0a013b;
		public static final int ghost_view = 0x7f0a013f;
		public static final int ghost_view_holder = 0x7f0a0140;
		public static final int gone = 0x7f0a0141;
		public static final int group_divider = 0x7f0a0148;
		public static final int header = 0x7f0a0149;
		public static final int header_stub = 0x7f0a014a;
		public static final int home = 0x7f0a014f;
		public static final int icon = 0x7f0a0152;
		public static final int icon_group = 0x7f0a0153;
		public static final int image = 0x7f0a0156;
		public static final int imageView = 0x7f0a0157;
		public static final int info = 0x7f0a0159;
		public static final int invisible = 0x7f0a015a;
		public static final int italic = 0x7f0a015b;
		public static final int item_touch_helper_previous_elevation = 0x7f0a015c;
		public static final int labeled = 0x7f0a015d;
		public static final int largeLabel = 0x7f0a015e;
		public static final int left = 0x7f0a015f;
		public static final int line1 = 0x7f0a0161;
		public static final int line3 = 0x7f0a0162;
		public static final int listMode = 0x7f0a0163;
		public static final int list_item = 0x7f0a0164;
		public static final int loading = 0x7f0a0166;
		public static final int masked = 0x7f0a0168;
		public static final int media_actions = 0x7f0a016b;
		public static final int message = 0x7f0a0172;
		public static final int mini = 0x7f0a0174;
		public static final int month_grid = 0x7f0a0185;
		public static final int month_navigation_bar = 0x7f0a0186;
		public static final int month_navigation_fragment_toggle = 0x7f0a0187;
		public static final int month_navigation_next = 0x7f0a0188;
		public static final int month_navigation_previous = 0x7f0a0189;
		public static final int month_title = 0x7f0a018a;
		public static final int mtrl_calendar_day_selector_frame = 0x7f0a018b;
		public static final int mtrl_calendar_days_of_week = 0x7f0a018c;
		public static final int mtrl_calendar_frame = 0x7f0a018d;
		public static final int mtrl_calendar_main_pane = 0x7f0a018e;
		public static final int mtrl_calendar_months = 0x7f0a018f;
		public static final int mtrl_calendar_selection_frame = 0x7f0a0190;
		public static final int mtrl_calendar_text_input_frame = 0x7f0a0191;
		public static final int mtrl_calendar_year_selector_frame = 0x7f0a0192;
		public static final int mtrl_card_checked_layer_id = 0x7f0a0193;
		public static final int mtrl_child_content_container = 0x7f0a0194;
		public static final int mtrl_internal_children_alpha_tag = 0x7f0a0195;
		public static final int mtrl_picker_fullscreen = 0x7f0a0196;
		public static final int mtrl_picker_header = 0x7f0a0197;
		public static final int mtrl_picker_header_selection_text = 0x7f0a0198;
		public static final int mtrl_picker_header_title_and_selection = 0x7f0a0199;
		public static final int mtrl_picker_header_toggle = 0x7f0a019a;
		public static final int mtrl_picker_text_input_date = 0x7f0a019b;
		public static final int mtrl_picker_text_input_range_end = 0x7f0a019c;
		public static final int mtrl_picker_text_input_range_start = 0x7f0a019d;
		public static final int mtrl_picker_title_text = 0x7f0a019e;
		public static final int multiply = 0x7f0a019f;
		public static final int navigation_header_container = 0x7f0a01a0;
		public static final int none = 0x7f0a01b0;
		public static final int normal = 0x7f0a01b3;
		public static final int notification_background = 0x7f0a01b4;
		public static final int notification_main_column = 0x7f0a01b5;
		public static final int notification_main_column_container = 0x7f0a01b6;
		public static final int nowrap = 0x7f0a01b7;
		public static final int off = 0x7f0a01b8;
		public static final int on = 0x7f0a01b9;
		public static final int order_additional_action_button = 0x7f0a01ba;
		public static final int order_cinema_address = 0x7f0a01bb;
		public static final int order_cinema_phone = 0x7f0a01bc;
		public static final int order_cinema_title = 0x7f0a01bd;
		public static final int order_edit_text_error = 0x7f0a01be;
		public static final int order_edit_text_hint = 0x7f0a01bf;
		public static final int order_edit_text_value = 0x7f0a01c0;
		public static final int order_link_action_button = 0x7f0a01c1;
		public static final int order_main_action_button = 0x7f0a01c2;
		public static final int order_number_title = 0x7f0a01c3;
		public static final int order_number_value = 0x7f0a01c4;
		public static final int order_qr = 0x7f0a01c5;
		public static final int order_total_label = 0x7f0a01c6;
		public static final int order_total_value = 0x7f0a01c7;
		public static final int outline = 0x7f0a01c8;
		public static final int overlay_dialog_description = 0x7f0a01c9;
		public static final int overlay_dialog_logo = 0x7f0a01ca;
		public static final int overlay_dialog_primary = 0x7f0a01cb;
		public static final int overlay_dialog_root = 0x7f0a01cc;
		public static final int overlay_dialog_secondary = 0x7f0a01cd;
		public static final int overlay_dialog_third = 0x7f0a01ce;
		public static final int overlay_dialog_title = 0x7f0a01cf;
		public static final int overlay_warning_description = 0x7f0a01d1;
		public static final int overlay_warning_next_button = 0x7f0a01d2;
		public static final int overlay_warning_title = 0x7f0a01d3;
		public static final int packed = 0x7f0a01d4;
		public static final int parallax = 0x7f0a01d6;
		public static final int parent = 0x7f0a01d7;
		public static final int parentPanel = 0x7f0a01d8;
		public static final int parent_matrix = 0x7f0a01d9;
		public static final int password_toggle = 0x7f0a01da;
		public static final int percent = 0x7f0a01dd;
		public static final int pin = 0x7f0a01e7;
		public static final int progress_circular = 0x7f0a01fa;
		public static final int progress_horizontal = 0x7f0a01fc;
		public static final int radio = 0x7f0a01fd;
		public static final int rating_app_bar = 0x7f0a01fe;
		public static final int rich_edit_text_error = 0x7f0a0233;
		public static final int rich_edit_text_value = 0x7f0a0234;
		public static final int right = 0x7f0a0235;
		public static final int right_icon = 0x7f0a0236;
		public static final int right_side = 0x7f0a0237;
		public static final int rounded = 0x7f0a0238;
		public static final int row = 0x7f0a0239;
		public static final int row_reverse = 0x7f0a023a;
		public static final int save_non_transition_alpha = 0x7f0a023d;
		public static final int save_overlay_view = 0x7f0a023e;
		public static final int scale = 0x7f0a023f;
		public static final int screen = 0x7f0a0257;
		public static final int scrollIndicatorDown = 0x7f0a0259;
		public static final int scrollIndicatorUp = 0x7f0a025a;
		public static final int scrollView = 0x7f0a025b;
		public static final int scrollable = 0x7f0a025c;
		public static final int scrollable_container = 0x7f0a025d;
		public static final int scrollable_container_stub = 0x7f0a025e;
		public static final int seance_item_format_view = 0x7f0a025f;
		public static final int seance_item_hall_view = 0x7f0a0260;
		public static final int seance_item_label = 0x7f0a0261;
		public static final int seance_item_price_view = 0x7f0a0262;
		public static final int seance_item_time_view = 0x7f0a0263;
		public static final int search_badge = 0x7f0a0266;
		public static final int search_bar = 0x7f0a0267;
		public static final int search_button = 0x7f0a0268;
		public static final int search_close_btn = 0x7f0a0269;
		public static final int search_edit_frame = 0x7f0a026a;
		public static final int search_go_btn = 0x7f0a026b;
		public static final int search_mag_icon = 0x7f0a026c;
		public static final int search_plate = 0x7f0a026d;
		public static final int search_src_text = 0x7f0a026e;
		public static final int search_voice_btn = 0x7f0a026f;
		public static final int select_dialog_listview = 0x7f0a0270;
		public static final int selected = 0x7f0a0271;
		public static final int shortcut = 0x7f0a0274;
		public static final int slide = 0x7f0a0279;
		public static final int smallLabel = 0x7f0a027a;
		public static final int snackbar_action = 0x7f0a027b;
		public static final int snackbar_text = 0x7f0a027c;
		public static final int space_around = 0x7f0a027f;
		public static final int space_between = 0x7f0a0280;
		public static final int space_evenly = 0x7f0a0281;
		public static final int spacer = 0x7f0a0282;
		public static final int split_action_bar = 0x7f0a0287;
		public static final int spread = 0x7f0a0288;
		public static final int spread_inside = 0x7f0a0289;
		public static final int src_atop = 0x7f0a028a;
		public static final int src_in = 0x7f0a028b;
		public static final int src_over = 0x7f0a028c;
		public static final int start = 0x7f0a028e;
		/**
		 * Three inflated and stub pairs occupy 0x7f0a0290 through 0x7f0a0295. In name order each
		 * _inflated id is one below its _stub id, for example state_error_inflated 0x7f0a0292 and
		 * state_error_stub 0x7f0a0293.
		 */
		public static final int state_content_inflated = 0x7f0a0290;
		public static final int state_content_stub = 0x7f0a0291;
		public static final int state_error_inflated = 0x7f0a0292;
		public static final int state_error_stub = 0x7f0a0293;
		public static final int state_loading_inflated = 0x7f0a0294;
		public static final int state_loading_stub = 0x7f0a0295;
		public static final int status_bar_latest_event_content = 0x7f0a0296;
		public static final int stretch = 0x7f0a02a5;
		public static final int submenuarrow = 0x7f0a02a7;
		public static final int submit_area = 0x7f0a02a8;
		public static final int tabMode = 0x7f0a02a9;
		public static final int tag_accessibility_actions = 0x7f0a02b0;
		public static final int tag_accessibility_clickable_spans = 0x7f0a02b1;
		public static final int tag_accessibility_heading = 0x7f0a02b2;
		public static final int tag_accessibility_pane_title = 0x7f0a02b3;
		public static final int tag_screen_reader_focusable = 0x7f0a02b4;
		public static final int tag_transition_group = 0x7f0a02b5;
		public static final int tag_unhandled_key_event_manager = 0x7f0a02b6;
		public static final int tag_unhandled_key_listeners = 0x7f0a02b7;
		public static final int test_checkbox_android_button_tint = 0x7f0a02ba;
		public static final int test_checkbox_app_button_tint = 0x7f0a02bb;
		public static final int text = 0x7f0a02bc;
		public static final int text2 = 0x7f0a02bd;
		public static final int textSpacerNoButtons = 0x7f0a02bf;
		public static final int textSpacerNoTitle = 0x7f0a02c0;
		public static final int text_input_end_icon = 0x7f0a02c3;
		public static final int text_input_start_icon = 0x7f0a02c4;
		public static final int textinput_counter = 0x7f0a02c5;
		public static final int textinput_error = 0x7f0a02c6;
		public static final int textinput_helper_text = 0x7f0a02c7;
		public static final int ticket_cart_add_bonus_count = 0x7f0a02cf;
		public static final int ticket_cart_card_discount_group = 0x7f0a02d0;
		public static final int ticket_cart_card_discount_title = 0x7f0a02d1;
		public static final int ticket_cart_card_discount_value = 0x7f0a02d2;
		public static final int ticket_cart_discount_group = 0x7f0a02d3;
		public static final int ticket_cart_discount_title = 0x7f0a02d4;
		public static final int ticket_cart_discount_value = 0x7f0a02d5;
		public static final int ticket_cart_final_summary_separator = 0x7f0a02d6;
		public static final int ticket_cart_header_separator = 0x7f0a02d7;
		public static final int ticket_cart_item_info = 0x7f0a02d8;
		public static final int ticket_cart_item_name = 0x7f0a02d9;
		public static final int ticket_cart_item_price = 0x7f0a02da;
		public static final int ticket_cart_item_quantity = 0x7f0a02db;
		public static final int ticket_cart_total_intermediate_price_value = 0x7f0a02dc;
		public static final int ticket_cart_total_item_count_title = 0x7f0a02dd;
		public static final int ticket_cart_total_price_title = 0x7f0a02de;
		public static final int ticket_cart_total_price_value = 0x7f0a02df;
		public static final int ticket_count_arrow = 0x7f0a02f5;
		public static final int ticket_count_view_count = 0x7f0a02f6;
		public static final int ticket_count_view_icon = 0x7f0a02f7;
		public static final int ticket_count_view_title = 0x7f0a02f8;
		public static final int ticket_info_header_cinema = 0x7f0a02fc;
		public static final int ticket_info_header_date = 0x7f0a02fd;
		public static final int ticket_info_header_hall = 0x7f0a02fe;
		public static final int ticket_info_header_poster = 0x7f0a02ff;
		/**
		 * The numbered rows use single digits, so name order and numeric order agree and row_n
		 * equals 0x7f0a02ff + n: row_3 is 0x7f0a0302. The seats ids below follow the same rule
		 * with base 0x7f0a0307, so seats_5 is 0x7f0a030c. The two-digit accessibility action
		 * suffixes above do not follow this rule.
		 */
		public static final int ticket_info_header_row_1 = 0x7f0a0300;
		public static final int ticket_info_header_row_2 = 0x7f0a0301;
		public static final int ticket_info_header_row_3 = 0x7f0a0302;
		public static final int ticket_info_header_row_4 = 0x7f0a0303;
		public static final int ticket_info_header_row_5 = 0x7f0a0304;
		public static final int ticket_info_header_row_title = 0x7f0a0305;
		public static final int ticket_info_header_seance_age_rating = 0x7f0a0306;
		public static final int ticket_info_header_seance_time = 0x7f0a0307;
		public static final int ticket_info_header_seats_1 = 0x7f0a0308;
		public static final int ticket_info_header_seats_2 = 0x7f0a0309;
		public static final int ticket_info_header_seats_3 = 0x7f0a030a;
		public static final int ticket_info_header_seats_4 = 0x7f0a030b;
		public static final int ticket_info_header_seats_5 = 0x7f0a030c;
		public static final int ticket_info_header_seats_title = 0x7f0a030d;
		public static final int ticket_info_header_time = 0x7f0a030e;
		public static final int ticket_info_header_title = 0x7f0a030f;
		public static final int ticket_number_background = 0x7f0a0310;
		public static final int time = 0x7f0a031b;
		public static final int title = 0x7f0a031c;
		public static final int titleDividerNoCustom = 0x7f0a031d;
		public static final int title_template = 0x7f0a031e;
		public static final int toolbar = 0x7f0a031f;
		public static final int toolbar_logo = 0x7f0a0321;
		public static final int top = 0x7f0a0322;
		public static final int topPanel = 0x7f0a0323;
		public static final int touch_outside = 0x7f0a0324;
		public static final int transition_current_scene = 0x7f0a0325;
		public static final int transition_layout_save = 0x7f0a0326;
		public static final int transition_position = 0x7f0a0327;
		public static final int transition_scene_layoutid_cache = 0x7f0a0328;
		public static final int transition_transform = 0x7f0a0329;
		public static final int unchecked = 0x7f0a032a;
		public static final int uniform = 0x7f0a032b;
		public static final int unlabeled = 0x7f0a032c;
		public static final int up = 0x7f0a032d;
		public static final int view_offset_helper = 0x7f0a0338;
		public static final int visible = 0x7f0a0347;
		public static final int wrap = 0x7f0a034b;
		public static final int wrap_content = 0x7f0a034c;
		/**
		 * Highest literal in this holder, 0x7f0a034d.
		 */
		public static final int wrap_reverse = 0x7f0a034d;

		static {
			// Runs when IdResources is first initialized, for instance on the first read of
			// error_action, error_image, error_subtitle or error_title. All four values are
			// literals, so the only effect of setting them here is that callers read the fields
			// instead of embedding the numbers.
			error_action = 0x7f0a0114;
			error_image = 0x7f0a0116;
			error_subtitle = 0x7f0a0118;
			error_title = 0x7f0a0119;
		}

	}

	/**
	 * Drawable ids with upper half 0x7f08, ordered by name like the other holders. The static
	 * block sets twenty-five error_image fields, twenty-four from literals and one from
	 * ru.zenriza.cinema.R.drawable. Three other error_image fields keep literals in their
	 * declarations.
	 */
	public static final class DrawableResources {

		/**
		 * From abc_ab_share_pack_mtrl_alpha to abc_vector_test the values are contiguous:
		 * eighty-six entries from 0x7f080008 to 0x7f08005d.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
		public static final int abc_action_bar_item_background_material = 0x7f080009;
		public static final int abc_btn_borderless_material = 0x7f08000a;
		public static final int abc_btn_check_material = 0x7f08000b;
		public static final int abc_btn_check_material_anim = 0x7f08000c;
		public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
		public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
		public static final int abc_btn_colored_material = 0x7f08000f;
		public static final int abc_btn_default_mtrl_shape = 0x7f080010;
		public static final int abc_btn_radio_material = 0x7f080011;
		public static final int abc_btn_radio_material_anim = 0x7f080012;
		public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
		public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
		public static final int abc_cab_background_internal_bg = 0x7f080017;
		public static final int abc_cab_background_top_material = 0x7f080018;
		public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
		public static final int abc_control_background_material = 0x7f08001a;
		public static final int abc_dialog_material_background = 0x7f08001b;
		public static final int abc_edit_text_material = 0x7f08001c;
		public static final int abc_ic_ab_back_material = 0x7f08001d;
		public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
		public static final int abc_ic_clear_material = 0x7f08001f;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
		public static final int abc_ic_go_search_api_material = 0x7f080021;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
		public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
		public static final int abc_ic_menu_overflow_material = 0x7f080024;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
		public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
		public static final int abc_ic_search_api_material = 0x7f080028;
		public static final int abc_ic_star_black_16dp = 0x7f080029;
		public static final int abc_ic_star_black_36dp = 0x7f08002a;
		public static final int abc_ic_star_black_48dp = 0x7f08002b;
		public static final int abc_ic_star_half_black_16dp = 0x7f08002c;
		public static final int abc_ic_star_half_black_36dp = 0x7f08002d;
		public static final int abc_ic_star_half_black_48dp = 0x7f08002e;
		public static final int abc_ic_voice_search_api_material = 0x7f08002f;
		public static final int abc_item_background_holo_dark = 0x7f080030;
		public static final int abc_item_background_holo_light = 0x7f080031;
		public static final int abc_list_divider_material = 0x7f080032;
		public static final int abc_list_divider_mtrl_alpha = 0x7f080033;
		public static final int abc_list_focused_holo = 0x7f080034;
		public static final int abc_list_longpressed_holo = 0x7f080035;
		public static final int abc_list_pressed_holo_dark = 0x7f080036;
		public static final int abc_list_pressed_holo_light = 0x7f080037;
		public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;
		public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;
		public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;
		public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;
		public static final int abc_list_selector_holo_dark = 0x7f08003c;
		public static final int abc_list_selector_holo_light = 0x7f08003d;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;
		public static final int abc_popup_background_mtrl_mult = 0x7f08003f;
		public static final int abc_ratingbar_indicator_material = 0x7f080040;
		public static final int abc_ratingbar_material = 0x7f080041;
		public static final int abc_ratingbar_small_material = 0x7f080042;
		public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;
		public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
		public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
		public static final int abc_seekbar_thumb_material = 0x7f080048;
		public static final int abc_seekbar_tick_mark_material = 0x7f080049;
		public static final int abc_seekbar_track_material = 0x7f08004a;
		public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;
		public static final int abc_spinner_textfield_background_material = 0x7f08004c;
		public static final int abc_switch_thumb_material = 0x7f08004d;
		public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;
		public static final int abc_tab_indicator_material = 0x7f08004f;
		public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;
		public static final int abc_text_cursor_material = 0x7f080051;
		public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;
		public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;
		public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;
		public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;
		public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;
		public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;
		public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;
		public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;
		public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;
		public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;
		public static final int abc_textfield_search_material = 0x7f08005c;
		public static final int abc_vector_test = 0x7f08005d;
		public static final int arrow_back = 0x7f08005f;
		public static final int arrow_back_white = 0x7f080060;
		public static final int arrow_close = 0x7f080061;
		public static final int arrow_down = 0x7f080062;
		public static final int avd_hide_password = 0x7f080065;
		public static final int avd_show_password = 0x7f080066;
		public static final int background_bottom_round_rect_grouped_secondary = 0x7f080067;
		public static final int background_card_round_rect = 0x7f080068;
		public static final int background_grouped_underline = 0x7f080069;
		public static final int background_round_rect_border = 0x7f08006b;
		public static final int background_round_rect_grouped_secondary = 0x7f08006c;
		public static final int background_round_rect_grouped_tertiary = 0x7f08006d;
		public static final int background_top_right_round_corner_grouped_secondary = 0x7f08006e;
		public static final int background_top_round_rect_grouped_secondary = 0x7f08006f;
		public static final int btn_checkbox_checked_mtrl = 0x7f080072;
		public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080073;
		public static final int btn_checkbox_unchecked_mtrl = 0x7f080074;
		public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080075;
		public static final int btn_radio_off_mtrl = 0x7f080076;
		public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080077;
		public static final int btn_radio_on_mtrl = 0x7f080078;
		public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080079;
		public static final int checkmark_raw = 0x7f08007a;
		public static final int checkmark_round_32dp = 0x7f08007b;
		public static final int checkmark_round_32dp_opaque = 0x7f08007c;
		public static final int collapsing_toolbar_gradient_bottom = 0x7f08007e;
		public static final int collapsing_toolbar_gradient_top = 0x7f08007f;
		public static final int day_background = 0x7f080098;
		public static final int day_background_top = 0x7f080099;
		public static final int day_tab_background = 0x7f08009a;
		public static final int design_bottom_navigation_item_background = 0x7f08009b;
		public static final int design_fab_background = 0x7f08009c;
		public static final int design_ic_visibility = 0x7f08009d;
		public static final int design_ic_visibility_off = 0x7f08009e;
		public static final int design_password_eye = 0x7f08009f;
		public static final int design_snackbar_background = 0x7f0800a0;
		public static final int dialog_bottom_sheet_header_tick = 0x7f0800a2;
		/**
		 * The error_image run spans 0x7f0800a3 to 0x7f0800be, with static-block values and
		 * declaration literals interleaved. This field gets 0x7f0800a3 in the static block,
		 * error_image_card_not_found keeps 0x7f0800a4 in its declaration, and
		 * error_image_cashbox_unavailable goes back to the static block at 0x7f0800a5.
		 */
		public static final int error_image_bar_already_issued;
		public static final int error_image_card_not_found = 0x7f0800a4;
		public static final int error_image_cashbox_unavailable;
		/**
		 * This literal, 0x7f0800a6, directly follows the static value 0x7f0800a5 of
		 * error_image_cashbox_unavailable, so the two stay adjacent. Only this one is a
		 * compile-time constant that callers embed.
		 */
		public static final int error_image_cashbox_unavailable_icon = 0x7f0800a6;
		public static final int error_image_empty;
		public static final int error_image_exceeded_number_of_seats;
		public static final int error_image_exceeded_number_of_subsales;
		public static final int error_image_exceeded_number_of_verification_errors;
		public static final int error_image_feedback_already_posted;
		public static final int error_image_feedback_timeout;
		public static final int error_image_internal;
		public static final int error_image_invalid_phone_number;
		public static final int error_image_invalid_verification_code;
		public static final int error_image_online_sale_prohibited;
		public static final int error_image_payment_invalid_account_token;
		/**
		 * Literal 0x7f0800b2. The next literal in the static block is 0x7f0800b4, so no literal
		 * here names 0x7f0800b3. The field between them takes its value from
		 * ru.zenriza.cinema.R.drawable.
		 */
		public static final int error_image_profile_empty = 0x7f0800b2;
		public static final int error_image_profile_invalid_account_token;
		public static final int error_image_refund_already_started;
		public static final int error_image_sale_items_already_issued;
		public static final int error_image_sale_refund_timeout;
		public static final int error_image_seances_empty;
		public static final int error_image_ticket_already_printed;
		public static final int error_image_ticket_empty;
		public static final int error_image_token_already_verified;
		/**
		 * The type_ drawables get 0x7f0800bb, 0x7f0800bc and 0x7f0800bd in the static block, in
		 * the same name order as their strings.
		 */
		public static final int error_image_type_a;
		public static final int error_image_type_b;
		public static final int error_image_type_c;
		public static final int error_image_unacceptable_sale_time;
		/**
		 * Literals resume at 0x7f0800c7 after 0x7f0800be, the last error_image value set in the
		 * static block.
		 */
		public static final int ic_arrow_down = 0x7f0800c7;
		public static final int ic_arrow_revert = 0x7f0800c8;
		public static final int ic_calendar_black_24dp = 0x7f0800c9;
		public static final int ic_card = 0x7f0800ca;
		public static final int ic_checkmark_green_bold = 0x7f0800cb;
		public static final int ic_checkmark_green_thin = 0x7f0800cc;
		public static final int ic_checkmark_grey_circled = 0x7f0800cd;
		public static final int ic_checkmark_white_circled = 0x7f0800ce;
		public static final int ic_clear_black_24dp = 0x7f0800cf;
		public static final int ic_close_dark = 0x7f0800d0;
		public static final int ic_close_light = 0x7f0800d1;
		public static final int ic_edit_black_24dp = 0x7f0800d2;
		public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0800d5;
		public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0800d6;
		public static final int ic_menu_arrow_down_black_24dp = 0x7f0800d8;
		public static final int ic_menu_arrow_up_black_24dp = 0x7f0800d9;
		public static final int ic_mtrl_checked_circle = 0x7f0800da;
		public static final int ic_mtrl_chip_checked_black = 0x7f0800db;
		public static final int ic_mtrl_chip_checked_circle = 0x7f0800dc;
		public static final int ic_mtrl_chip_close_circle = 0x7f0800dd;
		public static final int ic_round = 0x7f0800e0;
		public static final int ic_search = 0x7f0800e2;
		public static final int ic_settings = 0x7f0800e4;
		public static final int ic_share = 0x7f0800e5;
		public static final int ic_share_white = 0x7f0800e6;
		public static final int ic_ticket = 0x7f0800e7;
		public static final int ic_time = 0x7f0800e8;
		public static final int ic_user_profile = 0x7f0800eb;
		public static final int ic_vip = 0x7f0800ec;
		public static final int input_background = 0x7f0800ee;
		public static final int input_background_confirm = 0x7f0800ef;
		public static final int input_background_error = 0x7f0800f0;
		public static final int logo_archive = 0x7f0800f6;
		public static final int logo_attention = 0x7f0800f7;
		public static final int logo_checkmark_green = 0x7f0800f8;
		public static final int logo_loader = 0x7f0800f9;
		public static final int logo_refund = 0x7f0800fa;
		public static final int mtrl_dialog_background = 0x7f0800fb;
		public static final int mtrl_dropdown_arrow = 0x7f0800fc;
		public static final int mtrl_ic_arrow_drop_down = 0x7f0800fd;
		public static final int mtrl_ic_arrow_drop_up = 0x7f0800fe;
		public static final int mtrl_ic_cancel = 0x7f0800ff;
		public static final int mtrl_ic_error = 0x7f080100;
		public static final int mtrl_popupmenu_background = 0x7f080101;
		public static final int mtrl_popupmenu_background_dark = 0x7f080102;
		public static final int mtrl_tabs_default_indicator = 0x7f080103;
		public static final int navigation_empty_icon = 0x7f080104;
		public static final int notification_action_background = 0x7f080105;
		public static final int notification_bg = 0x7f080106;
		public static final int notification_bg_low = 0x7f080107;
		public static final int notification_bg_low_normal = 0x7f080108;
		public static final int notification_bg_low_pressed = 0x7f080109;
		public static final int notification_bg_normal = 0x7f08010a;
		public static final int notification_bg_normal_pressed = 0x7f08010b;
		public static final int notification_icon_background = 0x7f08010c;
		public static final int notification_template_icon_bg = 0x7f08010d;
		public static final int notification_template_icon_low_bg = 0x7f08010e;
		public static final int notification_tile_bg = 0x7f08010f;
		public static final int notify_panel_notification_icon_bg = 0x7f080110;
		public static final int placeholder = 0x7f080111;
		public static final int placeholder_big = 0x7f080112;
		public static final int qr_background = 0x7f080113;
		public static final int qr_foreground_black = 0x7f080114;
		public static final int qr_foreground_grey40 = 0x7f080115;
		public static final int rating_background = 0x7f080116;
		public static final int recycler_view_divider_grey = 0x7f080117;
		public static final int red_minus = 0x7f080118;
		public static final int round_rect_16dp_accent = 0x7f08011a;
		public static final int round_rect_4dp_fill = 0x7f08011b;
		public static final int selector_tab_background = 0x7f08012e;
		public static final int selector_text_black = 0x7f08012f;
		public static final int selector_text_white = 0x7f080130;
		public static final int tab_idle_background = 0x7f080134;
		public static final int tab_selected_background = 0x7f080138;
		public static final int test_custom_background = 0x7f08013a;
		public static final int tooltip_frame_dark = 0x7f080146;
		/**
		 * Highest drawable literal, 0x7f080147.
		 */
		public static final int tooltip_frame_light = 0x7f080147;

		static {
			// Runs on the first initialization of DrawableResources and assigns the blank finals
			// above in declaration order. A new error_image field declared without a literal needs
			// a line here, or the class fails to compile. One declared with a literal must not
			// also appear here.
			error_image_bar_already_issued = 0x7f0800a3;
			error_image_cashbox_unavailable = 0x7f0800a5;
			error_image_empty = 0x7f0800a7;
			error_image_exceeded_number_of_seats = 0x7f0800a8;
			error_image_exceeded_number_of_subsales = 0x7f0800a9;
			error_image_exceeded_number_of_verification_errors = 0x7f0800aa;
			error_image_feedback_already_posted = 0x7f0800ab;
			error_image_feedback_timeout = 0x7f0800ac;
			error_image_internal = 0x7f0800ad;
			error_image_invalid_phone_number = 0x7f0800ae;
			error_image_invalid_verification_code = 0x7f0800af;
			error_image_online_sale_prohibited = 0x7f0800b0;
			error_image_payment_invalid_account_token = 0x7f0800b1;
			// The only drawable assignment not written as a literal. If initializing
			// ru.zenriza.cinema.R.drawable throws, this whole holder fails to initialize. The
			// first read of any of its blank finals then throws an Error, and later reads throw
			// NoClassDefFoundError, not just reads of this field.
			error_image_profile_invalid_account_token = ru.zenriza.cinema.R.drawable.error_image_profile_invalid_account_token;
			error_image_refund_already_started = 0x7f0800b4;
			error_image_sale_items_already_issued = 0x7f0800b5;
			error_image_sale_refund_timeout = 0x7f0800b6;
			error_image_seances_empty = 0x7f0800b7;
			error_image_ticket_already_printed = 0x7f0800b8;
			error_image_ticket_empty = 0x7f0800b9;
			error_image_token_already_verified = 0x7f0800ba;
			error_image_type_a = 0x7f0800bb;
			error_image_type_b = 0x7f0800bc;
			error_image_type_c = 0x7f0800bd;
			// Last and highest error_image value. Of the twenty-eight numbers from 0x7f0800a3 to
			// 0x7f0800be, twenty-four are written in this block and three in declarations
			// (0x7f0800a4, 0x7f0800a6, 0x7f0800b2). 0x7f0800b3 is the only one no literal names.
			error_image_unacceptable_sale_time = 0x7f0800be;
		}

	}

}

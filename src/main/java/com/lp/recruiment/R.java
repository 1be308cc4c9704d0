package com.lp.recruiment;

public final class R {

	public static final class anim {
		/** @anim/fade_in
		 */
		public static final int fade_in = 0x7f040000;
		/** @anim/fade_out
		 */
		public static final int fade_out = 0x7f040001;
		/** @anim/head_in
		 */
		public static final int head_in = 0x7f040002;
		/** @anim/head_out
		 */
		public static final int head_out = 0x7f040003;
		/** @anim/hold
		 */
		public static final int hold = 0x7f040004;
		/** @anim/pophidden_anim
		 */
		public static final int pophidden_anim = 0x7f040005;
		/** @anim/popshow_anim
		 */
		public static final int popshow_anim = 0x7f040006;
		/** @anim/popup_in
		 */
		public static final int popup_in = 0x7f040007;
		/** @anim/popup_out
		 */
		public static final int popup_out = 0x7f040008;
		/** @anim/push_bottom_in
		 */
		public static final int push_bottom_in = 0x7f040009;
		/** @anim/push_bottom_out
		 */
		public static final int push_bottom_out = 0x7f04000a;
		/** @anim/push_top_in
		 */
		public static final int push_top_in = 0x7f04000b;
		/** @anim/push_top_in2
		 */
		public static final int push_top_in2 = 0x7f04000c;
		/** @anim/push_top_out
		 */
		public static final int push_top_out = 0x7f04000d;
		/** @anim/push_top_out2
		 */
		public static final int push_top_out2 = 0x7f04000e;
		/** @anim/slide_in_from_bottom
		 */
		public static final int slide_in_from_bottom = 0x7f04000f;
		/** @anim/slide_in_from_left
		 */
		public static final int slide_in_from_left = 0x7f040010;
		/** @anim/slide_in_from_right
		 */
		public static final int slide_in_from_right = 0x7f040011;
		/** @anim/slide_in_from_top
		 */
		public static final int slide_in_from_top = 0x7f040012;
		/** @anim/slide_out_to_bottom
		 */
		public static final int slide_out_to_bottom = 0x7f040013;
		/** @anim/slide_out_to_left
		 */
		public static final int slide_out_to_left = 0x7f040014;
		/** @anim/slide_out_to_right
		 */
		public static final int slide_out_to_right = 0x7f040015;
		/** @anim/slide_out_to_top
		 */
		public static final int slide_out_to_top = 0x7f040016;
		/** @anim/timepicker_anim_enter_bottom
		 */
		public static final int timepicker_anim_enter_bottom = 0x7f040017;
		/** @anim/timepicker_anim_exit_bottom
		 */
		public static final int timepicker_anim_exit_bottom = 0x7f040018;
		/** @anim/umeng_socialize_fade_in
		 */
		public static final int umeng_socialize_fade_in = 0x7f040019;
		/** @anim/umeng_socialize_fade_out
		 */
		public static final int umeng_socialize_fade_out = 0x7f04001a;
		/** @anim/umeng_socialize_shareboard_animation_in
		 */
		public static final int umeng_socialize_shareboard_animation_in = 0x7f04001b;
		/** @anim/umeng_socialize_shareboard_animation_out
		 */
		public static final int umeng_socialize_shareboard_animation_out = 0x7f04001c;
		/** @anim/umeng_socialize_slide_in_from_bottom
		 */
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04001d;
		/** @anim/umeng_socialize_slide_out_from_bottom
		 */
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04001e;
		/** @anim/voice_from_icon
		 */
		public static final int voice_from_icon = 0x7f04001f;
		/** @anim/voice_to_icon
		 */
		public static final int voice_to_icon = 0x7f040020;
	}

	public static final class array {
		/** @array/card_type
		 */
		public static final int card_type = 0x7f090008;
		/** @array/job_list
		 */
		public static final int job_list = 0x7f090000;
		/** @array/state_apply_fre
		 */
		public static final int state_apply_fre = 0x7f090007;
		/** @array/state_apply_sex
		 */
		public static final int state_apply_sex = 0x7f090006;
		/** @array/state_withdrawal_company
		 */
		public static final int state_withdrawal_company = 0x7f090004;
		/** @array/state_withdrawal_company_large
		 */
		public static final int state_withdrawal_company_large = 0x7f090005;
		/** @array/state_withdrawal_max
		 */
		public static final int state_withdrawal_max = 0x7f090002;
		/** @array/state_withdrawal_salary
		 */
		public static final int state_withdrawal_salary = 0x7f090003;
		/** @array/status_refund
		 */
		public static final int status_refund = 0x7f090001;
	}

	public static final class attr {
		public static final int aspect = 0x7f010015;
		public static final int border_inside_color = 0x7f010017;
		public static final int border_outside_color = 0x7f010018;
		public static final int border_thickness = 0x7f010016;
		public static final int contactItemImage = 0x7f010027;
		public static final int contactItemName = 0x7f010028;
		public static final int ctsListInitialLetterBg = 0x7f010036;
		public static final int ctsListInitialLetterColor = 0x7f010037;
		public static final int ctsListPrimaryTextColor = 0x7f010033;
		public static final int ctsListPrimaryTextSize = 0x7f010034;
		public static final int ctsListShowSiderBar = 0x7f010035;
		public static final int cvsListPrimaryTextColor = 0x7f01002d;
		public static final int cvsListPrimaryTextSize = 0x7f010030;
		public static final int cvsListSecondaryTextColor = 0x7f01002e;
		public static final int cvsListSecondaryTextSize = 0x7f010031;
		public static final int cvsListTimeTextColor = 0x7f01002f;
		public static final int cvsListTimeTextSize = 0x7f010032;
		public static final int debugDraw = 0x7f01001c;
		public static final int emojiconColumns = 0x7f010039;
		public static final int emojiconRows = 0x7f010038;
		public static final int horizontalSpacing = 0x7f010019;
		public static final int layout_horizontalSpacing = 0x7f01001e;
		public static final int layout_newLine = 0x7f01001d;
		public static final int layout_verticalSpacing = 0x7f01001f;
		public static final int msgListMyBubbleBackground = 0x7f010029;
		public static final int msgListOtherBubbleBackground = 0x7f01002a;
		public static final int msgListShowUserAvatar = 0x7f01002b;
		public static final int msgListShowUserNick = 0x7f01002c;
		public static final int numColumns = 0x7f01003a;
		public static final int orientation = 0x7f01001b;
		public static final int ptrAdapterViewBackground = 0x7f010012;
		public static final int ptrAnimationStyle = 0x7f01000e;
		public static final int ptrDrawable = 0x7f010008;
		public static final int ptrDrawableBottom = 0x7f010014;
		public static final int ptrDrawableEnd = 0x7f01000a;
		public static final int ptrDrawableStart = 0x7f010009;
		public static final int ptrDrawableTop = 0x7f010013;
		public static final int ptrHeaderBackground = 0x7f010003;
		public static final int ptrHeaderSubTextColor = 0x7f010005;
		public static final int ptrHeaderTextAppearance = 0x7f01000c;
		public static final int ptrHeaderTextColor = 0x7f010004;
		public static final int ptrListViewExtrasEnabled = 0x7f010010;
		public static final int ptrMode = 0x7f010006;
		public static final int ptrOverScroll = 0x7f01000b;
		public static final int ptrRefreshableViewBackground = 0x7f010002;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010011;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000f;
		public static final int ptrShowIndicator = 0x7f010007;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000d;
		public static final int rb_color = 0x7f010020;
		public static final int rb_duration = 0x7f010023;
		public static final int rb_radius = 0x7f010022;
		public static final int rb_rippleAmount = 0x7f010024;
		public static final int rb_scale = 0x7f010025;
		public static final int rb_strokeWidth = 0x7f010021;
		public static final int rb_type = 0x7f010026;
		public static final int roundHeight = 0x7f010001;
		public static final int roundWidth = 0x7f010000;
		public static final int swipeActionLeft = 0x7f01004a;
		public static final int swipeActionRight = 0x7f01004b;
		public static final int swipeAnimationTime = 0x7f010043;
		public static final int swipeBackView = 0x7f010048;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f010046;
		public static final int swipeDrawableChecked = 0x7f01004c;
		public static final int swipeDrawableUnchecked = 0x7f01004d;
		public static final int swipeFrontView = 0x7f010047;
		public static final int swipeMode = 0x7f010049;
		public static final int swipeOffsetLeft = 0x7f010044;
		public static final int swipeOffsetRight = 0x7f010045;
		public static final int swipeOpenOnLongPress = 0x7f010042;
		public static final int switchCloseImage = 0x7f010040;
		public static final int switchOpenImage = 0x7f01003f;
		public static final int switchStatus = 0x7f010041;
		public static final int titleBarBackground = 0x7f01003e;
		public static final int titleBarLeftImage = 0x7f01003c;
		public static final int titleBarRightImage = 0x7f01003d;
		public static final int titleBarTitle = 0x7f01003b;
		public static final int verticalSpacing = 0x7f01001a;
	}

	public static final class color {
		public static final int wheel_timebtn_nor = 0x7f060000;
		public static final int wheel_timebtn_pre = 0x7f060001;
		public static final int app_bg = 0x7f060002;
		public static final int app_colors = 0x7f060003;
		public static final int app_tv_line = 0x7f060004;
		public static final int app_dialog = 0x7f060005;
		public static final int app_white = 0x7f060006;
		public static final int app_gray_line = 0x7f060007;
		public static final int app_text_black = 0x7f060008;
		public static final int app_text_gray1 = 0x7f060009;
		public static final int app_font_gray1 = 0x7f06000a;
		public static final int app_font_gray2 = 0x7f06000b;
		public static final int halving_line = 0x7f06000c;
		public static final int blue = 0x7f06000e;
		public static final int orange = 0x7f06000d;
		public static final int app_main_body_bg = 0x7f06000f;
		public static final int app_title_font = 0x7f060010;
		public static final int et_font_hint = 0x7f060012;
		public static final int title_bar_bg = 0x7f060011;
		public static final int tv_font_blue = 0x7f060013;
		public static final int tv_font_black = 0x7f060014;
		public static final int tv_font_red = 0x7f060016;
		public static final int tv_font_gray = 0x7f060015;
		public static final int tv_font_blacks = 0x7f060017;
		public static final int tv_font_grays = 0x7f060018;
		public static final int colorless_bg = 0x7f060019;
		public static final int gl_background = 0x7f06001a;
		public static final int round_outpad = 0x7f06001b;
		public static final int personal_center_head = 0x7f06001c;
		public static final int investcontent_divide_color = 0x7f06001e;
		public static final int listview_divide_color = 0x7f060020;
		public static final int list_item_blue = 0x7f06001f;
		public static final int list_water_money_bg = 0x7f060022;
		public static final int account_authentication_no = 0x7f060021;
		public static final int account_authentication = 0x7f06001d;
		public static final int money_font2 = 0x7f060024;
		public static final int money_font1 = 0x7f060025;
		public static final int personal_center_font = 0x7f060023;
		public static final int tab_tv_normal = 0x7f060026;
		public static final int tab_tv_press = 0x7f060027;
		public static final int text_normal = 0x7f060028;
		public static final int text_press = 0x7f060029;
		public static final int rippelColor = 0x7f06002a;
		public static final int common_top_bar_blue = 0x7f06002b;
		public static final int btn_login_normal = 0x7f06002c;
		public static final int btn_login_pressed = 0x7f06002d;
		public static final int btn_logout_normal = 0x7f06002e;
		public static final int btn_logout_pressed = 0x7f06002f;
		public static final int btn_register_normal = 0x7f060030;
		public static final int btn_register_pressed = 0x7f060031;
		public static final int common_bottom_bar_normal_bg = 0x7f060032;
		public static final int common_bottom_bar_selected_bg = 0x7f060033;
		public static final int common_botton_bar_blue = 0x7f060034;
		public static final int common_bg = 0x7f060035;
		public static final int btn_pressed_green_solid = 0x7f060036;
		public static final int divider_list = 0x7f060037;
		public static final int top_bar_normal_bg = 0x7f060038;
		public static final int error_item_color = 0x7f060039;
		/**
		 *底部导航栏底色
		 */
		public static final int bottom_bar_normal_bg = 0x7f06003a;
		/**
		 * 底部导航栏字体颜色
		 */
		public static final int bottom_text_color_normal = 0x7f06003b;
		public static final int btn_white_normal = 0x7f06003c;
		public static final int btn_white_pressed = 0x7f06003d;
		public static final int btn_green_noraml = 0x7f06003e;
		public static final int btn_green_pressed = 0x7f06003f;
		public static final int btn_gray_normal = 0x7f060040;
		public static final int btn_gray_pressed = 0x7f060042;
		public static final int btn_gray_pressed_status = 0x7f060041;
		public static final int btn_blue_normal = 0x7f060043;
		public static final int btn_blue_pressed = 0x7f060044;
		public static final int gray_pressed = 0x7f060045;
		public static final int gray_normal = 0x7f060046;
		public static final int grid_state_pressed = 0x7f060047;
		public static final int grid_state_focused = 0x7f060048;
		public static final int voip_interface_text_color = 0x7f060049;
		public static final int black_deep = 0x7f06004a;
		public static final int btn_answer_pressed = 0x7f06004b;
		public static final int btn_answer_normal = 0x7f06004c;
		public static final int list_item_primary_color = 0x7f06004e;
		public static final int list_item_secondary_color = 0x7f06004d;
		public static final int holo_blue_bright = 0x7f06004f;
		public static final int holo_green_light = 0x7f060050;
		public static final int holo_orange_light = 0x7f060051;
		public static final int holo_red_light = 0x7f060052;
		public static final int em_main_botton_text_color = 0x7f060062;
		/**
		 * 金额里蓝色到灰
		 */
		public static final int font_blue_to_grey = 0x7f060063;
		public static final int list_itease_secondary_color = 0x7f060053;
		public static final int list_itease_primary_color = 0x7f060054;
		public static final int umeng_socialize_comments_bg = 0x7f060055;
		public static final int umeng_socialize_color_group = 0x7f060056;
		public static final int umeng_socialize_list_item_textcolor = 0x7f060057;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f060058;
		public static final int umeng_socialize_divider = 0x7f060059;
		public static final int umeng_socialize_text_time = 0x7f06005a;
		public static final int umeng_socialize_text_title = 0x7f06005b;
		public static final int umeng_socialize_text_friends_list = 0x7f06005c;
		public static final int umeng_socialize_text_share_content = 0x7f06005d;
		public static final int umeng_socialize_ucenter_bg = 0x7f06005e;
		public static final int umeng_socialize_text_ucenter = 0x7f06005f;
		public static final int umeng_socialize_edit_bg = 0x7f060060;
		public static final int umeng_socialize_grid_divider_line = 0x7f060061;
	}

	public static final class dimen {
		public static final int borrow_biao_height = 0x7f0a001b;
		public static final int common_margin = 0x7f0a002d;
		public static final int dialog_calculate_btn_height = 0x7f0a001f;
		public static final int dialog_calculate_center = 0x7f0a001d;
		public static final int dialog_calculate_divide_height = 0x7f0a001e;
		public static final int dialog_calculate_pad = 0x7f0a001c;
		public static final int et_hit_20 = 0x7f0a000e;
		public static final int investcontent_center_pad = 0x7f0a0016;
		public static final int investlist_item_bottom_height = 0x7f0a0012;
		public static final int investlist_item_pad = 0x7f0a0013;
		public static final int investlist_item_pad_center = 0x7f0a0014;
		public static final int investlist_item_psb_height = 0x7f0a0015;
		public static final int investlist_item_top_height = 0x7f0a0011;
		public static final int itemlist_log_center_margin = 0x7f0a002b;
		public static final int itemlist_log_pad = 0x7f0a002a;
		public static final int log_pup_width = 0x7f0a0029;
		public static final int more_margin = 0x7f0a0026;
		public static final int more_margin_top = 0x7f0a0027;
		public static final int more_pad = 0x7f0a0028;
		public static final int account_top_height = 0x7f0a0020;
		public static final int account_center_height = 0x7f0a0021;
		public static final int account_bottom_height = 0x7f0a0022;
		public static final int account_iv_height = 0x7f0a0023;
		public static final int account_top_pad = 0x7f0a0024;
		public static final int toinvest_pad = 0x7f0a0025;
		public static final int actionbar_height = 0x7f0a0010;
		public static final int btn_font_25 = 0x7f0a000f;
		public static final int activity_horizontal_margin = 0x7f0a000a;
		public static final int activity_vertical_margin = 0x7f0a000b;
		public static final int activity_right_margin = 0x7f0a000c;
		public static final int activity_left_margin = 0x7f0a000d;
		public static final int indicator_right_padding = 0x7f0a0005;
		public static final int indicator_corner_radius = 0x7f0a0006;
		public static final int indicator_internal_padding = 0x7f0a0007;
		public static final int header_footer_left_right_padding = 0x7f0a0008;
		public static final int header_footer_top_bottom_padding = 0x7f0a0009;
		public static final int width720textsize10 = 0x7f0a0030;
		public static final int width720textsize13_5 = 0x7f0a0031;
		public static final int width720textsize15 = 0x7f0a0032;
		public static final int width720textsize16 = 0x7f0a0033;
		public static final int width720textsize18 = 0x7f0a0034;
		public static final int width720textsize20 = 0x7f0a0035;
		public static final int width720textsize22 = 0x7f0a0036;
		public static final int width720textsize23 = 0x7f0a0037;
		public static final int width720textsize25 = 0x7f0a0038;
		public static final int width720textsize30 = 0x7f0a0039;
		public static final int width720textsize40 = 0x7f0a003a;
		public static final int large = 0x7f0a0003;
		public static final int middle = 0x7f0a0002;
		public static final int small = 0x7f0a0001;
		public static final int super_large = 0x7f0a0004;
		public static final int super_small = 0x7f0a0000;
		public static final int side_right_height = 0x7f0a0017;
		public static final int side_right_top_pad = 0x7f0a0018;
		public static final int side_right_left_pad = 0x7f0a0019;
		public static final int side_right_bottom_pad = 0x7f0a001a;
		public static final int tag_corner_radius = 0x7f0a002c;
		public static final int tag_horizontal_spacing = 0x7f0a002e;
		public static final int tag_vertical_spacing = 0x7f0a002f;
		public static final int rippleRadius=0x7f0a003c;
		public static final int rippleStrokeWidth=0x7f0a003b;

		public static final int height_top_bar = 0x7f0a003d;
		public static final int padding_search_bar = 0x7f0a003e;
		public static final int field_margin_right = 0x7f0a0043;
		public static final int field_textsize = 0x7f0a0042;
		public static final int margin_chat_activity = 0x7f0a0041;
		public static final int height_row_weixin = 0x7f0a003f;
		public static final int size_avatar = 0x7f0a0040;

		public static final int chat_nick_margin_left = 0x7f0a004a;
		public static final int call_button_padding_right = 0x7f0a0046;
		public static final int call_button_padding_left = 0x7f0a0045;
		public static final int call_button_padding_vertical = 0x7f0a0044;
		public static final int sidebar_text_size = 0x7f0a0047;
		public static final int image_thumbnail_size = 0x7f0a0048;
		public static final int image_thumbnail_spacing = 0x7f0a0049;

		public static final int alphabet_size = 0x7f0a004b;
		public static final int umeng_socialize_pad_window_width = 0x7f0a004d;
		public static final int umeng_socialize_pad_window_height = 0x7f0a004c;
	}

	public static final class drawable {
		public static final int academic = 0x7f020000;
		public static final int add_images = 0x7f020001;
		public static final int area_click_normal = 0x7f020002;
		public static final int area_click_press = 0x7f020003;
		public static final int area_listview_click_item = 0x7f020004;
		public static final int area_listview_click_style = 0x7f020005;
		public static final int arrow_right = 0x7f020006;
		public static final int back2x = 0x7f020007;
		public static final int bankcard_add_button = 0x7f020008;
		public static final int bankcard_add_button1 = 0x7f020009;
		public static final int bar_back_normal = 0x7f02000a;
		public static final int bar_back_pressed = 0x7f02000b;
		public static final int bar_gray_progress = 0x7f02000c;
		public static final int bar_msg_normal = 0x7f02000d;
		public static final int bar_msg_pressed = 0x7f02000e;
		public static final int bg_above_timepicker = 0x7f02000f;
		public static final int bg_click_press = 0x7f020010;
		public static final int bg_darkgray = 0x7f020011;
		public static final int bg_del_item = 0x7f020012;
		public static final int bg_line_timepicker = 0x7f020013;
		public static final int bg_modify_business = 0x7f020014;
		public static final int bg_modify_business_del = 0x7f020015;
		public static final int bg_modify_normal = 0x7f020016;
		public static final int bgdefault = 0x7f020017;
		public static final int biao_type_fast = 0x7f020018;
		public static final int btn_borrow_bg_style = 0x7f020019;
		public static final int btn_buy = 0x7f02001a;
		public static final int btn_click_green = 0x7f02001b;
		public static final int btn_click_green_normal = 0x7f02001c;
		public static final int btn_click_normal = 0x7f02001d;
		public static final int btn_click_press = 0x7f02001e;
		public static final int btn_click_press_green = 0x7f02001f;
		public static final int btn_click_style = 0x7f020020;
		public static final int btn_create_user_normal = 0x7f020021;
		public static final int btn_create_user_press = 0x7f020022;
		public static final int btn_create_user_style = 0x7f020023;
		public static final int btn_delete_normal = 0x7f020024;
		public static final int btn_financing_normal = 0x7f020025;
		public static final int btn_financing_press = 0x7f020026;
		public static final int btn_financing_style = 0x7f020027;
		public static final int btn_financing_success_normal = 0x7f020028;
		public static final int btn_financing_success_press = 0x7f020029;
		public static final int btn_financing_success_style = 0x7f02002a;
		public static final int btn_financing_tab_bg = 0x7f02002b;
		public static final int btn_left_back_style = 0x7f02002c;
		public static final int btn_listview_click_normal = 0x7f02002d;
		public static final int btn_listview_click_style = 0x7f02002e;
		public static final int btn_modify_normal = 0x7f02002f;
		public static final int btn_msg_style = 0x7f020030;
		public static final int btn_record_style = 0x7f020031;
		public static final int btn_verification_normal = 0x7f020032;
		public static final int btn_verification_press = 0x7f020033;
		public static final int btn_verification_style = 0x7f020034;
		public static final int btn_wide_orange_normal = 0x7f020035;
		public static final int btn_wide_orange_press = 0x7f020036;
		public static final int btn_wide_orange_style = 0x7f020037;
		public static final int busstatus = 0x7f020038;
		public static final int busstatus1 = 0x7f020039;
		public static final int busstatus2 = 0x7f02003a;
		public static final int calculate_cancel = 0x7f02003b;
		public static final int chang_identity = 0x7f02003c;
		public static final int checked_off = 0x7f02003d;
		public static final int checked_on = 0x7f02003e;
		public static final int chk_register_style = 0x7f02003f;
		public static final int circle_stroke_nomal = 0x7f020040;
		public static final int circle_stroke_press = 0x7f020041;
		public static final int clear_modify_normal = 0x7f020042;
		public static final int clock = 0x7f020043;
		public static final int closed = 0x7f020044;
		public static final int collect_alpha = 0x7f020045;
		public static final int collect_solid = 0x7f020046;
		public static final int colorless_bg = 0x7f020047;
		public static final int company_1 = 0x7f020048;
		public static final int company_2 = 0x7f020049;
		public static final int company_3 = 0x7f02004a;
		public static final int corners_bg = 0x7f02004b;
		public static final int date = 0x7f02004c;
		public static final int default_ptr_flip = 0x7f02004d;
		public static final int default_ptr_rotate = 0x7f02004e;
		public static final int delete = 0x7f02004f;
		public static final int delete_expression = 0x7f020050;
		public static final int delete_icon = 0x7f020051;
		public static final int dialog_bg = 0x7f020052;
		public static final int dialog_bng = 0x7f020053;
		public static final int dialog_finish = 0x7f020054;
		public static final int dotted_line = 0x7f020055;
		public static final int down = 0x7f020056;
		public static final int ease_app_panel_video_icon = 0x7f020057;
		public static final int ease_appitem_del_btn_normal = 0x7f020058;
		public static final int ease_appitem_del_btn_pressed = 0x7f020059;
		public static final int ease_back = 0x7f02005a;
		public static final int ease_blue_add = 0x7f02005b;
		public static final int ease_btn_blue_normal_shape = 0x7f02005c;
		public static final int ease_btn_blue_pressed_shape = 0x7f02005d;
		public static final int ease_btn_blue_selector = 0x7f02005e;
		public static final int ease_btn_cancel_bj = 0x7f02005f;
		public static final int ease_btn_cancel_normal_shape = 0x7f020060;
		public static final int ease_btn_cancel_pressed_shape = 0x7f020061;
		public static final int ease_chat_edit_normal = 0x7f020062;
		public static final int ease_chat_face_normal = 0x7f020063;
		public static final int ease_chat_face_pressed = 0x7f020064;
		public static final int ease_chat_image_normal = 0x7f020065;
		public static final int ease_chat_image_pressed = 0x7f020066;
		public static final int ease_chat_image_selector = 0x7f020067;
	}

    public static final class string {
        public static final int toast_updatephoto_success=0x7f070129;
        public static final int user_already_in_contactlist=0x7f07012b;
        public static final int voice_prefix=0x7f07012c;
		
		public static final int xlistview_footer_hint_normal=0x7f0701ae;
		public static final int xlistview_footer_hint_pull=0x7f0701b0;
		public static final int xlistview_footer_hint_ready=0x7f0701af;
		public static final int xlistview_header_hint_loading=0x7f0701ac;
		public static final int xlistview_header_hint_normal=0x7f0701aa;
		public static final int xlistview_header_hint_ready=0x7f0701ab;
		public static final int xlistview_header_last_time=0x7f0701ad;
		public static final int unable_to_connect=0x7f070075;
		public static final int unable_to_get_loaction=0x7f070091;
		public static final int user_card=0x7f070017;
		public static final int user_name=0x7f07006c;
		public static final int year=0x7f070002;
	    public static final int you_are_group=0x7f07009e;
		public static final int yangshengqi=0x7f07004c;
		public static final int voice=0x7f070032;
		public static final int video=0x7f070034;
		public static final int voice_call=0x7f070036;
		
		
		
		public static final int umeng_common_action_cancel=0x7f0701b5;
	    public static final int umeng_common_action_continue=0x7f0701b4;
	    public static final int umeng_common_action_info_exist=0x7f0701b1;
	    public static final int umeng_common_action_pause=0x7f0701b3;
	    public static final int umeng_common_download_failed=0x7f0701bb;
	    public static final int umeng_common_download_finish=0x7f0701bc;
	    public static final int umeng_common_download_notification_prefix=0x7f0701b6;
	    public static final int umeng_common_info_interrupt=0x7f0701b2;
	    public static final int umeng_common_network_break_alert=0x7f0701ba;
	    public static final int umeng_common_patch_finish=0x7f0701bd;
	    public static final int umeng_common_pause_notification_prefix=0x7f0701b7;
	    public static final int umeng_common_silent_download_finish=0x7f0701be;
	    public static final int umeng_common_start_download_notification=0x7f0701b8;
	    public static final int umeng_common_start_patch_notification=0x7f0701b9;
	    public static final int umeng_example_home_btn_plus=0x7f0701f3;
	    public static final int umeng_socialize_back=0x7f0701c6;
	    public static final int umeng_socialize_cancel_btn_str=0x7f0701f6;
	    public static final int umeng_socialize_comment=0x7f0701c4;
	    public static final int umeng_socialize_comment_detail=0x7f0701c5;
	    public static final int umeng_socialize_content_hint=0x7f0701f5;
	    public static final int umeng_socialize_friends=0x7f0701c8;
	    public static final int umeng_socialize_img_des=0x7f0701f8;
	    public static final int umeng_socialize_login=0x7f0701d3;
	    public static final int umeng_socialize_login_qq=0x7f0701d2;
	    public static final int umeng_socialize_msg_hor=0x7f0701ce;
	    public static final int umeng_socialize_msg_min=0x7f0701cd;
	    public static final int umeng_socialize_msg_sec=0x7f0701cc;
	    public static final int umeng_socialize_near_At=0x7f0701c7;
	    public static final int umeng_socialize_network_break_alert=0x7f0701c3;
	    public static final int umeng_socialize_send=0x7f0701c9;
	    public static final int umeng_socialize_send_btn_str=0x7f0701f7;
	    public static final int umeng_socialize_share=0x7f0701f9;
	    public static final int umeng_socialize_share_content=0x7f0701d1;
	    public static final int umeng_socialize_text_add_custom_platform=0x7f0701f2;
	    public static final int umeng_socialize_text_authorize=0x7f0701d5;
	    public static final int umeng_socialize_text_choose_account=0x7f0701d4;
	    public static final int umeng_socialize_text_comment_hint=0x7f0701d9;
	    public static final int umeng_socialize_text_douban_key=0x7f0701ef;
	    public static final int umeng_socialize_text_friend_list=0x7f0701da;
	    public static final int umeng_socialize_text_loading_message=0x7f0701e9;
	    public static final int umeng_socialize_text_login_fail=0x7f0701d8;
	    public static final int umeng_socialize_text_qq_key=0x7f0701ec;
	    public static final int umeng_socialize_text_qq_zone_key=0x7f0701ed;
	    public static final int umeng_socialize_text_renren_key=0x7f0701ee;
	    public static final int umeng_socialize_text_sina_key=0x7f0701eb;
	    public static final int umeng_socialize_text_tencent_key=0x7f0701ea;
	    public static final int umeng_socialize_text_tencent_no_connection=0x7f0701dc;
	    public static final int umeng_socialize_text_tencent_no_install=0x7f0701df;
	    public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0701dd;
	    public static final int umeng_socialize_text_tencent_version_no_match=0x7f0701de;
	    public static final int umeng_socialize_text_ucenter=0x7f0701d7;
	    public static final int umeng_socialize_text_unauthorize=0x7f0701d6;
	    public static final int umeng_socialize_text_visitor=0x7f0701db;
	    public static final int umeng_socialize_text_waitting=0x7f0701e0;
	    public static final int umeng_socialize_text_waitting_message=0x7f0701e8;
	    public static final int umeng_socialize_text_waitting_qq=0x7f0701e5;
	    public static final int umeng_socialize_text_waitting_qzone=0x7f0701e6;
	    public static final int umeng_socialize_text_waitting_redirect=0x7f0701e7;
	    public static final int umeng_socialize_text_waitting_share=0x7f0701f4;
	    public static final int umeng_socialize_text_waitting_weixin=0x7f0701e1;
	    public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0701e2;
	    public static final int umeng_socialize_text_waitting_yixin=0x7f0701e3;
	    public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0701e4;
	    public static final int umeng_socialize_text_weixin_circle_key=0x7f0701f1;
	    public static final int umeng_socialize_text_weixin_key=0x7f0701f0;
	    public static final int umeng_socialize_tip_blacklist=0x7f0701ca;
	    public static final int umeng_socialize_tip_loginfailed=0x7f0701cb;
	    public static final int umeng_socialize_ucenter_login_title_guide=0x7f0701cf;
	    public static final int umeng_socialize_ucenter_login_title_platform=0x7f0701d0;
		public static final int unit_yuan=0x7f070162;
		public static final int unit_each=0x7f070163;
		public static final int unit_user_name=0x7f07015f;
		public static final int unit_user_phone=0x7f070160;
		public static final int unit_user_email=0x7f070161;
		public static final int update_black_list=0x7f0701a5;
		public static final int update_contact_list=0x7f0701a4;
		public static final int update_groups=0x7f0701a6;
		public static final int update_black_list_failed=0x7f0701a8;
		public static final int update_contact_list_failed=0x7f0701a7;
		public static final int update_groups_failed=0x7f0701a9;
	}

	public static final class style {
		public static final int AnimBottom=0x7f080007;
		public static final int AnimFade=0x7f080005;
		public static final int AnimFade2=0x7f080006;
		public static final int AnimHead=0x7f08000a;
		public static final int AnimTop=0x7f080008;
		public static final int AnimTop2=0x7f080009;
		public static final int Anim_style=0x7f08000b;
		public static final int Anim_style2=0x7f08000c;
		public static final int AppBaseTheme=0x7f080016;
		public static final int AppTheme=0x7f080001;
		public static final int BtnConfirmStyle=0x7f080024;
		public static final int CustomDialog=0x7f08001b;
		public static final int CustomProgressDialog=0x7f08001c;
		public static final int EditTextStyle=0x7f080023;
		public static final int HeadScale=0x7f080013;
		public static final int MyAlertDialog=0x7f080010;
		public static final int MyDialogStyle=0x7f08000f;
		public static final int MyDialogStyleBottom=0x7f080011;
		public static final int MyDialogStyleTop=0x7f080012;
		public static final int ProBarCustom=0x7f080025;
		public static final int ProgressBarCustom=0x7f08001e;
		public static final int Theme_UMDefault=0x7f080034;
		public static final int Theme_UMDialog=0x7f080033;
		public static final int bottom_line_edit_text_style=0x7f080015;
		public static final int btnGreen=0x7f080021;
		public static final int chat_content_date_style=0x7f080002;
		public static final int chat_text_date_style=0x7f080004;
		public static final int chat_text_name_style=0x7f080003;
		public static final int devide_line_eee=0x7f080014;
		public static final int dialog=0x7f080029;
		public static final int dialogStyle=0x7f08001d;
		public static final int dialog_style=0x7f080027;
		public static final int et=0x7f080020;
		public static final int etGeneral=0x7f08001f;
		public static final int grayHalvingLine=0x7f080026;
		public static final int horizontal_slide=0x7f08000d;
		public static final int noTitleTheme=0x7f080017;
		public static final int nornal_style=0x7f08000e;
		public static final int pic_choose_dialog_progress=0x7f080018;
		public static final int popupWindowAnimation=0x7f08001a;
		public static final int popup_anim_style=0x7f080019;
		public static final int radioButton=0x7f080028;
		public static final int timepopwindow_anim_style=0x7f080000;
		public static final int tvFinancingFont=0x7f080022;
		public static final int umeng_socialize_action_bar_item_im=0x7f08002c;
		public static final int umeng_socialize_action_bar_item_tv=0x7f08002d;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f08002b;
		public static final int umeng_socialize_dialog_anim_fade=0x7f080031;
		public static final int umeng_socialize_dialog_animations=0x7f080030;
		public static final int umeng_socialize_divider=0x7f080035;
		public static final int umeng_socialize_edit_padding=0x7f080037;
		public static final int umeng_socialize_list_item=0x7f080036;
		public static final int umeng_socialize_popup_dialog=0x7f08002f;
		public static final int umeng_socialize_popup_dialog_anim=0x7f08002e;
		public static final int umeng_socialize_shareboard_animation=0x7f080032;
		public static final int widget_listview=0x7f08002a;
	}

	public static final class styleable {
		public static final int RoundAngleImageView[] = new int[]{ 0x7f010000, 0x7f010001};
		public static final int PullToRefresh[] = new int[]{ 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
		public static final int roundedimageview[] = new int[]{ 0x7f010016, 0x7f010017, 0x7f010018};
		public static final int LockPatternView[] = new int[]{ 0x7f010015};
		public static final int FlowLayout[] = new int[]{ 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c};
		public static final int FlowLayout_LayoutParams[] = new int[]{ 0x7f01001d, 0x7f01001e, 0x7f01001f};
		public static final int RippleBackground[] = new int[]{ 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026};
		public static final int ContactItemView[] = new int[]{ 0x7f010027, 0x7f010028};
		public static final int EaseChatMessageList[] = new int[]{ 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c};
		public static final int EaseConversationList[] = new int[]{ 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032};
		public static final int EaseContactList[] = new int[]{ 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037};
		public static final int EaseChatExtendMenu[] = new int[]{ 0x7f01003a};
		public static final int EaseEmojiconMenu[] = new int[]{ 0x7f010038, 0x7f010039};
		public static final int EaseTitleBar[] = new int[]{ 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e};
		public static final int EaseSwitchButton[] = new int[]{ 0x7f01003f, 0x7f010040, 0x7f010041};
		public static final int SwipeListView[] = new int[]{ 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d};
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int roundedimageview_border_thickness = 0;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int LockPatternView_aspect = 0;
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_verticalSpacing = 1;
		public static final int FlowLayout_orientation = 2;
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		public static final int RippleBackground_rb_color = 0;
		public static final int RippleBackground_rb_strokeWidth = 1;
		public static final int RippleBackground_rb_radius = 2;
		public static final int RippleBackground_rb_duration = 3;
		public static final int RippleBackground_rb_rippleAmount = 4;
		public static final int RippleBackground_rb_scale = 5;
		public static final int RippleBackground_rb_type = 6;
		public static final int ContactItemView_contactItemImage = 0;
		public static final int ContactItemView_contactItemName = 1;
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int EaseChatExtendMenu_numColumns = 0;
		public static final int EaseEmojiconMenu_emojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		public static final int EaseTitleBar_titleBarTitle = 0;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchStatus = 2;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;
	}
}

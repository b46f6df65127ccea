/*
 * Holds fixed int identifiers with no behavior, sorted into nested holder classes by the kind
 * their names refer to. Styleable links some of them together: each of its int[] arrays has index
 * constants that give each identifier's position in that array. Every scalar here is a static
 * final int set from a literal, so the Java compiler copies its value into each class that reads
 * it. A changed value therefore reaches a caller only after that caller is recompiled.
 */
package com.kwai.middleware.resource;

public final class AppResources {
	
	/**
	 * The fontProvider values and max_height_list_view reappear in the Styleable arrays as
	 * literals, not as references to these fields. Changing a value on one side leaves the other
	 * side unchanged.
	 */
	public static final class Attrs {
		
		/**
		 * Same value as FontFamilyFont element 3, the element FontFamilyFont_font points at.
		 */
		public static final int font = 2130968927;

		public static final int fontProviderAuthority = 2130968929;

		public static final int fontProviderCerts = 2130968930;

		public static final int fontProviderFetchStrategy = 2130968931;

		public static final int fontProviderFetchTimeout = 2130968932;

		public static final int fontProviderPackage = 2130968933;

		public static final int fontProviderQuery = 2130968934;

		public static final int fontStyle = 2130968935;

		public static final int fontWeight = 2130968936;

		/**
		 * Also the only element of Styleable.AzerothMaxHeightListView.
		 */
		public static final int max_height_list_view = 2130969130;
	}
	
	/**
	 * A single identifier whose name refers to a boolean; it is still read as an int, like every
	 * field here.
	 */
	public static final class Bools {
		
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}
	
	/**
	 * Identifiers whose names refer to colors, four of them for the azeroth upgrade palette;
	 * values ascend in declaration order.
	 */
	public static final class Colors {
		
		public static final int azeroth_upgrade_blue = 2131099674;

		public static final int azeroth_upgrade_green = 2131099675;

		public static final int azeroth_upgrade_orange = 2131099676;

		public static final int azeroth_upgrade_red = 2131099677;

		public static final int notification_action_color_filter = 2131099818;

		public static final int notification_icon_bg_color = 2131099819;

		public static final int ripple_material_light = 2131099883;

		public static final int secondary_text_default_material_light = 2131099885;
	}
	
	/**
	 * Identifiers whose names refer to sizes and insets. The fifteen notification fields take the
	 * consecutive values 2131165487 through 2131165501, one per field, in declaration order.
	 */
	public static final class Dimens {
		
		public static final int compat_button_inset_horizontal_material = 2131165291;

		public static final int compat_button_inset_vertical_material = 2131165292;

		public static final int compat_button_padding_horizontal_material = 2131165293;

		public static final int compat_button_padding_vertical_material = 2131165294;

		public static final int compat_control_corner_material = 2131165295;

		public static final int notification_action_icon_size = 2131165487;

		public static final int notification_action_text_size = 2131165488;

		public static final int notification_big_circle_margin = 2131165489;

		public static final int notification_content_margin_start = 2131165490;

		public static final int notification_large_icon_height = 2131165491;

		public static final int notification_large_icon_width = 2131165492;

		public static final int notification_main_column_padding_top = 2131165493;

		public static final int notification_media_narrow_margin = 2131165494;

		public static final int notification_right_icon_size = 2131165495;

		public static final int notification_right_side_padding_top = 2131165496;

		public static final int notification_small_icon_background_padding = 2131165497;

		public static final int notification_small_icon_size_as_large = 2131165498;

		public static final int notification_subtext_size = 2131165499;

		public static final int notification_top_pad = 2131165500;

		public static final int notification_top_pad_large_text = 2131165501;
	}
	
	/**
	 * Identifiers whose names refer to drawables; the upgrade dialog shape sits apart in value
	 * from the notification block.
	 */
	public static final class Drawables {
		
		public static final int notification_action_background = 2131231129;

		public static final int notification_bg = 2131231130;

		public static final int notification_bg_low = 2131231131;

		public static final int notification_bg_low_normal = 2131231132;

		public static final int notification_bg_low_pressed = 2131231133;

		public static final int notification_bg_normal = 2131231134;

		public static final int notification_bg_normal_pressed = 2131231135;

		public static final int notification_icon_background = 2131231136;

		public static final int notification_template_icon_bg = 2131231139;

		public static final int notification_template_icon_low_bg = 2131231140;

		public static final int notification_tile_bg = 2131231141;

		public static final int notify_panel_notification_icon_bg = 2131231142;

		public static final int shape_dialog_azeroth_sdk_upgrade = 2131231203;
	}
	
	/**
	 * Identifiers whose names refer to views; here, ascending value order and alphabetical name
	 * order coincide.
	 */
	public static final class Ids {
		
		public static final int action_container = 2131296284;

		public static final int action_divider = 2131296286;

		public static final int action_image = 2131296287;

		public static final int action_text = 2131296293;

		public static final int actions = 2131296294;

		public static final int async = 2131296314;

		public static final int azeroth_lv_upgrade_info = 2131296326;

		public static final int azeroth_tv_known = 2131296327;

		public static final int blocking = 2131296335;

		public static final int chronometer = 2131296364;

		public static final int forever = 2131296515;

		public static final int icon = 2131296545;

		public static final int icon_group = 2131296546;

		public static final int info = 2131296554;

		public static final int italic = 2131296567;

		public static final int item_azeroth_tv_upgrade_alert = 2131296569;

		public static final int item_azeroth_tv_upgrade_info = 2131296570;

		public static final int line1 = 2131296604;

		public static final int line3 = 2131296605;

		public static final int normal = 2131296656;

		public static final int notification_background = 2131296657;

		public static final int notification_main_column = 2131296658;

		public static final int notification_main_column_container = 2131296659;

		public static final int right_icon = 2131296799;

		public static final int right_side = 2131296800;

		public static final int text = 2131296908;

		public static final int text2 = 2131296909;

		public static final int time = 2131296919;

		public static final int title = 2131296921;
	}
	
	/**
	 * A single identifier whose name refers to an integer value.
	 */
	public static final class Integers {
		
		public static final int status_bar_notification_info_maxnum = 2131361804;
	}
	
	/**
	 * Identifiers whose names refer to layouts, including the upgrade dialog, its list item and
	 * the notification parts.
	 */
	public static final class Layout2 {
		
		public static final int act_dialog_azeroth_sdk_upgrade = 2131427354;

		public static final int item_azeroth_sdk_upgarde = 2131427448;

		public static final int notification_action = 2131427514;

		public static final int notification_action_tombstone = 2131427515;

		public static final int notification_template_custom_big = 2131427524;

		public static final int notification_template_icon_group = 2131427525;

		public static final int notification_template_part_chronometer = 2131427529;

		public static final int notification_template_part_time = 2131427530;
	}
	
	/**
	 * Three identifiers whose names refer to animations.
	 */
	public static final class Anim {
		
		public static final int in_ca = 2131558405;

		public static final int out_ca = 2131558410;

		public static final int root_ca = 2131558413;
	}
	
	/**
	 * Identifiers whose names refer to strings, three of them for the azeroth upgrade messages.
	 */
	public static final class Strings {
		
		public static final int app_name = 2131623978;

		public static final int azeroth_upgrade_forced = 2131623983;

		public static final int azeroth_upgrade_info = 2131623984;

		public static final int azeroth_upgrade_recommended = 2131623985;

		public static final int status_bar_notification_info_overflow = 2131624336;
	}
	
	/**
	 * Each int[] lists identifiers, and each Name_attr constant is an index into that array, not
	 * an identifier. For example, FontFamily[FontFamily_fontProviderQuery] is FontFamily[5], which
	 * is 2130968934, equal to Attrs.fontProviderQuery.
	 */
	public static final class Styleable {
		
		/**
		 * A one-element array, so its only index constant is 0.
		 */
		public static final int[] AzerothMaxHeightListView = { 2130969130};

		public static final int AzerothMaxHeightListView_max_height_list_view = 0;

		/**
		 * The six fontProvider Attrs values in declaration order, 2130968929 through 2130968934,
		 * so indices 0 to 5 follow the order of the index fields below.
		 */
		public static final int[] FontFamily = { 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934};

		public static final int FontFamily_fontProviderAuthority = 0;

		public static final int FontFamily_fontProviderCerts = 1;

		public static final int FontFamily_fontProviderFetchStrategy = 2;

		public static final int FontFamily_fontProviderFetchTimeout = 3;

		public static final int FontFamily_fontProviderPackage = 4;

		public static final int FontFamily_fontProviderQuery = 5;

		/**
		 * The first three values do not appear in Attrs; the last three equal Attrs.font,
		 * Attrs.fontStyle and Attrs.fontWeight.
		 */
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968927, 2130968935, 2130968936};

		public static final int FontFamilyFont_android_font = 0;

		/**
		 * Index 2, not 1: android_fontStyle and android_fontWeight are declared out of array
		 * order, so each index must come from its constant, not from field position.
		 */
		public static final int FontFamilyFont_android_fontStyle = 2;

		public static final int FontFamilyFont_android_fontWeight = 1;

		/**
		 * Indices 3 to 5 select the values equal to Attrs.font, fontStyle and fontWeight.
		 */
		public static final int FontFamilyFont_font = 3;

		public static final int FontFamilyFont_fontStyle = 4;

		public static final int FontFamilyFont_fontWeight = 5;
	}
	
	/**
	 * Identifiers whose names refer to notification text appearance and action widget styles.
	 */
	public static final class Style {
		
		public static final int TextAppearance_Compat_Notification = 2131689773;

		public static final int TextAppearance_Compat_Notification_Info = 2131689774;

		public static final int TextAppearance_Compat_Notification_Line2 = 2131689776;

		public static final int TextAppearance_Compat_Notification_Time = 2131689779;

		public static final int TextAppearance_Compat_Notification_Title = 2131689781;

		public static final int Widget_Compat_NotificationActionContainer = 2131689968;

		public static final int Widget_Compat_NotificationActionText = 2131689969;
	}
	
}

/*
 * Holds one public int constant per named dimension entry, giving callers a fixed integer id to
 * pass to Android's Resources lookups such as getDimension or getDimensionPixelSize instead of a
 * literal number. The class has no methods and no mutable state, and every member is a static
 * final int set by a constant expression, so the Java compiler copies each value into any class
 * that reads it. Names are sorted alphabetically and the values rise in that same order. From
 * field to field a value mostly grows by one, with a few jumps where the sequence skips numbers
 * between name groups. Nothing here checks a value; an id is only resolved when a resource lookup
 * reads it at run time.
 */
package androidx.appcompat;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and an instance
 * would carry no data; callers read the fields through the class name. Because the fields are
 * compile-time constants, a class that reads one keeps its copied number until that class is
 * itself recompiled, so changing a value here does not reach callers that are already built.
 */
public final class R$dimen {


    /**
     * First and lowest id in the class. Each following abc_ entry adds one, so
     * abc_action_bar_content_inset_with_nav is 2131165190 + 1 = 2131165191, and the run continues
     * unbroken for 78 fields to 2131165267 at abc_text_size_title_material_toolbar.
     */
    public final static int abc_action_bar_content_inset_material = 2131165190;


    public final static int abc_action_bar_content_inset_with_nav = 2131165191;


    public final static int abc_action_bar_default_height_material = 2131165192;


    public final static int abc_action_bar_default_padding_end_material = 2131165193;


    public final static int abc_action_bar_default_padding_start_material = 2131165194;


    public final static int abc_action_bar_elevation_material = 2131165195;


    public final static int abc_action_bar_icon_vertical_padding_material = 2131165196;


    public final static int abc_action_bar_overflow_padding_end_material = 2131165197;


    public final static int abc_action_bar_overflow_padding_start_material = 2131165198;


    public final static int abc_action_bar_stacked_max_height = 2131165199;


    public final static int abc_action_bar_stacked_tab_max_width = 2131165200;


    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165201;


    public final static int abc_action_bar_subtitle_top_margin_material = 2131165202;


    public final static int abc_action_button_min_height_material = 2131165203;


    public final static int abc_action_button_min_width_material = 2131165204;


    public final static int abc_action_button_min_width_overflow_material = 2131165205;


    public final static int abc_alert_dialog_button_bar_height = 2131165206;


    public final static int abc_alert_dialog_button_dimen = 2131165207;


    public final static int abc_button_inset_horizontal_material = 2131165208;


    public final static int abc_button_inset_vertical_material = 2131165209;


    public final static int abc_button_padding_horizontal_material = 2131165210;


    public final static int abc_button_padding_vertical_material = 2131165211;


    public final static int abc_cascading_menus_min_smallest_width = 2131165212;


    public final static int abc_config_prefDialogWidth = 2131165213;


    public final static int abc_control_corner_material = 2131165214;


    public final static int abc_control_inset_material = 2131165215;


    public final static int abc_control_padding_material = 2131165216;


    public final static int abc_dialog_corner_radius_material = 2131165217;


    public final static int abc_dialog_fixed_height_major = 2131165218;


    public final static int abc_dialog_fixed_height_minor = 2131165219;


    public final static int abc_dialog_fixed_width_major = 2131165220;


    public final static int abc_dialog_fixed_width_minor = 2131165221;


    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165222;


    public final static int abc_dialog_list_padding_top_no_title = 2131165223;


    public final static int abc_dialog_min_width_major = 2131165224;


    public final static int abc_dialog_min_width_minor = 2131165225;


    public final static int abc_dialog_padding_material = 2131165226;


    public final static int abc_dialog_padding_top_material = 2131165227;


    public final static int abc_dialog_title_divider_material = 2131165228;


    /**
     * Entries whose names mention alpha sit in this same dimension class, so they are fetched with
     * the same dimension lookups as the size and padding entries around them. The int stored here
     * is only the id, not the alpha value itself.
     */
    public final static int abc_disabled_alpha_material_dark = 2131165229;


    public final static int abc_disabled_alpha_material_light = 2131165230;


    public final static int abc_dropdownitem_icon_width = 2131165231;


    public final static int abc_dropdownitem_text_padding_left = 2131165232;


    public final static int abc_dropdownitem_text_padding_right = 2131165233;


    public final static int abc_edit_text_inset_bottom_material = 2131165234;


    public final static int abc_edit_text_inset_horizontal_material = 2131165235;


    public final static int abc_edit_text_inset_top_material = 2131165236;


    public final static int abc_floating_window_z = 2131165237;


    public final static int abc_list_item_height_large_material = 2131165238;


    public final static int abc_list_item_height_material = 2131165239;


    public final static int abc_list_item_height_small_material = 2131165240;


    public final static int abc_list_item_padding_horizontal_material = 2131165241;


    public final static int abc_panel_menu_list_width = 2131165242;


    public final static int abc_progress_bar_height_material = 2131165243;


    public final static int abc_search_view_preferred_height = 2131165244;


    public final static int abc_search_view_preferred_width = 2131165245;


    public final static int abc_seekbar_track_background_height_material = 2131165246;


    public final static int abc_seekbar_track_progress_height_material = 2131165247;


    public final static int abc_select_dialog_padding_start_material = 2131165248;


    public final static int abc_switch_padding = 2131165249;


    public final static int abc_text_size_body_1_material = 2131165250;


    public final static int abc_text_size_body_2_material = 2131165251;


    public final static int abc_text_size_button_material = 2131165252;


    public final static int abc_text_size_caption_material = 2131165253;


    public final static int abc_text_size_display_1_material = 2131165254;


    public final static int abc_text_size_display_2_material = 2131165255;


    public final static int abc_text_size_display_3_material = 2131165256;


    public final static int abc_text_size_display_4_material = 2131165257;


    public final static int abc_text_size_headline_material = 2131165258;


    public final static int abc_text_size_large_material = 2131165259;


    public final static int abc_text_size_medium_material = 2131165260;


    public final static int abc_text_size_menu_header_material = 2131165261;


    public final static int abc_text_size_menu_material = 2131165262;


    public final static int abc_text_size_small_material = 2131165263;


    public final static int abc_text_size_subhead_material = 2131165264;


    public final static int abc_text_size_subtitle_material_toolbar = 2131165265;


    public final static int abc_text_size_title_material = 2131165266;


    public final static int abc_text_size_title_material_toolbar = 2131165267;


    /**
     * The sequence jumps here from 2131165267 to 2131165281, so the 13 values between them belong
     * to no field of this class. The compat_ run then rises by one again, up to 2131165287.
     */
    public final static int compat_button_inset_horizontal_material = 2131165281;


    public final static int compat_button_inset_vertical_material = 2131165282;


    public final static int compat_button_padding_horizontal_material = 2131165283;


    public final static int compat_button_padding_vertical_material = 2131165284;


    public final static int compat_control_corner_material = 2131165285;


    public final static int compat_notification_large_icon_max_height = 2131165286;


    public final static int compat_notification_large_icon_max_width = 2131165287;


    /**
     * Another jump, from 2131165287 to 2131165342. The two disabled_alpha entries follow each
     * other directly, at 2131165342 and 2131165343.
     */
    public final static int disabled_alpha_material_dark = 2131165342;


    public final static int disabled_alpha_material_light = 2131165343;


    /**
     * The highlight and hint entries form one consecutive run from 2131165378 to 2131165384, seven
     * ids for seven fields.
     */
    public final static int highlight_alpha_material_colored = 2131165378;


    public final static int highlight_alpha_material_dark = 2131165379;


    public final static int highlight_alpha_material_light = 2131165380;


    public final static int hint_alpha_material_dark = 2131165381;


    public final static int hint_alpha_material_light = 2131165382;


    public final static int hint_pressed_alpha_material_dark = 2131165383;


    public final static int hint_pressed_alpha_material_light = 2131165384;


    /**
     * The largest jump in the class, from 2131165384 to 2131165572, comes before the notification_
     * run. Its fifteen fields take 2131165572 through 2131165586 with no gaps.
     */
    public final static int notification_action_icon_size = 2131165572;


    public final static int notification_action_text_size = 2131165573;


    public final static int notification_big_circle_margin = 2131165574;


    public final static int notification_content_margin_start = 2131165575;


    public final static int notification_large_icon_height = 2131165576;


    public final static int notification_large_icon_width = 2131165577;


    public final static int notification_main_column_padding_top = 2131165578;


    public final static int notification_media_narrow_margin = 2131165579;


    public final static int notification_right_icon_size = 2131165580;


    public final static int notification_right_side_padding_top = 2131165581;


    public final static int notification_small_icon_background_padding = 2131165582;


    public final static int notification_small_icon_size_as_large = 2131165583;


    public final static int notification_subtext_size = 2131165584;


    public final static int notification_top_pad = 2131165585;


    public final static int notification_top_pad_large_text = 2131165586;


    /**
     * The tooltip_ run starts at 2131165625 after another jump and keeps the alphabetical order,
     * so tooltip_y_offset_touch, last by name, holds the highest id.
     */
    public final static int tooltip_corner_radius = 2131165625;


    public final static int tooltip_horizontal_padding = 2131165626;


    public final static int tooltip_margin = 2131165627;


    public final static int tooltip_precise_anchor_extra_offset = 2131165628;


    public final static int tooltip_precise_anchor_threshold = 2131165629;


    public final static int tooltip_vertical_padding = 2131165630;


    public final static int tooltip_y_offset_non_touch = 2131165631;


    /**
     * Highest id in the class, 2131165632. Because values rise strictly from field to field, no
     * two dimension names share an id. A changed entry must keep that true, or two names would
     * resolve to the same resource.
     */
    public final static int tooltip_y_offset_touch = 2131165632;

}

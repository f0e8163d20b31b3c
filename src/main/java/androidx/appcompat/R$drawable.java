/*
 * Maps each drawable name to a public int id that Android's drawable lookups, such as
 * Resources.getDrawable or ContextCompat.getDrawable, accept in place of the resource itself. As
 * with the dimension ids, every member is a static final int compile-time constant with no methods
 * or state behind it, so readers get the number copied in when they are compiled. Names are sorted
 * alphabetically and values rise in the same order, with gaps between groups such as the abc_ and
 * btn_ runs.
 */
package androidx.appcompat;

/**
 * Final and made only of constants, like its dimension counterpart. The ids here lie in a range of
 * their own, above every dimension id, so no value in this class equals a value in the other.
 */
public final class R$drawable {


    /**
     * Lowest drawable id, 2131230726. Each abc_ entry that follows adds one, ending at
     * abc_vector_test with 2131230811, which is 85 more, for 86 abc_ fields.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;


    public final static int abc_action_bar_item_background_material = 2131230727;


    public final static int abc_btn_borderless_material = 2131230728;


    public final static int abc_btn_check_material = 2131230729;


    public final static int abc_btn_check_material_anim = 2131230730;


    /**
     * Names ending in a zero-padded number, such as _000 and _015, sort as text in the same order
     * as their numbers. That is why these two get 2131230731 and 2131230732 in that order.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230731;


    public final static int abc_btn_check_to_on_mtrl_015 = 2131230732;


    public final static int abc_btn_colored_material = 2131230733;


    public final static int abc_btn_default_mtrl_shape = 2131230734;


    public final static int abc_btn_radio_material = 2131230735;


    public final static int abc_btn_radio_material_anim = 2131230736;


    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230737;


    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230738;


    /**
     * The switch pair uses five-digit suffixes, _00001 and _00012. These likewise sort as text in
     * numeric order and take 2131230739 and 2131230740.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230739;


    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230740;


    public final static int abc_cab_background_internal_bg = 2131230741;


    public final static int abc_cab_background_top_material = 2131230742;


    public final static int abc_cab_background_top_mtrl_alpha = 2131230743;


    public final static int abc_control_background_material = 2131230744;


    public final static int abc_dialog_material_background = 2131230745;


    public final static int abc_edit_text_material = 2131230746;


    public final static int abc_ic_ab_back_material = 2131230747;


    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230748;


    public final static int abc_ic_clear_material = 2131230749;


    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230750;


    public final static int abc_ic_go_search_api_material = 2131230751;


    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230752;


    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230753;


    public final static int abc_ic_menu_overflow_material = 2131230754;


    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230755;


    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230756;


    public final static int abc_ic_menu_share_mtrl_alpha = 2131230757;


    public final static int abc_ic_search_api_material = 2131230758;


    public final static int abc_ic_star_black_16dp = 2131230759;


    public final static int abc_ic_star_black_36dp = 2131230760;


    public final static int abc_ic_star_black_48dp = 2131230761;


    public final static int abc_ic_star_half_black_16dp = 2131230762;


    public final static int abc_ic_star_half_black_36dp = 2131230763;


    public final static int abc_ic_star_half_black_48dp = 2131230764;


    public final static int abc_ic_voice_search_api_material = 2131230765;


    public final static int abc_item_background_holo_dark = 2131230766;


    public final static int abc_item_background_holo_light = 2131230767;


    public final static int abc_list_divider_material = 2131230768;


    public final static int abc_list_divider_mtrl_alpha = 2131230769;


    public final static int abc_list_focused_holo = 2131230770;


    public final static int abc_list_longpressed_holo = 2131230771;


    public final static int abc_list_pressed_holo_dark = 2131230772;


    public final static int abc_list_pressed_holo_light = 2131230773;


    public final static int abc_list_selector_background_transition_holo_dark = 2131230774;


    public final static int abc_list_selector_background_transition_holo_light = 2131230775;


    public final static int abc_list_selector_disabled_holo_dark = 2131230776;


    public final static int abc_list_selector_disabled_holo_light = 2131230777;


    public final static int abc_list_selector_holo_dark = 2131230778;


    public final static int abc_list_selector_holo_light = 2131230779;


    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230780;


    public final static int abc_popup_background_mtrl_mult = 2131230781;


    public final static int abc_ratingbar_indicator_material = 2131230782;


    public final static int abc_ratingbar_material = 2131230783;


    public final static int abc_ratingbar_small_material = 2131230784;


    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230785;


    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;


    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;


    public final static int abc_scrubber_primary_mtrl_alpha = 2131230788;


    public final static int abc_scrubber_track_mtrl_alpha = 2131230789;


    public final static int abc_seekbar_thumb_material = 2131230790;


    public final static int abc_seekbar_tick_mark_material = 2131230791;


    public final static int abc_seekbar_track_material = 2131230792;


    public final static int abc_spinner_mtrl_am_alpha = 2131230793;


    public final static int abc_spinner_textfield_background_material = 2131230794;


    public final static int abc_switch_thumb_material = 2131230795;


    public final static int abc_switch_track_mtrl_alpha = 2131230796;


    public final static int abc_tab_indicator_material = 2131230797;


    public final static int abc_tab_indicator_mtrl_alpha = 2131230798;


    public final static int abc_text_cursor_material = 2131230799;


    public final static int abc_text_select_handle_left_mtrl_dark = 2131230800;


    public final static int abc_text_select_handle_left_mtrl_light = 2131230801;


    public final static int abc_text_select_handle_middle_mtrl_dark = 2131230802;


    public final static int abc_text_select_handle_middle_mtrl_light = 2131230803;


    public final static int abc_text_select_handle_right_mtrl_dark = 2131230804;


    public final static int abc_text_select_handle_right_mtrl_light = 2131230805;


    public final static int abc_textfield_activated_mtrl_alpha = 2131230806;


    public final static int abc_textfield_default_mtrl_alpha = 2131230807;


    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230808;


    public final static int abc_textfield_search_default_mtrl_alpha = 2131230809;


    public final static int abc_textfield_search_material = 2131230810;


    public final static int abc_vector_test = 2131230811;


    /**
     * The btn_ run begins at 2131230840, a jump of 29 from abc_vector_test. It also skips
     * 2131230844 and 2131230845 between the checkbox and radio entries.
     */
    public final static int btn_checkbox_checked_mtrl = 2131230840;


    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230841;


    public final static int btn_checkbox_unchecked_mtrl = 2131230842;


    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230843;


    public final static int btn_radio_off_mtrl = 2131230846;


    public final static int btn_radio_off_to_on_mtrl_animation = 2131230847;


    public final static int btn_radio_on_mtrl = 2131230848;


    public final static int btn_radio_on_to_off_mtrl_animation = 2131230849;


    /**
     * The notification_ and notify_ entries take twelve consecutive ids, 2131231070 through
     * 2131231081. They come after the largest jump in the class, from 2131230849, and notify_
     * sorts after notification_ because i comes before y.
     */
    public final static int notification_action_background = 2131231070;


    public final static int notification_bg = 2131231071;


    public final static int notification_bg_low = 2131231072;


    public final static int notification_bg_low_normal = 2131231073;


    public final static int notification_bg_low_pressed = 2131231074;


    public final static int notification_bg_normal = 2131231075;


    public final static int notification_bg_normal_pressed = 2131231076;


    public final static int notification_icon_background = 2131231077;


    public final static int notification_template_icon_bg = 2131231078;


    public final static int notification_template_icon_low_bg = 2131231079;


    public final static int notification_tile_bg = 2131231080;


    public final static int notify_panel_notification_icon_bg = 2131231081;


    /**
     * The two tooltip_frame entries close the class at 2131231121 and 2131231122, again past a
     * gap. They keep the rule that a later name never has a smaller id.
     */
    public final static int tooltip_frame_dark = 2131231121;


    /**
     * Highest drawable id. Every value in this class is distinct, so a new entry must take an
     * unused number, or two drawable names would resolve to the same resource.
     */
    public final static int tooltip_frame_light = 2131231122;

}

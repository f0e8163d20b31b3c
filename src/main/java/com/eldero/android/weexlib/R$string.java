package com.eldero.android.weexlib;

/**
 * Every member is a public static final int with a constant initializer, so each one is a
 * compile-time constant. javac copies the value into any class that reads it, and a changed value
 * reaches those classes only when they are recompiled too. Because they are constants, the fields
 * can also serve as switch case labels. The class is final and declares no constructor, so it has
 * only the implicit one, and no member needs an instance.
 */
public final class R$string {
    /**
     * Values rise strictly in declaration order, and the declarations follow their names
     * alphabetically. A new entry placed by its name therefore needs a value between its
     * neighbours to keep both orders. The abc_ run starts at 2131820554 and ends at 2131820580,
     * which is 27 contiguous values for 27 fields, with no integer skipped.
     */
    public static final int abc_action_bar_home_description = 2131820554;
    public static final int abc_action_bar_up_description = 2131820555;
    public static final int abc_action_menu_overflow_description = 2131820556;
    public static final int abc_action_mode_done = 2131820557;
    public static final int abc_activity_chooser_view_see_all = 2131820558;
    public static final int abc_activitychooserview_choose_application = 2131820559;
    public static final int abc_capital_off = 2131820560;
    public static final int abc_capital_on = 2131820561;
    public static final int abc_menu_alt_shortcut_label = 2131820562;
    public static final int abc_menu_ctrl_shortcut_label = 2131820563;
    public static final int abc_menu_delete_shortcut_label = 2131820564;
    public static final int abc_menu_enter_shortcut_label = 2131820565;
    public static final int abc_menu_function_shortcut_label = 2131820566;
    public static final int abc_menu_meta_shortcut_label = 2131820567;
    public static final int abc_menu_shift_shortcut_label = 2131820568;
    public static final int abc_menu_space_shortcut_label = 2131820569;
    public static final int abc_menu_sym_shortcut_label = 2131820570;
    public static final int abc_prepend_shortcut_label = 2131820571;
    public static final int abc_search_hint = 2131820572;
    public static final int abc_searchview_description_clear = 2131820573;
    public static final int abc_searchview_description_query = 2131820574;
    public static final int abc_searchview_description_search = 2131820575;
    public static final int abc_searchview_description_submit = 2131820576;
    public static final int abc_searchview_description_voice = 2131820577;
    public static final int abc_shareactionprovider_share_with = 2131820578;
    public static final int abc_shareactionprovider_share_with_application = 2131820579;
    public static final int abc_toolbar_collapse_description = 2131820580;
    /**
     * The sequence jumps from 2131820580 to 2131820589, so no field in this class holds any of the
     * eight values 2131820581 to 2131820588. Adjacent names therefore do not always map to
     * adjacent numbers.
     */
    public static final int app_alipay_name = 2131820589;
    public static final int app_bank_name = 2131820590;
    public static final int app_id = 2131820591;
    public static final int app_name = 2131820592;
    public static final int app_other_name = 2131820593;
    public static final int app_praise_name = 2131820594;
    public static final int appbar_scrolling_view_behavior = 2131820595;
    public static final int back_button_text = 2131820596;
    public static final int bio_titlebar_back = 2131820597;
    public static final int bio_titlebar_sound_switch = 2131820598;
    public static final int bool_test = 2131820599;
    public static final int bottom_sheet_behavior = 2131820600;
    public static final int bottom_tip = 2131820601;
    /**
     * After bottom_tip at 2131820601, the next value is 2131820609, and the field after this one
     * skips 2131820610. Neighbours can differ by more than one even where the names are close.
     */
    public static final int character_counter_content_description = 2131820609;
    public static final int character_counter_pattern = 2131820611;
    /**
     * A wide jump comes here: from 2131820611 to 2131820668, 56 values hold no field in this
     * class. The expection_ names stay as spelled. Renaming a field changes only source
     * references; the int that already-compiled callers hold is unaffected.
     */
    public static final int expection_empty = 2131820668;
    public static final int expection_limit = 2131820669;
    public static final int expection_no_networke = 2131820670;
    public static final int expection_refresh = 2131820671;
    public static final int expection_setnetworke = 2131820672;
    /**
     * The fab_ pair takes 2131820674 and 2131820675, skipping the single value 2131820673 after
     * the last expection_ field at 2131820672.
     */
    public static final int fab_transformation_scrim_behavior = 2131820674;
    public static final int fab_transformation_sheet_behavior = 2131820675;
    public static final int face_circle_adjust_blink = 2131820676;
    public static final int face_circle_bottom_text = 2131820677;
    /**
     * The face_detect_ fields from here through face_detect_windows_close are contiguous: 74
     * fields hold the 74 values from 2131820678 to 2131820751. Any value between those two bounds
     * belongs only to a face_detect_ name in this class as it is declared now.
     */
    public static final int face_detect_action_blink = 2131820678;
    public static final int face_detect_action_mounth = 2131820679;
    public static final int face_detect_action_pitch_down_head = 2131820680;
    public static final int face_detect_action_raise_head = 2131820681;
    public static final int face_detect_action_suit_thin = 2131820682;
    public static final int face_detect_action_turn_left = 2131820683;
    public static final int face_detect_action_turn_right = 2131820684;
    public static final int face_detect_action_turn_right_or_left = 2131820685;
    public static final int face_detect_alert_dialog_msg_cancle_text = 2131820686;
    /**
     * Most names ending in _default come right after their base name and so hold the base value
     * plus one. Here, face_detect_alert_dialog_msg_cancle_text is 2131820686 and its _default
     * companion is 2131820687. face_detect_nav_msg_verify_text_default is an exception: it sits
     * two above its base, because text2 lies between them.
     */
    public static final int face_detect_alert_dialog_msg_cancle_text_default = 2131820687;
    public static final int face_detect_alert_dialog_msg_ok_text = 2131820688;
    public static final int face_detect_alert_dialog_msg_ok_text_default = 2131820689;
    public static final int face_detect_alert_dialog_msg_timeout = 2131820690;
    public static final int face_detect_camera_configuration_cpu_low_title = 2131820691;
    public static final int face_detect_camera_configuration_nofront_text = 2131820692;
    public static final int face_detect_camera_configuration_nofront_title = 2131820693;
    public static final int face_detect_camera_no_permission_text = 2131820694;
    public static final int face_detect_camera_no_permission_title = 2131820695;
    public static final int face_detect_camera_open_permission_text = 2131820696;
    public static final int face_detect_camera_unconnect_cancle_text = 2131820697;
    public static final int face_detect_camera_unconnect_ok_text = 2131820698;
    public static final int face_detect_camera_unconnect_ok_text_default = 2131820699;
    public static final int face_detect_camera_unconnect_text = 2131820700;
    public static final int face_detect_camera_unconnect_text_default = 2131820701;
    public static final int face_detect_camera_unconnect_title = 2131820702;
    public static final int face_detect_camera_unconnect_title_default = 2131820703;
    public static final int face_detect_dialog_algorithm_init_error = 2131820704;
    public static final int face_detect_dialog_algorithm_init_error_default = 2131820705;
    public static final int face_detect_dialog_btn_cancle = 2131820706;
    public static final int face_detect_dialog_btn_cancle_default = 2131820707;
    public static final int face_detect_dialog_btn_exit = 2131820708;
    public static final int face_detect_dialog_btn_ok = 2131820709;
    public static final int face_detect_dialog_btn_ok_default = 2131820710;
    public static final int face_detect_dialog_btn_retry = 2131820711;
    public static final int face_detect_dialog_btn_retry_oncemore = 2131820712;
    public static final int face_detect_dialog_btn_reupload = 2131820713;
    public static final int face_detect_dialog_btn_sure = 2131820714;
    public static final int face_detect_dialog_btn_sure_default = 2131820715;
    public static final int face_detect_dialog_close_msg = 2131820716;
    public static final int face_detect_dialog_close_title = 2131820717;
    public static final int face_detect_dialog_error_unsurpport_os = 2131820718;
    public static final int face_detect_dialog_face_fail = 2131820719;
    public static final int face_detect_dialog_face_operation_error_text = 2131820720;
    public static final int face_detect_dialog_interrupt_error = 2131820721;
    public static final int face_detect_dialog_interrupt_error_default = 2131820722;
    public static final int face_detect_dialog_network_error = 2131820723;
    public static final int face_detect_dialog_network_error_default = 2131820724;
    public static final int face_detect_dialog_pose_msg = 2131820725;
    public static final int face_detect_dialog_quality_not_enough_error = 2131820726;
    public static final int face_detect_dialog_quality_not_enough_error_title = 2131820727;
    public static final int face_detect_dialog_timeout_error = 2131820728;
    public static final int face_detect_dialog_timeout_error_default = 2131820729;
    public static final int face_detect_dialog_timeout_error_title_bak = 2131820730;
    public static final int face_detect_dialog_unsurpport_msg = 2131820731;
    public static final int face_detect_identify = 2131820732;
    public static final int face_detect_mine = 2131820733;
    public static final int face_detect_nav_msg_verify_btn_description = 2131820734;
    public static final int face_detect_nav_msg_verify_btn_text = 2131820735;
    public static final int face_detect_nav_msg_verify_text = 2131820736;
    public static final int face_detect_nav_msg_verify_text2 = 2131820737;
    public static final int face_detect_nav_msg_verify_text_default = 2131820738;
    public static final int face_detect_nav_msg_verify_title = 2131820739;
    public static final int face_detect_nav_replace = 2131820740;
    public static final int face_detect_retry_overtop_text = 2131820741;
    public static final int face_detect_sample = 2131820742;
    public static final int face_detect_toast_no_dectect_action = 2131820743;
    public static final int face_detect_toast_not_in_screen = 2131820744;
    public static final int face_detect_toast_pitch_angle_not_suitable = 2131820745;
    public static final int face_detect_toast_too_close = 2131820746;
    public static final int face_detect_toast_too_dark = 2131820747;
    public static final int face_detect_toast_too_far = 2131820748;
    public static final int face_detect_toast_too_shake = 2131820749;
    public static final int face_detect_upload_process_text = 2131820750;
    public static final int face_detect_windows_close = 2131820751;
    /**
     * The face_eye_ fields continue straight on from 2131820751 with 2131820752, so the contiguous
     * face run extends through face_titlebar_sound at 2131820758.
     */
    public static final int face_eye_processing = 2131820752;
    public static final int face_eye_protocol_left = 2131820753;
    public static final int face_eye_protocol_left_protocol = 2131820754;
    public static final int face_eye_protocol_right = 2131820755;
    public static final int face_login_nav_msg_verify_btn_description = 2131820756;
    public static final int face_titlebar_back = 2131820757;
    public static final int face_titlebar_sound = 2131820758;
    /**
     * This field jumps from 2131820758 to 2131820766, and the next one jumps again to 2131820803,
     * skipping 36 values.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820766;
    /**
     * The loginment_ block holds 18 fields on the contiguous values 2131820803 through 2131820820.
     * Its _default pairs follow the plus-one pattern, for example 2131820803 and 2131820804.
     */
    public static final int loginment_dialog_btn_go_password = 2131820803;
    public static final int loginment_dialog_btn_go_password_default = 2131820804;
    public static final int loginment_dialog_btn_retry = 2131820805;
    public static final int loginment_dialog_btn_retry_default = 2131820806;
    public static final int loginment_dialog_error_interrupt = 2131820807;
    public static final int loginment_dialog_error_no_enough_image = 2131820808;
    public static final int loginment_dialog_error_no_front_fail_msg1 = 2131820809;
    public static final int loginment_dialog_error_no_front_fail_msg2 = 2131820810;
    public static final int loginment_dialog_error_over_top = 2131820811;
    public static final int loginment_dialog_error_unsurpport_os = 2131820812;
    public static final int loginment_dialog_error_unsurpport_os_msg2 = 2131820813;
    public static final int loginment_dialog_error_validate_fail_msg1 = 2131820814;
    public static final int loginment_dialog_error_validate_fail_msg2 = 2131820815;
    public static final int loginment_dialog_error_version_msg = 2131820816;
    public static final int loginment_dialog_error_version_msg2 = 2131820817;
    public static final int loginment_not_support_tinted_tile_bar_cancel = 2131820818;
    public static final int loginment_not_support_tinted_tile_bar_ok = 2131820819;
    public static final int loginment_not_support_tinted_title_bar_tip = 2131820820;
    /**
     * The mis_ block covers 15 fields on the values 2131820834 through 2131820848, after 13 values
     * with no field following 2131820820.
     */
    public static final int mis_action_button_string = 2131820834;
    public static final int mis_action_done = 2131820835;
    public static final int mis_error_image_not_exist = 2131820836;
    public static final int mis_error_no_permission = 2131820837;
    public static final int mis_folder_all = 2131820838;
    public static final int mis_msg_amount_limit = 2131820839;
    public static final int mis_msg_no_camera = 2131820840;
    public static final int mis_permission_dialog_cancel = 2131820841;
    public static final int mis_permission_dialog_ok = 2131820842;
    public static final int mis_permission_dialog_title = 2131820843;
    public static final int mis_permission_rationale = 2131820844;
    public static final int mis_permission_rationale_write_storage = 2131820845;
    public static final int mis_photo_unit = 2131820846;
    public static final int mis_preview = 2131820847;
    public static final int mis_tip_take_photo = 2131820848;
    /**
     * A gap of 11 values follows 2131820848 before 2131820860, and the next field skips one more
     * value, 2131820861.
     */
    public static final int msg_camera_framework_bug = 2131820860;
    public static final int mtrl_chip_close_icon_content_description = 2131820862;
    /**
     * From 2131820862, the value jumps 46 to 2131820908. This field and the four path_password_
     * fields then take 2131820908 to 2131820912 without a break.
     */
    public static final int password_toggle_content_description = 2131820908;
    public static final int path_password_eye = 2131820909;
    public static final int path_password_eye_mask_strike_through = 2131820910;
    public static final int path_password_eye_mask_visible = 2131820911;
    public static final int path_password_strike_through = 2131820912;
    /**
     * 2131820926 follows 2131820912, so 13 values hold no field here. The next field skips
     * 2131820927 as well.
     */
    public static final int search_menu_title = 2131820926;
    /**
     * The names shous, ss and sys are kept as they stand. Their values, 2131820928, 2131820929 and
     * 2131820936, are ordinary members of the ascending sequence.
     */
    public static final int shous = 2131820928;
    public static final int ss = 2131820929;
    /**
     * The status_ fields fill 2131820930 through 2131820933, directly after ss.
     */
    public static final int status_bar_notification_info_overflow = 2131820930;
    public static final int status_empty_view_hint = 2131820931;
    public static final int status_error_view_hint = 2131820932;
    public static final int status_no_net_view_hint = 2131820933;
    public static final int sys = 2131820936;
    /**
     * The topText_ block holds 10 fields on the contiguous values 2131820942 to 2131820951, after
     * five values with no field following sys.
     */
    public static final int topText_angle = 2131820942;
    public static final int topText_blink = 2131820943;
    public static final int topText_blur = 2131820944;
    public static final int topText_integrity = 2131820945;
    public static final int topText_light = 2131820946;
    public static final int topText_max_rectwidth = 2131820947;
    public static final int topText_noface = 2131820948;
    public static final int topText_quality = 2131820949;
    public static final int topText_rectwidth = 2131820950;
    public static final int topText_stay = 2131820951;
    /**
     * Between 2131820951 and 2131820980, 28 values hold no field in this class.
     */
    public static final int zoloz_branding = 2131820980;
    /**
     * 2131820981 is the largest value here, still 15662666 below Integer.MAX_VALUE. Every constant
     * is therefore a positive int, and comparing or subtracting any two of them stays within int
     * range.
     */
    public static final int zoloz_branding_cloud = 2131820981;
}

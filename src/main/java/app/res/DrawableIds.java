/*
 * Holds a table of named int values as public static final fields of a final class with no
 * methods, so callers read a field by name. Some fields get their value where they are declared
 * and are compile-time constants. The rest are blank finals, each given its value once in the
 * static block at the end. No two fields share a value, and the values rise in declaration order.
 * They run without a break from 2131230758 to 2131230843 before jumping ahead.
 */
package app.res;

/**
 * Callers reach every field through the class name, and nothing here creates or needs an instance.
 * No field can be assigned outside the static block.
 */
public final class DrawableIds {
   /**
    * Declared without a value, so Java demands exactly one assignment in the static block;
    * removing that assignment or adding a second one fails compilation. Because it is not a
    * constant expression, other classes read it at run time. It cannot serve as a switch case
    * label or annotation value, and reading it from another class triggers initialization of this
    * class.
    */
   public static final int abc_ab_share_pack_mtrl_alpha;
   /**
    * Initialized in place with a literal, so this is a compile-time constant: the compiler copies
    * 2131230759 into every class that reads it. Changing the number here has no effect on those
    * classes until they are recompiled too. The value sits between 2131230758 on
    * abc_ab_share_pack_mtrl_alpha and 2131230760 on abc_btn_borderless_material, which keeps the
    * sequence unbroken.
    */
   public static final int abc_action_bar_item_background_material = 2131230759;
   public static final int abc_btn_borderless_material;
   public static final int abc_btn_check_material;
   public static final int abc_btn_check_material_anim;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230763;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230764;
   public static final int abc_btn_colored_material;
   public static final int abc_btn_default_mtrl_shape;
   public static final int abc_btn_radio_material;
   public static final int abc_btn_radio_material_anim;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230769;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230770;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230771;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230772;
   public static final int abc_cab_background_internal_bg;
   public static final int abc_cab_background_top_material;
   public static final int abc_cab_background_top_mtrl_alpha;
   public static final int abc_control_background_material = 2131230776;
   public static final int abc_dialog_material_background;
   public static final int abc_edit_text_material;
   public static final int abc_ic_ab_back_material;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230780;
   public static final int abc_ic_clear_material = 2131230781;
   public static final int abc_ic_commit_search_api_mtrl_alpha;
   public static final int abc_ic_go_search_api_material = 2131230783;
   public static final int abc_ic_menu_copy_mtrl_am_alpha;
   public static final int abc_ic_menu_cut_mtrl_alpha;
   public static final int abc_ic_menu_overflow_material = 2131230786;
   public static final int abc_ic_menu_paste_mtrl_am_alpha;
   public static final int abc_ic_menu_selectall_mtrl_alpha;
   public static final int abc_ic_menu_share_mtrl_alpha;
   public static final int abc_ic_search_api_material = 2131230790;
   public static final int abc_ic_star_black_16dp = 2131230791;
   public static final int abc_ic_star_black_36dp = 2131230792;
   public static final int abc_ic_star_black_48dp = 2131230793;
   public static final int abc_ic_star_half_black_16dp = 2131230794;
   public static final int abc_ic_star_half_black_36dp = 2131230795;
   public static final int abc_ic_star_half_black_48dp = 2131230796;
   public static final int abc_ic_voice_search_api_material = 2131230797;
   public static final int abc_item_background_holo_dark = 2131230798;
   public static final int abc_item_background_holo_light = 2131230799;
   public static final int abc_list_divider_material = 2131230800;
   public static final int abc_list_divider_mtrl_alpha;
   public static final int abc_list_focused_holo = 2131230802;
   public static final int abc_list_longpressed_holo = 2131230803;
   public static final int abc_list_pressed_holo_dark = 2131230804;
   public static final int abc_list_pressed_holo_light = 2131230805;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230806;
   public static final int abc_list_selector_background_transition_holo_light = 2131230807;
   public static final int abc_list_selector_disabled_holo_dark = 2131230808;
   public static final int abc_list_selector_disabled_holo_light = 2131230809;
   public static final int abc_list_selector_holo_dark = 2131230810;
   public static final int abc_list_selector_holo_light = 2131230811;
   public static final int abc_menu_hardkey_panel_mtrl_mult;
   public static final int abc_popup_background_mtrl_mult;
   public static final int abc_ratingbar_indicator_material;
   public static final int abc_ratingbar_material;
   public static final int abc_ratingbar_small_material;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230817;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230818;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230819;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230820;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230821;
   public static final int abc_seekbar_thumb_material;
   public static final int abc_seekbar_tick_mark_material;
   public static final int abc_seekbar_track_material;
   public static final int abc_spinner_mtrl_am_alpha;
   public static final int abc_spinner_textfield_background_material;
   public static final int abc_switch_thumb_material;
   public static final int abc_switch_track_mtrl_alpha;
   public static final int abc_tab_indicator_material;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230830;
   public static final int abc_text_cursor_material;
   public static final int abc_text_select_handle_left_mtrl_dark;
   public static final int abc_text_select_handle_left_mtrl_light;
   public static final int abc_text_select_handle_middle_mtrl_dark;
   public static final int abc_text_select_handle_middle_mtrl_light;
   public static final int abc_text_select_handle_right_mtrl_dark;
   public static final int abc_text_select_handle_right_mtrl_light;
   public static final int abc_textfield_activated_mtrl_alpha;
   public static final int abc_textfield_default_mtrl_alpha;
   public static final int abc_textfield_search_activated_mtrl_alpha;
   public static final int abc_textfield_search_default_mtrl_alpha;
   public static final int abc_textfield_search_material;
   public static final int abc_vector_test = 2131230843;
   /**
    * The sequence breaks here: abc_vector_test holds 2131230843 and this field 2131230853, and no
    * field in this class takes a value in between. Code must not assume that neighbouring names
    * hold neighbouring numbers.
    */
   public static final int btn_checkbox_checked_mtrl = 2131230853;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230854;
   public static final int btn_checkbox_unchecked_mtrl = 2131230855;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230856;
   public static final int btn_radio_off_mtrl = 2131230857;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230858;
   public static final int btn_radio_on_mtrl = 2131230859;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230860;
   /**
    * Another jump, from 2131230860 to 2131231083. Within this group 2131231090 and 2131231092 are
    * also skipped, so notification_icon_background (2131231091) is not
    * notification_bg_normal_pressed (2131231089) plus one.
    */
   public static final int notification_action_background = 2131231083;
   public static final int notification_bg = 2131231084;
   public static final int notification_bg_low = 2131231085;
   public static final int notification_bg_low_normal = 2131231086;
   public static final int notification_bg_low_pressed = 2131231087;
   public static final int notification_bg_normal = 2131231088;
   public static final int notification_bg_normal_pressed = 2131231089;
   public static final int notification_icon_background = 2131231091;
   public static final int notification_template_icon_bg = 2131231093;
   public static final int notification_template_icon_low_bg = 2131231094;
   public static final int notification_tile_bg = 2131231095;
   public static final int notify_panel_notification_icon_bg = 2131231096;
   /**
    * These last two fields hold the largest values in the class, 2131231179 and 2131231180.
    */
   public static final int tooltip_frame_dark = 2131231179;
   public static final int tooltip_frame_light = 2131231180;

   static {
      // Each statement fills one blank final from the declarations above, in ascending value
      // order. Together with the in-place values they cover 2131230758 through 2131230843 once
      // each: for example, 2131230760 to 2131230762 are set here, while 2131230763 and 2131230764
      // are set in the declarations. Adding a blank final above without a matching line here is a
      // compile error.
      abc_ab_share_pack_mtrl_alpha = 2131230758;
      abc_btn_borderless_material = 2131230760;
      abc_btn_check_material = 2131230761;
      abc_btn_check_material_anim = 2131230762;
      abc_btn_colored_material = 2131230765;
      abc_btn_default_mtrl_shape = 2131230766;
      abc_btn_radio_material = 2131230767;
      abc_btn_radio_material_anim = 2131230768;
      abc_cab_background_internal_bg = 2131230773;
      abc_cab_background_top_material = 2131230774;
      abc_cab_background_top_mtrl_alpha = 2131230775;
      abc_dialog_material_background = 2131230777;
      abc_edit_text_material = 2131230778;
      abc_ic_ab_back_material = 2131230779;
      abc_ic_commit_search_api_mtrl_alpha = 2131230782;
      abc_ic_menu_copy_mtrl_am_alpha = 2131230784;
      abc_ic_menu_cut_mtrl_alpha = 2131230785;
      abc_ic_menu_paste_mtrl_am_alpha = 2131230787;
      abc_ic_menu_selectall_mtrl_alpha = 2131230788;
      abc_ic_menu_share_mtrl_alpha = 2131230789;
      abc_list_divider_mtrl_alpha = 2131230801;
      abc_menu_hardkey_panel_mtrl_mult = 2131230812;
      abc_popup_background_mtrl_mult = 2131230813;
      abc_ratingbar_indicator_material = 2131230814;
      abc_ratingbar_material = 2131230815;
      abc_ratingbar_small_material = 2131230816;
      abc_seekbar_thumb_material = 2131230822;
      abc_seekbar_tick_mark_material = 2131230823;
      abc_seekbar_track_material = 2131230824;
      abc_spinner_mtrl_am_alpha = 2131230825;
      abc_spinner_textfield_background_material = 2131230826;
      abc_switch_thumb_material = 2131230827;
      abc_switch_track_mtrl_alpha = 2131230828;
      abc_tab_indicator_material = 2131230829;
      abc_text_cursor_material = 2131230831;
      abc_text_select_handle_left_mtrl_dark = 2131230832;
      abc_text_select_handle_left_mtrl_light = 2131230833;
      abc_text_select_handle_middle_mtrl_dark = 2131230834;
      abc_text_select_handle_middle_mtrl_light = 2131230835;
      abc_text_select_handle_right_mtrl_dark = 2131230836;
      abc_text_select_handle_right_mtrl_light = 2131230837;
      abc_textfield_activated_mtrl_alpha = 2131230838;
      abc_textfield_default_mtrl_alpha = 2131230839;
      abc_textfield_search_activated_mtrl_alpha = 2131230840;
      abc_textfield_search_default_mtrl_alpha = 2131230841;
      // This assignment closes the static run at 2131230842; the next value, 2131230843, belongs
      // to abc_vector_test, which is set in its declaration.
      abc_textfield_search_material = 2131230842;
   }
}

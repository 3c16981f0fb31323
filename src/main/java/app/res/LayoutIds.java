/*
 * Holds a second table of named int values as public static final fields. It mixes compile-time
 * constants set where declared with blank finals filled once by the static block. The values are
 * distinct and ascend in declaration order.
 */
package app.res;

public final class LayoutIds {
   public static final int abc_action_bar_title_item;
   public static final int abc_action_bar_up_container = 2131558402;
   public static final int abc_action_menu_item_layout;
   public static final int abc_action_menu_layout;
   public static final int abc_action_mode_bar = 2131558405;
   public static final int abc_action_mode_close_item_material;
   public static final int abc_activity_chooser_view = 2131558407;
   public static final int abc_activity_chooser_view_list_item = 2131558408;
   public static final int abc_alert_dialog_button_bar_material = 2131558409;
   public static final int abc_alert_dialog_material = 2131558410;
   public static final int abc_alert_dialog_title_material = 2131558411;
   public static final int abc_cascading_menu_item_layout;
   public static final int abc_dialog_title_material;
   public static final int abc_expanded_menu_layout;
   public static final int abc_list_menu_item_checkbox;
   public static final int abc_list_menu_item_icon;
   public static final int abc_list_menu_item_layout;
   public static final int abc_list_menu_item_radio;
   public static final int abc_popup_menu_header_item_layout;
   public static final int abc_popup_menu_item_layout;
   public static final int abc_screen_content_include = 2131558421;
   public static final int abc_screen_simple;
   public static final int abc_screen_simple_overlay_action_mode;
   public static final int abc_screen_toolbar;
   public static final int abc_search_dropdown_item_icons_2line;
   public static final int abc_search_view;
   public static final int abc_select_dialog_material = 2131558427;
   public static final int abc_tooltip;
   /**
    * The unbroken run 2131558401 through 2131558428 ends at abc_tooltip. This field jumps to
    * 2131558476, and the fields after it also skip values, for example from 2131558605 to
    * 2131558612.
    */
   public static final int custom_dialog = 2131558476;
   public static final int notification_action = 2131558604;
   public static final int notification_action_tombstone = 2131558605;
   public static final int notification_template_custom_big = 2131558612;
   public static final int notification_template_icon_group = 2131558613;
   public static final int notification_template_part_chronometer = 2131558617;
   public static final int notification_template_part_time = 2131558618;
   public static final int select_dialog_item_material = 2131558649;
   public static final int select_dialog_multichoice_material = 2131558650;
   public static final int select_dialog_singlechoice_material = 2131558651;
   /**
    * Its value, 2131558654, is set in the static block and is the largest in the class; as a blank
    * final it is read at run time rather than copied into callers.
    */
   public static final int support_simple_spinner_dropdown_item;

   static {
      // Assigns every blank final declared above exactly once, as Java requires. These values
      // interleave with the in-place ones: 2131558401 is set here, 2131558402 on
      // abc_action_bar_up_container, then 2131558403 and 2131558404 here again.
      abc_action_bar_title_item = 2131558401;
      abc_action_menu_item_layout = 2131558403;
      abc_action_menu_layout = 2131558404;
      abc_action_mode_close_item_material = 2131558406;
      abc_cascading_menu_item_layout = 2131558412;
      abc_dialog_title_material = 2131558413;
      abc_expanded_menu_layout = 2131558414;
      abc_list_menu_item_checkbox = 2131558415;
      abc_list_menu_item_icon = 2131558416;
      abc_list_menu_item_layout = 2131558417;
      abc_list_menu_item_radio = 2131558418;
      abc_popup_menu_header_item_layout = 2131558419;
      abc_popup_menu_item_layout = 2131558420;
      abc_screen_simple = 2131558422;
      abc_screen_simple_overlay_action_mode = 2131558423;
      abc_screen_toolbar = 2131558424;
      abc_search_dropdown_item_icons_2line = 2131558425;
      abc_search_view = 2131558426;
      abc_tooltip = 2131558428;
      support_simple_spinner_dropdown_item = 2131558654;
   }
}

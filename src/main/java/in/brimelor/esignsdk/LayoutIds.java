/*
 * Holds named int constants, and InitiateEsign passes activity_initiate_esign from here to
 * setContentView. Most fields get their value at declaration, which makes them compile-time
 * constants that the compiler copies into every class using them. The fields declared without an
 * initializer are assigned in the static block instead, so callers read their values from this
 * class at run time, once it has been initialized. The class has no methods and no state beyond
 * these fields.
 */
package in.brimelor.esignsdk;

public final class LayoutIds {
    /**
     * Changing a value given at declaration means recompiling every class that reads it, because
     * each of those classes holds its own copy of the number.
     */
    public static final int aadhaar_panel = 2131558400;
    public static final int abc_action_bar_title_item = 2131558401;
    public static final int abc_action_bar_up_container = 2131558402;
    public static final int abc_action_menu_item_layout = 2131558403;
    public static final int abc_action_menu_layout = 2131558404;
    public static final int abc_action_mode_bar = 2131558405;
    public static final int abc_action_mode_close_item_material = 2131558406;
    public static final int abc_activity_chooser_view = 2131558407;
    public static final int abc_activity_chooser_view_list_item = 2131558408;
    public static final int abc_alert_dialog_button_bar_material = 2131558409;
    public static final int abc_alert_dialog_material = 2131558410;
    public static final int abc_alert_dialog_title_material = 2131558411;
    public static final int abc_dialog_title_material = 2131558413;
    public static final int abc_expanded_menu_layout = 2131558414;
    public static final int abc_list_menu_item_checkbox = 2131558415;
    public static final int abc_list_menu_item_icon = 2131558416;
    public static final int abc_list_menu_item_layout = 2131558417;
    public static final int abc_list_menu_item_radio = 2131558418;
    public static final int abc_popup_menu_header_item_layout = 2131558419;
    public static final int abc_popup_menu_item_layout = 2131558420;
    public static final int abc_screen_content_include = 2131558421;
    public static final int abc_screen_simple = 2131558422;
    public static final int abc_screen_simple_overlay_action_mode = 2131558423;
    public static final int abc_screen_toolbar = 2131558424;
    public static final int abc_search_dropdown_item_icons_2line = 2131558425;
    public static final int abc_search_view = 2131558426;
    public static final int abc_select_dialog_material = 2131558427;
    /**
     * activity_initiate_esign, activity_pdfpreview and consent_layout are not constant
     * expressions, so unlike the fields initialized on their own line they cannot be switch case
     * labels or annotation values.
     */
    public static final int activity_initiate_esign;
    public static final int activity_pdfpreview;
    public static final int consent_layout;
    /**
     * electronic_panel and aadhaar_panel share their names with fields in ViewIds but hold
     * different values, so a reference must be qualified with the intended class.
     */
    public static final int electronic_panel = 2131558513;
    public static final int esign_toolbar_layout = 2131558515;
    public static final int notification_action = 2131558604;
    public static final int notification_action_tombstone = 2131558605;
    public static final int notification_media_action = 2131558606;
    public static final int notification_media_cancel_action = 2131558607;
    public static final int notification_template_big_media = 2131558608;
    public static final int notification_template_big_media_custom = 2131558609;
    public static final int notification_template_big_media_narrow = 2131558610;
    public static final int notification_template_big_media_narrow_custom = 2131558611;
    public static final int notification_template_custom_big = 2131558612;
    public static final int notification_template_icon_group = 2131558613;
    public static final int notification_template_lines_media = 2131558614;
    public static final int notification_template_media = 2131558615;
    public static final int notification_template_media_custom = 2131558616;
    public static final int notification_template_part_chronometer = 2131558617;
    public static final int notification_template_part_time = 2131558618;
    public static final int select_dialog_item_material = 2131558649;
    public static final int select_dialog_multichoice_material = 2131558650;
    public static final int select_dialog_singlechoice_material = 2131558651;
    /**
     * signature_panel is also assigned in the static block below, even though it sits among the
     * fields that are initialized at declaration.
     */
    public static final int signature_panel;
    public static final int support_simple_spinner_dropdown_item = 2131558654;

    static {
        // Each blank final above must be assigned exactly once here or the class does not compile;
        // none of these statements reads another field, so their order has no effect.
        activity_initiate_esign = 2131558442;
        activity_pdfpreview = 2131558454;
        consent_layout = 2131558475;
        signature_panel = 2131558652;
    }
}

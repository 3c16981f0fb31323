/*
 * Holds named int constants, with no methods and no instance state. Fields initialized at
 * declaration are compile-time constants, copied into each class that uses them. The blank finals
 * are filled in by the static block when the class initializes, and callers read them from this
 * class at run time. Several names also occur in ViewIds with different values, so the class
 * qualifier decides which number a caller gets.
 */
package in.brimelor.esignsdk;

public final class StringIds {
    public static final int aadhaar_field_hint = 2131755009;
    public static final int aadhaar_heading = 2131755010;
    public static final int abc_action_bar_home_description = 2131755011;
    public static final int abc_action_bar_up_description = 2131755012;
    public static final int abc_action_menu_overflow_description = 2131755013;
    public static final int abc_action_mode_done = 2131755014;
    public static final int abc_activity_chooser_view_see_all = 2131755015;
    public static final int abc_activitychooserview_choose_application = 2131755016;
    public static final int abc_capital_off = 2131755017;
    public static final int abc_capital_on = 2131755018;
    public static final int abc_search_hint = 2131755029;
    public static final int abc_searchview_description_clear = 2131755030;
    public static final int abc_searchview_description_query = 2131755031;
    public static final int abc_searchview_description_search = 2131755032;
    public static final int abc_searchview_description_submit = 2131755033;
    public static final int abc_searchview_description_voice = 2131755034;
    public static final int abc_shareactionprovider_share_with = 2131755035;
    public static final int abc_shareactionprovider_share_with_application = 2131755036;
    public static final int abc_toolbar_collapse_description = 2131755037;
    /**
     * already_signed is the first blank final; like every field here declared without an
     * initializer, it cannot be a switch case label or annotation value, and reading it triggers
     * initialization of this class.
     */
    public static final int already_signed;
    public static final int app_name = 2131755043;
    public static final int biometric_radio_text = 2131755049;
    /**
     * btn_esign_now here differs from ViewIds.btn_esign_now, and importing both classes statically
     * on demand makes the bare name ambiguous, which fails compilation.
     */
    public static final int btn_esign_now = 2131755052;
    public static final int btn_proceed_to_next = 2131755053;
    public static final int close_btn_text = 2131755059;
    /**
     * common_error_code_es_sdk and common_esp_error_code_esign are separate fields with distinct
     * values despite their similar names.
     */
    public static final int common_error_code_es_sdk;
    public static final int common_esp_error_code_esign;
    public static final int electronic_consent_text;
    public static final int electronic_sign_consent;
    public static final int email_consent_text;
    /**
     * esign_consent_text also exists in ViewIds, where it holds another value.
     */
    public static final int esign_consent_text;
    public static final int esign_with = 2131755102;
    public static final int generate_otp_btn = 2131755116;
    public static final int invalid_signature_services;
    public static final int iris_radio_text = 2131755138;
    public static final int loading_text;
    public static final int mobile_otp_consent_text;
    public static final int msg_no_internet;
    public static final int msg_no_success;
    public static final int no_internet_error_code;
    public static final int notification_error_ssl_cert_invalid;
    public static final int otp_radio_text = 2131755173;
    public static final int resend_otp = 2131755353;
    public static final int resend_otp_email_content = 2131755354;
    public static final int resend_otp_mobile_content = 2131755355;
    public static final int search_menu_title = 2131755373;
    public static final int signer_details = 2131755382;
    /**
     * signer_name_heading matches a ViewIds field by name only; the two values differ.
     */
    public static final int signer_name_heading = 2131755383;
    public static final int status_bar_notification_info_overflow = 2131755386;
    public static final int storage_permission_denied;
    public static final int title_esign = 2131755398;
    public static final int title_pdf_sign;
    public static final int user_cancelled_esign_process_err_code;
    public static final int user_cancelled_process_err_message;

    static {
        // Every blank final declared above is assigned exactly once in this block; leaving one
        // out, or assigning one twice, is a compile error.
        already_signed = 2131755039;
        common_error_code_es_sdk = 2131755062;
        common_esp_error_code_esign = 2131755063;
        electronic_consent_text = 2131755092;
        electronic_sign_consent = 2131755093;
        email_consent_text = 2131755095;
        esign_consent_text = 2131755101;
        invalid_signature_services = 2131755137;
        loading_text = 2131755146;
        mobile_otp_consent_text = 2131755156;
        msg_no_internet = 2131755158;
        msg_no_success = 2131755159;
        no_internet_error_code = 2131755163;
        notification_error_ssl_cert_invalid = 2131755167;
        storage_permission_denied = 2131755387;
        title_pdf_sign = 2131755400;
        user_cancelled_esign_process_err_code = 2131755405;
        user_cancelled_process_err_message = 2131755406;
    }
}

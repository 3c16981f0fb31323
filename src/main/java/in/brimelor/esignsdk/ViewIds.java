/*
 * Holds named int constants, with no methods and no instance state. Many are assigned at
 * declaration and so are compile-time constants that the compiler copies into every class
 * referring to them. The rest are blank finals, given their values in the static block when the
 * class initializes, and callers read those from this class at run time. Several names repeat
 * names in LayoutIds or StringIds with different numbers, so the class a reference names decides
 * the value it gets.
 */
package in.brimelor.esignsdk;

public final class ViewIds {
    /**
     * aadhaar is a blank final assigned in the static block, so it cannot serve as a switch case
     * label, and comparisons against it need if statements.
     */
    public static final int aadhaar;
    /**
     * aadhaar_panel here is not LayoutIds.aadhaar_panel; the two hold different numbers, so a
     * reference must name the class it means.
     */
    public static final int aadhaar_panel = 2131361799;
    public static final int action0 = 2131361834;
    public static final int action_bar = 2131361835;
    public static final int action_bar_activity_content = 2131361836;
    public static final int action_bar_container = 2131361837;
    public static final int action_bar_root = 2131361838;
    public static final int action_bar_spinner = 2131361839;
    public static final int action_bar_subtitle = 2131361840;
    public static final int action_bar_title = 2131361841;
    public static final int action_container = 2131361842;
    public static final int action_context_bar = 2131361843;
    public static final int action_divider = 2131361844;
    public static final int action_image = 2131361845;
    public static final int action_menu_divider = 2131361846;
    public static final int action_menu_presenter = 2131361847;
    public static final int action_mode_bar = 2131361848;
    public static final int action_mode_bar_stub = 2131361849;
    public static final int action_mode_close_button = 2131361850;
    public static final int action_text = 2131361851;
    public static final int actions = 2131361852;
    public static final int activity_chooser_view_content = 2131361853;
    public static final int add = 2131361854;
    public static final int alertTitle = 2131361858;
    public static final int async = 2131361871;
    /**
     * biometric_rd_button, iris_rd_button and otp_rd_button hold three distinct values, all set in
     * the static block, so code choosing among them must use if-else chains rather than switch
     * cases.
     */
    public static final int biometric_rd_button;
    public static final int blocking = 2131361892;
    /**
     * btn_esign_now shares its name with StringIds.btn_esign_now but not its value.
     */
    public static final int btn_esign_now;
    public static final int btn_frame;
    public static final int btn_frame_webView;
    public static final int btn_proceed;
    /**
     * btn_proceed_webView is a constant inlined into callers, while btn_proceed is read at run
     * time; changing this field's number means recompiling every class that uses it.
     */
    public static final int btn_proceed_webView = 2131361933;
    public static final int buttonPanel = 2131361944;
    public static final int cancel_action = 2131361946;
    public static final int cb_accept_concent;
    public static final int changePages = 2131361954;
    public static final int checkbox = 2131361956;
    public static final int chronometer = 2131361959;
    /**
     * closeButton and close_Button differ only in case and an underscore, yet they are separate
     * fields with different values, so a typo compiles and silently picks the other one.
     */
    public static final int closeButton;
    public static final int close_Button;
    public static final int close_btn_layout = 2131361965;
    public static final int contentPanel = 2131361975;
    public static final int custom = 2131361982;
    public static final int customPanel = 2131361983;
    public static final int decor_content_parent = 2131361986;
    public static final int default_activity_button = 2131361987;
    /**
     * eSignPanel, aadhaar_panel and electronic_panel are three distinct values.
     */
    public static final int eSignPanel = 2131362010;
    public static final int eSignType_label = 2131362011;
    public static final int edit_query = 2131362012;
    public static final int electronic;
    public static final int electronic_consent;
    /**
     * electronic_panel also exists in LayoutIds with a different number.
     */
    public static final int electronic_panel = 2131362069;
    public static final int emailOTP;
    public static final int emailOTPContent;
    public static final int email_otp_icon;
    public static final int email_verification_header;
    public static final int end_padder = 2131362081;
    /**
     * esign_consent_text has a namesake in StringIds with another value, and tv_esign_consent
     * below is a separate field again.
     */
    public static final int esign_consent_text;
    public static final int esign_options;
    public static final int expand_activities_button = 2131362094;
    public static final int expanded_menu = 2131362103;
    public static final int fitToScreen;
    public static final int forever = 2131362119;
    public static final int getOTP;
    public static final int home = 2131362147;
    public static final int icon = 2131362149;
    public static final int icon_group = 2131362153;
    public static final int image = 2131362161;
    public static final int info = 2131362196;
    public static final int invalidOTP;
    public static final int invalid_otp_email_icon;
    public static final int invalid_otp_sms_icon;
    public static final int iris_rd_button;
    public static final int italic = 2131362203;
    public static final int layout_esign_options;
    /**
     * layout_initialize_esign lives here, not in LayoutIds, and is a constant expression that can
     * be used in a switch.
     */
    public static final int layout_initialize_esign = 2131362238;
    public static final int layout_radio_group;
    public static final int line1 = 2131362263;
    public static final int line3 = 2131362265;
    public static final int linearLayout1 = 2131362270;
    public static final int listMode = 2131362271;
    public static final int list_item = 2131362272;
    public static final int media_actions = 2131362311;
    public static final int message = 2131362312;
    public static final int mobileOTPContent;
    public static final int multiply = 2131362326;
    /**
     * next, nextPage and previousPage are three separate values, all assigned in the static block.
     */
    public static final int next;
    public static final int nextPage;
    public static final int none = 2131362335;
    public static final int normal = 2131362336;
    public static final int notification_background = 2131362337;
    public static final int notification_main_column = 2131362339;
    public static final int notification_main_column_container = 2131362340;
    public static final int otp_rd_button;
    public static final int otp_verification_panel;
    public static final int pageCount;
    public static final int parentPanel = 2131362355;
    /**
     * pdfFromRender and pdfView are distinct fields, and neither aliases the other.
     */
    public static final int pdfFromRender;
    public static final int pdfView;
    public static final int popup_header = 2131362529;
    public static final int previousPage;
    public static final int progress_circular = 2131362536;
    public static final int progress_horizontal = 2131362537;
    public static final int radio = 2131362540;
    /**
     * resendAttempts, resendMailOTP and resendMobileOTP are three distinct values set in the
     * static block.
     */
    public static final int resendAttempts;
    public static final int resendMailOTP;
    public static final int resendMobileOTP;
    public static final int right_icon = 2131362569;
    public static final int right_side = 2131362570;
    public static final int screen = 2131362593;
    public static final int scrollIndicatorDown = 2131362595;
    public static final int scrollIndicatorUp = 2131362596;
    public static final int scrollView = 2131362597;
    public static final int search_badge = 2131362599;
    public static final int search_bar = 2131362600;
    public static final int search_button = 2131362601;
    public static final int search_close_btn = 2131362602;
    public static final int search_edit_frame = 2131362603;
    public static final int search_go_btn = 2131362604;
    public static final int search_mag_icon = 2131362605;
    public static final int search_plate = 2131362606;
    public static final int search_src_text = 2131362607;
    public static final int search_voice_btn = 2131362609;
    public static final int select_dialog_listview = 2131362614;
    public static final int shadow = 2131362619;
    public static final int shortcut = 2131362620;
    public static final int signature_view;
    /**
     * brimelorLogo, brimelorLogoInWebView and brimelor_logo are three separate constants, so code
     * must use the name it intends exactly.
     */
    public static final int brimelorLogo = 2131362625;
    public static final int brimelorLogoInWebView = 2131362626;
    public static final int brimelor_logo = 2131362627;
    /**
     * signerName and signer_name are distinct values, and signer_name_heading below shares its
     * name with a StringIds field but not its number.
     */
    public static final int signerName;
    public static final int signer_details_header;
    public static final int signer_details_panel;
    public static final int signer_name;
    public static final int signer_name_heading = 2131362632;
    public static final int signing_concent_text;
    public static final int sms_otp_icon;
    public static final int sms_verification_header;
    /**
     * space_ is a blank final while spacer is a constant, and the two hold unrelated values.
     */
    public static final int space_;
    public static final int spacer = 2131362644;
    public static final int split_action_bar = 2131362655;
    public static final int src_atop = 2131362659;
    public static final int src_in = 2131362660;
    public static final int src_over = 2131362661;
    public static final int status_bar_latest_event_content = 2131362665;
    public static final int submenuarrow = 2131362668;
    public static final int submit_area = 2131362669;
    public static final int tabMode = 2131362670;
    public static final int text = 2131362691;
    public static final int text2 = 2131362692;
    public static final int textSpacerNoButtons = 2131362693;
    public static final int textSpacerNoTitle = 2131362694;
    public static final int time = 2131362796;
    public static final int title = 2131362798;
    public static final int titleDividerNoCustom = 2131362799;
    public static final int title_template = 2131362801;
    /**
     * toolbar is read from this class at run time, and its value is separate from
     * LayoutIds.esign_toolbar_layout.
     */
    public static final int toolbar;
    public static final int topPanel = 2131362811;
    public static final int tv_enterOtp;
    public static final int tv_esign_consent;
    public static final int tv_title;
    public static final int uniform = 2131362892;
    public static final int unique_id;
    public static final int unique_id_label;
    public static final int up = 2131362896;
    /**
     * webView, webViewLayout and webViewProgressBar are three distinct values, none equal to
     * btn_frame_webView or btn_proceed_webView.
     */
    public static final int webView;
    public static final int webViewLayout;
    public static final int webViewProgressBar;
    public static final int wrap_content = 2131362916;

    static {
        // Each blank final above is assigned exactly once here, which Java checks at compile time,
        // so a new field declared without an initializer must also get a line in this block. No
        // statement reads another field, so their order has no effect.
        aadhaar = 2131361798;
        biometric_rd_button = 2131361891;
        btn_esign_now = 2131361915;
        btn_frame = 2131361916;
        btn_frame_webView = 2131361917;
        btn_proceed = 2131361931;
        cb_accept_concent = 2131361948;
        closeButton = 2131361963;
        close_Button = 2131361964;
        electronic = 2131362067;
        electronic_consent = 2131362068;
        emailOTP = 2131362071;
        emailOTPContent = 2131362072;
        email_otp_icon = 2131362073;
        email_verification_header = 2131362074;
        esign_consent_text = 2131362084;
        esign_options = 2131362085;
        fitToScreen = 2131362116;
        getOTP = 2131362130;
        invalidOTP = 2131362198;
        invalid_otp_email_icon = 2131362199;
        invalid_otp_sms_icon = 2131362200;
        iris_rd_button = 2131362202;
        layout_esign_options = 2131362235;
        layout_radio_group = 2131362251;
        mobileOTPContent = 2131362318;
        next = 2131362333;
        nextPage = 2131362334;
        otp_rd_button = 2131362346;
        otp_verification_panel = 2131362347;
        pageCount = 2131362350;
        pdfFromRender = 2131362520;
        pdfView = 2131362521;
        previousPage = 2131362532;
        resendAttempts = 2131362563;
        resendMailOTP = 2131362564;
        resendMobileOTP = 2131362565;
        signature_view = 2131362624;
        signerName = 2131362628;
        signer_details_header = 2131362629;
        signer_details_panel = 2131362630;
        signer_name = 2131362631;
        signing_concent_text = 2131362633;
        sms_otp_icon = 2131362636;
        sms_verification_header = 2131362637;
        space_ = 2131362643;
        toolbar = 2131362807;
        tv_enterOtp = 2131362835;
        tv_esign_consent = 2131362836;
        tv_title = 2131362868;
        unique_id = 2131362893;
        unique_id_label = 2131362894;
        webView = 2131362907;
        webViewLayout = 2131362909;
        // Any other class that reads one of these fields triggers this block first, so it sees the
        // value assigned here.
        webViewProgressBar = 2131362910;
    }
}

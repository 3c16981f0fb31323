package in.brimelor.esignsdk;

/**
 * Integer id constants of the colour resources the SDK reads at run time, of the same kind as
 * StringIds. Each value is pinned in res/values/public.xml.
 */
public final class ColorRes {
    public static final int resend_otp_disable = 2131099648;
    public static final int resend_otp_enable = 2131099649;
}

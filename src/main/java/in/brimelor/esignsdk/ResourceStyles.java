package in.brimelor.esignsdk;

/**
 * Integer id constants of the style resources the SDK reads at run time, of the same kind as
 * StringIds. Each value is pinned in res/values/public.xml.
 */
public final class ResourceStyles {
    public static final int AlertDialogTheme = 2131820544;
}

/*
 * TextView that, when inflated from XML, applies the SFProDisplayMedium.otf asset font; FontCache
 * loads the file once and reuses it for later instances.
 */
package in.weldalix.advancesalary.customview.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SFProDisplayMediumTextView extends TextView {

    public SFProDisplayMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.loadFromAssets("SFProDisplayMedium.otf", context);
        setTypeface(typeface);
    }

}

/*
 * TextView that, when inflated from XML, applies the SFProDisplayLight.otf asset font; FontCache
 * loads it once and shares it across instances.
 */
package in.weldalix.advancesalary.customview.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SFProDisplayLightTextView extends TextView {

    public SFProDisplayLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.loadFromAssets("SFProDisplayLight.otf", context);
        // If loading fails, FontCache returns null and that null is passed straight to
        // setTypeface.
        setTypeface(typeface);
    }

}

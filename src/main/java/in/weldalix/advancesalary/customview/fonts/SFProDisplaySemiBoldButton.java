/*
 * Button that applies the SFProDisplaySemibold.otf asset font in its XML constructor, through the
 * same FontCache entry as the other semibold views.
 */
package in.weldalix.advancesalary.customview.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SFProDisplaySemiBoldButton extends Button {

    public SFProDisplaySemiBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.loadFromAssets("SFProDisplaySemibold.otf", context);
        setTypeface(typeface);
    }

}

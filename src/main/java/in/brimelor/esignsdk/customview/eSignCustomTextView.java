/*
 * A text view that, right after the base constructor runs, sets its typeface to the same light
 * font file that ViewHelper loads.
 */
package in.brimelor.esignsdk.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class eSignCustomTextView extends TextView {
    public eSignCustomTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
        applyCustomFont();
    }
    /**
     * Public, so it can be called again to restore the font after something else has changed the
     * typeface.
     */
    public void applyCustomFont()
    {
        Typeface openSans = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        setTypeface(openSans, Typeface.NORMAL);
    }
}

/*
 * Loads typefaces from the app's assets by file name and keeps each one in a static map, so every
 * view asking for the same font reuses one Typeface.
 */
package in.weldalix.advancesalary.customview.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadFromAssets(String fontname, Context context) {
        Typeface typeface = typefaceCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load is not cached, so each later call for that name tries the asset
                // again.
                return null;
            }
            typefaceCache.put(fontname, typeface);
        }

        return typeface;
    }
}

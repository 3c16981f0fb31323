/*
 * Static helpers. One loads the light font file from the app's assets, and the other shows a long
 * toast.
 */
package in.brimelor.esignsdk.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Toast;

public class ViewHelper {
    public static Typeface getTypeface(Context context) {

        return Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
    }

    public static void showToast(String message, Context context) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Zero x and y offsets keep the toast at the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }



}

/*
 * A text field that consumes every Enter key-down event, so the base editing code never sees it.
 * Every other key goes to the base class as usual.
 */
package in.brimelor.esignsdk.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class eSignCustomEditText  extends EditText {
    @SuppressWarnings("ViewConstructor")
    public eSignCustomEditText(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
               return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

// Stand-in for com.paynimo.android.payment.PaymentModesActivity, the screen of the payment gateway
// SDK (a billing service; its artifact is not served). It charges nothing and shows nothing: it
// finishes at once and answers "not paid" (RESULT_CANCELED, as if the user backed out) unless a
// test sets result / statusCode below first; they hold for the next payment only.
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.paynimo.android.payment.model.Checkout;

import java.io.Serializable;

public class PaymentModesActivity extends Activity {
    /** Result code handed back; a test may set RESULT_OK (with statusCode) to simulate a payment. */
    public static int result = Activity.RESULT_CANCELED;
    /** Transaction status code written into the returned "checkoutData" when result is RESULT_OK. */
    public static String statusCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        Checkout checkout = (Checkout) getIntent().getSerializableExtra("checkoutData");
        if (result == Activity.RESULT_OK && checkout != null) {
            checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().setStatusCode(statusCode);
            data.putExtra("checkoutData", checkout);
        }
        setResult(result, data);
        result = Activity.RESULT_CANCELED;
        statusCode = "";
        finish();
    }

    public static class Factory {
        /** The flag is not used by this stand-in. */
        public static Intent getAuthorizationIntent(Context context, boolean flag) {
            return new Intent(context, PaymentModesActivity.class);
        }
    }

    /** Payment screen settings passed as "settingData"; the stand-in reads none. */
    public static class Settings implements Serializable {
    }
}

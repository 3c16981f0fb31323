/*
 * Broadcast receiver that scans incoming SMS data for a message mentioning esign, in any letter
 * case, and passes the first six digits found in it to a registered SmsCodeListener. The listener
 * is held in a static field, so setCallback must run before the message arrives, and clearCallback
 * removes it for every instance.
 */
package in.brimelor.esignsdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SMSListener extends BroadcastReceiver {

    String otp;
    private static SmsCodeListener smsCallback = null;

    public static void setCallback(SmsCodeListener callback) {
        smsCallback = callback;
    }

    public static void clearCallback() {
        smsCallback = null;
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle data = intent.getExtras();
            Object[] pdus = new Object[0];
            if (data != null) {
                 pdus  = (Object[]) data.get("pdus");
            }
            // With no extras the array stays empty, and a bundle without pdus yields null; in
            // either case no message is examined.
            if (pdus != null) {
                for (Object pdu : pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    String sender = smsMessage.getMessageBody();
                    if (sender.toLowerCase().contains("eSign".toLowerCase())) {
                        // keep only the digits of the message; the first six are the OTP
                        otp = sender.replaceAll("[^0-9]", "");

                        // Only the first matching message is used: for a body "Your eSign code
                        // 482913, valid 10 min" the digits are 48291310 and the OTP is 482913. A
                        // body with fewer than six digits throws here, the catch logs it, and no
                        // callback fires.
                        otp = otp.substring(0, 6);

                        if (smsCallback != null) {
                            smsCallback.onOtpReceived(otp);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception smslistener", "======" + e.getMessage());
        }
    }
}

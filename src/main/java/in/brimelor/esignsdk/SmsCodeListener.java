/*
 * Callback that SMSListener invokes with the six-digit code taken from a matching message.
 */
package in.brimelor.esignsdk;

public interface SmsCodeListener {
    void onOtpReceived(String otp);
}
